/*
 * Holds a user-list reply: a status code, a message, and rows of id, name, head image, username
 * and gz_status.
 */
package com.alveren.youqu.bean;

import java.util.List;

public class UserBean {

    private String code;
    private String msg;
    /**
     * This is null when absent.
     */
    private List<ResultEntity> result;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {

        private String id;
        private String name;
        private String headimg;
        private String username;
        /**
         * gz_status is an int and reads 0 when absent, so an absent value and a real 0 look the
         * same.
         */
        private int gz_status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getUsername() {
            return username;
        }

        public int getGz_status() {
            return gz_status;
        }
    }
}
