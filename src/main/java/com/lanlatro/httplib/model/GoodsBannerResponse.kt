/*
 * Holds one goods banner entry: a cover, a name and a link URL, each possibly absent.
 */
package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

data class GoodsBannerResponse (
        @SerializedName("cover")
        var cover: String?,
        @SerializedName("name")
        var name: String?,
        @SerializedName("url")
        var url: String?
)
