/*
 * Shares a post to a WeChat friend from its share dialog while WeChat is absent. The test expects
 * the missing-app toast and a stored share_type of "1".
 */
package com.alveren.youqu.detail;

import static org.junit.Assert.assertEquals;

import com.alveren.youqu.R;
import com.alveren.youqu.activity.DetailsActivity;
import com.alveren.youqu.util.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ShareTest extends DetailTest {
    /** Sharing to a WeChat friend marks the share type and, without WeChat, says so. */
    @Test
    public void sharingWithoutWechatSaysItIsMissing() {
        newUser("13940000081");
        DetailsActivity detail = openPost(publishText("分享一", "分享给朋友"));
        click(detail.findViewById(R.id.shareBtn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_friend));
        awaitToast("微信版本过低或暂未安装");
        // share_type is stored even though the share itself could not go ahead.
        assertEquals("1", SharePreferenceUtil.getString("share_type"));
    }
}
