/*
 * Carries a page of order summaries. The outer BaseBean subclass adds a totalPage count next to a
 * DataBean, which wraps the list of ListBean rows. Each row may hold its own list of DetailsBean
 * names. All members are stored and returned unchanged, and lists are handed out by reference.
 * totalPage sits on the outer object rather than inside DataBean, so paging code reads it from the
 * top level.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class NormalWasteOrderListBean extends BaseBean {

    /**
     * Plain int with no bounds check; it reads 0 when the value never arrived, so a page-number
     * comparison against it sees no pages at all.
     */
    private int totalPage;
    private DataBean data;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * May be null, and is returned by reference, so changes made through the getter show up in
         * this bean.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One summary row: unlike the order detail bean, it flattens the recycler's name and phone
         * and the category fields into the row itself.
         */
        public static class ListBean {
            private String serial;
            private int status;
            private String icon;
            private String second_name;
            private String block_name;
            private String round;
            /**
             * Kept as text, so it must be parsed before any arithmetic or numeric sort.
             */
            private String actual_amount;
            private String recycling_name;
            private String recycling_phone;
            /**
             * The three timestamps are longs that default to 0; a customer_read_at of 0 looks the
             * same as one that was never sent.
             */
            private long created_at;
            private long updated_at;
            private long customer_read_at;
            /**
             * Per-row nested list, null if never set; each DetailsBean carries only a second_name
             * string.
             */
            private List<DetailsBean> details;

            public String getSerial() {
                return serial;
            }

            public void setSerial(String serial) {
                this.serial = serial;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getSecond_name() {
                return second_name;
            }

            public void setSecond_name(String second_name) {
                this.second_name = second_name;
            }

            public String getBlock_name() {
                return block_name;
            }

            public void setBlock_name(String block_name) {
                this.block_name = block_name;
            }

            public String getRound() {
                return round;
            }

            public void setRound(String round) {
                this.round = round;
            }

            public String getActual_amount() {
                return actual_amount;
            }

            public void setActual_amount(String actual_amount) {
                this.actual_amount = actual_amount;
            }

            public String getRecycling_name() {
                return recycling_name;
            }

            public void setRecycling_name(String recycling_name) {
                this.recycling_name = recycling_name;
            }

            public String getRecycling_phone() {
                return recycling_phone;
            }

            public void setRecycling_phone(String recycling_phone) {
                this.recycling_phone = recycling_phone;
            }

            public long getCreated_at() {
                return created_at;
            }

            public void setCreated_at(long created_at) {
                this.created_at = created_at;
            }

            public long getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(long updated_at) {
                this.updated_at = updated_at;
            }

            public long getCustomer_read_at() {
                return customer_read_at;
            }

            public void setCustomer_read_at(long customer_read_at) {
                this.customer_read_at = customer_read_at;
            }

            public List<DetailsBean> getDetails() {
                return details;
            }

            public void setDetails(List<DetailsBean> details) {
                this.details = details;
            }

            public static class DetailsBean {
                private String second_name;

                public String getSecond_name() {
                    return second_name;
                }

                public void setSecond_name(String second_name) {
                    this.second_name = second_name;
                }
            }
        }
    }
}
