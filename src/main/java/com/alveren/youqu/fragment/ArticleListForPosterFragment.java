/*
 * Shows a pull-to-refresh, paged list of strings of one type fetched from PosterDataProvider,
 * where tapping a row copies its text. onActivityCreated reads the type argument, sets up the
 * LRecyclerView and requests page 1. Refresh resets page to 1 and load-more increments it before
 * calling query, and queryArticleListener reads the same shared page field to decide whether
 * results replace or extend the adapter data. On error a load-more page is rolled back so the next
 * attempt asks for the same page again.
 */
package com.alveren.youqu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.ArticleListForPosterRecyclerViewAdapter;
import com.alveren.youqu.data.ContentDataProvider;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.PosterDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.StringUtil;
import com.alveren.youqu.weight.RecycleViewDivider;

import java.util.ArrayList;

public class ArticleListForPosterFragment extends BaseFragment {

    @BindView(R.id.list)
    public LRecyclerView mList;
    private ArticleListForPosterRecyclerViewAdapter mAdapter;

    private PosterDataProvider posterDataProvider;
    private ContentDataProvider contentDataProvider;

    private String type;
    private int page = 1;
    private int pageSize;

    /**
     * The type travels in the arguments Bundle, which onActivityCreated reads back, so the
     * fragment has to be built through this factory or getArguments() returns null there.
     */
    public static ArticleListForPosterFragment getInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        ArticleListForPosterFragment fragment = new ArticleListForPosterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_article_list, null);
        // Binding fills mList here, which onActivityCreated depends on, so this must run before
        // that callback.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        type = getArguments().getString("type");
        // Besides the request size, 10 is the threshold the listener uses to decide that the last
        // page has been reached.
        pageSize = 10;
        posterDataProvider = new PosterDataProvider(getActivity());
        contentDataProvider = new ContentDataProvider(getActivity());
        mList.setHeaderViewColor(R.color.gray, R.color.gray, R.color.white);
        mList.setFooterViewColor(R.color.gray, R.color.gray, R.color.white);
        mList.setFooterViewHint("加载中", "----我是有底线的----", "网络不给力啊，再试一次吧");
        mList.setLoadingMoreProgressStyle(22);
        mList.addItemDecoration(new RecycleViewDivider(getActivity(), RecyclerView.HORIZONTAL, new RecycleViewDivider.IsShowDivider() {
            @Override
            public boolean isShowDivider(int position) {
                // Rows at positions 0 and 1 get no divider, and rows from position 2 on do.
                return position > 1;
            }

        }));
        mList.setOnRefreshListener(() -> {
            // Resetting to 1 makes the listener replace the adapter data instead of appending to
            // it.
            page = 1;
            query(type);
        });
        mList.setOnLoadMoreListener(() -> {
            // The page is bumped before the request, and onError undoes the bump if the fetch
            // fails.
            page++;
            query(type);
        });
        mAdapter = new ArticleListForPosterRecyclerViewAdapter(getActivity());
        mAdapter.setItemListener(new SimpleRecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                // The copy and the statistics call only happen when isNeedLogin() returns true,
                // and the row's string goes to StringUtil.copyStr.
                if (isNeedLogin()) {
                    String data = mAdapter.getItem(position);
                    StringUtil.copyStr(getContext(), data, true);
                    contentDataProvider.copyStatistics(1, null);
                }
            }
        });
        mList.setAdapter(new LRecyclerViewAdapter(mAdapter));
        mList.setItemAnimator(null);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        page = 1;
        // The initial load, which uses the same path as a pull-to-refresh.
        query(type);
    }

    private IDataListener<ArrayList<String>> queryArticleListener = new SimpleDataListener<ArrayList<String>>() {
        @Override
        public void onDataResponse(String tag, ArrayList<String> data) {
            mList.refreshComplete(pageSize);
            // A short page ends paging. For example, 10 items leave load-more on, while 7 items
            // set no-more.
            mList.setNoMore(data.size() < pageSize);
            // Page 1 means the first load or a refresh, so the whole list is replaced.
            if (page == 1) {
                mAdapter.setDatas(data);
            } else {
                mAdapter.addDatas(data);
            }
        }

        @Override
        public void onError(Throwable t) {
            mList.refreshComplete(pageSize);
            // This rolls back a failed load-more. If page 3 fails, page goes back to 2, and the
            // next load-more asks for 3 again. Page never drops below 1.
            if (page > 1) {
                page--;
            }
            // The response can arrive after the host activity is gone, so the error dialog is only
            // shown while it is alive.
            if (getActivity() != null && !getActivity().isDestroyed()) {
                new ToastDialog(getActivity()).showErrorMsg("数据加载失败，错误信息" + t.getMessage());
            }
        }
    };

    /**
     * Requests whatever page the field currently holds, using the type given here and not the
     * field, and the result lands in queryArticleListener.
     */
    public void query(String type) {
        posterDataProvider.queryArticleByType(type, page, pageSize, queryArticleListener);
    }

}
