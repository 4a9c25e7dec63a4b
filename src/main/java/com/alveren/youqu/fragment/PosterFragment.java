/*
 * Builds a tabbed pager of poster lists. When the fragment is first shown or refreshed, it asks
 * PosterDataProvider for poster types and turns them into an ordered id-to-name map headed by 0
 * "全部". It then creates one PosterListFragment per id, each with the fragment's flag. The map, the
 * title list and the fragment list are shared by the data callback, initFragment and
 * FragmentAdapter. Titles and pages stay in step because both are read from the same LinkedHashMap
 * in its order. flag comes from the arguments set in getInstance, and flag, map and titles are
 * also kept in saved state.
 */
package com.alveren.youqu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.PosterType;
import com.alveren.youqu.data.PosterDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class PosterFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private Unbinder unbinder;
    private FragmentAdapter mAdapter;
    /**
     * Rebuilt by initFragment; FragmentAdapter serves its pages from this list by index.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitleList = new ArrayList<>();

    private int flag;
    private PosterDataProvider posterDataProvider;
    /**
     * Holds a LinkedHashMap, so insertion order, and with it tab order, is kept.
     */
    private HashMap<Integer, String> mTypeMap = new LinkedHashMap<>();


    /**
     * onActivityCreated reads flag from the arguments without a null check, so instances need to
     * be made through this method.
     */
    public static PosterFragment getInstance(int flag) {
        Bundle bundle = new Bundle();
        bundle.putInt("flag", flag);
        PosterFragment fragment = new PosterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("flag", flag);
        // Map and titles are saved here, but restoring them does not rebuild the pager; that
        // happens only when initFragment runs again.
        outState.putSerializable("typeMap", mTypeMap);
        outState.putStringArrayList("titleList", mTitleList);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Runs after onActivityCreated, so a saved flag replaces the one just read from the
        // arguments.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            //重新获取保存的状态
            flag = savedInstanceState.getInt("flag");
            mTypeMap = (HashMap<Integer, String>) savedInstanceState.getSerializable("typeMap");
            mTitleList = savedInstanceState.getStringArrayList("titleList");
        }
    }

    private void initFragment() {
        // Needed because this runs from an asynchronous callback that can arrive after the view is
        // unbound or the fragment detached.
        if (getActivity() == null || mViewPager == null) {
            return;
        }
        mFragments.clear();
        // For types {5: "A", 7: "B"} the keys are 0, 5, 7, giving three PosterListFragments for
        // typeIds 0, 5 and 7 in that order.
        for (int typeId : mTypeMap.keySet()) {
            mFragments.add(PosterListFragment.getInstance(typeId, flag));
        }

        // A new adapter on the child fragment manager is set on each rebuild, so the pages belong
        // to this fragment.
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager, mTitleList.toArray(new String[mTitleList.size()]));

        // Keeps every page alive; with three titles the limit is 3.
        mViewPager.setOffscreenPageLimit(mTitleList.size());
        mViewPager.setCurrentItem(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poster, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also created lazily in onFragmentFirstVisible if still null.
        posterDataProvider = new PosterDataProvider(getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        flag = getArguments().getInt("flag");
        initView();
    }

    private void initView() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void refresh() {
        // Refreshing reruns the type query and rebuilds every tab.
        onFragmentFirstVisible();
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        if (posterDataProvider == null) {
            posterDataProvider = new PosterDataProvider(getContext());
        }
        posterDataProvider.queryPosterTypes(new SimpleDataListener<ArrayList<PosterType>>() {
            @Override
            public void onDataResponse(String code, ArrayList<PosterType> posterTypes) {
                // The map is cleared and reseeded with 0 before the code is checked, so a code
                // other than "0" leaves only "全部" in the map while the titles and pages built
                // earlier stay as they were.
                mTypeMap.clear();
                mTypeMap.put(0, "全部");
                if ("0".equals(code)) {
                    for (PosterType type : posterTypes) {
                        // A repeated id overwrites its name but keeps its first position, and an
                        // id of 0 would replace "全部".
                        mTypeMap.put(type.id, type.name);
                    }
                    // Titles come from the map values, so title i matches fragment i in
                    // initFragment.
                    mTitleList = new ArrayList<>(mTypeMap.values());
                    initFragment();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, e.getMessage(), e);
                // The error toast is shown only while the activity is alive; the existing tabs are
                // left unchanged.
                if (getActivity() != null && !getActivity().isDestroyed())
                    new ToastDialog(getActivity()).showErrorMsg("海报类型加载失败");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mTabLayout and mViewPager, which initFragment checks before rebuilding.
        unbinder.unbind();
    }

    /**
     * Reads the outer lists at each call, so it reflects whatever initFragment last built.
     * getCount uses mFragments, and getPageTitle expects mTitleList to have at least as many
     * entries.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
