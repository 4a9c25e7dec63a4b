/*
 * Opens a full-screen pager of images given as URLs, with a scale-up transition from a view in the
 * caller. An indicator shows the current position out of the total. The static starters put the
 * URLs and start index into the intent. onCreate reads them back, builds one PhotoView per page
 * loaded with Glide, and updates the indicator on each page change.
 */
package com.alveren.youqu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.alveren.youqu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen, zoomable view of one or more images; a tap closes it.
 */
public class ImageShowActivity extends BaseActivity {

    private ArrayList<String> mUrls;

    public static void startImageActivity(Activity activity, ImageView[] views, List<String> urls, int index) {
        startImageActivity(activity, views, urls, index, 0);
    }

    /**
     * The viewer grows out of the view with id viewId in the caller's window, or out of
     * views[index] when viewId is 0.
     */
    public static void startImageActivity(Activity activity, ImageView[] views, List<String> urls, int index, int viewId) {
        // The chosen view must exist: viewId must be in the caller's layout, or, when viewId is 0,
        // index must be within views.
        View from = viewId != 0 ? activity.findViewById(viewId) : views[index];
        Intent intent = new Intent(activity, ImageShowActivity.class);
        // Copied into an ArrayList because this intent extra requires that type.
        intent.putStringArrayListExtra("urls", new ArrayList<>(urls));
        intent.putExtra("index", index);
        // The animation starts from the source view's full bounds, at offset 0,0 in its own
        // coordinates.
        ActivityCompat.startActivity(activity, intent,
                ActivityOptionsCompat.makeScaleUpAnimation(from, 0, 0, from.getWidth(), from.getHeight()).toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        // Requires the "urls" extra that startImageActivity puts in; the adapter reads this list
        // for every count and page.
        mUrls = getIntent().getStringArrayListExtra("urls");
        final TextView indicator = findViewById(R.id.indicator);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so identity is the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(ImageShowActivity.this);
                photoView.enable();
                photoView.setOnClickListener(v -> finish());
                Glide.with(ImageShowActivity.this).load(mUrls.get(position)).into(photoView);
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText(getString(R.string.viewpager_indicator, position + 1, mUrls.size()));
            }
        });
        // The indicator is set here as well because selecting page 0, which is already current,
        // raises no page-selected event. With index 2 of 5 URLs, the format gets 3 and 5.
        int index = getIntent().getIntExtra("index", 0);
        indicator.setText(getString(R.string.viewpager_indicator, index + 1, mUrls.size()));
        pager.setCurrentItem(index);
    }
}
