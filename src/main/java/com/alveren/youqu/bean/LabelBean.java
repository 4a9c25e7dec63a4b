/*
 * Holds a label list response: msg and code strings plus a list of label entries, each with an id,
 * name, sort key, add time and show flag. Both the outer and nested classes are Serializable, and
 * the accessors store and return values without checks.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;
import java.util.List;

public class LabelBean implements Serializable {

    private String msg;
    private List<ResultEntity> result;
    private String code;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself, null until setResult has been called.
     */
    public List<ResultEntity> getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    /**
     * Unlike the hot-search entries, is_show here is an int, so an unset flag reads as 0 rather
     * than null.
     */
    public static class ResultEntity implements Serializable{

        /**
         * order_sort is a String, so sorting labels by it directly is lexical, for example "10"
         * before "2".
         */
        private String order_sort;
        private String id;
        private String label_name;
        private String add_time;
        private int is_show;

        public void setOrder_sort(String order_sort) {
            this.order_sort = order_sort;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public String getOrder_sort() {
            return order_sort;
        }

        public String getId() {
            return id;
        }

        public String getLabel_name() {
            return label_name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getIs_show() {
            return is_show;
        }
    }
}
