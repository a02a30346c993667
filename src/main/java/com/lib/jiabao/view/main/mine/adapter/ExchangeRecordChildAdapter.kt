/*
 * Binds one exchange record entry: store name, total price in 绿叶币 after passing the amount through
 * ConvertRateUtils.execute, creation time, and the store image.
 */
package com.lib.jiabao.view.main.mine.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.ExchangeRecordResponse
import com.lib.jiabao.R
import com.lib.jiabao.util.ConvertRateUtils

class ExchangeRecordChildAdapter(layoutId: Int) : BaseQuickAdapter<ExchangeRecordResponse.ListBean.ChildListBean, BaseViewHolder>(layoutId) {

    override fun convert(helper: BaseViewHolder, item: ExchangeRecordResponse.ListBean.ChildListBean) {
        helper.setText(R.id.tv_store, item.name)
        helper.setText(R.id.tv_money, "总价：${ConvertRateUtils.execute(item.amount)}绿叶币")
        helper.setText(R.id.tv_time, "时间：${item.created_at}兑换")
        // TextUtils.isEmpty is true for both null and "", so no Glide request is made when the
        // entry has no image.
        if (!TextUtils.isEmpty(item.img)) {
            Glide
                .with(mContext)
                .load(item.img)
                .placeholder(R.color.gray_white)
                .error(R.color.gray_white)
                .into(helper.getView<ImageView>(R.id.iv_store))
        }

    }
}
