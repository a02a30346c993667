/*
 * Exposes card-package data through LiveData fields: each method runs a CardPackageRepository call
 * through initiateRequest with the inherited loadState. It hands that call the matching LiveData
 * holders, so views observe these fields instead of using return values.
 */
package com.lib.jiabao.viewmodels

import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.BindCardResponse
import com.lanlatro.httplib.model.CardResponse
import com.lanlatro.httplib.model.CouponHistoryResponse
import com.lanlatro.httplib.utils.initiateRequest
import com.lanlatro.httplib.viewmodel.BaseViewModel
import com.lib.jiabao.viewmodels.repository.CardPackageRepository

class CardPackageViewModel: BaseViewModel<CardPackageRepository>() {
    val mBindCardInfo = MutableLiveData<CardResponse>()
    val mCardInfo = MutableLiveData<CardResponse>()
    val mBindResult = MutableLiveData<BindCardResponse>()
    val mHistoryData = MutableLiveData<CouponHistoryResponse>()
    val mCouponData = MutableLiveData<CouponHistoryResponse>()

    /**
     * Both couponHistoryList and couponList pass this holder to their repository calls, so the two
     * list requests share it.
     */
    val mTotalData = MutableLiveData<String>()


    fun getBindCardInfo() {
        initiateRequest({ mRepository.getBindCardInfo(mBindCardInfo) }, loadState)
    }

    fun getCardInfo(account: String) {
        initiateRequest({ mRepository.getCardInfo(account, mCardInfo) }, loadState)
    }

    fun setBindCard(account: String, phone: String, code: String) {
        initiateRequest({ mRepository.setBindCard(account, phone, code, mBindResult) }, loadState)
    }

    /**
     * The page number is forwarded as a String, unchanged.
     */
    fun couponHistoryList(page: String) {
        initiateRequest({ mRepository.couponHistoryList(page, mHistoryData, mTotalData) }, loadState)
    }

    /**
     * Results go to mCouponData, separate from the history list's mHistoryData.
     */
    fun couponList(page: String, type: String) {
        initiateRequest({ mRepository.couponList(page, type, mCouponData, mTotalData) }, loadState)
    }
}
