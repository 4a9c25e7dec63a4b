/*
 * Shows the images chosen for a new post as a list of thumbnails, each with a delete button, where
 * the last entry of mDatas is the add-image slot and has no delete button. Binding records the
 * ImageView of each of the first nine positions in imageViews, so a tap can open
 * ImagePagerActivity with those views and the tapped index. Deleting removes the string from
 * mDatas, the same list object the caller passed in, and rebinds every row. Entries whose string
 * contains the glide_plus_icon_string text count as the add slot and are left out of the pager.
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
import com.alveren.youqu.imagereview.ui.ImagePagerActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class PostArticleImgAdapter extends RecyclerView.Adapter<PostArticleImgAdapter.MyViewHolder> {
    private ArrayList<String> mDatas;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    //最多九个图片视图
    private ImageView[] imageViews= new ImageView[9];

    public PostArticleImgAdapter(Context context, ArrayList<String> datas) {
        this.mDatas = datas;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }
    @Override
    public PostArticleImgAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PostArticleImgAdapter.MyViewHolder holder = new PostArticleImgAdapter.MyViewHolder(mLayoutInflater.inflate(R.layout.pubilis_img_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final PostArticleImgAdapter.MyViewHolder holder, final int position) {
        // Positions 9 and up hide their image and are not recorded, matching the nine slots of
        // imageViews.
        if(position >= 9){
            holder.imageView.setVisibility(View.GONE);
        }else{
            imageViews[position] = holder.imageView;
            holder.imageView.setVisibility(View.VISIBLE);
        }
        // Both branches come down to position == size - 1: for size 10, --size gives 9, so only
        // position 9 loses its delete button.
        int size = mDatas.size();
        //最后一项不显示删除按钮
        if((size <= 9 && position == size - 1) ||
                (size > 9 && position==--size)){
            holder.delete.setVisibility(View.GONE);
        }else{
            holder.delete.setVisibility(View.VISIBLE);
        }
        // Glide loads every entry string, the add slot included.
        Glide.with(mContext).load(mDatas.get(position)).into(holder.imageView);

        //删除按钮
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current adapter position is read at click time, since the bound position
                // may be stale until the next layout pass rebinds the rows.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                mDatas.remove(currentPosition);
                // notifyDataSetChanged rebinds every row, so the delete-button rule and the
                // imageViews slots follow the shorter list.
                notifyDataSetChanged();
            }
        });
        //给图片添加点击事件
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            // Uses the position captured at bind time; with the add slot last, that index into
            // mDatas is also the right index into the filtered imageUris list.
            @Override
            public void onClick(View v) {
                //如果点击的是最后一个添加图片
                if(mDatas.get(position).contains(mContext.getString(R.string.glide_plus_icon_string))){
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Builds the pager list on a new thread and starts the pager from that
                        // thread, with imageViews[position] as the tapped view.
                        ArrayList<String> imageUris = new ArrayList<>();
                        for (int i = 0 ; i < mDatas.size();i++){
                            if(!mDatas.get(i).contains(mContext.getString(R.string.glide_plus_icon_string))) {
                                imageUris.add(mDatas.get(i));
                            }
                        }
                        //跳转ImagePagerActivity
                        ImagePagerActivity.startImagePage((FragmentActivity) mContext, imageUris, imageViews, position, imageViews[position], "",null,false, 0);
                    }
                }).start();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null?0:mDatas.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView delete;
        /**
         * AutoUtils.autoSize scales the item layout to the screen before its views are looked up.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            //屏幕自适应
            AutoUtils.autoSize(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.sdv);
            delete = (ImageView) itemView.findViewById(R.id.delete);
        }
    }
}
