/*
 * Shows one poster template and drives making a personalized poster from it. init loads the
 * template by the "posterId" extra and shows its image. Tapping customize checks login, the VIP
 * flag and the remaining quota, then opens PosterCustomizeDialog on the template JSON. The
 * dialog's chosen values come back through uploadImages. That method uploads local pictures,
 * writes the returned URLs and texts into the widgets of the dialog's JSON in generatePoster, and
 * opens the result in SharePosterActivity. EventBus messages and picture selector results feed
 * updates into the open dialog, and an ad-closed message starts a chain that grants extra
 * generation times.
 */
package com.alveren.youqu.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.alveren.youqu.R;
import com.alveren.youqu.YouQuApplication;
import com.alveren.youqu.bean.BaseBean;
import com.alveren.youqu.bean.ExtendedMemberInfo;
import com.alveren.youqu.bean.Poster;
import com.alveren.youqu.bean.PosterCustomize;
import com.alveren.youqu.data.IDataListener;
import com.alveren.youqu.data.MemberDataProvider;
import com.alveren.youqu.data.PosterDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.data.VipDataProvider;
import com.alveren.youqu.listener.IStartActivityForResult;
import com.alveren.youqu.ui.dialog.PosterCustomizeDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.ui.dialog.VipTipsDialog;
import com.alveren.youqu.util.BitmapUtil;
import com.alveren.youqu.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class PosterDetailActivity extends BaseActivity implements View.OnClickListener, IStartActivityForResult {

    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.image)
    public ImageView mImage;
    @BindView(R.id.vip)
    public View mVip;
    @BindView(R.id.customize)
    public View mCustomize;
    private PosterDataProvider posterDataProvider;
    private MemberDataProvider memberDataProvider;
    private VipDataProvider vipDataProvider;
    /**
     * Stays null until the template request succeeds, so every handler that reads it first checks
     * for null or runs only after loading.
     */
    private Poster poster;
    private ExtendedMemberInfo memberInfo;
    /**
     * One dialog instance is kept so generatePoster, updateImage and updateQrCodeImage act on the
     * dialog the user is editing.
     */
    private PosterCustomizeDialog posterCustomizeDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        posterDataProvider = new PosterDataProvider(this);
        memberDataProvider = new MemberDataProvider(this);
        vipDataProvider = new VipDataProvider(this);
        int posterId = getIntent().getIntExtra("posterId", 0);
        // finish() does not stop this method, so with a missing or non-positive id it returns
        // here before the request below.
        if (posterId <= 0) {
            new ToastDialog(this).showErrorMsg("参数错误");
            finish();
            return;
        }

        // Each later path hides this indicator: image ready, image failed, bad status or request
        // error.
        showLoadProgress("下载中");

        posterDataProvider.getUserTemplate(posterId, getYouquUserId(), new SimpleDataListener<Poster>() {
            @Override
            public void onDataResponse(String status, Poster dataList) {
                // "0" is this call's success status. Any other value closes the screen with an
                // error.
                if (status.equals("0")) {
                    poster = dataList;
                    // Both listener methods return false, so Glide still performs its normal
                    // handling of the target after the loading indicator is hidden.
                    Glide.with(YouQuApplication.getContext()).load(poster.imageUrl).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            hideLoading();
                            new ToastDialog(PosterDetailActivity.this).showErrorMsg("海报加载失败。");
                            finish();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            hideLoading();
                            return false;
                        }
                    }).apply(new RequestOptions().placeholder(R.color.gray
                    )).into(mImage);
                    // isVip equal to 1 marks a VIP-only template. It shows the badge and, in
                    // onClick, blocks customizing for non-VIP users.
                    mVip.setVisibility(poster.isVip == 1 ? View.VISIBLE : View.GONE);
                    // Admins see the template id in the title, for example "定制详情(42)" for id 42.
                    if(isAdmin()){
                        mTitle.setText("定制详情("+poster.id+")");
                    }
                } else {
                    hideLoading();
                    new ToastDialog(PosterDetailActivity.this).showErrorMsg("数据加载失败。");
                    finish();
                }
            }

            @Override
            public void onError(Throwable error) {
                hideLoading();
                new ToastDialog(PosterDetailActivity.this).showErrorMsg("数据加载失败，错误信息" + error.getMessage());
                finish();
            }
        });
    }

    @OnClick({R.id.back, R.id.customize, R.id.image})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.customize:
                // A user who is not logged in is sent to LoginActivity and nothing else happens on
                // this tap.
                if (!isLogin()) {
                    startActivity(new Intent(this, LoginActivity.class));
                    new ToastDialog(this).show("请先登录");
                } else {
                    if (poster == null) {
                        new ToastDialog(this).showErrorMsg("数据错误");
                    } else if (poster.isVip == 1 && !isVip()) {
                        new VipTipsDialog(this, 4).show();

                    } else {
                        checkQuota();
                    }
                }
                break;
            case R.id.image:
                // poster stays null until the template loads, so tapping the image before then
                // does nothing.
                if (poster != null) {
                    ImageShowActivity.startImageActivity(this, new ImageView[]{mImage}, new ArrayList(Arrays.asList(poster.imageUrl)), 0);
                }
                break;
        }
    }

    private void save() {
        if (!isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            new ToastDialog(this).show("请先登录");
        }
    }

    /**
     * VIP users skip the quota lookup. Others fetch extended member info for this poster. With
     * remainGeneratePoster of 3 the dialog opens; with 0 a VIP tips dialog offers upgrading
     * instead.
     */
    public void checkQuota() {
        if (isVip()) {
            showCustomizeDialog();
        } else {
            memberDataProvider.getExtendedMemberInfo(String.valueOf(poster.id), 1, new SimpleDataListener<ExtendedMemberInfo>() {
                @Override
                public void onDataResponse(String status, ExtendedMemberInfo dataList) {
                    if (dataList.remainGeneratePoster > 0) {
                        showCustomizeDialog();
                    } else {
                        new VipTipsDialog(PosterDetailActivity.this, 7, 1, 1, "合成").show();
                    }
                }
            });
        }
    }

    private void showCustomizeDialog() {
        try {
            // A new dialog is built only when none is showing, so repeated taps do not stack
            // dialogs or throw away edits in progress.
            if (posterCustomizeDialog == null || !posterCustomizeDialog.isShowing()) {
                // Every backslash is removed before parsing, so escaped text such as {\"a\":1}
                // becomes {"a":1}. A parse failure shows an error and opens nothing.
                JSONObject jsonObject = new JSONObject(poster.json.replace("\\", ""));
                posterCustomizeDialog = new PosterCustomizeDialog(this, jsonObject);
                posterCustomizeDialog.show();

            }
        } catch (JSONException err) {
            new ToastDialog(this).showErrorMsg("海报模板加载错误。");
        }

    }

    /**
     * Only w-image values that are non-blank local paths starting with "/" are encoded to base64
     * and sent, keyed by widget index. Index 2 gives key "image_2". Values already holding a URL
     * are left as they are.
     */
    public void uploadImages(final Map<String, PosterCustomize> posterCustomizeMap) {
        showLoadProgress("合成中");
        HashMap<String, String> paramsMap = new HashMap<>();
        for (PosterCustomize posterCustomize : posterCustomizeMap.values()) {
            if ("w-image".equals(posterCustomize.type) && StringUtils.isNotBlank(posterCustomize.value) && posterCustomize.value.startsWith("/")) {
                try {
                    String base64 = BitmapUtil.encodeBase64File(posterCustomize.value);
                    paramsMap.put("image_" + posterCustomize.idx, base64);
                } catch (Exception err) {
                    LogUtil.e(TAG, err.getMessage(), err);
                    hideLoading();
                    new ToastDialog(this).showErrorMsg("图片读取失败");
                    return;
                }
            }
        }
        if (!paramsMap.isEmpty()) {
            posterDataProvider.uploadImages(paramsMap, new SimpleDataListener<HashMap<String, String>>() {
                @Override
                public void onDataResponse(String status, HashMap<String, String> dataList) {
                    // Each returned key must be "image_" followed by an integer. "image_2" gives
                    // idx 2, and every customization with idx 2 gets the uploaded URL as its
                    // value. Any other key form makes parseInt throw.
                    for (String key : dataList.keySet()) {
                        String idxStr = key.replace("image_", "");
                        int idx = Integer.parseInt(idxStr);
                        for (PosterCustomize posterCustomize : posterCustomizeMap.values()) {
                            if (posterCustomize.idx == idx) {
                                posterCustomize.value = dataList.get(key);
                            }
                        }
                    }
                    generatePoster(posterCustomizeMap);
                }

                @Override
                public void onError(Throwable error) {
                    LogUtil.e(TAG, error.getMessage(), error);
                    hideLoading();
                    new ToastDialog(PosterDetailActivity.this).showErrorMsg("图片上传失败");
                }
            });
        } else {
            // With no local pictures to upload, the merge goes straight to generation with the
            // values as given.
            generatePoster(posterCustomizeMap);
        }


    }

    /**
     * Requires an existing posterCustomizeDialog, whose JSON is edited in place. Widgets are
     * matched to the map by uuid. Image widgets get imgUrl, text widgets get text, and widgets of
     * other types or without a map entry stay unchanged.
     */
    public void generatePoster(final Map<String, PosterCustomize> posterCustomizeMap) {
        try {
            JSONObject json = posterCustomizeDialog.getJson();
            JSONArray widgets = json.optJSONArray("widgets");
            for (int i = 0; i < widgets.length(); i++) {
                JSONObject widget = widgets.optJSONObject(i);
                String uuid = widget.optString("uuid");
                PosterCustomize posterCustomize;
                if (posterCustomizeMap.containsKey(uuid)) {
                    posterCustomize = posterCustomizeMap.get(uuid);
                } else {
                    continue;
                }
                String type = widget.getString("type");
                switch (type) {
                    case "w-image":
                        widget.put("imgUrl", posterCustomize.value);
                        break;
                    case "w-text":
                        widget.put("text", posterCustomize.value);
                        break;
                }
            }

            // The full edited template is sent as one JSON string, together with the poster id and
            // the current user.
            posterDataProvider.generatePoster(poster.id, getYouquUserId(), json.toString(),
                    new SimpleDataListener<String>() {
                        @Override
                        public void onDataResponse(String status, String imageUrl) {
                            hideLoading();
                            LogUtil.i(TAG, "poster image url:" + imageUrl);
                            // Status "0" is this call's success, as for getUserTemplate.
                            if (!"0".equals(status)) {
                                new ToastDialog(PosterDetailActivity.this).showErrorMsg("海报合成失败");
                                return;
                            }
                            // Quota is reduced only after a successful merge, and the null
                            // listener means its result is not checked.
                            posterDataProvider.reduceGenerateQuota(null);
                            posterCustomizeDialog.dismiss();
                            Intent intent = new Intent(PosterDetailActivity.this, SharePosterActivity.class);
                            intent.putExtra("url", imageUrl);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(Throwable error) {
                            LogUtil.e(TAG, error.getMessage(), error);
                            hideLoading();
                            new ToastDialog(PosterDetailActivity.this).showErrorMsg("海报合成失败");
                        }
                    });
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            hideLoading();
            new ToastDialog(PosterDetailActivity.this).showErrorMsg("海报合成失败");
        }
    }

    /**
     * On confirm, the picture at path is encoded and sent as the user's QR code. Here success is
     * the status "success", unlike the "0" used by the poster calls, and it posts
     * "refreshUserInfo" so other listeners reload user data.
     */
    public void showQrCodeConfirmDialog(int imgIdx, final String path) {
        this.showConfirmDialog("是否设置成默认二维码？\n（可在个人资料查看和修改）", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String qrCodeBase64 = BitmapUtil.encodeBase64File(path);
                        memberDataProvider.updateQRCode(qrCodeBase64,
                                new SimpleDataListener<String>() {
                                    @Override
                                    public void onDataResponse(String status, String dataList) {
                                        if ("success".equals(status)) {
                                            EventBus.getDefault().post("refreshUserInfo");
                                        } else {
                                            new ToastDialog(PosterDetailActivity.this).showErrorMsg("二维码上传失败，" + dataList + "。");
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        LogUtil.e(TAG, error.getMessage(), error);
                                        new ToastDialog(PosterDetailActivity.this).showErrorMsg("二维码上传失败。");
                                    }
                                }
                        );
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Subscribed on the main thread. "adClosed" starts the reward chain: fetch server time, then
     * add generation times with it. "qrcodeUrlChanged" refreshes the QR image only while the
     * dialog is open.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessageReceived(String msg) {
        switch (msg) {
            case "adClosed":
                vipDataProvider.getServerTime(getServerTimeListener);
                break;
            case "qrcodeUrlChanged":
                if (posterCustomizeDialog != null && posterCustomizeDialog.isShowing())
                    posterCustomizeDialog.updateQrCodeImage();
                break;
        }
    }

    /**
     * The server time from the result is passed on as the argument for granting extra generation
     * times. Non-success statuses stop the chain silently.
     */
    private IDataListener<BaseBean<Long>> getServerTimeListener = new SimpleDataListener<BaseBean<Long>>() {
        @Override
        public void onDataResponse(String status, BaseBean<Long> dataList) {
            if ("success".equalsIgnoreCase(status)) {
                posterDataProvider.addPosterGenerateTimes(dataList.getResult(), addTimesListener);
            }
        }

        @Override
        public void onError(Throwable error) {
            super.onError(error);
        }
    };

    /**
     * Reports the number of granted generation times, or the server message or exception text when
     * the grant fails.
     */
    private IDataListener<BaseBean<Integer>> addTimesListener = new SimpleDataListener<BaseBean<Integer>>() {
        @Override
        public void onDataResponse(String status, BaseBean<Integer> data) {
            if ("success".equalsIgnoreCase(status)) {
                new ToastDialog(PosterDetailActivity.this).showCorrectMsg("感谢观看广告\n" + "奖励" + String.valueOf(data.getResult()) + "次海报合成次数");
            } else {
                new ToastDialog(PosterDetailActivity.this).showErrorMsg("奖励海报合成失败，" + data.getMsg());
            }
        }

        @Override
        public void onError(Throwable error) {
            new ToastDialog(PosterDetailActivity.this).showErrorMsg("奖励海报合成失败，" + error.getMessage());
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored; the call still reaches super below.
        if (resultCode == RESULT_OK) {
            LogUtil.d(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
            String img = null;
            // request codes from 10000 up come from the picture selector, offset by the image index
            if (requestCode >= 10000) {
                // Only the first selected item is used, by its available path.
                List<LocalMedia> selectList = PictureSelector.obtainSelectorList(intent);
                if (!selectList.isEmpty()) {
                    img = selectList.get(0).getAvailablePath();
                }
            } else if (requestCode == 1003) {
                // Request 1003 returns the chosen picture path in the "img" extra rather than
                // through the selector list.
                img = intent.getStringExtra("img");
            }
            LogUtil.e(TAG, "img:" + img);
            if (StringUtils.isNotBlank(img)) {
                if (posterCustomizeDialog != null && posterCustomizeDialog.isShowing()) {
                    // The image index is the request code minus 10000, so request 10002 updates
                    // image 2. Nothing changes unless the dialog is still showing.
                    posterCustomizeDialog.updateImage(requestCode - 10000, img);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
