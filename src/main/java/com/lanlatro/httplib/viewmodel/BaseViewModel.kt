package com.lanlatro.httplib.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.CommonUtil
import com.lanlatro.httplib.utils.State

/**
 * 持有请求状态 loadState，并按泛型参数创建仓库（仓库的构造参数就是 loadState）
 */
abstract class BaseViewModel<T : BaseRepository> : ViewModel() {

    val loadState = MutableLiveData<State>()

    val mRepository: T by lazy {
        CommonUtil.getClass<T>(this)!!.getConstructor(MutableLiveData::class.java).newInstance(loadState)
    }
}
