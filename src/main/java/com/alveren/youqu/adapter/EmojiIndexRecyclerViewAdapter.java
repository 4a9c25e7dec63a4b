/*
 * Lists emoji groups, each row showing a type icon, a title, a subtitle and a nested grid of the
 * group's emojis. getItemViewType returns the group's type, so each holder is created for one type
 * and its ImgGridAdapter keeps that type; recycled holders are reused only by groups of the same
 * type. Tapping a grid cell opens the emoji detail screen for that emoji, and tapping the title or
 * subtitle opens the emoji list screen for the whole group. setDataList copies entries into the
 * adapter's own list without notifying, so callers must refresh the adapter afterwards.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.activity.EmojiDetailActivity;
import com.alveren.youqu.activity.EmojiListActivity;
import com.alveren.youqu.bean.EmojiGroup;
import com.alveren.youqu.ui.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class EmojiIndexRecyclerViewAdapter extends RecyclerView.Adapter<EmojiIndexRecyclerViewAdapter.ViewHolder> {

    /**
     * The adapter owns this list: setDataList refills it in place, and getDataList hands out this
     * same instance.
     */
    private List<EmojiGroup> dataList = new ArrayList<>();
    private Context mContext;

    public EmojiIndexRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_emoji_group, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final EmojiGroup emojiGroup = dataList.get(position);

        // Types 1 to 4 each pick a fixed icon, and any other type leaves the icon untouched.
        switch (emojiGroup.getType()) {
            case 1:
                holder.mIcon.setImageResource(R.drawable.ic_emoji_set);
                break;
            case 2:
                holder.mIcon.setImageResource(R.drawable.ic_emoji_latest);
                break;
            case 3:
                holder.mIcon.setImageResource(R.drawable.ic_emoji_hottest);
                break;
            case 4:
                holder.mIcon.setImageResource(R.drawable.fa_icon);
                break;
        }

        holder.mTitle.setText(emojiGroup.getTitle());
        holder.mSubTitle.setText(emojiGroup.getSubTitle());
        // The holder's grid adapter is reused on every bind, and only its list changes below.
        holder.mImgGrid.setAdapter(holder.imgGridAdapter);
        holder.mImgGrid.setOnItemClickListener((AdapterView<?> parent, View view, int position1, long id) -> {
            // getItemAtPosition goes through ImgGridAdapter.getItem, so the tapped cell's emoji is
            // read from the list set below.
            EmojiGroup.Emoji emoji = (EmojiGroup.Emoji) parent.getItemAtPosition(position1);
            Intent intent = new Intent(mContext, EmojiDetailActivity.class);
            intent.putExtra("emoji", emoji);
            mContext.startActivity(intent);
        });

        // The group's list itself is passed to the grid, which redraws through setEmojiList.
        holder.imgGridAdapter.setEmojiList(emojiGroup.getEmojiList());

        // Title and subtitle both open the list screen with the whole group captured at this bind.
        holder.mTitle.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, EmojiListActivity.class);
            intent.putExtra("emojiGroup", emojiGroup);
            mContext.startActivity(intent);
        });
        holder.mSubTitle.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, EmojiListActivity.class);
            intent.putExtra("emojiGroup", emojiGroup);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }

    public List<EmojiGroup> getDataList() {
        return dataList;
    }

    public void setDataList(List<EmojiGroup> dataList) {
        // Clearing and then copying means later changes to the caller's list do not reach the
        // adapter, and an empty list leaves no rows.
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mIcon;
        public final TextView mTitle;
        public final TextView mSubTitle;
        public final MyGridView mImgGrid;
        public final ImgGridAdapter imgGridAdapter;

        public ViewHolder(View view, int type) {
            super(view);
            mIcon = (ImageView) view.findViewById(R.id.icon);
            mTitle = (TextView) view.findViewById(R.id.title);
            mSubTitle = (TextView) view.findViewById(R.id.sub_title);
            mImgGrid = (MyGridView) view.findViewById(R.id.img_grid);

            // The grid adapter is built once per holder with the view type, which equals the group
            // type from getItemViewType.
            imgGridAdapter = new ImgGridAdapter(mContext, type);
        }

    }

    private class ImgGridAdapter extends BaseAdapter {

        private List<EmojiGroup.Emoji> emojiList;
        private Context mContext;
        private int type;

        public ImgGridAdapter(Context context, int type) {

            mContext = context;
            this.type = type;
        }

        @Override
        public int getCount() {
            // The grid has zero cells until setEmojiList has supplied a list.
            return emojiList == null ? 0 : emojiList.size();
        }

        @Override
        public EmojiGroup.Emoji getItem(int position) {
            return emojiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the emoji's own id rather than the position.
            return getItem(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_emoji, null);
                holder = new Holder();
                holder.mImg = (ImageView) convertView.findViewById(R.id.img);
                holder.mImgFrame = (ImageView) convertView.findViewById(R.id.img_frame);
                holder.mTtile = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            EmojiGroup.Emoji emoji = getItem(position);
            holder.mTtile.setText(emoji.getTitle());
            // Visibility is reset here because cell views are reused.
            holder.mTtile.setVisibility(View.VISIBLE);
            Glide.with(YouQuApplication.getContext()).load(emoji.getImgUrl()).apply(new RequestOptions().placeholder(R.color.gray)).into(holder.mImg);
            // Example: content type 1 or 3 with a URL ending in .gif, in any case, gets the gif
            // frame. The same types with another ending get the single frame, and every other
            // content type gets the set frame.
            if ((emoji.getContentType() == 3 && emoji.getImgUrl().toLowerCase().endsWith(".gif")) || (emoji.getContentType() == 1 && emoji.getImgUrl().toLowerCase().endsWith(".gif"))) {
                holder.mImgFrame.setImageResource(R.drawable.bg_emoji_gif_frame);
            } else if (emoji.getContentType() == 1 || emoji.getContentType() == 3) {
                holder.mImgFrame.setImageResource(R.drawable.bg_sigle_emoji_frame);
            } else {
                holder.mImgFrame.setImageResource(R.drawable.bg_emoji_set_frame);
            }

            return convertView;
        }

        public List<EmojiGroup.Emoji> getEmojiList() {
            return emojiList;
        }

        public void setEmojiList(List<EmojiGroup.Emoji> emojiList) {
            this.emojiList = emojiList;
            notifyDataSetChanged();
        }

        private class Holder {
            public ImageView mImg;
            public ImageView mImgFrame;
            public TextView mTtile;
        }
    }
}
