/*
 * List adapter for the child items of a large waste order. Each row shows the category icon, name,
 * unit price and weight. The price goes through ConvertRateUtils.execute, and both price and
 * weight get fixed unit suffixes appended as plain text.
 */
package com.lib.jiabao.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.LargeWasteOrderListBean
import com.lib.jiabao.R
import com.lib.jiabao.util.ConvertRateUtils

class FinishItemAdapter(layoutResId: Int) :
    BaseQuickAdapter<LargeWasteOrderListBean.DataBean.ListBean.ChildrenBean, BaseViewHolder>(
        layoutResId
    ) {
    override fun convert(
        helper: BaseViewHolder,
        item: LargeWasteOrderListBean.DataBean.ListBean.ChildrenBean
    ) {
        // The same default banner image shows while the icon loads and when loading fails.
        Glide.with(mContext).load(item.icon)
            .placeholder(R.mipmap.banner_default)
            .error(R.mipmap.banner_default)
            .into(helper.getView<ImageView>(R.id.categoryIv))
        helper.setText(R.id.categoryTv, item.categoryName)
        helper.setText(
            R.id.unitPrice,
            ConvertRateUtils.execute(item.price) + "绿叶币/公斤"
        )
        helper.setText(R.id.weightTv, item.weight + "公斤")
    }
}
