/*
 * Lists the goods for the home page under goods_list, and the list may be absent.
 */
package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class HomeGoodsResponse (
        @SerializedName("goods_list")
        var goodsList: List<Goods>?
): Serializable
