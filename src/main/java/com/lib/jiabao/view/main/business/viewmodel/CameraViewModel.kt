/*
 * Starts the repository's camera uploads through initiateRequest and exposes their results as
 * LiveData. Backup results go to data and upload results go to uploadData, while both requests
 * report their progress through the shared loadState.
 */
package com.lib.jiabao.view.main.business.viewmodel

import androidx.lifecycle.MutableLiveData

import com.lanlatro.httplib.model.CameraResponse
import com.lanlatro.httplib.utils.initiateRequest
import com.lanlatro.httplib.viewmodel.BaseViewModel
import com.lib.jiabao.view.main.business.repository.CameraRepository

import java.io.File

class CameraViewModel : BaseViewModel<CameraRepository>() {
    var data = MutableLiveData<Any>()
    var uploadData = MutableLiveData<CameraResponse>()

    /**
     * 后台备份上传摄像头影像
     */
    fun backUpCameraImage(file: File, id: String, categoryName: String) {
        // data is passed by reference, so the repository fills the LiveData that the view
        // observes.
        initiateRequest({ mRepository.backUpCameraImage(file, id, categoryName, data) }, loadState)
    }

    /**
     * 上传图片
     */
    fun uploadImg(file: File, id: String) {
        initiateRequest({ mRepository.uploadCameraImage(file, id, uploadData) }, loadState)
    }
}
