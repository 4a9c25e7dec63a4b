/*
 * Public mutable fields for one style entry; isVip is an int.
 */
package com.alveren.youqu.bean;

import java.io.Serializable;

public class DateStyleBean implements Serializable {


    public int id;
    public String style;
    public int styleType;
    public int isVip;
    public String remarks;

}
