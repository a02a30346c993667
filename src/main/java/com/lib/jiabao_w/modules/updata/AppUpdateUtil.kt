/*
 * Turns server update info into an AppUpdate and hands it to UpdateManager, which starts a
 * non-silent update.
 */
package com.lib.jiabao_w.modules.updata

import android.content.Context
import com.example.library.entity.AppUpdate
import com.example.library.utils.UpdateManager
import com.lanlatro.httplib.model.UpdateData

/**
 * Description: app更新工具
 */
object AppUpdateUtil {

    /**
     * 检查新版本
     * @param context 上下文
     * @param appUpdateInfo app更新信息
     */
    fun checkUpdate(context: Context?, appUpdateInfo: UpdateData?,updateResourceId : Int) {
        // With a null appUpdateInfo, the version code becomes the string "null" and force resolves
        // to 1, because any force value other than "0", null included, marks the update as forced.
        val appUpdate: AppUpdate = AppUpdate.Builder()
            //设置新版本的apk文件的下载地址
            .newVersionUrl(appUpdateInfo?.url)
            //设置版本号
            .newVersionCode(appUpdateInfo?.versionName.toString())
            //设置标题
            .updateResourceId(updateResourceId)
            //设置apk更新信息
            .updateInfo(appUpdateInfo?.desc)
            //是否静默下载,默认为非静默下载
            .isSilentMode(false)
            //是否强制更新
            .forceUpdate(if (appUpdateInfo?.force != "0") 1 else 0)
            .build()

        UpdateManager().startUpdate(context, appUpdate)
    }

}
