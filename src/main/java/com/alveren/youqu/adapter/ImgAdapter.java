/*
 * Feeds a list or grid view with one avatar per like entry and loads each head image URL into a
 * Fresco SimpleDraweeView. When the URL is blank and a fallback drawable has been set, the
 * drawable is shown instead. Tapping an avatar opens that user's detail page through
 * StartActivityUtil, using the entry's uid. Row views are recycled: a ContentHolder is stored in
 * each view's tag, so findViewById and AutoUtils scaling run only for newly inflated views.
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

import org.apache.commons.lang3.StringUtils;

/**
 * 说明：点赞布局
 */

public class ImgAdapter extends BaseAdapter {
    private final Context mContext;
    private List<DetailBean.ResultEntity.ContentZanListEntity> mLists = new ArrayList<>();
    /**
     * Zero means no fallback; a blank URL with defaultRes 0 is still handed to setImageURI.
     */
    private int defaultRes = 0;

    public ImgAdapter(Context context) {
        mContext = context;
    }

    public void setDatas(List<DetailBean.ResultEntity.ContentZanListEntity> lists) {
        // Keeps the caller's list reference without notifying the view, so set it before the
        // adapter is attached or call notifyDataSetChanged afterwards. A null list would make
        // getCount throw.
        mLists = lists;
    }

    public void setDefault(int defaultRes) {
        this.defaultRes = defaultRes;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int i) {
        return mLists.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View contentView = view;
        ContentHolder contentHolder;
        final DetailBean.ResultEntity.ContentZanListEntity entity = mLists.get(position);
        if (contentView == null) {
            // A null root means the parent's layout params are not applied to the inflated item
            // root.
            contentView = LayoutInflater.from(mContext).inflate(R.layout.img_item, null);
            contentHolder = new ContentHolder(contentView);
            contentView.setTag(contentHolder);
        } else {
            contentHolder = (ContentHolder) contentView.getTag();
        }
        // With a blank headimg and a drawable set, the drawable is shown; with a blank headimg and
        // defaultRes 0, the blank string goes to setImageURI.
        if (StringUtils.isBlank(entity.getHeadimg()) && defaultRes != 0) {
            contentHolder.mImg.setImageResource(defaultRes);
        } else {
            contentHolder.mImg.setImageURI(entity.getHeadimg());
        }

        // The listener is replaced on every bind so that a recycled view opens the uid of its
        // current entry, not the uid it was first built for.
        contentHolder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击头像去往主页
                StartActivityUtil.startDetailedInfoActivity(mContext, entity.getUid(), false);
            }
        });
        return contentView;
    }

    class ContentHolder {
        private SimpleDraweeView mImg;

        ContentHolder(View itemView) {
            // Runs once per inflated item, because holders are only created for new views.
            AutoUtils.autoSize(itemView);
            mImg = (SimpleDraweeView) itemView.findViewById(R.id.img);
        }
    }
}
