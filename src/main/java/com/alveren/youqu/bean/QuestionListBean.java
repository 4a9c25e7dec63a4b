/*
 * Holds a question-list reply: a status code, a message and ListEntity rows of id, title, type
 * name, time and status.
 */
package com.alveren.youqu.bean;

import java.util.List;

public class QuestionListBean {

    private String code;
    private String msg;
    /**
     * This field is named list rather than result, unlike the other list replies here, and it is
     * null when absent.
     */
    private List<ListEntity> list;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public static class ListEntity {

        private String id;
        private String title;
        private String tname;
        private String add_time;
        /**
         * status reads 0 when absent.
         */
        private int status;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTname() {
            return tname;
        }

        public String getAdd_time() {
            return add_time;
        }

        public int getStatus() {
            return status;
        }
    }
}
