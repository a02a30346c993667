/*
 * Models a reply whose data.list holds entries of block_name and block_address strings. Unlike
 * MyRecyleAddressBean's entries, these carry no block_id, so an entry is identified only by its
 * text.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class MyHousingEstateBean extends BaseBean {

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
            private String block_name;
            private String block_address;

            public String getBlock_name() {
                return block_name;
            }

            public void setBlock_name(String block_name) {
                this.block_name = block_name;
            }

            public String getBlock_address() {
                return block_address;
            }

            public void setBlock_address(String block_address) {
                this.block_address = block_address;
            }
        }
    }
}
