/*
 * Binds a site item into a search-result row, much like the list adapter. The block title goes
 * through stringToHighLight with the current keywords. There is no type-dependent call view, no
 * walk-time cutoff and no selection state. Keywords are read at bind time, so setKeyWords affects
 * only rows bound after it.
 */
package com.lib.jiabao.view.main.home.siterecycling.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.SiteListResponse
import com.lib.jiabao.R
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.util.stringToHighLight

/**
 * 网点搜索适配器
 */
class SiteSearchAdapter(layout: Int) : BaseQuickAdapter<SiteListResponse.ListBean, BaseViewHolder>(layout) {
    /**
     * Empty until setKeyWords is called.
     */
    private var keywords = ""
    override fun convert(helper: BaseViewHolder, item: SiteListResponse.ListBean) {
        helper.setText(R.id.tv_block, item.block.stringToHighLight(keywords))
        helper.setText(R.id.tv_address, item.address_detail)
        // setGone(id, true) shows the view. Position 0 shows the nearest badge with a 160dp title,
        // and other rows hide it and use 220dp.
        if (helper.adapterPosition==0){
            helper.setGone(R.id.tv_near,true)
            val layoutParams=helper.getView<TextView>(R.id.tv_block).layoutParams
            layoutParams.width=DensityUtil.dip2px(160f)
            helper.getView<TextView>(R.id.tv_block).layoutParams=layoutParams
        }else{
            helper.setGone(R.id.tv_near,false)
            val layoutParams=helper.getView<TextView>(R.id.tv_block).layoutParams
            layoutParams.width=DensityUtil.dip2px(220f)
            helper.getView<TextView>(R.id.tv_block).layoutParams=layoutParams
        }

        if (item.is_opening=="0"){
            helper.setText(R.id.tv_operating_status, "休息中")
            helper.setTextColor(R.id.tv_operating_status,this.mContext.resources.getColor(R.color.v2_font_FE4A4B))
        }else{
            helper.setText(R.id.tv_operating_status, "营业中")
            helper.setTextColor(R.id.tv_operating_status,this.mContext.resources.getColor(R.color.v2_font_444649))
        }


        if (helper.adapterPosition==0){
            //离你最近
            helper.setText(R.id.tv_walk_time, "｜离你最近")
        }else{
            helper.setText(R.id.tv_walk_time, "｜步行${item.walking_time}分钟")
        }
        // 营业时间
        if (item.opening_am.isNullOrEmpty() && item.opening_pm.isNullOrEmpty()){
            helper.setText(R.id.tv_opening_time, "")
            helper.setGone(R.id.iv_tip,false)
        }else{
            helper.setText(R.id.tv_opening_time, "｜${item.opening_am} ${item.opening_pm}")
            helper.setGone(R.id.iv_tip,true)
        }
        // distance must parse as a number. At 100 or more it shows "≥100km", and "12.3" shows
        // "12.3km".
        if (item.distance.toFloat() >= 100) {
            helper.setText(R.id.tv_distance, "≥100km")
        } else {
            helper.setText(R.id.tv_distance, item.distance + "km")
        }
        helper.addOnClickListener(R.id.tv_navigate)
        helper.addOnClickListener(R.id.iv_tip)
        helper.addOnClickListener(R.id.tv_call)
    }

    /**
     * Triggers no refresh, so the caller must notify the adapter for rows already bound to use the
     * new keywords.
     */
    fun setKeyWords(keyword: String) {
        this.keywords = keyword
    }
}
