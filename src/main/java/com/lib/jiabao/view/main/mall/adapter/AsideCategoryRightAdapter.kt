/*
 * Renders a category's child entries, showing the title in the main colour with the check icon
 * shown for a selected child, and the plain font colour with the icon gone otherwise.
 */
package com.lib.jiabao.view.main.mall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.aside.AsideCategoryResponse
import com.lib.jiabao.R

class AsideCategoryRightAdapter(viewId : Int) : BaseQuickAdapter<AsideCategoryResponse.ChildListBean, BaseViewHolder>(viewId) {

    override fun convert(helper: BaseViewHolder, item: AsideCategoryResponse.ChildListBean) {
        helper.setText(R.id.tv_title, item.cate_name)
        // Both branches set colour and icon, so a recycled row never keeps the previous item's
        // selection look.
        if (item.selected){
            helper.setTextColor(R.id.tv_title, mContext.resources.getColor(R.color.v2_main_color))
            helper.setGone(R.id.iv_selected, true)
        }else{
            helper.setTextColor(R.id.tv_title, mContext.resources.getColor(R.color.v2_font_color))
            helper.setGone(R.id.iv_selected, false)
        }
    }
}
