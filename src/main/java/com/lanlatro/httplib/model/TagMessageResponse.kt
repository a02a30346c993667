package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

/**
 * Both counts are nullable, so callers must handle a missing key as null.
 */
data class TagMessageResponse(
        @SerializedName("message_unread") var messageUnread: Int?,
        @SerializedName("order_unread") var orderUnread: Int?
)
