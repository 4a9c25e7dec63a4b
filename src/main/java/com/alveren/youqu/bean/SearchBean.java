/*
 * Holds a search reply as a status code and a list of keyword entries.
 */
package com.alveren.youqu.bean;

import java.util.List;

public class SearchBean {

    private String code;
    /**
     * This is null, not an empty list, when absent.
     */
    private List<ResultEntity> result;

    public String getCode() {
        return code;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {

        private String keywords;

        public String getKeywords() {
            return keywords;
        }
    }
}
