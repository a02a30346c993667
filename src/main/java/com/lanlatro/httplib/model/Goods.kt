package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @description    商品列表返回字段
 **/
data class Goods(@SerializedName("defaultImageUrl") var defaultImageUrl:String?,
                 @SerializedName("goodsId") var goodsId:Long?,
                 @SerializedName("title") var title:String?,
                 @SerializedName("point") var point:Int?) : Serializable
