/*
 * Loads the city list by running MapCityRepository.getCity inside initiateRequest with the shared
 * loadState. The repository writes the result into cityData, which callers observe.
 */
package com.lib.jiabao.view.main.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.GetCityResponse
import com.lanlatro.httplib.utils.initiateRequest
import com.lanlatro.httplib.viewmodel.BaseViewModel
import com.allavik.sort.app.ui.mine.repository.MapCityRepository

class MapCityViewModel : BaseViewModel<MapCityRepository>() {

    var cityData = MutableLiveData<List<GetCityResponse>>()

    fun getCity() {
        initiateRequest(this, {
            mRepository.getCity(cityData)
        }, loadState)
    }
}
