/*
 * Response holding an income total, an expense total and a list of individual records. The two
 * totals share the TotalBean shape.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class GreenMoneyRecordBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * income and expense are separate TotalBean objects, and each may be null independently.
         */
        private TotalBean income;
        private TotalBean expense;
        private List<ListBean> list;

        public TotalBean getIncome() {
            return income;
        }

        public void setIncome(TotalBean income) {
            this.income = income;
        }

        public TotalBean getExpense() {
            return expense;
        }

        public void setExpense(TotalBean expense) {
            this.expense = expense;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Total for one side, with order and amount kept as text, so sums need parsing first.
         */
        public static class TotalBean {
            private String order;
            private String amount;

            public String getOrder() {
                return order;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }
        }

        /**
         * One record, with an int type code plus its display name, an amount and a creation time.
         */
        public static class ListBean {
            private int type;
            private String type_name;
            /**
             * A float keeps only about 7 significant digits, so a value like 12345.67 may print as
             * 12345.669. Format it to 2 decimals before display.
             */
            private float deal_amount;
            /**
             * A long, so it can be passed straight to TimeUtils.stampedConvert(long), which
             * accepts either seconds or milliseconds. It reads 0 when never set.
             */
            private long created_at;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public float getDeal_amount() {
                return deal_amount;
            }

            public void setDeal_amount(float deal_amount) {
                this.deal_amount = deal_amount;
            }

            public long getCreated_at() {
                return created_at;
            }

            public void setCreated_at(long created_at) {
                this.created_at = created_at;
            }
        }
    }
}
