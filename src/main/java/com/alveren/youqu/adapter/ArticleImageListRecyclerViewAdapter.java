/*
 * Shows article images in a list, loading each ImageBean's url into its row with Glide and passing
 * taps by position to the item listener inherited from BaseRecycleViewAdapter. Row ids come from
 * each bean's id.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.bean.ImageBean;

public class ArticleImageListRecyclerViewAdapter extends BaseRecycleViewAdapter<ImageBean, ArticleImageListRecyclerViewAdapter.ViewHolder> {


    public ArticleImageListRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_article_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ImageBean bean = getItem(position);

        // Glide is tied to the application context, so these loads follow the application's
        // lifecycle rather than the screen's.
        Glide.with(YouQuApplication.getContext())
                .load(bean.url)
                .apply(new RequestOptions())
                .into(holder.mImage);


        // The click listener is attached only if itemListener is set at bind time, and it reports
        // the position bound here.
        if (itemListener != null) {
            holder.mImage.setOnClickListener(view -> itemListener.onItemClick(position));
        }
    }

    @Override
    public int getItemCount() {
        return getDatas().size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the bean's id as the row id, so rows are identified by image rather than by
        // position.
        return getItem(position).id;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImage;

        public ViewHolder(View view) {
            super(view);
            mImage = (ImageView) view.findViewById(R.id.image);
        }
    }
}
