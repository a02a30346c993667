/*
 * Four request methods each run one repository call through initiateRequest, which also receives
 * loadState, and hand the repository the LiveData field for that call's result. The view observes
 * these fields rather than reading return values, and no call depends on another having run first.
 */
package com.lib.jiabao.view.login.viewmodel

import androidx.lifecycle.MutableLiveData

import com.lanlatro.httplib.model.ServiceAreaResponse
import com.lanlatro.httplib.model.address.SearchAreaResponse
import com.lanlatro.httplib.utils.initiateRequest
import com.lanlatro.httplib.viewmodel.BaseViewModel
import com.lib.jiabao.view.login.repository.BindAreaRepository

class BindAreaViewModel : BaseViewModel<BindAreaRepository>() {

    val mAreaData = MutableLiveData<SearchAreaResponse>()
    /**
     * Typed as Any, so observers of bindBlock get an untyped result.
     */
    val mData = MutableLiveData<Any>()
    val serviceData = MutableLiveData<List<ServiceAreaResponse>>()
    val queryData = MutableLiveData<ServiceAreaResponse>()

    fun searchBlock(address: String, province: String, city: String, district: String) {
        initiateRequest({
            mRepository.searchBlock(address, province, city, district, mAreaData)
        }, loadState)
    }

    fun bindBlock(block_id: String) {
        // The repository takes a request-body map, so the single id is sent under the key
        // block_id.
        val map = mutableMapOf("block_id" to block_id)
        initiateRequest({
            mRepository.bindBlock(map, mData)
        }, loadState)
    }

    fun getServiceArea() {
        initiateRequest({
            mRepository.getServiceArea(serviceData)
        }, loadState)
    }

    fun queryServiceArea() {
        initiateRequest({
            mRepository.queryServiceArea(queryData)
        }, loadState)
    }
}
