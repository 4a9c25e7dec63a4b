/*
 * Groups four strings for a lunar date and its animal sign; nothing here computes or validates
 * them.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;

public class LunarBean implements Serializable {
    public String lunarYear;  // 农历干支历年
    public String lunarMonth;  // 农历月
    public String lunarDay;  // 农历日
    public String animal;  // 生肖
}
