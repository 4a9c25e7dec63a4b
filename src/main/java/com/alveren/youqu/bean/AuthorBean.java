package com.alveren.youqu.bean;

import java.util.List;

/**
 * Holds a response code and a list of entries that each carry only a name; there are only getters,
 * so values must be set reflectively.
 */
public class AuthorBean {

    private String code;
    private List<ResultEntity> result;

    public String getCode() {
        return code;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {

        private String name;

        public String getName() {
            return name;
        }
    }
}
