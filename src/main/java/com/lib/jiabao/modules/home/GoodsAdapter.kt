/*
 * Binds each Goods item into a grid cell: loads its default image with rounded corners into the bg
 * view, then writes its title and a converted point value.
 */
package com.lib.jiabao.modules.home

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.Goods
import com.lib.jiabao.R
import com.lib.jiabao.util.ConvertRateUtils
import com.noober.background.view.BLImageView

class GoodsAdapter(data: List<Goods>) :
    BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.adapter_goods_item, data) {
    /**
     * Both arguments arrive nullable from the base adapter's signature; if either is null the cell
     * is left as it was.
     */
    override fun convert(helper: BaseViewHolder?, item: Goods?) {
        if (helper == null || item == null)
            return
        // The empty-goods icon is shown while the image loads and again if loading fails; the
        // corner radius is 20.
        Glide.with(mContext)
            .load(item.defaultImageUrl)
            .placeholder(R.mipmap.ic_good_empty)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(20)))
            .error(R.mipmap.ic_good_empty)
            .into(helper.getView<BLImageView>(R.id.bg))
        helper.setText(R.id.name, item.title)
        // The point value is turned into a string, passed to ConvertRateUtils.execute, and the
        // result is shown as the price text.
        helper.setText(R.id.price, ConvertRateUtils.execute(item.point.toString()).toString())
    }
}
