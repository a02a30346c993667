/*
 * Requests the city list through the inherited API service and hands the response, the
 * constructor's loadState and the caller's LiveData to dataConvert.
 */
package com.allavik.sort.app.ui.mine.repository

import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.GetCityResponse
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.dataConvert

/**
 * 城市列表
 */
class MapCityRepository(val loadState: MutableLiveData<State>): BaseRepository() {

    suspend fun getCity(
        liveData: MutableLiveData<List<GetCityResponse>>
    ){
        // The map is left empty, so the request carries no parameters.
        val dto = mutableMapOf<String, String>()

        val response = apiService.getCity(
            dto
        )

        // Fills liveData and reports through the same loadState.
        dataConvert(response, loadState, liveData)
    }

}
