package com.alveren.youqu.bean;

/**
 * Holds result typed as Object, so any shape of value fits.
 */
public class FansNumberBean {

    private Object result;

    public Object getResult() {
        return result;
    }
}
