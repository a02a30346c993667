/*
 * Looks up nearby sites for given coordinates: each method puts its string arguments into a
 * parameter map, calls the matching apiService endpoint, and passes the result to dataConvert
 * along with the shared loadState and the caller's liveData.
 */
package com.lib.jiabao.view.main.home.repository

import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.SiteListResponse
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.dataConvert

/**
 * Both queries report progress through this one loadState.
 */
class SiteMapRepository(val loadState: MutableLiveData<State>) : BaseRepository() {

    //查询指定坐标附近的回收点
    suspend fun getRecyclingPoint(
        longitude:String,
        latitude:String,
        target_longitude:String,
        target_latitude:String,
        block:String,
        liveData: MutableLiveData<SiteListResponse>
    ) {
        // Map keys are the request field names, so renaming one changes what the endpoint
        // receives.
        val params = mutableMapOf<String,String>()
        params["longitude"] = longitude
        params["latitude"] = latitude
        params["target_longitude"] = target_longitude
        params["target_latitude"] = target_latitude
        params["block"] = block

        apiService.getRecyclingPoint(params).dataConvert(loadState, liveData)
    }

    //查询指定坐标附近的商城点
    suspend fun getMallPoint(
        longitude:String,
        latitude:String,
        liveData: MutableLiveData<SiteListResponse>
    ) {
        val params = mutableMapOf<String,String>()
        params["longitude"] = longitude
        params["latitude"] = latitude

        // Only the caller's own position is sent here.
        apiService.getMallPoint(params).dataConvert(loadState, liveData)
    }

}
