/*
 * Generic wrapper around data; code and status default to -1.
 */
package com.lanlatro.httplib.model

open class BaseResponse<T>(
    var data: T,
    var code: Int = -1,
    var msg: String = "",
    var totalPage: String = "",
    var status: Int = -1)
