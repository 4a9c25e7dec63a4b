/*
 * Sets up a horizontally scrolling, endlessly looping, auto-scrolling banner pager for a list row
 * and gives it a height derived from the screen width.
 */
package com.alveren.youqu.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alveren.youqu.R;
import com.tmall.ultraviewpager.UltraViewPager;

public class BannerViewHolder extends RecyclerView.ViewHolder {
    private final String TAG = "BannerViewHolder";
    public UltraViewPager vBanner;

    public BannerViewHolder(View itemView) {
        super(itemView);
        vBanner = (UltraViewPager) itemView.findViewById(R.id.banner);
        vBanner.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        vBanner.setMultiScreen(1.0f);
        vBanner.setInfiniteLoop(true);
        vBanner.setAutoScroll(5000);
        int screenWidth = itemView.getResources().getDisplayMetrics().widthPixels;
        float proportion = 1.0f;
        float scale = 0.4f;
        // Height is width × 1.0 × 0.4; on a 1080-pixel-wide screen that is 432 pixels, truncated
        // by the int cast.
        float height = screenWidth*proportion*scale;
        // Changes the existing layout params, so the banner in the inflated layout must already
        // have them; with none, this line would fail on a null.
        ViewGroup.LayoutParams params = vBanner.getLayoutParams();
        params.height = (int)height;
        vBanner.setLayoutParams(params);
    }

}
