// Stand-in for CityPickerView (com.lljjcoder), which no registry here serves:
// a chosen province.
package com.lljjcoder.bean;

public class ProvinceBean {

    private final String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
