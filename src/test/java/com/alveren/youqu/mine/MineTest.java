/*
 * Robolectric tests of the 我的 tab and the screens it opens: member data and counts, entries when
 * logged out, a member's own posts with stick and delete, favourites, comments and likes, fans and
 * following, and VIP. Tests register users by mobile, switch sessions by clearing uid and
 * session_id, and seed data through controller calls. They then open screens and wait until views,
 * laid out at a fixed 1080x1920, show the expected text. The main screen is opened through
 * mineTab, which records each controller in OPENED so closeMain can destroy it after every test.
 * Taps go through click, which idles the main looper so posted work and dialogs are in place
 * before toasts or dialog buttons are read.
 */
package com.alveren.youqu.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alveren.youqu.AppTest;
import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.ContentListActivity;
import com.alveren.youqu.activity.DetailedInfoActivity;
import com.alveren.youqu.activity.FansListActivity;
import com.alveren.youqu.activity.LetterDetailActivity;
import com.alveren.youqu.activity.UserContentListActivity;
import com.alveren.youqu.bean.Bean;
import com.alveren.youqu.bean.HomeIndexBean;
import com.alveren.youqu.controller.FansController;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.controller.MineController;
import com.alveren.youqu.controller.PublishInforController;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.data.VipDataProvider;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.TimeUtils;

import com.flyco.dialog.widget.NormalDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/** Mine overview, my posts, favourites/comments/likes, fans and following. */
public class MineTest extends AppTest {

    /**
     * Password that every user() registers with and that switchTo uses unless another is given.
     */
    static final String PASSWORD = "abc12345";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view and lets the main looper run what the tap posted (ButterKnife's re-enable). */
    static void click(View view) {
        // Tests that tap the same view twice, such as stick then unstick or follow then unfollow,
        // rely on this idle; without it the second tap could come before the view is re-enabled.
        view.performClick();
        idle();
    }

    static String text(View root, int id) {
        // The id must exist under root and be a TextView; otherwise the cast or the call on null
        // throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View root(Activity screen) {
        // Measures and lays out the whole window before returning it, so RecyclerView rows and
        // ViewPager pages exist and have positions when they are searched.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The shown text view under root whose text contains the given one, or null. */
    static TextView find(View v, String text) {
        // Depth-first in child order; a match is by containment, so the first shown text that
        // includes the given one wins.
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

    /** Whether the screen (laid out) shows the text. */
    static boolean shows(Activity screen, String text) {
        return find(root(screen), text) != null;
    }

    /** The view with the given id in the list row that shows the text. */
    static View inRow(Activity screen, String text, int id) {
        // Climbs from the text to the nearest ancestor that contains the id, which is the row
        // holding both. If the text is not shown, v is null and the loop throws.
        View v = find(root(screen), text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    /** The text of the latest ToastDialog shown, or "". */
    static String toast() {
        // Idles first so a toast posted by the last click has been shown; the newest dialogs are
        // checked first.
        idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int n = shown.size() - 1; n >= 0; n--) {
            if (shown.get(n) instanceof ToastDialog) {
                return ((TextView) shown.get(n).findViewById(R.id.content_tx)).getText().toString();
            }
        }
        return "";
    }

    /** Taps the button of the latest dialog that reads exactly the given text. */
    static void tap(String button) {
        // Because find matches by containment, a longer text that includes the label can come
        // first. Each such near match is blanked and the search repeated until an exact match, or
        // none, is found.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView found = find(d.getWindow().getDecorView(), button);
        while (found != null && !found.getText().toString().equals(button)) {
            found.setText("");
            found = find(d.getWindow().getDecorView(), button);
        }
        // If no view reads exactly the text, found is null here and the click throws.
        click(found);
    }

    /** Taps the confirm ("确定") button of the latest NormalDialog. */
    static void confirm() {
        // Fails before tapping if the latest dialog is not a NormalDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof NormalDialog);
        tap("确定");
    }

    /** The laid-out page of a ViewPager that is on screen. */
    static View currentPage(Activity screen, ViewPager pager) {
        // Lays the screen out first so page positions are current. The page on screen is the child
        // whose left edge equals the pager's scroll offset; for example, with 1080-wide pages and
        // no margin, the page at index 2 sits at left 2160 and is on screen when getScrollX is
        // 2160.
        root(screen);
        for (int n = 0; n < pager.getChildCount(); n++) {
            if (pager.getChildAt(n).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(n);
            }
        }
        throw new AssertionError("no page on screen");
    }

    /** Publishes a text post as the logged-in user through the publish screen's controller (PC31); returns its id. */
    static String publish(String topic, String text) {
        // The PC31 result must have code "success"; its msg becomes the failure message if it does
        // not.
        Bean bean = (Bean) call(new PublishInforController(RuntimeEnvironment.getApplication()), 32, 31,
                "1", topic, "", "", "", text, "", "", "", null, 100, 100,
                "", "", "", "", "", "", "", "", 0, 0, 0, "");
        assertEquals(bean.getMsg(), "success", bean.getCode());
        // The post is then searched by topic, and the first result must hold the text, so each
        // test's texts must not match an older post first.
        HomeIndexBean found = (HomeIndexBean) call(new HomeController(RuntimeEnvironment.getApplication()), 80, 79, topic, "4", "", 1, 10);
        assertEquals(text, found.getResult().get(0).getContent());
        return found.getResult().get(0).getId();
    }

    static void publish(String text) {
        // Default topic shared by tests that do not need to search their own posts.
        publish("我的动态", text);
    }

    static String switchTo(String mobile) {
        return switchTo(mobile, PASSWORD);
    }

    /**
     * Clearing uid and session_id drops the current session before logIn; its result is what
     * callers keep as the user's uid.
     */
    static String switchTo(String mobile, String password) {
        SharePreferenceUtil.remove("uid");
        SharePreferenceUtil.remove("session_id");
        return logIn(mobile, password);
    }

    static String user(String mobile) {
        // Registers and then logs in, so the new user is the one in session afterwards.
        signUp(mobile, PASSWORD);
        return switchTo(mobile);
    }

    /**
     * Controllers of screens opened by mineTab, kept so closeMain can destroy them. The list is
     * static, so it is cleared after each test.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Opens MainActivity on its 我的 tab. The home tab's notice marquee (not under test here),
     * once drawn, scrolls frame after frame and the main looper never goes idle: the tab is switched
     * before the screen is shown (the home page stays undrawn), the marquee is hidden, and the
     * screen is closed after the test.
     */
    static MainActivity mineTab() {
        // The screen is built step by step instead of through open, so the 我的 tab is selected
        // before visible() draws the window and the home tab is never drawn.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume();
        OPENED.add(controller);
        click(controller.get().findViewById(R.id.mine));
        MainActivity main = controller.visible().get();
        main.findViewById(R.id.marquee_msg).setVisibility(View.GONE);
        return main;
    }

    @After
    public void closeMain() {
        for (ActivityController<?> c : OPENED) {
            // Screens already destroyed during the test are skipped; the rest are paused, stopped
            // and destroyed so their looper work does not outlive the test.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        OPENED.clear();
    }

    static String started(Activity screen) {
        Intent intent = startedBy(screen);
        // Class name of the activity the screen last started, or null when it started none; tests
        // use null to show that a tap started nothing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public static class Posted {
        /**
         * Collects, in order, every String event posted on the default EventBus while the instance
         * is registered.
         */
        final List<String> events = new ArrayList<>();

        @Subscriber
        public void on(String event) {
            events.add(event);
        }
    }

    /** The 我的 tab shows the member's data and counts (MC13, MC124) and caches the member data. */
    @Test
    public void mineShowsMemberDataAndCounts() {
        // A publishes one post, then a second user makes the MC57 call on A, so A has one fan and
        // follows nobody.
        String a = user("13901000001");
        publish("我的第一条动态");
        user("13901000002");
        call(new MineController(RuntimeEnvironment.getApplication()), 58, 57, a);
        switchTo("13901000001");
        // Cached values are reset to sentinels, so the assertions show the tab loaded and stored
        // fresh member data: remainDownload goes from -1 to 3, and name from empty to the nick
        // name.
        SharePreferenceUtil.putInt("remainDownload", -1);
        SharePreferenceUtil.putString("name", "");
        Posted posted = new Posted();
        // Registered before the tab opens, so the refreshPoint and qrcodeUrlChanged events posted
        // while it loads are caught; unregistered in finally even when an assertion fails.
        EventBus.getDefault().register(posted);
        try {
            MainActivity main = mineTab();
            View root = main.getWindow().getDecorView();
            // Waits for both the fan count and the cached name, because the doc comment names two
            // separate calls that supply them.
            await(() -> "1".equals(text(root, R.id.fans_number)) && !SharePreferenceUtil.getString("name").isEmpty());
            assertEquals("1", text(root, R.id.pyq_number));
            assertEquals("0", text(root, R.id.fouces_number));
            assertEquals(SharePreferenceUtil.getString("name"), text(root, R.id.nick_name));
            assertEquals(SharePreferenceUtil.getString("username"), text(root, R.id.youqu_id));
            assertEquals(SharePreferenceUtil.getString("point"), text(root, R.id.points_number));
            assertEquals("未开通", text(root, R.id.is_vip));
            assertEquals(3, SharePreferenceUtil.getInt("remainDownload"));
            // The default is true, so false shows the flag was written.
            assertFalse(SharePreferenceUtil.getBoolean("isVip", true));
            assertEquals(View.GONE, root.findViewById(R.id.mine_examine).getVisibility());
            assertTrue(posted.events.contains("refreshPoint"));
            assertTrue(posted.events.contains("qrcodeUrlChanged"));
        } finally {
            EventBus.getDefault().unregister(posted);
        }
    }

    /**
     * Logged out: the log-in prompt shows; settings, Q&A and customer service open; any other entry asks for the
     * agreement first, then for the log-in.
     */
    @Test
    public void loggedOutMineOpensOnlyTheFreeEntries() {
        // With uid removed the tab acts as logged out, and agreement false makes gated entries ask
        // for the agreement first.
        SharePreferenceUtil.remove("uid");
        SharePreferenceUtil.putBoolean("agreement", false);
        MainActivity main = mineTab();
        assertTrue(main.findViewById(R.id.not_logined).isShown());
        click(main.findViewById(R.id.mine_setting));
        assertEquals(com.alveren.youqu.activity.SetUpActivity.class.getName(), started(main));
        click(main.findViewById(R.id.problem_layout));
        assertEquals(com.alveren.youqu.activity.QnAActivity.class.getName(), started(main));
        click(main.findViewById(R.id.contact_cs));
        assertEquals(com.alveren.youqu.activity.ContactCSActivity.class.getName(), started(main));
        click(main.findViewById(R.id.my_favorites));
        // Favourites is gated: nothing is started, and the latest dialog shows the service
        // agreement link.
        assertNull(started(main));
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "《服务协议》") != null);
        // Once the agreement is accepted, the same entry starts the log-in screen instead.
        SharePreferenceUtil.putBoolean("agreement", true);
        click(main.findViewById(R.id.my_favorites));
        assertEquals(com.alveren.youqu.activity.LoginActivity.class.getName(), started(main));
    }

    /** My posts list (QUERY_USER_CONTENT_LIST), stick and unstick an approved post, delete one. */
    @Test
    public void myPostsListStickAndDelete() {
        String a = user("13901000011");
        publish("第一条帖子");
        publish("第二条帖子");
        // The admin account makes a HomeController call on a's content and must get "success", so
        // a's post can be stuck, as the doc comment describes.
        switchTo("13800000000", "admin123");
        Bean approved = (Bean) call(new HomeController(RuntimeEnvironment.getApplication()), 159, 158, a, 2, "");
        assertEquals("success", approved.getCode());
        switchTo("13901000011");

        MainActivity main = mineTab();
        click(main.findViewById(R.id.mine_release));
        Intent intent = startedBy(main);
        // The entry passes the member's own uid, so the list shows its own-posts form with the
        // camera button.
        assertEquals(a, intent.getStringExtra("uid"));
        UserContentListActivity list = open(UserContentListActivity.class, intent);
        await(() -> shows(list, "第一条帖子") && shows(list, "第二条帖子"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.camera_btn).getVisibility());

        // Sticking the first post reloads the list: its button becomes 取消置顶, and the second post's
        // stick button is no longer shown.
        click(inRow(list, "第一条帖子", R.id.stickBtn));
        await(() -> "操作成功".equals(toast()));
        await(() -> shows(list, "第一条帖子") && "取消置顶".equals(((TextView) inRow(list, "第一条帖子", R.id.stickBtn)).getText().toString()));
        assertFalse(inRow(list, "第二条帖子", R.id.stickBtn).isShown());
        // After unsticking, the first post's stick button is hidden as well.
        click(inRow(list, "第一条帖子", R.id.stickBtn));
        await(() -> shows(list, "第一条帖子") && !inRow(list, "第一条帖子", R.id.stickBtn).isShown());

        // Deleting first asks for confirmation in a NormalDialog. The list is then opened again
        // from the same intent to check that the post is gone.
        click(inRow(list, "第二条帖子", R.id.deleteBtn));
        confirm();
        await(() -> "删除成功".equals(toast()));
        UserContentListActivity again = open(UserContentListActivity.class, intent);
        await(() -> shows(again, "第一条帖子"));
        assertFalse(shows(again, "第二条帖子"));
    }

    /** Favourites (GET_COLLECT_LIST), comments and likes each list their post in ContentListActivity's tabs. */
    @Test
    public void favouritesCommentsAndLikesListThePosts() {
        user("13901000021");
        String saved = publish("收藏测试", "收藏的帖子");
        String commented = publish("收藏测试", "评论的帖子");
        String liked = publish("收藏测试", "点赞的帖子");
        HomeController home = new HomeController(RuntimeEnvironment.getApplication());
        // The favourite is sent asynchronously, so the test polls another HomeController call
        // until its result list is non-empty before going on.
        home.sendAsyncMessage(103, saved, "1");
        await(() -> !((HomeIndexBean) call(home, 157, 156, 1, "")).getResult().isEmpty());
        assertEquals("success", ((Bean) call(home, 42, 41, commented, "写条评论")).getCode());
        assertEquals("success", ((Bean) call(home, 40, 39, liked)).getCode());

        MainActivity main = mineTab();
        click(main.findViewById(R.id.my_comment));
        Intent intent = startedBy(main);
        // The comments entry starts ContentListActivity with type 2.
        assertEquals(2, intent.getIntExtra("type", -1));
        ContentListActivity lists = open(ContentListActivity.class, intent);
        assertEquals("我的评论", text(lists.getWindow().getDecorView(), R.id.center_title));
        ViewPager pages = lists.findViewById(R.id.message_vp);
        // Only the page on screen is searched, because the pager keeps neighbouring pages as
        // laid-out children that find would also match.
        await(() -> find(currentPage(lists, pages), "评论的帖子") != null);
        assertNull(find(currentPage(lists, pages), "点赞的帖子"));
        assertNull(find(currentPage(lists, pages), "收藏的帖子"));
        // Page 2 lists likes and page 0 favourites; each is checked on the whole screen after
        // switching.
        pages.setCurrentItem(2);
        await(() -> shows(lists, "点赞的帖子"));
        pages.setCurrentItem(0);
        await(() -> shows(lists, "收藏的帖子"));
    }

    /** The fans list shows a follower, following back (MC57) makes it mutual and lets a letter go; the following list. */
    @Test
    public void fansAndFollowing() {
        String a = user("13901000031");
        String b = user("13901000032");
        // b makes the MC57 call on a, so a's fans list shows b.
        call(new MineController(RuntimeEnvironment.getApplication()), 58, 57, a);
        switchTo("13901000031");

        MainActivity main = mineTab();
        click(main.findViewById(R.id.fans_layout));
        Intent intent = startedBy(main);
        // Type 0 opens the list titled 粉丝列表.
        assertEquals(0, intent.getIntExtra("type", -1));
        FansListActivity fans = open(FansListActivity.class, intent);
        assertEquals("粉丝列表", text(fans.getWindow().getDecorView(), R.id.title_tx));
        await(() -> shows(fans, "有趣用户" + b));
        TextView follow = (TextView) inRow(fans, "有趣用户" + b, R.id.fans_attention);
        assertEquals("+添加关注", follow.getText().toString());
        // The letter button stays hidden until a follows b back and the two follow each other.
        assertFalse(inRow(fans, "有趣用户" + b, R.id.send_letter).isShown());
        click(follow);
        await(() -> "关注成功".equals(toast()));
        // The row is looked up again after following, because the list reloads and the old row
        // view may be replaced.
        await(() -> shows(fans, "有趣用户" + b) && inRow(fans, "有趣用户" + b, R.id.send_letter).isShown());
        click(inRow(fans, "有趣用户" + b, R.id.send_letter));
        Intent letter = startedBy(fans);
        assertEquals(LetterDetailActivity.class.getName(), letter.getComponent().getClassName());
        assertEquals(b, letter.getStringExtra("to_uid"));

        // The following list is opened from the same main screen; b is now followed, so its button
        // reads 取消关注.
        click(main.findViewById(R.id.gz_layout));
        FansListActivity following = open(FansListActivity.class, startedBy(main));
        assertEquals("我的关注", text(following.getWindow().getDecorView(), R.id.title_tx));
        await(() -> shows(following, "有趣用户" + b));
        assertEquals("取消关注", ((TextView) inRow(following, "有趣用户" + b, R.id.fans_attention)).getText().toString());
    }

    /**
     * Following a fan and unfollowing again each reload page 1 of the list, so the row's button changes each
     * time. In one's own list, following back hides the button (mutual), so this is another member's (a's) fans list.
     */
    @Test
    public void followThenUnfollowInAFansList() {
        String a = user("13901000033");
        String b = user("13901000034");
        call(new MineController(RuntimeEnvironment.getApplication()), 58, 57, a);
        // A third user is logged in, so following b here is done by this user, not by a.
        user("13901000035");

        DetailedInfoActivity profile = open(DetailedInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailedInfoActivity.class).putExtra("Three_Id", a));
        click(profile.findViewById(R.id.fans_layout));
        FansListActivity fans = open(FansListActivity.class, startedBy(profile));
        await(() -> shows(fans, "有趣用户" + b));
        assertEquals("+添加关注", ((TextView) inRow(fans, "有趣用户" + b, R.id.fans_attention)).getText().toString());
        click(inRow(fans, "有趣用户" + b, R.id.fans_attention));
        await(() -> "关注成功".equals(toast()));
        // Each tap's outcome is awaited on the button's text, with the row looked up again on each
        // check, because the list reloads page 1.
        await(() -> "已关注".equals(((TextView) inRow(fans, "有趣用户" + b, R.id.fans_attention)).getText().toString()));
        click(inRow(fans, "有趣用户" + b, R.id.fans_attention));
        await(() -> "取消成功".equals(toast()));
        await(() -> "+添加关注".equals(((TextView) inRow(fans, "有趣用户" + b, R.id.fans_attention)).getText().toString()));
    }

    /** A member seen as non-VIP exchanges points for VIP; the tab reloads (pointChanged) and shows the expiry date. */
    @Test
    public void mineShowsVipExpiryOnceVip() {
        user("13901000071");
        // the 100 points that 1天会员 costs (CHANGE_FANS_URL)
        call(new FansController(RuntimeEnvironment.getApplication()), 129, 128, "100", "test");
        SharePreferenceUtil.putString("name", "");
        // name is reset first, so waiting for it to be set again shows the tab has loaded the
        // member data.
        MainActivity main = mineTab();
        View root = main.getWindow().getDecorView();
        await(() -> !SharePreferenceUtil.getString("name").isEmpty());
        assertEquals("未开通", text(root, R.id.is_vip));
        assertFalse(root.findViewById(R.id.vip_expire_date).isShown());

        // The exchange goes through VipDataProvider with an empty listener; the tab updates on its
        // own, so the test waits on the tab's text.
        new VipDataProvider(RuntimeEnvironment.getApplication()).pointExchangeVip(1, 1, new SimpleDataListener<>());
        await(() -> "已开通".equals(text(root, R.id.is_vip)));
        assertTrue(root.findViewById(R.id.vip_expire_date).isShown());
        // The expected text is built from the cached vipExpire, formatted with SHORT_DATE_FORMAT
        // and wrapped as "(date到期)".
        assertEquals("(" + TimeUtils.SHORT_DATE_FORMAT.format(new Date(SharePreferenceUtil.getLong("vipExpire"))) + "到期)",
                text(root, R.id.vip_expire_date));
    }
}
