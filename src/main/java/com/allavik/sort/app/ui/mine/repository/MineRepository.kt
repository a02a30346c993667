/*
 * Issues requests through the inherited apiService and passes each result to a LiveData that the
 * caller supplies. Every method follows the same path: build an empty LinkedHashMap of parameters,
 * await the suspending api call, then hand the response to dataConvert along with the shared
 * loadState and the caller's liveData. All eight methods are suspend functions, so they must be
 * called from a coroutine. Concurrent calls all report through the one loadState.
 */
package com.allavik.sort.app.ui.mine.repository

import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.GrowUpResponse
import com.lanlatro.httplib.model.MIdleResponse
import com.lanlatro.httplib.model.MessageNumResponse
import com.lanlatro.httplib.model.MyGreenResponse
import com.lanlatro.httplib.model.ServiceAreaResponse
import com.lanlatro.httplib.model.SignInResponse
import com.lanlatro.httplib.model.TokenResponse
import com.lanlatro.httplib.model.VipUserInfoResponse
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.dataConvert

/**
 * The caller supplies loadState and this class shares it rather than creating its own, so whoever
 * holds it sees the state reported by every request made here.
 */
class MineRepository(val loadState: MutableLiveData<State>) : BaseRepository() {

    suspend fun getMyGreenBin(liveData: MutableLiveData<MyGreenResponse>) {
        // The map stays empty, so this request carries no parameters. LinkedHashMap would keep any
        // added entries in insertion order.
        val param = LinkedHashMap<String, String>()
        val response = apiService.myGreenBin(param)
        response.dataConvert(loadState, liveData)
    }

    suspend fun getUnReadInfo(liveData: MutableLiveData<MessageNumResponse>) {
        val param = LinkedHashMap<String, String>()
        val response = apiService.getUnReadInfo(param)
        response.dataConvert(loadState, liveData)
    }

    suspend fun getUrl(liveData: MutableLiveData<TokenResponse>) {
        val param = LinkedHashMap<String, String>()
        val response = apiService.getUrl(param)
        response.dataConvert(loadState, liveData)
    }

    suspend fun queryServiceArea(liveData: MutableLiveData<ServiceAreaResponse>) {
        val param = LinkedHashMap<String, String>()
        val response = apiService.queryServiceArea(param)
        response.dataConvert(loadState, liveData)
    }

    suspend fun getMyIdle(liveData: MutableLiveData<MIdleResponse>) {
        val param = LinkedHashMap<String, String>()
        val response = apiService.getMyIdle(param)
        response.dataConvert(loadState, liveData)
    }

    suspend fun getGrowUpInfo(liveData: MutableLiveData<GrowUpResponse>) {
        val param = LinkedHashMap<String, String>()
        val response = apiService.getGrowUpInfo(param)
        response.dataConvert(loadState, liveData)
    }

    suspend fun submitSignIn(liveData: MutableLiveData<SignInResponse>) {
        val param = LinkedHashMap<String, String>()
        val response = apiService.submitSignIn(param)
        response.dataConvert(loadState, liveData)
    }

    suspend fun getVipInfo(liveData: MutableLiveData<VipUserInfoResponse>) {
        val param = LinkedHashMap<String, String>()
        val response = apiService.getVipInfo(param)
        response.dataConvert(loadState, liveData)
    }

}
