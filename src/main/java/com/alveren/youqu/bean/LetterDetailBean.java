/*
 * Holds a letter-detail reply: a status code and message, a list of message rows, and an Other
 * block of int flags and counts.
 */
package com.alveren.youqu.bean;

import java.util.List;

public class LetterDetailBean {

    /**
     * Only code and msg have setters, so result and other keep their defaults unless something
     * fills them by reflection, as Gson does.
     */
    private String code;
    private String msg;
    /**
     * This is null, not an empty list, when nothing fills it, so check it before iterating.
     */
    private List<ResultBean> result;
    /**
     * This is null when absent, so check it before calling its getters.
     */
    private Other other;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public Other getOther() {
        return other;
    }

    /**
     * One message row with the sender's id, name and head image, the text, and add_time as an
     * unparsed String.
     */
    public static class ResultBean {

        private String id;
        private String from_uid;
        private String from_user_name;
        private String from_user_headimg;
        private String content;
        private String add_time;

        public String getId() {
            return id;
        }

        public String getFrom_uid() {
            return from_uid;
        }

        public String getFrom_user_name() {
            return from_user_name;
        }

        public String getFrom_user_headimg() {
            return from_user_headimg;
        }

        public String getContent() {
            return content;
        }

        public String getAdd_time() {
            return add_time;
        }
    }

    /**
     * All six fields are primitive ints, so a missing value reads 0 and can't be told apart from a
     * real 0.
     */
    public static class Other {

        private int has_send_message;
        private int max_send_count;
        private int shield_me;
        private int me_shield_msg;
        private int me_attent;
        private int attent_me;

        public int getHas_send_message() {
            return has_send_message;
        }

        public int getMax_send_count() {
            return max_send_count;
        }

        public int getShield_me() {
            return shield_me;
        }

        public int getMe_shield_msg() {
            return me_shield_msg;
        }

        public int getMe_attent() {
            return me_attent;
        }

        public int getAttent_me() {
            return attent_me;
        }
    }
}
