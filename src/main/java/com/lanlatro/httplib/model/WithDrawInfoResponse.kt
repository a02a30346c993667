/*
 * Carries withdrawal limits and status as strings inside data, on top of whatever BaseBean holds.
 */
package com.lanlatro.httplib.model

class WithDrawInfoResponse(
    var data: DataBean
) :
    BaseBean() {
    class DataBean(
        var withdraw_btn: String,
        var single_withdraw: String,
        var per_day_withdraw: String,
        var withdraw_verify_type: String,
        var auditing_num: String,
        var can_withdraw_amount: String,
        var withdraw_msg: String,
        var minimum_withdraw_amount: String
    )
}
