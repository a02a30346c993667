/*
 * Builds request parameters for withdrawal-related server calls (appeals, the review list, balance
 * password check, the withdrawal itself, SMS codes and image upload) and sends each through the
 * inherited apiService. Every method is a suspend function that fills a LinkedHashMap of strings,
 * awaits the call, then passes the response to dataConvert together with the shared loadState and
 * a caller-supplied MutableLiveData. No method returns a value, so results reach callers only
 * through the LiveData they pass in.
 */
package com.allavik.sort.app.ui.mine.repository

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.AppealDetailResponse
import com.lanlatro.httplib.model.UploadImgResponse
import com.lanlatro.httplib.model.WithDrawalReviewResponse
import com.lanlatro.httplib.model.login.SmsCodeResponse
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.dataConvert
import com.lanlatro.httplib.utils.State
import com.lib.jiabao.engine.MainApplication
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The same loadState is passed to every dataConvert call, next to each method's own LiveData.
 */
class WithDrawRepository(val loadState: MutableLiveData<State>) : BaseRepository() {

    //申诉提交
    suspend fun publishAppeal(withdraw_id: String, reason: String, img: String, liveData: MutableLiveData<Any>) {

        val param = LinkedHashMap<String, String>()
        param["withdraw_id"] = withdraw_id
        param["reason"] = reason
        // TextUtils.isEmpty treats null and "" alike, so an empty img leaves the key out instead
        // of sending a blank value.
        if (!TextUtils.isEmpty(img)) {
            param["img"] = img
        }
        val response = apiService.publishAppeal(param)
        response.dataConvert(loadState, liveData)

    }

    //申诉详情
    suspend fun appealDetail(withdraw_id: String, liveData: MutableLiveData<List<AppealDetailResponse>>) {
        val param = LinkedHashMap<String, String>()
        param["withdraw_id"] = withdraw_id
        val response = apiService.appealDetail(param)
        response.dataConvert(loadState, liveData)

    }

    //所有提现的审核信息
    suspend fun withdrawalReview(page: String, liveData: MutableLiveData<WithDrawalReviewResponse>) {
        val param = LinkedHashMap<String, String>()
        param["page"] = page
        // Page size is fixed at ten, and page is forwarded as given, so the caller chooses where
        // numbering starts.
        param["limit"] = "10"
        val response = apiService.withdrawalReview(param)
        response.dataConvert(loadState, liveData)

    }

    //验证余额密码是否正确
    suspend fun verifyPassword(pay_password: String, liveData: MutableLiveData<Any>) {
        val param = LinkedHashMap<String, String>()
        param["pay_password"] = pay_password
        val response = apiService.verifyPassword(param)
        response.dataConvert(loadState, liveData)
    }

    //提现
    suspend fun safeWithdrawal(
        amount: String,
        platform: String,
        pay_password: String,
        id: String,
        image: String,
        sms_code: String,
        liveData: MutableLiveData<Any>
    ) {
        val param = LinkedHashMap<String, String>()
        param["amount"] = amount
        param["platform"] = platform
        param["pay_password"] = pay_password
        param["id"] = id

        // image and sms_code are optional keys, added only when non-empty.
        if (!TextUtils.isEmpty(image)) {
            param["image"] = image
        }
        if (!TextUtils.isEmpty(sms_code)) {
            param["sms_code"] = sms_code
        }

        // Only province and district are checked, not city, so province "A", city "" and district
        // "C" still send "A,,C".
        if (!TextUtils.isEmpty(MainApplication.sharedInstance().province)
            && !TextUtils.isEmpty(MainApplication.sharedInstance().district)
        ) {
            param["locate_info"] =
                MainApplication.sharedInstance().province + "," + MainApplication.sharedInstance().city + "," +
                    MainApplication.sharedInstance().district

        }
        val response = apiService.safeWithdrawal(param)
        response.dataConvert(loadState, liveData)

    }

    //验证码
    suspend fun getSmsCode(phone: String, liveData: MutableLiveData<SmsCodeResponse>) {
        val param = LinkedHashMap<String, String>()
        param["phone"] = phone
        val response = apiService.getSmsCode(param)
        response.dataConvert(loadState, liveData)
    }

    //图片上传
    suspend fun uploadImg(file: File, liveData: MutableLiveData<UploadImgResponse>) {
        // The file goes out as multipart/form-data under the form field "file", with its own name
        // as the filename.
        val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
        val response = apiService.uploadImage(body)
        response.dataConvert(loadState, liveData)
    }
}
