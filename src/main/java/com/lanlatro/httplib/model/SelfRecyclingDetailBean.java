/*
 * Holds the detail of one self recycling order. The outer BaseBean subclass keeps a DataBean with
 * header fields plus orderList, a list of ListBean line items. The header covers serial, status,
 * block, address, recycler name and phone, totals and two time strings. Every field is a string or
 * a list, stored and returned unchanged, so nothing here is parsed, checked or derived. The header
 * totals and the line totals are independent fields, and nothing keeps them in step.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class SelfRecyclingDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String serial;
        /**
         * Text status, so comparisons need equals; null means it was never set.
         */
        private String status;
        private String block;
        private String address;
        private String recyclingName;
        private String recyclingPhone;
        /**
         * actualWeight and actualAmount are separate from the per-line weight and amount below, so
         * a total that disagrees with the sum of the lines is not caught here.
         */
        private String actualWeight;
        private String actualAmount;
        /**
         * createdAt and updatedAt are plain strings with no format imposed here.
         */
        private String createdAt;
        private String updatedAt;
        /**
         * Named orderList though its element type is ListBean; the same reference that was set is
         * returned, and it is null if unset.
         */
        private List<ListBean> orderList;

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

        public String getBlock() {
            return block;
        }

        public void setBlock(String block) {
            this.block = block;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getRecyclingName() {
            return recyclingName;
        }

        public void setRecyclingName(String recyclingName) {
            this.recyclingName = recyclingName;
        }

        public String getRecyclingPhone() {
            return recyclingPhone;
        }

        public void setRecyclingPhone(String recyclingPhone) {
            this.recyclingPhone = recyclingPhone;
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

        public String getUpdatedAt() {
            return updatedAt;
        }

        public void setUpdatedAt(String updatedAt) {
            this.updatedAt = updatedAt;
        }

        public List<ListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<ListBean> orderList) {
            this.orderList = orderList;
        }

        /**
         * One line item; no rule links amount to price and weight, so a line with price "2" and
         * weight "3" may carry any amount string.
         */
        public static class ListBean {
            private String secondName;
            private String price;
            private String weight;
            private String amount;
            /**
             * Free text with no length or format check.
             */
            private String content;

            public String getSecondName() {
                return secondName;
            }

            public void setSecondName(String secondName) {
                this.secondName = secondName;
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

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
