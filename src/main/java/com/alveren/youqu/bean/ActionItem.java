/*
 * Holds one action entry's title, set only through the constructor.
 */
package com.alveren.youqu.bean;

public class ActionItem {

    public String mTitle;

    public ActionItem(String title) {
        this.mTitle = title;
    }
}
