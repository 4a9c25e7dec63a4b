/*
 * Runs the launch screen: a ring counts up in 200 ms steps while an optional banner image loads,
 * then opens the splash screen. A MyHandler on the main thread drives the countdown and also
 * receives HomeController results through onModerlChanged. When the "agreement" preference is
 * true, the banner request is sent and a "key" parameter from the launching URI is read. goToMain
 * runs once the count ends, on ring tap or on a GOTO_MAIN message, and with a key it also stacks
 * the main and details screens.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alveren.youqu.ASplashActivity;
import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.bean.BannerBean;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.OnClickRingListener;
import com.alveren.youqu.ui.RingTextView;
import com.alveren.youqu.util.DesEcbUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.lang.ref.WeakReference;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class StartActivity extends BaseActivity implements IModelChangedListener {

    /**
     * Countdown range: ticks run from now (starting at 0) up to and including all.
     */
    private int all = 15;
    private int now = 0;

    private static final int RES_RING = 288;
    private static final int GOTO_MAIN = 388;

    @BindView(R.id.ads_image)
    ImageView mAdsImage;
    @BindView(R.id.ring)
    RingTextView mRing;

    private MyHandler mHandler;
    private boolean flag;
    private String key = null;


    private void handleBanner(BannerBean bean) {
        if (bean != null && "success".equals(bean.getCode())) {
            Glide.with(YouQuApplication.getContext())
                    .load(bean.getResult().getImages())
                    .apply(new RequestOptions().placeholder(R.drawable.start_bg))
                    .into(mAdsImage);
        }
    }

    /**
     * Static, with a weak reference, so queued delayed messages do not keep a finished activity in
     * memory.
     */
    static class MyHandler extends Handler {
        WeakReference<StartActivity> activity;

        public MyHandler(StartActivity activity) {
            this.activity = new WeakReference<StartActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }

            final StartActivity homeActivity = activity.get();
            // Messages that arrive after the activity is gone or destroyed are dropped.
            if (homeActivity == null || homeActivity.isDestroyed()) return;

            switch (msg.what) {
                case RES_RING:
                    // flag is set by goToMain, so pending ticks stop once the app has moved on.
                    if (homeActivity.flag) return;

                    final int value = msg.arg1;
                    // Trace: the first tick carries 0 and draws 0/15, then each tick schedules the
                    // next 200 ms later; tick 15 draws 15/15, and tick 16 exceeds all and opens
                    // the main flow, about 3.2 s after start.
                    if (value <= homeActivity.all) {
                        homeActivity.setRing(value, homeActivity.all);
                        homeActivity.now++;

                        Message message = homeActivity.mHandler.obtainMessage(RES_RING, homeActivity.now, 0);
                        homeActivity.mHandler.sendMessageDelayed(message, 200);
                    } else {
                        homeActivity.goToMain();
                    }
                    break;
                // Messages with this code carry a BannerBean in obj, which is passed to
                // handleBanner.
                case 94:
                    homeActivity.handleBanner((BannerBean) msg.obj);
                    break;
                case GOTO_MAIN:
                    homeActivity.goToMain();
                    break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
        initController();
        initView();
    }

    private void initController() {
        mHandler = new MyHandler(this);
        mController = new HomeController(this);
        mController.setListener(this);
        // Both the banner request and key parsing are skipped unless the agreement preference is
        // true, so key then stays null.
        if (SharePreferenceUtil.getBoolean("agreement", false)) {
            mController.sendAsyncMessage(93);
            Uri uri = getIntent().getData();
            if (uri != null) {
                String keyStr = uri.getQueryParameter("key");
                try {
                    // A purely numeric key is used as is; any other value goes through DesEcbUtil,
                    // and a decoding exception leaves key null.
                    key = NumberUtils.isDigits(keyStr) ? keyStr : DesEcbUtil.decodeValue("YOUR_DES_KEY", keyStr);
                    LogUtil.d(TAG, "key=" + key);
                } catch (Exception e) {
                }
            }
        }
    }

    private void initView() {
        // The first tick is delivered at once with now = 0; later ticks are scheduled by the
        // handler itself.
        mHandler.obtainMessage(RES_RING, now, 0).sendToTarget();

        mRing.setOnClickListener(new OnClickRingListener() {
            @Override
            public void onClick() {
                goToMain();
            }
        });
    }

    private void setRing(int progress, int all) {
        mRing.setProgress(progress, all);
    }

    private void goToMain() {
        // Set before starting activities, so later ring ticks return early instead of opening the
        // screens again.
        flag = true;
        if (StringUtils.isNotBlank(key)) {
            Intent splash = new Intent(this, ASplashActivity.class);
            Intent main = new Intent(this, MainActivity.class);
            Intent details = new Intent(this, DetailsActivity.class);
            details.putExtra("Content_Id", key);
            // Started together as one back stack, so leaving the details screen returns to main
            // rather than to this launch screen.
            startActivities(new Intent[]{splash, main, details});
        } else {
            startActivity(new Intent(this, ASplashActivity.class));
        }
        finish();
    }

    @Override
    public void onModerlChanged(int action, Object... objects) {
        // The controller's action code becomes the message code and its first object the payload,
        // so results are handled on the main thread by MyHandler.
        mHandler.obtainMessage(action, objects[0]).sendToTarget();
    }
}
