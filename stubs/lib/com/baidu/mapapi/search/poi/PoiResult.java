// Stand-in for Baidu Map SDK's POI search result: the SDK is not served and its search talks to Baidu's servers.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {
    List<PoiInfo> mAllPoi;

    /** null when nothing was found, as in the real SDK */
    public List<PoiInfo> getAllPoi() {
        return mAllPoi;
    }
}
