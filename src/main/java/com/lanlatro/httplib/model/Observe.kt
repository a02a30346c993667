/*
 * Holds one weather observation, with every field a String that defaults to empty.
 */
package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin also gives this class a no-argument constructor,
 * which Gson can use.
 */
data class Observe(
    @SerializedName("degree")
    var degree: String = "",
    /** 湿度 */
    @SerializedName("humidity")
    var humidity: String = "",
    /** 降水量 */
    @SerializedName("precipitation")
    var precipitation: String = "",
    /** 气压 */
    @SerializedName("pressure")
    var pressure: String = "",

    @SerializedName("update_time")
    var updateTime: String = "",
    /** 天气 */
    @SerializedName("weather")
    var weather: String = ""
)
