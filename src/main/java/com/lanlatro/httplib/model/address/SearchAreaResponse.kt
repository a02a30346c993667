/*
 * Carries a total page count with a list of area records.
 */
package com.lanlatro.httplib.model.address

data class SearchAreaResponse(
        val totalPage: Int,
        val list: List<ListBean>) {

    /**
     * isSelected is a mutable constructor property, so changing it alters equals and hashCode.
     */
    data class ListBean(
            val id: String,
            val block_id: String,
            val province: String,
            val city: String,
            val district: String,
            val street: String,
            val community: String,
            val block: String,
            var isSelected: Boolean = false
    )
}
