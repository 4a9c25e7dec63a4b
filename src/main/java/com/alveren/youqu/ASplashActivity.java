/*
 * Runs the launch screen: it checks the app's signing signature and debug state, then either asks
 * for agreement to the privacy terms or shows a splash ad. Most paths end in jump, which finishes
 * this screen and opens MainActivity. The shared handler carries both steps:
 * SHOW_AGREEMENT_AND_PRIVACY_POLICY_DIALOG builds the dialog, whose accept button initialises the
 * analytics and ad SDKs, and a delayed JUMP_TO_MAIN acts as a fallback timer. showAd sizes the ads
 * container to the screen, queues that timer and loads or shows an ATSplashAd. Its listener
 * cancels the timer once the ad shows or is clicked, and jumps when the ad fails or is dismissed.
 */
package com.alveren.youqu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.alveren.youqu.ui.dialog.AgreementAndPrivacyPolicyDialog;
import com.alveren.youqu.util.ApplySigningUtils;
import com.alveren.youqu.util.DebuggerUtils;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.MD5;
import com.alveren.youqu.util.MediationNativeAdUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.Utils;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

/**
 *  第三方开屏广告
 */
public class ASplashActivity extends AppCompatActivity {
    private final String TAG = ASplashActivity.class.getSimpleName();
    /**
     * Message codes for the handler; a delayed JUMP_TO_MAIN leaves the screen if no ad callback
     * has done so first.
     */
    private final int JUMP_TO_MAIN = 1;
    private final int SHOW_AGREEMENT_AND_PRIVACY_POLICY_DIALOG = 2;
    @BindView(R.id.ads)
    FrameLayout ads;//splash容器
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so the
     * dialog and navigation run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case JUMP_TO_MAIN:
                    jump();
                    break;
                case SHOW_AGREEMENT_AND_PRIVACY_POLICY_DIALOG:
                    AgreementAndPrivacyPolicyDialog agreementAndPrivacyPolicyDialog = new AgreementAndPrivacyPolicyDialog(ASplashActivity.this,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The decline button: on the named channel the activity only
                                    // finishes, without opening MainActivity. On any other channel
                                    // the refusal is stored as agreement=false and the user still
                                    // goes on to MainActivity, with neither SDK initialised here.
                                    dialog.dismiss();
                                    //退出app or 跳转到主页面
                                    if ("huawei".equals(YouQuApplication.getChannelName())) {
                                        finish();
                                    } else {
                                        //表明不同意隐私政策
                                        SharePreferenceUtil.putBoolean("agreement", false);
                                        jump();
                                    }

                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Storing true lets the next launch skip the dialog and go
                                    // straight to showAd in onCreate; in this class the SDKs are
                                    // initialised only after consent.
                                    SharePreferenceUtil.putBoolean("agreement", true);
                                    //初始化SDK
                                    UMConfigure.init(ASplashActivity.this, "YOUR_UMENG_APP_KEY", Utils.getAppMetaData(ASplashActivity.this, "CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "");
                                    String channel = YouQuApplication.getChannelName();
                                    ATSDK.init(ASplashActivity.this,getString(R.string.ad_app_id) , getString(R.string.ad_app_key));
                                    //仅小米渠道开启网络日志
                                    ATSDK.setChannel(channel);
                                    // Logging is on only when the channel equals the named string,
                                    // ignoring case; any other value, null included, turns it off.
                                    ATSDK.setNetworkLogDebug("xiaomi".equalsIgnoreCase(channel));
                                    jump();
                                }

                            });

                    // The message can be handled after the activity has been destroyed, and a
                    // dialog needs a live activity window, so it is shown only while the activity
                    // is alive.
                    if (!isDestroyed()) {
                        agreementAndPrivacyPolicyDialog.show();
                    }
                    break;
            }

            super.handleMessage(msg);
        }
    };
    private String adUnitId;//广告id
    private ATSplashAd splashAd;//topon

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asplash);
        ButterKnife.bind(this);
        adUnitId = getString(R.string.splash_ad_unit_id);
        //如果签名校验不通过退出程序
        String key = MD5.hash(ApplySigningUtils.getRawSignatureStr(ASplashActivity.this, getPackageName()));
        // The MD5 of the raw signing signature must equal this fixed digest; with any other
        // signature the process exits at once, before the agreement check or any ad work.
        if (!"863fc92c2e679b392e68a57c3a7a6555".equals(key))
            System.exit(0);

        DebuggerUtils.isDebuggable(this);
        DebuggerUtils.checkDebuggableInNotDebugModel(this);

        //尚未同意协议时先弹出协议与隐私政策对话框
        if (!SharePreferenceUtil.getBoolean("agreement", false)) {
            // The dialog is posted rather than shown directly, so it appears after onCreate
            // returns. showAd is not called in this launch: both buttons end in jump or finish.
            handler.sendEmptyMessage(SHOW_AGREEMENT_AND_PRIVACY_POLICY_DIALOG);
        } else {
            //显示广告
            showAd();
        }
    }

    /**
     * Supplies the view used when the splash ad comes from a native ad source. It keeps the
     * application context so that it does not hold on to this activity.
     */
    public static class NativeAdCustomRender implements ATNativeAdCustomRender {
        private Context context;

        public NativeAdCustomRender(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public View getMediationViewFromNativeAd(ATNativeAdInfo atNativeAdInfo, ATAdInfo atAdInfo) {
            return MediationNativeAdUtil.getViewFromNativeAd(context,atNativeAdInfo,atAdInfo,false);
        }
    }

    /**
     * 用户点击广告
     */
    public boolean canJumpImmediately = false;

    /**
     * The first call only sets the flag; a call made when the flag is already true finishes and
     * opens MainActivity. It is reached only from onResume, and only once the flag is true.
     */
    private void jumpWhenCanClick() {

        LogUtil.d(TAG, "canJumpImmediately:" + canJumpImmediately);

        if (canJumpImmediately) {
            finish();
            startActivity(new Intent(this, MainActivity.class));
        } else {
            canJumpImmediately = true;
        }

    }

    /**
     * The shared exit used by the timer message, the dialog buttons and the ad callbacks.
     */
    private void jump() {
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

    private void showAd() {
        // When isShowAd2 is false, no ad is requested and only the 5000 ms timer is queued, so the
        // empty splash screen stays for 5 seconds before jump.
        boolean isShow = Utils.isShowAd2(this,0);
        if (!isShow) {
            //5秒超时
            handler.sendEmptyMessageDelayed(JUMP_TO_MAIN, 5000);
            return;
        } else {
            //十秒超时
            handler.sendEmptyMessageDelayed(JUMP_TO_MAIN, 10000);
        }

        // The container takes the full display size in pixels, and the same values are passed
        // below as key_width and key_height so the ad is requested at that size.
        ViewGroup.LayoutParams layoutParams = ads.getLayoutParams();

        //获取屏幕方向
        int orientation = getResources().getConfiguration().orientation;
        //横屏
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Locking to the sensor variant of the current orientation keeps the sizes computed
            // here valid while the ad shows; for example, a 1080x2340 portrait display gives a
            // 1080 by 2340 container.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;

        } else {

            // Any other reported orientation, such as undefined, is handled as portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().heightPixels;

        }
        ATSplashExListener listener = new ATSplashExListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                LogUtil.d(TAG, "onAdLoaded");
                // A load flagged as timed out is not shown; the timeout callback takes care of
                // leaving the screen.
                if (!isTimeout) {
                    splashAd.show(ASplashActivity.this, ads);
                }

            }

            @Override
            public void onAdLoadTimeout() {
                //接口超时 跳转首页 and 移除handler消息
                handler.removeMessages(JUMP_TO_MAIN);
                jump();

            }

            @Override
            public void onNoAdError(AdError adError) {
                LogUtil.d(TAG, "onNoAdError");
                //移除handle消息 and 跳转到首页
                handler.removeMessages(JUMP_TO_MAIN);
                jump();
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                LogUtil.d(TAG, "onAdShow");
                //移除handle消息
                handler.removeMessages(JUMP_TO_MAIN);

            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                LogUtil.d(TAG, "onAdClick");
                // A click also cancels the timer; if it takes the user to another screen, onResume
                // on return performs the exit.
                handler.removeMessages(JUMP_TO_MAIN);
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                LogUtil.d(TAG, "onAdDismiss");
                jump();
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }
        };

        // The last argument is the SDK fetch timeout of 5000 ms, shorter than the 10000 ms
        // fallback message, so onAdLoadTimeout normally arrives before the handler timer.
        splashAd = new ATSplashAd(this, adUnitId, listener, 5000);
        splashAd.setNativeAdCustomRender(new NativeAdCustomRender(this));
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", layoutParams.width);
        localMap.put("key_height", layoutParams.height);

        splashAd.setLocalExtra(localMap);
        // A cached ad that is already ready is shown at once; otherwise loadAd starts a request
        // and onAdLoaded shows the result.
        if (splashAd.checkAdStatus().isReady()) {
            Log.i(TAG, "SplashAd is ready to show.");
            splashAd.show(this, ads);
        } else {
            Log.i(TAG, "SplashAd isn't ready to show, start to request.");
            splashAd.loadAd();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back and Home key events here, so they do not close the splash
        // screen through onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume:" + canJumpImmediately);
        // The flag starts false, so the first onResume only sets it to true. A later onResume, for
        // instance after an ad click opened another screen, calls jumpWhenCanClick; it sees true
        // and opens MainActivity.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause:" + canJumpImmediately);
        // Leaving the foreground cancels the fallback timer so no jump fires in the background;
        // the exit is then left to onResume.
        handler.removeMessages(JUMP_TO_MAIN);
    }


}
