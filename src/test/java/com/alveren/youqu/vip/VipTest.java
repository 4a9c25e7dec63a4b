/*
 * Drives daily check-in and a VIP purchase through the backend, with one user per test so streaks
 * and orders do not mix. Check-in runs through two dialogs in turn. CheckInDialog shows the streak
 * and the points on offer, and its button leads to CheckInSuccessDialog with the points granted.
 * The streak test moves the backend's day through the backend.date system property and clears it
 * afterwards, so later tests see the real date.
 */
package com.alveren.youqu.vip;

import static com.alveren.youqu.message.MessageTest.row;
import static com.alveren.youqu.message.MessageTest.shadowIdle;
import static com.alveren.youqu.message.MessageTest.shows;
import static com.alveren.youqu.message.MessageTest.toast;
import static com.alveren.youqu.message.MessageTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.LocalDate;

import com.alveren.youqu.AppTest;
import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.MerchListActivity;
import com.alveren.youqu.activity.OrderActivity;
import com.alveren.youqu.ui.dialog.CheckInDialog;
import com.alveren.youqu.ui.dialog.CheckInSuccessDialog;
import com.alveren.youqu.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class VipTest extends AppTest {

    /** The main screen on its 我的 tab. */
    static MainActivity mine() {
        MainActivity main = open(MainActivity.class);
        // Idling after the tab click lets the tab's content show before the caller uses it.
        main.findViewById(R.id.mine).performClick();
        shadowIdle();
        return main;
    }

    @Test
    public void checkInOnceADay() {
        user("13970000101");
        MainActivity main = mine();
        main.findViewById(R.id.sign).performClick();
        // The dialog opens only after its data arrives, so the test waits instead of idling once.
        await(() -> ShadowDialog.getLatestDialog() instanceof CheckInDialog);
        Dialog checkIn = ShadowDialog.getLatestDialog();
        // A new user shows a streak of 0 and is offered 5 points.
        assertEquals("0", ((TextView) checkIn.findViewById(R.id.days)).getText().toString());
        assertEquals("+5", ((TextView) checkIn.findViewById(R.id.point2)).getText().toString());
        checkIn.findViewById(R.id.check_in).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CheckInSuccessDialog);
        assertEquals("5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.points)).getText().toString());
        // After success, the still-open check-in dialog updates its own day count to 1.
        assertEquals("1", ((TextView) checkIn.findViewById(R.id.days)).getText().toString());
        await(() -> shows(main.getWindow().getDecorView(), "已连续签到1天"));

        main.findViewById(R.id.sign).performClick();
        // A second press on the same day opens a new dialog, and its button is disabled with the
        // already-checked-in text.
        await(() -> ShadowDialog.getLatestDialog() instanceof CheckInDialog && ShadowDialog.getLatestDialog() != checkIn);
        TextView again = ShadowDialog.getLatestDialog().findViewById(R.id.check_in);
        assertEquals("今天已签到", again.getText().toString());
        assertFalse(again.isEnabled());
    }

    /** The backend counts consecutive days: each adds one and the points of data.json's table; a missed day starts again. */
    @Test
    public void checkInStreaks() {
        user("13970000102");
        MainActivity main = open(MainActivity.class);
        // Starting 30 days ahead keeps every simulated day after the real date.
        LocalDate first = LocalDate.now().plusDays(30);
        // Each entry is the streak shown and the points given on day d. Days 0 to 2 show 0, 1, 2
        // with 5, 5, 10. The null skips day 3, so day 4 starts again at 0 with 5.
        String[][] shownAndGiven = {{"0", "5"}, {"1", "5"}, {"2", "10"}, null, {"0", "5"}};
        try {
            for (int d = 0; d < shownAndGiven.length; d++) {
                if (shownAndGiven[d] == null) {
                    continue;
                }
                // The backend takes this property as today's date, in LocalDate's yyyy-MM-dd form.
                System.setProperty("backend.date", first.plusDays(d).toString());
                // The previous dialog is kept so the wait below accepts only a newly opened one.
                Dialog before = ShadowDialog.getLatestDialog();
                // signIn(true) opens check-in directly instead of through the 我的 tab.
                main.signIn(true);
                await(() -> ShadowDialog.getLatestDialog() instanceof CheckInDialog && ShadowDialog.getLatestDialog() != before);
                Dialog checkIn = ShadowDialog.getLatestDialog();
                assertEquals(shownAndGiven[d][0], ((TextView) checkIn.findViewById(R.id.days)).getText().toString());
                assertEquals("+" + shownAndGiven[d][1], ((TextView) checkIn.findViewById(R.id.point2)).getText().toString());
                checkIn.findViewById(R.id.check_in).performClick();
                await(() -> ShadowDialog.getLatestDialog() instanceof CheckInSuccessDialog);
                assertEquals(shownAndGiven[d][1],
                        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.points)).getText().toString());
            }
        } finally {
            // Cleared even when an assertion fails, so other tests see the real date.
            System.clearProperty("backend.date");
        }
    }

    @Test
    public void alipayOrderStaysUnpaid() {
        user("13970000103");
        MerchListActivity merch = open(MerchListActivity.class);
        // Waits for the 15.00 item to show before pressing its row's pay button.
        await(() -> shows(merch.getWindow().getDecorView(), "15.00"));
        row(merch, "15.00").findViewById(R.id.pay).performClick();
        OrderActivity order = open(OrderActivity.class, startedBy(merch));
        // Without the agreement box checked, the payment button only shows the toast asking the
        // user to read the agreement.
        order.findViewById(R.id.alipay).performClick();
        shadowIdle();
        assertEquals("请先阅读《会员服务协议》", toast());
        ((CheckBox) order.findViewById(R.id.agreement_checkbox)).setChecked(true);
        // With the box checked, the click opens a dialog, and its positive button is confirmed.
        order.findViewById(R.id.alipay).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请稍候留意订单信息更新，或与客服联系，谢谢。"));
        // The order ends in an AlertDialog with the check-later message, and an order number has
        // been stored under tradeNo.
        assertFalse(SharePreferenceUtil.getString("tradeNo").isEmpty());
    }
}
