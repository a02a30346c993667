/*
 * Wraps the home screen's network calls: each suspend method builds a string map of request
 * parameters, calls the matching method on getApiService(), and passes the response to dataConvert
 * with the shared loadState and the caller's LiveData. The methods are independent and can be
 * called in any order; callers must invoke them from a coroutine.
 */
package com.lib.jiabao.viewmodels.repository

import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.AreaResponse
import com.lanlatro.httplib.model.GoodsBannerResponse
import com.lanlatro.httplib.model.GoodsUrlResponse
import com.lanlatro.httplib.model.HomeGoodsResponse
import com.lanlatro.httplib.model.HomeResponse
import com.lanlatro.httplib.model.ServiceAreaResponse
import com.lanlatro.httplib.model.TagMessageResponse
import com.lanlatro.httplib.model.TokenResponse
import com.lanlatro.httplib.model.WasteTypeAndPriceResponse
import com.lanlatro.httplib.model.WeatherResponse
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.dataConvert
import com.lanlatro.httplib.utils.State
import com.lib.jiabao.view.main.MainActivity

/**
 * The single loadState given here is handed to dataConvert by every request, so all calls report
 * into the same LiveData.
 */
class HomeRepository(private val loadState: MutableLiveData<State>) : BaseRepository() {
    /**
     * parentId goes under the key parent_id, so parentId "12" sends {parent_id=12}.
     */
    suspend fun getArea(parentId: String, liveData: MutableLiveData<List<AreaResponse>>) {
        val map = mutableMapOf(
            Pair("parent_id", parentId)
        )
        val apiResponse = getApiService().getArea(map)
        apiResponse.dataConvert(loadState, liveData)
    }

    /**
     * Sends an empty parameter map; the same holds for getHomeGoods, getTabMessage, getUrl and
     * getGoodsList.
     */
    suspend fun getServiceArea(liveData: MutableLiveData<List<ServiceAreaResponse>>) {
        val map = mutableMapOf<String, String>()
        val apiResponse = getApiService().getServiceArea(map)
        apiResponse.dataConvert(loadState, liveData)
    }

    /**
     * The caller's area name goes under the key area_name, the same key getGoodsBanners uses.
     */
    suspend fun getHomeData(area_name: String, liveData: MutableLiveData<HomeResponse>) {
        val map = mutableMapOf(
            Pair("area_name", area_name)
        )
        val apiResponse = getApiService().getHome(map)
        apiResponse.dataConvert(loadState, liveData)
    }

    /**
     * The two fixed keys are always sent; location keys are added only when
     * MainActivity.areaResponse is non-null.
     */
    suspend fun getWeather(liveData: MutableLiveData<WeatherResponse>) {
        val map = mutableMapOf(
            Pair("source", "pc"),
            Pair("weather_type", "observe")
        )
        // apply runs only for a non-null areaResponse, so with no area the request carries just
        // source and weather_type.
        MainActivity.areaResponse?.apply {
            map["province"] = province
            // Municipal districts have no city of their own; use the province instead
            if (city == "市辖区") {
                // For example, with province P and the municipal-district city value, both
                // province and city are sent as P.
                map["city"] = province
            } else map["city"] = city
            // county is always sent as an empty string when an area is known.
            map["county"] = ""
        }
        val apiResponse = getApiService().getWeather(map)
        apiResponse.dataConvert(loadState, liveData)
    }
    suspend fun getHomeGoods(liveData: MutableLiveData<HomeGoodsResponse>) {
        val map = mutableMapOf<String, String>()
        val apiResponse = getApiService().getHomeGoods(map)
        apiResponse.dataConvert(loadState, liveData)
    }

    suspend fun getTabMessage(liveData: MutableLiveData<TagMessageResponse>) {
        val map = mutableMapOf<String, String>()
        val apiResponse = getApiService().getTabMessage(map)
        apiResponse.dataConvert(loadState, liveData)
    }

    suspend fun getUrl(liveData: MutableLiveData<TokenResponse>) {
        val map = mutableMapOf<String, String>()
        val apiResponse = getApiService().getUrl(map)
        apiResponse.dataConvert(loadState, liveData)
    }

    /**
     * goodsId goes under the key goods_id.
     */
    suspend fun getGoodsDetail(goodsId: String, liveData: MutableLiveData<GoodsUrlResponse>) {
        val map = mutableMapOf(
            Pair("goods_id", goodsId)
        )
        val apiResponse = getApiService().getGoodsDetail(map)
        apiResponse.dataConvert(loadState, liveData)
    }

    suspend fun getMallURl(liveData: MutableLiveData<GoodsUrlResponse>) {
        val map = mutableMapOf<String, String>()

        val apiResponse = getApiService().getMallURL(map)
        apiResponse.dataConvert(loadState, liveData)
    }

    suspend fun getGoodsBanners(area_name:String, liveData: MutableLiveData<List<GoodsBannerResponse>>) {
        val map = mutableMapOf(
            Pair("area_name", area_name)
        )
        val apiResponse = getApiService().getGoodsBanners(map)
        apiResponse.dataConvert(loadState, liveData)
    }

    /**
     * The result arrives typed as WasteTypeAndPriceResponse.
     */
    suspend fun getGoodsList(liveData: MutableLiveData<WasteTypeAndPriceResponse>) {
        val map = mutableMapOf<String, String>()
        val apiResponse = getApiService().getGoodsList(map)
        apiResponse.dataConvert(loadState, liveData)
    }


}
