/*
 * Holds one mutable code string that defaults to empty.
 */
package com.lanlatro.httplib.model.login

data class SmsCodeResponse(
    var code:String = ""
)
