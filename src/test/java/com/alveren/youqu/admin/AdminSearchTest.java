package com.alveren.youqu.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.HotSearchActivity;
import com.alveren.youqu.activity.MyExamineActivity;
import com.alveren.youqu.activity.PublishInforActivity;
import com.alveren.youqu.activity.ReportsActivity;
import com.alveren.youqu.activity.SearchActivity;
import com.alveren.youqu.publish.PublishScreens;

import java.util.Calendar;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AdminSearchTest extends PublishScreens {

    static void publish(String text) {
        PublishInforActivity screen = open(PublishInforActivity.class);
        ((EditText) screen.findViewById(R.id.content_tv)).setText(text);
        screen.findViewById(R.id.submit_btn).performClick();
        await(screen::isFinishing);
    }

    /** The row of a list that shows the text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).stream().anyMatch(t -> t.contains(text))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Job 62: 我的 mine_examine → MyExamineActivity lists the posts waiting since the chosen start;
     * 通过 approves one, 不通过 with a reason (ApprovalDialog) rejects the other, which then no longer shows.
     */
    @Test
    public void reviewPosts() {
        Calendar since = Calendar.getInstance();
        since.add(Calendar.SECOND, -1);
        newUser("13950000011");
        publish("待审帖子甲");
        publish("待审帖子乙");

        logIn("13800000000", "admin123");
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.mine).performClick();
        await(() -> main.findViewById(R.id.mine_examine).isShown());
        main.findViewById(R.id.mine_examine).performClick();
        MyExamineActivity audit = open(MyExamineActivity.class, startedBy(main));
        audit.findViewById(R.id.start_time).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        List<NumberPicker> wheels = pickers(picker);
        for (int i = 0; i < 6; i++) {
            wheels.get(i).setValue(since.get(fields[i]) + (i == 1 ? 1 : 0));
        }
        tapIn(picker, "确定");
        RecyclerView list = audit.findViewById(R.id.recy_view);
        await(() -> shows(audit, "待审帖子甲") && shows(audit, "待审帖子乙") && list.getAdapter().getItemCount() == 2);

        row(list, "待审帖子甲").findViewById(R.id.approval_btn).performClick();
        await(() -> !shows(audit, "待审帖子甲"));
        row(list, "待审帖子乙").findViewById(R.id.no_approval_btn).performClick();
        View reasons = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tapIn(reasons, firstReason(reasons));
        reasons.findViewById(R.id.submit_btn).performClick();
        await(() -> !shows(audit, "待审帖子乙"));

        List<String> found = found("待审帖子");
        assertTrue(found.contains("待审帖子甲"));
        assertFalse(found.contains("待审帖子乙"));
    }

    /** Job 65: ReportsActivity shows the registrations that the backend counted today. */
    @Test
    public void reportStatistics() {
        logIn("13800000000", "admin123");
        ReportsActivity before = open(ReportsActivity.class);
        TextView today = before.findViewById(R.id.today_register_text);
        await(() -> !today.getText().toString().isEmpty());
        int registered = Integer.parseInt(today.getText().toString());
        signUp("13950000021", "abc12345");
        ReportsActivity after = open(ReportsActivity.class);
        TextView now = after.findViewById(R.id.today_register_text);
        await(() -> !now.getText().toString().isEmpty());
        assertEquals(registered + 1, Integer.parseInt(now.getText().toString()));
    }

    /**
     * Job 67: 朋友圈 search_btn → HotSearchActivity (hot words) → send → SearchActivity shows the match; the
     * words sent are kept newest first in searchvalue.db, a repeated word moves to the top, an empty send
     * opens the search with no keyword and is not kept.
     */
    @Test
    public void searchContentKeepsHistory() {
        newUser("13950000031");
        publish("樱花开满山");
        MainActivity main = open(MainActivity.class);
        main.findViewById(R.id.search_btn).performClick();
        HotSearchActivity hot = open(HotSearchActivity.class, startedBy(main));
        await(() -> shows(hot, "早安"));

        Intent search = send(hot, "樱花");
        assertEquals("樱花", search.getStringExtra("KeyWords"));
        SearchActivity results = open(SearchActivity.class, search);
        await(() -> shows(results, "樱花开满山"));

        send(open(HotSearchActivity.class), "晚安");
        send(open(HotSearchActivity.class), "樱花");
        Intent empty = send(open(HotSearchActivity.class), "");
        assertEquals("", empty.getStringExtra("KeyWords"));

        HotSearchActivity again = open(HotSearchActivity.class);
        RecyclerView history = again.findViewById(R.id.history_ll);
        shows(again, "");
        List<String> kept = texts(history);
        kept.removeIf("删除"::equals);
        assertEquals(List.of("樱花", "晚安"), kept);
    }

    /** Job 68: the 用户 tab finds a user by 天天ID and 添加关注 follows them (MineController 57). */
    @Test
    public void searchAndFollowAUser() {
        String uid = newUser("13950000041");
        newUser("13950000042");
        SearchActivity results = open(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("KeyWords", "yq" + uid));
        tap(results, "用户");
        await(() -> shows(results, "天天ID号：yq" + uid));
        tap(results, "添加关注");
        await(() -> shows(results, "相互关注"));
    }

    static Intent send(HotSearchActivity hot, String words) {
        EditText box = hot.findViewById(R.id.search_ed);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Intent started = startedBy(hot);
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    static List<String> found(String words) {
        com.alveren.youqu.bean.HomeIndexBean[] result = new com.alveren.youqu.bean.HomeIndexBean[1];
        com.alveren.youqu.controller.HomeController search = new com.alveren.youqu.controller.HomeController(RuntimeEnvironment.getApplication());
        search.setListener((what, args) -> {
            if (what == 80) {
                result[0] = (com.alveren.youqu.bean.HomeIndexBean) args[0];
            }
        });
        search.sendAsyncMessage(79, words, "1", "", 1, 50);
        await(() -> result[0] != null);
        List<String> out = new java.util.ArrayList<>();
        result[0].getResult().forEach(p -> out.add(p.getContent()));
        return out;
    }

    static List<NumberPicker> pickers(View view) {
        List<NumberPicker> out = new java.util.ArrayList<>();
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(pickers(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static void tapIn(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                View target = v;
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    static String firstReason(View dialog) {
        RecyclerView reasons = dialog.findViewById(R.id.recy_view);
        dialog.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        dialog.layout(0, 0, 1080, 1920);
        return texts(reasons.getChildAt(0)).get(0);
    }

    static List<View> all(View view) {
        List<View> out = new java.util.ArrayList<>();
        out.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(all(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
