package com.lanlatro.httplib.model

/**
 * Field names match the JSON keys directly, so renaming a property breaks parsing unless a
 * SerializedName is added.
 */
class SiteListResponse(
    var list:List<ListBean>
){
    /**
     * Only is_selected has a default and is never sent by the server; opening_am and opening_pm
     * are nullable.
     */
    class ListBean (
        var block:String,
        var name:String,
        var phone:String,
        var province:String,
        var city:String,
        var district:String,
        var street:String,
        var address:String,
        var longitude:String,
        var latitude:String,
        var distance:String,
        var address_detail:String,
        var is_opening:String,
        var opening_am:String?,
        var opening_pm:String?,
        var walking_time:String,
        var working_day : List<String>,
        var is_selected: Boolean = false//是否选中
        )
}
