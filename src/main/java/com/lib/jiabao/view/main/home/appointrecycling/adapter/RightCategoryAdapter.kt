/*
 * Binds a category's sub-options as rows showing each label, drawing selected ones in the main
 * colour with a check image.
 */
package com.lib.jiabao.view.main.home.appointrecycling.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.AppointCategoryResponse
import com.lib.jiabao.R

class RightCategoryAdapter(layoutResId: Int) :
    BaseQuickAdapter<AppointCategoryResponse.ItemBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: AppointCategoryResponse.ItemBean) {
        helper.setText(R.id.tv_weight,item.label)
        // The tick icon iv_yes is shown only while is_selected is true, and is GONE otherwise.
        if (item.is_selected){
            helper.setTextColor(R.id.tv_weight,mContext.resources.getColor(R.color.v2_main_color))
            helper.setGone(R.id.iv_yes,true)
        }else{
            helper.setTextColor(R.id.tv_weight,mContext.resources.getColor(R.color.v2_font_444649))
            helper.setGone(R.id.iv_yes,false)
        }
    }
}
