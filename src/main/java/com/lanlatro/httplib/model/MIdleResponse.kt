/*
 * Holds three counts, each a nullable String.
 */
package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName binds the snake_case keys to these camelCase properties.
 */
data class MIdleResponse(
    @SerializedName("add_num")
    var addNum: String?,
    @SerializedName("purchased_num")
    var purchasedNum: String?,
    @SerializedName("sold_num")
    var soldNum: String?
)
