/*
 * Passes update data to AppUpdateUtil.checkUpdate with the update dialog layout, using the given
 * context or, when it is null, the one held from the constructor.
 */
package com.lib.jiabao_w.modules.updata

import android.content.Context
import com.lanlatro.httplib.model.UpdateData
import com.lib.jiabao.R
import com.lib.jiabao.updata.IUpdateCallback

/**
 * 有新版本时弹出更新提示
 */
class IUpdateCallbackImpl(private val context: Context) : IUpdateCallback {

    override fun execute(context: Context?, data: UpdateData?) {
        AppUpdateUtil.checkUpdate(context ?: this.context, data, R.layout.update_manager_dialog)
    }
}
