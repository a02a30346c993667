/*
 * Holds address search results: a DataBean under a BaseBean subclass wraps ListBean rows, each
 * splitting one location into province, city, district, street, community and block strings. No
 * level is checked against another, and any level may be null.
 */
package com.lanlatro.httplib.model.address;

import com.lanlatro.httplib.model.BaseBean;

import java.util.List;

public class SearchVillageBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The same reference goes out as came in; null when unset.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Six separate strings with no joined form; a caller building a display line must skip
         * nulls, since Java string concatenation turns a null into the text "null".
         */
        public static class ListBean {
            private String province;
            private String city;
            private String district;
            private String street;
            private String community;
            private String block;

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getStreet() {
                return street;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public String getCommunity() {
                return community;
            }

            public void setCommunity(String community) {
                this.community = community;
            }

            public String getBlock() {
                return block;
            }

            public void setBlock(String block) {
                this.block = block;
            }
        }
    }
}
