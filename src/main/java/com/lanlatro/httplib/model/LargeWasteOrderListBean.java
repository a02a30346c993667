/*
 * Models a paged order list. Its data gives page, totalPage and list, and each list entry holds a
 * serial, a modifyStatus and a children list of category lines whose name, icon, price and weight
 * are strings. Any of the three nesting levels can be null when its key is missing, so callers
 * guard each step down.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class LargeWasteOrderListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int page;
        /**
         * The key is camelCase totalPage here, while LargeOrderBean reads total_page. Because
         * field names are the keys, neither class fills its paging from the other's JSON.
         */
        private int totalPage;
        private List<ListBean> list;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String serial;
            private String modifyStatus;
            /**
             * Null or empty when an order has no category lines. Loops over it need a null guard.
             */
            private List<ChildrenBean> children;

            public String getSerial() {
                return serial;
            }

            public void setSerial(String serial) {
                this.serial = serial;
            }

            public String getModifyStatus() {
                return modifyStatus;
            }

            public void setModifyStatus(String modifyStatus) {
                this.modifyStatus = modifyStatus;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            /**
             * price and weight are text, so any total must parse them, for example "1.20" times
             * "5" gives 6.00.
             */
            public static class ChildrenBean {
                private String categoryName;
                private String icon;
                private String price;
                private String weight;

                public String getCategoryName() {
                    return categoryName;
                }

                public void setCategoryName(String categoryName) {
                    this.categoryName = categoryName;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getWeight() {
                    return weight;
                }

                public void setWeight(String weight) {
                    this.weight = weight;
                }
            }
        }
    }
}
