/*
 * Holds a user's id, name and head image, fixed at construction, in a Serializable object.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;

public class User implements Serializable {

    private String id;
    private String name;
    private String headimg;

    public User(String id, String name, String headimg) {
        this.id = id;
        this.name = name;
        this.headimg = headimg;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * getHeadUrl returns the headimg field, so the getter's name differs from the field's.
     */
    public String getHeadUrl() {
        return headimg;
    }
}
