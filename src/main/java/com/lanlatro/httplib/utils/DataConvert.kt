package com.lanlatro.httplib.utils

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.BaseResponse

/**
 * 把 BaseResponse 拆到 LiveData：code 为 0 或 200 时数据进 liveData（extraData 收总页数），
 * 状态为 SUCCESS，数据是空列表时为 EMPTY；其余 code 报 ERROR，tip 带上 code（400 为登录失效）
 */
fun <T> BaseResponse<out T>.dataConvert(
    loadState: MutableLiveData<State>,
    liveData: MutableLiveData<T>,
    extraData: MutableLiveData<String>? = null
) {
    if (code == 0 || code == 200) {
        liveData.update(data)
        extraData?.update(totalPage)
        val empty = (data as? Collection<*>)?.isEmpty() == true
        loadState.update(State(if (empty) StateType.EMPTY else StateType.SUCCESS, msg, code))
    } else {
        loadState.update(State(StateType.ERROR, msg, code))
    }
}

@JvmName("dataConvertResponse")
fun <T> dataConvert(
    response: BaseResponse<out T>,
    loadState: MutableLiveData<State>,
    liveData: MutableLiveData<T>,
    extraData: MutableLiveData<String>? = null
) = response.dataConvert(loadState, liveData, extraData)

/**
 * 主线程直接设值，其他线程（GlobalScope 里的请求）post 到主线程
 */
internal fun <T> MutableLiveData<T>.update(value: T) {
    if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
}
