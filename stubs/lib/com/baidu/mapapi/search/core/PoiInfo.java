// Stand-in for Baidu Map SDK's search result point (com.baidu.mapapi.search.core.PoiInfo): the SDK is not served
// and its search talks to Baidu's servers. Serializable because the app passes lists of it through Intent extras.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

public class PoiInfo implements Serializable {
    public String name = "";
    public String address = "";
    public String province = "";
    public String city = "";
    public String area = "";
    public LatLng location;
}
