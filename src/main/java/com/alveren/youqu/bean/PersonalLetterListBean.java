/*
 * Holds a letter-list reply: a status code, a message and ResultBean rows, each with sender and
 * receiver details, a title, a time and flags.
 */
package com.alveren.youqu.bean;

import java.util.List;

public class PersonalLetterListBean {

    private String code;
    private String msg;
    /**
     * This is null, not an empty list, when absent, so check it before iterating.
     */
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One row with both parties' id, name, head image and gender, all as Strings, so gender is
     * compared as text rather than as the int used in MemberEntity.
     */
    public static class ResultBean {

        private String id;
        private String from_uid;
        private String to_uid;
        private String from_user_name;
        private String from_user_headimg;
        private String from_user_gender;
        private String to_user_name;
        private String to_user_headimg;
        private String to_user_gender;
        private String title;
        /**
         * add_time stays an unparsed String.
         */
        private String add_time;
        /**
         * is_system is a String while read_status is an int, so an absent is_system is null and an
         * absent read_status is 0.
         */
        private String is_system;
        private int read_status;

        public String getId() {
            return id;
        }

        public String getFrom_uid() {
            return from_uid;
        }

        public String getTo_uid() {
            return to_uid;
        }

        public String getFrom_user_name() {
            return from_user_name;
        }

        public String getFrom_user_headimg() {
            return from_user_headimg;
        }

        public String getFrom_user_gender() {
            return from_user_gender;
        }

        public String getTo_user_name() {
            return to_user_name;
        }

        public String getTo_user_headimg() {
            return to_user_headimg;
        }

        public String getTo_user_gender() {
            return to_user_gender;
        }

        public String getTitle() {
            return title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getIs_system() {
            return is_system;
        }

        public int getRead_status() {
            return read_status;
        }
    }
}
