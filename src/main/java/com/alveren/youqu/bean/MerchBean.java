/*
 * Describes a purchasable item, built either empty or from a JSON object whose keys are read with
 * org.json defaults, so missing values become 0, false or an empty string.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class MerchBean implements Serializable {
    public int id;
    public String name;
    public int count;
    public int price;
    public String unit;
    public int validPeriod;  // 有效期
    public boolean isPromotion;
    public String promotionInfo;

    public MerchBean() {
    }

    public MerchBean(JSONObject mObj) {
        // A null argument returns at once and leaves every field at its Java default: 0, false and
        // null strings.
        if (mObj == null) return;
        id = mObj.optInt("id");
        name = mObj.optString("name");
        count = mObj.optInt("count");
        price = mObj.optInt("price");
        unit = mObj.optString("unit");
        // validPeriod falls back to 0 when the key is missing.
        validPeriod = mObj.optInt("validPeriod", 0);
        // isPromotion is true only when the value is exactly 1; 0, 2 or a missing key all give
        // false.
        isPromotion = mObj.optInt("isPromotion", 0) == 1;
        // promotionInfo falls back to an empty string when the key is missing.
        promotionInfo = mObj.optString("promotionInfo", "");
    }
}
