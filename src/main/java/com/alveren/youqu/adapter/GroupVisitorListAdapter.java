/*
 * Shows a grid of visitor avatars, where a User whose id is "0" is drawn as a round "更多" text cell
 * instead of an avatar. getItemViewType puts each position into type 1 (avatar) or type 2
 * ("more"). onCreateViewHolder builds the matching view in code, without a layout file.
 * onBindViewHolder loads the avatar with Glide, or leaves the text cell as it was created. A tap
 * on either kind reports the position to itemListener.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.alveren.youqu.R;
import com.alveren.youqu.bean.User;
import com.alveren.youqu.util.BitmapUtil;

public class GroupVisitorListAdapter extends BaseRecycleViewAdapter<User, RecyclerView.ViewHolder> {

    /**
     * Built once in the constructor and reused for every avatar load.
     */
    private RequestOptions options;

    public GroupVisitorListAdapter(Context context) {
        super(context);
        // The corner radius is 60dp converted to pixels, which is larger than the 40dp cells built
        // below.
        options = RequestOptions.bitmapTransform(new RoundedCorners(BitmapUtil.dp2px(context, 60f)));
    }

    @Override
    public int getItemViewType(int position) {
        User user = getItem(position);
        // Type 2 marks the "more" entry and type 1 marks any other user. onCreateViewHolder treats
        // every type other than 1 as "more".
        return "0".equals(user.getId()) ? 2 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            ImageView imageView = new ImageView(mContext);
            // Each avatar cell is a bare ImageView, 40dp square, with no inflated layout.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(BitmapUtil.dp2px(mContext, 40), BitmapUtil.dp2px(mContext, 40)));
            return new IconViewHolder(imageView);
        } else {
            TextView textView = new TextView(mContext);
            textView.setText("更多");
            textView.setTextSize(16);
            textView.setTextColor(mContext.getResources().getColor(R.color.blue_text));
            // The text, colour and round background are fixed when the view is created, so binding
            // only has to set the click handler.
            textView.setBackgroundResource(R.drawable.bg_orange_circle);
            textView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BitmapUtil.dp2px(mContext, 40), BitmapUtil.dp2px(mContext, 40));
            params.gravity = Gravity.CENTER;
            textView.setLayoutParams(params);
            return new MoreViewHolder(textView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        User user = getItem(position);
        // This repeats getItemViewType's id check, so the holder is cast to the same class that
        // onCreateViewHolder built for this position.
        if ("0".equals(user.getId())) {
            ((MoreViewHolder)holder).mMore.setOnClickListener((view) -> itemListener.onItemClick(position));
        } else {
            // Glide shows the launcher icon while loading, after a failed load (error), and when
            // getHeadUrl returns null (fallback). The shared options round the result.
            Glide.with(mContext).load(user.getHeadUrl()).placeholder(R.mipmap.ic_launcher_round)
                    .error(R.mipmap.ic_launcher_round)
                    .fallback(R.mipmap.ic_launcher_round)
                    .apply(options)
                    .into(((IconViewHolder)holder).mIcon);
            ((IconViewHolder)holder).mIcon.setOnClickListener((view) -> itemListener.onItemClick(position));
        }
    }

    /**
     * The item view itself is the ImageView, so the cast relies on onCreateViewHolder passing one
     * for type 1.
     */
    static class IconViewHolder extends RecyclerView.ViewHolder {
        ImageView mIcon;
        IconViewHolder(View view) {
            super(view);
            mIcon = (ImageView) view;
        }
    }

    /**
     * The item view itself is the TextView built for the "more" type.
     */
    static class MoreViewHolder extends RecyclerView.ViewHolder {
        TextView mMore;
        MoreViewHolder(View view) {
            super(view);
            mMore = (TextView) view;
        }
    }
}
