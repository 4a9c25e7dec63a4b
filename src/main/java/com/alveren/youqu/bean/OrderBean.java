/*
 * Builds an order record from a JSONObject. The constructor copies scalar fields with org.json
 * opt* defaults, wraps a nested merch object in MerchBean, and copies the extendsInfo object key
 * by key into a map. Inside that map only a visitorList array is turned into a List of User; other
 * nested objects or arrays are skipped and plain values are kept as they are.
 */
package com.alveren.youqu.bean;

import com.alveren.youqu.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderBean implements Serializable {

    public int id;
    public String tradeNo;
    public int merchId;
    public int fee;
    public int paymentType;
    public String transactionId;
    public String tradeResult;
    public String errorDesc;
    public String tradeState;
    public int hasUpdateData;
    public Date payTime;
    public MerchBean merch;

    /**
     * Initialized at declaration, so it is an empty map rather than null when the JSON has no
     * extendsInfo, or when the no-arg constructor is used.
     */
    public Map<String, Object> extendsInfo = new HashMap<>();

    public OrderBean() {
    }

    /**
     * Missing keys do not throw: optInt yields 0 and optString yields an empty string, so a sparse
     * order still builds.
     */
    public OrderBean(JSONObject order) {
        this.id = order.optInt("id");
        this.tradeNo = order.optString("tradeNo");
        this.merchId = order.optInt("merchId");
        this.fee = order.optInt("fee");
        this.paymentType = order.optInt("paymentType");
        this.transactionId = order.optString("transactionId");
        this.tradeResult = order.optString("tradeResult");
        this.errorDesc = order.optString("errorDesc");
        this.tradeState = order.optString("tradeState");
        this.hasUpdateData = order.optInt("hasUpdateData");
        // A missing payTime becomes new Date(0), the epoch, so payTime is never null after this
        // constructor.
        this.payTime = new Date(order.optLong("payTime", 0));

        // Both checks are needed: has alone would pass an explicit JSON null. merch stays null
        // when the key is absent or null.
        if (order.has("merch") && !order.isNull("merch")) {
            JSONObject merch = order.optJSONObject("merch");
            this.merch = new MerchBean(merch);
        }

        if (order.optJSONObject("extendsInfo") != null) {
            JSONObject jsonObject = order.optJSONObject("extendsInfo");

            // Each key of extendsInfo is visited once, and the value stored in the map depends on
            // its type.
            Iterator<String> keites = jsonObject.keys();

            while (keites.hasNext()) {

                String keit = keites.next();

                Object object = jsonObject.opt(keit);
                // Logs every key and its raw value under the "userList" tag before the type check,
                // including values that are then skipped.
                LogUtil.d("userList", keit + "=" + object);

                // A visitorList that is a JSONObject rather than an array passes this check but is
                // still dropped, because the inner block needs a JSONArray.
                if (object instanceof JSONObject || object instanceof JSONArray) {

                    // only the visitor list is converted; other nested values are skipped
                    if (("visitorList").equals(keit)) {
                        if (object != null && object instanceof JSONArray) {

                            List<User> list = new ArrayList<>();
                            JSONArray jsonArray = (JSONArray) object;
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject2 = jsonArray.optJSONObject(i);

                                    // Each User gets id, name and headimg as strings; a field
                                    // missing from an element becomes an empty string.
                                    User user = new User(jsonObject2.optString("id"), jsonObject2.optString("name"), jsonObject2.optString("headimg"));
                                    list.add(user);
                                }
                            }
                            extendsInfo.put(keit, list);
                        }
                    }
                } else {
                    // A JSON null arrives as JSONObject.NULL, which is neither a JSONObject nor a
                    // JSONArray, so it is stored here rather than skipped.
                    extendsInfo.put(keit, jsonObject.opt(keit));
                }

            }

        }

    }
}
