/*
 * Wraps a PopupWindow offering two sort options: by publish time and by popularity. A click
 * reports type 1 or 2, with its label, to an optional listener and then closes the popup. onShow
 * drops the popup below an anchor view and onDismiss closes it.
 */
package com.alveren.youqu.ui.pop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alveren.youqu.R;

public class SortPopWindow {

    /**
     * This is built once in initView from the constructor. onShow and onDismiss still guard
     * against null.
     */
    private PopupWindow mPopupWindow;
    private final Context mContext;
    private IOnItemClickListener mListener;

    public SortPopWindow(Context mContext) {
        this.mContext = mContext;
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_sort_view, null);
        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setFocusable(true);// 设置PopupWindow可获得焦点  
        mPopupWindow.setOutsideTouchable(true);// 设置PopupWindow外部可触摸
        // A background drawable is set so that touching outside the popup closes it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.update();

        contentView.findViewById(R.id.sort_time_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, a click only closes the popup.
                if (mListener != null) {
                    mListener.getItemCliskType(1, "按发布时间");
                }
                onDismiss();
            }
        });

        contentView.findViewById(R.id.sort_hot_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.getItemCliskType(2, "按热门排序");
                }
                onDismiss();
            }
        });
    }

    public void onShow(View view) {
        if (mPopupWindow != null) {
            // On API 24 and above, the height is stretched to the space between the anchor's
            // visible bottom and the display bottom. For example, 1920 minus 300 gives 1620px.
            // That height stays for later shows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                int h = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                mPopupWindow.setHeight(h);
            }
            mPopupWindow.showAsDropDown(view);
            // setAnimationStyle takes effect on the next show or update, so this does not alter
            // the show just made.
            mPopupWindow.setAnimationStyle(-1);
        }
    }

    public void onDismiss() {
        // Calling this while the popup is hidden does nothing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void setOnItemClickListener(IOnItemClickListener listener) {
        mListener = listener;
    }

    public interface IOnItemClickListener{
        void getItemCliskType(int type, String show);
    }

}
