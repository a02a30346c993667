/*
 * Home page payload, where header and special banners share the HeaderBanner type beside orders
 * and a recycling count, and any section may be null.
 */
package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class HomeResponse (
        @SerializedName("header_banner")
        var headerBanner: List<HeaderBanner>?,
        @SerializedName("order_list")
        var orderList: List<Order>?,
        @SerializedName("special_banner")
        var specialBanner: List<HeaderBanner>?,
        @SerializedName("recycling_count")
        var recyclingCount: Count?
):Serializable
