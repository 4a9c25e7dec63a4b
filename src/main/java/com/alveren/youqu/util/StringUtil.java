package com.alveren.youqu.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/**
 * 字符串工具类
 */
public class StringUtil {

    private static StringUtil sInstance;

    public static StringUtil getInstance() {
        if (sInstance == null) {
            sInstance = new StringUtil();
        }
        return sInstance;
    }

    /**
     * null or "" only; callers trim first where blanks should count as empty.
     */
    public boolean IsEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static String returnNotNull(String str) {
        return str == null ? "" : str;
    }

    public static void copyStr(Context context, String str) {
        copyStr(context, str, true);
    }

    /**
     * 复制到剪贴板
     * @param isShowTips true: 提示"复制成功"
     */
    public static void copyStr(Context context, String str, boolean isShowTips) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", str));
        if (isShowTips) {
            Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
        }
    }
}
