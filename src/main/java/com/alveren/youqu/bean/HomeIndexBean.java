/*
 * Describes a home feed response as mutable beans: msg, code, count and time strings, a topic with
 * two image strings, a list of user summaries and a list of content items. Values that look
 * numeric or boolean, such as counts and flags, are held as Strings, so any numeric use needs
 * parsing first. The nested types carry no logic; each accessor stores or returns its field, and
 * list getters hand back the stored list itself.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every field starts null until its setter runs, so a caller must check for null before using the
 * topic or either list.
 */
public class HomeIndexBean implements Serializable {

    private TopicEntity topic;
    private String msg;
    private String code;
    private String count;
    private String time;
    private List<OtherListEntity> other_list;
    /**
     * result holds DetailBean.ResultEntity objects, a type outside this class, not the nested
     * ResultEntity declared below; editing one does not change the other.
     */
    private List<DetailBean.ResultEntity> result;

    /**
     * Returns the same list instance that was set, so additions made by a caller show up in this
     * bean.
     */
    public List<OtherListEntity> getOther_list() {
        return other_list;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list are visible here.
     */
    public void setOther_list(List<OtherListEntity> other_list) {
        this.other_list = other_list;
    }

    public TopicEntity getTopic() {
        return topic;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTopic(TopicEntity topic) {
        this.topic = topic;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list directly, which is null if setResult was never called.
     */
    public List<DetailBean.ResultEntity> getResult() {
        return result;
    }

    /**
     * Keeps a reference to the given list rather than a copy.
     */
    public void setResult(List<DetailBean.ResultEntity> result) {
        this.result = result;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public String getCount() {
        return count;
    }

    /**
     * Holds two image strings for the topic, images_b and images_q, with no check or link between
     * them.
     */
    public static class TopicEntity {

        private String images_b;
        private String images_q;

        public String getImages_b() {
            return images_b;
        }

        public void setImages_b(String images_b) {
            this.images_b = images_b;
        }

        public String getImages_q() {
            return images_q;
        }

        public void setImages_q(String images_q) {
            this.images_q = images_q;
        }
    }

    /**
     * Summarizes one user by uid, name and headimg, all plain strings.
     */
    public static class OtherListEntity  implements Serializable {

        private String uid;
        private String name;
        private String headimg;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }
    }

    /**
     * Describes one content item; its scalar fields are all Strings, including counts, flags and
     * times, while comments, likes and images are lists of the nested types below.
     */
    public static class ResultEntity implements Serializable{

        private String headimg;
        private String uid;
        private String video_img;
        private String content;
        private String name;
        private String add_time;
        /**
         * content_zan_count and comments_count are text, so comparing two counts as Strings orders
         * them lexically, for example "10" before "9"; parse them to numbers first.
         */
        private String content_zan_count;
        private String content_type;
        private String id;
        /**
         * is_hot and is_show are flags kept as Strings; nothing here limits them to a fixed set of
         * values.
         */
        private String is_hot;
        private String is_show;
        /**
         * label_list and topic_list are single Strings, not lists.
         */
        private String label_list;
        private String video_url;
        private String edit_time;
        private String author;
        private String token;
        private String location;
        private String topic_list;
        private String no_why;
        private String comments_count;
        private String links;
        /**
         * The three lists stay null until set, and nothing keeps comments_count or
         * content_zan_count in step with their sizes.
         */
        private List<CommentsListEntity> comments_list;
        private List<ContentZanListEntity> content_zan_list;
        private List<ImagesListEntity> images_list;

        /**
         * keywords, video_lang and share_url are declared among the accessors rather than with the
         * other fields, but behave the same as the rest.
         */
        private String keywords;//描述
        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }
        private String video_lang;


        public String getVideo_lang() {
            return video_lang;
        }

        public void setVideo_lang(String video_lang) {
            this.video_lang = video_lang;
        }

        private String share_url;


        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getKeywords() {
            return keywords;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setVideo_img(String video_img) {
            this.video_img = video_img;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent_zan_count(String content_zan_count) {
            this.content_zan_count = content_zan_count;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setContent_zan_list(List<ContentZanListEntity> content_zan_list) {
            this.content_zan_list = content_zan_list;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public void setLinks(String links) {
            this.links = links;
        }
        public void setId(String id) {
            this.id = id;
        }

        public void setImages_list(List<ImagesListEntity> images_list) {
            this.images_list = images_list;
        }

        public void setComments_list(List<CommentsListEntity> comments_list) {
            this.comments_list = comments_list;
        }

        public void setLabel_list(String label_list) {
            this.label_list = label_list;
        }

        public void setEdit_time(String edit_time) {
            this.edit_time = edit_time;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setTopic_list(String topic_list) {
            this.topic_list = topic_list;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setNo_why(String no_why) {
            this.no_why = no_why;
        }

        public void setComments_count(String comments_count) {
            this.comments_count = comments_count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getVideo_img() {
            return video_img;
        }

        public String getContent() {
            return content;
        }

        public String getContent_zan_count() {
            return content_zan_count;
        }

        public String getUid() {
            return uid;
        }

        /**
         * Returns the stored list itself, so changes through it reach this item.
         */
        public List<ContentZanListEntity> getContent_zan_list() {
            return content_zan_list;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public String getLinks() {
            return links;
        }

        public String getId() {
            return id;
        }

        public List<ImagesListEntity> getImages_list() {
            return images_list;
        }

        public List<CommentsListEntity> getComments_list() {
            return comments_list;
        }

        public String getLabel_list() {
            return label_list;
        }

        public String getEdit_time() {
            return edit_time;
        }

        public String getAuthor() {
            return author;
        }

        public String getTopic_list() {
            return topic_list;
        }

        public String getIs_show() {
            return is_show;
        }

        public String getToken() {
            return token;
        }

        public String getNo_why() {
            return no_why;
        }

        public String getComments_count() {
            return comments_count;
        }

        public String getName() {
            return name;
        }

        public String getLocation() {
            return location;
        }

        public String getAdd_time() {
            return add_time;
        }

        /**
         * One comment entry: its text, the commenter's uid and the comment id.
         */
        public static class CommentsListEntity  implements Serializable {

            private String comments_content;
            private String comments_uid;
            private String id;

            public void setComments_content(String comments_content) {
                this.comments_content = comments_content;
            }

            public void setComments_uid(String comments_uid) {
                this.comments_uid = comments_uid;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getComments_content() {
                return comments_content;
            }

            public String getComments_uid() {
                return comments_uid;
            }

            public String getId() {
                return id;
            }
        }

        /**
         * Wraps a single image address in img_url.
         */
        public static class ImagesListEntity implements Serializable{

            private String img_url;

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getImg_url() {
                return img_url;
            }
        }

        /**
         * One like entry with headimg and uid, plus id and content_zuid declared further down; all
         * four are independent Strings.
         */
        public static  class ContentZanListEntity implements Serializable {//ContentZanListEntity用户
            private String headimg;
            private String uid;

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            private String id;
            private String content_zuid;

            public void setId(String id) {
                this.id = id;
            }

            public void setContent_zuid(String content_zuid) {
                this.content_zuid = content_zuid;
            }

            public String getId() {
                return id;
            }

            public String getContent_zuid() {
                return content_zuid;
            }
        }


    }
}
