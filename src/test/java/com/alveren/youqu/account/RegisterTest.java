/*
 * Drives the account screens end to end against the test backend: registration reached from the
 * login screen with an SMS code, the refusals of the registration form in the order the form
 * checks them, and a password reset through the forgot-password screen. Each test taps views,
 * waits for a shown message or for a screen to finish, follows the intent that screen started, and
 * then confirms the outcome by logging in through logInReply.
 */
package com.alveren.youqu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.ForgetPwActivity;
import com.alveren.youqu.activity.LoginActivity;
import com.alveren.youqu.activity.PhoneLoginActivity;
import com.alveren.youqu.activity.RegisterActivity;
import com.alveren.youqu.activity.RegisterSuccessActivity;
import com.alveren.youqu.activity.SuccessActivity;
import com.alveren.youqu.util.SharePreferenceUtil;

import org.junit.Test;

/** Register with an SMS code, reset a forgotten password. */
public class RegisterTest extends AccountTest {

    /**
     * Sets the SMS code, the password and its repeat in one call, so each refused case below
     * states all three of its inputs.
     */
    private static void fill(RegisterActivity screen, String code, String password, String again) {
        type(screen, R.id.register_yzm_ed, code);
        type(screen, R.id.register_password_ed, password);
        type(screen, R.id.register_password_again_ed, again);
    }

    /** Taps register and waits for the given message. */
    private static void refused(RegisterActivity screen, String message) {
        // Only taps register and waits for the message; the screen stays open, so the next case
        // reuses the same form.
        click(screen, R.id.register_btn);
        await(() -> message.equals(shownMessage()));
    }

    @Test
    public void registersWithAnSmsCode() {
        SharePreferenceUtil.putBoolean("agreement", true);
        LoginActivity login = open(LoginActivity.class);
        assertEquals("注册", ((TextView) login.findViewById(R.id.right_btn)).getText().toString());
        click(login, R.id.right_btn);
        RegisterActivity register = open(RegisterActivity.class, startedBy(login));
        type(register, R.id.phone_input, "13920000101");
        click(register, R.id.register_yzmbtn);
        // The button reads 60s right after the tap, before the sent message is awaited, so the
        // countdown starts without waiting for the server's reply.
        assertEquals("60s", ((TextView) register.findViewById(R.id.register_yzmbtn)).getText().toString());
        await(() -> "验证码已发送".equals(shownMessage()));
        // The code is the one the backend issued to this phone, read back from it.
        fill(register, backend.smsCode("13920000101"), "abc12345", "abc12345");
        ((CheckBox) register.findViewById(R.id.agree)).setChecked(true);
        click(register, R.id.register_btn);
        await(register::isFinishing);
        Intent next = startedBy(register);
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        // Registration stores the new uid and the phone number in preferences.
        assertFalse(SharePreferenceUtil.getString("uid").isEmpty());
        assertEquals("13920000101", SharePreferenceUtil.getString("mobile"));
        open(RegisterSuccessActivity.class, next);
        // Logging in with the new phone and password proves the account was created with that
        // password.
        assertEquals("success", logInReply("13920000101", "abc12345").getCode());
    }

    @Test
    public void registrationMistakesAreRefused() {
        RegisterActivity register = open(RegisterActivity.class);
        click(register, R.id.register_yzmbtn);
        await(() -> "手机号码不能为空".equals(shownMessage()));
        // A refused empty phone leaves the code button enabled, with no countdown.
        assertTrue(register.findViewById(R.id.register_yzmbtn).isEnabled());

        type(register, R.id.phone_input, "13920000102");
        fill(register, "123456", "abc12345", "abc12345");
        // The agreement is checked before the fields: with every field filled but the box
        // unticked, this message comes first.
        refused(register, "请先阅读并勾选同意《用户协议》内容。");
        ((CheckBox) register.findViewById(R.id.agree)).setChecked(true);
        fill(register, "", "abc12345", "abc12345");
        refused(register, "抱歉，所有输入框不能为空");
        fill(register, "123456", "abc12345", "abc12346");
        refused(register, "抱歉，两次新密码不一致");
        fill(register, "123456", "abcdef", "abcdef");
        refused(register, "抱歉，密码必须同时包含字母和数字");
        // a1 holds both a letter and a digit, so it passes the mix check and is refused only for
        // its length; abcdef above has six letters and fails the mix check.
        fill(register, "123456", "a1", "a1");
        refused(register, "抱歉，密码必须6个字符以上");
        // a code the backend never sent
        fill(register, "000000", "abc12345", "abc12345");
        refused(register, "验证码错误");
        // No refused attempt stored a uid.
        assertTrue(SharePreferenceUtil.getString("uid").isEmpty());
    }

    @Test
    public void resetsAForgottenPassword() {
        signUp("13920000111", "abc12345");
        PhoneLoginActivity phone = open(PhoneLoginActivity.class);
        click(phone, R.id.forget_pwd);
        ForgetPwActivity forget = open(ForgetPwActivity.class, startedBy(phone));
        click(forget, R.id.get_code_btn);
        await(() -> "抱歉，手机号码不能为空".equals(shownMessage()));
        type(forget, R.id.phone_ed, "13920000111");
        click(forget, R.id.complete_btn);
        // With only the phone filled, completing is refused for empty data.
        await(() -> "抱歉，数据不能为空".equals(shownMessage()));

        click(forget, R.id.get_code_btn);
        await(() -> "验证码已发送".equals(shownMessage()));
        type(forget, R.id.code_ed, backend.smsCode("13920000111"));
        type(forget, R.id.new_password_ed, "abcdef");
        type(forget, R.id.again_password_ed, "abcdef");
        click(forget, R.id.complete_btn);
        // The reset form applies the same letter-and-digit rule as registration.
        await(() -> "抱歉，密码必须同时包含字母和数字".equals(shownMessage()));
        type(forget, R.id.new_password_ed, "xyz98765");
        type(forget, R.id.again_password_ed, "xyz98765");
        click(forget, R.id.complete_btn);
        await(forget::isFinishing);
        assertEquals(SuccessActivity.class.getName(), startedBy(forget).getComponent().getClassName());
        assertEquals("success", logInReply("13920000111", "xyz98765").getCode());
        // After the reset the old password is refused with this message.
        assertEquals("账号或密码错误", logInReply("13920000111", "abc12345").getMsg());
    }
}
