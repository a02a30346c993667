/*
 * Response holding page-level counters (read_num, click_num, is_click), one featured top entry and
 * a list of entries. Top and list entries are separate classes that share five fields (id, title,
 * synopsis, cover, url). Only list entries carry their own read and click counts.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class KnowledgeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * These counters are text, so arithmetic such as adding 1 after a click needs parsing and
         * re-formatting. Null or empty text will fail to parse.
         */
        private String read_num;
        private String click_num;
        /**
         * A flag held as a string, so test it with a string comparison rather than as a boolean.
         */
        private String is_click;
        /**
         * A single object, not a list; it is null when absent, so the featured slot needs its own
         * null check.
         */
        private TopBean top;
        /**
         * Null when never set, and kept separate from top, so the featured entry is not repeated
         * here by this class.
         */
        private List<ListBean> list;

        public String getRead_num() {
            return read_num;
        }

        public void setRead_num(String read_num) {
            this.read_num = read_num;
        }

        public String getClick_num() {
            return click_num;
        }

        public void setClick_num(String click_num) {
            this.click_num = click_num;
        }

        public String getIs_click() {
            return is_click;
        }

        public void setIs_click(String is_click) {
            this.is_click = is_click;
        }

        public TopBean getTop() {
            return top;
        }

        public void setTop(TopBean top) {
            this.top = top;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Featured entry. It has no read or click counts, unlike ListBean, and the two types
         * cannot be assigned to each other.
         */
        public static class TopBean {
            private String id;
            private String title;
            private String synopsis;
            private String cover;
            /**
             * Every field here is text and null when absent. A null url means there is nothing to
             * open.
             */
            private String url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSynopsis() {
                return synopsis;
            }

            public void setSynopsis(String synopsis) {
                this.synopsis = synopsis;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Regular entry with the same five text fields as TopBean plus per-entry read_num and
         * click_num.
         */
        public static class ListBean {
            private String id;
            private String title;
            private String synopsis;
            private String cover;
            private String url;
            /**
             * These per-entry counts are separate from the page-level read_num and click_num in
             * DataBean. Updating one does not change the other.
             */
            private String read_num;
            /**
             * Also text. Convert it before comparing or incrementing, since "10" sorts before "9".
             */
            private String click_num;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSynopsis() {
                return synopsis;
            }

            public void setSynopsis(String synopsis) {
                this.synopsis = synopsis;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getRead_num() {
                return read_num;
            }

            public void setRead_num(String read_num) {
                this.read_num = read_num;
            }

            public String getClick_num() {
                return click_num;
            }

            public void setClick_num(String click_num) {
                this.click_num = click_num;
            }
        }
    }
}
