/*
 * Drives the settings area end to end under Robolectric. Each test logs a user in, opens a screen,
 * taps its views through the MineTest helpers and follows the intents each screen starts, awaiting
 * backend answers before asserting. The tests cover cache clearing, the admin environment switch,
 * the black list, the about and help pages, customer service and feedback. State passes between
 * steps through shared preferences (admin_type, evn), the app's cache folder, the clipboard and
 * the backend, so the steps within a test must run in order. atNextStart reloads Constants in a
 * class loader of its own to read values as a fresh process would, and idle spins the main loop
 * for a span of real time.
 */
package com.alveren.youqu.mine;

import static com.alveren.youqu.mine.MineTest.click;
import static com.alveren.youqu.mine.MineTest.confirm;
import static com.alveren.youqu.mine.MineTest.find;
import static com.alveren.youqu.mine.MineTest.root;
import static com.alveren.youqu.mine.MineTest.shows;
import static com.alveren.youqu.mine.MineTest.started;
import static com.alveren.youqu.mine.MineTest.switchTo;
import static com.alveren.youqu.mine.MineTest.text;
import static com.alveren.youqu.mine.MineTest.toast;
import static com.alveren.youqu.mine.MineTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alveren.youqu.AppTest;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.AboutYouquActivity;
import com.alveren.youqu.activity.AccountSetActivity;
import com.alveren.youqu.activity.BlackListActivity;
import com.alveren.youqu.activity.ContactActivity;
import com.alveren.youqu.activity.ContactCSActivity;
import com.alveren.youqu.activity.FeedBackActivity;
import com.alveren.youqu.activity.PrivacySetActivity;
import com.alveren.youqu.activity.ProblemDetailsActivity;
import com.alveren.youqu.activity.QnAActivity;
import com.alveren.youqu.activity.QuestionTypeActivity;
import com.alveren.youqu.activity.SetUpActivity;
import com.alveren.youqu.activity.WebActivity;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.data.MemberDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings, privacy/black list, about; help and feedback. */
public class SettingsTest extends AppTest {

    /** Clearing the cache asks first, then empties the cache folder; account entry and the admins' evn switch. */
    @Test
    public void settingsClearCacheAfterConfirm() throws Exception {
        user("13901000041");
        // A 4096-byte file in the cache folder makes the size shown in cache_tx non-zero, so the
        // later 0.0KB reading proves the folder was emptied.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mine-test.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SetUpActivity setUp = open(SetUpActivity.class);
        View root = setUp.getWindow().getDecorView();
        assertNotEquals("0.0KB", text(root, R.id.cache_tx));
        // For this user the change_evn entry is GONE; it is tapped only after admin_type is set to
        // 1 below.
        assertEquals(View.GONE, setUp.findViewById(R.id.change_evn).getVisibility());
        click(setUp.findViewById(R.id.cleat_cache_layout));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The file is still there before confirm, because the tap only opens the dialog and
        // deleting waits for its positive button.
        assertTrue(cached.exists());
        confirm();
        assertFalse(cached.exists());
        // The label is read again without reopening the screen, so the clear itself must refresh
        // it.
        assertEquals("0.0KB", text(root, R.id.cache_tx));
        click(setUp.findViewById(R.id.account_layout));
        assertEquals(AccountSetActivity.class.getName(), started(setUp));

        // The admin account and admin_type are set before a new SetUpActivity opens, because the
        // first screen was built without them.
        switchTo("13800000000", "admin123");
        SharePreferenceUtil.putInt("admin_type", 1);
        SetUpActivity admin = open(SetUpActivity.class);
        click(admin.findViewById(R.id.change_evn));
        // The environment dialog names the current environment, which is production while evn is
        // 1.
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "当前环境是生产") != null);
        MineTest.tap("测试");
        // getInt falls back to 1, so reading 2 proves the tap wrote the key rather than leaving it
        // unset.
        assertEquals(2, SharePreferenceUtil.getInt("evn", 1));
        // Constants already loaded in this JVM keep the static values computed at their first
        // load. The config address is therefore read from a fresh copy of the class, whose static
        // initialisation sees evn 2.
        assertEquals("http://test.server.example/Main/Config/get_configs.html", atNextStart("GET_CONFIGS"));
        // evn and admin_type are put back to 1 and 0 once the switch has been checked.
        SharePreferenceUtil.putInt("evn", 1);
        SharePreferenceUtil.putInt("admin_type", 0);
    }

    /** A constant of Constants as the app's next start reads it: its class loaded afresh, as a new process does. */
    private static String atNextStart(String field) throws Exception {
        // Works only for a public static String field. The class file's bytes are read from the
        // current loader's resources and defined anew in a child loader, and the field is then
        // read by reflection with a null receiver.
        String name = Constants.class.getName();
        byte[] bytes;
        try (InputStream in = Constants.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            bytes = in.readAllBytes();
        }
        // The child loader defines Constants itself instead of asking its parent first, so the
        // static initialiser runs again. Every other class name goes to the parent, so classes
        // shared with the app stay the same loaded classes with their state.
        ClassLoader fresh = new ClassLoader(Constants.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
                return n.equals(name) ? defineClass(n, bytes, 0, bytes.length) : super.loadClass(n, resolve);
            }
        };
        // loadClass is called once on this loader, so defineClass runs once for the name; getField
        // finds only public fields.
        return (String) fresh.loadClass(name).getField(field).get(null);
    }

    /** Privacy settings → black list (QUERY_USER_BLACK_LIST) shows the blocked user; a tap unblocks. */
    @Test
    public void blackListShowsAndUnblocks() {
        // b is signed up first and then the second user becomes the logged-in one, so the black
        // list belongs to the second user and holds b.
        String b = user("13901000052");
        user("13901000051");
        String[] done = new String[1];
        // screenUser(0, b, …) is called on the provider directly, so b is blocked before any
        // screen opens. The listener records the response code, and the await holds the test until
        // that code arrives.
        new MemberDataProvider(RuntimeEnvironment.getApplication()).screenUser(0, b, new SimpleDataListener<String>() {
            @Override
            public void onDataResponse(String code, String response) {
                done[0] = code;
            }
        });
        await(() -> done[0] != null);

        SetUpActivity setUp = open(SetUpActivity.class);
        click(setUp.findViewById(R.id.privacy_layout));
        // PrivacySetActivity is built from the very intent SetUpActivity started, so its extras
        // are the ones the app passes.
        PrivacySetActivity privacy = open(PrivacySetActivity.class, startedBy(setUp));
        click(privacy.findViewById(R.id.black_list));
        Intent intent = startedBy(privacy);
        // The privacy screen opens the list with type 0; the fallback of -1 tells an absent extra
        // apart.
        assertEquals(0, intent.getIntExtra("type", -1));
        BlackListActivity list = open(BlackListActivity.class, intent);
        await(() -> shows(list, "有趣用户" + b));
        // inRow finds the cancel_screen button inside the row that shows b's nickname.
        click(MineTest.inRow(list, "有趣用户" + b, R.id.cancel_screen));
        await(() -> "操作成功".equals(toast()));
        // The row is gone from the open list once the success toast shows, without a reload.
        assertFalse(shows(list, "有趣用户" + b));
        // Reopening with the same intent queries the backend again. idle then runs the main loop
        // for a second of real time, because an await cannot prove that something stays absent.
        BlackListActivity again = open(BlackListActivity.class, intent);
        idle(1000);
        assertFalse(shows(again, "有趣用户" + b));
    }

    /** About screen: legal pages open in WebActivity; contact us shows the backend's text (SC23). */
    @Test
    public void aboutOpensLegalPagesAndContact() {
        SetUpActivity setUp = open(SetUpActivity.class);
        click(setUp.findViewById(R.id.youqu_layout));
        AboutYouquActivity about = open(AboutYouquActivity.class, startedBy(setUp));
        assertEquals("有趣 V3.4.0", text(about.getWindow().getDecorView(), R.id.version_tx));
        click(about.findViewById(R.id.agreement_layout));
        Intent web = startedBy(about);
        // Each legal page goes through WebActivity, and the pages differ only in how their url
        // extra ends.
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("agreement.html"));
        click(about.findViewById(R.id.privacy_policy_layout));
        assertTrue(startedBy(about).getStringExtra("url").endsWith("privacyPolicy.html"));
        click(about.findViewById(R.id.contact_layout));
        // The contact text comes from the backend, so it is awaited rather than read at once.
        ContactActivity contact = open(ContactActivity.class, startedBy(about));
        await(() -> text(contact.getWindow().getDecorView(), R.id.contact_text).contains("客服微信：youqu_kefu"));
    }

    /** Q&A lists the help articles (queryNews(0)), each opening its page; feed_back opens feedback; customer service copies the id. */
    @Test
    public void qnaListsArticlesAndServiceCopiesTheId() {
        QnAActivity qna = open(QnAActivity.class);
        // Articles load asynchronously, so the absence check below runs only after one title shows
        // and the list has loaded.
        await(() -> shows(qna, "积分有什么用？"));
        assertFalse(shows(qna, "欢迎来到有趣"));
        click(find(root(qna), "积分有什么用？"));
        Intent web = startedBy(qna);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The article page opens by url, which ends in that article's id.
        assertTrue(web.getStringExtra("url").endsWith("id=2"));
        click(qna.findViewById(R.id.feed_back));
        assertEquals(FeedBackActivity.class.getName(), started(qna));

        ContactCSActivity cs = open(ContactCSActivity.class);
        // Tapping the qrcode view puts the customer service id on the system clipboard, where it
        // is read back as the first clip item.
        click(cs.findViewById(R.id.qrcode));
        ClipboardManager clipboard = (ClipboardManager) cs.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("example-cs", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Feedback: empty title or content is refused; a typed question is stored, listed under 问题处理 and shown in detail. */
    @Test
    public void feedbackSubmitsAndListsTheQuestion() {
        user("13901000061");
        FeedBackActivity feedback = open(FeedBackActivity.class);
        View root = feedback.getWindow().getDecorView();
        EditText title = root.findViewById(R.id.title_ed);
        EditText content = root.findViewById(R.id.content_ed);
        assertNotNull(((ImageView) root.findViewById(R.id.add_img_btn)).getDrawable());
        title.setText("无法上传头像");
        // A title with empty content is refused.
        click(root.findViewById(R.id.complete_btn));
        assertEquals("内容和标题不能为空", toast());
        // A title of spaces is refused even with content, so blank text counts as empty.
        title.setText("  ");
        content.setText("点了没反应");
        click(root.findViewById(R.id.complete_btn));
        assertEquals("内容和标题不能为空", toast());

        // The question type comes from QuestionTypeActivity, which the feedback screen starts for
        // a result.
        click(root.findViewById(R.id.type_layout));
        Intent pick = startedBy(feedback);
        QuestionTypeActivity types = open(QuestionTypeActivity.class, pick);
        click(types.findViewById(R.id.qita_btn));
        // The result that QuestionTypeActivity set is delivered to the feedback screen by hand,
        // matched to the intent it was started with.
        shadowOf(feedback).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("其他问题", text(root, R.id.type_tx));
        // The content typed earlier is kept, so only the title is filled in again before the
        // submit that succeeds.
        title.setText("无法上传头像");
        click(root.findViewById(R.id.complete_btn));
        await(() -> "提交成功".equals(toast()));
        // A successful submit empties the title field.
        assertEquals("", title.getText().toString());

        FeedBackActivity again = open(FeedBackActivity.class);
        ((ViewPager) again.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Page 1 of the pager lists this user's submitted questions, and the new one shows with
        // state 待处理.
        await(() -> shows(again, "无法上传头像"));
        assertTrue(shows(again, "待处理"));
        // The row is tapped through the parent of its state_tx label.
        click((View) MineTest.inRow(again, "无法上传头像", R.id.state_tx).getParent());
        ProblemDetailsActivity detail = open(ProblemDetailsActivity.class, startedBy(again));
        View d = detail.getWindow().getDecorView();
        // The detail loads its content from the backend, so the text is awaited.
        await(() -> "点了没反应".equals(text(d, R.id.content_tx)));
        assertEquals("问题类型：其他问题", text(d, R.id.state_tx));
    }

    /**
     * Unlike an await, this spins MineTest.idle for a span of real wall-clock time whether or not
     * anything changes; idle(1000), for example, loops until a second has passed.
     */
    static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            MineTest.idle();
        }
    }
}
