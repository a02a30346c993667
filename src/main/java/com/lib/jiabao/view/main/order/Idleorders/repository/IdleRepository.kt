/*
 * Wraps the idle-goods and order API calls for the personal center. Each suspend method packs its
 * arguments into a string map under fixed server field names, calls the matching apiService
 * endpoint, and hands the response to dataConvert along with the shared loadState and a LiveData
 * supplied by the caller. Callers read results from the LiveData they pass in, while every call
 * reports through the same loadState. uploadImg differs: it sends a multipart file part instead of
 * a map.
 */
package com.lib.jiabao.view.main.order.Idleorders.repository

import androidx.lifecycle.MutableLiveData

import com.lanlatro.httplib.model.IdleDetailResponse
import com.lanlatro.httplib.model.SelfGoodsResponse
import com.lanlatro.httplib.model.UploadImgResponse
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.dataConvert

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * loadState is passed to every request below, so all of them report state into this one holder
 * rather than one per call.
 */
class IdleRepository(val loadState: MutableLiveData<State>) : BaseRepository() {

    // 个人中心-我的商品
    suspend fun getSelfGoods(
        page: String,
        status: String,
        liveData: MutableLiveData<SelfGoodsResponse>
    ) {
        // Keys "page" and "status" are the server's field names. Both values go out as strings, so
        // the caller converts numbers first; page 1 is sent as "1".
        val map = mutableMapOf<String, String>()
        map["page"] = page
        map["status"] = status
        apiService.getSelfGoods(map).dataConvert(
            loadState, liveData
        )
    }

    // 个人中心-我卖出的
    suspend fun getSellOrder(
        page: String,
        status: String,
        liveData: MutableLiveData<SelfGoodsResponse>
    ) {
        // Same request shape as getSelfGoods but sent to the sell-order endpoint, with results in
        // the same SelfGoodsResponse type.
        val map = mutableMapOf<String, String>()
        map["page"] = page
        map["status"] = status
        apiService.getSellOrder(map).dataConvert(
            loadState, liveData
        )
    }

    // 个人中心-我买到的
    suspend fun getBuyOrder(
        page: String,
        status: String,
        liveData: MutableLiveData<SelfGoodsResponse>
    ) {
        // Same map shape again, aimed at the bought-order endpoint.
        val map = mutableMapOf<String, String>()
        map["page"] = page
        map["status"] = status
        apiService.getBuyOrder(map).dataConvert(
            loadState, liveData
        )
    }

    // 订单详情
    suspend fun idleDetail(
        orderId: String,
        type: String,
        liveData: MutableLiveData<IdleDetailResponse>
    ) {
        // type is forwarded untouched; nothing here checks its value.
        val map = mutableMapOf<String, String>()
        map["order_id"] = orderId
        map["type"] = type
        apiService.idleDetail(map).dataConvert(
            loadState, liveData
        )
    }

    // 提货
    suspend fun pickUpGoods(
        orderId: String,
        code: String,
        liveData: MutableLiveData<Any>
    ) {
        // The code goes under pick_up_code beside order_id. The LiveData is typed Any, so no
        // specific response model is declared for this call.
        val map = mutableMapOf<String, String>()
        map["order_id"] = orderId
        map["pick_up_code"] = code
        apiService.pickUpGoods(map).dataConvert(
            loadState, liveData
        )
    }

    // 下架或者重新上线

    suspend fun changeGoodsStatus(
        goodsId: String,
        liveData: MutableLiveData<Any>
    ) {
        // No target status is sent, so this one call covers both taking goods down and putting
        // them back online.
        val map = mutableMapOf<String, String>()
        map["goods_id"] = goodsId
        apiService.changeGoodsStatus(map).dataConvert(
            loadState, liveData
        )
    }

    // 删除商品
    suspend fun delGoods(
        goodsId: String,
        liveData: MutableLiveData<Any>
    ) {
        val map = mutableMapOf<String, String>()
        map["goods_id"] = goodsId
        apiService.delGoods(map).dataConvert(
            loadState, liveData
        )
    }

    // 取消退款
    suspend fun cancelRefund(
        orderId: String,
        liveData: MutableLiveData<Any>
    ) {
        // This and the two refund calls below send only order_id and differ solely in the endpoint
        // they hit.
        val map = mutableMapOf<String, String>()
        map["order_id"] = orderId
        apiService.cancelRefund(map).dataConvert(
            loadState, liveData
        )
    }

    // 同意退款
    suspend fun agreeRefund(
        orderId: String,
        liveData: MutableLiveData<Any>
    ) {
        val map = mutableMapOf<String, String>()
        map["order_id"] = orderId
        apiService.agreeRefund(map).dataConvert(
            loadState, liveData
        )
    }

    // 拒绝退款
    suspend fun rejectRefund(
        orderId: String,
        liveData: MutableLiveData<Any>
    ) {
        val map = mutableMapOf<String, String>()
        map["order_id"] = orderId
        apiService.rejectRefund(map).dataConvert(
            loadState, liveData
        )
    }

    // 申请退款
    suspend fun applyRefund(
        orderId: String,
        reason: String,
        desc: String,
        imgs: String,
        liveData: MutableLiveData<Any>
    ) {
        // imgs is a single string, so the caller must already have combined any image references
        // into it.
        val map = mutableMapOf<String, String>()
        map["order_id"] = orderId
        map["refund_reason"] = reason
        map["refund_desc"] = desc
        map["img"] = imgs
        apiService.applyRefund(map).dataConvert(
            loadState, liveData
        )
    }

    // 上传图片
    suspend fun uploadImg(file: File, liveData: MutableLiveData<UploadImgResponse>) {
        // The part body is built from the file with the generic multipart/form-data type rather
        // than the file's own media type.
        val requestFile: RequestBody =
            RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The form field is named "file" and keeps the local file name.
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        apiService.uploadImage(body).dataConvert(
            loadState,
            liveData
        )
    }
}
