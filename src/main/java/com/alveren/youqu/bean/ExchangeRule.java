/*
 * Public fields pairing a title with a point cost and count.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;

public class ExchangeRule implements Serializable {

    // 标题
    public String title;
    // 消耗积分
    public int point;
    // 兑换数量
    public int count;

}
