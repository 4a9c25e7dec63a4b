package com.alveren.youqu.bean;

import java.io.Serializable;

// 签到信息
public class CheckInInfo implements Serializable {

    // 签到状态
    public int signed;
    // 签到奖励积分
    public int point;
    // 累计签到天数
    public int signCount;
    // 时间
    public String date;

}
