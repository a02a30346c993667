/*
 * Serves order lists, order details, cancellations, cancel reasons and green-bin data to the UI
 * through the LiveData fields below. Every public method passes initiateRequest this view model, a
 * lambda that calls mRepository, and the inherited loadState. The lambda hands the repository the
 * LiveData it should fill, so callers observe a field rather than reading a return value. A screen
 * should observe the matching field before calling the method that fills it.
 */
package com.lib.jiabao.view.main.mine.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.MyGreenResponse
import com.lanlatro.httplib.model.ReasonItemResponse
import com.lanlatro.httplib.model.order.AppointDetailResponse
import com.lanlatro.httplib.model.order.AppointOrderResponse
import com.lanlatro.httplib.model.order.LargeDetailResponse
import com.lanlatro.httplib.model.order.LargeOrderResponse
import com.lanlatro.httplib.model.order.RecycleResponse
import com.lanlatro.httplib.model.order.SelfDetailResponse
import com.lanlatro.httplib.model.order.SelfOrderResponse
import com.lanlatro.httplib.utils.initiateRequest
import com.lanlatro.httplib.viewmodel.BaseViewModel
import com.allavik.sort.app.ui.mine.repository.OrderRepository

class OrderViewModel : BaseViewModel<OrderRepository>() {

    /**
     * Only recycleList fills this field, and it fills extraData in the same repository call.
     */
    var data = MutableLiveData<RecycleResponse>()
    var appoint_data = MutableLiveData<AppointOrderResponse>()
    var self_data = MutableLiveData<SelfOrderResponse>()
    var large_data = MutableLiveData<LargeOrderResponse>()
    var extraData = MutableLiveData<String>()
    var self_detail_data = MutableLiveData<SelfDetailResponse>()
    var large_detail_data = MutableLiveData<LargeDetailResponse>()
    /**
     * This field is shared by cancelSelfRecycling, cancelLargeRecycling and appointCancel, so an
     * observer cannot tell from the field alone which cancel produced a value.
     */
    var cancel_data = MutableLiveData<Any>()
    var greenData = MutableLiveData<MyGreenResponse>()
    var appoint_detail_Data = MutableLiveData<AppointDetailResponse>()
    var cancel_reason_data = MutableLiveData<List<ReasonItemResponse>>()

    /**
     * Unlike the other list methods, this one takes no status and fills two fields at once: data
     * and extraData.
     */
    fun recycleList(page:String) {
        initiateRequest(this, { mRepository.recycleList(page,data,extraData)  }, loadState)
    }
    //预约订单
    fun appointList(page:String,status:String) {
        initiateRequest(this, { mRepository.appointList(page,status,appoint_data)  }, loadState)
    }
    //自助回收订单
    fun selfRecyclerList(page:String,status:String) {
        initiateRequest(this, { mRepository.selfRecyclerList(page,status,self_data)  }, loadState)
    }
    //大件回收
    fun largeRecycleList(page:String,status:String) {
        initiateRequest(this, { mRepository.largeRecycleList(page,status,large_data)  }, loadState)
    }
    //自助回收详情
    fun getSelfDetail(serial:String){
        initiateRequest(this, { mRepository.getSelfDetail(serial, self_detail_data)  }, loadState)
    }
    //取消自助回收订单
    fun cancelSelfRecycling(serial:String){
        // Logs the serial at error level before the request starts.
        Log.e("kkkfff",serial)
        initiateRequest(this, { mRepository.cancelSelfRecycling(serial,cancel_data)  }, loadState)
    }

    //大件回收详情
    fun getLargeDetail(order_id:String){
        initiateRequest(this, { mRepository.getLargeDetail(order_id,large_detail_data)  }, loadState)
    }

    //取消大件回收
    fun cancelLargeRecycling(order_id: String,reason_id:String,cancel_other_reason:String){
        // The order id, reason id and free-text reason are passed unchanged to the repository. The
        // result goes to the shared cancel_data field.
        initiateRequest(this, { mRepository.cancelLargeRecycling(order_id,reason_id, cancel_other_reason,cancel_data)  }, loadState)
    }

    fun getMyGreenBin(){
        initiateRequest(this, { mRepository.getMyGreenBin(greenData)  }, loadState)
    }

    //预约订单详情
    fun appointDetail(serial: String){
        initiateRequest(this, { mRepository.appointDetail(serial,appoint_detail_Data)  }, loadState)
    }

    //取消预约订单
    fun appointCancel(serial: String,reason_id:String,cancel_other_reason:String){
        // This call takes the same reason arguments as cancelLargeRecycling and reports through
        // the same cancel_data field.
        initiateRequest(this, { mRepository.appointCancel(serial,reason_id,cancel_other_reason, cancel_data)  }, loadState)
    }

    //取消原因列表
    fun cancelReasonList(){
        initiateRequest(this, { mRepository.cancelReasonList(cancel_reason_data)  }, loadState)
    }
}
