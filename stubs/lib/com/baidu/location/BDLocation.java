// Stand-in for Baidu Location SDK's com.baidu.location.BDLocation: the SDK is not served and carries native
// code that talks to Baidu's location service. This one holds a fix taken from the phone's own LocationManager.
package com.baidu.location;

public class BDLocation {
    /** GPS 定位结果 */
    public static final int TypeGpsLocation = 61;
    /** 无法获取有效定位依据，定位失败 */
    public static final int TypeCriteriaException = 62;
    /** 缓存定位结果 */
    public static final int TypeCacheLocation = 65;
    /** 离线定位结果 */
    public static final int TypeOffLineLocation = 66;
    /** 网络定位结果 */
    public static final int TypeNetWorkLocation = 161;
    /** 服务端定位失败 */
    public static final int TypeServerError = 167;

    int locType = TypeCriteriaException;
    // The real SDK reports 4.9E-324 for both coordinates when it has no position.
    double latitude = Double.MIN_VALUE;
    double longitude = Double.MIN_VALUE;
    float radius;
    float direction = -1f;
    String province;
    String city;
    String district;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
