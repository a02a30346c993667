package com.lib.jiabao.service

import android.content.Context
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData

import com.lanlatro.httplib.repository.BaseRepository
import com.lanlatro.httplib.utils.NetExceptionHandle
import com.lanlatro.httplib.utils.State
import com.lanlatro.httplib.utils.dataConvert

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SendUtils : BaseRepository() {
    private var loadState = MutableLiveData<State>()
    private var liveData = MutableLiveData<Any>()

    fun execute(context: Context, options: MutableMap<String, String>) {
        // GlobalScope is not tied to the caller's lifecycle, so the request keeps running after
        // the activity is gone.
        GlobalScope.launch {
            try {
                val res = apiService.pushCid(options)
                res.dataConvert(loadState, liveData)
                // The cast fails unless context is an AppCompatActivity, and that exception is
                // caught below and passed to the handler.
                liveData.observe(context as AppCompatActivity) {
                    Log.d("推送", "成功")
                }
            } catch (e: Throwable) {
                // Any failure, including the cast, is reported through loadState instead of being
                // thrown.
                NetExceptionHandle.handleException(e, loadState)
            }
        }
    }
}
