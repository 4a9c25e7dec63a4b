/*
 * Carries tradeNo and orderStr, with a fixed serialVersionUID for serialization.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;

public class AlipayOrderBean implements Serializable {

    private static final long serialVersionUID = -9078979052783416171L;

    public String tradeNo;
    public String orderStr;
}
