/*
 * Adapter that treats each string as an image source, loads it with Glide into imageView, and
 * shows the default banner while loading and on failure.
 */
package com.lib.jiabao.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lib.jiabao.R

class ImageAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: String) {
        Glide.with(mContext).load(item)
            .placeholder(R.mipmap.banner_default)
            .error(R.mipmap.banner_default)
            .into(helper.getView<ImageView>(R.id.imageView))
    }
}
