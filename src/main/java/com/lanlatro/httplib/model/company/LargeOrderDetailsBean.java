/*
 * Holds an order's line items under a BaseBean subclass: a DataBean wraps ListBean rows of
 * categoryName, price, weight and totalAmount, all strings passed through unchanged.
 */
package com.lanlatro.httplib.model.company;

import com.lanlatro.httplib.model.BaseBean;

import java.util.List;

public class LargeOrderDetailsBean extends BaseBean {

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
            private String categoryName;
            private String price;
            private String weight;
            /**
             * Stored as given and never recomputed, so price "2" and weight "3" do not force a
             * totalAmount of "6".
             */
            private String totalAmount;

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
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

            public String getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(String totalAmount) {
                this.totalAmount = totalAmount;
            }
        }
    }
}
