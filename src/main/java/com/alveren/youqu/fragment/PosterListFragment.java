/*
 * Shows one category's posters in a two-column staggered grid with pull-to-refresh and paging,
 * fetching ten at a time through PosterDataProvider. Refresh and load-more only set the shared
 * page counter and call query. The single listener then replaces the list when page is 1, appends
 * otherwise, and steps page back on error. What a tap on a poster does depends on flag: open its
 * detail screen, start publishing with it, or hand it back as the hosting activity's result.
 */
package com.alveren.youqu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.PosterDetailActivity;
import com.alveren.youqu.activity.PublishInforActivity;
import com.alveren.youqu.adapter.PosterListRecyclerViewAdapter;
import com.alveren.youqu.bean.Poster;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.PosterDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.SharePreferenceUtil;

import java.util.ArrayList;

public class PosterListFragment extends BaseFragment {
    private int type;
    private int flag;//  1:生活详情页    2:发布信息选择分类进这个页面   3:发布信息修改分类  进这个页面

    @BindView(R.id.list)
    public LRecyclerView mList;

    private PosterListRecyclerViewAdapter mAdapter;

    private PosterDataProvider posterDataProvider;

    /**
     * Next page to request, counted from 1; shared by refresh, load-more and the response
     * listener, which reads it only when the reply arrives.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * The first parameter is stored under "type" and the second under "flag". Both are read back
     * in onActivityCreated, so the fragment must be made here or getArguments() there returns
     * null.
     */
    public static PosterListFragment getInstance(int arg, int type) {
        Bundle args = new Bundle();
        args.putInt("type", arg);
        args.putInt("flag", type);
        PosterListFragment fragment = new PosterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_poster_list, null);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        type = getArguments().getInt("type");
        flag = getArguments().getInt("flag");
        posterDataProvider = new PosterDataProvider(getActivity());
        mList.setHeaderViewColor(R.color.gray, R.color.gray, R.color.white);
        mList.setFooterViewColor(R.color.gray, R.color.gray, R.color.white);
        mList.setFooterViewHint("加载中", "----我是有底线的----", "网络不给力啊，再试一次吧");
        mList.setLoadingMoreProgressStyle(22);
        mList.setOnRefreshListener(() -> {
            page = 1;
            query();
        });
        mList.setOnLoadMoreListener(() -> {
            // Unless the "agreement" preference is true, paging stops at page 5: once page 5 has
            // been requested, the next load-more only marks no more, so at most 50 posters at ten
            // per page.
            if (!SharePreferenceUtil.getBoolean("agreement",false)&&page >= 5) {
                mList.setNoMore(true);
            } else {
                page++;
                query();
            }
        });
        mAdapter = new PosterListRecyclerViewAdapter(getActivity(), flag);
        mAdapter.setItemListener(new SimpleRecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                Poster item = mAdapter.getItem(position);
                // Any flag other than 1, 2 or 3 makes a tap do nothing.
                if (flag == 1) {
                    Intent intent = new Intent(getActivity(), PosterDetailActivity.class);
                    intent.putExtra("posterId", item.id);
                    startActivity(intent);
                }else if (flag == 2) {
                    Intent intent = new Intent(getActivity(), PublishInforActivity.class);
                    intent.putExtra("poster", item);
                    startActivity(intent);
                }else if (flag == 3) {
                    // The poster goes back to whatever started the hosting activity for a result,
                    // and that activity then closes.
                    Intent intent = new Intent();
                    intent.putExtra("poster", item);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }

            }
        });
        mList.setAdapter(new LRecyclerViewAdapter(mAdapter));
        StaggeredGridLayoutManager mGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // With no item animator, appended pages show up without change animations.
        mList.setItemAnimator(null);
        mList.setLayoutManager(mGridLayoutManager);
        page = 1;
        query();
    }

    public void query() {
        posterDataProvider.queryPosterByType(type, page, pageSize, queryPosterListener);
    }

    private IDataListener<ArrayList<Poster>> queryPosterListener = new SimpleDataListener<ArrayList<Poster>>() {
        @Override
        public void onDataResponse(String code, ArrayList<Poster> arrayList) {
            // A short page ends paging: 7 posters with pageSize 10 sets no-more, while exactly 10
            // leaves load-more enabled even if the next page comes back empty.
            mList.refreshComplete(pageSize);
            mList.setNoMore(arrayList.size() < pageSize);
            // Page 1 replaces the adapter's data and any later page is appended, so a refresh that
            // lands during paging starts the list over.
            if (page == 1) {
                mAdapter.setDatas(arrayList);
            } else {
                mAdapter.addDatas(arrayList);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            mList.refreshComplete(pageSize);
            // Undo the load-more increment so the next attempt asks for the same page again; page
            // 1 is left as is.
            if (page > 1) {
                page--;
            }
            // The reply can arrive after the fragment has left its activity; no dialog is shown
            // then.
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            new ToastDialog(getActivity()).showErrorMsg("数据加载失败，错误信息" + throwable.getMessage());
        }
    };

    @Override
    public void refresh() {
        page = 1;
        mList.scrollToPosition(0);
        query();
    }
}
