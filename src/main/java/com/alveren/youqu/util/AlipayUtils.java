package com.alveren.youqu.util;

import android.app.Activity;
import android.os.Handler;

import com.alveren.youqu.bean.AlipayOrderBean;

public class AlipayUtils {

    private final String TAG = "AlipayUtils";
    private static Activity mActivity;
    private static AlipayUtils alipayUtils;

    private AlipayUtils(Activity activity) {
        mActivity = activity;
    }

    public static AlipayUtils getInstance(Activity activity) {
        if (alipayUtils == null)
            alipayUtils = new AlipayUtils(activity);
        return alipayUtils;
    }

    public void startPay(AlipayOrderBean mAlipayOrderBean, final Handler mHandler) {

    }
}
