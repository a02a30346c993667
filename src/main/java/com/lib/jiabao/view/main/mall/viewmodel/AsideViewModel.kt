/*
 * Gives screens request methods that each pass their arguments and one matching MutableLiveData
 * field to AsideRepository inside initiateRequest, along with the loadState inherited from
 * BaseViewModel. Results reach the UI only through those fields. Each method fills its own field,
 * except that both upload methods write uploadData. Nothing in the class orders the calls relative
 * to one another.
 */
package com.lib.jiabao.view.main.mall.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.HeaderBanner
import com.lanlatro.httplib.model.MyGreenResponse
import com.lanlatro.httplib.model.PayResponse
import com.lanlatro.httplib.model.UploadImgResponse
import com.lanlatro.httplib.model.address.AddressResponse
import com.lanlatro.httplib.model.aside.AsideDetailResponse
import com.lanlatro.httplib.model.aside.AsideListResponse
import com.lanlatro.httplib.model.aside.AsideSellerResponse
import com.lanlatro.httplib.model.splash.GoodIdResponse
import com.lanlatro.httplib.utils.initiateRequest
import com.lanlatro.httplib.viewmodel.BaseViewModel
import com.allavik.sort.app.ui.mine.repository.AsideRepository
import java.io.File

class AsideViewModel: BaseViewModel<AsideRepository>() {
    @JvmField var bannerData = MutableLiveData<List<HeaderBanner>>()
    @JvmField var homeData = MutableLiveData<AsideListResponse>()
    var detailData = MutableLiveData<AsideDetailResponse>()
    var sellHomeData = MutableLiveData<AsideListResponse>()
    var sellData = MutableLiveData<AsideSellerResponse>()
    var payData = MutableLiveData<PayResponse>()
    var addressData = MutableLiveData<AddressResponse.ListBean>()
    var publishData = MutableLiveData<GoodIdResponse>()
    var uploadData = MutableLiveData<UploadImgResponse>()
    var greenData = MutableLiveData<MyGreenResponse>()

    fun getBanners(area_name: String){
        initiateRequest({ mRepository.getBanners(area_name, bannerData) }, loadState)
    }

    /**
     * Coordinates, keywords and the page number all go to the repository as strings without any
     * parsing or checking here.
     */
    fun getAsideHome(longitude: String, latitude: String, keywords: String, query_type: String, page: String){
        initiateRequest({
            mRepository.getAsideHome(
                longitude, latitude, keywords, query_type, page, homeData
            )
        }, loadState)
    }

    fun asideDetail(goods_id: String){
        initiateRequest({ mRepository.asideDetail(goods_id, detailData) }, loadState)
    }

    fun asideSeller(seller_id: String){
        initiateRequest({ mRepository.asideSeller(seller_id, sellData) }, loadState)
    }

    fun sellHomeList(seller_id: String, longitude: String, latitude: String, page: String){
        initiateRequest({
            mRepository.sellHomeList(
                seller_id, longitude, latitude, page, sellHomeData
            )
        }, loadState)
    }

    fun orderSubmit(goods_id: String, pay_type: String, pay_pwd: String){
        initiateRequest({ mRepository.orderSubmit(goods_id, pay_type, pay_pwd, payData) },
            loadState)
    }

    fun getMyGreenBin(){
        initiateRequest({ mRepository.getMyGreenBin(greenData) }, loadState)
    }

    fun getDefaultAddress(){
        initiateRequest({ mRepository.getDefaultAddress(addressData) }, loadState)
    }

    fun publishAside(
        goods_id: String = "",
        goods_name: String, goods_desc: String,
        cate_id: String, sale_price: String, original_price: String,
        address_id: String, img: String
    ){
        initiateRequest({
            mRepository.publishAside(
                goods_id,
                goods_name,
                goods_desc,
                cate_id,
                sale_price,
                original_price,
                address_id,
                img,
                publishData
            )
        }, loadState)
    }

    /**
     * Shares uploadData with uploadImg2, so observers of that field see results from both upload
     * paths.
     */
    fun uploadImg(file: File){
        initiateRequest({ mRepository.uploadImg(file, uploadData) }, loadState)
    }

    /**
     * Unlike uploadImg, this calls the repository directly without initiateRequest, so loadState
     * is not passed. The caller must already be in a coroutine, and any exception thrown by the
     * repository call propagates to that caller.
     */
    suspend fun uploadImg2(file: File){
        mRepository.uploadImg(file, uploadData)
    }

    // 供以 getX() 形式调用的页面使用
    fun getBannerData() = bannerData
    fun getHomeData() = homeData
}
