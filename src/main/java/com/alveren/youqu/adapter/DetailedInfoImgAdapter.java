/*
 * Feeds an adapter view with a member's image entries, showing each image by URL plus a type
 * marker on entries whose image type is 1. Rows are recycled through a ContentHolder stored in the
 * view tag, and setDatas swaps in a new list and redraws.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.MemberBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailedInfoImgAdapter extends BaseAdapter {

    private List<MemberBean.MemberEntity.ImageListEntity> mLists = new ArrayList<>();
    private final Context mContext;

    public DetailedInfoImgAdapter(Context context) {
        mContext = context;
    }

    /**
     * The passed list itself is kept, not a copy. It must not be null, since getCount calls size
     * on it.
     */
    public void setDatas(List<MemberBean.MemberEntity.ImageListEntity> lists) {
        mLists = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public MemberBean.MemberEntity.ImageListEntity getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentHolder holder;
        // Inflation and AutoUtils scaling happen only for new rows, and recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.detailed_info_img_item, null);
            holder = new ContentHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContentHolder) convertView.getTag();
        }

        MemberBean.MemberEntity.ImageListEntity imageListEntity = mLists.get(position);
        holder.mImg.setImageURI(imageListEntity.getImg_url());
        // Visibility is set in both branches because a recycled row may still carry the marker's
        // visibility from an earlier entry.
        if (imageListEntity.getImg_type() == 1) {
            holder.mImgType.setVisibility(View.VISIBLE);
        } else {
            holder.mImgType.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ContentHolder {
        private SimpleDraweeView mImg;
        private ImageView mImgType;

        ContentHolder(View view) {
            AutoUtils.autoSize(view);
            mImg = (SimpleDraweeView) view.findViewById(R.id.img);
            mImgType = (ImageView) view.findViewById(R.id.img_type);
        }
    }
}
