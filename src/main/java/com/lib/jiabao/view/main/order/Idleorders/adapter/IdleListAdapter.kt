/*
 * Binds GoodInfo rows for lists of idle goods, choosing fields by the state string given at
 * construction. The "publish" state shows the sale price and a take-down or delete button driven
 * by the adapter-wide status. Any other state shows the paid amount, the counterpart's nickname
 * and avatar, and an order-progress label. Click listeners for three buttons are registered on
 * every row, so the hosting screen receives them through the adapter's child-click callback.
 */
package com.lib.jiabao.view.main.order.Idleorders.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.GoodInfo
import com.lanlatro.niv.NiceImageView
import com.lib.jiabao.R
import com.lib.jiabao.util.ConvertRateUtils

class IdleListAdapter(layout: Int, state: String, status: String = "1") :
    BaseQuickAdapter<GoodInfo, BaseViewHolder>(layout) {
    var state = ""
    /**
     * One RoundedCorners transform with a 20-pixel radius is shared by every Glide request, so
     * cover images and avatars get the same rounding.
     */
    val roundedCorners = RoundedCorners(20)
    val options = RequestOptions.bitmapTransform(roundedCorners)
    /**
     * Set once from the constructor, so it applies to all rows rather than to each item, and one
     * adapter shows only one of the two button sets.
     */
    var status = "1"
    init {
        this.state = state
        this.status = status
    }
    override fun convert(helper: BaseViewHolder, item: GoodInfo) {
        // Passes the adapter's own state, while setTypeItem takes it as a parameter so another
        // caller could render a row in a different mode.
        setTypeItem(helper, item, state)
    }

    fun setTypeItem(helper: BaseViewHolder, item: GoodInfo, state: String) {
        // 设置点击
        helper.addOnClickListener(R.id.tvBtn)
        helper.addOnClickListener(R.id.tvAgain)
        helper.addOnClickListener(R.id.tvEdit)
        when (state) {
            "publish" -> {
                //我发布的闲置
                helper.setText(R.id.tvName, item.goodsName)
                helper.setText(R.id.price, ConvertRateUtils.execute(item.salePrice))
                Glide.with(mContext).load(item.img).apply(options).placeholder(R.mipmap.avatar_placehole).error(R.mipmap.avatar_placehole).into(helper.getView<NiceImageView>(R.id.imageGood))
                // With status "2" the main button reads delete and the second button is shown. Any
                // other status, including the default "1", reads take down and hides the second
                // button.
                if(this.status == "2") {
                    helper.setText(R.id.tvBtn, "删除")
                    helper.setVisible(R.id.tvAgain,true)
                }else{
                    helper.setText(R.id.tvBtn, "下架")
                    helper.setVisible(R.id.tvAgain,false)
                }
            }
            else -> {
                // 我购买的，我卖出的闲置
                helper.setText(R.id.tvName, item.goodsName)
                helper.setText(R.id.price, ConvertRateUtils.execute(item.payAmount))
                helper.setText(R.id.tvAddress, item.nickname)
                Glide.with(mContext).load(item.img).placeholder(R.mipmap.avatar_placehole).error(R.mipmap.avatar_placehole).apply(options).into(helper.getView<NiceImageView>(R.id.imageGood))
                Glide.with(mContext).load(item.avatar).apply(options).placeholder(R.mipmap.avatar_placehole).error(R.mipmap.avatar_placehole).into(helper.getView<ImageView>(R.id.imageAvatar))

                // Only "sell" labels the amount as received; "buy" and any other non-publish state
                // label it as paid.
                if (state == "sell"){//我卖出的
                    helper.setText(R.id.payType,"实收")
                }else{
                    helper.setText(R.id.payType,"实付")
                }
                // Maps order status "1" to "4" onto pickup pending, pickup done, refunding and
                // finished; any other value sets no text on the label.
                when (item.status) {
                    "1"->{
                        helper.setText(R.id.state, "待取件")
                    }
                    "2" -> {
                        helper.setText(R.id.state, "取件完成")
                    }
                    "3" -> {
                        helper.setText(R.id.state, "退款中")
                    }
                    "4" -> {
                        helper.setText(R.id.state, "已完成")
                    }
                }

            }

        }
    }


}
