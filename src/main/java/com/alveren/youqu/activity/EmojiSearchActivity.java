/*
 * Searches emoji by keyword and shows the results on two tabs, each an EmojiSearchResultFragment
 * of type 1 or 2 inside a ViewPager linked to a SlidingTabLayout. init takes the keyword from the
 * intent, reuses any pages the fragment manager restored, passes the keyword to both fragments and
 * builds the pager. Pressing Enter in the search box posts a SEARCH message to the handler. The
 * handler queries both fragments with the current text and hides the keyboard. changeTabTitle lets
 * callers show a result count on either tab.
 */
package com.alveren.youqu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.alveren.youqu.R;
import com.alveren.youqu.fragment.EmojiSearchResultFragment;
import com.alveren.youqu.util.CommonUtils;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.Utils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class EmojiSearchActivity extends BaseActivity {
    @BindView(R.id.keyword)
    public EditText mKeyword;
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.adView)
    FrameLayout mAdView;

    private final int SEARCH = 1;
    /**
     * 要使用的子Fragment列表数据
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {"单图", "套图"};

    private FragmentAdapter mAdapter;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_emoji_search);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        // May be null; StringUtils.isNotBlank treats null as blank.
        keyword = getIntent().getStringExtra("keyword");
        // Must run before the keyword is set, so the keyword reaches the fragment instances the
        // pager will actually show.
        fragment1 = restoredOr(0, fragment1);
        fragment2 = restoredOr(1, fragment2);
        // fragment1 and fragment2 come from field initializers or the restored pager pages, so
        // they already exist here. A blank keyword from the intent leaves them without one.
        if (StringUtils.isNotBlank(keyword)) {
            mKeyword.setText(keyword);
            fragment1.setKeyword(keyword);
            fragment2.setKeyword(keyword);
        }
        initFragment();

        mKeyword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 修改回车键功能
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 点击回车或软件盘搜索时
                    handler.sendEmptyMessage(SEARCH);
                    // Only the key-down of Enter starts a search, so one press searches once;
                    // returning true keeps the key from reaching the EditText.
                    return true;
                }
                // Other keys fall through to the EditText's normal handling.
                return false;
            }
        });
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so these defaults
     * exist before restoredOr checks for restored pages.
     */
    private EmojiSearchResultFragment fragment1 = EmojiSearchResultFragment.getInstance(1);
    private EmojiSearchResultFragment fragment2 = EmojiSearchResultFragment.getInstance(2);

    private EmojiSearchResultFragment restoredOr(int position, EmojiSearchResultFragment fallback) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". After the
        // activity is recreated, the restored page is found here and used in place of the new
        // instance. A missing or differently typed fragment yields the fallback.
        Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return f instanceof EmojiSearchResultFragment ? (EmojiSearchResultFragment) f : fallback;
    }

    private void initFragment() {
        // 添加Fragment
        mFragments.add(fragment1);
        mFragments.add(fragment2);

        // getItem is asked only for a page the manager does not already hold, so mFragments must
        // contain the same instances the manager restored.
        mAdapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Tabs follow mTitles in order, so tab 0 shows type 1 and tab 1 shows type 2. The
        // offscreen limit below keeps both pages alive, since each search queries both fragments.
        mTabLayout.setViewPager(mViewPager, mTitles);
        // 设置缓存the off screen page limit
        mViewPager.setOffscreenPageLimit(mTitles.length);
        // 默认显示第一页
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


    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back :
                finish();
                break;
        }
    }

    /**
     * Created on the main thread with no looper argument, so search messages run there and may
     * touch the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SEARCH) {
                // A blank box keeps the previous keyword, so clearing the text and pressing Enter
                // reruns the last search or the intent keyword.
                if (StringUtils.isNotBlank(mKeyword.getText())) {
                    keyword = mKeyword.getText().toString();
                }
                fragment1.query(keyword);
                fragment2.query(keyword);
                CommonUtils.hideSoftInput(EmojiSearchActivity.this, mKeyword);
            }
        }
    };

    /**
     * Type 1 updates tab 0 and type 2 updates tab 1; other types are ignored. A total of 0 or less
     * shows the bare title, and type 2 with total 15 gives "套图(15)".
     */
    public void changeTabTitle(int type, int total) {
        switch (type) {
            case 1:
                mTabLayout.getTitleView(0).setText("单图" + (total > 0 ? "(" + total + ")" : ""));
                break;
            case 2:
                mTabLayout.getTitleView(1).setText("套图" + (total > 0 ? "(" + total + ")" : ""));
                break;
        }
    }


    private class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Count comes from mFragments, which has two entries once initFragment has run.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions index mTitles, so the page count must not exceed its two titles.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    //-----------------------------------------广告部分开始------------------------------------------------------------------------------//
    @Override
    protected void onResume() {
        super.onResume();
    }


    private void loadAd() {
        LogUtil.d(TAG, "loadAd");
        if (!Utils.isShowAd2(this, 2) || isVip() || !isAgreeAgreement()) {
            mAdView.removeAllViews();
            mAdView.setVisibility(View.GONE);
            return;
        }
    }
    //-----------------------------------------广告部分结束------------------------------------------------------------------------------//
}
