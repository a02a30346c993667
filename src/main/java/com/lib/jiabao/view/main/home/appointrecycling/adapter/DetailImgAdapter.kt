/*
 * Shows one image per string in the list by loading each item into iv_img with Glide; a gray color
 * shows while loading and when the load fails.
 */
package com.lib.jiabao.view.main.home.appointrecycling.adapter

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao.R

/**
 *  详情图片适配器
 */
class DetailImgAdapter(layout: Int) : BaseQuickAdapter<String, BaseViewHolder>(layout) {

    override fun convert(helper: BaseViewHolder, item: String) {
        Glide.with(mContext).load(item).placeholder(R.color.gray_white).error(R.color.gray_white).into(helper.getView(R.id.iv_img))
    }
}
