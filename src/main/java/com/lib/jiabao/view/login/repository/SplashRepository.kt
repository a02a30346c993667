/*
 * Fetches launch-page data through apiService and passes the response, with the shared loadState,
 * to dataConvert for the caller's LiveData.
 */
package com.lib.jiabao.view.login.repository

import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.splash.SplashResponse
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.dataConvert
import java.util.TreeMap

/**
 * @Description: 获取启动页接口类
 */
class SplashRepository(
    val loadState: MutableLiveData<State>
) :
    BaseRepository() {

    /**
     * 获取启动页
     */
    suspend fun advertInfo(liveData: MutableLiveData<SplashResponse>) {
        // The TreeMap would keep keys sorted, but no fields are added before the request.
        val map = TreeMap<String, String>()

        val responseData = apiService.advertInfo(map)
        dataConvert(responseData, loadState, liveData)
    }

}
