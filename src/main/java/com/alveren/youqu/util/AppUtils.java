package com.alveren.youqu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import com.alveren.youqu.activity.WebActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * 应用信息工具类
 */
public class AppUtils {
    private static final String TAG = "AppUtils";

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    /**
     * MD5 hex of the package's first signing certificate, as PackageManager reports it; null
     * when the package has none.
     */
    public static String getRawSignatureStr(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            return ApplySigningUtils.getSignValidString(signatures[0].toByteArray());
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    /**
     * http(s) links open in WebActivity (which shows the page's own title); any other scheme is
     * handed to the app that claims it.
     */
    public static void openAppOrWebview(Activity activity, String title, String link) {
        if (StringUtils.isBlank(link)) {
            return;
        }
        if (link.startsWith("http://") || link.startsWith("https://")) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", link);
            activity.startActivity(intent);
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
    }
}
