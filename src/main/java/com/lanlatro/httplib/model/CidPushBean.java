/*
 * Read-only response: there are no setters, so status is filled only by code that writes fields
 * directly, such as reflection.
 */
package com.lanlatro.httplib.model;

public class CidPushBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 推送开关："1" 开，"0" 关
         */
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
