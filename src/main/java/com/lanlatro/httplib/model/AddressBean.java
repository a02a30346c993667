/*
 * Response holding one selected location (id, block_id, block_name) plus two lists: common_list of
 * id/name/address entries and my_list of block/address entries. Every field is null, or 0 for
 * ints, when it was never set, so each level needs a null check before use.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class AddressBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * id, block_id and block_name describe the current selection and are all text.
         */
        private String id;
        /**
         * block_id is a String here but an int in MyListBean, so matching a my_list entry against
         * this value requires parsing or formatting one side.
         */
        private String block_id;
        private String block_name;
        /**
         * The two lists are independent. Entries in common_list carry an int id, name and address,
         * while entries in my_list carry block_id, block_name and my_address.
         */
        private List<CommonListBean> common_list;
        private List<MyListBean> my_list;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBlock_id() {
            return block_id;
        }

        public void setBlock_id(String block_id) {
            this.block_id = block_id;
        }

        public String getBlock_name() {
            return block_name;
        }

        public void setBlock_name(String block_name) {
            this.block_name = block_name;
        }

        public List<CommonListBean> getCommon_list() {
            return common_list;
        }

        public void setCommon_list(List<CommonListBean> common_list) {
            this.common_list = common_list;
        }

        public List<MyListBean> getMy_list() {
            return my_list;
        }

        public void setMy_list(List<MyListBean> my_list) {
            this.my_list = my_list;
        }

        /**
         * One shared entry; its id is an int and defaults to 0 when absent.
         */
        public static class CommonListBean {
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

        /**
         * One entry of the user's own list, keyed by an int block_id that defaults to 0 when
         * absent.
         */
        public static class MyListBean {
            private int block_id;
            private String block_name;
            /**
             * The address text is named my_address here but address in CommonListBean, so code
             * handling both lists must read different getters.
             */
            private String my_address;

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

            public String getMy_address() {
                return my_address;
            }

            public void setMy_address(String my_address) {
                this.my_address = my_address;
            }
        }
    }
}
