/*
 * Holds an access_token and openid pair that can only be read, since there are no setters.
 */
package com.alveren.youqu.bean;

public class WeChatBean {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
