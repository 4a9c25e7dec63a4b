// Stand-in for LRecyclerView (com.github.jdsjlzx), which no registry here serves: a RecyclerView
// whose LRecyclerViewAdapter puts a refresh header row first and a load-more footer row last.
// A pull down at the top (or refresh/forceToRefresh) calls the refresh listener, scrolling to the
// last item calls the load-more listener; refreshComplete and setNoMore end them.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    final TextView mHeaderView;
    final TextView mFooterView;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mRefreshing, mLoadingData, mNoMore;
    private String mLoadingHint = "正在加载...", mNoMoreHint = "没有更多了";
    private float mDownY;

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = hintView();
        mFooterView = hintView();
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LayoutManager lm = getLayoutManager();
                int count = lm == null ? 0 : lm.getItemCount();
                if (mLoadMoreListener != null && !mRefreshing && !mLoadingData && !mNoMore
                        && lm.getChildCount() > 0 && count > lm.getChildCount()
                        && lm.getPosition(lm.getChildAt(lm.getChildCount() - 1)) >= count - 1) {
                    mLoadingData = true;
                    setHint(mFooterView, mLoadingHint);
                    mLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    private TextView hintView() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return view;
    }

    private void setHint(TextView view, String hint) {
        view.setText(hint);
        view.getLayoutParams().height = hint == null ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Unlike the library, whose header follows the finger, a refresh starts only on release
        // after a downward drag of over 60dp (180px at density 3) with the list at its top.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP
                && ev.getY() - mDownY > 60 * getResources().getDisplayMetrics().density && !canScrollVertically(-1)) {
            refresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void refresh() {
        if (mRefreshing || mRefreshListener == null) {
            return;
        }
        mRefreshing = true;
        setHint(mHeaderView, "正在刷新...");
        scrollToPosition(0);
        mRefreshListener.onRefresh();
    }

    public void forceToRefresh() {
        if (!mLoadingData) {
            refresh();
        }
    }

    public void refreshComplete(int pageSize) {
        if (mRefreshing) {
            mRefreshing = false;
            setHint(mHeaderView, null);
        } else if (mLoadingData) {
            mLoadingData = false;
            setHint(mFooterView, mNoMore ? mNoMoreHint : null);
        }
    }

    /** The totals don't change what ends here: setNoMore says when the list is complete. */
    public void refreshComplete(int pageSize, int total) {
        refreshComplete(pageSize);
    }

    public void refreshComplete(int pageSize, int total, boolean showFooter) {
        refreshComplete(pageSize);
    }

    public void setNoMore(boolean noMore) {
        mLoadingData = false;
        mNoMore = noMore;
        setHint(mFooterView, noMore ? mNoMoreHint : null);
    }

    /**
     * indicatorColor is unused here, since these plain text rows have no arrow or progress
     * indicator for the library to tint.
     */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        mHeaderView.setTextColor(getContext().getColor(hintColor));
        mHeaderView.setBackgroundColor(getContext().getColor(backgroundColor));
    }

    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        mFooterView.setTextColor(getContext().getColor(hintColor));
        mFooterView.setBackgroundColor(getContext().getColor(backgroundColor));
    }

    /**
     * The noNetWork hint is dropped here, whereas the library shows it in the footer after a
     * failed load-more.
     */
    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        mLoadingHint = loading;
        mNoMoreHint = noMore;
    }

    /** The stand-in's rows show text only, with no progress animation to style. */
    public void setLoadingMoreProgressStyle(int style) {
    }
}
