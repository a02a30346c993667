/*
 * Response whose data pairs a numeric floor_service with a list of shared ItemModel entries.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class CategroyLargeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A primitive double, so it reads 0.0 when never set, and a missing value looks the same
         * as an explicit zero.
         */
        private double floor_service;
        /**
         * Reuses ItemModel rather than a nested type, so changes to ItemModel affect this list
         * too.
         */
        private List<ItemModel> list;

        public double getFloor_service() {
            return floor_service;
        }

        public void setFloor_service(double floor_service) {
            this.floor_service = floor_service;
        }

        public List<ItemModel> getList() {
            return list;
        }

        public void setList(List<ItemModel> list) {
            this.list = list;
        }
    }
}
