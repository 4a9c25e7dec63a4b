/*
 * Shows one rewarded video ad and then grants its reward, choosing what happens by the "type"
 * intent extra, which defaults to 1. onCreate creates vipDataProvider before showAd runs, because
 * the ad-closed callback uses it. showAd first checks the show-ad setting, VIP status and
 * agreement state; if any check fails, it shows an error toast and finishes. Otherwise it loads
 * the ad, or shows it at once if it is ready. When the ad is closed, type 1 chains two requests:
 * getServerTime, whose result feeds addFreeDownloadTimes. Type 2 posts "adClosed" on the default
 * EventBus instead.
 */
package com.alveren.youqu.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.data.VipDataProvider;
import com.alveren.youqu.ui.dialog.YouquToast;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 激励视频
 */
public class RewardedVideoActivity extends BaseActivity{
    private String mAdUnitId = null;
    private VipDataProvider vipDataProvider;
    private int type = 1;//激励视频类型:1:增加免费下载 2:关闭后发送通知
    /**
     * First step of the type 1 reward chain: on a "success" code (any case) it passes the server's
     * Long result to addFreeDownloadTimes. On any other code or on error, no further request is
     * made and the activity is not finished here.
     */
    private IDataListener<BaseBean<Long>> getServerTimeListener = new SimpleDataListener<BaseBean<Long>>() {
        @Override
        public void onDataResponse(String code, BaseBean<Long> result) {
            LogUtil.d(TAG, "getServerTimeListener onDataResponse code:" + code);

            if ("success".equalsIgnoreCase(code)) {
                vipDataProvider.addFreeDownloadTimes(result.getResult(),addFreeDownloadTimesListener);
            }
        }

        @Override
        public void onError(Throwable tr) {
            super.onError(tr);
        }
    };

    /**
     * Second step of the reward chain: it shows the awarded count from the Integer result, or the
     * server message on failure. It calls finish on success, on failure and on error, so the
     * screen closes once the reward request is answered.
     */
    private IDataListener<BaseBean<Integer>> addFreeDownloadTimesListener = new SimpleDataListener<BaseBean<Integer>>() {
        @Override
        public void onDataResponse(String code, BaseBean<Integer> result) {
            LogUtil.d(TAG, "addFreeDownloadTimesListener onDataResponse code:" + code);

            if ("success".equalsIgnoreCase(code)) {
                new YouquToast(RewardedVideoActivity.this).showCorrectMsg("感谢观看广告\n奖励" + String.valueOf(result.getResult()) + "次免费下载次数");
                LogUtil.d(TAG,"感谢观看广告,奖励" + String.valueOf(result.getResult()) + "次免费下载次数");
            } else {
                new YouquToast(RewardedVideoActivity.this).showErrorMsg("奖励免费下载失败，"+result.getMsg());
                LogUtil.e(TAG,"奖励免费下载失败，"+result.getMsg());
            }

            finish();
        }

        @Override
        public void onError(Throwable tr) {
            new YouquToast(RewardedVideoActivity.this).showErrorMsg("奖励免费下载失败，"+tr.getMessage());
            finish();
        }
    };

    /**
     * Only message code 129 produces a toast; every other code is ignored.
     */
    private Handler FansHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 129) {
                new YouquToast(RewardedVideoActivity.this).showCorrectMsg("观看广告完成");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 1, so callers that send no type get the free-download reward.
        type = getIntent().getIntExtra("type",1);
        LogUtil.d(TAG,"type:"+type);
        setContentView(R.layout.activity_rewarded_video);
        mAdUnitId = getString(R.string.rewarded_video_ad_unit_id);
        // Must run before showAd, since onRewardedVideoAdClosed calls vipDataProvider.
        initController();
        showAd();

    }

    private void showAd(){
        // Any single condition is enough to skip the ad: the setting check with argument 3 returns
        // false, the user is VIP, or the agreement is not accepted.
        if(!Utils.isShowAd2(this,3) || isVip() || !isAgreeAgreement()){
            // The toast is shown from a new thread, so that thread needs its own Looper: prepare
            // must run before the toast is created, and loop keeps the thread alive to handle it.
            // The looper quits once the long toast (3.5 s) has been hidden, so the thread ends.
            new Thread(()->{
                Looper.prepare();
                new YouquToast(this).showErrorMsg("广告加载失败，后台已关闭。");
                finish();
                new Handler().postDelayed(() -> Looper.myLooper().quit(), 5000);
                Looper.loop();
            }).start();

            return;
        }
        ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(this, mAdUnitId);
        Map<String, Object> localExtra = new HashMap<>();
        // Hands the user id to the ad SDK under the key "user_id" before the listener is set and
        // loading starts.
        localExtra.put("user_id", getYouquUserId());
        mRewardVideoAd.setLocalExtra(localExtra);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.i(TAG, "onRewardedVideoAdLoaded");
                // Completes the load path started at the load() call below, so a freshly loaded ad
                // plays without further user action.
                mRewardVideoAd.show(RewardedVideoActivity.this);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Log.i(TAG, "onRewardedVideoAdFailed error:" + errorCode.printStackTrace());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayStart:" + "\n" + entity.toString());
                // Removes the indicator shown by showLoading just before load or show.
                hideLoading();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayEnd:" + "\n" + entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayFailed error:" + errorCode.printStackTrace());
                // A play failure toasts the error code followed by its description, then closes
                // the screen; no reward request is made.
                new YouquToast(RewardedVideoActivity.this).showErrorMsg("广告加载失败，错误信息:"+errorCode.getCode()+errorCode.getDesc());
                finish();
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdClosed:" + "\n" + entity.toString());
                // Any type other than 1 or 2 does nothing when the ad closes.
                if(type ==1) {
                    vipDataProvider.getServerTime(getServerTimeListener);
                } else if(type == 2) {
                    EventBus.getDefault().post("adClosed");
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.i(TAG, "onRewardedVideoAdPlayClicked:" + "\n" + entity.toString());
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // Only logs; the reward itself is requested when the ad closes, not here.
                Log.e(TAG, "onReward:" + "\n" + entity.toString());
            }
        });

        showLoading();

        // load() is called only when no ad is ready yet; onRewardedVideoAdLoaded then shows the
        // ad. A ready ad is shown at once.
        if (!mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.load();
        } else {
            mRewardVideoAd.show(RewardedVideoActivity.this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Also hides the loading indicator when the screen closes before playback started.
        hideLoading();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //切换为横屏
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //切换为竖屏
        }
    }

    private void initController(){
        vipDataProvider = new VipDataProvider(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back finishes the screen, and the key event is still passed to the superclass
        // afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
