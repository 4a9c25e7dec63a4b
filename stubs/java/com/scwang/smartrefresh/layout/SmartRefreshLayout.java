// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry here serves:
// a FrameLayout around one content view. A pull down at the content's top refreshes, a pull up at
// its end (or, with auto load-more, scrolling it to its end) loads more; autoRefresh refreshes too.
// The listeners are called then, and the header/footer show until finishRefresh/finishLoadmore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * The library moves the content with the finger and animates its header and footer. This stub
 * never intercepts touches and never scrolls anything. It only measures a swipe when the finger
 * lifts, then shows the header or footer over the content's top or bottom edge until the matching
 * finish call hides it.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreater sHeaderCreater;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mContent, mHeader, mFooter;
    private int[] mPrimaryColors;
    private float mFooterHeight;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true, mEnableAutoLoadmore = true, mRefreshing, mLoading;
    private float mDownY;

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (sHeaderCreater != null) {
            setRefreshHeader(sHeaderCreater.createRefreshHeader(context, this));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && child != mHeader && child != mFooter) {
            mContent = child;
            child.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (mEnableAutoLoadmore && v.canScrollVertically(-1) && !v.canScrollVertically(1)) {
                    startLoadmore();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mContent != null) {
            float dy = ev.getY() - mDownY;
            // A swipe counts only if it is longer than 60dp when the finger lifts. A shorter pull
            // does nothing, and nothing follows the drag.
            float min = 60 * getResources().getDisplayMetrics().density;
            if (dy > min && !mContent.canScrollVertically(-1)) {
                startRefresh();
            } else if (dy < -min && !mContent.canScrollVertically(1)) {
                startLoadmore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = (View) header;
        mHeader.setVisibility(mRefreshing ? VISIBLE : GONE);
        applyColors(mHeader);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) {
            removeView(mFooter);
        }
        mFooter = (View) footer;
        mFooter.setVisibility(mLoading ? VISIBLE : GONE);
        applyColors(mFooter);
        int height = mFooterHeight > 0 ? (int) (mFooterHeight * getResources().getDisplayMetrics().density) : LayoutParams.WRAP_CONTENT;
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }

    public void setFooterHeight(float heightDp) {
        mFooterHeight = heightDp;
        if (mFooter != null) {
            mFooter.getLayoutParams().height = (int) (heightDp * getResources().getDisplayMetrics().density);
            mFooter.requestLayout();
        }
    }

    @Override
    public void setPrimaryColorsId(int... primaryColorId) {
        mPrimaryColors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            // Colours reach the header and footer only as a background and, for a TextView, a text
            // colour. The library hands them to the header's and footer's own setPrimaryColors
            // instead.
            mPrimaryColors[i] = getContext().getColor(primaryColorId[i]);
        }
        applyColors(mHeader);
        applyColors(mFooter);
    }

    private void applyColors(View view) {
        if (view != null && mPrimaryColors != null && mPrimaryColors.length > 0) {
            view.setBackgroundColor(mPrimaryColors[0]);
            if (view instanceof TextView && mPrimaryColors.length > 1) {
                ((TextView) view).setTextColor(mPrimaryColors[1]);
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        mLoadmoreListener = listener;
    }

    public void setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
    }

    public void setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
    }

    public void autoRefresh() {
        mHandler.post(this::startRefresh);
    }

    private void startRefresh() {
        if (mRefreshing || mLoading) {
            return;
        }
        mRefreshing = true;
        show(mHeader, true);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        if (!mEnableLoadmore || mRefreshing || mLoading) {
            return;
        }
        mLoading = true;
        show(mFooter, true);
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        }
    }

    private void show(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? VISIBLE : GONE);
            view.bringToFront();
        }
    }

    @Override
    public void finishRefresh() {
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        mHandler.postDelayed(() -> {
            mRefreshing = false;
            show(mHeader, false);
        }, delayed);
    }

    @Override
    public void finishLoadmore() {
        finishLoadmore(0);
    }

    @Override
    public void finishLoadmore(int delayed) {
        mHandler.postDelayed(() -> {
            mLoading = false;
            show(mFooter, false);
        }, delayed);
    }
}
