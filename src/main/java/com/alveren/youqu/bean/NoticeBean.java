/*
 * Carries unread counts under a status code, as four int counters inside a Serializable entity.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;

public class NoticeBean {

    private String code;
    private ResultEntity result;

    public String getCode() {
        return code;
    }

    public ResultEntity getResult() {
        return result;
    }

    /**
     * Only this inner entity is Serializable, so the counts can be passed on as one object without
     * the outer bean.
     */
    public static class ResultEntity implements Serializable {

        /**
         * Absent counters read 0, so an absent count and a zero count look the same.
         */
        private int sx_noread_count;
        private int tz_noread_count;
        private int pv_noread_count;
        private int noread_wxaudit_total;

        public int getSx_noread_count() {
            return sx_noread_count;
        }

        public int getTz_noread_count() {
            return tz_noread_count;
        }

        public int getPv_noread_count() {
            return pv_noread_count;
        }

        public int getNoread_wxaudit_total() {
            return noread_wxaudit_total;
        }
    }
}
