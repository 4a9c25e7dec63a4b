package com.alveren.youqu.bean;

import java.util.List;

/**
 * Holds a response code, a message and a list of entries for people, all read-only.
 */
public class FansListBean {

    private String code;
    private String msg;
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
     * gz_uid, name, headimg and gender are null when never set; attent_me and me_attent are ints,
     * so they default to 0.
     */
    public static class ResultBean {

        private String gz_uid;
        private String name;
        private String headimg;
        private String gender;
        private int attent_me;
        private int me_attent;

        public String getGz_uid() {
            return gz_uid;
        }

        public String getName() {
            return name;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getGender() {
            return gender;
        }

        public int getAttent_me() {
            return attent_me;
        }

        public int getMe_attent() {
            return me_attent;
        }
    }
}
