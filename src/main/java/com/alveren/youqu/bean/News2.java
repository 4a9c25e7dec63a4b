/*
 * Serializable pair of an int id and a title string, with public fields and no methods.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;

public class News2 implements Serializable {
    public int id;
    public String title;
}
