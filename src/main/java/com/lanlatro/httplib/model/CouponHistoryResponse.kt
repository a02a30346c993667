/*
 * Coupon history payload holding one ListBean per voucher record.
 */
package com.lanlatro.httplib.model

class CouponHistoryResponse(var list:List<ListBean>)
{
    /**
     * Property names are snake_case, so they match the keys without annotations. Every value,
     * amounts and times included, is a String.
     */
    class ListBean(var id:String,
                   var voucher_id:String,
                   var use_status:String,
                   var check_status:String,
                   var check_code:String,
                   var name:String,
                   var type:String,
                   var amount:String,
                   var rule_content:String,
                   var expired_time:String,
                   var district:String)
}
