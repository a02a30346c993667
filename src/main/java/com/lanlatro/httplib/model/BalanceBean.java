/*
 * Response with a single data object of account figures: balance, income, expense, carbon_credits,
 * recovery_num and recovery_weight.
 */
package com.lanlatro.httplib.model;

public class BalanceBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every figure is kept as text. Callers that add or compare them must parse first, and null or
     * empty text will fail a numeric parse.
     */
    public static class DataBean {
        private String balance;
        private String income;
        private String expense;
        private String carbon_credits;
        /**
         * Because recovery_num and recovery_weight are also Strings, their formatting (decimals,
         * units) is kept exactly as received.
         */
        private String recovery_num;
        private String recovery_weight;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getExpense() {
            return expense;
        }

        public void setExpense(String expense) {
            this.expense = expense;
        }

        public String getCarbon_credits() {
            return carbon_credits;
        }

        public void setCarbon_credits(String carbon_credits) {
            this.carbon_credits = carbon_credits;
        }

        public String getRecovery_num() {
            return recovery_num;
        }

        public void setRecovery_num(String recovery_num) {
            this.recovery_num = recovery_num;
        }

        public String getRecovery_weight() {
            return recovery_weight;
        }

        public void setRecovery_weight(String recovery_weight) {
            this.recovery_weight = recovery_weight;
        }
    }
}
