/*
 * Holds a list of recycle order records as plain mutable data with no logic of its own. Every
 * record field is a String except created_at, which is a Long.
 */
package com.lanlatro.httplib.model.order

class RecycleResponse(var list: MutableList<ListBean>) {
    /**
     * Nested, so it is referred to as RecycleResponse.ListBean and stays distinct from the other
     * order responses' ListBean types.
     */
    class ListBean(
        var id: String,
        var customer_id: String,
        var recycling_id: String,
        var serial: String,
        var customer_read_at: String,
        var recycling_read_at: String,
        var status: String,
        var created_at: Long,
        var updated_at: String,
        var icon: String,
        var actual_amount: String,
        var recycling_name: String,
        var recycling_phone: String,
        var station_name: String,
        var station_address: String,
        var round: String,
        var charge_type: String,
        var second_name: String,
        var block_name: String,
        var address: String
    )
}
