/*
 * Response whose data holds a list of slide entries, each with a cover, order, title, int type and
 * url.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class BannerBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry; its type is an int defaulting to 0 when absent.
         */
        public static class ListBean {
            private String cover;
            /**
             * order is text, so sorting on it directly is lexical: "10" sorts before "9". Parse it
             * to an integer first if numeric order is wanted.
             */
            private String order;
            private String title;
            private int type;
            private String url;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
