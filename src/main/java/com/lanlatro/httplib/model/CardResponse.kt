/*
 * Card details that Gson fills from JSON.
 */
package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, which gives a no-argument constructor, so absent keys stay empty
 * strings.
 */
data class CardResponse(@SerializedName("card_number") var cardNumber:String = "",
                        @SerializedName("account") var account:String = "",
                        @SerializedName("phone") var phone: String="")
