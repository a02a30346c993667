/*
 * Models a reply that lists bookable days. Each entry in data.list pairs an appointment string
 * with its list of time_slot strings, all kept as received text with no parsing.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class LargeOrderTimeBean extends BaseBean {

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
            private String appointment;
            /**
             * Null when the key is absent, which differs from an empty list for a day that has no
             * slots. Callers iterating it need a null guard.
             */
            private List<String> time_slot;

            public String getAppointment() {
                return appointment;
            }

            public void setAppointment(String appointment) {
                this.appointment = appointment;
            }

            public List<String> getTime_slot() {
                return time_slot;
            }

            public void setTime_slot(List<String> time_slot) {
                this.time_slot = time_slot;
            }
        }
    }
}
