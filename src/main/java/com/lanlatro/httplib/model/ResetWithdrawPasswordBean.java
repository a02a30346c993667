/*
 * Wraps a single int, pay_password, inside a DataBean under a BaseBean subclass.
 */
package com.lanlatro.httplib.model;

public class ResetWithdrawPasswordBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Primitive int, so it reads 0 when never set; callers cannot tell that from an explicit
         * 0.
         */
        private int pay_password;

        public int getPay_password() {
            return pay_password;
        }

        public void setPay_password(int pay_password) {
            this.pay_password = pay_password;
        }
    }
}
