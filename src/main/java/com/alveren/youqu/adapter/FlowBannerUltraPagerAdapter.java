/*
 * Feeds a ViewPager with banner pages, one per FlowBannerBean, each showing its cover and opening
 * WebActivity with the ad link on tap. instantiateItem inflates a page, adds it to the container
 * and returns the page view itself as the key. That is why isViewFromObject compares by identity
 * and destroyItem removes that same view. A null data list counts as zero pages.
 */
package com.alveren.youqu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.activity.WebActivity;
import com.alveren.youqu.bean.FlowBannerBean;

import java.util.List;

public class FlowBannerUltraPagerAdapter extends PagerAdapter {
    private final String TAG = getClass().getSimpleName();
    private Context context;
    private List<FlowBannerBean> data;


    public FlowBannerUltraPagerAdapter(Context context, List<FlowBannerBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_flow_banner, null);
        ImageView image = view.findViewById(R.id.image);
        ImageView gif = view.findViewById(R.id.gif);
        FlowBannerBean data = this.data.get(position);

        // A cover ending in .gif, in any letter case, loads into the gif view and the other view
        // is hidden; e.g. "A.GIF" uses gif and "a.png" uses image. Glide runs on the application
        // context, so the load follows the application's lifecycle rather than the activity's.
        boolean isGif = data.getAd_cover().toLowerCase().endsWith(".gif");
        Glide.with(YouQuApplication.getContext())
                .load(data.getAd_cover())
                .apply(new RequestOptions().placeholder(R.color.gray))
                .into(isGif ? gif : image);
        image.setVisibility(isGif ? View.GONE : View.VISIBLE);
        gif.setVisibility(isGif ? View.VISIBLE : View.GONE);

        // Both views carry the cover URL as a tag, whichever one is visible.
        image.setTag(data.getAd_cover());
        gif.setTag(data.getAd_cover());
        container.addView(view);

        // The lambda captures this page's bean, so each page opens its own link.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", data.getAd_link());
            context.startActivity(intent);
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ConstraintLayout) object);
    }

    /**
     * Replaces the contents of the list given to the constructor, which the caller also holds. It
     * does not call notifyDataSetChanged, so a visible refresh depends on the caller.
     */
    public void setData(List<FlowBannerBean> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}
