/*
 * Serializable id and name pair for a poster article category, built empty or with both values.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;

public class PosterArticleType implements Serializable {
    public int id;
    public String name;

    public PosterArticleType() {
    }

    public PosterArticleType(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
