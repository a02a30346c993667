/*
 * Holds goods and order details for one item, bound from snake_case JSON keys by Gson through
 * @SerializedName.
 */
package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String, ids and prices included. Absent keys give null, and callers
 * must parse numeric values themselves.
 */
data class GoodInfo(@SerializedName("goods_id") var goodsId:String?,
                    @SerializedName("goods_name") var goodsName:String?,
                    @SerializedName("goods_no") var goodsNo:String?,
                    @SerializedName("order_id") var orderId:String?,
                    @SerializedName("pay_amount") var payAmount:String?,
                    @SerializedName("img") var img:String?,
                    @SerializedName("sale_price") var salePrice:String?,
                    @SerializedName("order_serial") var orderSerial:String?,
                    @SerializedName("nickname") var nickname:String?,
                    @SerializedName("avatar") var avatar:String?,
                    @SerializedName("status") var status:String?)
