/*
 * Runs a payment order through the SDK's PayTask on a background thread and hands the result map
 * back to the caller's Handler as message 1. A single shared instance keeps the Activity from its
 * first getInstance call.
 */
package com.alveren.youqu.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.alveren.youqu.bean.AlipayOrderBean;

import java.util.Map;

public class AlipayUtils {

    private final String TAG = "AlipayUtils";
    private static Activity mActivity;
    private static AlipayUtils alipayUtils;

    private AlipayUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * Later calls ignore their activity argument, because the first one given stays in mActivity.
     */
    public static AlipayUtils getInstance(Activity activity) {
        if (alipayUtils == null)
            alipayUtils = new AlipayUtils(activity);
        return alipayUtils;
    }

    public void startPay(AlipayOrderBean mAlipayOrderBean, final Handler mHandler) {
        final String orderInfo = mAlipayOrderBean.orderStr;
        // 支付宝的支付须在子线程中调用；结果以消息1交回，由订单页向服务器查询订单
        new Thread(() -> {
            Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
            LogUtil.d(TAG, "alipay result:" + result);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }).start();
    }
}
