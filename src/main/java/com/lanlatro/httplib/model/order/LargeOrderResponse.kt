/*
 * Holds one page of an order list: a page count, a string flag and the entries, each a flat
 * summary of one order.
 */
package com.lanlatro.httplib.model.order

class LargeOrderResponse (
    var totalPage: Int,
    var is_open: String,
    var list: List<ListBean>
){
    /**
     * A separate type from LargeDetailResponse.ListBean despite the same simple name; here every
     * field is non-null and there is no nested address.
     */
    class ListBean(
        var id: String,
        var icon: String,
        var serial: String,
        var item_count: String,
        var item_label: String,
        var appointment_date: String,
        var appointment_start_time: String,
        var appointment_end_time: String,
        var total_amount: String,
        var diff_amount: String,
        var actual_amount: String,
        var status: String,
        var time_label: String,
        var is_overtime: String,
        var status_label: String,
        var cancle_reason: String,
        var charge_type: String,
        var recycling_user_name: String,
        var recycling_user_phone :String
    )
}
