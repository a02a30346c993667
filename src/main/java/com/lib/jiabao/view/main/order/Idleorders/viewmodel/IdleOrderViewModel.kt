/*
 * Exposes requests for idle-goods lists, order details, pickup, refunds and image upload to the UI
 * through LiveData. Each method passes a block and loadState to initiateRequest. Inside the block
 * the repository call gets the LiveData it should post into, so callers observe results instead of
 * reading a return value. The three list calls share one holder, the seven action calls share
 * another, and detail and upload each have their own.
 */
package com.lib.jiabao.view.main.order.Idleorders.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.IdleDetailResponse
import com.lanlatro.httplib.model.SelfGoodsResponse
import com.lanlatro.httplib.model.UploadImgResponse
import com.lanlatro.httplib.utils.initiateRequest
import com.lanlatro.httplib.viewmodel.BaseViewModel
import com.lib.jiabao.view.main.order.Idleorders.repository.IdleRepository
import java.io.File

class IdleOrderViewModel : BaseViewModel<IdleRepository>() {

    /**
     * Posted into only by uploadImg.
     */
    var uploadData: MutableLiveData<UploadImgResponse> = MutableLiveData()

    /**
     * Typed Any and shared by all seven action calls, so an observer has to know which action it
     * last started to make sense of an update.
     */
    var data: MutableLiveData<Any> = MutableLiveData()

    //个人闲置单
    var self_data: MutableLiveData<SelfGoodsResponse> = MutableLiveData()

    //闲置单详情
    var idle_detail_data: MutableLiveData<IdleDetailResponse> = MutableLiveData()

    /**
     * getSellOrder and getBuyOrder post into the same self_data, so whichever list loaded last
     * replaces the others; page and status go through unchanged as strings.
     */
    fun getSelfGoods(page:String,status:String) = initiateRequest(this, {
        mRepository.getSelfGoods(page, status, self_data) }, loadState)

    fun getSellOrder(page:String,status:String)=initiateRequest(this,{
        mRepository.getSellOrder(page,status,self_data)
    },loadState)

    fun getBuyOrder(page:String,status:String)=initiateRequest(this,{
        mRepository.getBuyOrder(page,status,self_data)
    },loadState)

    fun idleDetail(orderId:String,type:String)=initiateRequest(this,{
        mRepository.idleDetail(orderId,type,idle_detail_data)
    },loadState)

    fun pickUpGoods(orderId:String,code:String)=initiateRequest(this,{
        mRepository.pickUpGoods(orderId,code,data)
    },loadState)

    fun changeGoodsStatus(goodsId:String)=initiateRequest(this,{
        mRepository.changeGoodsStatus(goodsId,data)
    },loadState)

    fun delGoods(goodsId: String)=initiateRequest(this,{
        mRepository.delGoods(goodsId,data)
    },loadState)

    fun cancelRefund(goodsId:String)=initiateRequest(this,{
        mRepository.cancelRefund(goodsId,data)
    },loadState)

    fun agreeRefund(orderId: String)=initiateRequest(this,{
        mRepository.agreeRefund(orderId,data)
    },loadState)

    fun rejectRefund(orderId: String)=initiateRequest(this,{
        mRepository.rejectRefund(orderId,data)
    },loadState)

    /**
     * imgs is a single String passed through as is, and the result goes to the shared data holder,
     * not uploadData.
     */
    fun applyRefund(orderId:String,reason:String,desc:String,imgs:String)=initiateRequest(this,{
        mRepository.applyRefund(orderId,reason,desc,imgs,data)
    },loadState)

    fun uploadImg(file: File)=initiateRequest(this,{
        mRepository.uploadImg(file,uploadData)
    },loadState)
}
