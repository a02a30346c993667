/*
 * Address calls for the mine screens. Each method packs its arguments into an ordered string map
 * and calls the matching apiService request. It then hands the reply to dataConvert along with the
 * shared loadState, and dataConvert fills the caller's LiveData. All methods suspend, so they must
 * run inside a coroutine.
 */
package com.allavik.sort.app.ui.mine.repository

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.QueryBlockResponse
import com.lanlatro.httplib.model.address.AddressResponse
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.dataConvert

/**
 * 地址管理：列表、删除、新增或编辑、查询坐标是否在服务区域内
 */
class AddressRepository(val loadState: MutableLiveData<State>) : BaseRepository() {

    //地址列表
    suspend fun addressList(liveData: MutableLiveData<AddressResponse>) {
        // The list request carries no parameters, but an empty map is still passed.
        val param = LinkedHashMap<String, String>()
        apiService.addressList(param).dataConvert(loadState, liveData)
    }

    //删除地址
    suspend fun deleteAddress(id: String, liveData: MutableLiveData<Any>) {
        val param = LinkedHashMap<String, String>()
        param["id"] = id
        apiService.deleteAddress(param).dataConvert(loadState, liveData)
    }

    //新增（id 为空）或编辑地址
    suspend fun editAddress(
        id: String, longitude: String, latitude: String, name: String, gender: String, phone: String,
        address: String, floor: String, zone_name: String, defaults: String, liveData: MutableLiveData<Any>
    ) {
        val param = LinkedHashMap<String, String>()
        // An empty id leaves the key out entirely; that is how a new address is told apart from an
        // edit of an existing one.
        if (!TextUtils.isEmpty(id)) {
            param["id"] = id
        }
        // All other fields are sent even when they are empty, and LinkedHashMap keeps them in
        // insertion order.
        param["longitude"] = longitude
        param["latitude"] = latitude
        param["name"] = name
        param["gender"] = gender
        param["phone"] = phone
        param["address"] = address
        param["floor"] = floor
        param["zone_name"] = zone_name
        param["defaults"] = defaults
        apiService.editAddress(param).dataConvert(loadState, liveData)
    }

    //查询地址是否在服务区域内
    suspend fun queryAddress(longitude: String, latitude: String, liveData: MutableLiveData<QueryBlockResponse>) {
        // The coordinates are sent as the caller's strings, with no parsing or range check here.
        val param = LinkedHashMap<String, String>()
        param["longitude"] = longitude
        param["latitude"] = latitude
        apiService.queryAddress(param).dataConvert(loadState, liveData)
    }
}
