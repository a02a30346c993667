/*
 * Serializable area record; every field defaults to an empty string, so it can be built with no
 * arguments.
 */
package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * province and city have no SerializedName, so Gson matches them by property name; lat and lng
 * stay strings.
 */
data class AreaResponse(@SerializedName("id") var id: String = "",
                        @SerializedName("lat") var lat: String = "",
                        @SerializedName("level") var level: String = "",
                        @SerializedName("lng") var lng: String = "",
                        @SerializedName("name") var name: String = "",
                        @SerializedName("parent_id") var parentId: String = "",
                        var province: String = "",
                        var city: String = "") : Serializable
