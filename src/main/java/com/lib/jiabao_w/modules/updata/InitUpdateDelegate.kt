/*
 * Fetches update info and passes it to the caller's IUpdateCallback when the server's version code
 * is newer than the installed one. execute starts the request on GlobalScope and hands the
 * response, loadState and liveData to dataConvert; failures go to NetExceptionHandle with
 * loadState. It then observes liveData on the given activity, so the version comparison runs on
 * the main thread once data arrives.
 */
package com.lib.jiabao_w.modules.updata

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.lanlatro.httplib.model.UpdateData
import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.NetExceptionHandle
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.dataConvert
import com.lib.jiabao.updata.IUpdateCallback
import com.lib.jiabao.updata.IUpdateDelegate
import com.lib.jiabao.updata.TelephoneInfoHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class InitUpdateDelegate(private val isUpdateErrorMes: Boolean) : BaseRepository() ,IUpdateDelegate{
    private val telephoneInfoHelper: TelephoneInfoHelper = TelephoneInfoHelper.getTelephoneHelper()
    private var mCallback: IUpdateCallback? = null
    private var mContext: Context? = null
    private var loadState = MutableLiveData<State>()
    private var liveData = MutableLiveData<UpdateData>()

    override fun execute(context: Context, callback: IUpdateCallback) {
        mContext = context
        mCallback = callback
        val version: Long = telephoneInfoHelper.getProductVersionCode()
        val hashMap=LinkedHashMap<String,String>()
        hashMap["deviceType"]="2"
        hashMap["appType"]="1"
        //请求版本更新接口数据
        GlobalScope.launch() {
            try {
                dataConvert(getApiService().versionUpdate(hashMap),loadState,liveData)
            }catch (e : Throwable){
                Log.e("异常",e.message.toString())
                NetExceptionHandle.handleException(e,loadState)
            }
        }
        // The context must be an AppCompatActivity or this cast throws, and the observer lives
        // only as long as that activity.
        liveData.observe(mContext as AppCompatActivity, Observer{
            val code: Int = it.code!!
            // An installed version of 652 against a server code of 653 triggers the callback,
            // while equal or older codes do nothing.
            if (version<code) {
                mCallback!!.execute(mContext, it)
            }
        })
    }

}
