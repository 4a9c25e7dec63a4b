/*
 * Public mutable fields for one item, whose contentList holds DetailBean.ResultEntity records, all
 * Serializable.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;
import java.util.List;

public class AlbumBean implements Serializable {

    public int stickId;
    public String name;
    public String cover;
    public String icon;
    public String sign;
    public int isShow;
    public int uid;
    public int viewCount;
    public List<DetailBean.ResultEntity> contentList;

}
