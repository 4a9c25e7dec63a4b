/*
 * Shows a shared poster image from the "url" intent extra and, below it, one tab of poster article
 * lists per article type fetched from PosterDataProvider. init starts the image load and the type
 * request side by side. The poster load controls the progress indicator and closes the screen on
 * failure, while the type response decides whether any tabs are built. All button clicks go
 * through the single onClick switch, which shares, saves or enlarges the same url.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.bean.PosterArticleType;
import com.alveren.youqu.data.PosterDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.fragment.ArticleListForPosterFragment;
import com.alveren.youqu.listener.IStartActivityForResult;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.DownManagerUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.WechatUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharePosterActivity extends BaseActivity implements View.OnClickListener , IStartActivityForResult {
    /**
     * Filled by initFragment in the same order as mTitleList, so the adapter can read a page and
     * its title at the same position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private FragmentAdapter mAdapter;
    private List<String> mTitleList = new ArrayList<>();
    private PosterDataProvider posterDataProvider;

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.image)
    public ImageView mImage;
    @BindView(R.id.save)
    public View mSave;
    @BindView(R.id.article_frame)
    public View mArticleFrame;
    /**
     * Poster address from the launching intent; the same value is displayed, shared, shown full
     * screen and downloaded.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_poster);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The indicator stays up until the Glide listener below reports success or failure.
        showLoadProgress("下载中");
        posterDataProvider = new PosterDataProvider(this);
        url = getIntent().getStringExtra("url");
        // Loaded with the application context, so the request is not tied to this activity's
        // lifecycle; only the listener calls back into the activity.
        Glide.with(YouQuApplication.getContext())
                .load(url)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        SharePosterActivity.this.hideLoading();
                        new ToastDialog(SharePosterActivity.this).showErrorMsg("海报加载失败。");
                        // A poster that cannot load makes the whole screen useless, so it closes
                        // after showing the error.
                        finish();
                        // Returning false leaves Glide's own handling of the result in place, so
                        // the listener only adds loading-state work.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        SharePosterActivity.this.hideLoading();
                        return false;
                    }
                })
                .apply(new RequestOptions().placeholder(R.color.white))
                .into(mImage);
        // Runs alongside the image load; a failure here only shows an error message and keeps the
        // poster screen open.
        loadArticleTypes();
    }

    private void loadArticleTypes() {
        posterDataProvider.queryPosterArticleTypes(new SimpleDataListener<ArrayList<PosterArticleType>>() {
            @Override
            public void onDataResponse(String type, ArrayList<PosterArticleType> result) {
                mTitleList.clear();
                // Only a response type of "0" builds tabs; any other type leaves the title list
                // empty and creates no pages.
                if ("0".equals(type)) {
                    for (PosterArticleType posterArticleType : result) {
                        mTitleList.add(posterArticleType.name);
                    }
                    initFragment();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, e.getMessage(), e);
                new ToastDialog(SharePosterActivity.this).showErrorMsg("文案类型加载失败");
            }
        });
    }

    @OnClick({R.id.back, R.id.article, R.id.share_to_wechat, R.id.share_to_pyq,R.id.image, R.id.save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.article:
                // Each click flips the article panel between VISIBLE and GONE; an INVISIBLE panel
                // becomes GONE.
                mArticleFrame.setVisibility(mArticleFrame.getVisibility()==View.GONE? View.VISIBLE: View.GONE);
                break;
            case R.id.share_to_wechat:
                // The two share buttons differ only in the first argument: 1 for share_to_wechat
                // and 2 for share_to_pyq.
                WechatUtils.getInstance(this).shareImage(1, url);
                break;
            case R.id.share_to_pyq:
                WechatUtils.getInstance(this).shareImage(2, url);
                break;
            case R.id.image:
                // Opens the viewer with a one-image list and the on-screen ImageView, starting at
                // index 0.
                ImageShowActivity.startImageActivity(this, new ImageView[]{mImage}, new ArrayList<String>(Arrays.asList(url)), 0);
                break;
            case R.id.save:
                save();
                break;
        }
    }

    private void save() {
        // Saving needs a signed-in user; otherwise the login screen opens and nothing is
        // downloaded.
        if (!isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            new ToastDialog(this).show("请先登录");
            return;
        }
        List<String> principals = Arrays.asList(url);
        // The downloader takes a list, so the single poster url is wrapped in a one-item list.
        new DownManagerUtil(this).downLoad(principals, 2, null, null, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initFragment() {
        for (int i = 0; i < mTitleList.size(); i++) {
            mFragments.add(ArticleListForPosterFragment.getInstance(mTitleList.get(i)));
        }
        mAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Tab titles come from the same list as the fragments, so tab i matches page i.
        mTabLayout.setViewPager(mViewPager, mTitleList.toArray(new String[mTitleList.size()]));
        // A limit equal to the page count keeps every article page alive once created, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(mTitleList.size());
        mViewPager.setCurrentItem(0);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Size comes from mFragments while titles come from mTitleList; initFragment keeps
            // both the same length.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
