/*
 * Shows three feedback pages (submit, follow-up, other) as tabs over one view pager. A fixed
 * fragment array backs the pager: the adapter serves it by position, and the titles array labels
 * the tabs in the same order. After a restart the array is pointed at the fragments the system
 * restored. Activity results are handed to whichever page is showing.
 */
package com.alveren.youqu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alveren.youqu.R;
import com.alveren.youqu.fragment.BaseFragment;
import com.alveren.youqu.fragment.HandlProblemFragment;
import com.alveren.youqu.fragment.OtherQuestionsFragment;
import com.alveren.youqu.fragment.SubmitQueryFragment;

/**
 * 问题反馈：submit a question, follow the submitted ones, other questions.
 */
public class FeedBackActivity extends BaseActivity {

    private String[] mTitles = {"提交问题", "问题处理", "其他问题"};
    private Fragment[] mFragments = {SubmitQueryFragment.getInstance(0), HandlProblemFragment.getInstance(1), new OtherQuestionsFragment()};
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already re-created the old fragments. Each one replaces the fresh
        // instance of the same class, so the array holds the fragments actually attached and
        // results reach them. Matching is by class, which stays unambiguous only while the three
        // classes differ.
        if (savedInstanceState != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                for (int i = 0; i < mFragments.length; i++) {
                    if (mFragments[i].getClass() == restored.getClass()) {
                        mFragments[i] = restored;
                    }
                }
            }
        }
        setContentView(R.layout.activity_feed_back);
        ((TextView) findViewById(R.id.title_tx)).setText("问题反馈");
        findViewById(R.id.back).setOnClickListener(v -> finish());

        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }
        });
        // A limit of 3 keeps every page alive while another is shown, so a half-filled page
        // survives tab switches.
        mViewPager.setOffscreenPageLimit(mFragments.length);
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(mViewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cast requires every page to be a BaseFragment; otherwise forwarding throws.
        super.onActivityResult(requestCode, resultCode, data);
        // SubmitQueryFragment opens the picture selector on this activity.
        ((BaseFragment) mFragments[mViewPager.getCurrentItem()]).onActivityResultNestedCompat(requestCode, resultCode, data);
    }
}
