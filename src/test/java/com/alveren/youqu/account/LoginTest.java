/*
 * Covers log-in by phone and password, log-in by WeChat, and the prompt shown when a session is
 * replaced elsewhere. Phone log-in runs through the real screens and is judged on the uid, mobile
 * and session_id preferences. For WeChat, answers are built with the SDK's own sender or fed
 * straight to WXEntryActivity's onModerlChanged. A second log-in through logInReply replaces the
 * stored session on the backend, and the next screen load detects it.
 */
package com.alveren.youqu.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.InfoActivity;
import com.alveren.youqu.activity.LoginActivity;
import com.alveren.youqu.activity.PhoneLoginActivity;
import com.alveren.youqu.bean.WeChatMsgBean;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in with phone and password, with WeChat, and again when the session ends. */
public class LoginTest extends AccountTest {

    @Test
    public void logsInFromTheLoginScreenWithPhoneAndPassword() {
        signUp("13920000001", "abc12345");
        // The agreement flag is set before the login screen opens, as the WeChat test also does.
        SharePreferenceUtil.putBoolean("agreement", true);
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.phone_login);
        // The phone screen is opened from the intent the login screen started.
        PhoneLoginActivity phone = open(PhoneLoginActivity.class, startedBy(login));
        type(phone, R.id.phone_input, "13920000001");
        type(phone, R.id.pwd_input, "abc12345");
        click(phone, R.id.login_btn);
        // A successful log-in finishes the phone screen and stores uid, mobile and session.
        await(phone::isFinishing);
        assertFalse(SharePreferenceUtil.getString("uid").isEmpty());
        assertEquals("13920000001", SharePreferenceUtil.getString("mobile"));
        assertFalse(SharePreferenceUtil.getString("session_id").isEmpty());
        assertEquals("登录成功", shownMessage());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        signUp("13920000002", "abc12345");
        PhoneLoginActivity phone = open(PhoneLoginActivity.class);
        type(phone, R.id.phone_input, "13920000002");
        // A whitespace-only password is treated as empty, so the blank-field message shows.
        type(phone, R.id.pwd_input, "  ");
        click(phone, R.id.login_btn);
        await(() -> "账号或密码不能为空".equals(shownMessage()));

        // A wrong password is refused; nothing is stored and the screen stays open.
        type(phone, R.id.pwd_input, "abc99999");
        click(phone, R.id.login_btn);
        await(() -> "账号或密码错误".equals(shownMessage()));
        assertTrue(SharePreferenceUtil.getString("uid").isEmpty());
        assertFalse(phone.isFinishing());
    }

    /** The intent WeChat hands back to the app's WXEntryActivity, made by the SDK. */
    private static Intent fromWeChat(BaseResp resp) {
        // The response is written into a bundle in the SDK's own format, then MMessageActV2 sends
        // it to WXEntryActivity.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = "com.tencent.mm.openapi.token";
        args.bundle = bundle;
        // The SDK starts an activity on the application, which Robolectric records, and
        // getNextStartedActivity reads that intent back.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // WeChat marks what it sends with its token
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    @Test
    public void weChatLogIn() {
        SharePreferenceUtil.putBoolean("agreement", true);
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.wechat_login);
        // Both entry points show only the install-WeChat toast, which is asserted once from each
        // screen.
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        PhoneLoginActivity phone = open(PhoneLoginActivity.class);
        // The toast is reset so the second assertion reads the phone screen's toast rather than
        // the one left from the login screen.
        ShadowToast.reset();
        click(phone, R.id.other_login);
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());

        // WeChat answers that the user cancelled
        SendAuth.Resp cancelled = new SendAuth.Resp();
        // A cancelled auth makes WXEntryActivity toast failure and finish.
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXEntryActivity entry = open(WXEntryActivity.class, fromWeChat(cancelled));
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        // WeChat's user info (its own API's reply, 76) logs in through WX_LOGIN (77 → 78)
        WeChatMsgBean info = new Gson().fromJson("{\"openid\":\"o13920000021\",\"unionid\":\"u13920000021\",\"nickname\":\"微信用户\","
                + "\"sex\":1,\"headimgurl\":\"\",\"province\":\"广东\",\"city\":\"深圳\"}", WeChatMsgBean.class);
        entry = open(WXEntryActivity.class);
        // The user info is handed straight to the activity, with no request made to WeChat.
        entry.onModerlChanged(76, info);
        await(() -> !SharePreferenceUtil.getString("uid").isEmpty());
        String uid = SharePreferenceUtil.getString("uid");
        assertFalse(SharePreferenceUtil.getString("session_id").isEmpty());
        // A WeChat user has no mobile, so that preference stays blank.
        assertEquals("", SharePreferenceUtil.getString("mobile"));
        assertTrue(entry.isFinishing());
        // the same WeChat account comes back to the same user
        SharePreferenceUtil.putString("uid", "");
        entry = open(WXEntryActivity.class);
        entry.onModerlChanged(76, info);
        await(() -> !SharePreferenceUtil.getString("uid").isEmpty());
        assertEquals(uid, SharePreferenceUtil.getString("uid"));
    }

    @Test
    public void aSessionEndedElsewhereAsksToLogInAgain() {
        newUser("13920000031");
        // Keeps the session saved by newUser to show it is left in place when the backend ends it.
        String stale = SharePreferenceUtil.getString("session_id");
        // the same account logs in on another device
        assertEquals("success", logInReply("13920000031", "abc12345").getCode());
        // Opening the profile makes the app clear uid, keep session_id, and ask in a dialog
        // whether to log in again.
        open(InfoActivity.class);
        await(() -> SharePreferenceUtil.getString("uid").isEmpty());
        assertEquals(stale, SharePreferenceUtil.getString("session_id"));
        assertTrue(inDialog("您的账号未登录或已在别处登录，是否重新登录？") != null);
        // Confirming the dialog starts LoginActivity.
        tap("确定");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
