/*
 * The start: plays the Android host for the app. Android can't run here, so Robolectric (which is
 * served) is the host: it creates YouQuApplication from the manifest and runs its onCreate, then
 * this launches the manifest's launcher activity, StartActivity, the way the launcher does (with a
 * deep-link `key` when one is given). The stand-in backend serves the app's requests and prints
 * each one. StartActivity's BaseActivity.onCreate checks the package signature and ends the process
 * for a package not signed with its maker's key, as this one isn't: so the start ends there.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.alveren.youqu.activity.StartActivity;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("start.key", args[0]);
        }
        Backend backend = Backend.start(Integer.getInteger("backend.port", 18080));
        System.out.println("host: backend on 127.0.0.1:" + Integer.getInteger("backend.port", 18080));
        JUnitCore.runClasses(Start.class).getFailures().forEach(f -> System.out.println("host: " + f.getTrace()));
        backend.stop();
    }

    @Test
    public void launch() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("host: created " + app.getClass().getName() + " and ran its onCreate");
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPreCreated(Activity activity, Bundle state) {
                System.out.println("host: starting " + activity.getClass().getName());
            }
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        // Let the application's config request come back to the main looper.
        for (int i = 0; i < 40; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String key = System.getProperty("start.key");
        if (key != null) {
            launcher = new Intent(Intent.ACTION_VIEW, Uri.parse("youqu://start?key=" + Uri.encode(key)));
        }
        Robolectric.buildActivity(StartActivity.class, launcher).setup();
        System.out.println("host: StartActivity passed its start");
    }
}
