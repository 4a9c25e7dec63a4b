/*
 * Shows three HomeFragment pages (favorites, comments, likes) in a ViewPager linked to a
 * TabLayout, opening on the page chosen by the intent's type extra. onCreate fills two parallel
 * lists: list for tab names and fragmentList for pages. initViewPager then wires the adapter and
 * page listener, and setUpTabBadge gives each tab a custom layout. The order matters: tabs exist
 * only after setupWithViewPager, so setUpTabBadge must run after initViewPager. The centre title
 * follows the selected page.
 */
package com.alveren.youqu.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.MessageTypeBean;
import com.alveren.youqu.fragment.HomeFragment;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表
 */
public class ContentListActivity extends BaseActivity {
    Unbinder unbinder;
    @BindView(R.id.center_title)
    TextView mCenterTitle;
    @BindView(R.id.back_icon)
    ImageView mBackIcon;
    @BindView(R.id.right_btn)
    TextView mRightBtn;
    @BindView(R.id.top_layout)
    AutoRelativeLayout mTopLayout;
    @BindView(R.id.message_tab)
    TabLayout messageTab;
    @BindView(R.id.message_vp)
    ViewPager messageVp;
    @BindView(R.id.activity_message)
    AutoLinearLayout activityMessage;
    private List<MessageTypeBean> list = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    private ViewPagerAdapter mViewPagerAdapter;
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_list);
        unbinder = ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 1);
        // Set here because selecting page 0 changes nothing and fires no onPageSelected; for type
        // 2 or 3 the listener overwrites this title.
        mCenterTitle.setText("我的收藏");

        list = new ArrayList<>();
        list.add(new MessageTypeBean("favorites", "我的收藏", "", 0));
        list.add(new MessageTypeBean("comment", "我的评论", "", 0));
        list.add(new MessageTypeBean("like", "我的点赞", "", 0));
        fragmentList.add(HomeFragment.getInstance("收藏", true));
        fragmentList.add(HomeFragment.getInstance("评论", false));
        fragmentList.add(HomeFragment.getInstance("点赞", false));
        initViewPager();
        setUpTabBadge(list);

    }

    private void initViewPager() {
        mRightBtn.setVisibility(View.GONE);
        mBackIcon.setImageResource(R.drawable.zccg_fanhui_icon);
        mCenterTitle.setTextColor(Color.parseColor("#ffffff"));
        mTopLayout.setBackgroundResource(R.color.title_color);
        // The adapter and tab link are made once, so a repeated initViewPager call reuses them.
        if (mViewPagerAdapter == null) {
            mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            messageVp.setAdapter(mViewPagerAdapter);
            messageTab.setupWithViewPager(messageVp);
        }
        // The offscreen limit equals the page count, 3, so every page stays attached once created.
        messageVp.setOffscreenPageLimit(fragmentList.size());
        messageVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Positions match the order of list and fragmentList; any other index leaves the
                // title unchanged.
                switch (i) {
                    case 0:
                        mCenterTitle.setText("我的收藏");
                        break;
                    case 1:
                        mCenterTitle.setText("我的评论");
                        break;
                    case 2:
                        mCenterTitle.setText("我的点赞");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // type 1 selects page 0 and type 3 selects page 2; the listener is added above so that a
        // page change here updates the title.
        messageVp.setCurrentItem(type-1);
    }


    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {

            // Pages come from the prebuilt fragmentList, so each position always maps to the same
            // fragment instance.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Count comes from fragmentList while titles come from list, so list must have at
            // least as many entries.
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return list.get(position).name;
        }

        /**
         * 加载tab的布局
         * @param position
         * @return
         */
        public View getTabItemView(int position) {
            // Inflated with no parent; each call builds a new view for the tab.
            View view = LayoutInflater.from(ContentListActivity.this).inflate(R.layout.tab_layout_item, null);
            TextView textView = view.findViewById(R.id.textview);
            textView.setText(list.get(position).name);
            return view;
        }
    }


    /**
     * 给tab设置自定义布局
     *
     * @param messageTypeBeans
     */
    private void setUpTabBadge(List<MessageTypeBean> messageTypeBeans) {


        // Loops over the bean list, so a tab must already exist for each entry; getTabAt returns
        // null past the tab count.
        for (int i = 0; i < messageTypeBeans.size(); i++) {
            TabLayout.Tab tab = messageTab.getTabAt(i);
            View customView = tab.getCustomView();
            // An existing custom view is detached from its parent before the tab receives a fresh
            // one.
            if (customView != null) {
                ViewParent parent = customView.getParent();
                if (parent != null) {
                    ViewGroup viewGroup = (ViewGroup) parent;
                    viewGroup.removeView(customView);
                }
            }
            tab.setCustomView(mViewPagerAdapter.getTabItemView(i));
        }
        // Reads the selected position after initViewPager has set the current page.
        messageTab.getTabAt(messageTab.getSelectedTabPosition()).getCustomView().setSelected(true);//选中时设置颜色

        // With the three entries added in onCreate the tab bar stays visible.
        if (messageTypeBeans.size() <= 1) {//只有一个tab，tablayout隐藏掉
            messageTab.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the bindings made in onCreate; a second unbind would throw, so this must run only
        // once.
        unbinder.unbind();
        super.onDestroy();
    }
}
