/*
 * Response whose data carries a single serial string.
 */
package com.lanlatro.httplib.model;

public class BulkSubscribeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when never set, so check it before showing or sending it on.
         */
        private String serial;

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }
    }
}
