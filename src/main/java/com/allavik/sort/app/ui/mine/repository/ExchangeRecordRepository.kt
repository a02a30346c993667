/*
 * Fetches two paged record lists through the API service inherited from BaseRepository and passes
 * each response to dataConvert along with the caller's LiveData. Both methods build the same
 * page/limit request map and differ only in the endpoint and target LiveData. The loadState given
 * to the constructor is shared by both calls. Both are suspend functions and need a coroutine.
 */
package com.allavik.sort.app.ui.mine.repository

import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.ExchangeRecordResponse
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.dataConvert

class ExchangeRecordRepository(val loadState: MutableLiveData<State>): BaseRepository(){

    //兑换记录列表
    suspend fun exchangeList (
        page:String,
        limit:String,
        exchangeRecordList: MutableLiveData<ExchangeRecordResponse>,
    ) {
        // Page and limit are forwarded as strings, unchecked.
        val dto = mutableMapOf<String, String>()
        dto["page"] = page
        dto["limit"] = limit

        val response = apiService.exchangeList(
            dto
        )

        dataConvert(response, loadState, exchangeRecordList)
    }

    //积分明细列表
    suspend fun onLineList (
        page:String,
        limit:String,
        integralRecordList: MutableLiveData<ExchangeRecordResponse>,
    ) {
        val dto = mutableMapOf<String, String>()
        dto["page"] = page
        dto["limit"] = limit

        val response = apiService.onLineList(
            dto
        )

        dataConvert(response, loadState, integralRecordList)
    }
}
