/*
 * Holds one appointment category with its price bounds and a list of weight ranges; the category
 * and each range carry an is_selected flag that starts false.
 */
package com.lanlatro.httplib.model

/**
 * Equality and hashCode cover every constructor property, including is_selected and range, so
 * toggling a selection changes how instances compare.
 */
data class AppointCategoryResponse(var id:String, var name:String, var icon:String, var area_id:String,
                                    var price:String, var max_price:String?, var min_price:String?, var charge_type:String,
                                    var price_type: String, var first_id: String, var is_selected: Boolean=false, val range: List<ItemBean>) {
    data class ItemBean(val id: String, val label: String, val min_weight: String, val max_weight: String, val num: String,
                        var is_selected: Boolean = false)
}
