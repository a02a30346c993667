/*
 * Carries a single URL, which defaults to an empty string when the object is built without one.
 */
package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

data class GoodsUrlResponse (
        @SerializedName("url")
        var url: String = ""
)
