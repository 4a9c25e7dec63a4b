/*
 * Hosts a full-screen ViewPager of ImageDetailFragment pages for a list of image URLs.
 * startImagePage packs each thumbnail's on-screen position into a string and sends these through
 * the intent along with the URLs, start index, content id, content text, download flag and a
 * height. onCreate reads them back, and initView builds the adapter and a current/total indicator.
 * As OnLoadListener the activity shows the loading view while a page loads and hides it on success
 * or failure. Back presses go to the current page so it can shrink back to its thumbnail before
 * the activity finishes.
 */
package com.alveren.youqu.imagereview.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alexvasilkov.gestures.animation.ViewPosition;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.BaseActivity;
import com.alveren.youqu.imagereview.adapter.ImagePagerAdapter;

import java.util.ArrayList;

/**
 * 预览图片
 */
public class ImagePagerActivity extends BaseActivity implements ImageDetailFragment.OnLoadListener {

    private static final String EXTRA_IMAGE_URLS = "image_urls";
    private static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String STATE_POSITION = "STATE_POSITION";

    @BindView(R.id.pager)
    public ViewPager mPager;
    @BindView(R.id.indicator)
    public TextView indicator;
    @BindView(R.id.loadingIcon)
    public View mProgress;

    private ImagePagerAdapter mAdapter;
    private ArrayList<String> mImgs;
    private int pagerPosition;
    private ArrayList<String> mViewPositions = new ArrayList<>();
    private int mHeight;
    private String mContentId;
    private String mContent;
    private boolean mCanDownload;

    /**
     * Position strings follow the order of views and stop at the first null entry, so thumbnails
     * after a gap get no position. When the context is a FragmentActivity,
     * overridePendingTransition(0, 0) removes the window animation so only the page's own enter
     * animation is seen.
     */
    public static void startImagePage(Context context, ArrayList<String> imgs, ImageView[] views, int index, View v, String contentId, String content, boolean canDownload, int height) {
        ArrayList<String> position = new ArrayList<>();
        self:
        for (ImageView view : views) {
            if (view == null)
                break self;
            ViewPosition viewPosition = ViewPosition.from(view);
            position.add(viewPosition.pack());
        }
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(EXTRA_IMAGE_URLS, imgs);
        intent.putExtra(EXTRA_IMAGE_INDEX, index);
        intent.putExtra("Height", height);
        intent.putStringArrayListExtra("positions", position);
        intent.putExtra("ContentId", contentId);
        intent.putExtra("content", content);
        intent.putExtra("canDownload", canDownload);
        context.startActivity(intent);
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_page);
        ButterKnife.bind(this);
        // Lets the window content extend under the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        mHeight = getIntent().getIntExtra("Height", 0);
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        mViewPositions = getIntent().getStringArrayListExtra("positions");
        mContentId = getIntent().getStringExtra("ContentId");
        mContent = getIntent().getStringExtra("content");
        mCanDownload = getIntent().getBooleanExtra("canDownload", false);
        if (savedInstanceState != null) { // 意外停止后恢复位置
            pagerPosition = savedInstanceState.getInt(STATE_POSITION, 0);
        }
        Log.d(TAG, "canDownload=" + mCanDownload);
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        mImgs = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        // Keeps every page alive, e.g. nine images keep all nine fragments, so each page loads
        // once and keeps its zoom state while swiping.
        mPager.setOffscreenPageLimit(mImgs.size());
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), mImgs, mContent, mPager, mContentId, mViewPositions, pagerPosition, mCanDownload);
        // 更新下标
        String text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
        // The first text always shows page 1 and changes only when onPageSelected fires.
        indicator.setText(text);
        // 更改当前页面时更新下标
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            // Each selection points the current page's exit animation at the thumbnail with the
            // same index. It then rewrites the indicator as the one-based position over the page
            // count, e.g. index 2 of 5 shows 3 and 5.
            @Override
            public void onPageSelected(int arg0) {
                ((ImageDetailFragment) mAdapter.getItem(mPager.getCurrentItem())).updateFrom(mPager.getCurrentItem());
                String text = getString(R.string.viewpager_indicator, mPager.getCurrentItem() + 1, mPager.getAdapter().getCount());
                indicator.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved before super so the index is in the bundle that onCreate reads after recreation.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }

    /**
     * Does not call super; the current page's exit animation finishes the activity when it ends.
     */
    @Override
    public void onBackPressed() {
        ((ImageDetailFragment) mAdapter.getItem(mPager.getCurrentItem())).onBackPressed();
    }

    /**
     * All pages share one loading view, so it appears on any page's start and hides on the first
     * success or failure that follows.
     */
    @Override
    public void onLoadStart() {
        if (mProgress.getVisibility() != View.VISIBLE)
            mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadSuccess() {
        if (mProgress.getVisibility() == View.VISIBLE)
            mProgress.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed() {
        if (mProgress.getVisibility() == View.VISIBLE)
            mProgress.setVisibility(View.GONE);
    }
}
