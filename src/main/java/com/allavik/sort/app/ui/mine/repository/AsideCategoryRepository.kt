/*
 * Loads the list of idle-goods categories. An empty parameter map goes to
 * apiService.asideCategory, and dataConvert delivers the result to the given LiveData while
 * updating loadState.
 */
package com.allavik.sort.app.ui.mine.repository

import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.aside.AsideCategoryResponse
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.dataConvert

/**
 * 闲置商品分类
 */
class AsideCategoryRepository(val loadState: MutableLiveData<State>) : BaseRepository() {

    suspend fun asideCategory(liveData: MutableLiveData<List<AsideCategoryResponse>>) {
        val param = LinkedHashMap<String, String>()
        apiService.asideCategory(param).dataConvert(loadState, liveData)
    }
}
