package com.alveren.youqu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A serializable group of emoji with a title, a subtitle, an int type and a list of Emoji entries.
 * Each Emoji has an id, a content type, a title, an image url and its own Emoji list, so entries
 * can nest to any depth. Every field has a getter and a setter.
 */
public class EmojiGroup implements Serializable {

    private String title;
    private String subTitle;
    private int type;
    private List<Emoji> emojiList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Emoji> getEmojiList() {
        return emojiList;
    }

    public void setEmojiList(List<Emoji> emojiList) {
        this.emojiList = emojiList;
    }

    /**
     * Emoji is a non-static inner class, so every instance is tied to an enclosing EmojiGroup and
     * needs one to be built. Serializing an Emoji also writes that group, which is why EmojiGroup
     * must stay Serializable.
     */
    public class Emoji implements Serializable {

        private int id;
        private int contentType;
        private String title;
        private String imgUrl;
        private List<Emoji> imageList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public List<Emoji> getImageList() {
            return imageList;
        }

        public void setImageList(List<Emoji> imageList) {
            this.imageList = imageList;
        }
    }
}
