/*
 * Binds each appeal image URL to iv_img through Glide, showing the default banner image while it
 * loads and when loading fails.
 */
package com.lib.jiabao.view.personal.money.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao.R

/**
 * 申诉图片
 */
class AppealImgAdapter(layout: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(layout) {
    override fun convert(helper: BaseViewHolder, item: String) {
        Glide.with(mContext)
            .load(item)
            .placeholder(R.mipmap.banner_default)
            .error(R.mipmap.banner_default)
            .into(helper.getView<ImageView>(R.id.iv_img))
    }
}
