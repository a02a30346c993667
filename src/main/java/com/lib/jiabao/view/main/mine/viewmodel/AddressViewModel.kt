/*
 * Runs the address-book requests: listing, deleting, adding or editing, and looking up a
 * coordinate. Each method hands a repository call to initiateRequest with the shared loadState and
 * passes the LiveData that receives that call's result.
 */
package com.lib.jiabao.view.main.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.QueryBlockResponse
import com.lanlatro.httplib.model.address.AddressResponse
import com.lanlatro.httplib.utils.initiateRequest
import com.lanlatro.httplib.viewmodel.BaseViewModel
import com.allavik.sort.app.ui.mine.repository.AddressRepository

class AddressViewModel : BaseViewModel<AddressRepository>() {

    var data: MutableLiveData<AddressResponse> = MutableLiveData()

    /**
     * Typed as Any, like editData, so observers get no specific result type.
     */
    var deleteData: MutableLiveData<Any> = MutableLiveData()

    var editData: MutableLiveData<Any> = MutableLiveData()

    var queryData: MutableLiveData<QueryBlockResponse> = MutableLiveData()

//    获取地址列表
    fun addressList() {
        initiateRequest(block = { mRepository.addressList(data) },state = loadState)
    }

//    删除地址
    fun deleteAddress(id:String) {
        initiateRequest(block = { mRepository.deleteAddress(id,deleteData) },state = loadState)
    }

//    增加编辑地址
    fun editAddress(id:String,longitude:String,latitude:String,name:String,gender:String,phone:String,address:String,floor:String,zone_name:String,defaults:String) {
        // Arguments reach the repository in parameter order, all as strings, coordinates included.
        initiateRequest(block = { mRepository.editAddress(id,longitude,latitude,name,gender,phone,address,floor,zone_name,defaults,editData) },state = loadState)
    }

    fun queryAddress(longitude:String, latitude:String) {
        // Results go to queryData, kept apart from the list in data.
        initiateRequest(block = { mRepository.queryAddress(longitude,latitude,queryData) },state = loadState)
    }
}
