/*
 * Serializable public-field holder of four strings (name, header, value, selectName), with no
 * methods and no declared serialVersionUID.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;

public class News implements Serializable {
    public String name;
    public String header;
    public String value;
    public String selectName;
}
