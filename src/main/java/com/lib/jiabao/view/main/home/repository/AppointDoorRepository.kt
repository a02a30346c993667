/*
 * Wraps the door-to-door recycling network calls. Each suspend method packs its arguments into a
 * string map or a multipart part, calls the matching api service endpoint, and passes the response
 * to dataConvert along with the shared loadState. Results reach the caller through the LiveData it
 * passes in. The loadState is fixed at construction and shared by every call, so concurrent
 * requests report progress and errors into the same holder. Callers must invoke these methods from
 * a coroutine.
 */
package com.lib.jiabao.view.main.home.repository

import androidx.lifecycle.MutableLiveData

import com.lanlatro.httplib.model.AppointCategoryResponse
import com.lanlatro.httplib.model.LargeCategoryResponse
import com.lanlatro.httplib.model.LargeResultResponse
import com.lanlatro.httplib.model.MyGreenResponse
import com.lanlatro.httplib.model.UploadImgResponse
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.dataConvert

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 上门回收
 */
class AppointDoorRepository(val loadState: MutableLiveData<State>) : BaseRepository() {

    suspend fun uploadImg(
        file: File,
        liveData: MutableLiveData<UploadImgResponse>
    ) {
        // The whole file is wrapped as a single multipart part named "file", keeping the file's
        // own name.
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val filePart = MultipartBody.Part.createFormData("file", file.name, requestBody)

        getApiService().uploadImage(filePart)
            .dataConvert(loadState, liveData)
    }

    /**
     * 获取上门回收一级、二级分类数据
     */
    suspend fun getCategoryList(
        first_id: String,
        area_id: String,
        liveData: MutableLiveData<List<AppointCategoryResponse>>
    ) {
        // Both ids are sent as given, so an empty string is still put in the map rather than
        // omitted.
        val params = mutableMapOf<String,String>()
        params["first_id"] = first_id
        params["area_id"] = area_id
        getApiService().getCategoryList(params)
            .dataConvert(loadState, liveData)
    }

    /**
     * 获取大件上门回收信息
     */
    suspend fun largeRecyclerInfo(
        address_id: String,
        type: String,
        liveData: MutableLiveData<LargeCategoryResponse>
    ) {
        val params = mutableMapOf<String,String>()
        params["address_id"] = address_id
        params["type"] = type
        getApiService().largeRecyclerInfo(params)
            .dataConvert(loadState, liveData)
    }

    suspend fun largeOrderSubmit(
        address_id: String,
        appointment_date: String,
        timeId: String,
        image: String,
        is_have_elevator: String,
        storey: String,
        storey_fee: String,
        storey_fee_label: String,
        is_free_order: String,
        order_detail: String,
        remarks: String,
        chargeType: String,
        liveData: MutableLiveData<LargeResultResponse>
    ) {
        // Map keys are the server's field names. The timeId and chargeType parameters go out as
        // time_id and charge_type, so parameter names and sent keys differ.
        val params = mutableMapOf<String,String>()
        params["address_id"] = address_id
        params["appointment_date"] = appointment_date
        params["time_id"] = timeId
        params["image"] = image
        params["is_have_elevator"] = is_have_elevator
        params["storey"] = storey
        params["storey_fee"] = storey_fee
        params["storey_fee_label"] = storey_fee_label
        params["order_detail"] = order_detail
        params["remarks"] = remarks
        params["charge_type"] = chargeType
        params["is_free_order"] = is_free_order
        getApiService().largeOrderSubmit(params)
            .dataConvert(loadState, liveData)
    }

    suspend fun appointSubmit(
        address_id: String,
        appointment_date: String,
        time_id: String,
        image: String,
        is_have_elevator: String,
        remarks: String,
        itemInfo: String,
        liveData: MutableLiveData<Any>
    ) {
        // Unlike largeOrderSubmit, this sends no storey, fee, order detail, charge type or
        // free-order fields, and itemInfo goes out under the key item_info.
        val params = mutableMapOf<String,String>()
        params["address_id"] = address_id
        params["appointment_date"] = appointment_date
        params["time_id"] = time_id
        params["image"] = image
        params["is_have_elevator"] = is_have_elevator
        params["remarks"] = remarks
        params["item_info"] = itemInfo
        getApiService().appointSubmit(params)
            .dataConvert(loadState, liveData)
    }

    //我的绿叶币
    suspend fun getMyGreenBin(
        liveData: MutableLiveData<MyGreenResponse>
    ) {
        // No parameters are needed, so an empty map is passed to the endpoint.
        val params = mutableMapOf<String,String>()

        getApiService().myGreenBin(params)
            .dataConvert(loadState, liveData)
    }
}
