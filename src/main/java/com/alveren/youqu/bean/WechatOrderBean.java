/*
 * Serializable holder of the parameters for a WeChat Pay request, kept as public String fields,
 * with packageValue preset.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;

public class WechatOrderBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized objects readable as long as this value
     * stays unchanged.
     */
    private static final long serialVersionUID = -9078979052783416171L;

    public String appId;
    public String nonceStr;
    /**
     * Set to this default on every new object; callers that need another value must overwrite it.
     */
    public String packageValue="Sign=WXPay";
    public String partnerId;
    public String prepayId;
    public String sign;
    public String timeStamp;
    public String tradeNo;

    public WechatOrderBean() {
    }
}
