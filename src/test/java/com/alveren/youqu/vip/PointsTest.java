/*
 * Drives the points and VIP screens through the backend. It logs users in, finds rows and reads
 * toasts with helpers shared with MessageTest. addPoints and member go through the app's own
 * controller and data provider and block with await, so a test can set a user's balance, act in a
 * screen and read the balance back. Each test logs in its own user, so balances and VIP time do
 * not carry from one test to another.
 */
package com.alveren.youqu.vip;

import static com.alveren.youqu.message.MessageTest.find;
import static com.alveren.youqu.message.MessageTest.row;
import static com.alveren.youqu.message.MessageTest.shadowIdle;
import static com.alveren.youqu.message.MessageTest.shows;
import static com.alveren.youqu.message.MessageTest.toast;
import static com.alveren.youqu.message.MessageTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import com.alveren.youqu.AppTest;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.ArticleActivity;
import com.alveren.youqu.activity.DailySignActivity;
import com.alveren.youqu.activity.MerchListActivity;
import com.alveren.youqu.activity.MyIntegralActivity;
import com.alveren.youqu.activity.RewardedVideoActivity;
import com.alveren.youqu.bean.ExtendedMemberInfo;
import com.alveren.youqu.controller.FansController;
import com.alveren.youqu.data.MemberDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.ui.dialog.VipTipsDialog;
import com.alveren.youqu.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PointsTest extends AppTest {

    /** Gives the logged-in user points through the app's FansController (CHANGE_FANS_URL). */
    static void addPoints(int point) {
        // The balance is read first, so the final check holds whatever points the user already
        // had: 0 before and 150 added must read 150.
        int before = member().point;
        FansController controller = new FansController(org.robolectric.RuntimeEnvironment.getApplication());
        boolean[] done = new boolean[1];
        // The request is what 128 with the amount as a string. The reply counts as done only when
        // it is what 129, so await keeps waiting on any other reply.
        controller.setListener((what, args) -> done[0] = what == 129);
        controller.sendAsyncMessage(128, String.valueOf(point), "test");
        await(() -> done[0]);
        assertEquals(before + point, member().point);
    }

    /** The logged-in user's points and VIP time, as GET_MEMBER_INFO answers. */
    static ExtendedMemberInfo member() {
        // A one-element array lets the anonymous listener store a value that the method returns
        // after await.
        ExtendedMemberInfo[] info = new ExtendedMemberInfo[1];
        new MemberDataProvider(org.robolectric.RuntimeEnvironment.getApplication()).getExtendedMemberInfo(null, 0,
                new SimpleDataListener<ExtendedMemberInfo>() {
                    @Override
                    public void onDataResponse(String code, ExtendedMemberInfo result) {
                        info[0] = result;
                    }
                });
        // Waits for the listener to run, and a null result keeps it waiting.
        await(() -> info[0] != null);
        return info[0];
    }

    /** Clicks a view that opens ADialogUtil's exchange confirm and taps the given button. */
    static void clickAndAnswer(View view, int which) {
        // The click's clickNested result must be exactly the exchange confirm's message.
        assertEquals(List.of("是否兑换当前积分？\n注意:积分兑换后将无法回退，请确认！"), clickNested(view, which));
    }

    static View exchangeButton(Activity screen, String rule) {
        // Waits until the rule's text is shown before looking up that row's exchange button.
        await(() -> shows(screen.getWindow().getDecorView(), rule));
        return row(screen, rule).findViewById(R.id.exchange);
    }

    @Test
    public void exchangePointsForVip() {
        user("13902000001");
        addPoints(150);
        MyIntegralActivity screen = open(MyIntegralActivity.class);
        View oneDay = exchangeButton(screen, "1天会员");

        // The last toast is noted so that declining can be shown to bring no new toast text.
        String shown = toast();
        // Declining sends no exchange, so the balance stays at 150.
        clickAndAnswer(oneDay, DialogInterface.BUTTON_NEGATIVE);
        shadowIdle();
        assertEquals(shown, toast());
        assertEquals(150, member().point);

        // Confirming the one-day rule takes 150 down to 50, so that rule costs 100 and makes the
        // user VIP.
        clickAndAnswer(oneDay, DialogInterface.BUTTON_POSITIVE);
        await(() -> "兑换成功！".equals(toast()));
        ExtendedMemberInfo member = member();
        assertEquals(50, member.point);
        assertTrue(member.isVip);
    }

    /** The backend's exchange rules: the points a rule costs, and VIP time that adds up. */
    @Test
    public void exchangeRulesAndVipExpiry() {
        user("13902000002");
        addPoints(200);
        MyIntegralActivity screen = open(MyIntegralActivity.class);
        // The seven-day rule is refused at 200 points, and nothing is deducted.
        clickAndAnswer(exchangeButton(screen, "7天会员"), DialogInterface.BUTTON_POSITIVE);
        await(() -> "积分不足".equals(toast()));
        assertEquals(200, member().point);

        View oneDay = exchangeButton(screen, "1天会员");
        clickAndAnswer(oneDay, DialogInterface.BUTTON_POSITIVE);
        await(() -> "兑换成功！".equals(toast()));
        // vipLeftTime is in seconds, and one day is 86400. The lower bound leaves room for the
        // seconds that pass between the exchange and the read.
        long first = member().vipLeftTime;
        assertTrue(first > 86000 && first <= 86400);
        // Lets pending main-thread work from the first exchange finish before the second click.
        shadowIdle();
        clickAndAnswer(oneDay, DialogInterface.BUTTON_POSITIVE);
        // Two one-day exchanges at 100 each use up all 200 points. The second adds a day to the
        // time left, giving close to 2 x 86400 = 172800.
        await(() -> member().point == 0);
        long second = member().vipLeftTime;
        assertTrue(second > 172000 && second <= 172800);
    }

    @Test
    public void articlesAndDateStyles() {
        user("13902000003");
        ArticleActivity screen = open(ArticleActivity.class);
        View root = screen.getWindow().getDecorView();
        // Waits for the first article and a date style to load. shadowIdle then lets the content
        // view be filled.
        await(() -> shows(root, "早安！每一个清晨都是新的开始。") && shows(root, "yyyy.MM.dd 农历"));
        shadowIdle();
        // The selected style's pattern text comes first, and the article follows on the next line.
        assertEquals("yyyy年MM月dd日\n早安！每一个清晨都是新的开始。",
                ((TextView) screen.findViewById(R.id.content)).getText().toString());

        row(screen, "晚安").performClick();
        // Choosing the evening row replaces the article list. The second condition waits until the
        // other text is no longer shown.
        await(() -> shows(root, "晚安，愿你今夜好梦。") && !shows(root, "今天也要元气满满哦，早安！"));

        // Tapping this style opens the VIP-only dialog, and its button starts MerchListActivity.
        find(root, "yyyy.MM.dd 农历").performClick();
        shadowIdle();
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(shows(vip.getWindow().getDecorView(), "该内容为VIP专享"));
        find(vip.getWindow().getDecorView(), "开通VIP").performClick();
        Intent merch = startedBy(screen);
        assertEquals(MerchListActivity.class.getName(), merch.getComponent().getClassName());

        // The ok button passes the style pattern and the chosen article to DailySignActivity as
        // the content extra.
        screen.findViewById(R.id.ok).performClick();
        Intent daily = startedBy(screen);
        assertEquals(DailySignActivity.class.getName(), daily.getComponent().getClassName());
        assertEquals("yyyy年MM月dd日\n晚安，愿你今夜好梦。", daily.getStringExtra("content"));
    }

    @Test
    public void rewardedVideoFindsNoAd() {
        user("13902000004");
        // Both preferences are stored before the screens are opened, so the screens read them when
        // they start.
        SharePreferenceUtil.putString("config_showAd2", "0001:v>0|c=all");
        SharePreferenceUtil.putBoolean("agreement", true);
        MyIntegralActivity host = open(MyIntegralActivity.class);
        // The dialog's type 1 is passed on as the type extra of the video screen's intent.
        VipTipsDialog tips = new VipTipsDialog(host, 1);
        tips.show();
        tips.findViewById(R.id.watch_video).performClick();
        Intent video = startedBy(host);
        assertEquals(RewardedVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1, video.getIntExtra("type", 0));
        // With the agreement set, the video screen stays open, and the member's remainDownload
        // reads 3.
        RewardedVideoActivity screen = open(RewardedVideoActivity.class, video);
        shadowIdle();
        assertFalse(screen.isFinishing());
        assertEquals(3, member().remainDownload);

        SharePreferenceUtil.putBoolean("agreement", false);
        // The toast count taken first ensures that the wait below sees a new toast and not an old
        // one.
        int toasts = ShadowToast.shownToastCount();
        RewardedVideoActivity gated = open(RewardedVideoActivity.class, video);
        // The toast is shown from the activity's own thread, which may finish it first.
        await(() -> gated.isFinishing() && ShadowToast.shownToastCount() > toasts);
        assertEquals("广告加载失败，后台已关闭。",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content_tx)).getText().toString());
        looperThreadEndsAfter(RewardedVideoActivity.class, Duration.ofSeconds(5));
    }

    /** join_vip_type decides which ways to VIP the paywall offers: "1" points, "2" buying, "12" both. */
    @Test
    public void joinVipTypeSwitch() {
        MyIntegralActivity host = open(MyIntegralActivity.class);
        // Each case pairs a join_vip_type value with the button it leaves visible.
        String[][] cases = {{"1", "exchange_vip"}, {"2", "join_vip"}, {"12", "both"}};
        for (String[] c : cases) {
            SharePreferenceUtil.putString("config_join_vip_type", c[0] + ":v>0|c=all");
            // A new dialog for each case reads the config value just stored.
            VipTipsDialog tips = new VipTipsDialog(host, 3);
            tips.show();
            View exchange = tips.findViewById(R.id.exchange_vip);
            View join = tips.findViewById(R.id.join_vip);
            // Exchange shows unless the type is "2", and join shows unless it is "1", so "12"
            // shows both. The case value serves as the assertion message.
            assertEquals(c[0], !"2".equals(c[0]), exchange.getVisibility() == View.VISIBLE);
            assertEquals(c[0], !"1".equals(c[0]), join.getVisibility() == View.VISIBLE);
            (exchange.getVisibility() == View.VISIBLE ? exchange : join).performClick();
            // The visible exchange button, or join when exchange is hidden, leads to
            // MyIntegralActivity for types "1" and "12" and to MerchListActivity only for "2".
            assertEquals(("2".equals(c[0]) ? MerchListActivity.class : MyIntegralActivity.class).getName(),
                    startedBy(host).getComponent().getClassName());
        }
    }
}
