package com.lanlatro.httplib.utils

/**
 * 请求状态（普通类而非 enum：页面的 when 只处理关心的几种状态，其余的不做处理）
 */
class StateType private constructor(private val name: String) {
    override fun toString() = name

    companion object {
        @JvmField val SUCCESS = StateType("SUCCESS")
        @JvmField val ERROR = StateType("ERROR")
        @JvmField val NETWORK_ERROR = StateType("NETWORK_ERROR")
        @JvmField val LOADING = StateType("LOADING")
        @JvmField val TIP = StateType("TIP")
        @JvmField val EMPTY = StateType("EMPTY")
    }
}
