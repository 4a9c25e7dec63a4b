/*
 * Public mutable fields with explicit defaults, so a fresh instance reads as non-VIP with every
 * count and vipLeftTime at zero.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;

// 延伸会员相关信息
public class ExtendedMemberInfo implements Serializable {

    // 是否VIP会员
    public boolean isVip = false;
    // VIP剩余时长
    public long vipLeftTime = 0L;

    // 积分
    public int point = 0;
    // 剩余下载机会
    public int remainDownload = 0;

    // 等级
    public int level = 0;
    // 经验值
    public int experience = 0;

    // 海报生成剩余次数
    public int remainGeneratePoster = 0;

    public int caller;
}
