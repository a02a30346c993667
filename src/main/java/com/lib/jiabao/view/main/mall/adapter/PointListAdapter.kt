/*
 * Binds Baidu map POI results into rows of the layout given as viewId; that layout must contain
 * tv_name and tv_address, which show each place's name and address.
 */
package com.lib.jiabao.view.main.mall.adapter

import com.baidu.mapapi.search.core.PoiInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao.R

/**
 * 附近地点列表：每行显示地点名称和地址
 */
class PointListAdapter(viewId: Int) : BaseQuickAdapter<PoiInfo, BaseViewHolder>(viewId) {

    override fun convert(helper: BaseViewHolder, item: PoiInfo) {
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_address, item.address)
    }
}
