package com.alveren.youqu.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.AppTest;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.Group;
import com.alveren.youqu.data.GroupProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the group and poster job tests: stored groups, what dialogs show, picked images. */
public abstract class GroupScreens extends AppTest {

    /** Saves a group through the app's GroupProvider as the logged-in user (the admin's are approved at once). */
    static BaseBean<Group> save(Group group) {
        List<BaseBean<Group>> out = new ArrayList<>();
        new GroupProvider(RuntimeEnvironment.getApplication()).save(group, new SimpleDataListener<BaseBean<Group>>() {
            @Override
            public void onDataResponse(String code, BaseBean<Group> bean) {
                out.add(bean);
            }
        });
        await(() -> !out.isEmpty());
        return out.get(0);
    }

    static Group group(String uid, String name, int categoryId) {
        Group g = new Group();
        g.userId = Integer.parseInt(uid);
        g.name = name;
        g.description = name + "的介绍";
        g.categoryId = categoryId;
        g.qrcode = "cXJjb2Rl";
        return g;
    }

    private static final Set<String> USERS = new HashSet<>();

    /** Logs the given user in, signing them up the first time. */
    static String user(String mobile) {
        return USERS.add(mobile) ? newUser(mobile) : logIn(mobile, "abc12345");
    }

    /** A group of the given owner (at the given longitude and latitude, if any), saved through the app and approved by the admin through the app. */
    static Group approved(String owner, String name, int categoryId, double... at) {
        Group g = group(user(owner), name, categoryId);
        if (at.length == 2) {
            g.longitude = at[0];
            g.latitude = at[1];
        }
        BaseBean<Group> saved = save(g);
        assertEquals(saved.getMsg(), "0", saved.getCode());
        logIn("13800000000", "admin123");
        List<Integer> done = new ArrayList<>();
        new GroupProvider(RuntimeEnvironment.getApplication()).audit(0, saved.getResult().id, 0, 2, "", new SimpleDataListener<Integer>() {
            @Override
            public void onDataResponse(String code, Integer position) {
                done.add(0);
            }
        });
        await(() -> !done.isEmpty());
        return saved.getResult();
    }

    /** The texts shown under a view, joined by '|'. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** await, telling on a timeout what the dialogs show. */
    static void until(BooleanSupplier condition) {
        try {
            await(condition);
        } catch (AssertionError e) {
            throw new AssertionError("timed out; toast: " + toast() + "; dialogs: " + dialogs());
        }
    }

    /** The texts of the dialogs shown so far, latest last. */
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
        // Robolectric starts its clock again for each test, while PictureSelector keeps the time it
        // last opened (a later one would make every opening look like a double tap)
        try {
            Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // a second later: the picture selector takes no second tap within 600 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list that shows the given text, scrolling down to it; null when none does. */
    static View find(RecyclerView list, String text) {
        int n = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int p = 0; p <= n; p++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    return list.getChildAt(i);
                }
            }
            if (p < n) {
                list.scrollToPosition(p);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        }
        return null;
    }

    static View row(RecyclerView list, String text) {
        View row = find(list, text);
        if (row == null) {
            throw new AssertionError("no row " + text + " in " + texts(list));
        }
        return row;
    }

    /** Taps the positive button of the latest alert (the app's own confirm dialogs). */
    static void confirm() {
        click(((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static Dialog latest() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        return shown.get(shown.size() - 1);
    }

    /** The message of the latest ToastDialog (its message view is shared by all of them). */
    static String toast() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            TextView t = ShadowDialog.getShownDialogs().get(i).findViewById(R.id.content_tx);
            if (t != null) {
                return t.getText().toString();
            }
        }
        return "";
    }

    /** A PNG file in the app's cache: a QR code of the given text, or a plain tile when text is null. */
    static String png(String name, String text) throws Exception {
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 240, 240);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
            for (int x = 0; x < 240; x++) {
                for (int y = 0; y < 240; y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
                }
            }
        }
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

    /** Answers the screen that the given one started for a result last with the result that screen set. */
    static void answer(Activity screen, Activity started) {
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(asked.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    static <T extends Activity> T openStarted(Activity from, Class<T> screen) {
        Intent intent = startedBy(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }
}
