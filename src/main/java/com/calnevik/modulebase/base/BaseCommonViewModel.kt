/*
 * Base ViewModel holding paging values and the loading-state LiveData that the base activity and
 * fragment watch in loadingAnimation. Subclasses set LOADING or LOADING_END on loadingState to
 * show or hide the dialog.
 */
package com.calnevik.modulebase.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseCommonViewModel : ViewModel() {
    var page = 1
    var pageSize = 20
    val loadingState: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    fun loadingState(): LiveData<Int> {
        return loadingState
    }

    fun getPageNum(): Int {
        return page
    }

    fun getPageSizeNum(): Int {
        return pageSize
    }

    /**
     * Resets only page to 1; pageSize keeps its value.
     */
    fun resetPageSize(){
        page =1
    }

    companion object {
        const val SUCCESS = "success"
        const val FAILURE = "failure"
        const val UNKNOWN = "unknown"
        const val LOADING = 0
        const val LOADING_END =1
    }

}
