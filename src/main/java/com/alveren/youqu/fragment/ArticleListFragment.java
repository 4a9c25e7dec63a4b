/*
 * Shows a pull-to-refresh, paged list of article strings of one type with a single selected row,
 * and reports the selection to a host ArticleActivity. Paging follows a shared page field: refresh
 * resets it to 1, load-more increments it, and the listener replaces or appends data based on it.
 * On a fresh first page, the fragment created for position 0 with auto select on picks row 0 by
 * itself. Taps toggle the selection through setSelected, which forwards the chosen string, or
 * null, to the activity.
 */
package com.alveren.youqu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.ArticleActivity;
import com.alveren.youqu.adapter.ArticleListRecyclerViewAdapter;
import com.alveren.youqu.data.ContentDataProvider;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.PosterDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.util.LogUtil;

import java.util.ArrayList;

public class ArticleListFragment extends BaseFragment {

    @BindView(R.id.list)
    public LRecyclerView mList;
    private ArticleListRecyclerViewAdapter mAdapter;

    private PosterDataProvider posterDataProvider;
    private ContentDataProvider contentDataProvider;

    private boolean isAutoSelect = true;
    private String type;
    private int position;
    private int page = 1, pageSize = 10;

    /**
     * All three values go into the arguments Bundle and are read back in onActivityCreated.
     */
    public static ArticleListFragment getInstance(String type, int position, boolean isAutoSelect) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("position", position);
        args.putBoolean("isAutoSelect", isAutoSelect);
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_article_list, null);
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
        position = getArguments().getInt("position");
        // This falls back to true when the key is absent from the arguments.
        isAutoSelect = getArguments().getBoolean("isAutoSelect", true);
        posterDataProvider = new PosterDataProvider(getActivity());
        contentDataProvider = new ContentDataProvider(getActivity());
        mList.setHeaderViewColor(R.color.gray, R.color.gray, R.color.white);
        mList.setFooterViewColor(R.color.gray, R.color.gray, R.color.white);
        mList.setFooterViewHint("加载中", "----我是有底线的----", "网络不给力啊，再试一次吧");
        mList.setLoadingMoreProgressStyle(22);
        mList.setOnRefreshListener(() -> {
            // Starting over at page 1 makes the listener replace the adapter contents.
            page = 1;
            query(type);
        });
        mList.setOnLoadMoreListener(() -> {
            // Incremented before the request, and onError decrements it again on failure.
            page++;
            query(type);
        });
        mAdapter = new ArticleListRecyclerViewAdapter(getActivity());
        mAdapter.setItemListener(new SimpleRecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                LogUtil.d(TAG, "onItemClick" + position);
                // Tapping the already selected row clears the selection with -1. For example, with
                // row 2 selected, tapping 2 gives -1 and tapping 4 gives 4.
                setSelected(mAdapter.getSelected() == position ? -1 : position, true);
            }

        });
        mList.setAdapter(new LRecyclerViewAdapter(mAdapter));
        mList.setItemAnimator(null);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        page = 1;
        query(type);
    }

    /**
     * The refresh listener passes this field to query, so the new type takes effect on the
     * refresh. mList must already be bound, which means this should be called after the view is
     * created.
     */
    public void setType(String type) {
        this.type = type;
        mList.refresh();
    }

    private IDataListener<ArrayList<String>> queryArticleListener = new SimpleDataListener<ArrayList<String>>() {
        @Override
        public void onDataResponse(String tag, ArrayList<String> data) {
            mList.refreshComplete(pageSize);
            // If fewer than pageSize items came back, there are no more pages. For example, 4
            // items turn load-more off.
            mList.setNoMore(data.size() < pageSize);

            if (page == 1) {
                mAdapter.setDatas(data);
                // Only the fragment created for position 0 scrolls to the top and selects the first
                // row on a fresh non-empty load with auto select on.
                if (position == 0 && data != null && !data.isEmpty() && isAutoSelect) {
                    mList.scrollToPosition(0);
                    // false marks this as an automatic selection rather than a user tap when it
                    // reaches the activity.
                    setSelected(0, false);
                }
            } else {
                // Load-more results are appended below the existing rows.
                mAdapter.addDatas(data);
            }
        }

        @Override
        public void onError(Throwable t) {
            // A failed load-more steps the page back, so the next try requests the same page.
            if (page > 1) {
                page--;
            }
            mList.refreshComplete(pageSize);
            // The error dialog is shown only if the activity still exists when the callback
            // arrives.
            if (getActivity() != null && !getActivity().isDestroyed()) {
                new ToastDialog(getActivity()).showErrorMsg("数据加载失败，错误信息" + t.getMessage());
            }
        }
    };

    public void query(String type) {
        // Uses the current page and the given type, and the answer arrives on
        // queryArticleListener.
        posterDataProvider.queryArticleByType(type, page, pageSize, queryArticleListener);
    }

    public void setSelected(int selected, boolean isUserClick) {
        mAdapter.setSelected(selected);
        // A full redraw clears the old row's highlight as well as drawing the new one.
        mAdapter.notifyDataSetChanged();

        // A negative selection sends null, so the activity can tell that nothing is selected.
        // isUserClick tells the activity whether a tap caused the call.
        if (getActivity() instanceof ArticleActivity) {
            ((ArticleActivity) getActivity()).onArticleClick(selected >= 0 ? mAdapter.getItem(selected) : null, isUserClick);
        }
    }

}
