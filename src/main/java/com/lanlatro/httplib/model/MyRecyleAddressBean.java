/*
 * Models an address-list reply. data.list holds entries with id, block_id, name, gender, phone,
 * address and defaults, all strings. Only the entry type implements Serializable, so single
 * entries can go through Java object serialization while the wrapper types cannot.
 */
package com.lanlatro.httplib.model;

import java.io.Serializable;
import java.util.List;

public class MyRecyleAddressBean extends BaseBean {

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

        /**
         * As a static nested class, ListBean holds no reference to an outer DataBean and
         * serializes on its own, and all seven fields are Strings, which are serializable
         * themselves. No serialVersionUID is declared, so the JVM computes one from the class
         * shape. Adding or removing a field changes that value, and copies written earlier then
         * fail to read back with InvalidClassException.
         */
        public static class ListBean implements Serializable {
            private String id;
            private String block_id;
            private String name;
            private String gender;
            private String phone;
            private String address;
            /**
             * Kept as text, so callers compare its string value. It is null when the key is
             * missing.
             */
            private String defaults;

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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDefaults() {
                return defaults;
            }

            public void setDefaults(String defaults) {
                this.defaults = defaults;
            }
        }
    }
}
