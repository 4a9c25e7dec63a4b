/*
 * Displays a list of Poster items held by the BaseRecycleViewAdapter base class, one item_poster
 * row per entry. Each bind loads the compressed image with Glide behind a white placeholder sized
 * from the poster. It toggles the VIP marker from the poster, and the id and published markers
 * from isAdmin() and flag. When itemListener is set, a tap on the image reports the row's position
 * to it.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import com.alveren.youqu.bean.Poster;

public class PosterListRecyclerViewAdapter extends BaseRecycleViewAdapter<Poster, PosterListRecyclerViewAdapter.PosterViewHolder> {
    /**
     * Only the value 2 is checked: with flag 2, an admin user and isPosted == 1, the published
     * marker is shown.
     */
    private int flag;

    public PosterListRecyclerViewAdapter(Context context, int flag) {
        super(context);
        this.flag = flag;
    }

    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_poster, parent, false);

        return new PosterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PosterViewHolder holder, final int position) {
        final Poster poster = getItem(position);
        // The placeholder is half the poster's size in each dimension, so the row keeps the
        // poster's aspect ratio while the image loads; an 800x1200 poster gives a 400x600 white
        // bitmap. Width and height must each be at least 2, because createBitmap rejects a zero
        // dimension.
        Bitmap bitmap = Bitmap.createBitmap(poster.width / 2, poster.height / 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Glide.with(YouQuApplication.getContext()).load(poster.imageUrlCompress).apply(new RequestOptions()
                .placeholder(new BitmapDrawable(bitmap)))
                .into(holder.mImage);
        holder.mVip.setVisibility(poster.isVip == 1 ? View.VISIBLE : View.GONE);
        holder.mId.setText(String.valueOf(poster.id));
        holder.mId.setVisibility(isAdmin() ? View.VISIBLE : View.GONE);
        // Admins see realTimes and everyone else sees times; either count is followed by a fixed
        // usage label.
        holder.mTimes.setText((isAdmin() ? poster.realTimes : poster.times) + "人次使用");
        holder.mPublished.setVisibility(flag == 2 && isAdmin() && poster.isPosted == 1
                ? View.VISIBLE : View.GONE);
        // The listener is attached only if it is already set at bind time, and the position
        // captured is the one at bind time.
        if (itemListener != null) {
            holder.mImage.setOnClickListener(v -> itemListener.onItemClick(position));
        }
    }

    @Override
    public int getItemCount() {
        return getDatas().size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the poster id as the item id; RecyclerView relies on it only when stable ids are
        // enabled.
        return getItem(position).id;
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImage;
        public final TextView mId;
        public final TextView mTimes;
        public final View mVip;
        public final View mPublished;

        public PosterViewHolder(View view) {
            super(view);
            mImage = (ImageView) view.findViewById(R.id.image);
            mId = (TextView) view.findViewById(R.id.id);
            mTimes = (TextView) view.findViewById(R.id.times);
            mVip = view.findViewById(R.id.vip);
            mPublished = view.findViewById(R.id.published);
        }
    }

}
