/*
 * Holds one question-detail reply: a status code, a message, and a DataEntity with a title, type
 * name, description, time, answer, images and status.
 */
package com.alveren.youqu.bean;

public class QuestionInfoBean {

    private String code;
    private String msg;
    /**
     * This is null when absent, so check it before reading the entity.
     */
    private DataEntity data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String title;
        private String tname;
        private String desc;
        private String add_time;
        private String aswer;
        /**
         * images is one String, not a list, and it is returned unsplit.
         */
        private String images;
        /**
         * status is an int and reads 0 when absent.
         */
        private int status;

        public String getTitle() {
            return title;
        }

        public String getTname() {
            return tname;
        }

        public String getDesc() {
            return desc;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getAswer() {
            return aswer;
        }

        public String getImages() {
            return images;
        }

        public int getStatus() {
            return status;
        }
    }
}
