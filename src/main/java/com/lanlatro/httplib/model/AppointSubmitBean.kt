package com.lanlatro.httplib.model

import java.io.Serializable

/**
 * Serializable, and so is ListBean, so the whole submission can be put in a Bundle or Intent.
 */
class AppointSubmitBean(var id: String, var child: List<ListBean>) : Serializable {
    /**
     * min_weight, max_weight and num are nullable, as only some charge types use them.
     */
    class ListBean(
        var id: String,//区域ID
        var charge_type: String,//计价方式：1件 2斤 3关系户
        var range_id: String,//区间ID
        var min_weight: String?,//最小值
        var max_weight: String?,//最大值
        var num: String?,//件数
        var min_price: String,//区间最小价格
        var max_price: String,//区间最大价格
        var price: String,//单价
        var price_type: String
    ) : Serializable
}
