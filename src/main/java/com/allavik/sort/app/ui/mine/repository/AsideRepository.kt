/*
 * Builds request parameters for second-hand ("aside") listings, banners, sellers, orders,
 * green-coin balance, default address, publishing and image upload. Each suspend method must run
 * in a coroutine. It fills a fresh string map, or builds a multipart part for the upload, and
 * calls the matching method on getApiService(). It then hands that result to dataConvert together
 * with the shared loadState and the caller's LiveData.
 */
package com.allavik.sort.app.ui.mine.repository

import android.text.TextUtils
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
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.dataConvert
import com.lanlatro.httplib.utils.State
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The caller owns loadState, and every request made through one instance reports into this same
 * State LiveData, so concurrent calls share one loading state.
 */
class AsideRepository(val loadState: MutableLiveData<State>) : BaseRepository() {
    //获取广告栏
    suspend fun getBanners(
        area_name: String, liveData: MutableLiveData<List<HeaderBanner>>
    ) {
        // A new map per call keeps parameters from leaking between requests made on the same
        // repository.
        val params: MutableMap<String, String> = mutableMapOf()
        params["area_name"] = area_name
        dataConvert(
            getApiService().getBanners(params),
            loadState,
            liveData
        )
    }

    //获取闲置主页列表
    suspend fun getAsideHome(
        longitude: String,
        latitude: String,
        keywords: String,
        query_type: String,
        page: String,
        liveData: MutableLiveData<AsideListResponse>
    ) {
        val params: MutableMap<String, String> = mutableMapOf()
        params["longitude"] = longitude
        params["latitude"] = latitude
        params["keywords"] = keywords
        params["query_type"] = query_type
        params["page"] = page
        // Page size is fixed here rather than taken as an argument, so callers advance only
        // through page, and both list methods request 10 items per page.
        params["limit"] = "10"
        // Only the response target differs between methods; loadState is passed unchanged on every
        // call.
        dataConvert(
            getApiService().getAsideHome(params),
            loadState,
            liveData
        )
    }

    //闲置详情
    suspend fun asideDetail(
        goods_id: String,
        liveData: MutableLiveData<AsideDetailResponse>
    ) {
        val params: MutableMap<String, String> = mutableMapOf()
        params["goods_id"] = goods_id
        dataConvert(
            getApiService().asideDetail(params),
            loadState,
            liveData
        )
    }

    //闲置店铺商品列表
    suspend fun sellHomeList(
        seller_id: String,
        longitude: String,
        latitude: String,
        page: String,
        liveData: MutableLiveData<AsideListResponse>
    ) {
        val params: MutableMap<String, String> = mutableMapOf()
        params["seller_id"] = seller_id
        params["longitude"] = longitude
        params["latitude"] = latitude
        params["page"] = page
        // Uses the same fixed page size of 10 as getAsideHome.
        params["limit"] = "10"
        dataConvert(
            getApiService().sellHomeList(params),
            loadState,
            liveData
        )
    }

    //闲置商家详情
    suspend fun asideSeller(
        seller_id: String,
        liveData: MutableLiveData<AsideSellerResponse>
    ) {
        val params: MutableMap<String, String> = mutableMapOf()
        params["seller_id"] = seller_id
        dataConvert(
            getApiService().asideSeller(params),
            loadState,
            liveData
        )
    }

    //订单下单
    suspend fun orderSubmit(
        goods_id: String,
        pay_type: String,
        pay_pwd: String,
        liveData: MutableLiveData<PayResponse>
    ) {
        val params: MutableMap<String, String> = mutableMapOf()
        params["goods_id"] = goods_id
        params["pay_type"] = pay_type
        // All three keys are always sent, even when a value is an empty string, because nothing
        // here checks them.
        params["pay_pwd"] = pay_pwd
        dataConvert(
            getApiService().orderSubmit(params),
            loadState,
            liveData
        )
    }

    //闲置个人绿币
    suspend fun getMyGreenBin(
        liveData: MutableLiveData<MyGreenResponse>
    ) {
        // The request carries no parameters built here; the map is passed only because the API
        // method takes one.
        val params: MutableMap<String, String> = mutableMapOf()
        dataConvert(
            getApiService().myGreenBin(params),
            loadState,
            liveData
        )
    }

    //获取默认地址
    suspend fun getDefaultAddress(
        liveData: MutableLiveData<AddressResponse.ListBean>
    ) {
        val params: MutableMap<String, String> = mutableMapOf()
        dataConvert(
            getApiService().getDefaultAddress(params),
            loadState,
            liveData
        )
    }

    //发布或编辑闲置
    suspend fun publishAside(
        goods_id: String = "",
        goods_name: String,
        goods_desc: String,
        cate_id: String,
        sale_price: String,
        original_price: String,
        address_id: String,
        img: String,
        liveData: MutableLiveData<GoodIdResponse>
    ) {
        val params: MutableMap<String, String> = mutableMapOf()
        // When goods_id is left at its default "", the key is omitted entirely. For example, a
        // call without goods_id sends seven keys, while goods_id = "42" sends eight, letting one
        // endpoint serve both publish and edit as the method's comment describes.
        if (!TextUtils.isEmpty(goods_id))
            params["goods_id"] = goods_id
        params["goods_name"] = goods_name
        params["goods_desc"] = goods_desc
        params["cate_id"] = cate_id
        params["sale_price"] = sale_price
        params["original_price"] = original_price
        params["address_id"] = address_id
        // img is sent as a single string value, exactly as the caller supplies it.
        params["img"] = img
        dataConvert(
            getApiService().publishAside(params),
            loadState,
            liveData
        )
    }

    //图片上传
    suspend fun uploadImg(file: File, liveData: MutableLiveData<UploadImgResponse>) {
        // OkHttp reads the file only when the request body is written, so a file deleted or
        // changed before sending affects what is uploaded.
        val fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The part uses the form field name "file" and the file's own name as the uploaded
        // filename.
        val filePart =
            MultipartBody.Part.createFormData("file", file.name, fileRequestBody)

        dataConvert(
            getApiService().uploadImage(filePart),
            loadState,
            liveData
        )
    }
}
