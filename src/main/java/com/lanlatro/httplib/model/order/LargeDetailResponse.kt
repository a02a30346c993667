/*
 * Holds one order's full detail as mutable properties with no behaviour: the order's own fields, a
 * nested address and a list of line items. Amounts, counts and flags stay strings, so callers must
 * convert them before doing arithmetic or comparisons.
 */
package com.lanlatro.httplib.model.order

/**
 * No property has a default, so all must be supplied; only the five time fields typed String? may
 * be null.
 */
class LargeDetailResponse (
    var id: String,
    var serial: String,
    var recycling_user_name: String,
    var recycling_user_phone: String,
    var address_id: String,
    var address: AddressBean,
    var block_id: String,
    var appointment_date: String,
    var appointment_start_time: String,
    var appointment_end_time: String,
    var image: String,
    var item_count: String,
    var is_have_elevator: String,
    var storey: String,
    var storey_fee_label: String,
    var remarks: String,
    var status: String,
    var actual_amount: String,
    var diff_amount: String,
    var diff_time: String?,
    var refund_flow: String,
    var cancle_reason: String,
    var confirm_type: String,
    var created_at: String,
    var updated_at: String?,
    var pay_time: String?,
    var receive_time: String?,
    var arrive_time: String?,
    var time_label: String,
    var is_overtime: String,
    var total_amount: String,
    var storey_fee: String,
    var charge_type: String,
    var order_detail: List<ListBean>
){
    class AddressBean(
        var address: String,
        var zone_name: String,
        var floor: String,
        var name: String,
        var phone: String
    )

    /**
     * Per-item entries; num, price and item_amount are unparsed strings.
     */
    class ListBean(
        var icon: String,
        var item_name: String,
        var num: String,
        var price: String,
        var item_amount: String
    )
}
