package com.lanlatro.httplib.utils

/**
 * 请求状态，tip 为服务端返回的 code（400 为登录失效）
 */
data class State(var code: StateType, var message: String = "", var tip: Int = 0)
