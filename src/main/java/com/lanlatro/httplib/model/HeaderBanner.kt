/*
 * Banner item with an optional cover, name and URL, made Serializable so it can travel inside the
 * Serializable home response.
 */
package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class HeaderBanner (
        @SerializedName("cover")
        var cover: String?,
        @SerializedName("name")
        var name: String?,
        @SerializedName("url")
        var url: String?
) : Serializable
