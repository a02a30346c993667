/*
 * Binds each area search result row: the block name goes into the text, the divider is toggled by
 * position, and the selection flag picks the icon, text colour and check mark.
 */
package com.lib.jiabao.view.login.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.address.SearchAreaResponse
import com.lib.jiabao.R

/**
 * 显示区域搜索结果，并标记选中的区域
 */
class SearchAreaAdapter(layoutResId: Int):BaseQuickAdapter<SearchAreaResponse.ListBean,BaseViewHolder>(layoutResId){
    override fun convert(helper: BaseViewHolder, item: SearchAreaResponse.ListBean) {
        helper.setText(R.id.tv_area,item.block)
        // Only the first row passes true to setGone for the divider; every later row passes false.
        if(helper.adapterPosition==0){
         helper.setGone(R.id.line,true)
        }else{
            helper.setGone(R.id.line,false)
        }
        // Both branches set the icon, the colour and iv_yes, so a recycled holder never keeps the
        // previous row's selection style.
        if (item.isSelected) {
            helper.getView<ImageView>(R.id.iv_area).setImageResource(R.mipmap.bind_area_yes)
            helper.setTextColor(R.id.tv_area,mContext.resources.getColor(R.color.v2_main_color))
            helper.setGone(R.id.iv_yes,true)
        }else{
            helper.getView<ImageView>(R.id.iv_area).setImageResource(R.mipmap.bind_area_no)
            helper.setTextColor(R.id.tv_area,mContext.resources.getColor(R.color.v2_font_color))
            helper.setGone(R.id.iv_yes,false)
        }
    }
}
