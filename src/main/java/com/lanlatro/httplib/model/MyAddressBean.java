/*
 * Models a reply whose data holds a single block_id and block_name pair.
 */
package com.lanlatro.httplib.model;

public class MyAddressBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int here, while LargeOrderBean and MyRecyleAddressBean hold block_id as a String. An
         * absent id reads as 0.
         */
        private int block_id;
        private String block_name;

        public int getBlock_id() {
            return block_id;
        }

        public void setBlock_id(int block_id) {
            this.block_id = block_id;
        }

        public String getBlock_name() {
            return block_name;
        }

        public void setBlock_name(String block_name) {
            this.block_name = block_name;
        }
    }
}
