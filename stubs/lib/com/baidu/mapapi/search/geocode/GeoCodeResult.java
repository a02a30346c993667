// Stand-in for Baidu Map SDK's forward geocode result: the SDK is not served and its search talks to Baidu's
// servers. The app never asks for a forward geocode; the type is only in the listener.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
