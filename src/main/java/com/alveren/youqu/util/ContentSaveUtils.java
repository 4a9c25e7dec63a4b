/*
 * Gates copying and downloading of one detail item's content. The user must be logged in and must
 * have liked or commented on the item, or have the locally stored VIP flag. A server check of VIP
 * status and remaining downloads comes last. setEntity must be called before copyContent or
 * saveContent, since both read the shared entity. Both paths fetch extended member info
 * asynchronously. Copying happens in an inline listener. Saving records a statistic, then goes
 * through memberExtendedInfoListener to saveType, which hands the media URLs to DownManagerUtil.
 */
package com.alveren.youqu.util;

import android.app.Activity;
import android.view.View;

import com.alveren.youqu.bean.DetailBean;
import com.alveren.youqu.bean.ExtendedMemberInfo;
import com.alveren.youqu.controller.HomeController;
import com.alveren.youqu.data.MemberDataProvider;
import com.alveren.youqu.data.SimpleDataListener;
import com.alveren.youqu.data.VipDataProvider;
import com.alveren.youqu.ui.dialog.TipsDialog;
import com.alveren.youqu.ui.dialog.ToastDialog;
import com.alveren.youqu.ui.dialog.VipTipsDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ContentSaveUtils {
    private Activity mActivity;
    private DetailBean.ResultEntity entity;


    public ContentSaveUtils(Activity activity) {
        mActivity = activity;
    }

    public void setEntity(DetailBean.ResultEntity entity) {
        this.entity = entity;
    }

    /**
     * isCopyTips controls the prompts: when it is false, a logged-out user still proceeds and the
     * not-liked case returns silently. isNeedTimes makes a successful copy also call
     * VipDataProvider.downRes with the item id.
     */
    public void copyContent(boolean isCopyTips, boolean isNeedTimes) {
        String content = entity.getContent();
        if (StringUtils.isBlank(content)) {
            new ToastDialog(mActivity).showErrorMsg("没有文本可复制");
            return;
        }
        if (!Utils.isLogin(mActivity) && isCopyTips) {
            return;
        }

        if (entity.isIs_comment() || entity.isIs_praise() || SharePreferenceUtil.getBoolean("isVip")) {
            MemberDataProvider dataProvider = new MemberDataProvider(mActivity);
            dataProvider.getExtendedMemberInfo(entity.getId(), 1, new SimpleDataListener<ExtendedMemberInfo>() {
                @Override
                public void onDataResponse(String key, ExtendedMemberInfo extendedMemberInfo) {
                    if ("success".equalsIgnoreCase(key)) {
                        // A non-VIP member with no downloads left sees the upgrade dialog only
                        // when prompts are on; otherwise the copy goes ahead.
                        if (!extendedMemberInfo.isVip && extendedMemberInfo.remainDownload <= 0 && isCopyTips) {
                            new VipTipsDialog(mActivity, 1, 0, 3, "保存").show();
                            return;
                        }
                        StringUtil.copyStr(mActivity, content, isCopyTips);
                        if (isNeedTimes) {
                            VipDataProvider dataProvider = new VipDataProvider(mActivity);
                            dataProvider.downRes(entity.getId(), null);
                        }
                    } else {
                        new ToastDialog(mActivity).showErrorMsg("用户信息获取失败");
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                }
            });
        } else {
            if (isCopyTips)
                new TipsDialog(mActivity, "喜欢这条内容吗？", "请先给作者点赞\n或留下您的评论鼓励一下吧！").setPsVisibility(View.VISIBLE).showAlert();
        }
    }



    /**
     * Stores the server's remaining download count in preferences before saveType decides. Network
     * errors show a message that includes the throwable's text.
     */
    private SimpleDataListener memberExtendedInfoListener = new SimpleDataListener<ExtendedMemberInfo>() {
        @Override
        public void onDataResponse(String key, ExtendedMemberInfo extendedMemberInfo) {
            if ("success".equalsIgnoreCase(key)) {
                SharePreferenceUtil.putInt("remainDownload", extendedMemberInfo.remainDownload);
                saveType(extendedMemberInfo);
            } else {
                new ToastDialog(mActivity).showErrorMsg("用户信息获取失败");
            }
        }

        @Override
        public void onError(Throwable throwable) {
            new ToastDialog(mActivity).showErrorMsg("用户信息获取失败:" + throwable.getMessage());
        }
    };

    public void saveContent() {
        if (!Utils.isLogin(mActivity)) return;
        if (entity.isIs_comment() || entity.isIs_praise() || SharePreferenceUtil.getBoolean("isVip")) {
            // The statistic (message 103, type "1") is sent before the member check, so it is
            // recorded even if the download is then refused.
            toContentStatistics(entity.getId(), "1");
            MemberDataProvider dataProvider = new MemberDataProvider(mActivity);
            dataProvider.getExtendedMemberInfo(entity.getId(), 2, memberExtendedInfoListener);
        } else {
            new TipsDialog(mActivity, "喜欢这条内容吗？", "请先给作者点赞\n或留下您的评论鼓励一下吧！").setPsVisibility(View.VISIBLE).showAlert();
        }
    }

    private void toContentStatistics(String id, String contentType) {
        HomeController controller = new HomeController(mActivity);
        controller.sendAsyncMessage(103, id, contentType);//内容统计
    }

    private void saveType(ExtendedMemberInfo extendedMemberInfo) {
        if (!extendedMemberInfo.isVip && extendedMemberInfo.remainDownload <= 0) {
            new VipTipsDialog(mActivity, 1, 0, 3, "下载").show();
            return;
        }
        String content_type = entity.getContent_type();
        List<String> dataList = new ArrayList<>();
        // Content type "2" collects every image URL and type "3" the single video URL. Other types
        // leave the list empty but still reach the download call.
        if ("2".equals(content_type)) {     //图片
            for (DetailBean.ResultEntity.ImagesListEntity hbPicInfo : entity.getImages_list()) {
                dataList.add(hbPicInfo.getImg_url());
            }
        } else if ("3".equals(content_type)) {     //视频
            dataList.add(entity.getVideo_url());
        }
        DownManagerUtil downManagerUtil = new DownManagerUtil(mActivity);
        // Integer.parseInt throws NumberFormatException if content_type is null or not numeric.
        downManagerUtil.downLoad(dataList, Integer.parseInt(content_type), null, entity.getId(), true);
    }
}
