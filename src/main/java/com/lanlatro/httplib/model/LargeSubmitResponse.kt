/*
 * Holds the fields of one submission response, with a nested address and a list of items, so the
 * whole object can be passed on through Java serialization.
 */
package com.lanlatro.httplib.model

import java.io.Serializable

/**
 * Java serialization of this object works only because both nested classes, and the runtime list
 * behind itemList, are serializable too.
 */
class LargeSubmitResponse(
    var charge_type: String,
    var address: AddressBean,
    var time_label: String,
    var time_id: String,
    var time_date: String,
    var total_money: String,
    var remarks: String,
    var is_have_elevator: String,
    var storey: String,
    var storey_fee: String,
    var storey_fee_label: String,
    var is_free_order: String,
    var images: String,
    var itemList: List<ItemBean>
) : Serializable {

    /**
     * Must stay Serializable, or writing the outer object fails on this field.
     */
    class AddressBean(
        var id: String,
        var address_info: String,
        var defaults: String,
        var user_info: String
    ) : Serializable

    /**
     * Must stay Serializable for the same reason as AddressBean.
     */
    class ItemBean(
        var id: String,
        var num: String,
        var unit_price: String,
        var goods_name: String,
        var icon: String,
        var money: String
    ) : Serializable

}
