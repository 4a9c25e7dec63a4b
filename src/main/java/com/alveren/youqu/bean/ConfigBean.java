package com.alveren.youqu.bean;

/**
 * Holds one read-only key and value pair.
 */
public class ConfigBean {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
