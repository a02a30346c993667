/*
 * Holds one mutable wechat string that defaults to empty.
 */
package com.lanlatro.httplib.model.login

data class WeLoginResponse(
    var wechat:String = ""
)
