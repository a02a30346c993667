/*
 * Turns a tap on a goods cell into a goods-detail request through the owning fragment's view
 * model.
 */
package com.lib.jiabao.modules.home

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.Goods
import com.lanlatro.httplib.model.HomeGoodsResponse

internal class HomeFragmentGoodsItemClick(
    private val list: List<Goods>,
    private val observer: HomeFragmentGoodsObserver,
    private val response: HomeGoodsResponse
) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, v: View, position: Int) {
        // position indexes the same list the adapter was built from, so it picks the tapped item;
        // that item's goodsId is sent as a string.
        observer.fragment.mViewModel.getGoodsDetail(list[position].goodsId.toString())
    }
}
