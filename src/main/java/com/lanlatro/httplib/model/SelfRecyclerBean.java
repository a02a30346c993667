/*
 * Carries one page of self recycling orders. The outer BaseBean subclass holds a DataBean with the
 * current page, the total page count and a list of ListBean rows. Every row field here is a
 * camelCase string, including status and createdAt, so any numeric or date use needs parsing by
 * the caller. Values pass through setters and getters unchanged, and the list is shared by
 * reference.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class SelfRecyclerBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both ints read 0 when unset, so page < total_page is false for a DataBean that was never
         * filled, exactly as it is on a last page such as page 3 of total_page 3.
         */
        private int page;
        private int total_page;
        /**
         * Null if never set; returned by reference, so in-place edits by a caller change this
         * bean.
         */
        private List<ListBean> list;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public void setTotal_page(int total_page) {
            this.total_page = total_page;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String serial;
            /**
             * status and modifyStatus are strings, so they must be compared with equals, not ==,
             * and may be null.
             */
            private String status;
            private String modifyStatus;
            private String categoryName;
            private String block;
            /**
             * Weight and amount are both kept as text and need parsing before arithmetic.
             */
            private String actualWeight;
            private String actualAmount;
            /**
             * A string here, unlike the long timestamps in the order list bean, so it cannot be
             * ordered numerically without parsing.
             */
            private String createdAt;

            public String getSerial() {
                return serial;
            }

            public void setSerial(String serial) {
                this.serial = serial;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getModifyStatus() {
                return modifyStatus;
            }

            public void setModifyStatus(String modifyStatus) {
                this.modifyStatus = modifyStatus;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getBlock() {
                return block;
            }

            public void setBlock(String block) {
                this.block = block;
            }

            public String getActualWeight() {
                return actualWeight;
            }

            public void setActualWeight(String actualWeight) {
                this.actualWeight = actualWeight;
            }

            public String getActualAmount() {
                return actualAmount;
            }

            public void setActualAmount(String actualAmount) {
                this.actualAmount = actualAmount;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }
        }
    }
}
