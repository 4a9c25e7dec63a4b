package com.alveren.youqu.bean;

/**
 * Holds a response code, a message and an encryptData string, all read-only.
 */
public class EncryptBean {

    private String code;
    private String msg;
    private String encryptData;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getEncryptData() {
        return encryptData;
    }
}
