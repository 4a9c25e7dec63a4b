/*
 * Shows one emoji item passed in the intent under "emoji", loads its full detail, and for content
 * types 1 and 3 also loads a list of similar groups; the user can save, share or leave. init runs
 * from onCreate after the views are bound. It reads the intent item, shows the buttons for its
 * type, then starts the detail and recommendation requests, whose callbacks fill the two adapters.
 * The emoji field starts as the intent item and is replaced by the loaded detail; save,
 * shareToWechat and loadAd all read it. loadAd runs on every onResume and rebuilds the banner in
 * one of two slots chosen by content type.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.alveren.youqu.MainActivity;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.EmojiDetailRecyclerViewAdapter;
import com.alveren.youqu.adapter.EmojiIndexRecyclerViewAdapter;
import com.alveren.youqu.bean.EmojiGroup;
import com.alveren.youqu.data.EmojiDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.ui.NoLastDividerItemDecoration;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.DownManagerUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.Utils;
import com.alveren.youqu.util.WechatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so a single onClick handles the bound buttons, and the same
 * listener can be handed to the detail adapter.
 */
public class EmojiDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.scroll_view)
    public NestedScrollView mScrollView;
    @BindView(R.id.list)
    public RecyclerView mList;
    @BindView(R.id.recommend_list)
    public RecyclerView mRecommendList;
    @BindView(R.id.save_single)
    public View mSaveSingle;
    @BindView(R.id.save_all)
    public View mSaveAll;
    @BindView(R.id.share_to_wechat)
    public View mShareToWechat;
    /**
     * Fed by the detail callback: one item for types 1 and 3, the whole image list for type 2.
     */
    private EmojiDetailRecyclerViewAdapter mAdapter;
    /**
     * Created only for types 1 and 3, so it stays null for other types.
     */
    private EmojiIndexRecyclerViewAdapter mRecommendAdapter;
    @BindView(R.id.adView1)
    FrameLayout mAdView1;
    @BindView(R.id.adView2)
    FrameLayout mAdView2;
    private EmojiDataProvider emojiDataProvider;
    /**
     * Holds the intent item until the detail request answers, then the loaded detail.
     */
    private EmojiGroup.Emoji emoji;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_detail);
        // Binding must happen before init, because init reads and changes the bound views right
        // away.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        emojiDataProvider = new EmojiDataProvider(this);
        //获取传入的表情
        emoji = (EmojiGroup.Emoji) getIntent().getSerializableExtra("emoji");
        // With no extra there is nothing to load, so the screen shows an error and closes; the
        // return stops the later calls from dereferencing null.
        if (emoji == null) {
            new ToastDialog(this).showErrorMsg("参数错误");
            finish();
            return;
        }
        // Types 1 and 3 show save-single and share, and type 2 shows its title and save-all; any
        // other type shows none of these buttons.
        if (emoji.getContentType() == 1) {
            mSaveSingle.setVisibility(View.VISIBLE);
            mShareToWechat.setVisibility(View.VISIBLE);//微信分享
        } else if (emoji.getContentType() == 2) {
            mTitle.setText(emoji.getTitle());
            mSaveAll.setVisibility(View.VISIBLE);
            // Weight 1 with match-parent lets the type 2 list take the remaining height, since
            // that type has no recommendation list below it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            mList.setLayoutParams(params);
        } else if (emoji.getContentType() == 3) {
            mSaveSingle.setVisibility(View.VISIBLE);
            mShareToWechat.setVisibility(View.VISIBLE);//微信分享
        }
        mAdapter = new EmojiDetailRecyclerViewAdapter(this, this);
        mList.setAdapter(mAdapter);
        mList.setLayoutManager(new LinearLayoutManager(this));

        // The id and type from the intent item select the detail to fetch.
        emojiDataProvider.getEmojiDetail(emoji.getId(), emoji.getContentType(), new SimpleDataListener<EmojiGroup.Emoji>() {
            @Override
            public void onDataResponse(String tag, EmojiGroup.Emoji data) {
                // Replacing the field means later saves and shares use the loaded fields, such as
                // the type 2 image list.
                emoji = data;
                if (emoji.getContentType() == 1) {
                    mAdapter.addData(data);
                } else if (emoji.getContentType() == 2) {
                    mAdapter.setDatas(data.getImageList());
                } else if (emoji.getContentType() == 3) {
                    mAdapter.addData(data);
                }
                // The adapter calls only change its data, so the list is redrawn here in one step.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // A failed detail load closes the screen, because it would have nothing to show.
                new ToastDialog(EmojiDetailActivity.this).showErrorMsg("数据加载失败，错误信息" + e.getMessage());
                finish();
            }
        });
        // Records a statistic with 0 when the screen opens; save records the same id with 1.
        emojiDataProvider.saveEmojiStatistics(emoji.getId(), 0, null);
        //只有单张图片，相似图片推荐
        if (emoji.getContentType() == 1 || emoji.getContentType() == 3) {
            mRecommendList.setLayoutManager(new LinearLayoutManager(this));
            NoLastDividerItemDecoration decoration = new NoLastDividerItemDecoration(this, LinearLayoutManager.VERTICAL, false);
            decoration.setDrawable(getResources().getDrawable(R.drawable.gray_divider_10dp));
            mRecommendList.addItemDecoration(decoration);
            mRecommendAdapter = new EmojiIndexRecyclerViewAdapter(this);
            mRecommendList.setAdapter(mRecommendAdapter);
            // Similar groups are looked up by both the id and the title of the intent item.
            emojiDataProvider.queryRecommendEmojiList(emoji.getId(), emoji.getTitle(), new SimpleDataListener<List<EmojiGroup>>() {
                @Override
                public void onDataResponse(String tag, List<EmojiGroup> data) {
                    LogUtil.d(TAG, "data.size:" + data.size());
                    mRecommendAdapter.setDataList(data);
                    mRecommendAdapter.notifyDataSetChanged();
                    mRecommendList.setVisibility(View.VISIBLE);
                    // Filling the list below can move the scroll position, so the view is scrolled
                    // back to the top.
                    mScrollView.fullScroll(NestedScrollView.FOCUS_UP);
                }

                @Override
                public void onError(Throwable e) {
                    // A failed recommendation load only shows an error; the detail stays on
                    // screen.
                    LogUtil.e(TAG, e.getMessage(), e);
                    new ToastDialog(EmojiDetailActivity.this).showErrorMsg("数据加载失败");
                }
            });
        }
    }

    @OnClick({R.id.back, R.id.close, R.id.save_single, R.id.save_all, R.id.share_to_wechat})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.close:
                // CLEAR_TOP returns to an existing MainActivity and removes every activity above
                // it, including stacked detail screens.
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.img:
            case R.id.title:
                // The clicked view's tag must hold an Emoji; it opens a new detail screen on top
                // of this one.
                EmojiGroup.Emoji data = (EmojiGroup.Emoji) view.getTag();
                Intent intent1 = new Intent(this, EmojiDetailActivity.class);
                intent1.putExtra("emoji", data);
                startActivity(intent1);
                break;
            case R.id.save_all:
            case R.id.save_single:
                save();
                break;
            case R.id.share_to_wechat:
                // The share runs on a new thread that prepares its own Looper, so anything inside
                // shareToWechat that needs a Looper can run off the main thread. The looper quits
                // once a toast the share shows (2.5 s) has gone, so the thread ends.
                new Thread() {
                    @Override
                    public void run() {
                        //在带Looper的子线程中分享
                        Looper.prepare();
                        shareToWechat();
                        // The 3000 ms delay ends the loop, so the thread finishes once the share
                        // has run.
                        new Handler().postDelayed(() -> Looper.myLooper().quit(), 3000);
                        Looper.loop();
                    }
                }.start();

                break;
        }
    }

    /**
     * 下载图片
     */
    private void save() {
        // Saving needs a login: the user is sent to LoginActivity and nothing is downloaded or
        // recorded.
        if (!isLogin()) {
            //未登录先登录
            startActivity(new Intent(this, LoginActivity.class));
            new ToastDialog(this).show("请先登录");
            return;
        }
        emojiDataProvider.saveEmojiStatistics(emoji.getId(), 1, null);
        // Type 2 downloads every image in its list; types 1 and 3 download one URL, and any other
        // type leaves the list empty.
        List<String> urlList = new ArrayList<>();
        if (emoji.getContentType() == 1) {
            urlList.add(emoji.getImgUrl());
        } else if (emoji.getContentType() == 2) {
            // The loop variable hides the field only inside the loop; each element gives one URL.
            for (EmojiGroup.Emoji emoji : emoji.getImageList()) {
                urlList.add(emoji.getImgUrl());
            }
        } else if (emoji.getContentType() == 3) {
            urlList.add(emoji.getImgUrl());
        }
        DownManagerUtil downManagerUtil = new DownManagerUtil(this);
        downManagerUtil.downLoad(urlList, 2, null, null, false);
    }

    /**
     * 分享到微信
     */
    private void shareToWechat() {
        // Guards against a null field so the share shows a message instead of throwing.
        if (emoji == null) {
            new ToastDialog(this).show("请等待数据加载完成。");
            return;
        }
        try {
            WechatUtils wechatUtils = WechatUtils.getInstance(this);
            // Type 3 is sent as an image, and every other type as an emoji that uses the title for
            // both text arguments.
            if (emoji.getContentType() == 3) {
                wechatUtils.shareImage(1, emoji.getImgUrl());
            } else {
                wechatUtils.shareEmoji(emoji.getTitle(), emoji.getTitle(), emoji.getImgUrl());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            new ToastDialog(this).showErrorMsg("数据错误。");
        }
    }

    @Override
    protected void onResume() {
        // This runs on every resume, so returning from login or another screen rebuilds the banner
        // under the current ad, VIP and agreement checks.
        loadAd();
        super.onResume();
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        LogUtil.d(TAG, "loadAd");
        // When ads are off, the user is VIP or the agreement is not accepted, both slots are
        // emptied and collapsed so no blank space remains.
        if (!Utils.isShowAd2(this, 1) || isVip() || !isAgreeAgreement()) {//不显示广告时隐藏广告位
            mAdView1.removeAllViews();
            mAdView1.setVisibility(View.GONE);
            mAdView2.removeAllViews();
            mAdView2.setVisibility(View.GONE);
            return;
        }
        // Types 1 and 3 use the second slot and all other types use the first, the same choice
        // made again below.
        if (emoji.getContentType() == 1 || emoji.getContentType() == 3) {
            mAdView2.setVisibility(View.VISIBLE);
        } else {
            mAdView1.setVisibility(View.VISIBLE);
        }
        //广告
        ATBannerView mBannerView = new ATBannerView(this);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The height keeps a 6.4:1 ratio to the screen width; for example 1080 px wide gives
        // 168.75, which truncates to 168 px.
        int height = Float.valueOf(width / 6.4F).intValue();
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // Both slots are emptied first so repeated resumes do not stack banners.
        mAdView2.removeAllViews();
        mAdView1.removeAllViews();
        if (emoji.getContentType() == 1 || emoji.getContentType() == 3) {
            mAdView2.addView(mBannerView);
        } else {
            mAdView1.addView(mBannerView);
        }
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.i(TAG, "onBannerLoaded");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.i(TAG, "onBannerFailed：" + adError.printStackTrace());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Log.i(TAG, "onBannerClicked:" + entity.toString());
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.i(TAG, "onBannerShow:" + entity.toString());
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                Log.i(TAG, "onBannerClose:" + entity.toString());
                // When the user closes the banner, both slots are emptied and collapsed, the same
                // as when ads are off.
                mAdView1.removeAllViews();
                mAdView1.setVisibility(View.GONE);
                mAdView2.removeAllViews();
                mAdView2.setVisibility(View.GONE);
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                Log.i(TAG, "onBannerAutoRefreshed:" + entity.toString());
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.i(TAG, "onBannerAutoRefreshFail");
            }
        });
        //Specify the placement ID to load the corresponding ad.
        //指定placement ID加载对应的广告
        mBannerView.setPlacementId(getString(R.string.banner_ad_unit_id));
        //Initiate the ad request.
        //发起广告请求
        mBannerView.loadAd();
    }
}
