/*
 * Holds a two-level tree of waste categories and their prices. The outer list holds top-level
 * entries, and each entry carries its children. Every field is a string except the child's integer
 * price_type, so callers must parse amounts themselves. Only the entries and their children are
 * Serializable.
 */
package com.lanlatro.httplib.model

import java.io.Serializable

class WasteTypeAndPriceResponse(
    var list: MutableList<ListBean>
) {
    class ListBean(
        var id: String,
        var parent_id: String,
        var parent_name: String,
        var name: String,
        var level: String,
        var guidance_price: String,
        var sorting_default_price: String,
        var icon: String,
        var item_description: String,
        var created_at: String,
        var children: MutableList<ChildrenBean>
    ) : Serializable {
        /**
         * A child repeats its parent's fields, adds min_price, max_price and price_type, and nests
         * no further.
         */
        class ChildrenBean(
            var id: String,
            var parent_id: String,
            var parent_name: String,
            var name: String,
            var level: String,
            var guidance_price: String,
            var sorting_default_price: String,
            var icon: String,
            var item_description: String,
            var created_at: String,
            var max_price: String,
            var min_price: String,
            var price_type: Int
        ) : Serializable
    }
}
