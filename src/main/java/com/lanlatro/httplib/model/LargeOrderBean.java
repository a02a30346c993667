/*
 * Holds one reply decoded by Gson, whose data object bundles several groups: an order's own
 * fields, an item list in detail, paging fields with a list of summary entries, and a nested group
 * of request parameters. Gson writes the fields directly by name. A key missing from a reply
 * leaves its String, list or object null and its number at 0 or 0.0, so any group can be absent
 * while the others are filled. Every nested type only stores values and has no logic.
 */
package com.lanlatro.httplib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LargeOrderBean extends BaseBean {

    /**
     * Null when the reply has no data key or sends null for it, so a caller must check it before
     * chaining into getData().
     */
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
         * An int that reads 0 when the key is absent, so a missing status cannot be told apart
         * from a real status of 0.
         */
        private int status;
        private String message;
        /**
         * Kept as text here, while MyAddressBean decodes a key of the same name as an int, so
         * moving a value between the two needs String.valueOf or Integer.parseInt.
         */
        private String block_id;
        private String created_at;
        private String receipt_name;
        private String receipt_phone;
        private String receipt_address;
        /**
         * The only decimal number in this object. floor_price and the item prices stay strings
         * that callers must parse before doing arithmetic, for example new BigDecimal("3.50").
         */
        private double service_charge;
        private String floor_price;
        private String whether_elevator;
        /**
         * Uses the same SubscribeTimeBean type as each list entry's subscribe_time, so a change to
         * that type affects both places.
         */
        private SubscribeTimeBean subscribe_time;
        private RecyclingBean recycling;
        private List<DetailBean> detail;
        /**
         * page and total_page decode as ints and are both 0 when absent. A check such as page <
         * total_page is then false, while page 2 of total_page 5 still leaves pages to load.
         */
        private int page;
        private int total_page;
        /**
         * Null when the reply has no list key, which is different from an empty list. Callers that
         * loop over it need a null guard.
         */
        private List<ListBean> list;
        private String url;
        /**
         * Null unless the reply includes a wx_data object.
         */
        private WxDataBean wx_data;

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

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getBlock_id() {
            return block_id;
        }

        public void setBlock_id(String block_id) {
            this.block_id = block_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getReceipt_name() {
            return receipt_name;
        }

        public void setReceipt_name(String receipt_name) {
            this.receipt_name = receipt_name;
        }

        public String getReceipt_phone() {
            return receipt_phone;
        }

        public void setReceipt_phone(String receipt_phone) {
            this.receipt_phone = receipt_phone;
        }

        public String getReceipt_address() {
            return receipt_address;
        }

        public void setReceipt_address(String receipt_address) {
            this.receipt_address = receipt_address;
        }

        public double getService_charge() {
            return service_charge;
        }

        public void setService_charge(double service_charge) {
            this.service_charge = service_charge;
        }

        public String getFloor_price() {
            return floor_price;
        }

        public void setFloor_price(String floor_price) {
            this.floor_price = floor_price;
        }

        public String getWhether_elevator() {
            return whether_elevator;
        }

        public void setWhether_elevator(String whether_elevator) {
            this.whether_elevator = whether_elevator;
        }

        public SubscribeTimeBean getSubscribe_time() {
            return subscribe_time;
        }

        public void setSubscribe_time(SubscribeTimeBean subscribe_time) {
            this.subscribe_time = subscribe_time;
        }

        public RecyclingBean getRecycling() {
            return recycling;
        }

        public void setRecycling(RecyclingBean recycling) {
            this.recycling = recycling;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public WxDataBean getWx_data() {
            return wx_data;
        }

        public void setWx_data(WxDataBean wx_data) {
            this.wx_data = wx_data;
        }

        /**
         * Keeps date and time as two separate raw strings. Nothing here parses or validates them,
         * so their format is whatever the reply contains.
         */
        public static class SubscribeTimeBean {
            private String date;
            private String time;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }

        public static class RecyclingBean {
            private String name;
            private String phone;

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
        }

        /**
         * One line item with a text price and an int count. A line total needs the price parsed
         * first, for example "2.50" times num 4 gives 10.00.
         */
        public static class DetailBean {
            private String name;
            private String icon;
            private String price;
            private int num;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }

        /**
         * A summary row that carries both an int status and a String modifyStatus. The key
         * modifyStatus is camelCase, unlike its neighbours, and it must match the reply exactly to
         * be filled.
         */
        public static class ListBean {
            private String serial;
            private int status;
            private String modifyStatus;
            private String address;
            private String category_type;
            private String created_at;
            /**
             * This resolves to DataBean.SubscribeTimeBean because ListBean is nested inside
             * DataBean, so each entry shares the top-level type.
             */
            private SubscribeTimeBean subscribe_time;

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

            public String getModifyStatus() {
                return modifyStatus;
            }

            public void setModifyStatus(String modifyStatus) {
                this.modifyStatus = modifyStatus;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCategory_type() {
                return category_type;
            }

            public void setCategory_type(String category_type) {
                this.category_type = category_type;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public SubscribeTimeBean getSubscribe_time() {
                return subscribe_time;
            }

            public void setSubscribe_time(SubscribeTimeBean subscribe_time) {
                this.subscribe_time = subscribe_time;
            }
        }

        /**
         * All seven values are kept as strings, timestamp included, so they can be handed on
         * exactly as received. Nothing here checks or combines them.
         */
        public static class WxDataBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * package is a reserved word in Java, so the field is named packageX and the
             * annotation maps it to the JSON key "package". Without the annotation, Gson would
             * look for a key named packageX and leave the value null.
             */
            @SerializedName("package")
            private String packageX;
            private String noncestr;
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getPackageX() {
                return packageX;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
