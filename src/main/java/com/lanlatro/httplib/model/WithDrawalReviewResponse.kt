/*
 * Holds one page of withdrawal history, grouped by month. Each ListBean names a month and lists
 * that month's records in detail, and totalPage arrives as a string.
 */
package com.lanlatro.httplib.model

class WithDrawalReviewResponse(
    var totalPage: String,
    var list: MutableList<ListBean>)
    {
    class ListBean(
        var month: String,
        var detail: MutableList<DetailBean>
    ) {
        class DetailBean(
            var id: String,
            var platform: String,
            var amount: String,
            var status: String,
            var created_at: String,
            var appeal_status: String,
            var reject_reason: String,
        )
    }


}
