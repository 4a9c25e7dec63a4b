/*
 * Holds one ad entry as private fields with plain getters and setters: String id, link, text and
 * sponsor fields, plus the cover size as two ints. ad_location is stored as a String, so treating
 * it as a number needs parsing. The class is Serializable without a declared serialVersionUID, so
 * the computed one changes whenever its members change and older serialized copies stop reading
 * back.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;

public class FlowAdBean implements Serializable {
    /**
     * ad_location :  插入的位置
     * ad_content ： 赞助商显示的内容
     * ad_cover ： 封面图
     * ad_image_h ： 封面图的高度
     * ad_image_w ： 封面图的宽度
     * ad_link ：链接地址
     * ad_link_des : 链接的描述
     * ad_title ： 链接标题
     * ad_user_heading : 赞助商头像地址
     * ad_userid : 赞助商id
     * ad_username : 赞助商的用户名
     * id ： 广告id
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * ad_location is a String even though it describes a position; Integer.parseInt on it throws
     * NumberFormatException for null or non-numeric text.
     */
    private String ad_location;
    private String ad_content;
    private String ad_cover;
    /**
     * Cover height and width as ints, both 0 until set; guard against 0 before computing a ratio,
     * and note integer division truncates, e.g. 300 over 400 gives 0.
     */
    private int ad_image_h;
    private int ad_image_w;
    private String ad_link;
    private String ad_link_des;
    private String ad_title;
    private String ad_user_heading;
    private String ad_userid;
    private String ad_username;
    /**
     * ad_video_link is not in the field list above; it is a separate String from ad_link with its
     * own accessors, and neither is filled from the other.
     */
    private String ad_video_link;


    public String getAd_location() {
        return ad_location;
    }

    public void setAd_location(String ad_location) {
        this.ad_location = ad_location;
    }

    public String getAd_content() {
        return ad_content;
    }

    public void setAd_content(String ad_content) {
        this.ad_content = ad_content;
    }

    public String getAd_cover() {
        return ad_cover;
    }

    public void setAd_cover(String ad_cover) {
        this.ad_cover = ad_cover;
    }

    public int getAd_image_h() {
        return ad_image_h;
    }

    public void setAd_image_h(int ad_image_h) {
        this.ad_image_h = ad_image_h;
    }

    public int getAd_image_w() {
        return ad_image_w;
    }

    public void setAd_image_w(int ad_image_w) {
        this.ad_image_w = ad_image_w;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getAd_link_des() {
        return ad_link_des;
    }

    public void setAd_link_des(String ad_link_des) {
        this.ad_link_des = ad_link_des;
    }

    public String getAd_link() {
        return ad_link;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public String getAd_video_link() {
        return ad_video_link;
    }

    public void setAd_video_link(String ad_video_link) {
        this.ad_video_link = ad_video_link;
    }

    public String getAd_username() {
        return ad_username;
    }

    public void setAd_username(String ad_username) {
        this.ad_username = ad_username;
    }

    public String getAd_user_heading() {
        return ad_user_heading;
    }

    public void setAd_user_heading(String ad_user_heading) {
        this.ad_user_heading = ad_user_heading;
    }

    public String getAd_userid() {
        return ad_userid;
    }

    public void setAd_userid(String ad_userid) {
        this.ad_userid = ad_userid;
    }
}
