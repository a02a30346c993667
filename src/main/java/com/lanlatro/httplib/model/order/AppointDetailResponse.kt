/*
 * Models an appointment's details as one top-level record that carries a nested list of ListBean
 * line items. Every value is a mutable String except the image list and the item list, so callers
 * must do any numeric or flag handling.
 */
package com.lanlatro.httplib.model.order

/**
 * This is a plain class rather than a data class, so no equals, hashCode or copy are generated,
 * and every parameter must be supplied because none has a default.
 */
class AppointDetailResponse(
    var id: String,
    var income: String,
    var serial: String,
    var address: String,
    var contact: String,
    var telephone: String,
    var recycling_name: String,
    var recycling_phone: String,
    var image: List<String>,
    var is_elevator: String,
    var status: String,
    var comment: String,
    var remarks: String,
    var is_overtime: String,
    var time: String,
    var visiting_period: String,
    var block: String,
    var pay_time: String,
    var updated_at: String,
    var receive_time: String,
    var arrive_time: String,
    var created_at: String,
    var cancel_reason: String,
    var list: List<ListBean>
){
    /**
     * Each item also keeps its prices, weights and amounts as strings.
     */
    class ListBean(
        var block_id: String,
        var first_id: String,
        var first_name: String,
        var second_name: String,
        var second_id: String,
        var price: String,
        var weight: String,
        var charge_type: String,
        var serial: String,
        var icon: String,
        var min_weight: String,
        var max_weight: String,
        var min_amount: String,
        var max_amount: String,
        var num: String,
        var min_price: String,
        var max_price: String,
        var amount: String,
        var price_type: String
    )
}
