/*
 * Exposes one request, asideCategory, which fetches category data through AsideCategoryRepository
 * and delivers it to whoever observes categoryData.
 */
package com.lib.jiabao.view.main.mall.viewmodel

import androidx.lifecycle.MutableLiveData

import com.lanlatro.httplib.model.aside.AsideCategoryResponse
import com.lanlatro.httplib.utils.initiateRequest
import com.lanlatro.httplib.viewmodel.BaseViewModel
import com.allavik.sort.app.ui.mine.repository.AsideCategoryRepository

class AsideCategoryViewModel: BaseViewModel<AsideCategoryRepository>() {
    var categoryData: MutableLiveData<List<AsideCategoryResponse>> = MutableLiveData()

    fun asideCategory() {
        // The repository is handed categoryData itself, so results arrive through that LiveData
        // rather than a return value; loadState goes to initiateRequest with it.
        initiateRequest({
            mRepository.asideCategory(categoryData)
        }, loadState)
    }
}
