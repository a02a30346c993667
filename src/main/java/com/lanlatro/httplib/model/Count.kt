/*
 * Holds an area name and its count, bound from JSON by Gson; both are nullable, so absent keys
 * give null.
 */
package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Count(@SerializedName("area_name") var areaName:String?,
                 @SerializedName("count") var count:Int?) : Serializable
