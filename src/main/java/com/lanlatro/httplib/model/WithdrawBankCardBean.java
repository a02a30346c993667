/*
 * Extends BaseBean with a data payload of an error number and a customer id, and gives readable
 * toString output that appends the payload to the BaseBean text on a new line.
 */
package com.lanlatro.httplib.model;

public class WithdrawBankCardBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    @Override
    public String toString() {
        // A null data prints as "data=null" through string concatenation rather than throwing.
        return super.toString() + "\n" +
                "WithdrawBankCardBean{" +
                "data=" + data +
                '}';
    }


    public static class DataBean {

        private int error_no;
        private int customer_id;


        @Override
        public String toString() {
            // Prints customer_id before error_no, the reverse of declaration order.
            return "DataBean{" +
                    "customer_id=" + customer_id +
                    ", error_no=" + error_no +
                    '}';
        }
        public int getError_no() {
            return error_no;
        }

        public void setError_no(int error_no) {
            this.error_no = error_no;
        }

        public int getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(int customer_id) {
            this.customer_id = customer_id;
        }
    }


}
