/*
 * Holds one page of GoodInfo items with its paging counters, where total is typed String and the
 * page counts are Int.
 */
package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

data class SelfGoodsResponse(
    @SerializedName("list")
    var list: List<GoodInfo>,
    @SerializedName("page")
    var page: Int?,
    @SerializedName("total")
    var total: String?,
    @SerializedName("totalPage")
    var totalPage: Int?
)
