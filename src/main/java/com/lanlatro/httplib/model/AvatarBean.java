/*
 * Response whose data holds two strings, url and avatar. Both are null when absent, and data
 * itself may be null.
 */
package com.lanlatro.httplib.model;

public class AvatarBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The class keeps url and avatar as separate fields and never derives one from the other.
     */
    public static class DataBean {
        private String url;
        private String avatar;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
