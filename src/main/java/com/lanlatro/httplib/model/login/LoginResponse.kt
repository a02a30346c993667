/*
 * Holds a logged-in user's profile and token, with a default value for every property.
 */
package com.lanlatro.httplib.model.login

/**
 * Defaults are -1 for id and status, 1 for gender, and empty strings for everything else.
 */
data class LoginResponse(
    var id: Int = -1,
    var nickname: String = "",
    var account: String = "",
    var phone: String = "",
    var avatar: String = "",
    var age: String = "",
    var is_company: String = "",
    var status: Int = -1,
    var block_id: String = "",
    var block_name: String = "",
    var token: String = "",
    var gender: Int = 1,
    var first_login: String = "",
    var district_code: String = "",
    var authentication_status: String = ""
)
