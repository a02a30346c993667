/*
 * Holds a date string and a time string as two separate fields; unlike the other beans it does not
 * extend BaseBean, and neither field is parsed or checked.
 */
package com.lanlatro.httplib.model;

public class TimeBean {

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
