/*
 * Drives the account settings screens against the backend. Each test creates or logs in a user and
 * reaches AccountSetActivity through SetUpActivity. It then taps, types and answers dialogs,
 * waiting on the message shown or on the screen finishing. Results are checked against the stored
 * preferences, the intent each screen started, and fresh log-ins sent through logInReply, so a
 * change only counts once the backend honours it.
 */
package com.alveren.youqu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.AccountSetActivity;
import com.alveren.youqu.activity.BindPhoneActivity;
import com.alveren.youqu.activity.InfoActivity;
import com.alveren.youqu.activity.LoginActivity;
import com.alveren.youqu.activity.ModifyPwActivity;
import com.alveren.youqu.activity.SetUpActivity;
import com.alveren.youqu.activity.SuccessActivity;
import com.alveren.youqu.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Change password, bind or change phone, log out, delete the account. */
public class AccountSetTest extends AccountTest {

    /**
     * Opens the settings screen, taps the account row and opens the activity that tap started, so
     * the returned screen carries the intent SetUpActivity built rather than a bare one.
     */
    private static AccountSetActivity accountSet() {
        SetUpActivity setUp = open(SetUpActivity.class);
        click(setUp, R.id.account_layout);
        return open(AccountSetActivity.class, startedBy(setUp));
    }

    /**
     * Fills the old, new and repeat fields, with new and repeat always equal here, and submits. It
     * then waits until the ToastDialog shows the expected text. It is used only for refusals, so
     * the same screen instance stays usable for the next call.
     */
    private static void modify(ModifyPwActivity screen, String old, String password, String message) {
        type(screen, R.id.password_ed, old);
        type(screen, R.id.new_password_ed, password);
        type(screen, R.id.again_password_ed, password);
        click(screen, R.id.submit_btn);
        await(() -> message.equals(shownMessage()));
    }

    @Test
    public void changesThePassword() {
        newUser("13920000201");
        AccountSetActivity account = accountSet();
        click(account, R.id.modify_password_layout);
        ModifyPwActivity modify = open(ModifyPwActivity.class, startedBy(account));
        // The refusals are checked in turn on one screen: an empty old password, a two-character
        // new password, then a wrong old password.
        modify(modify, "", "abc54321", "抱歉，密码不能为空");
        modify(modify, "abc12345", "a1", "抱歉，密码必须6个字符以上");
        modify(modify, "abc99999", "abc54321", "原密码错误");
        // Only the old field is retyped, because new and repeat still hold abc54321 from the last
        // modify call, so this submit changes the password to it.
        type(modify, R.id.password_ed, "abc12345");
        click(modify, R.id.submit_btn);
        await(modify::isFinishing);
        assertEquals(SuccessActivity.class.getName(), startedBy(modify).getComponent().getClassName());
        // The new password logs in, which shows the change reached the backend and not just the
        // screen.
        assertEquals("success", logInReply("13920000201", "abc54321").getCode());
    }

    @Test
    public void changesThePhoneNumber() {
        newUser("13920000211");
        AccountSetActivity account = accountSet();
        assertEquals("13920000211", ((TextView) account.findViewById(R.id.phone_tx)).getText().toString());
        click(account, R.id.bind_phone_layout);
        Intent intent = startedBy(account);
        // The extra 0 is what leads BindPhoneActivity to show the change-number title checked
        // below.
        assertEquals(0, intent.getIntExtra("BindPhone_Type", -1));
        BindPhoneActivity bind = open(BindPhoneActivity.class, intent);
        assertEquals("修改手机号码", ((TextView) bind.findViewById(R.id.title_tx)).getText().toString());
        type(bind, R.id.phone_ed, "13920000212");
        // Submitting before any code was requested is refused with the empty-code message.
        click(bind, R.id.complete_btn);
        await(() -> "抱歉，手机验证码不能为空".equals(shownMessage()));
        click(bind, R.id.get_code_btn);
        await(() -> "验证码已发送".equals(shownMessage()));
        // The code typed is the one the backend issued for the new number.
        type(bind, R.id.code_ed, backend.smsCode("13920000212"));
        click(bind, R.id.complete_btn);
        await(bind::isFinishing);
        Intent success = startedBy(bind);
        // Type 2 selects the phone-changed text asserted on the opened success screen.
        assertEquals(2, success.getIntExtra("SuccessActivity_Type", 0));
        assertEquals("修改手机号码成功", ((TextView) open(SuccessActivity.class, success).findViewById(R.id.type_tx)).getText().toString());
        // With the unchanged password, the new number must log in and the old number must now be
        // refused.
        assertEquals("success", logInReply("13920000212", "abc12345").getCode());
        assertEquals("账号或密码错误", logInReply("13920000211", "abc12345").getMsg());
    }

    /**
     * After either log-out path, every session key is blank and admin_type is back to 0.
     */
    private static void assertLoggedOut() {
        assertEquals("", SharePreferenceUtil.getString("uid"));
        assertEquals("", SharePreferenceUtil.getString("mobile"));
        assertEquals("", SharePreferenceUtil.getString("session_id"));
        assertEquals(0, SharePreferenceUtil.getInt("admin_type"));
    }

    @Test
    public void logsOutFromProfileAndFromAccountSettings() {
        // The admin account sets admin_type to 1, so the later 0 shows the value was cleared
        // rather than never set.
        logIn("13800000000", "admin123");
        assertEquals(1, SharePreferenceUtil.getInt("admin_type"));
        // Logging out from the profile screen finishes it and starts LoginActivity.
        InfoActivity info = open(InfoActivity.class);
        click(info, R.id.exit_login);
        assertLoggedOut();
        assertTrue(info.isFinishing());
        assertEquals(LoginActivity.class.getName(), startedBy(info).getComponent().getClassName());

        // Second path: the account screen sends the user to MainActivity with CLEAR_TOP, which
        // drops the screens stacked above it.
        logIn("13800000000", "admin123");
        AccountSetActivity account = accountSet();
        click(account, R.id.logout);
        assertLoggedOut();
        Intent main = startedBy(account);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * Presses a button of the AlertDialog shown last. Each confirm becomes the latest dialog, so
     * the calls must follow the dialog order.
     */
    private static void answer(int button) {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    @Test
    public void deletesTheAccountAfterTwoConfirms() {
        newUser("13920000221");
        AccountSetActivity account = accountSet();
        // cancelling at either confirm keeps the account
        click(account, R.id.delete_account);
        // A negative answer at the first dialog ends the attempt, so the next tap starts again at
        // a fresh first confirm.
        answer(DialogInterface.BUTTON_NEGATIVE);
        click(account, R.id.delete_account);
        answer(DialogInterface.BUTTON_POSITIVE);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // A uid that is still set shows that neither cancel logged the user out.
        assertFalse(SharePreferenceUtil.getString("uid").isEmpty());

        click(account, R.id.delete_account);
        answer(DialogInterface.BUTTON_POSITIVE);
        // With both confirms accepted, the result arrives later as a third AlertDialog, so the
        // wait polls its message view until the text starts with the deleted notice.
        answer(DialogInterface.BUTTON_POSITIVE);
        await(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().startsWith("账号已注销"));
        // Accepting that notice is what clears the session and starts MainActivity.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertLoggedOut();
        assertEquals(MainActivity.class.getName(), startedBy(account).getComponent().getClassName());
        // The deleted number can no longer log in.
        assertEquals("账号或密码错误", logInReply("13920000221", "abc12345").getMsg());
    }
}
