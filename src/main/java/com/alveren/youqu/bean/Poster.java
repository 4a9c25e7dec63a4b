/*
 * Serializable poster template record: id, name, size, member-only and already-used flags, two
 * long time values, full and compressed image URLs, and a raw json string.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;

public class Poster implements Serializable {
    public int id;
    public String name;
    public int width;
    public int height;
    /**
     * 是否是会员专属 1是会员 0不是会员
     */
    public int isVip;
    /**
     * 是否是已经使用过 0未使用过 1使用过
     */
    public int isPosted;
    public long realTimes;
    public long times;
    public String imageUrl;
    /**
     * 压缩后的图片地址
     */
    public String imageUrlCompress;
    /**
     * Stored as one raw string; this class does not parse it.
     */
    public String json;
}
