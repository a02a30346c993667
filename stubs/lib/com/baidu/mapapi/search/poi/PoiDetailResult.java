// Stand-in for Baidu Map SDK's PoiDetailResult: the SDK is not served and its search talks to Baidu's servers. The app never
// asks for it; the type is only in the listener.
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
