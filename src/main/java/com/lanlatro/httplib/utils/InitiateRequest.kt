package com.lanlatro.httplib.utils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * 在 ViewModel 的协程作用域里发起请求，异常交给 NetExceptionHandle
 */
@JvmName("initiateRequestInViewModel")
fun ViewModel.initiateRequest(block: suspend () -> Unit, state: MutableLiveData<State>) =
    initiateRequest(this, block, state)

fun initiateRequest(viewModel: ViewModel, block: suspend () -> Unit, state: MutableLiveData<State>) {
    viewModel.viewModelScope.launch {
        try {
            block()
        } catch (e: Throwable) {
            NetExceptionHandle.handleException(e, state)
        }
    }
}
