/*
 * Wraps the stock count read from the goodsStockNum key, which is null when the key is missing.
 */
package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

data class GoodsStock (
        @SerializedName("goodsStockNum")
        var goodsStockNum: Int?
)
