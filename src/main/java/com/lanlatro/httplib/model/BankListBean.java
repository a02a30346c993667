/*
 * Response whose data holds a list of named entries with icons. Each entry also carries a mutable
 * selected flag.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class BankListBean extends BaseBean {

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
            private String icon;
            /**
             * A primitive boolean, so it reads false unless set. A freshly built list starts with
             * nothing selected, and setSelected changes it in place.
             */
            private boolean selected;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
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
