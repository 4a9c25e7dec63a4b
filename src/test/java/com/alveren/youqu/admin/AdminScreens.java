package com.alveren.youqu.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.AppTest;
import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.EditExamineActivity;
import com.alveren.youqu.activity.GroupAuditListActivity;
import com.alveren.youqu.activity.GroupComplaintAuditListActivity;
import com.alveren.youqu.activity.MyExamineActivity;
import com.alveren.youqu.activity.ReportsActivity;
import com.alveren.youqu.activity.SelectTypeActivity;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.bean.Group;
import com.alveren.youqu.bean.GroupComplaint;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.controller.PublishInforController;
import com.alveren.youqu.data.GroupProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the admin and search tests: the app's toasts, rows, pickers, and data stored through the app. */
public abstract class AdminScreens extends AppTest {

    static final String ADMIN = "13800000000";

    // ---- helpers ----

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the looper's clock past the 2 s after which a review screen closes its refresh
     * (finishRefresh(2000)); until then the refresh layout ignores autoRefresh, as the real one does.
     */
    static void refreshEnds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    /** The texts a view tree shows, joined by '|'. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) {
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

    /** The text of the last ToastDialog (the app's toast), or "". */
    static String toast() {
        idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof ToastDialog) {
                return ((TextView) shown.get(i).findViewById(R.id.content_tx)).getText().toString();
            }
        }
        return "";
    }

    /** The row of a list that shows the text, after laying the list out tall; null if none. */
    static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the visible view under root that shows exactly this text (or the row around it that listens). */
    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View laidOut(Dialog d) {
        View root = d.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** Publishes a text post as the logged-in user through PublishInforController (ADD_CONTENT). */
    static void publish(String text) {
        Bean[] reply = new Bean[1];
        PublishInforController controller = new PublishInforController(RuntimeEnvironment.getApplication());
        controller.setListener((what, args) -> {
            if (what == 32) {
                reply[0] = (Bean) args[0];
            }
        });
        controller.sendAsyncMessage(31, "1", "", "", "", "", text, "", null, "", null,
                0, 0, "2", "2", "2", "2", "0", "", "", "", 0, 0, 0, "");
        await(() -> reply[0] != null);
        assertEquals(reply[0].getMsg(), "success", reply[0].getCode());
    }

    /** A post as the backend stores it, read through the app's detail call (HC49) by whoever is logged in. */
    static DetailBean detail(String id) {
        DetailBean[] reply = new DetailBean[1];
        HomeController controller = new HomeController(RuntimeEnvironment.getApplication());
        controller.setListener((what, args) -> {
            if (what == 50) {
                reply[0] = (DetailBean) args[0];
            }
        });
        controller.sendAsyncMessage(49, id);
        await(() -> reply[0] != null);
        return reply[0];
    }

    /** Opens the admin's 我的 tab and taps one of its review entries; returns the screen it starts. */
    static <T extends Activity> T fromMine(int entry, Class<T> screen) {
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.mine));
        await(() -> main.findViewById(entry).getVisibility() == View.VISIBLE);
        click(main.findViewById(entry));
        Intent started = startedBy(main);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return open(screen, started);
    }

    /** Sets the review list's start time with its picker, to the given second. */
    static void startFrom(MyExamineActivity screen, long millis) {
        click(screen.findViewById(R.id.start_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        int[] values = {c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
        for (int i = 0; i < 6; i++) {
            wheels.get(i).setValue(values[i]);
        }
        tap(laidOut(picker), "确定");
    }

    static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The review screen, opened from 我的 by the admin, listing the posts published since the given time. */
    static MyExamineActivity reviewSince(long since, String... shown) {
        logIn(ADMIN, "admin123");
        MyExamineActivity screen = fromMine(R.id.mine_examine, MyExamineActivity.class);
        startFrom(screen, since);
        RecyclerView list = screen.findViewById(R.id.recy_view);
        await(() -> {
            for (String s : shown) {
                if (row(list, s) == null) {
                    return false;
                }
            }
            return true;
        });
        return screen;
    }

    /** The id the review list gives a post (its row shows "ID:" + author; the adapter holds the post). */
    static String idOf(MyExamineActivity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.recy_view);
        return ((com.alveren.youqu.adapter.MyExamineAdapter) list.getAdapter())
                .getItem(list.getChildAdapterPosition(row(list, text))).getId();
    }

    static void pickReason(Dialog approval, String reason) {
        RecyclerView reasons = approval.findViewById(R.id.recy_view);
        tap(row(reasons, reason), reason);
    }
}
