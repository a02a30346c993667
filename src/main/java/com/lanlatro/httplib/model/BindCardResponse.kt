/*
 * Holds one nullable Int read from the is_pay_password key.
 */
package com.lanlatro.httplib.model

import com.google.gson.annotations.SerializedName

data class BindCardResponse(@SerializedName("is_pay_password") var isPayPassword: Int?)
