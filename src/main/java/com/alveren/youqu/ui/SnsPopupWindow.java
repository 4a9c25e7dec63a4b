/*
 * A two-item popup whose labels come from the mActionItems list. update copies items 0 and 1 onto
 * the praise and comment text views, and callers edit the list through getmActionItems, then call
 * update to show new titles. A tap dismisses the popup and passes the tapped item and its index to
 * the listener.
 */
package com.alveren.youqu.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alveren.youqu.R;
import com.alveren.youqu.bean.ActionItem;

import java.util.ArrayList;

/**
 * 朋友圈卡片的“赞/评论”弹框，显示在按钮左侧。第0项是赞（或取消），第1项是评论。
 */
public class SnsPopupWindow extends PopupWindow implements View.OnClickListener {
    private final TextView mPraiseTx;
    private final TextView mCommentTx;
    private final ArrayList<ActionItem> mActionItems = new ArrayList<>();
    private OnItemClickListener mItemClickListener;

    public SnsPopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_sns, null);
        mPraiseTx = (TextView) view.findViewById(R.id.sns_praise);
        mCommentTx = (TextView) view.findViewById(R.id.sns_comment);
        mPraiseTx.setOnClickListener(this);
        mCommentTx.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable so that a tap elsewhere closes the popup; the
        // transparent drawable leaves only the inflated layout visible.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));

        mActionItems.add(new ActionItem("赞"));
        mActionItems.add(new ActionItem("评论"));
        update();
    }

    public ArrayList<ActionItem> getmActionItems() {
        return mActionItems;
    }

    public void setmItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * 把各项的标题刷新到弹框上
     */
    @Override
    public void update() {
        mPraiseTx.setText(mActionItems.get(0).mTitle);
        mCommentTx.setText(mActionItems.get(1).mTitle);
        super.update();
    }

    public void showPopupWindow(View parent) {
        // Measured before showing because the offsets need the popup's own size.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = getContentView().getMeasuredWidth();
        int height = getContentView().getMeasuredHeight();
        // 右边缘贴着按钮左侧，和按钮垂直居中
        showAsDropDown(parent, -width, -(parent.getHeight() + height) / 2);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int position = v == mPraiseTx ? 0 : 1;
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(mActionItems.get(position), position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
