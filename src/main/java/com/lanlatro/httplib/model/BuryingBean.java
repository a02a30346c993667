/*
 * Response whose data carries two strings, token and number. Both are null when absent.
 */
package com.lanlatro.httplib.model;

public class BuryingBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String token;
        /**
         * Kept as text, so any leading zeros or non-digit characters come through exactly as
         * received.
         */
        private String number;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
