/*
 * Holds a list reply of named entries under a status code.
 */
package com.alveren.youqu.bean;

import java.util.List;

public class NoAgreeBean {

    private String code;
    private String msg;
    /**
     * This is null, not an empty list, when absent.
     */
    private List<ResultEntity> result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {

        private String name;

        public ResultEntity() {
        }

        /**
         * Lets entries be built locally from a name; the no-arg constructor leaves name null.
         */
        public ResultEntity(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
