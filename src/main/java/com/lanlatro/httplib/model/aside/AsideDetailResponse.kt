/*
 * Models one goods detail record as mostly string fields plus an image list and a Cate object.
 * Implementing Serializable lets the whole record be written by Java serialization, which also
 * needs the Cate value to be serializable.
 */
package com.lanlatro.httplib.model.aside

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AsideDetailResponse(
        var goods_id:String,
        var goods_no:String,
        var customer_id:String,
        var goods_name:String,
        var goods_desc:String,
        var sale_price:String,
        var original_price:String,
        var views:String,
        var created_at:String,
        var nickname:String,
        var avatar:String,
        var is_need_pay:String,
        var name:String,//姓名
        var phone:String,//手机号
        var zone_name:String,//小区名字
        var floor:String,
        var total_sale_num:String,
        var total_views:String,
        var address:String,
        var img:List<String>,
        @SerializedName("cate")
        var cate:Cate,
        @SerializedName("is_myself_goods")
        var isMyselfGoods:Int,
        @SerializedName("cate_id")
        var cateId:String,
        @SerializedName("address_id")
        var addressId:String,
        var code:String
):Serializable
