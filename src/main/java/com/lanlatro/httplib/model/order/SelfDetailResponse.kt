/*
 * Holds one order's detail as mutable data: order-level strings in the constructor, plus orderList
 * with one entry per item line.
 */
package com.lanlatro.httplib.model.order

class SelfDetailResponse(var actualAmount: String, var actualWeight: String, var block: String, var address: String, var createdAt: String,
                         var updatedAt: String, var customerName: String, var customerPhone: String, var recyclingName: String,
                         var recyclingPhone: String, var serial: String, var status: String, var paySerial: String, var orderList: MutableList<ListBean>) {
    /**
     * Every value here is a String, price and weight included. charge_type keeps snake case beside
     * camelCase fields.
     */
    class ListBean(var secondName: String, var price: String, var weight: String, var amount: String, var serial: String, var content: String, var icon: String, var charge_type: String, var num: String)
}
