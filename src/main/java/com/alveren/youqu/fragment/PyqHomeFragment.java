/*
 * Hosts a three-page ViewPager (关注, 发现, 收藏) under a MagicIndicator title bar, with camera and
 * search buttons bound through ButterKnife. onCreateView binds the views, each onResume calls
 * initFragment and then initView, and onDestroyView unbinds them, so the view fields are null
 * outside that window. The camera button runs a chain of login, storage-permission and consent
 * checks before it opens PublishSelectDialog with request code 10000. onActivityResultNestedCompat
 * turns the result for that code, or for code 1003, into a PublishInforActivity launch, and
 * refresh and the select_tab event act on the current page.
 */
package com.alveren.youqu.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.alveren.youqu.R;
import com.alveren.youqu.activity.HotSearchActivity;
import com.alveren.youqu.activity.LoginActivity;
import com.alveren.youqu.activity.PublishInforActivity;
import com.alveren.youqu.ui.dialog.PublishSelectDialog;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.SharePreferenceUtil;
import com.alveren.youqu.util.StartActivityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 朋友圈
 */
public class PyqHomeFragment extends BaseFragment {
    private Unbinder unbinder;

    /**
     * These are the permissions the camera branch checks on API 23 up to but not including API 30;
     * from API 30 the all-files check takes their place.
     */
    final String[] perms23 = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};// 存储空间权限
    final String[] perms33 = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};//android33 多媒体文件读写权限

    /**
     * Creates a fresh instance with no arguments; all real setup happens later in the lifecycle.
     */
    public static PyqHomeFragment getInstance() {
        return new PyqHomeFragment();
    }

    @BindView(R.id.camera_btn)
    ImageView mCameraBtn;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Stays null until the first initFragment call, and refresh uses that null to tell whether any
     * pages exist yet.
     */
    private FragmentAdapter mAdapter;
    /**
     * Holds the page fragments in tab order. It is filled once per instance and reused when the
     * view is recreated, because initFragment only fills it while it is empty.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private String mTitles[] = {"关注", "发现", "收藏"};

    /**
     * A fixed-size list view of mTitles that feeds the title bar, so the bar always shows the same
     * three entries in the same order.
     */
    private List<String> mDataList = Arrays.asList(mTitles);

    /**
     * This runs on every onResume. The adapter check means the adapter and title bar are built
     * once per view, and the pages are built only on the first call for this instance.
     */
    private void initFragment() {
        if (mViewPager.getAdapter() != null) {
            return;
        }
        // The index order here must match mTitles, because the adapter and the title bar both map
        // position i to mTitles[i] and mFragments.get(i).
        if (mFragments.isEmpty()) {
            for (int i = 0; i < mTitles.length; i++) {
                if (i == 0) {
                    mFragments.add(HomeFragment.getInstance("关注", false));
                } else if (i == 1) {
                    mFragments.add(PyqFragment.getInstance());
                } else if (i == 2) {
                    mFragments.add(MyCollectionFragment.getInstance());
                }
            }
        }
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        mAdapter = new FragmentAdapter(getChildFragmentManager());

        mViewPager.setAdapter(mAdapter);
        // A limit equal to the page count keeps all three pages attached, so switching tabs never
        // destroys a page's view.
        mViewPager.setOffscreenPageLimit(mTitles.length);

        // The title bar is built only after the adapter is set, because it binds to mViewPager and
        // selects page 1.
        setTitleBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pyq_home, null);
        // The returned unbinder must be released in onDestroyView. The binding fills mCameraBtn
        // and mViewPager and wires both buttons to onViewClicked.
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs on the main thread for the select_tab event. Only the value "2" does anything, and it
     * selects page index 1 (发现). Any other value, or a call after the view is unbound (mViewPager
     * null), is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "select_tab")
    public void onSelectTab(String position) {
        if (position != null && position.equals("2") && mViewPager != null) {
            mViewPager.setCurrentItem(1);
        }
    }

    /**
     * This runs on every onResume, and setOnLongClickListener replaces the previous listener
     * rather than adding another. A long press skips the permission checks in onViewClicked: it
     * opens PublishInforActivity directly when isNeedLogin() returns true, and LoginActivity
     * otherwise.
     */
    private void initView() {
        mCameraBtn.setOnLongClickListener(view -> {
            if (isNeedLogin()) {
                startActivity(new Intent(getActivity(), PublishInforActivity.class));
            } else {
                StartActivityUtil.start(getActivity(), LoginActivity.class, false);
            }
            return true;
        });
    }

    public void setTitleBar() {
        // The indicator is looked up from the view rather than bound, and the page listener below
        // captures it.
        final MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.tab_top_layout);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(getActivity());
                commonPagerTitleView.setContentView(R.layout.simple_pager_title_layout);
                final ImageView titleImg = commonPagerTitleView.findViewById(R.id.item_im);
                titleImg.setVisibility(View.GONE);
                final TextView titleText = commonPagerTitleView.findViewById(R.id.item_text);
                titleText.setText(mDataList.get(index));
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    // A selected title is drawn at 17sp, bold, in color_333333; a deselected one
                    // at 14sp, normal weight, in color_999999, with its image kept hidden.
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_333333));
                        titleText.setTextSize(17);
                        titleText.getPaint().setFakeBoldText(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleText.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_999999));
                        titleText.setTextSize(14);
                        titleText.getPaint().setFakeBoldText(false);
                        titleImg.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                // Tapping a title switches the pager, and the binding below then updates the title
                // styling.
                commonPagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator view is supplied, so the selected tab shows only through its title
                // styling.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binds the title bar so that page scrolls and selections in mViewPager drive which title
        // is selected.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

        // Page 1 is selected before the listener below is added, so this first selection never
        // triggers the agreement dialog.
        mViewPager.setCurrentItem(1);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                LogUtil.d(TAG, "onPageSelected:" + position);

                // Any page other than 1 (关注 or 收藏) needs isAgreeAgreement() to be true; otherwise
                // a message dialog is shown, but the page still changes.
                if (position != 1
                        && !isAgreeAgreement()) {
                    showMessageDialog("使用会员相关服务，需要先同意《服务协议》和《隐私政策》哦。", null);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.camera_btn, R.id.search_btn})
    public void onViewClicked(View view) {
        // Search opens HotSearchActivity. Camera opens PublishSelectDialog only when isNeedLogin()
        // is true, the storage check for the device's API level passes and the one-time consent
        // has been given. Each failing check shows a prompt or a settings screen and returns, so
        // the user has to tap again after granting.
        switch (view.getId()) {
            case R.id.search_btn://搜索
                StartActivityUtil.start(getActivity(), HotSearchActivity.class, false);
                break;
            case R.id.camera_btn:
                if (isNeedLogin()) {
                    // From API 30 only all-files access is checked. On the first tap a consent
                    // dialog stores a flag, keyed by the settings action string, and then opens
                    // the settings screen; later taps open that screen directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (!Environment.isExternalStorageManager()) {//判断文件管理权限
                            if (!SharePreferenceUtil.getBoolean(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, false)) {
                                showConfirmDialog("是否同意" + getString(R.string.app_name) + "获取您的文件管理权限，以便完成内容发布工作。", (dialog, which) -> {
                                    SharePreferenceUtil.putBoolean(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, true);
                                    startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
                                }, null);
                            } else {
                                startActivity(new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION));
                            }
                            return;
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {//android33及以上
                        if (!EasyPermissions.hasPermissions(getActivity(), perms33)) {
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                // 没有申请过权限，现在去申请
                                if (!SharePreferenceUtil.getBoolean("mediaReadWrite", false)) {
                                    showConfirmDialog("是否同意" + getString(R.string.app_name) + "获取您的多媒体文件读写权限，以便完成内容发布工作。", (dialog, which) -> {
                                        SharePreferenceUtil.putBoolean("mediaReadWrite", true);
                                        EasyPermissions.requestPermissions(getActivity(), "发布失败，无多媒体文件读写权限，点击确定授权。", 0, perms33);
                                    }, null);
                                } else {
                                    //已经申请过，再次申请
                                    EasyPermissions.requestPermissions(getActivity(), "发布失败，无多媒体文件读写权限，点击确定授权。", 0, perms33);
                                }
                            }
                            return;
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On API 23 to 29, if the storage permissions are missing and the activity
                        // is still alive, the first tap shows a consent dialog that sets
                        // sdcardReadWrite and then requests them with request code 0; later taps
                        // request them directly. In either case the method returns without
                        // publishing.
                        if (!EasyPermissions.hasPermissions(getActivity(), perms23)) {
                            if (getActivity() != null && !getActivity().isDestroyed()) {
                                if (!SharePreferenceUtil.getBoolean("sdcardReadWrite", false)) {
                                    showConfirmDialog("是否同意" + getString(R.string.app_name) + "获取您的存储空间读写权限，以便完成内容发布工作。", (dialog, which) -> {
                                        SharePreferenceUtil.putBoolean("sdcardReadWrite", true);
                                        EasyPermissions.requestPermissions(getActivity(), "发布失败，无存储空间读写权限，点击确定授权。", 0, perms23);
                                    }, null);
                                } else {
                                    //已经申请过，再次申请
                                    EasyPermissions.requestPermissions(getActivity(), "发布失败，无存储空间读写权限，点击确定授权。", 0, perms23);
                                }
                            }
                            return;
                        }
                    }

                    // The consent for camera, album and microphone is asked once and remembered
                    // under homeCameraButton. Request code 10000 routes the picker's result to the
                    // 10000 case in onActivityResultNestedCompat.
                    if (!SharePreferenceUtil.getBoolean("homeCameraButton", false)) {
                        showConfirmDialog("是否同意" + getString(R.string.app_name) + "访问您的相册、相机及麦克风，以便完成内容发布工作。", (dialog, which) -> {
                            SharePreferenceUtil.putBoolean("homeCameraButton", true);
                            new PublishSelectDialog(getActivity(), 10000, this).show();
                        }, null);
                    } else {
                        new PublishSelectDialog(getActivity(), 10000, this).show();
                    }
                } else {
                    StartActivityUtil.start(getActivity(), LoginActivity.class, false);
                }
                break;
        }
    }

    @Override
    public void refresh() {
        LogUtil.d(TAG, "refresh");
        // A null mAdapter means initFragment has not run, so there is no page to refresh. In that
        // case the request goes to mController as message 152, and it is dropped if mController is
        // also null.
        if (mAdapter == null) {
            if (mController == null) {
                return;
            }
            mController.sendAsyncMessage(152, "1", "");
        } else {
            // Only the visible page is refreshed, and the cast requires every page to extend
            // BaseFragment.
            LogUtil.d(TAG, "mAdapter.getCount():" + mAdapter.getCount() + " CurrentItem:" + mViewPager.getCurrentItem());
            ((BaseFragment) mAdapter.getItem(mViewPager.getCurrentItem())).refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // initFragment needs the views bound in onCreateView. Both calls repeat on every resume,
        // and they rely on the adapter guard and on listener replacement to avoid doing the work
        // twice.
        initFragment();

        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions so that the requests made above with request code 0
        // are resolved against this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResultNestedCompat(final int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
        // Only successful results are handled here. Every result, successful or not, is still
        // forwarded to the current page at the end, unless a branch returns first.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    // Code 1003 carries either an "img" or a "Video_Url" extra. The image wins if
                    // both are set and is sent as a one-item list; if neither is set, nothing is
                    // launched.
                    String picturePath = data.getStringExtra("img");
                    String videoPath = data.getStringExtra("Video_Url");
                    if (picturePath != null) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(picturePath);
                        PublishInforActivity.startPostActivity(getActivity(), list);
                    } else if (videoPath != null) {
                        Intent intent = new Intent(getActivity(), PublishInforActivity.class);
                        intent.putExtra("Video_Url", videoPath);
                        startActivity(intent);
                    }
                    break;

                case 10000:// 图片选择
                    List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    ArrayList<String> paths = new ArrayList<>();
                    // The first video found wins: it opens PublishInforActivity with that video
                    // alone and returns, dropping any images already collected and skipping the
                    // forwarding below. For example, [image A, video B, image C] opens only video
                    // B. Otherwise every image's path is kept, using the compressed path when
                    // there is one.
                    for (LocalMedia pic : selectList) {
                        if (pic.getMimeType().startsWith("video")) {
                            String path = pic.isCompressed() ? pic.getCompressPath() : pic.getPath();
                            Intent intent = new Intent(getActivity(), PublishInforActivity.class);
                            intent.putExtra("Video_Url", path);
                            startActivity(intent);

                            return;
                        } else {
                            paths.add(pic.isCompressed() ? pic.getCompressPath() : pic.getPath());
                        }
                    }
                    // An empty selection still calls startPostActivity, with an empty list.
                    PublishInforActivity.startPostActivity(getActivity(), paths);
                    break;
                default:
                    break;
            }
        }
        // Forwards the result to the visible page. The size check covers the case where no pages
        // have been built, and the null check covers calls after onDestroyView.
        if (mViewPager != null && mViewPager.getCurrentItem() < mFragments.size()) {
            mFragments.get(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mCameraBtn, mViewPager and both button listeners. onSelectTab and
        // onActivityResultNestedCompat check mViewPager for null, so they leave it alone after
        // this point. Calling unbind twice throws IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Serves the existing instances in mFragments instead of creating new ones, with titles taken
     * from mTitles. Positions line up because both are kept in the same order.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
