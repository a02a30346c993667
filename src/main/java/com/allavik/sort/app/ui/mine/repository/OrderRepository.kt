/*
 * Fetches order lists, order details, cancellations, the green-account summary and the
 * cancel-reason list from apiService. Each method builds an insertion-ordered string map of
 * request parameters and passes it to the matching apiService call. The response then goes to
 * dataConvert along with the shared loadState and a LiveData supplied by the caller. All methods
 * are suspend functions, so they must be called from a coroutine.
 */
package com.allavik.sort.app.ui.mine.repository

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.lanlatro.httplib.model.MyGreenResponse
import com.lanlatro.httplib.model.ReasonItemResponse
import com.lanlatro.httplib.model.order.AppointDetailResponse
import com.lanlatro.httplib.model.order.AppointOrderResponse
import com.lanlatro.httplib.model.order.LargeDetailResponse
import com.lanlatro.httplib.model.order.LargeOrderResponse
import com.lanlatro.httplib.model.order.RecycleResponse
import com.lanlatro.httplib.model.order.SelfDetailResponse
import com.lanlatro.httplib.model.order.SelfOrderResponse
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.dataConvert
import com.lanlatro.httplib.utils.HAccountManager
import com.lanlatro.httplib.utils.State

/**
 * Every dataConvert call receives this same loadState, so an observer of it sees the state of
 * every request made through this instance, not just one.
 */
class OrderRepository(val loadState: MutableLiveData<State>) : BaseRepository(){

    /**
     * The account id is read once, when the repository is built, so it is not refreshed if the
     * account changes afterwards.
     */
    val id = HAccountManager.sharedInstance().id.toString()

    /**
     * 回收记录
     */
    suspend fun recycleList(
        page : String,
        liveData: MutableLiveData<RecycleResponse>,
        extraData: MutableLiveData<String>
    ){
        // A LinkedHashMap keeps the parameters in the order they are inserted.
        val hashMap = LinkedHashMap<String, String>()
        hashMap["page"] = page
        val response = apiService.recycleList(hashMap)
        // recycleList is the only method that hands a third LiveData, extraData, to dataConvert
        // alongside the main result.
        response.dataConvert(loadState, liveData, extraData)
    }

    /**
     * 定投清运订单
     */
    suspend fun appointList(
        page : String,
        status : String,
        liveData: MutableLiveData<AppointOrderResponse>
    ){
        val hashMap = LinkedHashMap<String, String>()
        hashMap["page"] = page
        hashMap["status"] = status
        // Page size is fixed at "10" here and in largeRecycleList. recycleList and
        // selfRecyclerList send no limit key.
        hashMap["limit"] = "10"
        val response = apiService.appointList(hashMap)
        response.dataConvert(loadState, liveData)
    }

    /**
     * 自行预约订单
     */
    suspend fun selfRecyclerList(
        page : String,
        status : String,
        liveData: MutableLiveData<SelfOrderResponse>
    ){
        val hashMap = LinkedHashMap<String, String>()
        hashMap["page"] = page
        hashMap["status"] = status
        // customerId is taken from id, the value captured at construction, rather than from any
        // argument. This is the only request that sends it.
        hashMap["customerId"] = id
        val response = apiService.selfRecycleList(hashMap)
        response.dataConvert(loadState, liveData)
    }

    /**
     * 大件回收订单
     */
    suspend fun largeRecycleList(
        page : String,
        status : String,
        liveData: MutableLiveData<LargeOrderResponse>
    ){
        val hashMap = LinkedHashMap<String, String>()
        hashMap["page"] = page
        hashMap["status"] = status
        hashMap["limit"] = "10"
        // This takes the same page/status/limit parameters as appointList but sends them to a
        // different endpoint with a different response type.
        val response = apiService.largeRecycleList(hashMap)
        response.dataConvert(loadState, liveData)
    }

    /**
     * 自行预约信息
     */
    suspend fun getSelfDetail(
        serial : String,
        liveData: MutableLiveData<SelfDetailResponse>
    ){
        val hashMap = LinkedHashMap<String, String>()
        hashMap["serial"] = serial
        val response = apiService.getSelfDetail(hashMap)
        response.dataConvert(loadState, liveData)
    }

    /**
     * 自行预约取消
     */
    suspend fun cancelSelfRecycling(
        serial : String,
        liveData: MutableLiveData<Any>
    ){
        val hashMap = LinkedHashMap<String, String>()
        hashMap["serial"] = serial
        val response = apiService.cancelSelfRecycling(hashMap)
        // A cancel call observes through MutableLiveData<Any>, so observers can react to
        // completion without a typed body.
        response.dataConvert(loadState, liveData)
    }

    /**
     * 大件回收详情接口
     */
    suspend fun getLargeDetail(
        order_id : String,
        liveData: MutableLiveData<LargeDetailResponse>
    ){
        val hashMap = LinkedHashMap<String, String>()
        hashMap["order_id"] = order_id
        val response = apiService.getLargeDetail(hashMap)
        response.dataConvert(loadState, liveData)
    }

    /**
     * 大件回收取消
     */
    suspend fun cancelLargeRecycling(
        order_id : String,
        reason_id : String,
        cancel_other_reason : String,
        liveData: MutableLiveData<Any>
    ){
        val hashMap = LinkedHashMap<String, String>()
        hashMap["order_id"] = order_id
        hashMap["reason_id"] = reason_id
        // TextUtils.isEmpty is true for both null and "", so an empty reason leaves the key out
        // entirely instead of sending it blank. reason_id is always sent, even when empty.
        if (!TextUtils.isEmpty(cancel_other_reason)) {
            hashMap["cancel_other_reason"] = cancel_other_reason
        }
        val response = apiService.cancelLargeRecycling(hashMap)
        response.dataConvert(loadState, liveData)
    }


    /**
     * 我的绿色账户
     */
    suspend fun getMyGreenBin(
        liveData: MutableLiveData<MyGreenResponse>
    ){
        val hashMap = LinkedHashMap<String, String>()
        // The map stays empty because myGreenBin takes a parameter map but this request needs no
        // fields.
        val response = apiService.myGreenBin(hashMap)
        response.dataConvert(loadState, liveData)
    }

    /**
     * 定投清运详情
     */
    suspend fun appointDetail(
        serial : String,
        liveData: MutableLiveData<AppointDetailResponse>
    ){
        val hashMap = LinkedHashMap<String, String>()
        hashMap["serial"] = serial
        val response = apiService.appointDetail(hashMap)
        response.dataConvert(loadState, liveData)
    }

    /**
     * 定投清运取消
     */
    suspend fun appointCancel(
        serial : String,
        reason_id : String,
        cancel_other_reason : String,
        liveData: MutableLiveData<Any>
    ){
        val hashMap = LinkedHashMap<String, String>()
        hashMap["serial"] = serial
        hashMap["reason_id"] = reason_id
        // This is the same optional-reason rule as in cancelLargeRecycling: cancel_other_reason is
        // added only when it has text. The order key here is serial rather than order_id.
        if (!TextUtils.isEmpty(cancel_other_reason)) {
            hashMap["cancel_other_reason"] = cancel_other_reason
        }

        val response = apiService.appointCancel(hashMap)
        response.dataConvert(loadState, liveData)
    }

    /**
     * 取消原因列表
     */
    suspend fun cancelReasonList(
        liveData: MutableLiveData<List<ReasonItemResponse>>
    ){
        val hashMap = LinkedHashMap<String, String>()
        // Like getMyGreenBin, this sends an empty map. Its result is a plain list of
        // ReasonItemResponse, which fits the reason_id values sent by the two cancel methods.
        val response = apiService.cancelReasonList(hashMap)
        response.dataConvert(loadState, liveData)
    }
}
