/*
 * Models a message-list reply. totalPage sits at the top level beside data instead of inside data
 * as in the other paged types. data.list holds entries with title, content, created_at and read,
 * all strings.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class MessageListBean extends BaseBean {

    /**
     * Reads 0 when the key is absent, and callers that page through messages must read it from
     * here, not from data.
     */
    private int totalPage;
    private DataBean data;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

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

        public static class ListBean {
            private String title;
            private String content;
            private String created_at;
            /**
             * A String, not a boolean, so callers test its text. It is null when the key is
             * missing.
             */
            private String read;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getRead() {
                return read;
            }

            public void setRead(String read) {
                this.read = read;
            }
        }
    }
}
