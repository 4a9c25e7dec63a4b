/*
 * Holds a content_id with the int flags is_hot, is_display, is_recommend and is_show, plus
 * label_list, labelId_list, topic_list and no_why as plain Strings. Every accessor only reads or
 * writes its one field. Unlike the DetailBean classes it does not implement Serializable.
 */
package com.alveren.youqu.bean;

public class ExamineDataBean {


    public void setLabelId_list(String labelId_list) {
        this.labelId_list = labelId_list;
    }

    /**
     * content_id is a String, while each flag below is an int that stays 0 until set.
     */
    private String content_id;
    private int is_hot;
    private int is_display;
    private int is_recommend;
    private int is_show;
    private String label_list;
    private String no_why;
    private String topic_list;
    /**
     * label_list and labelId_list are separate Strings, and nothing here keeps them consistent
     * with each other.
     */
    private String labelId_list;

    public String getLabelId_list() {
        return labelId_list;
    }


    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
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

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getLabel_list() {
        return label_list;
    }

    public void setLabel_list(String label_list) {
        this.label_list = label_list;
    }

    public String getNo_why() {
        return no_why;
    }

    public void setNo_why(String no_why) {
        this.no_why = no_why;
    }

    public String getTopic_list() {
        return topic_list;
    }

    public void setTopic_list(String topic_list) {
        this.topic_list = topic_list;
    }
}
