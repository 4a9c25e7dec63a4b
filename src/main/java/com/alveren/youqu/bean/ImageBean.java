/*
 * Holds one picked image as a numeric id and a url string, with no behavior.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;

/**
 * 选择图片后的图片信息
 */

public class ImageBean implements Serializable {
    public int id;
    public String url;

}
