/*
 * Holds a list of address records whose fields are all Strings except a selection flag; ListBean
 * implements Serializable too, since serializing the response also writes each list element.
 */
package com.lanlatro.httplib.model.address

import java.io.Serializable

class AddressResponse(var list: List<ListBean>): Serializable {

    /**
     * is_selected alone has a default, so callers may omit it and it then starts false.
     */
    class ListBean(var id: String,
                   var block_id: String,
                   var defaults: String,
                   var phone: String,
                   var name: String,
                   var gender: String,
                   var zone_name: String,
                   var address: String,
                   var floor: String,
                   var province: String,
                   var city: String,
                   var district: String,
                   var street: String,
                   var community: String,
                   var block_name: String,
                   var longitude: String,
                   var latitude: String,
                   var code: String,
                   var is_selected: Boolean = false
                   ): Serializable
}
