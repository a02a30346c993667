package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
详情接口响应数据模型
 */

data class IdleDetailResponse(
    @SerializedName("address")
    var address: String?,
    @SerializedName("address_id")
    var addressId: String?,
    @SerializedName("apply_refund_time")
    var applyRefundTime: String?,
    @SerializedName("avatar")
    var avatar: String?,
    @SerializedName("created_at")
    var createdAt: String?,
    @SerializedName("goods_id")
    var goodsId: String?,
    @SerializedName("goods_img")
    var goodsImg: String?,
    @SerializedName("goods_name")
    var goodsName: String?,
    @SerializedName("nickname")
    var nickname: String?,
    @SerializedName("order_amount")
    var orderAmount: String?,
    @SerializedName("order_serial")
    var orderSerial: String?,
    @SerializedName("order_status")
    var orderStatus: String?,
    @SerializedName("pay_amount")
    var payAmount: String?,
    @SerializedName("pay_time")
    var payTime: String?,
    @SerializedName("phone")
    var phone: String?,
    @SerializedName("pick_up_code")
    var pickUpCode: String?,
    @SerializedName("pick_up_time")
    var pickUpTime: String?,
    @SerializedName("refund_amount")
    var refundAmount: String?,
    @SerializedName("refund_desc")
    var refundDesc: String?,
    @SerializedName("refund_img")
    var refundImg: List<Any?>?,
    @SerializedName("refund_reason")
    var refundReason: String?,
    @SerializedName("rights_status")
    var rightsStatus: String?,
    @SerializedName("updated_at")
    var updatedAt: String?,
) : Serializable {
}
