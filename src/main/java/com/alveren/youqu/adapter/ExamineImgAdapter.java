/*
 * Shows a row of detail images with their delete marks hidden, loads each image URL through Glide,
 * and opens a paging image viewer when one is tapped. Binding stores each row's ImageView in a
 * nine-slot array indexed by adapter position. That array and the tapped position are handed to
 * ImagePagerActivity, so the viewer can relate its pages to the thumbnails. The tap builds its URL
 * list from the same list that sizes the adapter, so pages and thumbnails share one order.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.imagereview.ui.ImagePagerActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片展示适配器，点击图片进入大图浏览
 */
public class ExamineImgAdapter extends RecyclerView.Adapter<ExamineImgAdapter.MyViewHolder> {
    private final Context mContext;
    private List<DetailBean.ResultEntity.ImagesListEntity> mLists = new ArrayList<>();
    /**
     * Indexed by adapter position, so with nine slots binding works for positions 0 to 8 only;
     * each slot holds whichever view was bound at that position last.
     */
    private ImageView[] imageViews;

    public ExamineImgAdapter(Context context, List<DetailBean.ResultEntity.ImagesListEntity> lists) {
        this.mContext = context;
        // The caller's list is kept as is, so changes made to it elsewhere show up at the next
        // count or bind.
        this.mLists = lists;
        imageViews = new ImageView[9];
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.pubilis_img_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The adapter never shows the delete icon, so it is hidden again on every bind of a
        // recycled holder.
        holder.delete.setVisibility(View.GONE);
        imageViews[position] = holder.imageView;

        Glide.with(mContext).load(mLists.get(position).getImg_url()).into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Built on each tap, so the viewer gets the list's current contents; e.g.
                        // three images give a three-entry list, and tapping the second passes
                        // position 1.
                        ArrayList<String> list = new ArrayList<String>();
                        for (int i = 0; i < mLists.size(); i++) {
                            if (i != mLists.size()) {
                                list.add(mLists.get(i).getImg_url());
                            }
                        }
                        ImagePagerActivity.startImagePage((FragmentActivity) mContext, list, imageViews, position, imageViews[position], "", null, false, 0);
                    }
                }).start();
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView,delete;

        public MyViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.sdv);
            delete = (ImageView) itemView.findViewById(R.id.delete);
        }
    }

    @Override
    public int getItemCount() {
        return mLists.size();
    }
}
