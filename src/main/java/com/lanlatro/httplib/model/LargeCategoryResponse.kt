/*
 * Holds a response made of an optional address, a list of days with optional time slots, optional
 * per-floor fees, a start weight, a charge type and an item list. The days, slots and items keep
 * mutable is_selected flags that default to false. Items also keep three counters that default to
 * 0.
 */
package com.lanlatro.httplib.model

import java.io.Serializable

data class LargeCategoryResponse(var address: AddressBean?, var days: List<DayBean>, @JvmField var startWeight: String
                                 , var chargeType: String, var storeyFee: List<FloorBean>?
                                 , var itemList: List<ItemListBean?>) {
    class AddressBean(var id: String, var customer_id: String, var block_id: String, var address: String, var floor: String, var defaults: String
                      , var created_at: String, var updated_at: String, var name: String, var gender: String, var phone: String, var zone_name: String, var delete_time: String, var code: String)

    /**
     * time is nullable, so a day may arrive without any slots.
     */
    class DayBean(var day: String, var week: String, var label: String, var is_selected: Boolean = false, var time: List<TimeBean>?) {
        class TimeBean(var id: String, var start_time: String, var end_time: String, var is_working: String, var is_selected: Boolean = false)
    }

    class FloorBean(var label: String, var storey: String, var storey_fee: String, var is_have_elevator: String, var price: String, var is_free_order: String)

    /**
     * This is the only nested class that is Serializable.
     */
    class ItemListBean(var id: String, var area_id: String, var parent_id: String, var parent_name: String, var name: String, var level: String, var guidance_price: String, var sorting_price: String, var icon: String, var station_id: String
                       , var item_description: String, var recycling_process: String, var status: String, var created_at: String, var updated_at: String,var type:String,var weight:String
                       ,@JvmField var is_selected: Boolean = false,var number: Int = 0,var floor_num: Int = 0,var appoint_num: Int = 0) : Serializable{
        // 列表适配器以 set_selected() 形式调用
        fun set_selected(selected: Boolean) {
            // This is a plain field write and triggers no other update.
            is_selected = selected
        }
    }

    // 页面以 getStartWeight() 形式调用
    fun getStartWeight() = startWeight
}
