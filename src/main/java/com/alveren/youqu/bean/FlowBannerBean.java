/*
 * Holds one banner or ad record as plain mutable state: twenty-five private fields, each exposed
 * through a matching getter and setter with no checks, conversion or derived values. Nothing is
 * computed here, so whatever a caller stores comes back unchanged, and unset fields keep Java
 * defaults: null for String and Date, 0 for int. The class is Serializable but declares no
 * serialVersionUID, so the runtime derives one from the class shape, and adding, removing or
 * retyping a field changes it.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field has to
 * be filled through its setter.
 */
public class FlowBannerBean implements Serializable {

    private String id;
    /**
     * ad_type, ad_weight, ad_banner_type and ad_timer are ints, so a value that was never set
     * reads as 0 and cannot be told apart from an explicit 0.
     */
    private int ad_type;
    private String ad_id;
    private String ad_location;
    private int ad_weight;
    private String ad_content;
    private String ad_cover;
    /**
     * Height and width are stored as separate ints; nothing here checks that they are positive or
     * keeps them in proportion.
     */
    private int ad_image_h;
    private int ad_image_w;
    private String ad_title;
    private String ad_link_des;
    private String ad_link;
    private String ad_username;
    private String ad_user_heading;

    private String ad_userid;
    private int ad_banner_type;
    private int ad_timer;
    private String ad_area;
    private String ad_sex;
    private String ad_mob;
    /**
     * ad_click and ad_show are Strings, while the separate show field further down is an int; no
     * code here links the two.
     */
    private String ad_click;
    private String ad_show;
    /**
     * starttime and endtime are independent; no setter checks that the start comes before the end,
     * and both stay null until set.
     */
    private Date starttime;
    private Date endtime;
    private int show;

    /**
     * Every accessor name mirrors its field name exactly, underscores included, so renaming a
     * field means renaming both of its accessors to keep the pairs consistent.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_location() {
        return ad_location;
    }

    public void setAd_location(String ad_location) {
        this.ad_location = ad_location;
    }

    public int getAd_weight() {
        return ad_weight;
    }

    public void setAd_weight(int ad_weight) {
        this.ad_weight = ad_weight;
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

    public int getAd_banner_type() {
        return ad_banner_type;
    }

    public void setAd_banner_type(int ad_banner_type) {
        this.ad_banner_type = ad_banner_type;
    }

    public int getAd_timer() {
        return ad_timer;
    }

    public void setAd_timer(int ad_timer) {
        this.ad_timer = ad_timer;
    }

    public String getAd_area() {
        return ad_area;
    }

    public void setAd_area(String ad_area) {
        this.ad_area = ad_area;
    }

    public String getAd_sex() {
        return ad_sex;
    }

    public void setAd_sex(String ad_sex) {
        this.ad_sex = ad_sex;
    }

    public String getAd_mob() {
        return ad_mob;
    }

    public void setAd_mob(String ad_mob) {
        this.ad_mob = ad_mob;
    }

    public String getAd_click() {
        return ad_click;
    }

    public void setAd_click(String ad_click) {
        this.ad_click = ad_click;
    }

    public String getAd_show() {
        return ad_show;
    }

    public void setAd_show(String ad_show) {
        this.ad_show = ad_show;
    }

    /**
     * Returns the stored Date object itself, not a copy, so a caller that mutates it also changes
     * this bean's start time; the same holds for getEndtime.
     */
    public Date getStarttime() {
        return starttime;
    }

    public void setStarttime(Date starttime) {
        this.starttime = starttime;
    }

    public Date getEndtime() {
        return endtime;
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }
}
