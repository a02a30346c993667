package com.lib.jiabao_w.modules.updata

/**
 * 更新实体
 */
data class Data(
    val ceatetime: String = "",
    val code: Int = 653,
    val content: String = "1.app新增版本更新\n2.修复无法提现问题",
    val create_user: String = "",
    val des: String = "",
    val devicetype: Int = 2,
    val forcestatus: Int = 0,
    val url: String = "https://downloads.example/version/client_apk/client_6.5.3.apk",
    val version: String = "v6.5.3"
)
