/*
 * Holds per-user counters next to unpaid and paid limits as plain public ints; no code here
 * compares the counts with the quotas.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;

public class GroupQuota implements Serializable {
    public int totalCreated;  // 已创建总数
    public int todayCreated;  // 今天已创建
    public int todayViewed;  // 今天已查看

    public int userTotalCreateQuota;  // 未支付总创建配额
    public int userDayViewQuota; // 未支付日查看配额

    public int vipTotalCreateQuota; // 支付后总创建配额
    public int vipDayCreateQuota; // 支付后日创建配额
    public int vipDayViewQuota; // 支付后日查看配额
}
