/*
 * Binds a GroupFragment's layout into its fields and routes eight clickable views to its single
 * onClick method, and unbind reverses this. The constructor looks up every view from source by id
 * as required, so a layout missing one of these ids makes binding fail at once rather than leaving
 * a null field. Views that receive a listener are also kept in this object's own fields, which is
 * the only state unbind needs besides the target. The constructor must run first and unbind
 * exactly once: a second call throws.
 */
package com.alveren.youqu.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.alveren.youqu.R;
import com.alveren.youqu.ui.MarqueeView;
import com.alveren.youqu.ui.WrapContentHeightViewPager;

public class GroupFragment_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind, so a null here means the bindings were already
     * cleared.
     */
    private GroupFragment target;

    /**
     * Each of these eight fields holds one view that got a click listener, so unbind can detach
     * every listener even though four of these views have no field on the fragment and the other
     * four fragment fields are nulled first.
     */
    private View view7f090107;
    private View view7f0901ab;
    private View view7f0900d0;
    private View view7f0903a8;
    private View view7f0901fd;
    private View view7f090102;
    private View view7f090110;
    private View view7f0903b7;

    public GroupFragment_ViewBinding(GroupFragment target, View source) {
        this.target = target;

        // The quoted description only feeds the error message raised when the view is missing or
        // of the wrong type.
        target.mUnreadTip = Utils.findRequiredViewAsType(source, R.id.unread_tip, "field 'mUnreadTip'", TextView.class);
        target.mNoticeBar = Utils.findRequiredView(source, R.id.notice_bar, "field 'mNoticeBar'");
        target.mMarqueeMsg = Utils.findRequiredViewAsType(source, R.id.marquee_msg, "field 'mMarqueeMsg'", MarqueeView.class);
        View view;
        // This view is both stored on the fragment and given a listener, so the same object is
        // kept in two places and both are cleared in unbind.
        view = Utils.findRequiredView(source, R.id.hot, "field 'mHot' and method 'onClick'");
        target.mHot = view;
        view7f090107 = view;
        // Every listener forwards to the same target.onClick, so the fragment must tell the eight
        // views apart by the view it is given; the debouncing base collapses rapid repeated taps
        // into one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.latest, "field 'mLatest' and method 'onClick'");
        target.mLatest = view;
        view7f0901ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nearby, "field 'mNearby' and method 'onClick'");
        target.mNearby = view;
        view7f0900d0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.all, "field 'mAll' and method 'onClick'");
        target.mAll = view;
        view7f0903a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mBannerPager = Utils.findRequiredViewAsType(source, R.id.banner_pager, "field 'mBannerPager'", ViewPager.class);
        target.mCategoryPager = Utils.findRequiredViewAsType(source, R.id.category_pager, "field 'mCategoryPager'", WrapContentHeightViewPager.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        target.mRecommendLabel = Utils.findRequiredView(source, R.id.recommend_label, "field 'mRecommendLabel'");
        target.mRecommendList = Utils.findRequiredViewAsType(source, R.id.recommend_list, "field 'mRecommendList'", RecyclerView.class);
        // The keyword, banner, my_group and create views get a listener but no fragment field, so
        // this private field is the only reference kept to each.
        view = Utils.findRequiredView(source, R.id.keyword, "method 'onClick'");
        view7f0901fd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.banner, "method 'onClick'");
        view7f090102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_group, "method 'onClick'");
        view7f090110 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.create, "method 'onClick'");
        view7f0903b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is read into a local and nulled before clearing, so a repeated unbind hits the
        // null check and throws instead of clearing twice.
        GroupFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the thirteen fragment fields set in the constructor are cleared here; the listeners
        // are detached separately below.
        target.mUnreadTip = null;
        target.mNoticeBar = null;
        target.mMarqueeMsg = null;
        target.mHot = null;
        target.mLatest = null;
        target.mNearby = null;
        target.mAll = null;
        target.mRefreshLayout = null;
        target.mBannerPager = null;
        target.mCategoryPager = null;
        target.mList = null;
        target.mRecommendLabel = null;
        target.mRecommendList = null;

        // Each anonymous listener captured the fragment passed to the constructor, so detaching it
        // keeps these views from holding the fragment after unbind.
        view7f090107.setOnClickListener(null);
        view7f090107 = null;
        view7f0901ab.setOnClickListener(null);
        view7f0901ab = null;
        view7f0900d0.setOnClickListener(null);
        view7f0900d0 = null;
        view7f0903a8.setOnClickListener(null);
        view7f0903a8 = null;
        view7f0901fd.setOnClickListener(null);
        view7f0901fd = null;
        view7f090102.setOnClickListener(null);
        view7f090102 = null;
        view7f090110.setOnClickListener(null);
        view7f090110 = null;
        view7f0903b7.setOnClickListener(null);
        view7f0903b7 = null;
    }
}
