package com.alveren.youqu.imagereview.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alveren.youqu.imagereview.ui.ImageDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One ImageDetailFragment per image, made up front so getItem returns the live page. The
 * adapter sets itself on the pager. Pages get the user-visible hint, which starts their loading.
 */
public class ImagePagerAdapter extends FragmentPagerAdapter {

    private final List<ImageDetailFragment> mFragments = new ArrayList<>();

    public ImagePagerAdapter(FragmentManager fm, ArrayList<String> imgs, String content, ViewPager pager, String contentId,
                             ArrayList<String> viewPositions, int pagerPosition, boolean canDownload) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        for (String url : imgs) {
            ImageDetailFragment fragment = ImageDetailFragment.newInstance(url, contentId, imgs, content, canDownload);
            // every page enters from the tapped thumbnail; updateFrom moves the target on page
            // change
            fragment.setViewPosition(viewPositions, pagerPosition);
            fragment.setViewPager(pager);
            mFragments.add(fragment);
        }
        pager.setAdapter(this);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
