package com.alveren.youqu.bean;

/**
 * A generic response envelope with a code, a message and a result of type T. Any of them can be
 * set through a constructor or its setter.
 */
public class BaseBean<T> {

    private String code;
    private String msg;
    private T result;

    public BaseBean() {
    }

    public BaseBean(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public BaseBean(String code, String msg, T result) {
        this.code = code;
        this.msg = msg;
        this.result = result;
    }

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

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // The result is printed through its own toString, or as "null" when it is absent.
        return "BaseBean{code='" + code + "', msg='" + msg + "', result=" + result + "}";
    }
}
