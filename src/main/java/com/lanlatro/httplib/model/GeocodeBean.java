/*
 * Response that puts status and locations at the top level instead of under data. Both are plain
 * strings alongside the inherited code and msg.
 */
package com.lanlatro.httplib.model;

public class GeocodeBean extends BaseBean {

    private String status;
    /**
     * A single String, so any list of locations inside it must be split by the caller.
     */
    private String locations;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }
}
