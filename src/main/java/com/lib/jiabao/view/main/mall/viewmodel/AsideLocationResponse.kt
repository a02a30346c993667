/*
 * Plain holder for a resolved province, city, area, coordinates and nearby PoiInfo results.
 */
package com.lib.jiabao.view.main.mall.viewmodel

import com.baidu.mapapi.search.core.PoiInfo

class AsideLocationResponse(
    var province: String,
    var city: String,
    var area: String,
    var lat: Double,
    var lon: Double,
    var poiList: List<PoiInfo>
)
