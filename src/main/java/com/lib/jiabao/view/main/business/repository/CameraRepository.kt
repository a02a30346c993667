/*
 * Uploads a camera image file as a multipart form and passes the server's reply to the caller's
 * LiveData. Both methods follow the same path: add the text fields, wrap the file as a form part,
 * build the body, take its parts and send them through the inherited apiService. Each reply goes
 * to dataConvert together with the loadState shared with the view model, which is how results and
 * request state reach observers.
 */
package com.lib.jiabao.view.main.business.repository

import androidx.lifecycle.MutableLiveData

import com.lanlatro.httplib.model.BaseResponse
import com.lanlatro.httplib.model.CameraResponse
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.dataConvert

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class CameraRepository(val loadState: MutableLiveData<State>) : BaseRepository() {
    /**
     * 摄像头上传影像
     */
    suspend fun backUpCameraImage(
        file: File,
        customerId: String,
        categoryName: String,
        liveData: MutableLiveData<Any>
    ) {
        // FORM makes the body multipart/form-data; only its parts list is sent, because the API
        // method takes a list of parts rather than a whole body.
        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        val body: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        builder.addFormDataPart("customerId", customerId)
        builder.addFormDataPart("categoryName", categoryName)
        builder.addFormDataPart("file", file.name, body)
        // The parts keep the order of the addFormDataPart calls: customerId, categoryName, then
        // the file under its own file name.
        val list: List<MultipartBody.Part> = builder.build().parts()
        val result: BaseResponse<Any> = apiService.backUpCameraImage(list)
        // dataConvert gets both the shared loadState and the caller's liveData, so this method
        // returns nothing itself.
        result.dataConvert(loadState, liveData)
    }

    /**
     * 上传摄像头影像
     */
    suspend fun uploadCameraImage(
        file: File,
        customerId : String,
        liveData: MutableLiveData<CameraResponse>
    ) {
        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // The same steps as backUpCameraImage, but with no categoryName part and a CameraResponse
        // reply.
        val body: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        builder.addFormDataPart("customerId", customerId)
        builder.addFormDataPart("file", file.name, body)
        val list: List<MultipartBody.Part> = builder.build().parts()
        val result: BaseResponse<CameraResponse> = apiService.uploadCameraImage(list)
        result.dataConvert(loadState, liveData)
    }
}
