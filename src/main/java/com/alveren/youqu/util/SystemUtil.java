package com.alveren.youqu.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息工具类
 */
public class SystemUtil {
    private static final String TAG = "SystemUtil";

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * The device id: the IMEI is closed to apps since Android 10, so this is ANDROID_ID.
     */
    public static String getIMEI(Context context, String tag) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        LogUtil.d(TAG, tag + " device id:" + id);
        return id;
    }

    /**
     * The device's own address on its network interfaces (no outside lookup): the first
     * non-loopback IPv6 one when ipv6 is true, else IPv4; "" when there is none.
     */
    public static String getPublicIp(boolean ipv6) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && (ipv6 ? address instanceof Inet6Address : address instanceof Inet4Address)) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage(), e);
        }
        return "";
    }
}
