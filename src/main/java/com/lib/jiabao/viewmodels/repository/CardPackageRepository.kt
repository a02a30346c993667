/*
 * Each suspend method builds a string-keyed parameter map, calls the matching getApiService()
 * request and passes the result to dataConvert with the destination LiveData. Every call also
 * passes the same loadState given to the constructor, so one caller-owned LiveData collects state
 * for all requests of this repository.
 */
package com.lib.jiabao.viewmodels.repository

import androidx.lifecycle.MutableLiveData

import com.lanlatro.httplib.model.BindCardResponse
import com.lanlatro.httplib.model.CardResponse
import com.lanlatro.httplib.model.CouponHistoryResponse
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.dataConvert

class CardPackageRepository(private val loadState: MutableLiveData<State>) : BaseRepository() {
    //获取绑定会员卡
    suspend fun getBindCardInfo(liveData: MutableLiveData<CardResponse>) {
        // The map is left empty, so the bind-card query sends no parameters.
        val map = mutableMapOf<String, String>()
        dataConvert(getApiService().getBindCard(map), loadState, liveData)
    }

    //根据账号获取会员卡
    suspend fun getCardInfo(account: String, liveData: MutableLiveData<CardResponse>) {
        val map = mutableMapOf<String, String>()
        map["account"] = account
        dataConvert(getApiService().getCardInfo(map), loadState, liveData)
    }

    //绑定会员卡
    suspend fun setBindCard(
        account: String,
        phone: String,
        code: String,
        liveData: MutableLiveData<BindCardResponse>
    ) {
        val map = mutableMapOf<String, String>()
        map["phone"] = phone
        map["verify_code"] = code
        map["account"] = account
        // The three keys must match the names the request expects; the verify_code value comes
        // from the code argument.
        dataConvert(getApiService().setBindCard(map), loadState, liveData)
    }

    /**
     * 查询优惠券历史列表
     * @param page  页数
     * @param liveData  列表数据
     * @param totalData  总数
     */
    suspend fun couponHistoryList(
        page: String,
        liveData: MutableLiveData<CouponHistoryResponse>,
        totalData: MutableLiveData<String>
    ) {
        val map = mutableMapOf<String, String>()
        map["page"] = page
        // Page size is fixed at 10, so page "2" asks for the second block of ten.
        map["limit"] = 10.toString()
        // The extra totalData argument goes to dataConvert along with the list LiveData.
        dataConvert(getApiService().couponHistoryList(map), loadState, liveData, totalData)
    }

    //优惠券列表
    suspend fun couponList(
        page: String,
        type: String,
        liveData: MutableLiveData<CouponHistoryResponse>,
        totalData: MutableLiveData<String>
    ) {
        val map = mutableMapOf<String, String>()
        map["page"] = page
        map["limit"] = 10.toString()
        // The parameters match couponHistoryList plus the type value.
        map["type"] = type
        dataConvert(getApiService().couponList(map), loadState, liveData, totalData)
    }
}
