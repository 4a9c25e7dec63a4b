/*
 * Public mutable fields for one cover record, with cover and smallCover as separate strings.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;
import java.util.Date;

public class AlbumCoverBean implements Serializable {

    public int id;
    public String name;
    public String cover;
    public String smallCover;
    public String icon;
    public int uid;
    public int isShow;
    public int viewCount;
    public Date uploadTime;

}
