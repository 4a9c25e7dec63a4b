// Stand-in for CityPickerView (com.lljjcoder), which no registry here serves:
// a chosen city.
package com.lljjcoder.bean;

public class CityBean {

    private final String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
