/*
 * Holds a third-party user profile: openid, unionid, nickname, sex, head image URL, province and
 * city.
 */
package com.alveren.youqu.bean;

public class WeChatMsgBean {

    private String openid;
    private String unionid;
    private String nickname;
    /**
     * sex is an int and reads 0 when absent, while the other fields are Strings and read null.
     */
    private int sex;
    private String headimgurl;
    private String province;
    private String city;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
