/*
 * Plain holder of an image's height, width and url, as public fields with no methods.
 */
package com.alveren.youqu.bean;

public class PhotoInfo {
    public int h;

    public int w;

    public String url;
}
