/*
 * Carries the result of a payment request: a URL, the SDK parameters in wx_data, the lock and
 * password flags, and the order id with an optional pick-up code.
 */
package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

class PayResponse(
    var url:String,
    var wx_data:WxDataBean,
    var pay_password:Int,
    @JvmField var is_locked:Int,
    var order_id:String,
    var pick_up_code:String?
){
    // 支付弹窗以 is_locked() 形式调用
    fun is_locked() = is_locked

    /**
     * The property is named packageX because package is a Kotlin keyword, and SerializedName maps
     * it back to the JSON key.
     */
    class WxDataBean(
        var appid:String,
        var noncestr:String,
        @SerializedName("package")
        var packageX:String,
        var partnerid:String,
        var prepayid:String,
        var timestamp:String,
        var sign:String,
    )
}
