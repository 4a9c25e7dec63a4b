/*
 * Same envelope shape as the message response (msg, code, result list), but both the envelope and
 * its nested entries are Serializable, so a whole response can go through Java serialization.
 * Serializing the envelope serializes each entry as well, which is why ResultEntity must implement
 * Serializable too. Accessors only read and write fields and never validate them.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable{

    private String msg;
    private String code;

    /**
     * Stored by reference as given; for the envelope to serialize, the runtime list object must
     * itself be serializable, as ArrayList is.
     */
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
     * One article entry: images, keywords, flags, author, description, sort, title, click count,
     * content, url, ids, time and read state.
     */
    public static class ResultEntity implements Serializable{
        private String images;
        private String keywords;
        /**
         * Flags such as is_open and is_rec are held as Strings, so a check of them must compare
         * text, not a boolean or int.
         */
        private String is_open;
        private String author;
        private String description;
        private String sort;
        private String title;
        /**
         * The click count is a String; any arithmetic on it needs parsing by the caller.
         */
        private String click;
        private String content;
        private String url;
        /**
         * id is an int, while cat_id and cat_ids are Strings; an entry carries both a single
         * category id and a cat_ids value.
         */
        private int id;
        private String cat_id;
        private String is_rec;
        private String cat_ids;
        private String add_time;
        /**
         * An int that reads 0 when never set, so an unset entry cannot be told apart from one
         * explicitly set to 0.
         */
        private int is_read;

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public void setIs_open(String is_open) {
            this.is_open = is_open;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setCat_ids(String cat_ids) {
            this.cat_ids = cat_ids;
        }

        public void setIs_rec(String is_rec) {
            this.is_rec = is_rec;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getImages() {
            return images;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getIs_open() {
            return is_open;
        }

        public String getAuthor() {
            return author;
        }

        public String getDescription() {
            return description;
        }

        public String getSort() {
            return sort;
        }

        public String getTitle() {
            return title;
        }

        public String getClick() {
            return click;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getCat_ids() {
            return cat_ids;
        }

        public String getIs_rec() {
            return is_rec;
        }

        public String getCat_id() {
            return cat_id;
        }

        public int getId() {
            return id;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
