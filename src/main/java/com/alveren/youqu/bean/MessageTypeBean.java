/*
 * Public-field record of a message category's id, name, sort value and unread count, built empty
 * or with all four at once; sort is kept as a String.
 */
package com.alveren.youqu.bean;

public class MessageTypeBean {

    public String id;
    public String name;
    public String sort;
    public int no_read_num;

    public MessageTypeBean() {
    }

    public MessageTypeBean(String id, String name, String sort, int no_read_num) {
        this.id = id;
        this.name = name;
        this.sort = sort;
        this.no_read_num = no_read_num;
    }
}
