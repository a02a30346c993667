package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable; force is a String, not a Boolean.
 */
data class UpdateData(
    @SerializedName("code") var code: Int?,
    @SerializedName("desc") var desc: String?,
    @SerializedName("force") var force: String?,
    @SerializedName("url") var url: String?,
    @SerializedName("versionName") var versionName: String?
)
