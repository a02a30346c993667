/*
 * Response with a single data object of four strings: name, desc, icon and bg_image.
 */
package com.lanlatro.httplib.model;

public class CateGoryDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field here is text and null when absent. icon and bg_image are kept as separate
     * fields, so showing both means reading both getters.
     */
    public static class DataBean {
        private String name;
        private String desc;
        private String icon;
        private String bg_image;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getBg_image() {
            return bg_image;
        }

        public void setBg_image(String bg_image) {
            this.bg_image = bg_image;
        }
    }
}
