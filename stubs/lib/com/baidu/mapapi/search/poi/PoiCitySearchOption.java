// Stand-in for Baidu Map SDK's city POI search request: the SDK is not served and its search talks to Baidu's
// servers.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String mCity = "";
    String mKeyword = "";
    boolean mCityLimit = true;

    public PoiCitySearchOption city(String city) {
        mCity = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public PoiCitySearchOption cityLimit(boolean cityLimit) {
        mCityLimit = cityLimit;
        return this;
    }
}
