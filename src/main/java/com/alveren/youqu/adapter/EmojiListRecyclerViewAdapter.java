/*
 * Shows a flat emoji list with advertisement views mixed in at a fixed rate. Rows are either
 * single emojis or emoji groups, chosen once by the type passed to the constructor. getItem,
 * getItemViewType and getItemCount share one position mapping: positions come in blocks of adRate
 * + 1, and the last slot of a block holds an ad while ads remain; otherwise data continues.
 * onCreateViewHolder inflates a layout per view type, onBindViewHolder fills it and opens the
 * emoji detail screen on taps, and group rows hold a nested grid adapter that only draws images.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.activity.EmojiDetailActivity;
import com.alveren.youqu.bean.EmojiGroup;
import com.alveren.youqu.ui.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class EmojiListRecyclerViewAdapter extends BaseRecycleViewAdapter {

    /**
     * Expected to be 1 (single emoji rows) or 2 (group rows), the only non-ad types
     * onCreateViewHolder inflates; it is returned as the view type for every non-ad position.
     */
    private int type;
    /**
     * The number of data rows between ads; it must be above zero because getItemCount divides by
     * it.
     */
    private int adRate = 18;
    /**
     * Holds one view per ad slot, used in order; setAdList keeps the given list as is, not a copy.
     */
    private List<View> adList = new ArrayList<>();

    public EmojiListRecyclerViewAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                final View view = LayoutInflater.from(mContext).inflate(R.layout.item_emoji, parent, false);
                return new EmojiViewHolder(view);
            case 2:
                final View groupView = LayoutInflater.from(mContext).inflate(R.layout.item_emoji_group, parent, false);
                return new EmojiGroupViewHolder(groupView);
            case 3:
                final View adView = LayoutInflater.from(mContext).inflate(R.layout.item_flow_ad, parent, false);
                return new AdViewHolder(adView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                EmojiGroup.Emoji emoji = (EmojiGroup.Emoji) getItem(position);

                EmojiViewHolder emojiViewHolder = (EmojiViewHolder) holder;
                Glide.with(YouQuApplication.getContext()).load(emoji.getImgUrl()).apply(new RequestOptions().placeholder(R.color.gray)).into(emojiViewHolder.mImg);
                // A URL ending in .gif, in any case, gets the gif frame, and every other URL gets
                // the single frame.
                emojiViewHolder.mImgFrame.setImageResource(emoji.getImgUrl().toLowerCase().endsWith(".gif") ? R.drawable.bg_emoji_gif_frame : R.drawable.bg_sigle_emoji_frame);
                emojiViewHolder.mTitle.setText(emoji.getTitle());
                emojiViewHolder.mTitle.setVisibility(View.VISIBLE);

                emojiViewHolder.mImg.setOnClickListener(v -> {
                    Intent intent = new Intent(mContext, EmojiDetailActivity.class);
                    intent.putExtra("emoji", emoji);
                    mContext.startActivity(intent);
                });
                break;
            case 2:
                // With type 2, each data entry is itself an Emoji whose image list fills the grid.
                EmojiGroup.Emoji emojiGroup = (EmojiGroup.Emoji) getItem(position);
                EmojiGroupViewHolder emojiGroupViewHolder = (EmojiGroupViewHolder) holder;
                emojiGroupViewHolder.mTitle.setText(emojiGroup.getTitle());
                emojiGroupViewHolder.mImgGrid.setAdapter(emojiGroupViewHolder.imgGridAdapter);
                emojiGroupViewHolder.imgGridAdapter.setEmojiList(emojiGroup.getImageList());
                emojiGroupViewHolder.imgGridAdapter.notifyDataSetChanged();

                emojiGroupViewHolder.mIcon.setVisibility(View.GONE);
                emojiGroupViewHolder.mSubTitle.setVisibility(View.GONE);
                // Title taps and grid taps both open the detail screen for the whole group entry,
                // not the tapped image.
                emojiGroupViewHolder.mTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, EmojiDetailActivity.class);
                        intent.putExtra("emoji", emojiGroup);
                        mContext.startActivity(intent);
                    }
                });

                emojiGroupViewHolder.mImgGrid.setOnItemClickListener((parent, view, position1, id) -> {
                    Intent intent = new Intent(mContext, EmojiDetailActivity.class);
                    intent.putExtra("emoji", emojiGroup);
                    mContext.startActivity(intent);
                });
                break;
            case 3:
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                View view = (View) getItem(position);
                // An ad view can have only one parent, and a recycled frame may still hold it, so
                // it is detached before being added here.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeAllViews();
                }
                adViewHolder.mFrame.removeAllViews();
                adViewHolder.mFrame.addView(view);
                break;
        }
    }

    @Override
    public Object getItem(int position) {
        // Example with adRate 18 and one ad: position 18 is block 0, slot 18, so it returns the
        // ad. Position 19 is block 1, slot 0, which is data index 18.
        int relBlockCount = position / (adRate + 1);
        int relItemPosition = position - relBlockCount * (adRate + 1);
        if (relItemPosition == adRate && relBlockCount < adList.size()) {
            return adList.get(relBlockCount);
        } else {
            // Once the ads run out, whole blocks of adRate + 1 are data, so one extra index is
            // added for each block past the last ad. With one ad, position 38 is block 2, slot 0,
            // giving 18*2 + 0 + 1 = data index 37.
            int relNeedMinusBlockCount = Math.max(relBlockCount - adList.size(), 0);
            return getDatas().get(adRate * relBlockCount + relItemPosition + relNeedMinusBlockCount);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Ads count only after full runs of adRate data rows. Example: 40 entries and 3 ads at
        // rate 18 give 40 / 18 = 2 ads, so 42 rows.
        return getDatas().size() + Math.min(adList.size(), getDatas().size() / adRate);
    }

    @Override
    public int getItemViewType(int position) {
        int relBlockCount = position / (adRate + 1);
        // This uses the same block test as getItem, so every ad slot binds as an AdViewHolder.
        return position - relBlockCount * (adRate + 1) == adRate && relBlockCount < adList.size() ? 3 : type;
    }

    public void setAdList(List<View> adList) {
        // Does not notify, yet the position mapping changes at once, so callers must refresh the
        // list.
        this.adList = adList;
    }

    public List<View> getAdList() {
        return adList;
    }

    public void setAdRate(int adRate) {
        // Also changes the mapping immediately, without a refresh.
        this.adRate = adRate;
    }

    public int getAdRate() {
        return adRate;
    }

    private class EmojiViewHolder extends RecyclerView.ViewHolder {
        public final TextView mTitle;
        public final ImageView mImg;
        public final ImageView mImgFrame;

        public EmojiViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.title);
            mImg = (ImageView) view.findViewById(R.id.img);
            mImgFrame = (ImageView) view.findViewById(R.id.img_frame);
        }

    }

    public class EmojiGroupViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mIcon;
        public final TextView mTitle;
        public final TextView mSubTitle;
        public final MyGridView mImgGrid;
        public final ImgGridAdapter imgGridAdapter;

        public EmojiGroupViewHolder(View view) {
            super(view);
            mIcon = (ImageView) view.findViewById(R.id.icon);
            mTitle = (TextView) view.findViewById(R.id.title);
            mSubTitle = (TextView) view.findViewById(R.id.sub_title);
            mImgGrid = (MyGridView) view.findViewById(R.id.img_grid);

            // Uses the outer adapter's context; the grid adapter is set here and again on every
            // bind.
            imgGridAdapter = new ImgGridAdapter(mContext);
            mImgGrid.setAdapter(imgGridAdapter);
        }
    }

    private class AdViewHolder extends RecyclerView.ViewHolder {
        public final FrameLayout mFrame;

        public AdViewHolder(View view) {
            super(view);
            mFrame = (FrameLayout) view.findViewById(R.id.frame);
        }
    }

    private class ImgGridAdapter extends BaseAdapter {

        private List<EmojiGroup.Emoji> emojiList;
        private Context mContext;

        public ImgGridAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return emojiList == null ? 0 : emojiList.size();
        }

        @Override
        public EmojiGroup.Emoji getItem(int position) {
            return emojiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the outer single-emoji holder for item_emoji cells, filling only the image
            // and frame and leaving the title as inflated.
            EmojiViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_emoji, null, false);
                holder = new EmojiViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (EmojiViewHolder) convertView.getTag();
            }
            Glide.with(YouQuApplication.getContext()).load(getItem(position).getImgUrl()).apply(new RequestOptions().placeholder(R.color.gray)).into(holder.mImg);
            // The same gif rule as single rows applies here: a .gif URL gets the gif frame.
            holder.mImgFrame.setImageResource(getItem(position).getImgUrl().toLowerCase().endsWith(".gif") ? R.drawable.bg_emoji_gif_frame : R.drawable.bg_sigle_emoji_frame);

            return convertView;
        }

        public List<EmojiGroup.Emoji> getEmojiList() {
            return emojiList;
        }

        public void setEmojiList(List<EmojiGroup.Emoji> emojiList) {
            // Keeps the given list rather than a copy, and a null list gives zero cells through
            // getCount.
            this.emojiList = emojiList;
            notifyDataSetChanged();
        }
    }
}
