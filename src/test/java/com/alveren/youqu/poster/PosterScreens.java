package com.alveren.youqu.poster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.AppTest;
import com.alveren.youqu.cons.Constants;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Helpers of the poster and emoji job tests: what screens and dialogs show, taps, picked images. */
public abstract class PosterScreens extends AppTest {

    private static final Set<String> USERS = new HashSet<>();

    /** Logs the given user in, signing them up the first time. */
    static String user(String mobile) {
        return USERS.add(mobile) ? newUser(mobile) : logIn(mobile, "abc12345");
    }

    /** The texts shown under a view, joined by '|'. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The texts of the dialogs showing now. */
    static String dialogs() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null) {
                sb.append(texts(d.getWindow().getDecorView()));
            }
        }
        return sb.toString();
    }

    /** A tap, as a user makes them: ButterKnife takes one tap per main-loop turn. */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a frame pass: the screens lay their views out. */
    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Waits, letting frames and timed messages pass, until the condition holds. */
    static void until(BooleanSupplier condition) {
        try {
            await(() -> {
                frame();
                return condition.getAsBoolean();
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; dialogs show: " + dialogs(), e);
        }
    }

    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    /** Opens a screen that the test's end closes (so it leaves no EventBus subscriber behind). */
    static <T extends Activity> T screen(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        SCREENS.add(controller);
        return controller.get();
    }

    /** Closes a screen opened by screen(), as the back key does. */
    static void close(Activity screen) {
        for (ActivityController<?> c : SCREENS) {
            if (c.get() == screen && !screen.isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    @After
    public void closeScreens() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                d.dismiss();
            }
        }
        for (ActivityController<?> c : SCREENS) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        SCREENS.clear();
    }

    /** The rows of a list, as last laid out, that show the given text. */
    static List<View> rows(RecyclerView list, String text) {
        frame();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                out.add(list.getChildAt(i));
            }
        }
        return out;
    }

    /** The first row of a list that shows the given text, scrolling down to it; null when none does. */
    static View find(RecyclerView list, String text) {
        int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int p = 0; p < n; p++) {
            list.scrollToPosition(p);
            List<View> found = rows(list, text);
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    /** Taps the positive button of the app's confirm dialog showing now. */
    static void confirm() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                click(((AlertDialog) shown.get(i)).getButton(DialogInterface.BUTTON_POSITIVE));
                return;
            }
        }
        throw new AssertionError("no confirm dialog");
    }

    /** The next screen of the given class that the given one started, skipping others. */
    static Intent started(Activity screen, Class<?> next) {
        Intent intent;
        while ((intent = shadowOf(screen).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && next.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** The user lets the app manage files (the download paths check it). */
    public static void allowFiles() {
        ShadowEnvironment.addExternalDir("sdcard");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(Process.myUid(), RuntimeEnvironment.getApplication().getPackageName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // Android binds FileDownloader's download service (its own process) when the app asks
        Service downloads = Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class),
                downloads.onBind(new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class)));
    }

    /** The app last had the media scanner add a file of its album folder that holds what the url serves. */
    public static void assertSaved(String url) {
        Intent scan = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            scan = Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction()) ? sent : scan;
        }
        File file = new File(scan.getData().getPath());
        assertEquals(new File(Constants.DOWN_PATH), file.getParentFile());
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A PNG file of one colour in the app's cache. */
    static String png(String name, Color color) throws Exception {
        BufferedImage img = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 200, 150);
        g.dispose();
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(img, "png", f);
        return f.getPath();
    }

    /** Answers the picture selector the screen started last with the given file. */
    static void pick(Activity screen, String path) {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        LocalMedia media = LocalMedia.generateLocalMedia(path, "image/png");
        media.setPath(path);
        media.setRealPath(path);
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
    }

    /** Lets the fake clock pass the picture selector's guard against opens right after start. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
