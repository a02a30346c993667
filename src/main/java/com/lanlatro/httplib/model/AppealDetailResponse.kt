package com.lanlatro.httplib.model

import java.io.Serializable

/**
 *@描述 申述详情
 */
class AppealDetailResponse (var id:String, var common_user_withdraw_id:String, var appeal_status:String,
                            var reason:String, var reject_reason:String, var created_at:String, var updated_at:String, var img:List<String>):
    Serializable
