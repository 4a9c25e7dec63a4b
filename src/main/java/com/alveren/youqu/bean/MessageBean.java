/*
 * Holds one response envelope, a msg string, a code string and a list of message entries, with
 * plain getters and setters that neither check nor convert anything. A string field stays null and
 * an int field stays 0 until its setter is called, so readers must handle both cases.
 */
package com.alveren.youqu.bean;

import java.util.List;

public class MessageBean {

    private String msg;
    /**
     * The setter stores the caller's list reference as given, so later changes to that list show
     * through getResult; it is null until set.
     */
    private List<ResultEntity> result;
    /**
     * The code is held as a String, so any check of it must compare strings, not numbers.
     */
    private String code;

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
     * One message entry: who it concerns (uid, name, headimg), its own id, text, time and read
     * state, and details of the content it points at (id, type, owner, images, comment, video).
     */
    public static class ResultEntity {

        private String uid;
        private String name;
        private String headimg;
        /**
         * The entry's own id is an int, while content_id and content_uid below are Strings, so the
         * two kinds of id cannot be compared directly.
         */
        private int id;
        private String content;
        private String add_time;
        /**
         * An int that reads 0 whenever the value was never set, so an unset entry cannot be told
         * apart from one explicitly set to 0.
         */
        private int read_status;
        private int sx_type;
        private String content_id;
        private int content_type;
        private String content_uid;
        /**
         * Despite its name this is a single String; nothing in this class splits it into separate
         * images.
         */
        private String images_list;
        private String comment;
        private String video_img;
        private String video_url;
        /**
         * Like the other String fields this is null until its setter runs, and the getter returns
         * it unchanged.
         */
        private String point_message;

        public String getPoint_message() {
            return point_message;
        }

        public void setPoint_message(String point_message) {
            this.point_message = point_message;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getVideo_img() {
            return video_img;
        }

        public void setVideo_img(String video_img) {
            this.video_img = video_img;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getImages_list() {
            return images_list;
        }

        public void setImages_list(String images_list) {
            this.images_list = images_list;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setContent_type(int content_type) {
            this.content_type = content_type;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }


        public void setContent_id(String content_id) {
            this.content_id = content_id;
        }

        public void setSx_type(int sx_type) {
            this.sx_type = sx_type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setContent_uid(String content_uid) {
            this.content_uid = content_uid;
        }

        public void setRead_status(int read_status) {
            this.read_status = read_status;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUid() {
            return uid;
        }

        public int getContent_type() {
            return content_type;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getContent_id() {
            return content_id;
        }

        public int getSx_type() {
            return sx_type;
        }

        public String getName() {
            return name;
        }

        public String getContent_uid() {
            return content_uid;
        }

        public int getRead_status() {
            return read_status;
        }

        public int getId() {
            return id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getContent() {
            return content;
        }

    }
}
