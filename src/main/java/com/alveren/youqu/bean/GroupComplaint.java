/*
 * Holds a report filed against a group, either assigned field by field or read from JSON by the
 * second constructor. That constructor reads the ids, reason and three image strings, builds the
 * reported Group and the reporting User from nested objects, and takes the report count from a
 * nested statistics object.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONObject;

public class GroupComplaint implements Serializable {
    /**
     *	举报
     */
    public static final long serialVersionUID = -4107991612256348239L;

    public Integer id;
    public Long timestamp;
    public int groupId;
    public int userId;  // 提交人
    public User user;  // 提交人
    public Group wechatGroup;
    public String reason; // 原因
    public String img1;
    public String img2;
    public String img3;
    public int status; // 状态
    public String auditInfo;// 审核意见
    public Date auditTime;// 审核时间
    public Date createTime;// 创建时间
    public int count=0;// 被举报次数
    public String sig;// 签名

    public GroupComplaint() {
    }

    /**
     * timestamp, userId, status, auditInfo and the two dates are not read here and keep their
     * defaults.
     */
    public GroupComplaint(JSONObject o) {
        id = o.optInt("id");
        groupId = o.optInt("groupId");
        // isNull is true both for a missing key and for an explicit JSON null, so wechatGroup and
        // user stay null in either case.
        if (!o.isNull("wechatGroup")) wechatGroup = new Group(o.optJSONObject("wechatGroup"));
        if (!o.isNull("user")) {
            JSONObject userObj = o.optJSONObject("user");
            user = new User(userObj.optString("id"), userObj.optString("name"), userObj.optString("headimg"));
        }
        JSONObject sObj = o.optJSONObject("statistics");
        // count stays at 0 when statistics is absent or has no total.
        if (sObj != null) count = sObj.optInt("total");
        reason = o.optString("reason");
        img1 = o.optString("img1");
        img2 = o.optString("img2");
        img3 = o.optString("img3");
    }
}
