package com.lanlatro.httplib.utils

/**
 * 请求状态
 */
enum class StateType {
    SUCCESS,
    ERROR,
    NETWORK_ERROR,
    LOADING,
    TIP,
    EMPTY
}
