package com.lanlatro.httplib.utils

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import kotlinx.coroutines.CancellationException
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException

/**
 * 协程请求的异常处理：网络问题报 NETWORK_ERROR，其余报 ERROR
 */
object NetExceptionHandle {
    fun handleException(e: Throwable, loadState: MutableLiveData<State>) {
        when (e) {
            // 页面关闭时协程被取消，不是错误
            is CancellationException -> return
            is JsonParseException, is JSONException, is MalformedJsonException -> loadState.update(State(StateType.ERROR, "数据解析错误"))
            is HttpException, is IOException -> loadState.update(State(StateType.NETWORK_ERROR, "网络出现问题啦"))
            else -> loadState.update(State(StateType.ERROR, e.message ?: ""))
        }
    }
}
