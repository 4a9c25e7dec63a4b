/*
 * Lets the user load, show and check a rewarded video ad from three buttons. onCreate registers
 * the app id with the ad SDK, builds one RewardVideoAd whose listener only logs each callback,
 * then wires the buttons to that single shared ad object. onPause and onResume forward the
 * activity's lifecycle to the ad.
 */
package com.alveren.youqu;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.mobad.video.XAdManager;
import com.baidu.mobads.rewardvideo.RewardVideoAd;

public class RewardVideoActivity extends Activity {

    public static final String TAG = "RewardVideoActivity";
    private String mAdPlaceId = "YOUR_AD_PLACE_ID";// 激励视频广告位id

    public RewardVideoAd mRewardVideoAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_video);

        // The app id is registered before the RewardVideoAd is constructed, so it is set by the
        // time the ad is created and loaded.
        XAdManager.getInstance(this).setAppSid("YOUR_APP_SID");

        // The ad object lives in a field so the button handlers and the lifecycle methods all act
        // on this same instance.
        mRewardVideoAd = new RewardVideoAd(this, mAdPlaceId, new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onVideoDownloadSuccess() {
                // 视频下载完成
                Log.i(TAG, "onVideoDownloadSuccess,isReady=" + mRewardVideoAd.isReady());
            }

            @Override
            public void onVideoDownloadFailed() {
                // 视频下载失败
                Log.i(TAG, "onVideoDownloadFailed");
            }

            @Override
            public void playCompletion() {
                // 视频播放完成
                Log.i(TAG, "playCompletion");
            }

            @Override
            public void onAdShow() {
                // 激励视频的广告页被打开
                Log.i(TAG, "onAdShow");
            }

            @Override
            public void onAdClick() {
                // 激励视频广告被点击
                Log.i(TAG, "onAdClick");
            }

            @Override
            public void onAdClose(float v) {
                // 激励视频被关闭
                Log.i(TAG, "onAdClose" + v);
            }

            @Override
            public void onAdFailed(String s) {
                // 激励视频物料加载失败
                Log.i(TAG, "onAdFailed");
            }
        });

        ((Button) findViewById(R.id.btn_load)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRewardVideoAd.load();
            }
        });

        ((Button) findViewById(R.id.btn_show)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRewardVideoAd.show();
            }
        });

        ((Button) findViewById(R.id.is_ready)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast text ends with the boolean from isReady, for example 可用广告false.
                Toast.makeText(RewardVideoActivity.this, "可用广告" + mRewardVideoAd.isReady(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check means pause is only forwarded when an ad object exists.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRewardVideoAd != null) {
            mRewardVideoAd.resume();
        }
    }
}
