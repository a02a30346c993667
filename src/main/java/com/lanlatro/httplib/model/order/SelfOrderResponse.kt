/*
 * Holds one page of order summaries: total_page as an Int, plus a list whose entries hold only
 * strings.
 */
package com.lanlatro.httplib.model.order

class SelfOrderResponse(var total_page: Int, var list: MutableList<ListBean>){
    class ListBean(var block: String,var createdAt: String, var actualAmount: String, var status: String, var categoryName: String,
                   var serial: String, var modifyStatus: String, var img: String, var charge_type: String, var num: String,var actualWeight: String)
}
