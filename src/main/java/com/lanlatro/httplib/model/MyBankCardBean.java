/*
 * Models a card-list reply. data.list holds entries with id, bank_name, bank_number and bank_icon
 * strings, plus a selected flag that callers can change after decoding.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class MyBankCardBean extends BaseBean {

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
            private String id;
            private String bank_name;
            private String bank_number;
            private String bank_icon;
            /**
             * Reads false when the key is absent. setSelected lets a caller mark an entry after
             * decoding, but nothing here clears the other entries, so keeping only one card
             * selected is the caller's job, for example by clearing every entry before marking the
             * chosen one.
             */
            private boolean selected;

            public String getId() {
                return id;
            }

            public String getBank_name() {
                return bank_name;
            }

            public void setBank_name(String bank_name) {
                this.bank_name = bank_name;
            }

            public String getBank_number() {
                return bank_number;
            }

            public void setBank_number(String bank_number) {
                this.bank_number = bank_number;
            }

            public String getBank_icon() {
                return bank_icon;
            }

            public void setBank_icon(String bank_icon) {
                this.bank_icon = bank_icon;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
