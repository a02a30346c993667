/*
 * Response whose data holds only a common_list of id/name/address entries.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class HousingBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CommonListBean> common_list;

        public List<CommonListBean> getCommon_list() {
            return common_list;
        }

        public void setCommon_list(List<CommonListBean> common_list) {
            this.common_list = common_list;
        }

        /**
         * Same fields as AddressBean's CommonListBean but a distinct type, so entries cannot be
         * passed between the two without copying.
         */
        public static class CommonListBean {
            /**
             * int id defaults to 0 when absent, so a real entry with id 0 cannot be told apart
             * from a missing one.
             */
            private int id;
            private String name;
            private String address;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }
}
