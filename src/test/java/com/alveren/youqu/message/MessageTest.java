/*
 * Robolectric tests of private letters and the message centre, driven through real screens and a
 * shared back end. Each test registers fresh users by mobile, switches the session by clearing uid
 * and session_id, opens screens from intents, and waits until laid-out views show the expected
 * text. Static helpers find shown text in a view tree, climb from that text to its RecyclerView
 * row, read the newest ToastDialog, and drive the reply, menu and list dialogs. They idle the main
 * looper after each click so that posted work and dialogs appear before the next check. Steps that
 * switch users depend on letters and blocks made by earlier steps, so the order within each test
 * matters.
 */
package com.alveren.youqu.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.alveren.youqu.AppTest;
import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.activity.LetterDetailActivity;
import com.alveren.youqu.activity.MessageActivity;
import com.alveren.youqu.activity.NoticeActivity;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.bean.NoticeBean;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.controller.PublishInforController;
import com.alveren.youqu.ui.dialog.LetterComplainDialog;
import com.alveren.youqu.ui.dialog.PersonalLetterDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MessageTest extends AppTest {

    /** Logs out and logs in as another, already registered user. */
    public static String switchTo(String mobile) {
        // Removing both keys drops the current session before logIn, so later requests and screens
        // act as the new user; the fixed password matches the one user() registers with.
        SharePreferenceUtil.remove("uid");
        SharePreferenceUtil.remove("session_id");
        return logIn(mobile, "abc12345");
    }

    /** A new user, registered and logged in (after logging out whoever was in). */
    public static String user(String mobile) {
        // signUp alone does not change who is logged in, so switchTo follows it; its result, the
        // value logIn returns, is what callers keep as the user's uid.
        signUp(mobile, "abc12345");
        return switchTo(mobile);
    }

    /** Lays the screen out and tells whether some text view shows the text. */
    public static boolean shows(View root, String text) {
        // RecyclerView adds rows only when it is laid out, so the whole window is measured and
        // laid out at a fixed 1080x1920 before each search; without this, freshly loaded rows
        // would not be found.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text) != null;
    }

    /** The list row that shows the text. */
    public static View row(Activity screen, String text) {
        // Climbs from the matching text view to the direct child of the RecyclerView, which is the
        // whole row, so callers can click it or look up ids inside it. This method does not lay
        // the screen out, so callers wait with shows first; if the text is missing, v is null and
        // the loop throws NullPointerException.
        View v = find(screen.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Picks the item of that title in the latest list dialog (a menu). */
    public static void pick(String title) {
        // Casts the latest dialog to the AndroidX AlertDialog; menu() below handles the framework
        // AlertDialog, whose items are MenuItems.
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int n = 0; n < items.getAdapter().getCount(); n++) {
            // Items are compared by their String.valueOf form, so an adapter of plain strings
            // matches on the exact title.
            if (title.equals(String.valueOf(items.getAdapter().getItem(n)))) {
                shadowOf(items).performItemClick(n);
                // Idling after the item click lets its handler run and any follow-up dialog, such
                // as a confirmation, appear before the caller reads ShadowDialog.
                shadowIdle();
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    /**
     * Depth-first in child order: the first shown text view whose text contains, not equals, the
     * given text wins. A short text can therefore match inside a longer label.
     */
    public static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++) {
                TextView t = find(((ViewGroup) v).getChildAt(n), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The text of the last ToastDialog shown, or "". */
    public static String toast() {
        // Walks the shown dialogs from newest to oldest, so the most recent ToastDialog is read
        // even when earlier toasts are still in the list.
        for (int n = ShadowDialog.getShownDialogs().size() - 1; n >= 0; n--) {
            Dialog d = ShadowDialog.getShownDialogs().get(n);
            if (d instanceof ToastDialog) {
                return ((TextView) d.findViewById(R.id.content_tx)).getText().toString();
            }
        }
        // With no ToastDialog, the empty string makes a comparison with any expected text fail.
        return "";
    }

    /**
     * Builds the intent for a one-to-one thread with toUid: is_system is false, the heading is
     * empty and the gender is fixed to "1".
     */
    static Intent thread(String toUid, String toName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetterDetailActivity.class);
        intent.putExtra("is_system", false);
        intent.putExtra("to_uid", toUid);
        intent.putExtra("to_name", toName);
        intent.putExtra("to_heading", "");
        intent.putExtra("to_gender", "1");
        return intent;
    }

    /** Writes a letter from an open thread through the reply dialog. */
    static Dialog write(LetterDetailActivity screen, String content) {
        // Each letter goes through the reply button; the assertion fails if the tap showed
        // something other than a PersonalLetterDialog.
        screen.findViewById(R.id.reply).performClick();
        shadowIdle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PersonalLetterDialog);
        ((EditText) dialog.findViewById(R.id.chat_content_et)).setText(content);
        dialog.findViewById(R.id.chat_send_bt).performClick();
        // A blank letter is refused and its dialog stays open, so waiting for it to close would
        // not succeed; the caller dismisses it instead.
        if (!content.isBlank()) {
            await(() -> !dialog.isShowing());
        }
        return dialog;
    }

    public static void shadowIdle() {
        // Runs every task queued on the main looper up to the current time, so clicks, dialogs and
        // posted UI updates finish before the next check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A's letter reaches B's 私信 tab and thread, and reading it lowers B's unread badge. */
    @Test
    public void letterReachesThePeersThreadAndCounts() {
        // B is registered first so its uid is known, then A is registered and stays logged in to
        // write the letter.
        String bUid = user("13970000002");
        user("13970000001");
        LetterDetailActivity mine = open(LetterDetailActivity.class, thread(bUid, "B"));
        // The notice about not following each other appears once the thread has loaded, so writing
        // starts only after that.
        await(() -> shows(mine.getWindow().getDecorView(), "由于未相互关注"));
        write(mine, "你好，我是A");
        await(() -> shows(mine.getWindow().getDecorView(), "你好，我是A"));

        // From here the session is B's; A's letter should have raised B's unread count on the main
        // screen.
        switchTo("13970000002");
        MainActivity main = open(MainActivity.class);
        TextView badge = main.findViewById(R.id.msg_count);
        await(() -> badge.getVisibility() == View.VISIBLE);
        // The badge number is read rather than assumed, because it may include other unread items;
        // the end of the test expects exactly one less.
        int unread = Integer.parseInt(badge.getText().toString());
        main.findViewById(R.id.my_message).performClick();
        // The click only starts an intent. The centre is then opened from that intent, so its
        // Notice_Count extra, holding one unread letter, reaches it as it would in the app.
        Intent centre = startedBy(main);
        assertEquals(MessageActivity.class.getName(), centre.getComponent().getClassName());
        assertEquals(1, ((NoticeBean.ResultEntity) centre.getSerializableExtra("Notice_Count")).getPv_noread_count());
        MessageActivity messages = open(MessageActivity.class, centre);
        await(() -> shows(messages.getWindow().getDecorView(), "你好，我是A"));
        // Tapping the row of A's letter starts the thread, and opening the thread reads the
        // letter.
        row(messages, "你好，我是A").performClick();
        Intent next = startedBy(messages);
        assertNotNull(next);
        LetterDetailActivity theirs = open(LetterDetailActivity.class, next);
        await(() -> shows(theirs.getWindow().getDecorView(), "你好，我是A"));
        // The badge on the still-open main screen should drop by one, for example from 2 to 1,
        // once the thread has been read.
        await(() -> badge.getText().toString().equals(String.valueOf(unread - 1)));
    }

    /** The letter rules: empty letters, three letters before a reply, and a block (屏蔽) stop sending until lifted. */
    @Test
    public void threeLettersBeforeAReplyThenTheBlock() {
        // B is registered before A; aUid is kept so B can later open the thread back to A.
        String bUid = user("13970000004");
        String aUid = user("13970000003");
        LetterDetailActivity mine = open(LetterDetailActivity.class, thread(bUid, "B"));
        await(() -> shows(mine.getWindow().getDecorView(), "由于未相互关注"));
        // Two spaces count as empty: write skips its wait, and the dialog that stays open is
        // dismissed by hand before the toast is read.
        write(mine, "  ").dismiss();
        shadowIdle();
        assertEquals("内容不能为空", toast());
        // Delete with no record selected only shows a toast.
        mine.findViewById(R.id.delete).performClick();
        shadowIdle();
        assertEquals("请先选择要删除的记录。", toast());
        // Three letters with no reply from B reach the limit. After the third, the reply button is
        // disabled, and a click on it still explains the limit of three letters.
        for (int n = 1; n <= 3; n++) {
            write(mine, "第" + n + "封");
        }
        TextView reply = mine.findViewById(R.id.reply);
        await(() -> !reply.isEnabled());
        reply.performClick();
        shadowIdle();
        assertEquals("私信未收到对方回复前只能发送3条信息", toast());

        // B answers once, which lifts the limit for A, then blocks A from the thread menu.
        switchTo("13970000004");
        LetterDetailActivity theirs = open(LetterDetailActivity.class, thread(aUid, "A"));
        await(() -> shows(theirs.getWindow().getDecorView(), "第3封"));
        write(theirs, "收到");
        menu(theirs, "屏蔽该用户");
        await(() -> "操作成功".equals(toast()));

        switchTo("13970000003");
        // A sees B's reply but is now refused because of the block, not the letter limit.
        LetterDetailActivity again = open(LetterDetailActivity.class, thread(bUid, "B"));
        await(() -> shows(again.getWindow().getDecorView(), "收到"));
        again.findViewById(R.id.reply).performClick();
        shadowIdle();
        assertEquals("对方已屏蔽您的消息，无法发送", toast());

        // B lifts the block from the same menu; A can then send a fourth letter, and it shows in
        // the thread.
        switchTo("13970000004");
        LetterDetailActivity unblock = open(LetterDetailActivity.class, thread(aUid, "A"));
        await(() -> shows(unblock.getWindow().getDecorView(), "收到"));
        menu(unblock, "取消屏蔽");
        await(() -> "操作成功".equals(toast()));
        switchTo("13970000003");
        LetterDetailActivity unblocked = open(LetterDetailActivity.class, thread(bUid, "B"));
        await(() -> shows(unblocked.getWindow().getDecorView(), "收到"));
        write(unblocked, "第4封");
        await(() -> shows(unblocked.getWindow().getDecorView(), "第4封"));
    }

    /** 投诉 from a thread's menu: image slots show 添加, a blank other reason is refused, a reason is taken. */
    @Test
    public void complainAboutAThread() {
        String bUid = user("13970000006");
        user("13970000005");
        LetterDetailActivity screen = open(LetterDetailActivity.class, thread(bUid, "B"));
        // The complaint dialog is opened from the thread's menu before any letter is written.
        menu(screen, "投诉");
        Dialog complain = ShadowDialog.getLatestDialog();
        assertTrue(complain instanceof LetterComplainDialog && complain.isShowing());
        // The first image slot already has a drawable before any image is picked.
        assertNotNull(((ImageView) complain.findViewById(R.id.image1)).getDrawable());
        ((RadioButton) complain.findViewById(R.id.other_reason_radio)).setChecked(true);
        // With the other-reason radio checked and its text still empty, submitting is refused with
        // a toast.
        complain.findViewById(R.id.submit).performClick();
        shadowIdle();
        assertEquals("请填写举报原因。", toast());
        ((EditText) complain.findViewById(R.id.other_reason)).setText("冒充客服");
        complain.findViewById(R.id.submit).performClick();
        // After a valid reason, the looper is run two seconds ahead instead of just idled, so work
        // scheduled with a delay after the submit also runs before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("数据提交成功。", toast());
        assertFalse(complain.isShowing());
    }

    /** Opens the thread's menu and picks the item of that title. */
    static void menu(LetterDetailActivity screen, String title) {
        // Unlike pick, this menu is a framework AlertDialog whose adapter holds MenuItem objects,
        // so each item's title is compared.
        screen.findViewById(R.id.menu).performClick();
        shadowIdle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int n = 0; n < items.getAdapter().getCount(); n++) {
            if (title.equals(String.valueOf(((MenuItem) items.getAdapter().getItem(n)).getTitle()))) {
                shadowOf(items).performItemClick(n);
                shadowIdle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** A notice is marked read when opened (the badge drops), and a long press hides a session. */
    @Test
    public void messageCentreReadsNoticesAndHidesSessions() {
        String bUid = user("13970000006");
        user("13970000005");
        LetterDetailActivity mine = open(LetterDetailActivity.class, thread(bUid, "B"));
        await(() -> shows(mine.getWindow().getDecorView(), "由于未相互关注"));
        // A's letter gives B a session, which is hidden at the end of the test.
        write(mine, "在吗");

        switchTo("13970000006");
        MainActivity main = open(MainActivity.class);
        TextView badge = main.findViewById(R.id.msg_count);
        await(() -> badge.getVisibility() == View.VISIBLE);
        int unread = Integer.parseInt(badge.getText().toString());
        // Two entries of the main screen start MessageActivity; this one shows the welcome
        // notice's row.
        main.findViewById(R.id.mine_msg).performClick();
        MessageActivity centre = open(MessageActivity.class, startedBy(main));
        await(() -> shows(centre.getWindow().getDecorView(), "欢迎加入有趣"));
        // Before it is opened, the notice's row shows its unread marker.
        assertEquals(View.VISIBLE, row(centre, "欢迎加入有趣").findViewById(R.id.msg_unread_tip).getVisibility());
        row(centre, "欢迎加入有趣").performClick();
        assertEquals(NoticeActivity.class.getName(), startedBy(centre).getComponent().getClassName());
        // The row is found again inside the wait, because the list may rebind its rows when it
        // reloads after the notice is read.
        await(() -> shows(centre.getWindow().getDecorView(), "欢迎加入有趣")
                && row(centre, "欢迎加入有趣").findViewById(R.id.msg_unread_tip).getVisibility() == View.GONE);
        // Reading the notice lowers the main screen's badge by one.
        await(() -> badge.getText().toString().equals(String.valueOf(unread - 1)));

        main.findViewById(R.id.my_message).performClick();
        MessageActivity letters = open(MessageActivity.class, startedBy(main));
        await(() -> shows(letters.getWindow().getDecorView(), "在吗"));
        // A long press opens a list menu; picking 隐藏会话 brings up a confirmation, and the next line
        // presses its positive button.
        row(letters, "在吗").performLongClick();
        shadowIdle();
        pick("隐藏会话");
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "操作成功".equals(toast()));
        // The session's row leaves the list once the hide has succeeded.
        await(() -> !shows(letters.getWindow().getDecorView(), "在吗"));
    }

    /** 互动: B's like and comment on A's post show in A's 互动 tab, are read there, and open the post. */
    @Test
    public void interactionsTabShowsLikesAndComments() {
        String bUid = user("13970000008");
        user("13970000007");
        // The test data is set up through controllers rather than screens: A publishes a post and
        // finds its id by searching for its text, then B likes and comments on it.
        android.content.Context app = RuntimeEnvironment.getApplication();
        call(new PublishInforController(app), 32, 31, "1", "", "", "", "", "互动的帖子", "", null, "", null,
                0, 0, "2", "2", "2", "2", "0", "", "", "", 0, 0, 0, "");
        // The first search result is taken as A's post, so the post text must be unique to this
        // test.
        String id = ((HomeIndexBean) call(new HomeController(app), 80, 79, "互动的帖子", "1", "", 1, 10)).getResult().get(0).getId();
        switchTo("13970000008");
        call(new HomeController(app), 40, 39, id);
        call(new HomeController(app), 42, 41, id, "写得真有意思");

        switchTo("13970000007");
        MainActivity main = open(MainActivity.class);
        TextView badge = main.findViewById(R.id.msg_count);
        await(() -> badge.getVisibility() == View.VISIBLE);
        int unread = Integer.parseInt(badge.getText().toString());
        main.findViewById(R.id.mine_msg).performClick();
        MessageActivity centre = open(MessageActivity.class, startedBy(main));
        TabLayout tabs = centre.findViewById(R.id.message_tab);
        // The second tab's title carries the count of unread interactions: two here, the like and
        // the comment.
        assertEquals("互动(2)", String.valueOf(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).select();
        await(() -> shows(centre.getWindow().getDecorView(), "写得真有意思"));
        View comment = row(centre, "写得真有意思");
        assertNotNull(find(comment, "有趣用户" + bUid));
        // A comment row hides the praise icon, while the like's row shows it.
        assertEquals(View.GONE, comment.findViewById(R.id.private_msg_praise).getVisibility());
        ViewGroup list = (ViewGroup) comment.getParent();
        // The like's row is taken as the sibling just after the comment in the list, so this check
        // relies on the comment being listed first.
        View like = list.getChildAt(list.indexOfChild(comment) + 1);
        assertNotNull(find(like, "有趣用户" + bUid));
        assertEquals(View.VISIBLE, like.findViewById(R.id.private_msg_praise).getVisibility());
        // Showing the tab reads both interactions, so the badge drops by two.
        await(() -> badge.getText().toString().equals(String.valueOf(unread - 2)));

        // Tapping an interaction starts DetailsActivity for the post, with the post id in
        // Content_Id.
        comment.performClick();
        Intent post = startedBy(centre);
        assertEquals(DetailsActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(id, post.getStringExtra("Content_Id"));
    }
}
