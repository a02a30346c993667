/*
 * Carries a list of name and guidance price pairs inside a DataBean under a BaseBean subclass;
 * both fields are strings, stored and returned as given.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class WasteSmallListBean extends BaseBean {

    private DataBean data;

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
            private String name;
            /**
             * Price kept as text; parse before comparing or summing, since string order puts "10"
             * before "9".
             */
            private String guidance_price;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGuidance_price() {
                return guidance_price;
            }

            public void setGuidance_price(String guidance_price) {
                this.guidance_price = guidance_price;
            }
        }
    }
}
