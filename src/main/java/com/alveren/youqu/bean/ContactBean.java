package com.alveren.youqu.bean;

/**
 * Holds a response whose result is a plain string.
 */
public class ContactBean {

    private String result;

    public String getResult() {
        return result;
    }
}
