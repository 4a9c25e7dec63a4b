package com.alveren.youqu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alveren.youqu.activity.PhoneLoginActivity;
import com.alveren.youqu.bean.LoginBean;
import com.alveren.youqu.controller.BaseController;
import com.alveren.youqu.controller.LoginController;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The base of the job tests: the stand-in backend runs once for the whole run, shared by every
 * Robolectric sandbox (its classes are loaded outside them), and the app reaches it through the
 * proxy settings in surefire's argLine. robolectric.properties gives these tests ShadowBaseActivity.
 */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {

    protected static Backend backend;

    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("backend.").doNotAcquireClass(Shared.class.getName()).build();
        }
    }

    public static class Shared {
        public static Backend backend;
    }

    @BeforeClass
    public static synchronized void startBackend() {
        if (Shared.backend == null) {
            Shared.backend = Backend.start(Integer.getInteger("backend.port", 18080));
        }
        backend = Shared.backend;
    }

    /** Animations off, as on a test device: the notice marquee would otherwise never let the looper idle. */
    @Before
    public void animationsOff() {
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
    }

    /**
     * ButterKnife's click listeners turn themselves back on through a runnable on the main
     * looper; a test that ends before it runs would leave every later click of the run ignored.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: answers come back from OkHttp's threads. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A thread that the owner's code started waits on its own looper, and ends once the clock has moved on by the time. */
    protected static void looperThreadEndsAfter(Class<?> owner, Duration time) {
        await(() -> looping(owner));
        shadowOf(Looper.getMainLooper()).idleFor(time);
        await(() -> !looping(owner));
    }

    private static boolean looping(Class<?> owner) {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            boolean loop = false;
            boolean owned = false;
            for (StackTraceElement frame : stack) {
                loop |= frame.getClassName().equals(Looper.class.getName()) && frame.getMethodName().equals("loop");
                owned |= frame.getClassName().startsWith(owner.getName());
            }
            if (loop && owned) {
                return true;
            }
        }
        return false;
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Registers a new user through the app's LoginController (SMS code, then register). */
    protected static void signUp(String mobile, String password) {
        LoginBean[] registered = new LoginBean[1];
        LoginController controller = new LoginController(RuntimeEnvironment.getApplication());
        controller.setListener((what, args) -> {
            if (what == 4) {
                registered[0] = (LoginBean) args[0];
            }
        });
        controller.sendAsyncMessage(1, mobile);
        await(() -> backend.smsCode(mobile) != null);
        controller.sendAsyncMessage(3, mobile, backend.smsCode(mobile), password, password);
        await(() -> registered[0] != null);
    }

    /** Logs in from the phone log-in screen, as a user does; returns the stored uid. */
    protected static String logIn(String mobile, String password) {
        SharePreferenceUtil.putString("uid", "");
        PhoneLoginActivity screen = open(PhoneLoginActivity.class);
        ((EditText) screen.findViewById(R.id.phone_input)).setText(mobile);
        ((EditText) screen.findViewById(R.id.pwd_input)).setText(password);
        screen.findViewById(R.id.login_btn).performClick();
        await(() -> !SharePreferenceUtil.getString("uid").isEmpty());
        return SharePreferenceUtil.getString("uid");
    }

    /** A new user, registered and logged in. */
    protected static String newUser(String mobile) {
        signUp(mobile, "abc12345");
        return logIn(mobile, "abc12345");
    }

    /**
     * Clicks a view whose handler runs nested loops on the main thread (ADialogUtil's confirm,
     * PublishInforActivity's duplicate check), each ended by an exception that a message throws.
     * Robolectric's Looper.loop() takes that exception for a crash of the main looper and parks
     * the thread; another thread here hands it back, so that it leaves loop() as on a device, and
     * taps the given button (DialogInterface.BUTTON_*) of each new confirm in turn. A loop still
     * running after 10 s is ended, so that the test fails instead of hanging. Returns the
     * confirms' messages.
     */
    protected static List<String> clickNested(View view, int... taps) {
        List<String> shown = new CopyOnWriteArrayList<>();
        AtomicBoolean done = new AtomicBoolean();
        Handler main = new Handler(Looper.getMainLooper());
        Dialog before = ShadowDialog.getLatestDialog();
        Thread helper = new Thread(() -> {
            long end = System.currentTimeMillis() + 10000;
            Dialog last = before;
            int tapped = 0;
            while (!done.get()) {
                Dialog latest = ShadowDialog.getLatestDialog();
                if (tapped < taps.length && latest != last && latest instanceof AlertDialog) {
                    int which = taps[tapped++];
                    last = latest;
                    main.post(() -> {
                        shown.add(((TextView) latest.findViewById(android.R.id.message)).getText().toString());
                        ((AlertDialog) latest).getButton(which).performClick();
                    });
                }
                if (System.currentTimeMillis() > end) {
                    end = Long.MAX_VALUE;
                    main.post(() -> {
                        throw new IllegalStateException("a nested loop did not end");
                    });
                }
                handBackCrash();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        helper.start();
        try {
            view.performClick();
        } finally {
            done.set(true);
        }
        return shown;
    }

    /** If the main looper stands crashed, rethrows its exception on the main thread from where it parks. */
    @SuppressWarnings("unchecked")
    private static void handBackCrash() {
        try {
            Object service = field(Shadow.extract(Looper.getMainLooper()), "looperControlService");
            if (!"CRASHED".equals(String.valueOf(field(service, "state")))) {
                return;
            }
            Throwable crash = ((AtomicReference<Throwable>) field(Shadow.extract(Looper.getMainLooper().getQueue()),
                    "uncaughtExceptionRef")).getAndSet(null);
            Class<?> states = Class.forName("org.robolectric.shadows.LooperControlService$State");
            synchronized (field(service, "lock")) {
                Field state = service.getClass().getDeclaredField("state");
                state.setAccessible(true);
                state.set(service, Enum.valueOf(states.asSubclass(Enum.class), "PAUSED"));
            }
            Method create = Class.forName("org.robolectric.shadows.LooperControlService$PropagatingRunnableFuture")
                    .getDeclaredMethod("create", Runnable.class, boolean.class);
            create.setAccessible(true);
            ((Collection<Object>) field(service, "controlQueue")).add(create.invoke(null, (Runnable) () -> {
                throw crash instanceof RuntimeException ? (RuntimeException) crash : new RuntimeException(crash);
            }, false));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** A tiny PNG, as the app sends images (Base64). */
    protected static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** The start of an MP4 file: enough for a video that the app only uploads. */
    protected static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p'};

    /** A new temporary file holding the given bytes; returns its path. */
    protected static String tempFile(String suffix, byte[] bytes) throws IOException {
        File file = File.createTempFile("test", suffix);
        Files.write(file.toPath(), bytes);
        return file.getPath();
    }

    /** Runs a controller call and returns the first value of the given answer. */
    protected static Object call(BaseController controller, int answer, int what, Object... args) {
        Object[] reply = new Object[1];
        controller.setListener((w, values) -> {
            if (w == answer) {
                reply[0] = values[0];
            }
        });
        controller.sendAsyncMessage(what, args);
        await(() -> reply[0] != null);
        return reply[0];
    }

    /** Opens the screen that the given one started for a result, lets the test use it, and hands its result back. */
    protected static <T extends Activity> T child(Activity parent, Class<T> type) {
        Intent started = startedBy(parent);
        if (started == null || !started.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + started);
        }
        T screen = open(type, started);
        pending.put(screen, new Object[]{parent, started});
        return screen;
    }

    private static final Map<Activity, Object[]> pending = new HashMap<>();

    /** Hands a finished child's result to the screen that started it. */
    protected static void back(Activity child) {
        Object[] from = pending.remove(child);
        assertTrue(child.isFinishing());
        shadowOf((Activity) from[0]).receiveResult((Intent) from[1], shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest dialog on screen that holds the given view, or null. */
    protected static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The screen that the given one started last, or null. */
    protected static Intent startedBy(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }
}
