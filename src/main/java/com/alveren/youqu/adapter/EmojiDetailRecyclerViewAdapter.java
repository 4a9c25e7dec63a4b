/*
 * Shows emoji detail images and switches between a single-item layout and a multi-item layout
 * based on how many entries the data holds. With one entry the title is shown and no click
 * handling is added. With more entries the title is hidden, and both image and title carry the
 * emoji as their tag and call the shared click listener given to the constructor.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.bean.EmojiGroup;

public class EmojiDetailRecyclerViewAdapter extends BaseRecycleViewAdapter {

    private View.OnClickListener onClickListener;

    public EmojiDetailRecyclerViewAdapter(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen when the holder is created, from the item count at that moment.
        View view = LayoutInflater.from(mContext).inflate(getItemCount() == 1 ? R.layout.item_emoji_sigle_detail : R.layout.item_emoji_detail, parent, false);
        return new EmojiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base adapter is used raw, so every data entry must be an EmojiGroup.Emoji or this
        // cast fails.
        EmojiGroup.Emoji emoji = (EmojiGroup.Emoji) getDatas().get(position);

        EmojiViewHolder emojiViewHolder = (EmojiViewHolder) holder;

        Glide.with(YouQuApplication.getContext()).load(emoji.getImgUrl()).apply(new RequestOptions().placeholder(R.color.gray)).into(emojiViewHolder.mImg);
        emojiViewHolder.mTitle.setText(emoji.getTitle());

        if (getItemCount() > 1) {
            emojiViewHolder.mTitle.setVisibility(View.GONE);
            emojiViewHolder.mTitle.setOnClickListener(onClickListener);
            emojiViewHolder.mImg.setOnClickListener(onClickListener);
            // The tag lets the single shared listener tell which emoji was tapped by reading it
            // from the clicked view.
            emojiViewHolder.mTitle.setTag(emoji);
            emojiViewHolder.mImg.setTag(emoji);
        } else {
            emojiViewHolder.mTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return getDatas().size();
    }

    private class EmojiViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImg;
        public final TextView mTitle;

        public EmojiViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.img);
            mTitle = (TextView) view.findViewById(R.id.title);
        }

    }
}
