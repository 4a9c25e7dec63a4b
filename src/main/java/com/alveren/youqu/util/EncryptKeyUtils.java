/*
 * Builds a request signature: all arguments are concatenated in order, MD5-hashed, then hashed
 * again with a fixed salt string appended.
 */
package com.alveren.youqu.util;

import android.os.Build;

import org.apache.commons.lang3.StringUtils;

public class EncryptKeyUtils {

    /**
     * 获取加密后字符串:md5(md5(所有请求参数拼接顺序和内容)+salt)
     * @param arrays 请求参数
     */
    public static String generateEncryptKey(Object... arrays) {
        if (arrays != null && arrays.length > 0) {
            String srcStr;
            // Both branches append each value's string form with no separator, e.g. ("a", 1) gives
            // "a1"; a null argument becomes "null" in join but an empty string in
            // StringUtils.join.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                srcStr = join(arrays);
            } else {
                srcStr = StringUtils.join(arrays);
            }
            String encStr = MD5.hash(srcStr);
            String result = MD5.hash(encStr + "ENCRYPT_SALT_PLACEHOLDER");//加盐值
            return result;
        } else {
            // A null or empty argument list gives an empty string rather than a hash.
            return "";
        }
    }

    private static String join(Object... arrays) {
        StringBuilder srcStr = new StringBuilder();
        for (Object o : arrays) {
            srcStr.append(o);
        }
        return srcStr.toString();
    }

}
