package com.alveren.youqu.detail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.AppTest;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.controller.PublishInforController;

import java.util.ArrayList;
import java.util.Base64;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the post-detail tests: posts are stored through the app's publish call. */
public abstract class DetailTest extends AppTest {

    /** A 1×1 PNG, as the publish screen sends images (Base64). */
    static final String PNG = Base64.getEncoder().encodeToString(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10,
            0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0, 0x1f, 0x15, (byte) 0xc4, (byte) 0x89,
            0, 0, 0, 10, 'I', 'D', 'A', 'T', 0x78, (byte) 0x9c, 99, 0, 1, 0, 0, 5, 0, 1, 13, 10, 45, (byte) 0xb4,
            0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xae, 'B', 0x60, (byte) 0x82});

    /**
     * Publishes a post as the logged-in user through PublishInforController (PC31), under the
     * given topic, and returns its id, read back through the topic search (HC79).
     */
    static String publish(String type, String topic, String text, ArrayList<String> images, String links) {
        return publish(type, topic, text, images, links, "", "");
    }

    /** As above, with a video file and its cover (sent as multipart files) for a video post. */
    static String publish(String type, String topic, String text, ArrayList<String> images, String links,
                          String video, String cover) {
        Object[] reply = new Object[1];
        PublishInforController pc = new PublishInforController(RuntimeEnvironment.getApplication());
        pc.setListener((what, args) -> {
            if (what == 32) {
                reply[0] = args[0];
            }
        });
        pc.sendAsyncMessage(31, type, topic, "", "", "", text, cover, video, video.isEmpty() ? "" : "15", images, 100, 100,
                "", "", "", "", "", links, "", "", 0, 0, 0, "");
        await(() -> reply[0] != null);
        if (!"success".equals(((Bean) reply[0]).getCode())) {
            throw new AssertionError(((Bean) reply[0]).getMsg());
        }
        HomeIndexBean[] found = new HomeIndexBean[1];
        HomeController hc = new HomeController(RuntimeEnvironment.getApplication());
        hc.setListener((what, args) -> {
            if (what == 80) {
                found[0] = (HomeIndexBean) args[0];
            }
        });
        hc.sendAsyncMessage(79, topic, "4", "", 1, 10);
        await(() -> found[0] != null);
        return found[0].getResult().get(0).getId();
    }

    static String publishText(String topic, String text) {
        return publish("1", topic, text, null, "");
    }

    /**
     * ButterKnife's click debouncing is re-enabled by a runnable posted to the main looper; a test
     * that ends before it runs would leave every later @OnClick dead, so each test ends idle.
     */
    @After
    public void settle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps a view and lets the main looper run what the tap posted (ButterKnife's re-enable). */
    static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The first view under root whose text is the given one, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int n = 0; n < group.getChildCount(); n++) {
                View found = withText(group.getChildAt(n), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the button with the given text in the dialog shown last. */
    static void tapInDialog(String button) {
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button));
    }

    /** Opens a post's detail screen and waits until it shows the post. */
    static DetailsActivity openPost(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("Content_Id", id);
        DetailsActivity screen = open(DetailsActivity.class, intent);
        TextView name = screen.findViewById(R.id.nameTv);
        await(() -> name.getText().length() > 0);
        return screen;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }

    /** The text of the view with the given id in the dialog shown last (ToastDialog: content_tx). */
    static String dialogText(int id) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || d.findViewById(id) == null ? null : ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Waits for a ToastDialog with the given message. */
    static void awaitToast(String message) {
        await(() -> message.equals(dialogText(R.id.content_tx)));
    }

    /** The laid-out row n of a list. */
    static View row(RecyclerView list, int n) {
        if (list.getLayoutManager() == null) {
            return null;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(n);
    }
}
