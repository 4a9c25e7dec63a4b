package com.alveren.youqu.bean;

/**
 * Holds a response with code and msg, which have setters, and point and id, which can only be
 * read.
 */
public class Bean {

    private String code;
    private String msg;
    private String point;
    private String id;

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

    public String getPoint() {
        return point;
    }

    public String getId() {
        return id;
    }
}
