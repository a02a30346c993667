/*
 * Lists chosen items as "name x count" with a line total of count times guidance_price.
 */
package com.lib.jiabao.view.main.home.appointrecycling.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.LargeCategoryResponse
import com.lib.jiabao.R

class LargePriceDetailAdapter(layout: Int) :
    BaseQuickAdapter<LargeCategoryResponse.ItemListBean, BaseViewHolder>(layout) {

    override fun convert(helper: BaseViewHolder, item: LargeCategoryResponse.ItemListBean) {
        helper.setText(R.id.tv_goods_num,item.name+"x"+item.number)
        // For example, number 2 with guidance_price 15.5 gives 31.0, shown as "¥31.0".
        helper.setText(R.id.tv_price,"¥"+item.number*item.guidance_price.toFloat())
    }
}
