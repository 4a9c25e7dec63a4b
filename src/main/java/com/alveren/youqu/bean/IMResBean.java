package com.alveren.youqu.bean;

/**
 * Holds a response code and a message.
 */
public class IMResBean {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
