/*
 * Response whose data is a list directly, not a wrapper object. Each element pairs a day string
 * with that day's list of period strings.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class BigShopBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String day;
        /**
         * Null when never set; an empty list means the day has no periods.
         */
        private List<String> periods;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public List<String> getPeriods() {
            return periods;
        }

        public void setPeriods(List<String> periods) {
            this.periods = periods;
        }
    }
}
