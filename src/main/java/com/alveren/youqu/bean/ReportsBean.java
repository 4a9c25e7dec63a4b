/*
 * Envelope of msg, code and a single statistics result rather than a list. The result holds six
 * counters, visits and registrations for today, yesterday and in total, all as Strings. Accessors
 * only read and write fields, and nothing is validated or parsed.
 */
package com.alveren.youqu.bean;

public class ReportsBean {

    /**
     * Unlike the list-based envelopes, result here is one object, and it is null until setResult
     * is called.
     */
    private ResultEntity result;
    private String msg;
    private String code;

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ResultEntity getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    /**
     * Every count is a String, so adding or comparing them needs parsing by the caller; this class
     * never parses or checks them.
     */
    public static class ResultEntity {

        /**
         * A value that was never set returns null from its getter, not "0".
         */
        private String yesterday_visit;
        private String total_reg;
        private String today_visit;
        private String today_reg;
        private String total_visit;
        private String yesterday_reg;

        public void setYesterday_visit(String yesterday_visit) {
            this.yesterday_visit = yesterday_visit;
        }

        public void setTotal_reg(String total_reg) {
            this.total_reg = total_reg;
        }

        public void setToday_visit(String today_visit) {
            this.today_visit = today_visit;
        }

        public void setToday_reg(String today_reg) {
            this.today_reg = today_reg;
        }

        public void setTotal_visit(String total_visit) {
            this.total_visit = total_visit;
        }

        public void setYesterday_reg(String yesterday_reg) {
            this.yesterday_reg = yesterday_reg;
        }

        public String getYesterday_visit() {
            return yesterday_visit;
        }

        public String getTotal_reg() {
            return total_reg;
        }

        public String getToday_visit() {
            return today_visit;
        }

        public String getToday_reg() {
            return today_reg;
        }

        public String getTotal_visit() {
            return total_visit;
        }

        public String getYesterday_reg() {
            return yesterday_reg;
        }
    }
}
