/*
 * Inflates every layout resource under src/main/res/layout in a themed context, then runs each
 * generated _ViewBinding class against the inflated roots until one of them binds. inflateAll
 * serves both tests: it returns the roots that inflated and appends one line to the given list for
 * each layout that failed. The binding test creates its targets without running their
 * constructors, so only the binding's own view lookups and casts are exercised.
 */
package com.alveren.youqu.res;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.alveren.youqu.R;

import android.view.View;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout of the app inflates: its views' classes exist and its resources resolve. */
    @Test
    public void everyLayoutInflates() {
        // Each failing layout adds "name: exception" here, and the joined list becomes the
        // assertion message, so every failure shows at once.
        List<String> broken = new ArrayList<>();
        List<View> roots = inflateAll(broken);
        // The lower bound makes the test fail if far fewer layouts are found than the app has.
        assertTrue(roots.size() > 190);
        assertTrue(String.join("\n", broken), broken.isEmpty());
    }

    /**
     * Every ButterKnife binding of the app finds each view it binds, of the type it binds, in one
     * of the layouts: a screen or row whose layout lacks a bound view would throw when it binds.
     */
    @Test
    public void everyBindingFindsItsViewsInALayout() throws Exception {
        // Inflation failures are dropped here because the first test reports them.
        List<View> roots = inflateAll(new ArrayList<>());
        // theUnsafe's allocateInstance creates an object without calling any of its constructors,
        // so screens and rows whose constructors need arguments can still be binding targets.
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        List<String> unbound = new ArrayList<>();
        List<String> bindings;
        // Binding class names come from generated sources, so the walk is relative to the module
        // directory: src/main/java/a/B_ViewBinding.java becomes a.B_ViewBinding, where the 5
        // strips ".java".
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            bindings = files.map(Path::toString).filter(f -> f.endsWith("_ViewBinding.java"))
                    .map(f -> f.substring("src/main/java/".length(), f.length() - 5).replace('/', '.'))
                    .collect(Collectors.toList());
        }
        for (String name : bindings) {
            // The binding constructor taking (target, View) is the one used, and its first
            // parameter type is the class to allocate.
            Constructor<?> constructor = Stream.of(Class.forName(name).getConstructors())
                    .filter(c -> c.getParameterCount() == 2 && c.getParameterTypes()[1] == View.class).findFirst().get();
            Class<?> targetType = constructor.getParameterTypes()[0];
            // This stays "no layout" only when there are no roots to try; otherwise it ends as
            // null or as the last root's failure.
            String error = "no layout";
            for (View root : roots) {
                // Each root gets a fresh target, so fields set by an earlier failed attempt do not
                // carry into the next one.
                Object target = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, targetType);
                try {
                    constructor.newInstance(target, root);
                    error = null;
                    break;
                } catch (InvocationTargetException e) {
                    // The cause is the binding's own exception, such as a missing view or a wrong
                    // view type.
                    error = e.getCause().getMessage();
                }
            }
            if (error != null) {
                unbound.add(name + ": " + error);
            }
        }
        assertTrue(bindings.size() > 100);
        assertTrue(String.join("\n", unbound), unbound.isEmpty());
    }

    private static List<View> inflateAll(List<String> broken) {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<View> roots = new ArrayList<>();
        // File names give the layout names, and getIdentifier maps each one back to its R.layout
        // id.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            try {
                // A fresh FrameLayout parent gives root layout params something to resolve
                // against, and <merge> layouts need one. The parent is kept as the root because
                // inflate with attachToRoot returns it.
                FrameLayout parent = new FrameLayout(context);
                inflater.inflate(context.getResources().getIdentifier(name, "layout", context.getPackageName()), parent, true);
                roots.add(parent);
            } catch (RuntimeException e) {
                broken.add(name + ": " + e);
            }
        }
        return roots;
    }
}
