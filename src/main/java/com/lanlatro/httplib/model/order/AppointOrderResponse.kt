/*
 * Holds one page of appointment orders: the page count, plus entries that each carry status, visit
 * slot, income and their own item lists. Every field is a mutable String except the page count and
 * the two lists, so numbers and flags arrive as text.
 */
package com.lanlatro.httplib.model.order

/**
 * 预约上门
 */
class AppointOrderResponse(

    var totalPage: Int,
    var list: MutableList<ListBean>

) {
    /**
     * One order entry; its detail list holds that order's items.
     */
    class ListBean(

        var id: String,
        var recycling_id: String,
        var recycling_user_name: String,
        var recycling_user_phone: String,
        var serial: String,
        var status: String,
        var cancel_reason: String,

        var visiting_day: String,
        var visiting_period: String,
        var status_label: String,
        var time_label: String,
        var is_overtime: String,
        var finished_time: String,
        var income: String,
        var detail: MutableList<DetailBean>

    ) {
        /**
         * One item line; weight, amount and num are text and need parsing before arithmetic.
         */
        class DetailBean(

            var serial: String,
            var icon: String,
            var first_id: String,
            var charge_type: String,
            var first_name: String,
            var updated_at: String,
            var second_name: String,
            var weight: String,
            var amount: String,
            var num: String,
            var min_weight: String,
            var max_weight: String
        )
    }


}
