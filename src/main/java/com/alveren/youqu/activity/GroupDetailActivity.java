/*
 * Shows one group's details, loaded by the integer "id" extra. init checks the id, starts a banner
 * ad and asks GroupProvider for the group; the callback fills the views and then requests a
 * recommended list for the RecyclerView. A download or share tap on either QR code goes through
 * onClick, which builds a suffixed image URL, then through checkQuota. checkQuota fetches the
 * user's daily view quota before downloadQrcode or a WeChat share runs and an access record is
 * sent. An "adClosed" event sets hasWatchAd, which lets one over-quota action through and is
 * cleared once that action runs; images picked for the complaint dialog come back through
 * onActivityResult.
 */
package com.alveren.youqu.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.alveren.youqu.R;
import com.alveren.youqu.adapter.GroupListAdapter;
import com.alveren.youqu.bean.Group;
import com.alveren.youqu.bean.GroupQuota;
import com.alveren.youqu.cons.Constants;
import com.alveren.youqu.data.GroupProvider;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.listener.SimpleRecycleViewItemListener;
import com.alveren.youqu.ui.dialog.GroupComplainDialog;
import com.alveren.youqu.ui.dialog.TipsDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.ui.dialog.VipTipsDialog;
import com.alveren.youqu.util.BitmapUtil;
import com.alveren.youqu.util.LogUtil;
import com.alveren.youqu.util.MD5;
import com.alveren.youqu.util.TimeUtils;
import com.alveren.youqu.util.UrlUtils;
import com.alveren.youqu.util.Utils;
import com.alveren.youqu.util.WechatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 群详情
 */
public class GroupDetailActivity extends BaseActivity {


    /**
     * Storage permissions checked, and requested as one set, by the API 23 branch of
     * downloadQrcode when they are missing.
     */
    final String[] perms23 = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Media and write permissions that downloadQrcode checks and requests together as one set.
     */
    final String[] perms33 = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
    };
    /**
     * Stays 0 when the extra is missing, and init rejects any value of 0 or below before any
     * request. It also feeds the QR file-name suffix and the access record.
     */
    private int id = 0;
    private GroupProvider groupProvider;
    /**
     * Null until the getGroup callback delivers data; click handlers test it, so a tap before
     * loading finishes does nothing.
     */
    private Group group;
    @BindView(R.id.name)
    public TextView mName;
    @BindView(R.id.address)
    public TextView mAddress;
    @BindView(R.id.category_name)
    public TextView mCategoryName;
    @BindView(R.id.create_time)
    public TextView mCreateTime;
    @BindView(R.id.expired)
    public TextView mExpired;
    @BindView(R.id.cover)
    public ImageView mCover;
    @BindView(R.id.qrcode)
    public ImageView mQrcode;
    @BindView(R.id.recent_user_list)
    public LinearLayout mRecentUserList;
    @BindView(R.id.user_count)
    public TextView mUserCount;
    @BindView(R.id.description)
    public TextView mDescription;
    @BindView(R.id.owner_icon)
    public ImageView mOwnerIcon;
    @BindView(R.id.owner_qrcode)
    public ImageView mOwnerQrcode;
    @BindView(R.id.owner_name)
    public TextView mOwnerName;
    @BindView(R.id.owner_group_count)
    public TextView mOwnerGroupCount;
    @BindView(R.id.group_list)
    public RecyclerView mGroupList;
    @BindView(R.id.complaint)
    public View mComplaint;
    @BindView(R.id.qrcode_two_im)
    public ImageView qrcodeTwoIm;
    @BindView(R.id.one_ll)
    public View oneLl;
    @BindView(R.id.two_ll)
    public View twoLl;
    @BindView(R.id.three_ll)
    public View threeLl;
    @BindView(R.id.adView)
    FrameLayout mAdView;
    /**
     * Set by the "adClosed" event and lets the next checkQuota pass whatever the counts are. It is
     * cleared after that action runs, so one closed ad unlocks one download or share.
     */
    private boolean hasWatchAd = false;
    private GroupListAdapter mGroupListAdapter;
    /**
     * Built in init with the group id and the user id; onActivityResult hands picked images back
     * to it.
     */
    private GroupComplainDialog groupComplainDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        ButterKnife.bind(this);
        // init reads bound views such as mComplaint and mAdView, so it has to run after
        // ButterKnife.bind.
        init();
    }

    private void init() {
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        // A missing or non-positive id shows an error and closes the screen. The return is needed
        // because finish does not stop this method.
        if (id <= 0) {
            new ToastDialog(this).showErrorMsg("参数错误");
            finish();
            return;
        }
        loadAd();
        // The complaint entry is shown only when isAdmin() is true.
        mComplaint.setVisibility(isAdmin() ? View.VISIBLE : View.GONE);
        groupComplainDialog = new GroupComplainDialog(this, id, getYouquUserId());

        // 异步请求数据
        groupProvider = new GroupProvider(this);
        mGroupListAdapter = new GroupListAdapter(this, 1);
        // Asynchronous. Non-null data is stored and rendered, while a null result or an error
        // shows a message and closes the activity.
        groupProvider.getGroup(id, getYouquUserId(), new SimpleDataListener<Group>() {
            @Override
            public void onDataResponse(String key, Group data) {
                if (data != null) {
                    group = data;
                    fillData();
                } else {
                    LogUtil.e(TAG, "get group id:" + id + " return null.");
                    new ToastDialog(GroupDetailActivity.this).showErrorMsg("数据加载失败。");
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, e.getMessage(), e);
                new ToastDialog(GroupDetailActivity.this).showErrorMsg("数据加载失败。");
                finish();
            }
        });
        // Tapping a recommended group opens another instance of this same screen for that group's
        // id, stacked on top of this one.
        mGroupListAdapter.setItemListener(new SimpleRecycleViewItemListener() {
            @Override
            public void onItemClick(int position) {
                Group group = mGroupListAdapter.getItem(position);
                Intent intent = new Intent(GroupDetailActivity.this, GroupDetailActivity.class);
                intent.putExtra("id", group.id);
                startActivity(intent);
            }
        });
        mGroupList.setAdapter(mGroupListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mGroupList.setLayoutManager(layoutManager);

    }

    private void fillData() {
        // fillData runs from an async callback, so the activity may already be gone. Glide rejects
        // a destroyed activity, so nothing is loaded then.
        if (isDestroyed()) {
            return;
        }
        // over200 == 1 switches to the layout with the snapshot image and owner QR. Any other
        // value shows oneLl, plus the group QR when its path is non-empty.
        if (group.over200 == 1){
            oneLl.setVisibility(View.GONE);
            twoLl.setVisibility(View.VISIBLE);
            threeLl.setVisibility(View.VISIBLE);
            String suppose = MD5.hash(id + 360 + "888888").toLowerCase().subSequence(5, 10).toString();
            Glide.with(this).load(group.snapshot).apply(new RequestOptions().placeholder(R.drawable.default_image)).into(qrcodeTwoIm);
            Glide.with(this).load(group.ownerQrcode).into(mOwnerQrcode);
        }else {
            oneLl.setVisibility(View.VISIBLE);
            twoLl.setVisibility(View.GONE);
            threeLl.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(group.qrcode)){
                Glide.with(this).load(group.qrcode).into(mQrcode);
            }
        }

        // Second request; its listener fills or clears the adapter and hides the loading
        // indicator.
        groupProvider.queryRecommendList(group.id, 1, 1, 10, groupDataListener);

        if (StringUtils.isNotBlank(group.cover) && !isDestroyed()) {
            Glide.with(this).load(UrlUtils.getFullUrl(group.cover, group.modifyTime)).
                    fallback(R.drawable.bg_default_group_cover).into(mCover);
        }

        // 解析返回的参数
        this.mName.setText(group.name);
        // Example: parent "A" and category "B" give "A-B"; with no parent only "B" is shown.
        this.mCategoryName.setText((group.category.parent != null ? group.category.parent.name + "-" : "") + group.category.name);

        // Elapsed seconds since createTime, reduced modulo 604800 seconds (one week). Example:
        // created 8 days and 5 minutes ago gives 691500 seconds, which becomes 86700, shown as 1
        // day 5 minutes, so the shown value never reaches a week.
        long recentRefreshTimeSecond = (System.currentTimeMillis() - group.createTime.getTime()) / 1000 % (24 * 60 * 60 * 7);
        this.mCreateTime.setText("最近刷新时间：" + TimeUtils.getTimeDesc(recentRefreshTimeSecond));
        if (group.recentUsers != null) {
            // 最近来访用户头像
            RequestOptions bitmapFadeOptions = RequestOptions
                    .bitmapTransform(new RoundedCorners(BitmapUtil.dp2px(this, 30)));
            for (int i = 0; i < group.recentUsers.size(); i++) {
                ImageView iv = new ImageView(this);
                iv.setBackgroundResource(R.drawable.bg_white_circle);
                iv.setPadding(2, 2, 2, 2);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(BitmapUtil.dp2px(this, 30), BitmapUtil.dp2px(this, 30));
                // Every avatar after the first gets a -8dp left margin, so they overlap in one
                // row. Each is 30dp square with 2px padding, which lets the white circle
                // background show as a ring.
                if (i > 0) {
                    lp.setMargins(-BitmapUtil.dp2px(this, 8), 0, 0, 0);
                }
                iv.setLayoutParams(lp);
                // The placeholder, error and fallback all use the launcher icon, so a null or
                // failed URL still shows an image.
                Glide.with(this).load(group.recentUsers.get(i)).placeholder(R.mipmap.ic_launcher_round).error(R.mipmap.ic_launcher_round).fallback(R.mipmap.ic_launcher_round).apply(bitmapFadeOptions).into(iv);
                mRecentUserList.addView(iv);
            }
        }
        this.mUserCount.setText("等" + group.accessCount + "人");
        this.mDescription.setText(group.description);
        this.mAddress.setText(group.address);
        Glide.with(this).load(group.qrcode).into(mQrcode);
        Glide.with(this).load(group.ownerQrcode).into(mOwnerQrcode);

        RequestOptions bitmapFadeOptions = RequestOptions
                .bitmapTransform(new RoundedCorners(BitmapUtil.dp2px(this, 60)));
        // Owner avatar uses a 60dp corner radius; a null head URL falls back to the launcher icon.
        Glide.with(this).load(group.user.getHeadUrl()).fallback(R.mipmap.ic_launcher).apply(bitmapFadeOptions).into(mOwnerIcon);
        this.mOwnerName.setText(group.user.getName());
        this.mOwnerGroupCount.setText("已上线" + group.ownerGroupCount + "个群");
    }

    /**
     * Listener for the recommended list. An empty or null result and an error both clear the
     * adapter, and every path hides the loading indicator.
     */
    private IDataListener groupDataListener = new SimpleDataListener<ArrayList<Group>>() {
        @Override
        public void onDataResponse(String key, ArrayList<Group> data) {
            if (data != null && !data.isEmpty()) {
                mGroupListAdapter.setDatas(data);
            } else {
                mGroupListAdapter.clearData();
            }
            hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            mGroupListAdapter.clearData();
            hideLoading();
        }
    };

    @OnClick({R.id.back, R.id.complaint, R.id.download_qrcode, R.id.share_qrcode, R.id.download_owner_qrcode,
            R.id.share_owner_qrcode, R.id.owner_group_count, R.id.qrcode_two_im})
    public void onClick(View view) {
        // Computed on every click but used only by the QR cases. id + 360 is integer addition done
        // before string concatenation, so id 5 hashes "365888888". Characters 5 to 9 of the
        // lowercase digest form a five-character suffix.
        String suppose = MD5.hash(id + 360 + "888888").toLowerCase().subSequence(5, 10).toString();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.download_owner_qrcode:
            case R.id.share_owner_qrcode:
                // Needs a logged-in user, a loaded group and a non-blank owner QR path; otherwise
                // the tap is ignored with no message.
                if (!isLogin() || group == null || StringUtils.isBlank(group.ownerQrcode)) {
                    return;
                }
                // Example: ".../ownerQrcode.jpg" becomes ".../ownerQrcode_<suffix>.jpg" before
                // getFullUrl adds modifyTime. replace swaps every occurrence of the name.
                String imgUrl = UrlUtils.getFullUrl(group.ownerQrcode.replace("ownerQrcode.jpg", String.format("ownerQrcode_%s.jpg", suppose)), group.modifyTime);
                checkQuota(imgUrl, view.getId());
                break;
            case R.id.download_qrcode:
            case R.id.share_qrcode:
                if (!isLogin() || group == null || StringUtils.isBlank(group.qrcode)) {
                    return;
                }
                // Same rewrite for the group QR: "qrcode.jpg" becomes "qrcode_<suffix>.jpg".
                String imgUrl2 = UrlUtils.getFullUrl(group.qrcode.replace("qrcode.jpg", String.format("qrcode_%s.jpg", suppose)), group.modifyTime);
                checkQuota(imgUrl2, view.getId());
                break;
            case R.id.owner_group_count:
                if (group == null) {
                    return;
                }
                // Opens the list of groups owned by this group's owner, keyed by group.userId.
                Intent intent = new Intent(this, UserGroupListActivity.class);
                intent.putExtra("userId", group.userId);
                startActivity(intent);
                break;
            case R.id.complaint:
                if (!isDestroyed())
                    groupComplainDialog.show();
                break;
            case R.id.qrcode_two_im:
                if (group != null && StringUtils.isNotBlank(group.snapshot)) {
                    // Passes the tapped view for the transition, a one-item list holding the
                    // snapshot URL and start index 0.
                    ImageShowActivity.startImageActivity(this, new ImageView[]{(ImageView) view}, new ArrayList<String>(Arrays.asList(group.snapshot)), 0, R.id.qrcode_two_im);
                } else {
                    showToast("暂无图片");
                }
                break;
        }
    }

    /**
     * Shows a loading indicator and fetches the quota. viewId then picks the action, download or
     * share, and the type that gets recorded.
     */
    private void checkQuota(String imgUrl, int viewId) {
        showLoading("加载中");
        groupProvider.getUserQuota(getYouquUserId(), new SimpleDataListener<GroupQuota>() {
            @Override
            public void onDataResponse(String key, GroupQuota data) {
                hideLoading();
                // Blocks only when no ad unlock is pending, todayViewed has reached
                // userDayViewQuota, and the user is either not VIP or has also reached the VIP
                // quota. Example: a non-VIP with 3 viewed and a user quota of 3 is blocked. A VIP
                // with 5 viewed, a VIP quota of 10 and a user quota of 3 is allowed.
                if (!hasWatchAd && (!isVip() || data.todayViewed >= data.vipDayViewQuota) && data.todayViewed >= data.userDayViewQuota) {
                    // 超过观看配额，弹出提示
                    int quota = isVip() ? data.vipDayViewQuota : data.userDayViewQuota;
                    new VipTipsDialog(GroupDetailActivity.this, 5, quota, 1).show();
                } else {
                    switch (viewId) {
                        case R.id.download_qrcode:
                        case R.id.download_owner_qrcode:
                            downloadQrcode(imgUrl);
                            break;
                        case R.id.share_qrcode:
                        case R.id.share_owner_qrcode:
                            WechatUtils.getInstance(GroupDetailActivity.this).shareImage(1, imgUrl);
                            break;
                    }
                    // Runs only on the allowed path, so a blocked attempt records nothing and
                    // sends no record. The ad unlock is used up here.
                    recordAccessLog(viewId);
                    hasWatchAd = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                new ToastDialog(GroupDetailActivity.this).showErrorMsg("数据加载失败。");
            }
        });
    }

    /**
     * 功能描述：下载二维码
     *
     * @param imgUrl 二维码图片地址
     */
    private void downloadQrcode(String imgUrl) {
        // On Android 11 and up, all-files access is required. Without it the user is sent to
        // system settings and the download is dropped, so they must tap again after granting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                new ToastDialog(this).showErrorMsg("下载失败，无文件管理权限，请打开文件管理权限。");
                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivity(intent);
                return;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 获取多媒体文件读写权限
            if (!EasyPermissions.hasPermissions(this, perms33)) {
                new ToastDialog(this).showErrorMsg("下载失败，无多媒体文件读写权限。");
                if (isDestroyed()) return;
                EasyPermissions.requestPermissions(this, "下载失败，无多媒体文件读写权限，点击确定授权。", 0, perms33);
                return;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // From API 23 up to Android 11, runtime storage permissions are needed. When they are
            // missing, they are requested with code 0 and this download is dropped.
            if (!EasyPermissions.hasPermissions(this, perms23)) {
                new ToastDialog(this).showErrorMsg("下载失败，无存储空间读写权限。");
                if (isDestroyed()) return;
                EasyPermissions.requestPermissions(this, "下载失败，无存储空间读写权限，点击确定授权。", 0, perms23);
                return;
            }
        }
        // The file is named from the current milliseconds under Constants.DOWN_PATH, so each
        // download writes a new file rather than overwriting one.
        FileDownloader.getImpl()
                .create(imgUrl)
                .setPath(Constants.DOWN_PATH + File.separator + System.currentTimeMillis() + ".jpg")
                .setListener(new FileDownloadListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // On completion, shows a confirmation and broadcasts a media scan of the
                        // file so the gallery can list it.
                        new TipsDialog(GroupDetailActivity.this, "二维码保存成功", null).showTips();
                        LogUtil.i(TAG, task.getPath());
                        File file = new File(task.getPath());
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        LogUtil.e(TAG, e.getMessage(), e);
                        // The failure message includes the library's exception text.
                        new ToastDialog(GroupDetailActivity.this).showErrorMsg("二维码保存失败，" + e.getMessage());
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {

                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

                    }
                }).start();
    }

    /**
     * 功能描述：记录访问日志
     *
     * @param type 操作类型
     */
    private void recordAccessLog(int type) {
        // Maps the four QR button ids to types 2 to 5; any other id leaves 0. checkQuota passes
        // only those four ids.
        int operateType = 0;
        switch (type) {
            case R.id.download_qrcode:
                operateType = 2;
                break;
            case R.id.share_qrcode:
                operateType = 3;
                break;
            case R.id.download_owner_qrcode:
                operateType = 4;
                break;
            case R.id.share_owner_qrcode:
                operateType = 5;
                break;
        }
        groupProvider.record(id, getYouquUserId(), operateType, null);
    }

    private void loadAd() {
        LogUtil.d(TAG, "loadAd");
        // No banner, and a hidden container, when Utils.isShowAd2 is false, the user is VIP or the
        // agreement is not accepted.
        if (!Utils.isShowAd2(this, 1) || isVip() || !isAgreeAgreement()) {
            mAdView.removeAllViews();
            mAdView.setVisibility(View.GONE);
            return;
        }
        final ATBannerView atBannerView = new ATBannerView(this);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Height is the width divided by 6.4, truncated. Example: 1080 px wide gives 168.75, so
        // 168 px.
        int height = Float.valueOf(width / 6.4f).intValue();
        atBannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        mAdView.removeAllViews();
        mAdView.addView(atBannerView);
        atBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                //该广告源的banner广告请求成功
                Log.i(TAG, "onBannerLoaded");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                //该广告源的banner广告请求失败
                Log.i(TAG, "onBannerFailed：" + adError.printStackTrace());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                Log.i(TAG, "onBannerClicked:" + entity.toString());
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.i(TAG, "onBannerShow:" + entity.toString());
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                //banner广告关闭
                Log.i(TAG, "onBannerClose:" + entity.toString());
                // Closing the banner removes it and collapses the container.
                mAdView.removeAllViews();
                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                Log.i(TAG, "onBannerAutoRefreshed:" + entity.toString());
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.i(TAG, "onBannerAutoRefreshFail");
            }
        });
        // The placement id is set before loadAd starts the request.
        atBannerView.setPlacementId(getString(R.string.banner_ad_unit_id));
        atBannerView.loadAd();
    }

    /**
     * Posted string events arrive on the main thread. Only "adClosed" is handled; other messages
     * are ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageReceived(String message) {
        switch (message) {
            case "adClosed":
                hasWatchAd = true;
                new ToastDialog(this).showCorrectMsg("当前二维码已解锁，请及时保存。");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. The request codes are the complaint dialog's image
        // view ids, so each picture goes back to the slot that asked for it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case R.id.image1:
                case R.id.image2:
                case R.id.image3:
                    ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
                    // Takes only the first selected item and prefers its compressed path when it
                    // was compressed.
                    LocalMedia media = selectList.get(0);
                    String path;
                    if (media.isCompressed()) {
                        path = media.getCompressPath();
                    } else {
                        path = media.getPath();
                    }
                    LogUtil.d(TAG, "path=" + path);
                    groupComplainDialog.setImage(requestCode, path);
                    break;
            }
        }
        // super runs for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
