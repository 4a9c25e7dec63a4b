/*
 * Shows one FlowBannerBean, passed in the arguments, as an image, and opens WebActivity with the
 * banner's link when it is tapped. onActivityCreated reads the bean and starts the Glide load, and
 * the click handler uses the same banner field.
 */
package com.alveren.youqu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.activity.WebActivity;
import com.alveren.youqu.bean.FlowBannerBean;
import com.alveren.youqu.util.LogUtil;

public class BannerFragment extends BaseFragment {

    @BindView(R.id.banner)
    public ImageView mBanner;

    private FlowBannerBean banner;

    /**
     * The bean is stored as a Serializable in the arguments, so FlowBannerBean has to survive
     * Bundle serialization.
     */
    public static BannerFragment getInstance(FlowBannerBean banner) {
        Bundle args = new Bundle();
        args.putSerializable("banner", banner);
        BannerFragment fragment = new BannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_banner, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The banner is read here, so onClick depends on this having run first.
        banner = (FlowBannerBean) getArguments().getSerializable("banner");
        LogUtil.d(TAG, "banner:" + banner.getAd_cover());
        // Glide is given the application context. The gray color shows as a placeholder until the
        // cover image loads.
        Glide.with(YouQuApplication.getContext()).load(banner.getAd_cover()).apply(new RequestOptions().placeholder(R.color.gray)).into(mBanner);
    }

    /**
     * ButterKnife wires this to the banner view. Only that id does anything, and other ids fall
     * through to default.
     */
    @OnClick({R.id.banner})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banner:
                Intent intent = new Intent(getContext(), WebActivity.class);
                // The link is passed to WebActivity under the "url" extra.
                intent.putExtra("url", banner.getAd_link());
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
