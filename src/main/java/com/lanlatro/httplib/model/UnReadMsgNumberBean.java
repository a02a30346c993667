/*
 * Extends BaseBean with a data payload holding two unread counts, one for orders and one for
 * messages, plus a nested DebugBean type that models a _POST list and a _GET object carrying a
 * single string r.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class UnReadMsgNumberBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both counts read as 0 when never set, since they are primitive ints.
     */
    public static class DataBean {

        private int order_unread;
        private int message_unread;

        public int getOrder_unread() {
            return order_unread;
        }

        public void setOrder_unread(int order_unread) {
            this.order_unread = order_unread;
        }

        public int getMessage_unread() {
            return message_unread;
        }

        public void setMessage_unread(int message_unread) {
            this.message_unread = message_unread;
        }
    }

    /**
     * _POST is typed List<?> so its element type is left open, while _GET wraps only the string r.
     */
    public static class DebugBean {
        private List<?> _POST;
        private GETBean _GET;

        public List<?> get_POST() {
            return _POST;
        }

        public void set_POST(List<?> _POST) {
            this._POST = _POST;
        }

        public GETBean get_GET() {
            return _GET;
        }

        public void set_GET(GETBean _GET) {
            this._GET = _GET;
        }

        public static class GETBean {

            private String r;

            public String getR() {
                return r;
            }

            public void setR(String r) {
                this.r = r;
            }
        }
    }
}
