/*
 * Binds one goods card in the seller grid: cover image, seller avatar, location line, title,
 * converted price and seller nickname. Items are typed Any, and only ListBean entries are bound.
 */
package com.lib.jiabao.view.main.mall.adapter

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.aside.AsideListResponse
import com.lib.jiabao.R
import com.lib.jiabao.util.ConvertRateUtils

class AsideListAdapter(viewId : Int) : BaseQuickAdapter<Any, BaseViewHolder>(viewId) {

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Any other item type leaves the row's views as they were, since nothing is set for it.
        if (item is AsideListResponse.ListBean) {
            Glide.with(mContext).load(item.img)
                    .placeholder(R.color.gray_white)
                    .error(R.color.gray_white)
                    .into(helper.getView<ImageView>(R.id.iv_icon))
            Glide.with(mContext).load(item.avatar)
                    .placeholder(R.mipmap.v2_default_head2)
                    .error(R.mipmap.v2_default_head2)
                    .into(helper.getView<ImageView>(R.id.iv_user))
            // Distance, unit and zone join into one line, e.g. "1.2", "km" and "Chaoyang" give
            // "1.2km | Chaoyang".
            helper.setText(R.id.tv_location_info, "${item.distance}${item.distance_unit} | ${item.zone_name}")
            helper.setText(R.id.tv_title, item.goods_name)
            helper.getView<TextView>(R.id.tv_green_bin).text = ConvertRateUtils.execute(item.sale_price)
            helper.setText(R.id.tv_user_num, item.nickname)
        }
    }
}
