/*
 * Holds a sign-in reply whose two fields Gson fills by name, both as strings.
 */
package com.lanlatro.httplib.model

class SignInResponse(
    //旗帜id
    var id: String,
    //签到奖励时长
    var group_value: String
)
