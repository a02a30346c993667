/*
 * Starts the network requests for the user's "mine" screen and exposes each result as LiveData for
 * the screen to observe. Every public method hands initiateRequest a block that calls the matching
 * MineRepository method with the LiveData it should fill, plus the one loadState from
 * BaseViewModel.
 */
package com.lib.jiabao.view.main.mine.viewmodel

import androidx.lifecycle.MutableLiveData

import com.lanlatro.httplib.model.GrowUpResponse
import com.lanlatro.httplib.model.MIdleResponse
import com.lanlatro.httplib.model.MessageNumResponse
import com.lanlatro.httplib.model.MyGreenResponse
import com.lanlatro.httplib.model.ServiceAreaResponse
import com.lanlatro.httplib.model.SignInResponse
import com.lanlatro.httplib.model.TokenResponse
import com.lanlatro.httplib.model.VipUserInfoResponse
import com.lanlatro.httplib.utils.initiateRequest
import com.lanlatro.httplib.viewmodel.BaseViewModel
import com.allavik.sort.app.ui.mine.repository.MineRepository

/**
 * Typing BaseViewModel with MineRepository makes mRepository that repository type.
 */
class MineViewModel : BaseViewModel<MineRepository>() {

    /**
     * These four are var, so assigning a new instance would leave observers watching the old one.
     */
    var greenData: MutableLiveData<MyGreenResponse> = MutableLiveData()
    var infoData: MutableLiveData<MessageNumResponse> = MutableLiveData()
    var tokenData: MutableLiveData<TokenResponse> = MutableLiveData()
    val queryData: MutableLiveData<ServiceAreaResponse> = MutableLiveData()

    val mIdleData: MutableLiveData<MIdleResponse> = MutableLiveData()
    val mGrowData: MutableLiveData<GrowUpResponse> = MutableLiveData()

    //签到
    val mSignData: MutableLiveData<SignInResponse> = MutableLiveData()

    val mVipData:MutableLiveData<VipUserInfoResponse> = MutableLiveData()

    fun getMyGreenBin() {
        // All methods pass the same loadState, so loading state is shared across every request
        // here.
        initiateRequest({ mRepository.getMyGreenBin(greenData) }, loadState)
    }

    /**
     * 获取未读消息
     */
    fun getUnReadInfo() {
        initiateRequest({ mRepository.getUnReadInfo(infoData) }, loadState)
    }

    /**
     * 获取token
     */
    fun getUrl() {
        // Despite its name, this request fills tokenData.
        initiateRequest({ mRepository.getUrl(tokenData) }, loadState)
    }

    /**
     * 查询服务区域
     */
    fun queryServiceArea() {
        initiateRequest({ mRepository.queryServiceArea(queryData) }, loadState)
    }

    /**
     *  获取我的闲置信息
     */
    fun getMyIdle() {
        initiateRequest({ mRepository.getMyIdle(mIdleData) }, loadState)
    }

    /**
     *  获取成长信息
     */
    fun getGrowUpInfo() {
        initiateRequest({ mRepository.getGrowUpInfo(mGrowData) }, loadState)
    }

    /**
     *  提交签到
     */
    fun submitSignIn() {
        // Sign-in results go to mSignData, separate from the growth data loaded by getGrowUpInfo.
        initiateRequest({ mRepository.submitSignIn(mSignData) }, loadState)
    }


    /**
     * 获取会员信息
     */
    fun getVipInfo(){
        initiateRequest({mRepository.getVipInfo(mVipData)},loadState)
    }

}
