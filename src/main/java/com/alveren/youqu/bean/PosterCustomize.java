/*
 * Mutable public-field record of one customization entry's index, uuid, name, type, value and
 * size, with a toString that prints every field.
 */
package com.alveren.youqu.bean;

public class PosterCustomize {
    public int idx;
    public String uuid;
    public String name;
    public String type;
    public String value;
    public int width;
    public int height;

    @Override
    public String toString() {
        // The string fields are wrapped in single quotes, so a null prints as 'null' and an empty
        // string as '', which keeps the two distinguishable in logs.
        return "PosterCustomize{" +
                "idx=" + idx +
                ", uuid='" + uuid + '\'' +
                ", name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", value='" + value + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
