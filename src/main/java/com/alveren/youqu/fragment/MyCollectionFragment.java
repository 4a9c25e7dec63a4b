/*
 * Looks up the HomeFragment child in collection_container by id before creating one. After the
 * host is recreated, the child restored by the child FragmentManager is reused and no second copy
 * is added. The child is null until onActivityCreated runs, so each forwarding method checks it
 * first.
 */
package com.alveren.youqu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alveren.youqu.R;

/**
 * 朋友圈的“收藏”页：装着一个收藏模式的HomeFragment（类型“收藏”），可见性、刷新和页面结果都转给它。
 */
public class MyCollectionFragment extends BaseFragment {
    private HomeFragment mCollectionFragment;

    public static MyCollectionFragment getInstance() {
        return new MyCollectionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_collection, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCollectionFragment = (HomeFragment) getChildFragmentManager().findFragmentById(R.id.collection_container);
        if (mCollectionFragment == null) {
            mCollectionFragment = HomeFragment.getInstance("收藏", true);
            // 收藏页还没露面时，里面的列表也先不加载
            mCollectionFragment.setUserVisibleHint(isFragmentVisible());
            // With commitAllowingStateLoss, the replace goes through without throwing even when
            // the host's state has already been saved.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.collection_container, mCollectionFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (mCollectionFragment != null) {
            // Visibility changes that arrive before the child exists are dropped; the hint set
            // when the child is created covers that case.
            mCollectionFragment.setUserVisibleHint(isVisible);
        }
    }

    @Override
    public void refresh() {
        // A hidden child gets no refresh request; only the visible one auto-refreshes.
        if (mCollectionFragment != null && mCollectionFragment.isFragmentVisible()) {
            mCollectionFragment.autoRefresh(true);
        }
    }

    @Override
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        if (mCollectionFragment != null) {
            mCollectionFragment.onActivityResultNestedCompat(requestCode, resultCode, data);
        }
    }
}
