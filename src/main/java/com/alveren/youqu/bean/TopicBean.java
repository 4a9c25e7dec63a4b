/*
 * Envelope of msg, code and a list of topic entries. Each entry carries an id, two image strings,
 * a topic name and a content count, all as Strings. Setters store values as given, and getters
 * return them unchanged.
 */
package com.alveren.youqu.bean;

import java.util.List;

public class TopicBean {

    private String msg;
    private String code;
    private List<ResultEntity> result;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultEntity> getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }

    /**
     * One topic entry; each of its fields is null until its setter runs.
     */
    public static class ResultEntity {

        private String id;
        private String images_b;
        private String images_q;
        private String topic_name;
        /**
         * The content count is a String, so numeric use needs parsing by the caller.
         */
        private String content_num;

        public String getContent_num() {
            return content_num;
        }

        public void setContent_num(String content_num) {
            this.content_num = content_num;
        }

        public void setTopic_name(String topic_name) {
            this.topic_name = topic_name;
        }

        public void setImages_b(String images_b) {
            this.images_b = images_b;
        }

        public void setImages_q(String images_q) {
            this.images_q = images_q;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public String getImages_b() {
            return images_b;
        }

        public String getImages_q() {
            return images_q;
        }

        public String getId() {
            return id;
        }
    }
}
