/*
 * Binds each ServiceAreaResponse to a city row that shows its district. The row whose
 * district_code equals MainApplication's current areaId gets the main colour and toggles the
 * iv_yes view.
 */
package com.lib.jiabao.modules.home.location

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.ServiceAreaResponse
import com.lib.jiabao.R
import com.lib.jiabao.engine.MainApplication

class LocationAdapter(data: MutableList<ServiceAreaResponse>) : BaseQuickAdapter<ServiceAreaResponse, BaseViewHolder>(
    R.layout.item_loaction_city_list, data) {
    override fun convert(helper: BaseViewHolder?, item: ServiceAreaResponse?) {
        item?.let {
            helper?.setText(R.id.tv_city, it.district)
            // An empty areaId matches no row. The else branch resets the colour and iv_yes because
            // rows are recycled and would otherwise keep the highlight of an earlier item.
            if (!TextUtils.isEmpty(MainApplication.sharedInstance().areaId) && MainApplication.sharedInstance().areaId == it.district_code) {
                helper?.setTextColor(R.id.tv_city ,mContext.resources.getColor(R.color.v2_main_color))
                helper?.setGone(R.id.iv_yes, true)
            } else {
                helper?.setTextColor(R.id.tv_city, mContext.resources.getColor(R.color.v2_font_color))
                helper?.setGone(R.id.iv_yes, false)
            }

        }
    }

}
