/*
 * Models an upload reply whose data.url is a list of strings. Nothing ties an entry to a
 * particular file beyond its position in the list.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class MultiFileUploadBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<String> url;

        public List<String> getUrl() {
            return url;
        }

        public void setUrl(List<String> url) {
            this.url = url;
        }
    }
}
