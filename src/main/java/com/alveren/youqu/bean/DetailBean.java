/*
 * Models one response envelope of msg, code and a result, where the result is a single
 * ResultEntity record with its own nested lists of labels, topics, images, content_zan_list
 * entries and comments, each comment carrying its own reply list. Every class here is a plain
 * holder: setters store and getters return fields as they are, with no validation, copying or
 * cross-field syncing, except that getProvince, getCountry and getCity pass their fields through
 * StringUtil.returnNotNull. All types implement Serializable, so the nested types can go through
 * Java object serialization together.
 */
package com.alveren.youqu.bean;

import com.alveren.youqu.util.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM computes one from each
 * class's shape; adding, removing or retyping members changes it, and objects serialized before
 * such a change can no longer be read back.
 */
public class DetailBean implements Serializable{
    private String msg;
    /**
     * Stays null until setResult is called, and getResult hands back this same reference, so
     * callers must null-check before reading any field of it.
     */
    private ResultEntity result;
    /**
     * code is a String, so compare it with equals rather than ==; before setCode runs it is null
     * and calling a method on it throws NullPointerException.
     */
    private String code;


    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * Stores the reference without copying, so later changes to the passed ResultEntity show
     * through getResult.
     */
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
     * One record carrying content, author data, counters, flags and nested lists; fields are
     * declared in between the accessors, so search by name rather than by position when adding or
     * changing members.
     */
    public static class ResultEntity implements Serializable{
        private String headimg;
        private String keywords;
        private String video_img;
        private String content;
        /**
         * An int counter, while the similar-looking zan_num below is a String; the two are set
         * independently and nothing in this class keeps them equal.
         */
        private int content_zan_count;
        /**
         * Entries of ContentZanListEntity, stored and returned by reference with no defensive
         * copy.
         */
        private List<ContentZanListEntity> content_zan_list;
        private String uid;

        /**
         * Returns the stored list itself, null if setQuick_labels was never called; adding to the
         * returned list changes this record.
         */
        public List<LabelsBean> getQuick_labels() {
            return quick_labels;
        }

        public void setQuick_labels(List<LabelsBean> quick_labels) {
            this.quick_labels = quick_labels;
        }
        /**
         * quick_labels and labels are separate LabelsBean lists with no link between them; setting
         * one leaves the other untouched.
         */
        private List<LabelsBean> quick_labels;
        private List<LabelsBean> labels;

        public List<LabelsBean> getLabels() {
            return labels;
        }

        public void setLabels(List<LabelsBean> labels) {
            this.labels = labels;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        /**
         * Starts at 0 explicitly, the same value an int field gets by default, so a new record
         * reads is_vip as 0 until set.
         */
        private int is_vip =0;
        /**
         * Unlike the int flags nearby, me_attent and is_author are Strings, so they must be
         * compared with equals and may be null.
         */
        private String me_attent;

        public String getMe_attent() {
            return me_attent;
        }

        public void setMe_attent(String me_attent) {
            this.me_attent = me_attent;
        }

        public String getIs_author() {
            return is_author;
        }

        public void setIs_author(String is_author) {
            this.is_author = is_author;
        }

        private String is_author;
        public int getIs_repeat() {
            return is_repeat;
        }

        public void setIs_repeat(int is_repeat) {
            this.is_repeat = is_repeat;
        }

        private int is_repeat;
        private String video_url;
        private String content_type;
        private int is_hot;
        /**
         * zan_num is a String even though content_zan_count is an int; parse it before arithmetic,
         * and Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        private String zan_num;
        private String links;
        /**
         * id is a String while postid further down is an int; they are separate fields and neither
         * is derived from the other.
         */
        private String id;
        private List<ImagesListEntity> images_list;
        private List<CommentsListEntity> comments_list;
        /**
         * label_list is one String, separate from the labels and quick_labels lists; nothing here
         * parses it into LabelsBean entries.
         */
        private String label_list;

        public String getTheme_list() {
            return theme_list;
        }

        public void setTheme_list(String theme_list) {
            this.theme_list = theme_list;
        }

        /**
         * theme_list is likewise a plain String with its own accessors, unrelated to topic_list,
         * which holds TopicListEntity objects.
         */
        private String theme_list;
        private String edit_time;
        private String author;
        private String country;
        /**
         * The is_ad, is_stick and is_select flags are ints, each 0 until its setter runs.
         */
        private int is_ad;
        private int is_stick;
        private int is_select;
        private String share_links;
        private int ad_type;
        private String links_title;
        private String links_imgurl;
        /**
         * Image size as ints, both 0 until set, so a ratio needs a zero check; integer division
         * also truncates, e.g. img_height 300 over img_width 400 gives 0, not 0.75.
         */
        private int img_height;
        private int img_width;
        private String video_lang;
        /**
         * distance is a double and is_gps an int; neither is computed here, they only hold what
         * their setters store.
         */
        private double distance;
        private int is_gps;
        private int postid;

        /**
         * One of only three getters, with getCountry and getCity, that route their field through
         * StringUtil.returnNotNull instead of returning it raw; the field itself can still hold
         * null.
         */
        public String getProvince() {
            return StringUtil.returnNotNull(province);
        }

        public void setProvince(String province) {
            this.province = province;
        }

        private String province;
        private String city;

        /**
         * share_url is separate from share_links; each has its own accessors and neither is ever
         * copied into the other.
         */
        private String share_url;

        public int getIs_ad() {
            return is_ad;
        }

        public void setIs_ad(int is_ad) {
            this.is_ad = is_ad;
        }

        public int getIs_stick() {
            return is_stick;
        }

        public void setIs_stick(int is_stick) {
            this.is_stick = is_stick;
        }

        public int getIs_select() {
            return is_select;
        }

        public void setIs_select(int is_select) {
            this.is_select = is_select;
        }

        public String getShare_links() {
            return share_links;
        }

        public void setShare_links(String share_links) {
            this.share_links = share_links;
        }


        public int getAd_type() {
            return ad_type;
        }

        public void setAd_type(int ad_type) {
            this.ad_type = ad_type;
        }

        public String getLinks_title() {
            return links_title;
        }

        public void setLinks_title(String links_title) {
            this.links_title = links_title;
        }

        public String getLinks_imgurl() {
            return links_imgurl;
        }

        public void setLinks_imgurl(String links_imgurl) {
            this.links_imgurl = links_imgurl;
        }

        public int getImg_height() {
            return img_height;
        }

        public void setImg_height(int img_height) {
            this.img_height = img_height;
        }

        public int getImg_width() {
            return img_width;
        }

        public void setImg_width(int img_width) {
            this.img_width = img_width;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getVideo_lang() {
            return video_lang;
        }

        public void setVideo_lang(String video_lang) {
            this.video_lang = video_lang;
        }

        /**
         * Boolean flags, so their getters are isIs_praise and isIs_comment; JavaBeans
         * introspection reads those as the properties is_praise and is_comment.
         */
        private boolean is_praise;
        private boolean is_comment;

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public void setVideo_img(String video_img) {
            this.video_img = video_img;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContent_zan_count(int content_zan_count) {
            this.content_zan_count = content_zan_count;
        }

        public void setContent_zan_list(List<ContentZanListEntity> content_zan_list) {
            this.content_zan_list = content_zan_list;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setContent_type(String content_type) {
            this.content_type = content_type;
        }

        public void setIs_hot(int is_hot) {
            this.is_hot = is_hot;
        }

        public void setZan_num(String zan_num) {
            this.zan_num = zan_num;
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

        public void setTopic_list(List<TopicListEntity> topic_list) {
            this.topic_list = topic_list;
        }

        /**
         * topic_list is a List of TopicListEntity, while ExamineDataBean keeps its topic_list as a
         * String, so moving data between the two needs a conversion.
         */
        private List<TopicListEntity> topic_list;

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public int getIs_display() {
            return is_display;
        }

        public void setIs_display(int is_display) {
            this.is_display = is_display;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }

        /**
         * is_show, is_display and is_recommend are ints here, but LabelsBean's own is_show is a
         * String, so the two are not interchangeable.
         */
        private int is_show;
        private int is_display;
        private int is_recommend;
        private String token;
        private String no_why;
        /**
         * comments_count is stored on its own and is not updated when comments_list is set, so it
         * can differ from comments_list.size().
         */
        private int comments_count;
        private String name;
        private String location;
        /**
         * add_time and edit_time are kept as Strings, not parsed dates, so ordering or date
         * arithmetic needs parsing first.
         */
        private String add_time;

        public void setToken(String token) {
            this.token = token;
        }

        public void setNo_why(String no_why) {
            this.no_why = no_why;
        }

        public void setComments_count(int comments_count) {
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

        public void setIs_praise(boolean is_praise) {
            this.is_praise = is_praise;
        }

        public String getHeadimg() {
            return headimg;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getVideo_img() {
            return video_img;
        }

        public String getContent() {
            return content;
        }

        public int getContent_zan_count() {
            return content_zan_count;
        }

        public List<ContentZanListEntity> getContent_zan_list() {
            return content_zan_list;
        }

        public String getUid() {
            return uid;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getContent_type() {
            return content_type;
        }

        public int getIs_hot() {
            return is_hot;
        }

        public String getZan_num() {
            return zan_num;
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

        public List<TopicListEntity> getTopic_list() {
            return topic_list;
        }

        public int getIs_show() {
            return is_show;
        }

        public String getToken() {
            return token;
        }

        public String getNo_why() {
            return no_why;
        }

        public int getComments_count() {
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
         * Returns false until setIs_praise(true) is called, since a boolean field defaults to
         * false.
         */
        public boolean isIs_praise() {
            return is_praise;
        }

        public boolean isIs_comment() {
            return is_comment;
        }

        public void setIs_comment(boolean is_comment) {
            this.is_comment = is_comment;
        }


        /**
         * Same returnNotNull pass-through as getProvince; setCountry stores its argument
         * unchanged, null included.
         */
        public String getCountry() {
            return StringUtil.returnNotNull(country);
        }

        public void setCountry(String country) {
            this.country = country;
        }

        /**
         * Also routed through returnNotNull, while setCity stores the raw value.
         */
        public String getCity() {
            return StringUtil.returnNotNull(city);
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getIs_gps() {
            return is_gps;
        }

        public void setIs_gps(int is_gps) {
            this.is_gps = is_gps;
        }

        /**
         * Returns whatever setDistance stored, 0.0 if it was never called.
         */
        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public int getPostid() {
            return postid;
        }

        public void setPostid(int postid) {
            this.postid = postid;
        }

        /**
         * Holds just a topic name; Serializable so it can sit inside a serialized topic_list.
         */
        public static class TopicListEntity implements Serializable{
            private String topic_name;

            public String getTopic_name() {
                return topic_name;
            }

            public void setTopic_name(String topic_name) {
                this.topic_name = topic_name;
            }
        }

        /**
         * Label entry used by both labels and quick_labels; besides its stored String fields it
         * carries a selection flag kept under a differently named field.
         */
        public static class LabelsBean implements Serializable{
            private String id;

            public String getQuick_name() {
                return quick_name;
            }

            public void setQuick_name(String quick_name) {
                this.quick_name = quick_name;
            }

            /**
             * Backing field for isSelect and setSelect, so bean introspection sees it as the
             * property select, not mIsSelect; false until set.
             */
            private boolean mIsSelect;
            private String quick_name;


            public boolean isSelect() {
                return mIsSelect;
            }

            public void setSelect(boolean select) {
                mIsSelect = select;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            /**
             * Returns is_show as a String, unlike ResultEntity's int is_show.
             */
            public String getIs_show() {
                return is_show;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            /**
             * name, pid, is_show and add_time are declared after their accessors, and all are
             * Strings, null until set.
             */
            private String name;
            private String pid;
            private String is_show;
            private String add_time;


        }

        /**
         * Holds two image addresses, img_url and img_url_compress, set independently; neither
         * getter falls back to the other when one is null.
         */
        public static class ImagesListEntity implements Serializable{
            private String img_url;

            public String getImg_url_compress() {
                return img_url_compress;
            }

            public void setImg_url_compress(String img_url_compress) {
                this.img_url_compress = img_url_compress;
            }

            private String img_url_compress;

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }
        }

        /**
         * One entry of content_zan_list: a headimg plus three String identifiers uid, content_zuid
         * and id, each stored exactly as given.
         */
        public static class ContentZanListEntity implements Serializable{
            private String headimg;
            private String uid;
            private String content_zuid;
            private String id;
            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }
            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setContent_zuid(String content_zuid) {
                this.content_zuid = content_zuid;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUid() {
                return uid;
            }

            public String getContent_zuid() {
                return content_zuid;
            }

            public String getId() {
                return id;
            }
        }

        /**
         * A comment with its author fields, text and a nested reply list; zan_num is a String here
         * too, not an int.
         */
        public static class CommentsListEntity implements Serializable{
            private String headimg;

            public String getHeadimg() {
                return headimg;
            }

            public void setHeadimg(String headimg) {
                this.headimg = headimg;
            }

            private String add_time;
            private String uid;
            /**
             * Each comment owns its reply list, returned by reference and null until
             * setComments_reply_list runs.
             */
            private List<CommentsReplyListEntity> comments_reply_list;
            private String comments_content;
            private String zan_num;
            private String comments_uid;
            private String id;
            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }
            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setComments_reply_list(List<CommentsReplyListEntity> comments_reply_list) {
                this.comments_reply_list = comments_reply_list;
            }

            public void setComments_content(String comments_content) {
                this.comments_content = comments_content;
            }

            public void setZan_num(String zan_num) {
                this.zan_num = zan_num;
            }

            public void setComments_uid(String comments_uid) {
                this.comments_uid = comments_uid;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUid() {
                return uid;
            }

            public List<CommentsReplyListEntity> getComments_reply_list() {
                return comments_reply_list;
            }

            public String getComments_content() {
                return comments_content;
            }

            public String getZan_num() {
                return zan_num;
            }

            public String getComments_uid() {
                return comments_uid;
            }

            public String getId() {
                return id;
            }

            /**
             * A reply nested under a comment, holding comments_uid and comments_b_uid alongside
             * comments_uid_name and comments_b_uid_name; each is set on its own, so nothing here
             * keeps an identifier matched to its name.
             */
            public static class CommentsReplyListEntity implements Serializable{
                private String comments_b_uid;
                private String headimg;

                public String getHeadimg() {
                    return headimg;
                }

                public void setHeadimg(String headimg) {
                    this.headimg = headimg;
                }

                private String comments_uid_name;
                private String zan_num;
                /**
                 * comments_id is a separate field from this reply's own id; both are Strings.
                 */
                private String comments_id;
                private String comments_uid;
                private String comments_b_uid_name;
                private String id;
                /**
                 * reply_content and add_time are Strings stored as given, with add_time not parsed
                 * into a date.
                 */
                private String reply_content;
                private String add_time;
                public void setComments_b_uid(String comments_b_uid) {
                    this.comments_b_uid = comments_b_uid;
                }

                public void setComments_uid_name(String comments_uid_name) {
                    this.comments_uid_name = comments_uid_name;
                }

                public void setZan_num(String zan_num) {
                    this.zan_num = zan_num;
                }

                public void setComments_id(String comments_id) {
                    this.comments_id = comments_id;
                }

                public void setComments_uid(String comments_uid) {
                    this.comments_uid = comments_uid;
                }

                public void setComments_b_uid_name(String comments_b_uid_name) {
                    this.comments_b_uid_name = comments_b_uid_name;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setReply_content(String reply_content) {
                    this.reply_content = reply_content;
                }

                public void setAdd_time(String add_time) {
                    this.add_time = add_time;
                }

                public String getComments_b_uid() {
                    return comments_b_uid;
                }

                public String getComments_uid_name() {
                    return comments_uid_name;
                }

                public String getZan_num() {
                    return zan_num;
                }

                public String getComments_id() {
                    return comments_id;
                }

                public String getComments_uid() {
                    return comments_uid;
                }

                public String getComments_b_uid_name() {
                    return comments_b_uid_name;
                }

                public String getId() {
                    return id;
                }

                public String getReply_content() {
                    return reply_content;
                }

                public String getAdd_time() {
                    return add_time;
                }
            }
        }
    }
}
