/*
 * Carries one pickup string inside a DataBean under a BaseBean subclass; the value is stored and
 * returned as given, and both the DataBean and the string may be null.
 */
package com.lanlatro.httplib.model;

public class PickupPinBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String pickup;

        public String getPickup() {
            return pickup;
        }

        public void setPickup(String pickup) {
            this.pickup = pickup;
        }
    }
}
