/*
 * Works like a like-avatar adapter, but caps the number of shown items at maxLine times lineSize,
 * which is 3 × 8 = 24 by default. getCount applies the cap, so getView is asked only for positions
 * below it; any further entries stay in the list but are not drawn. Each avatar's head image URL
 * goes straight to a Fresco SimpleDraweeView, and a tap opens that user's detail page by uid.
 * Views are recycled through a ContentHolder kept in the view tag.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.util.StartActivityUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：点赞布局，最多显示 maxLine * lineSize 个
 */

public class ImgAdapter2 extends BaseAdapter {

    private final Context mContext;
    private List<DetailBean.ResultEntity.ContentZanListEntity> mLists = new ArrayList<>();
    /**
     * Together with lineSize, this sets the display cap; the defaults allow 24 avatars.
     */
    private int maxLine = 3;
    private int lineSize = 8;

    public ImgAdapter2(Context context) {
        mContext = context;
    }

    /**
     * Stores the caller's list as is and does not notify, so refresh the adapter after calling
     * this.
     */
    public void setDatas(List<DetailBean.ResultEntity.ContentZanListEntity> lists) {
        mLists = lists;
    }

    /**
     * Returns the full list, including entries past the display cap.
     */
    public List<DetailBean.ResultEntity.ContentZanListEntity> getDatas() {
        return mLists;
    }

    @Override
    public int getCount() {
        // With the defaults, 30 entries give 24 and 10 entries give 10; a maxLine or lineSize of 0
        // shows nothing.
        return Math.min(maxLine * lineSize, mLists.size());
    }

    @Override
    public Object getItem(int position) {
        // Does not apply the cap, so positions at or above getCount still index into the full
        // list.
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView = convertView;
        final ContentHolder contentHolder;
        final DetailBean.ResultEntity.ContentZanListEntity entity = mLists.get(position);
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.img_item, null);
            contentHolder = new ContentHolder(contentView);
            contentView.setTag(contentHolder);
        } else {
            contentHolder = (ContentHolder) contentView.getTag();
        }
        // There is no fallback here: a blank headimg goes to setImageURI unchanged.
        contentHolder.mImg.setImageURI(entity.getHeadimg());

        // Rebound on every call so that recycled views open the uid of their current entry.
        contentHolder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击头像去往主页
                StartActivityUtil.startDetailedInfoActivity(mContext, entity.getUid(), false);
            }
        });

        return contentView;
    }

    public int getMaxLine() {
        return maxLine;
    }

    /**
     * setMaxLine and setLineSize only change the cap; the view picks up the new count after
     * notifyDataSetChanged.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public int getLineSize() {
        return lineSize;
    }

    public void setLineSize(int lineSize) {
        this.lineSize = lineSize;
    }

    class ContentHolder {
        private SimpleDraweeView mImg;

        ContentHolder(View itemView) {
            AutoUtils.autoSize(itemView);
            mImg = (SimpleDraweeView) itemView.findViewById(R.id.img);
        }
    }

}
