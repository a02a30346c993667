/*
 * Holds a list of named, dated groups, each with its own list of time slots.
 */
package com.lanlatro.httplib.model

data class AppointTimeResponse(var list: List<ListBean>) {
    /**
     * time is nullable, so check it before iterating the slots.
     */
    data class ListBean(var name: String, var date: String, var time: List<ChildListBean>?) {
        /**
         * selected is mutable and starts false unless a value is passed in.
         */
        data class ChildListBean(var id: String,
                                 var weekday: String,
                                 var start_time: String,
                                 var end_time: String,
                                 var selected: Boolean = false)
    }
}
