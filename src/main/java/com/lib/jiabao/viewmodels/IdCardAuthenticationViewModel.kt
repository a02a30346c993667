/*
 * Sends an ID-card authentication request through the shared user information repository and
 * reports the outcome to observers as two LiveData streams: a result string and a loading state.
 * The repository callback posts LOADING when the request is subscribed and LOADING_END when it
 * finishes, and the response code decides between SUCCESS and FAILURE.
 */
package com.lib.jiabao.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.lanlatro.httplib.model.BaseBean
import com.lanlatro.httplib.net.IResponseCallBack
import com.lanlatro.httplib.net.OkHttpException
import com.lib.jiabao.data.repository.UserInformationRepository

class IdCardAuthenticationViewModel : ViewModel() {

    companion object {

        const val FAILURE = "failure"
        const val SUCCESS = "success"
        const val UNKNOWN = "unknown"

        const val LOADING = 0
        const val LOADING_END = 1
    }

    private val userRepository = UserInformationRepository.instance
    private val resultData = MutableLiveData<String>()
    private val loadingStateData = MutableLiveData<Int>()

    /**
     * Read-only view of the result for observers.
     */
    val result: LiveData<String>
        get() = resultData

    fun loadingState(): LiveData<Int> {
        return loadingStateData
    }

    fun authentication(name: String, idCard: String) {
        userRepository.authentication(name, idCard, object : IResponseCallBack<BaseBean> {

            override fun onSubscribe() {
                // postValue can be called from any thread, so these callbacks do not need to run
                // on the main thread.
                loadingStateData.postValue(LOADING)
            }

            override fun onSuccess(response: BaseBean?) {
                // Only a non-null response with code 0 counts as success. If the response is null,
                // response?.code is null, which is not equal to 0, so a null response takes the
                // failure branch.
                if (response?.code == 0) {
                    resultData.postValue(SUCCESS)
                } else {
                    ToastUtils.showShort(response?.msg)
                    resultData.postValue(FAILURE)
                }
            }

            override fun onFailed(e: OkHttpException?) {
                // A transport failure posts FAILURE without the toast that an error code produces.
                resultData.postValue(FAILURE)
            }

            override fun onFinish() {
                loadingStateData.postValue(LOADING_END)
            }

        })
    }

}
