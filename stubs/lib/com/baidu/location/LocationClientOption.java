// Stand-in for Baidu Location SDK's com.baidu.location.LocationClientOption: the SDK is not served and carries
// native code. It holds the options LocationClient reads (GPS on/off, scan span, address wanted).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    String coorType = "gcj02";
    boolean openGps;
    int scanSpan;
    boolean needAddress;
    /**
     * These two options are stored but never read. LocationClient adds no location description or
     * POI list, which the real SDK returns when they are set.
     */
    boolean needLocationDescribe;
    boolean needLocationPoiList;
    boolean needDeviceDirect;
    LocationMode locationMode = LocationMode.Hight_Accuracy;

    public String getCoorType() {
        return coorType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
        this.needLocationPoiList = needLocationPoiList;
    }

    public boolean isNeedDeviceDirect() {
        return needDeviceDirect;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }
}
