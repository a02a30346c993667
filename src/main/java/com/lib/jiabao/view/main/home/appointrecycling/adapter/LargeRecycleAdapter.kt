/*
 * Lets the user pick large items and set their quantities. Selected items are collected in mList,
 * which selectList exposes to callers. Every quantity change and every setFloorNum call posts a
 * LargePriceEvent on the "refresh_price" LiveDataBus channel. Each event carries the floor count,
 * unit price, elevator flag and the same mList instance. When setController(true) is called, at
 * most six entries are listed.
 */
package com.lib.jiabao.view.main.home.appointrecycling.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.calnevik.modulebase.bus.LiveDataBus
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.LargeCategoryResponse
import com.lib.jiabao.R
import com.lib.jiabao.event.LargePriceEvent

class LargeRecycleAdapter(layout: Int) :
    BaseQuickAdapter<LargeCategoryResponse.ItemListBean, BaseViewHolder>(layout) {

    /**
     * Stored so that every click event can resend the latest floor settings along with the
     * selection.
     */
    private var floor_num = 0
    private var unit_price = 0f
    private var mList = mutableListOf<LargeCategoryResponse.ItemListBean>()
    private var is_have_elevator = ""
    /**
     * Stores the floor settings and posts an event at once, so listeners recompute with the
     * current selection.
     */
    fun setFloorNum(num : Int, is_have_elevator : String, price : Float) {
        floor_num = num
        unit_price = price
        this.is_have_elevator = is_have_elevator
        LiveDataBus.get()
            .with("refresh_price")
            .postValue(LargePriceEvent(floor_num,price,is_have_elevator,mList));
    }

    /**
     * Returns the live list itself, so later selection changes show through it.
     */
    val selectList : MutableList<LargeCategoryResponse.ItemListBean>
        get() = mList

    override fun convert(helper: BaseViewHolder, item: LargeCategoryResponse.ItemListBean) {
        helper.setText(R.id.tv_name,item.name )
        Glide.with(mContext)
            .load(item.icon)
            .placeholder(R.color.gray_white)
            .error(R.color.gray_white)
            .into(helper.getView<View>(R.id.iv_large_goods) as ImageView)
        val cl_body = helper.getView<ConstraintLayout>(R.id.cl_body)
        val tv_number = helper.getView<TextView>(R.id.tv_number)
        cl_body.isSelected = item.is_selected
        helper.setText(R.id.tv_price,"￥"+item.guidance_price)
        // A positive count shows the counter block rv_second and hides rv_first; zero shows
        // rv_first instead.
        if (item.number > 0){
            helper.setGone(R.id.rv_first,false)
            helper.setGone(R.id.rv_second,true)
        }else{
            helper.setGone(R.id.rv_first,true)
            helper.setGone(R.id.rv_second,false)
        }
        tv_number.text = item.number.toString()
        // The first add starts the item at 1, marks it selected and appends it to mList.
        helper.getView<ImageView>(R.id.iv_add_2).setOnClickListener {
            item.set_selected(true)
            item.number = 1
            tv_number.text = item.number.toString()
            cl_body.isSelected = item.is_selected
            helper.setGone(R.id.rv_first,false)
            helper.setGone(R.id.rv_second,true)
            mList.add(item)
            LiveDataBus.get()
                .with("refresh_price")
                .postValue(LargePriceEvent(floor_num, unit_price, is_have_elevator, mList));
        }
        helper.getView<ImageView>(R.id.iv_reduce).setOnClickListener {
            // At 1 a press drops the count to 0, deselects the item and removes it from mList;
            // above 1 it only decrements, for example 3 to 2.
            if (item.number <= 1){
                item.number--
                item.set_selected(false)
                helper.setGone(R.id.rv_first,true)
                helper.setGone(R.id.rv_second,false)
                cl_body.isSelected = item.is_selected
                mList.remove(item)
            }else{
                item.number--
                tv_number.text = item.number.toString()
            }
            LiveDataBus.get()
                .with("refresh_price")
                .postValue(LargePriceEvent(floor_num, unit_price, is_have_elevator, mList));
        }
        // Only the count grows; mList is untouched because the item was already added on its first
        // add.
        helper.getView<ImageView>(R.id.iv_add_1).setOnClickListener {
            item.number++
            tv_number.text = item.number.toString()
            LiveDataBus.get()
                .with("refresh_price")
                .postValue(LargePriceEvent(floor_num, unit_price, is_have_elevator, mList));
        }
    }

    private var controller = false
    fun setController(flag : Boolean){
        controller = flag
    }

    /**
     * With the controller on, a list of 10 shows 6 entries, and a list of 4 still shows 4.
     */
    override fun getItemCount(): Int {
        return if (controller){
            minOf(6, super.getItemCount())
        }else {
            super.getItemCount()
        }
    }
}
