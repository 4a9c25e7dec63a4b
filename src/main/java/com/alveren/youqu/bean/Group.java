/*
 * Models a group listing with public fields, filled either directly after the empty constructor or
 * from a JSON object by the second constructor. The JSON constructor reads each key with org.json
 * opt methods, so missing keys fall back to 0, false or an empty string instead of throwing, and
 * nested objects become User, GroupCategory and OrderBean instances. Fields such as latitude,
 * longitude, regionId, sig, timestamp and distance are never read from JSON and keep their
 * defaults until a caller assigns them.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Group implements Serializable {
    public Integer id; // id
    public String name;// 名称
    public Integer num;// 成员数
    public String ownerWechat;// 管理员微信号
    public String description; // 简介
    public int userId; // 创建人id
    public User user; // 创建人
    public int categoryId; // 分类id
    public GroupCategory category; // 分类
    public int regionId; // 行政区域id
    public String address; // 地理位置
    public double latitude; // 地理纬度
    public double longitude; // 地理经度
    public String cover; // 头像
    public String snapshot; // 快照
    public String qrcode; // 微信群二维码
    public Date qrcodeExpireTime; // 二维码过期时间
    public String ownerQrcode;  // 个人微信号二维码
    public int status; // 状态
    public long accessCount; //访问数
    public String auditInfo;  // 审核意见
    public Date auditTime;  // 审核时间
    public Date createTime;  // 创建时间
    public Date modifyTime;  // 更新时间
    public long ownerGroupCount; // 入群总数
    public String refreshTime; // 刷新时间
    public int isTop = 0; // 置顶状态
    public long timestamp; // 查询时间戳
    public int popularity;  // 人气
    public int visitorCount; // 附近访客数
    public int over200 = 0; // 超过200人的群
    public boolean isValidPaid = false; // 是否支付过还在有限期内
    public List<OrderBean> orderList = new ArrayList<>();
    public String sig;// 签名
    public List<String> recentUsers;

    public double distance; // 距离

    public Group() {
    }

    /**
     * Parses one group object, which must be non-null because every step dereferences it; a sparse
     * object yields a partly empty Group rather than an exception.
     */
    public Group(JSONObject o) {
        // id and num are Integer but filled from optInt, so after this constructor neither is
        // null; a missing id becomes 0.
        id = o.optInt("id", 0);
        name = o.optString("name");
        num = o.optInt("num");
        description = o.optString("description");
        userId = o.optInt("userId");

        // user
        JSONObject userObj = o.optJSONObject("user");
        // user is built only from the nested id, name and headimg keys and stays null when that
        // object is absent; the flat userId read above is not checked against it.
        if (userObj != null) {
            user = new User(userObj.optString("id"), userObj.optString("name"), userObj.optString("headimg"));
        }

        categoryId = o.optInt("categoryId");

        // category
        JSONObject cObj = o.optJSONObject("category");
        if (cObj != null) {
            category = new GroupCategory(cObj);
        }

        address = o.optString("address");
        cover = o.optString("cover");
        snapshot = o.optString("snapshot");
        qrcode = o.optString("qrcode");
        // A missing key makes optLong return 0, so the date becomes the epoch rather than null;
        // the same applies to createTime and modifyTime, so null cannot be used to mean unset for
        // these three dates.
        qrcodeExpireTime = new Date(o.optLong("qrcodeExpireTime"));
        ownerQrcode = o.optString("ownerQrcode");
        status = o.optInt("status");
        // accessCount is declared long yet read with optInt, so values arrive within the int
        // range.
        accessCount = o.optInt("accessCount");
        auditInfo = o.optString("auditInfo");
        createTime = new Date(o.optLong("createTime"));
        modifyTime = new Date(o.optLong("modifyTime"));
        ownerGroupCount = o.optLong("ownerGroupCount");

        isTop = o.optInt("isTop", 0);

        // The JSON key is validPaid while the field is isValidPaid; an absent or non-boolean value
        // gives false.
        isValidPaid = o.optBoolean("validPaid", false);
        popularity=o.optInt("popularity");
        visitorCount = o.optInt("visitorCount");

        over200 = o.optInt("over200", 0);

        refreshTime = o.optString("refreshTime");

        // orderList keeps its initial empty list when the key is missing or null, so it can be
        // iterated without a null check; each array element becomes one OrderBean in array order.
        if (o.has("orderList") && !o.isNull("orderList")) {
            JSONArray orderArray = o.optJSONArray("orderList");
            for (int i = 0; i < orderArray.length(); i++) {
                JSONObject orderObj = orderArray.optJSONObject(i);
                orderList.add(new OrderBean(orderObj));
            }
        }

        // Unlike orderList, recentUsers stays null when the key is absent, and is replaced by a
        // fresh list of strings whenever the array exists, even an empty one.
        JSONArray jsonArray = o.optJSONArray("recentUsers");
        if (jsonArray != null) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.optString(i));
            }
            recentUsers = list;
        }
    }
}
