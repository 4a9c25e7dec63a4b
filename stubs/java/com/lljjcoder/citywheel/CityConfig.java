// Stand-in for CityPickerView (com.lljjcoder), which no registry here serves:
// the picker's options: the preselected names, the row layout and text view, the visible rows,
// the divider height and whether Hong Kong, Macao and Taiwan are listed.
package com.lljjcoder.citywheel;

public class CityConfig {

    public enum WheelType {
        PRO_CITY_DIS
    }

    public final String province, city, district;
    public final int visibleItems, itemLayout, itemTextViewId, lineHeight;
    public final boolean showGAT;

    private CityConfig(Builder b) {
        province = b.province;
        city = b.city;
        district = b.district;
        visibleItems = b.visibleItems;
        itemLayout = b.itemLayout;
        itemTextViewId = b.itemTextViewId;
        lineHeight = b.lineHeight;
        showGAT = b.showGAT;
    }

    public static class Builder {

        private String province, city, district;
        private int visibleItems = 5, itemLayout, itemTextViewId, lineHeight = 1;
        private boolean showGAT;

        /** Only the province-city-district wheels exist here. */
        public Builder setCityWheelType(WheelType type) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            visibleItems = count;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder setCustomItemLayout(int layout) {
            itemLayout = layout;
            return this;
        }

        public Builder setCustomItemTextViewId(int id) {
            itemTextViewId = id;
            return this;
        }

        public Builder setShowGAT(boolean show) {
            showGAT = show;
            return this;
        }

        public Builder setLineHeigh(int height) {
            lineHeight = height;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
