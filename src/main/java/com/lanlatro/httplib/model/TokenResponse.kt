package com.lanlatro.httplib.model

/**
 * Property names are the wire keys, so they keep snake_case.
 */
class TokenResponse (
    var url_token: String,
    var carbon_url:String,
    var invite_url:String
)
