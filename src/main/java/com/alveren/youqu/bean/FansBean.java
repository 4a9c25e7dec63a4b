/*
 * Wraps msg, code and a ResultEntity of counters; most counters are Strings and only dynamic_count
 * is an int, so numeric use needs parsing. Neither class implements Serializable, unlike
 * DetailBean.
 */
package com.alveren.youqu.bean;

public class FansBean {


    private String msg;
    private ResultEntity result;
    private String code;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultEntity getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    /**
     * fans_count, gz_count, content_zan_count and point are Strings, null until set;
     * Integer.parseInt on one throws NumberFormatException for null or non-numeric text.
     */
    public static class ResultEntity {

        /**
         * content_zan_count is a String here but an int in DetailBean.ResultEntity, so values
         * cannot be copied across without conversion.
         */
        private String content_zan_count;
        private String point;
        private String gz_count;
        /**
         * dynamic_count is the one int counter, 0 until set.
         */
        private int dynamic_count;

        public void setFans_count(String fans_count) {
            this.fans_count = fans_count;
        }

        private String fans_count;

        public void setGz_count(String gz_count) {
            this.gz_count = gz_count;
        }

        public void setContent_zan_count(String content_zan_count) {
            this.content_zan_count = content_zan_count;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getFans_count() {
            return fans_count;
        }

        public String getGz_count() {
            return gz_count;
        }

        public String getContent_zan_count() {
            return content_zan_count;
        }

        public String getPoint() {
            return point;
        }

        public int getDynamic_count() {
            return dynamic_count;
        }

        public void setDynamic_count(int dynamic_count) {
            this.dynamic_count = dynamic_count;
        }
    }
}
