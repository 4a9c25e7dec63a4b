package com.alveren.youqu.bean;

/**
 * Holds code and msg fields that have no accessors.
 */
public class FansBaseBean {

    private String code;
    private String msg;
}
