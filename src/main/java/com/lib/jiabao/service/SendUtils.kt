/*
 * Sends the push client id map to the server on GlobalScope, so each execute call starts a
 * coroutine that is not tied to any caller's lifecycle. Load state and response data go into
 * private LiveData, and a successful code is only logged.
 */
package com.lib.jiabao.service

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.NetExceptionHandle
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.dataConvert

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SendUtils : BaseRepository() {
    private var loadState = MutableLiveData<State>()
    private var liveData = MutableLiveData<Any>()

    fun execute(context: Context, options: MutableMap<String, String>) {
        GlobalScope.launch {
            try {
                val res = apiService.pushCid(options)
                // This runs before the code check, so loadState and liveData are updated whatever
                // code the server returns.
                res.dataConvert(loadState, liveData)
                // 由推送服务调用：context 不是页面，不能作为 LifecycleOwner 观察结果，直接看返回码
                if (res.code == 0 || res.code == 200) {
                    Log.d("推送", "成功")
                }
            } catch (e: Throwable) {
                // Any Throwable from the request or conversion lands here instead of escaping the
                // coroutine.
                NetExceptionHandle.handleException(e, loadState)
            }
        }
    }
}
