/*
 * Carries a login reply: a status code and message plus the user's uid, mobile, username,
 * session_id, head image and admin_type.
 */
package com.alveren.youqu.bean;

public class LoginBean {

    private String code;
    private String msg;
    private String uid;
    private String mobile;
    private String username;
    private String session_id;
    private String headimg;
    /**
     * This is a primitive int, so it reads 0 when absent; only code and msg have setters, and the
     * rest stay null or 0 unless filled by reflection.
     */
    private int admin_type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUid() {
        return uid;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUsername() {
        return username;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getAdmin_type() {
        return admin_type;
    }
}
