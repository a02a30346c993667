/*
 * Sends the area requests (searching blocks, binding a block, listing and querying service areas)
 * through the inherited apiService. Each call passes its response to dataConvert together with the
 * loadState shared by this repository and a LiveData that the caller supplies for that call. The
 * calls share no other state and need no set order.
 */
package com.lib.jiabao.view.login.repository

import androidx.lifecycle.MutableLiveData

import com.lanlatro.httplib.model.ServiceAreaResponse
import com.lanlatro.httplib.model.address.SearchAreaResponse
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.dataConvert

class BindAreaRepository(val loadState: MutableLiveData<State>) : BaseRepository() {

    suspend fun searchBlock(
        address: String,
        province: String,
        city: String,
        district: String,
        liveData: MutableLiveData<SearchAreaResponse>
    ) {

        // The block search text and the three region names go out as given, and the paging values
        // are fixed, so this call always asks for page 1.
        val map: LinkedHashMap<String, String> = linkedMapOf()
        map["block"] = address
        map["province"] = province
        map["city"] = city
        map["district"] = district
        map["page_num"] = "10"
        map["page"] = "1"

        apiService.searchBlock(map).dataConvert(
            loadState,
            liveData
        )
    }

    /**
     * The caller builds the options map, and it is forwarded unchanged.
     */
    suspend fun bindBlock(options: Map<String, String>, liveData: MutableLiveData<Any>) {

        apiService.bindBlock(options).dataConvert(
            loadState,
            liveData
        )
    }

    suspend fun getServiceArea(liveData: MutableLiveData<List<ServiceAreaResponse>>) {

        // An empty map is sent, so the request carries no parameters from here.
        val map: LinkedHashMap<String, String> = linkedMapOf()

        apiService.getServiceArea(map).dataConvert(
            loadState,
            liveData
        )
    }

    suspend fun queryServiceArea(liveData: MutableLiveData<ServiceAreaResponse>) {

        val map: LinkedHashMap<String, String> = linkedMapOf()

        apiService.queryServiceArea(map).dataConvert(
            loadState,
            liveData
        )
    }
}
