/*
 * Drives the app's entry points from outside, as other apps and the system reach them. Pay results
 * are built the way the WeChat SDK delivers them, through MMessageActV2, and opened on
 * WXPayEntryActivity. The tests then check what it posts on EventBus, clears from preferences or
 * shows in dialogs. Other tests check that a home-key broadcast records time online on the backend
 * and that both FileProvider authorities serve name and size.
 */
package com.alveren.youqu.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class EntryPointTest extends LaunchTest {

    /** Subscribes like OrderActivity does, to see what the pay result posts. */
    public static class Orders {
        /**
         * Filled in arrival order by onEvent; the pay test only checks that "checkOrder" is among
         * them.
         */
        final List<String> events = new ArrayList<>();

        @Subscriber
        public void onEvent(String action) {
            events.add(action);
        }
    }

    @Test
    public void paidOrderIsChecked() {
        Orders orders = new Orders();
        // Registered before the screen opens, because the result is handled while the screen is
        // created.
        EventBus.getDefault().register(orders);
        try {
            WXPayEntryActivity screen = open(WXPayEntryActivity.class, payResult(BaseResp.ErrCode.ERR_OK, null));
            assertTrue(orders.events.contains("checkOrder"));
            assertTrue(screen.isFinishing());
        } finally {
            // The default bus outlives the test, so a subscriber left registered would keep
            // collecting events in later tests.
            EventBus.getDefault().unregister(orders);
        }
    }

    @Test
    public void cancelledOrFailedPayment() {
        // Seeded so the test can see that a cancelled payment clears the stored trade number.
        SharePreferenceUtil.putString("tradeNo", "T1391000");
        WXPayEntryActivity screen = open(WXPayEntryActivity.class, payResult(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals("", SharePreferenceUtil.getString("tradeNo"));
        assertEquals("支付已取消", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tx)).getText().toString());
        assertTrue(screen.isFinishing());
        // A failed payment with a message shows that message in an alert and keeps the screen open
        // until its positive button is tapped.
        screen = open(WXPayEntryActivity.class, payResult(BaseResp.ErrCode.ERR_COMM, "签名错误"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("签名错误", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(screen.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main loop before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void homeKeyRecordsTimeOnline() {
        String uid = newUser("13910000001");
        YouQuApplication.setIsHomeKey(false);
        // The start time is in seconds and set 60 s back, so the time online reported when the
        // home key is pressed is at least 60.
        YouQuApplication.setStartTime(String.valueOf(System.currentTimeMillis() / 1000 - 60));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The screen is paused and stopped first so the broadcast reaches an app in the
        // background, as after a real home-key press.
        main.pause().stop();
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Polls because the counter is written on the backend, not on the test thread.
        await(() -> backend.counter("online:" + uid) >= 60);
        // back in the app, the return is counted as a log-in
        main.restart().resume();
        await(() -> backend.counter("logins:" + uid) == 1);
    }

    @Test
    public void fileProvidersServeTheirFiles() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File share = new File(app.getExternalFilesDir(null), "shareData/img_1.jpg");
        File cache = new File(app.getCacheDir(), "img_2.jpg");
        for (File file : new File[]{share, cache}) {
            file.getParentFile().mkdirs();
            // Each file holds its own name as UTF-8, so its length is known: "img_1.jpg" is 9
            // bytes and describe must give "img_1.jpg 9".
            Files.write(file.toPath(), file.getName().getBytes(StandardCharsets.UTF_8));
        }
        // WechatUtils.getFileUri hands WeChat such a uri
        assertEquals("img_1.jpg " + share.length(), describe(FileProvider.getUriForFile(app, app.getPackageName() + ".wechatShare", share)));
        // The cache file goes through the other authority; each authority serves only the paths it
        // is configured for.
        assertEquals("img_2.jpg " + cache.length(), describe(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", cache)));
    }

    /** The name and size that the provider gives for a uri, as a receiving app reads them. */
    private static String describe(Uri uri) {
        // A null projection asks for the provider's default columns; try-with-resources closes the
        // cursor even when an assertion fails.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            return c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)) + " " + c.getLong(c.getColumnIndex(OpenableColumns.SIZE));
        }
    }

    /** The intent WeChat sends back with a pay result (through the SDK's own channel). */
    private static Intent payResult(int errCode, String errStr) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        resp.prepayId = "wx1391000";
        Bundle bundle = new Bundle();
        // The response fields go into the bundle that the SDK hands the entry screen.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // The send is recorded by Robolectric rather than launched, so the next started activity
        // is the very intent the screen would receive.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
