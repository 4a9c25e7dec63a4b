/*
 * Holds a hot-search response: msg and code strings plus a list of entries, each with a display
 * name, ordering key, start and end times and a show flag. Every entry field is a String, and no
 * code here filters entries by time or flag or sorts them by order_sort. Neither class implements
 * Serializable.
 */
package com.alveren.youqu.bean;

import java.util.List;

public class HotSearchBean {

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
     * Returns the stored list, null until setResult has been called.
     */
    public List<ResultEntity> getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    /**
     * Each entry is a flat set of String fields with one setter and one getter apiece.
     */
    public static class ResultEntity {

        /**
         * start_time and end_time are raw strings with no parsing or range check, so an entry
         * cannot tell by itself whether it is currently active.
         */
        private String start_time;
        private String hot_name;
        private String end_time;
        /**
         * order_sort is text, so sorting entries by it directly is lexical: "10" sorts before "2";
         * convert it to a number to sort by value.
         */
        private String order_sort;
        private String id;
        private String add_time;
        private String is_show;

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setHot_name(String hot_name) {
            this.hot_name = hot_name;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setOrder_sort(String order_sort) {
            this.order_sort = order_sort;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getHot_name() {
            return hot_name;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getOrder_sort() {
            return order_sort;
        }

        public String getId() {
            return id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getIs_show() {
            return is_show;
        }
    }
}
