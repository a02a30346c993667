/*
 * Holds one page of goods entries along with the total page count and total item count.
 */
package com.lanlatro.httplib.model.aside

class AsideListResponse(var list: List<ListBean>, var totalPage: String, var total: String) {

    /**
     * Because this class is inner, each entry needs an enclosing response instance to be created
     * and keeps a reference to it.
     */
    inner class ListBean(
        var goods_id: String, var goods_no: String, var goods_name: String, var sale_price: String
        , var longitude: String, var latitude: String, var zone_name: String, var nickname: String
        , var avatar: String, var img: String, var distance: String, var distance_unit: String
    )
}
