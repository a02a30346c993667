/*
 * Holds the list of withdrawal entries under a BaseBean subclass. A DataBean wraps ListBean rows,
 * each with an id, platform, withdraw_type, number, cardholder and icon. All six are strings,
 * stored and returned as given.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class WithDrawTypeListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Shared by reference and null if unset.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            private String platform;
            private String withdraw_type;
            /**
             * Kept as a string, so leading zeros survive and no digit count is checked here.
             */
            private String number;
            private String cardholder;
            private String icon;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPlatform() {
                return platform;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public String getWithdraw_type() {
                return withdraw_type;
            }

            public void setWithdraw_type(String withdraw_type) {
                this.withdraw_type = withdraw_type;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getCardholder() {
                return cardholder;
            }

            public void setCardholder(String cardholder) {
                this.cardholder = cardholder;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }
    }
}
