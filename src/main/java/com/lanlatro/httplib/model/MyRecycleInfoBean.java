/*
 * Models a reply whose data is a single flat object of four strings: recycling_user_name,
 * recycling_user_phone, station_name and station_address. The same details appear nested as
 * recycling_user_info in LargeWasteOrderInfoBean under the shorter keys name and phone. Code that
 * reads both must map name to recycling_user_name and phone to recycling_user_phone itself.
 */
package com.lanlatro.httplib.model;

public class MyRecycleInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String recycling_user_name;
        private String recycling_user_phone;
        private String station_name;
        private String station_address;

        public String getRecycling_user_name() {
            return recycling_user_name;
        }

        public void setRecycling_user_name(String recycling_user_name) {
            this.recycling_user_name = recycling_user_name;
        }

        public String getRecycling_user_phone() {
            return recycling_user_phone;
        }

        public void setRecycling_user_phone(String recycling_user_phone) {
            this.recycling_user_phone = recycling_user_phone;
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
}
