package com.lanlatro.httplib.model

/**
 * level_roup_value must stay spelled as is to match its JSON key.
 */
class VipUserInfoResponse(
    var group_value:String,
    var level:String,
    var level_roup_value:String,
    var signed_in:String,
    var member_rule:String
                          )
