/*
 * Models one order-detail reply. Its data holds an amount plus four separate groups: order_info
 * with the order's serial, status and times, customer_info with contact details and the visit
 * window, recycling_user_info with handler and station details, and scrap_info with the line
 * items. Each group is its own nested object, so any one can be null when the reply omits it while
 * the rest are filled. Money and weight values stay strings, and only the status and the two
 * timestamps are decoded as numbers.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class LargeWasteOrderInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A data-level amount that is separate from order_info.actual_amount. Nothing here relates
         * the two values, so a caller must pick which one to show.
         */
        private String amount;
        private OrderInfoBean order_info;
        private CustomerInfoBean customer_info;
        private RecyclingUserInfoBean recycling_user_info;
        /**
         * Null when the key is absent and empty when there are no lines, so callers must check for
         * both before iterating.
         */
        private List<ScrapInfoBean> scrap_info;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public void setOrder_info(OrderInfoBean order_info) {
            this.order_info = order_info;
        }

        public CustomerInfoBean getCustomer_info() {
            return customer_info;
        }

        public void setCustomer_info(CustomerInfoBean customer_info) {
            this.customer_info = customer_info;
        }

        public RecyclingUserInfoBean getRecycling_user_info() {
            return recycling_user_info;
        }

        public void setRecycling_user_info(RecyclingUserInfoBean recycling_user_info) {
            this.recycling_user_info = recycling_user_info;
        }

        public List<ScrapInfoBean> getScrap_info() {
            return scrap_info;
        }

        public void setScrap_info(List<ScrapInfoBean> scrap_info) {
            this.scrap_info = scrap_info;
        }

        /**
         * Mixes text and numeric fields. The numeric ones, status and the two times, read 0 when
         * their keys are missing.
         */
        public static class OrderInfoBean {
            private String serial;
            private int status;
            private String comment;
            private String flow;
            private String actual_amount;
            /**
             * created_at and updated_at are longs here, while LargeOrderBean keeps created_at as a
             * String. A long can hold values past 2,147,483,647, the int limit, so a value such as
             * 1600000000000 still fits.
             */
            private long created_at;
            private long updated_at;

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

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getFlow() {
                return flow;
            }

            public void setFlow(String flow) {
                this.flow = flow;
            }

            public String getActual_amount() {
                return actual_amount;
            }

            public void setActual_amount(String actual_amount) {
                this.actual_amount = actual_amount;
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
        }

        /**
         * visiting_day and visiting_period are two independent strings. Nothing combines or parses
         * them into a date or time range.
         */
        public static class CustomerInfoBean {
            private String contact;
            private String telephone;
            private String address;
            private String visiting_day;
            private String visiting_period;

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getVisiting_day() {
                return visiting_day;
            }

            public void setVisiting_day(String visiting_day) {
                this.visiting_day = visiting_day;
            }

            public String getVisiting_period() {
                return visiting_period;
            }

            public void setVisiting_period(String visiting_period) {
                this.visiting_period = visiting_period;
            }
        }

        /**
         * Carries the same four details as MyRecycleInfoBean's data but under the shorter keys
         * name and phone, so one class cannot decode the other's JSON.
         */
        public static class RecyclingUserInfoBean {
            private String name;
            private String phone;
            private String station_name;
            private String station_address;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getStation_name() {
                return station_name;
            }

            public void setStation_name(String station_name) {
                this.station_name = station_name;
            }

            public String getStation_address() {
                return station_address;
            }

            public void setStation_address(String station_address) {
                this.station_address = station_address;
            }
        }

        /**
         * Two name levels, first_name and second_name, sit beside amount and weight, all as text.
         * Arithmetic such as dividing amount "12.00" by weight "3" to get 4.00 needs both parsed
         * first.
         */
        public static class ScrapInfoBean {
            private String icon;
            private String first_name;
            private String second_name;
            private String amount;
            private String weight;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getFirst_name() {
                return first_name;
            }

            public void setFirst_name(String first_name) {
                this.first_name = first_name;
            }

            public String getSecond_name() {
                return second_name;
            }

            public void setSecond_name(String second_name) {
                this.second_name = second_name;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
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
