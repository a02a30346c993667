/*
 * Holds the home screen's observable state as one MutableLiveData per response type and starts the
 * requests that fill it. Each fetch method wraps a repository call in initiateRequest with the
 * shared loadState and passes the repository the LiveData to fill, so callers observe that field
 * rather than use a return value. Java code reads the @JvmField fields directly or through the
 * explicit getters at the end.
 */
package com.lib.jiabao.viewmodels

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
import com.lanlatro.httplib.utils.initiateRequest
import com.lanlatro.httplib.viewmodel.BaseViewModel
import com.lib.jiabao.viewmodels.repository.HomeRepository

class HomeViewModel : BaseViewModel<HomeRepository>() {
    val mAreaData = MutableLiveData<List<AreaResponse>>()
    @JvmField val mHomeData = MutableLiveData<HomeResponse>()
    @JvmField val mHomeGoodsData = MutableLiveData<HomeGoodsResponse>()
    @JvmField val mGoodsURlData = MutableLiveData<GoodsUrlResponse>()
    val mMallURlData = MutableLiveData<GoodsUrlResponse>()
    @JvmField val mWeatherData = MutableLiveData<WeatherResponse>()
    @JvmField val mMessageData = MutableLiveData<TagMessageResponse>()
    val mGoodsBannerData = MutableLiveData<List<GoodsBannerResponse>>()
    val mCategoryData = MutableLiveData<WasteTypeAndPriceResponse>()
    val serviceData = MutableLiveData<List<ServiceAreaResponse>>()
    @JvmField var tokenData = MutableLiveData<TokenResponse>()

    fun getArea(parentId: String) {
        initiateRequest({mRepository.getArea(parentId, mAreaData)}, loadState)
    }

    fun getServiceArea() {
        initiateRequest({mRepository.getServiceArea(serviceData)}, loadState)
    }

    /**
     * area_name is forwarded unchanged; getGoodsBanners takes the same kind of key.
     */
    fun getHomeData(area_name: String) {
        initiateRequest({mRepository.getHomeData(area_name, mHomeData)}, loadState)
    }

    fun getWeather() {
        initiateRequest({mRepository.getWeather(mWeatherData)}, loadState)
    }

    fun getHomeGoods() {
        initiateRequest({mRepository.getHomeGoods(mHomeGoodsData)}, loadState)
    }

    fun getTabMessage() {
        initiateRequest({mRepository.getTabMessage(mMessageData)}, loadState)
    }

    /**
     * The repository call here is getUrl, and its result goes to tokenData.
     */
    fun getUrlToken() {
        initiateRequest({mRepository.getUrl(tokenData)}, loadState)
    }

    fun getGoodsDetail(goodsId:String) {
        initiateRequest({mRepository.getGoodsDetail(goodsId, mGoodsURlData)}, loadState)
    }

    fun getMallURl() {
        initiateRequest({mRepository.getMallURl(mMallURlData)}, loadState)
    }

    fun getGoodsBanners(area_name:String) {
        initiateRequest({mRepository.getGoodsBanners(area_name, mGoodsBannerData)}, loadState)
    }

    /**
     * Fills mCategoryData, which holds a WasteTypeAndPriceResponse.
     */
    fun getGoodsList() {
        initiateRequest({mRepository.getGoodsList(mCategoryData)}, loadState)
    }

    // 供以 getX() 形式调用的页面使用
    fun getMHomeData() = mHomeData

    fun getMHomeGoodsData() = mHomeGoodsData

    fun getMGoodsURlData() = mGoodsURlData

    fun getMWeatherData() = mWeatherData

    fun getMMessageData() = mMessageData

    /**
     * Returns the same instance that Java code can also read through the public tokenData field.
     */
    fun getTokenData() = tokenData
}
