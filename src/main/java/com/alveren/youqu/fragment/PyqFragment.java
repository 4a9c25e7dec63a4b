/*
 * Shows a tab bar over a ViewPager of NewHomeFragment pages, one per label loaded asynchronously
 * through HomeController. The controller's callback, onModerlChanged, posts the reply to
 * MyHandler, which passes it to handleResult. handleResult fills mResultBeans and mTitles and then
 * builds the pages and the tab bar. Tapping a selected tab whose label has sub labels toggles an
 * overlay grid of those sub labels, with a fade and a 180-degree turn of the tab's arrow. Picking
 * a sub label reloads the current page filtered by it. The click state is shared through
 * mSaveIndex, mRotate and mRotateImg.
 */
package com.alveren.youqu.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.activity.LoginActivity;
import com.alveren.youqu.adapter.LabelAdapter;
import com.alveren.youqu.bean.LabelItemBean;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.listener.IModelChangedListener;
import com.alveren.youqu.listener.ItemOnclickListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.StartActivityUtil;
import com.alveren.youqu.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.apache.commons.lang3.StringUtils;

public class PyqFragment extends BaseFragment implements IModelChangedListener {
    @BindView(R.id.inner_ll)
    RelativeLayout mInnerLl;
    @BindView(R.id.outer_ll)
    ConstraintLayout mOuterLl;
    @BindView(R.id.tab_top_layout)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private Unbinder unbinder;
    /**
     * Pages in tab order; filled only while empty, so later label lists reuse the pages already
     * created.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private FragmentAdapter mAdapter;
    /**
     * Tab titles, one per entry of mResultBeans; empty until the first label reply.
     */
    private String[] mTitles = new String[]{};

    private MyHandler mHandler;

    @BindView(R.id.label_recycle)
    RecyclerView mLabelRecycle;
    private LabelAdapter mLabelAdapter;
    /**
     * Either 0 or 1: 1 means the current tab has been tapped once since it was selected, so the
     * next tap on it opens or closes the overlay.
     */
    private int mSaveIndex = 0;
    /**
     * Start angle in degrees for the next arrow rotation in setAnimation.
     */
    private int mRotate = 0;
    private ArrayList<LabelItemBean.ResultBean> mResultBeans = new ArrayList<>();

    /**
     * Arrow image of the tab that last toggled the overlay; null until then.
     */
    private ImageView mRotateImg;

    /**
     * Reads the outer mFragments and mTitles directly, so getPageTitle expects a title at every
     * page index.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

    }

    public static PyqFragment getInstance() {
        PyqFragment myDynamicFragment = new PyqFragment();
        return myDynamicFragment;
    }

    private void handleResult(LabelItemBean labelItemBean) {
        if (labelItemBean == null) {
            return;
        }
        // The result is accepted when the code is "success" or when no message is given at all
        // and a result list is present; any other reply is shown as an error.
        if ("success".equals(labelItemBean.getCode()) || (!StringUtils.isNotBlank(labelItemBean.getMsg()) && labelItemBean.getResult() != null)) {
            // Copies the result into a new list, and mTitles is resized to match, so titles and
            // label entries share indexes.
            mResultBeans = new ArrayList<>(labelItemBean.getResult());
            mTitles = new String[mResultBeans.size()];
            if (mResultBeans != null) {
                for (int i = 0; i < mResultBeans.size(); i++) {
                    mTitles[i] = mResultBeans.get(i).getName();
                }
            }
            // Pages and the pager adapter must exist before setTitleBar binds the tab bar to the
            // ViewPager.
            initFragment();
            setTitleBar();
        } else {
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            new ToastDialog(getActivity()).showErrorMsg(labelItemBean.getMsg());
        }
    }

    private void initFragment() {
        // Nothing to do when pages exist and the current ViewPager already has an adapter. If the
        // view was rebuilt, the existing pages are kept and only a new adapter is attached.
        if (!mFragments.isEmpty() && mViewPager.getAdapter() != null) {
            return;
        }
        if (mFragments.isEmpty()) {
            for (int i = 0; i < mTitles.length; i++) {
                // A label with a null id falls back to "1"; a null name is passed through
                // StringUtil.returnNotNull.
                mFragments.add(NewHomeFragment.getInstance(StringUtil.returnNotNull(mResultBeans.get(i).getName()), false, mResultBeans.get(i).getId() == null ? "1" : mResultBeans.get(i).getId(), "1"));
            }
        }
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The limit equals the tab count, so with 5 labels up to 5 pages on either side stay
        // loaded and no page is torn down while switching tabs.
        mViewPager.setOffscreenPageLimit(mTitles.length);
        mViewPager.setCurrentItem(0);
        mLabelAdapter = new LabelAdapter(getActivity());
        mLabelAdapter.setOnclickListener(new ItemOnclickListener() {
            @Override
            public void itemOnclick(int position) {
                // Ignores a click whose position lies beyond the current sub label data.
                if (mLabelAdapter.getData() != null && mLabelAdapter.getData().size() > position) {
                    String labelId = mLabelAdapter.getData().get(position).getId();
                    hideView();
                    refreshData(labelId, "1");
                }
            }
        });
        mLabelRecycle.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mLabelRecycle.setAdapter(mLabelAdapter);
    }

    /**
     * Every page comes from initFragment as a NewHomeFragment, which is why the cast of the
     * current page holds.
     */
    private void refreshData(String labelId, String sortType) {
        //按所选标签刷新当前页数据
        ((NewHomeFragment) mAdapter.getItem(mViewPager.getCurrentItem())).autoRefresh(true, labelId, sortType, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pyq, null);
        // The unbinder is kept so onDestroyView can clear the bound views.
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * The handler is created before the request is sent, because onModerlChanged posts through it.
     * MyHandler acts only on message type 153.
     */
    private void initController() {
        LogUtil.d(TAG, "initController");
        showLoading();
        if (mHandler == null) {
            mHandler = new MyHandler(PyqFragment.this);
        }
        if (mController == null) {
            mController = new HomeController(getActivity());
        }
        mController.setListener(this);
        mController.sendAsyncMessage(152, "1", "");
    }

    /**
     * Returns at once when a user id is present. Otherwise the first button just closes the
     * dialog, and the second opens LoginActivity from the activity YouQuApplication reports before
     * closing it.
     */
    private void showLoginDialog() {
        String userId = getYouquUserId();
        if (StringUtils.isNotBlank(userId)) {
            return;
        }
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.content("您的账号未登录，是否马上登录？")
                .style(NormalDialog.STYLE_TWO)
                .titleTextSize(18)
                .contentTextSize(15)
                .show();

        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        StartActivityUtil.start(YouQuApplication.getActivity(), LoginActivity.class, false);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Once labels and controller exist, the refresh is passed to the current page only; before
     * that it starts the label request instead.
     */
    @Override
    public void refresh() {
        LogUtil.d(TAG, "refresh mAdapter=" + mAdapter + " mController=" + mController);
        if (mAdapter != null && mController != null) {
            LogUtil.d(TAG, "mAdapter.getCount():" + mAdapter.getCount() + " CurrentItem:" + mViewPager.getCurrentItem());
            ((BaseFragment) mAdapter.getItem(mViewPager.getCurrentItem())).refresh();
        } else {
            initController();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume mResultBeans=" + (mResultBeans == null ? "null" : String.valueOf(mResultBeans.size())) + " mController=" + mController);
        // Coming back with labels already loaded rebuilds the tab bar without a new request;
        // initFragment returns early if the pages already exist and are set on the current view.
        if (mController != null && mResultBeans != null && !mResultBeans.isEmpty()) {
            initFragment();
            setTitleBar();
        } else {
            initController();
        }
    }

    @Override
    public void onModerlChanged(int type, Object... obj) {
        mHandler.obtainMessage(type, obj[0]).sendToTarget();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Builds a new navigator on each call, with one title view per entry of mTitles at that
     * moment.
     */
    public void setTitleBar() {
        LogUtil.d(TAG, "mTitles=" + (mTitles != null ? mTitles.length : 0) + " mResultBeans=" + (mResultBeans != null ? mResultBeans.size() : 0));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitles == null ? 0 : mTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getActivity());
                commonPagerTitleView.setContentView(R.layout.simple_pager_title_layout);
                final ImageView titleImg = (ImageView) commonPagerTitleView.findViewById(R.id.item_im);
                final TextView titleText = (TextView) commonPagerTitleView.findViewById(R.id.item_text);
                titleText.setText(mTitles[index]);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        // The selected tab shows 16sp bold dark text. Its arrow appears only when
                        // its label has sub labels.
                        titleText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_333333));
                        titleText.setTextSize(16);
                        titleText.getPaint().setFakeBoldText(true);
                        if (mResultBeans != null && mResultBeans.size() > 0 && mResultBeans.get(index).getSub_labels() != null && mResultBeans.get(index).getSub_labels().size() > 0) {
                            titleImg.setVisibility(View.VISIBLE);
                        } else {
                            titleImg.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_999999));
                        titleText.setTextSize(14);
                        titleText.getPaint().setFakeBoldText(false);
                        titleImg.setVisibility(View.GONE);
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting another tab fires onPageSelected during this call, which
                        // clears mSaveIndex and hides the overlay. That is why a tap that changes
                        // page only sets mSaveIndex to 1 below.
                        mViewPager.setCurrentItem(index);
                        if (mResultBeans != null && mResultBeans.size() > 0 && mResultBeans.get(index).getSub_labels() != null && mResultBeans.get(index).getSub_labels().size() > 0) {
                            // Second tap on the same tab: a hidden overlay is filled with this
                            // label's sub labels and shown, with mRotate 0 so the arrow turns 0 to
                            // 180. A visible one is hidden and mRotate becomes 180, so the arrow
                            // turns 180 to 360.
                            if (mSaveIndex == 1) {
                                // GONE is set only when the fade-out ends, so a tap during the
                                // fade still counts as visible and closes it again.
                                if (mOuterLl.getVisibility() == View.GONE) {
                                    mLabelAdapter.addData(mResultBeans.get(index).getSub_labels());
                                    starAnimation();
                                    mRotate = 0;
                                } else {
                                    mRotate = mRotate + 180;
                                    endAnimation();
                                }
                                mRotateImg = titleImg;
                                setAnimation(mRotateImg);
                            } else {
                                mSaveIndex = 1;
                            }
                        } else {
                            // A label without sub labels snaps any remembered arrow back, hides
                            // the overlay and clears the second-tap state.
                            mRotate = 0;
                            if (mRotateImg != null) {
                                resetAnimation(mRotateImg);
                            }
                            endAnimation();
                            mSaveIndex = 0;
                        }
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                // White line sized exactly, accelerating at its start edge and decelerating at its
                // end edge as it moves between tabs.
                linePagerIndicator.setColors(Color.WHITE);
                return linePagerIndicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        // Listeners from earlier calls are removed first; otherwise each onResume would add
        // another listener.
        mViewPager.clearOnPageChangeListeners();
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page change, by swipe or tap, resets the second-tap state and closes the
                // overlay before the tab bar is told.
                mSaveIndex = 0;
                hideView();
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Turns the arrow about its centre from mRotate to mRotate + 180 over 300 ms, and keeps the
     * final angle after the animation ends.
     */
    public void setAnimation(ImageView imageView) {
        RotateAnimation mRotateAnimation = new RotateAnimation(mRotate, mRotate + 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(300);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setRepeatCount(0);
        imageView.startAnimation(mRotateAnimation);
    }

    public void resetAnimation(ImageView imageView) {
        // No duration is set and fillAfter is false, so the rotation is not kept once it ends.
        RotateAnimation mRotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setFillAfter(false);
        mRotateAnimation.setRepeatCount(0);
        imageView.startAnimation(mRotateAnimation);
    }


    @OnClick({R.id.outer_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.outer_ll:
                // Tapping the dimmed area outside the sub label grid closes the overlay.
                hideView();
                break;
        }
    }

    public void hideView() {
        // The arrow turns from 180 to 360; with no remembered arrow only the overlay fades out.
        mRotate = 180;
        if (mRotateImg != null) {
            setAnimation(mRotateImg);
        }
        endAnimation();
    }

    public void starAnimation() {
        // The outer layer must be visible before the inner grid fades in, or nothing would show.
        mOuterLl.setVisibility(View.VISIBLE);
        Animation inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ps_anim_fade_in);
        mInnerLl.startAnimation(inAnimation);
    }

    public void endAnimation() {
        Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ps_anim_fade_out);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mOuterLl.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mInnerLl.startAnimation(outAnimation);
    }

    /**
     * Holds the fragment weakly, so a pending message does not keep it in memory. A message is
     * dropped if the fragment is gone or isFragmentVisible() returns false.
     */
    static class MyHandler extends Handler {
        WeakReference<PyqFragment> activity;

        public MyHandler(PyqFragment activity) {
            this.activity = new WeakReference<PyqFragment>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            final PyqFragment fragment = activity.get();
            if (fragment == null || !fragment.isFragmentVisible()) {
                return;
            }
            fragment.hideLoading();
            switch (msg.what) {
                case 153:
                    fragment.handleResult((LabelItemBean) msg.obj);
                    break;
            }
        }
    }

    private void initView() {

    }
}
