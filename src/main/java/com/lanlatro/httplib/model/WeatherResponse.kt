/*
 * Gson fills the optional observe section of a weather reply here.
 */
package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

data class WeatherResponse(
    @SerializedName("observe")
    var observe: com.lanlatro.httplib.model.Observe?,
)
