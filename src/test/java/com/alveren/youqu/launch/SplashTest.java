package com.alveren.youqu.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alveren.youqu.ASplashActivity;
import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.WebActivity;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * ASplashActivity.onCreate ends the process unless the package is signed with its maker's key,
 * and that check stays: these tests begin behind it, on a splash screen that was built but not
 * created, by handing its handler the messages that onCreate posts (the consent dialog, the jump
 * to Main) or by running its showAd() with the screen's layout bound, as onCreate does once the
 * user has agreed.
 */
public class SplashTest extends LaunchTest {

    @Test
    public void agreeingStoresConsentAndOpensMain() throws Exception {
        agree(false);
        ASplashActivity splash = consentDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        assertTrue(SharePreferenceUtil.getBoolean("agreement", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MainActivity.class.getName(), startedBy(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void consentDialogLinksAndDisagree() throws Exception {
        agree(false);
        ASplashActivity splash = consentDialog();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        List<String> pages = new ArrayList<>();
        for (ClickableSpan link : links) {
            link.onClick(content);
            Intent page = startedBy(splash);
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            pages.add(page.getStringExtra("url"));
        }
        assertEquals(Arrays.asList("http://app.example/j/html/agreement.html", "http://app.example/j/html/privacyPolicy.html"), pages);
        // disagreeing on the huawei channel closes the app
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
        assertTrue(splash.isFinishing());
        assertNull(startedBy(splash));
        // elsewhere it goes on to Main without consent
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("CHANNEL", "xiaomi");
        splash = consentDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
        assertFalse(SharePreferenceUtil.getBoolean("agreement", true));
        assertEquals(MainActivity.class.getName(), startedBy(splash).getComponent().getClassName());
    }

    @Test
    public void splashAdFollowsTheConfig() throws Exception {
        agree(true);
        awaitConfig();
        // ads off (bit 0): Main after 5 s
        showAd2("0111:v>0|c=all");
        ASplashActivity splash = showAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(startedBy(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), startedBy(splash).getComponent().getClassName());
        // ads on: the TopOn splash answers no ad, and Main opens at once, once
        showAd2("1000:v>0|c=all");
        splash = showAd();
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), startedBy(splash).getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(startedBy(splash));
    }

    /** A splash screen behind the check, with the consent dialog its onCreate posts shown. */
    private static ASplashActivity consentDialog() throws Exception {
        ASplashActivity splash = Robolectric.buildActivity(ASplashActivity.class).get();
        Field field = ASplashActivity.class.getDeclaredField("handler");
        field.setAccessible(true);
        ((Handler) field.get(splash)).sendEmptyMessage(2);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return splash;
    }

    /** A splash screen behind the check, its layout bound, running what onCreate does once agreed. */
    private static ASplashActivity showAd() throws Exception {
        ASplashActivity splash = Robolectric.buildActivity(ASplashActivity.class).get();
        splash.setContentView(R.layout.activity_asplash);
        butterknife.ButterKnife.bind(splash);
        Method showAd = ASplashActivity.class.getDeclaredMethod("showAd");
        showAd.setAccessible(true);
        showAd.invoke(splash);
        return splash;
    }
}
