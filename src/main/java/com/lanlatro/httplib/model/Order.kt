/*
 * Holds one order record that Gson fills by matching each SerializedName key. Every property is
 * nullable, so a key missing from the JSON leaves that property null.
 */
package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable lets a whole order be passed between components. type is Any?, so Gson stores
 * whatever JSON value arrives without a fixed type.
 */
data class Order(
    @SerializedName("block")
    var block: String?,
    @SerializedName("categoryName")
    var categoryName: String?,
    @SerializedName("charge_type")
    var chargeType: Int?,
    @SerializedName("zone_name")
    var zone_name: String?,
    @SerializedName("nickname")
    var nickname: String?,
    @SerializedName("num")
    var num: String?,
    @SerializedName("time")
    var time: String?,
    @SerializedName("type")
    var type: Any?,
    @SerializedName("updated_at")
    var updatedAt: String?
) : Serializable
