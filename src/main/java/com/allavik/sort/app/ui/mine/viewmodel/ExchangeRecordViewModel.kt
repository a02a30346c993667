/*
 * View model for exchange records that starts two paged requests, the exchange list and the online
 * list, through initiateRequest, reporting progress through loadState.
 */
package com.allavik.sort.app.ui.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.ExchangeRecordResponse
import com.lanlatro.httplib.utils.initiateRequest
import com.lanlatro.httplib.viewmodel.BaseViewModel
import com.allavik.sort.app.ui.mine.repository.ExchangeRecordRepository

/**
 * 兑换记录
 */

class ExchangeRecordViewModel : BaseViewModel<ExchangeRecordRepository>() {
    /**
     * Both requests pass this same LiveData to the repository, so one observer serves either list.
     */
    var data = MutableLiveData<ExchangeRecordResponse>()
    fun exchangeList(page: String, limit: String) =
        initiateRequest(
            { mRepository.exchangeList(page, limit,data) },
            loadState
        )

    fun onLineList(page: String, limit: String) =
        initiateRequest(
            { mRepository.onLineList(page, limit,data) },
            loadState
        )
}
