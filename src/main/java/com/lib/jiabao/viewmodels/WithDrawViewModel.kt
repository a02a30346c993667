/*
 * Exposes withdrawal operations to the UI: appeals, appeal details, review listings, withdrawal
 * submission, pay-password checks, SMS codes and image uploads. Each method wraps a call on the
 * inherited mRepository in initiateRequest along with the inherited loadState. It passes one of
 * the LiveData fields below, which the repository call writes its result into. The UI observes
 * those fields for results and observes loadState for progress.
 */
package com.lib.jiabao.viewmodels

import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.AppealDetailResponse
import com.lanlatro.httplib.model.UploadImgResponse
import com.lanlatro.httplib.model.WithDrawalReviewResponse
import com.lanlatro.httplib.model.login.SmsCodeResponse
import com.lanlatro.httplib.utils.initiateRequest
import com.lanlatro.httplib.viewmodel.BaseViewModel
import com.allavik.sort.app.ui.mine.repository.WithDrawRepository
import java.io.File

class WithDrawViewModel: BaseViewModel<WithDrawRepository>() {

    /**
     * publishData, cashData and pwdData are typed Any, so observers must cast to whatever the
     * repository posts. They are var, and reassigning one after observers attach leaves those
     * observers on the old instance.
     */
    var publishData: MutableLiveData<Any> = MutableLiveData()
    var detailData: MutableLiveData<List<AppealDetailResponse>> = MutableLiveData()
    var uploadData: MutableLiveData<UploadImgResponse> = MutableLiveData()
    var reviewData: MutableLiveData<WithDrawalReviewResponse> = MutableLiveData()
    var cashData: MutableLiveData<Any> = MutableLiveData()
    var pwdData: MutableLiveData<Any> = MutableLiveData()
    /**
     * smsData is a val, so unlike the other fields it cannot be replaced.
     */
    val smsData = MutableLiveData<SmsCodeResponse>()

    fun publishAppeal(withdraw_id: String, reason: String, img: String) {
        initiateRequest({
            mRepository.publishAppeal(withdraw_id, reason, img, publishData)
        }, loadState)
    }
    fun appealDetail(withdraw_id: String) {
        initiateRequest({
            mRepository.appealDetail(withdraw_id, detailData)
        }, loadState)
    }

    /**
     * The page number is passed as a string. reviewData keeps only the latest value posted to it,
     * so collecting earlier pages is left to the observer.
     */
    fun withdrawalReview(page: String) {
        initiateRequest({
            mRepository.withdrawalReview(page, reviewData)
        }, loadState)
    }

    /**
     * All six arguments are passed to the repository unchanged, and the outcome arrives in
     * cashData.
     */
    fun safeWithdrawal(
        amount: String,
        platform: String,
        pay_password: String,
        id: String,
        image: String,
        sms_code: String
    ) {
        initiateRequest({
            mRepository.safeWithdrawal(
                amount,
                platform,
                pay_password,
                id,
                image,
                sms_code,
                cashData
            )
        }, loadState)
    }

    fun verifyPassword(pay_password: String) {
        initiateRequest({
            mRepository.verifyPassword(pay_password, pwdData)
        }, loadState)
    }

    fun getSmsCode(phone : String) {
        initiateRequest({
            mRepository.getSmsCode(phone,smsData )
        }, loadState)
    }

    /**
     * The upload result arrives in uploadData.
     */
    fun uploadImg(file: File){
        initiateRequest({
            mRepository.uploadImg(file,uploadData)
        }, loadState)
    }
}
