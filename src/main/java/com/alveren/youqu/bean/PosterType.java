/*
 * Serializable id and name pair for a poster category, built empty or with both values.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;

public class PosterType implements Serializable {
    public int id;
    public String name;

    public PosterType() {
    }

    public PosterType(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
