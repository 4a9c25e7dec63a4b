package com.alveren.youqu.bean;

/**
 * Holds a response code and one result object whose only field is an images string.
 */
public class BannerBean {

    private String code;
    private ResultEntity result;

    public String getCode() {
        return code;
    }

    public ResultEntity getResult() {
        return result;
    }

    public static class ResultEntity {

        private String images;

        public String getImages() {
            return images;
        }
    }
}
