/*
 * Fetches recycling points, mall exchange points and the user's green bin, each inside
 * initiateRequest with the shared loadState. The repository writes each result into its own
 * LiveData field. getWeekDay works on its own and turns a list of day codes into one Chinese
 * weekday label.
 */
package com.lib.jiabao.view.main.home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lanlatro.httplib.model.MyGreenResponse
import com.lanlatro.httplib.model.SiteListResponse
import com.lanlatro.httplib.utils.initiateRequest
import com.lanlatro.httplib.viewmodel.BaseViewModel
import com.lib.jiabao.view.main.home.repository.AppointDoorRepository
import com.lib.jiabao.view.main.home.repository.SiteMapRepository

class SiteMapViewModel : BaseViewModel<SiteMapRepository>() {

    /**
     * Only getRecyclingPoint fills this field. Mall points go to mallData, so the two point lists
     * never overwrite each other.
     */
    var data = MutableLiveData<SiteListResponse>()

    var mallData = MutableLiveData<SiteListResponse>()

    var greenData = MutableLiveData<MyGreenResponse>()

    /**
     *  获取绿色回收点
     */
    fun getRecyclingPoint(
        longitude: String,
        latitude: String,
        target_longitude: String,
        target_latitude: String,
        block: String
    ) {
        initiateRequest(this, {
            mRepository.getRecyclingPoint(
                longitude,
                latitude,
                target_longitude,
                target_latitude,
                block,
                data
            )
        }, loadState)
    }

    /**
     *  获取商城兑换点
     */
    fun getMallPoint(
        longitude: String,
        latitude: String
    ) {
        initiateRequest(this, {
            mRepository.getMallPoint(
                longitude,
                latitude,
                mallData
            )
        }, loadState)
    }

    /**
     *  获取我的绿色回收箱
     */
    fun getMyGreenBin() {
        initiateRequest(this, {
            // The green-bin request does not use mRepository. It runs on a new
            // AppointDoorRepository built with this model's loadState, and the result lands in
            // greenData.
            AppointDoorRepository(loadState).getMyGreenBin(greenData)
        }, loadState)
    }

    /**
     * Codes "0" to "6" map to Sunday through Saturday, and any other code is skipped. For example,
     * ["1","3"] builds "周一、三、" and returns "周一、三".
     */
    fun getWeekDay(work: List<String>): String {
        val buffer = StringBuffer()
        buffer.append("周")
        for (i in work.indices) {
            when (work[i]) {
                "0" -> {
                    buffer.append("日、")
                }
                "1" -> {
                    buffer.append("一、")
                }
                "2" -> {
                    buffer.append("二、")
                }
                "3" -> {
                    buffer.append("三、")
                }
                "4" -> {
                    buffer.append("四、")
                }
                "5" -> {
                    buffer.append("五、")
                }
                "6" -> {
                    buffer.append("六、")
                }
            }
        }
        // This removes the last character, normally the trailing separator. With an empty list or
        // no known codes, it removes the "周" prefix instead and returns "".
        return buffer.substring(0, buffer.length - 1)
    }

}
