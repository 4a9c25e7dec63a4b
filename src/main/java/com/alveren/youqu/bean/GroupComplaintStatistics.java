/*
 * Pairs a group id with a total count as plain public ints, with no behavior.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;

public class GroupComplaintStatistics implements Serializable {
    /**
     * 举报统计
     */
    public static final long serialVersionUID = -4091442717944894091L;

    public int groupId;
    public int total;

}
