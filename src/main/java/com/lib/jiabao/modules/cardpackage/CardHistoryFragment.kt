/*
 * Shows a paged list of past coupons. initView sets up the RecyclerView and subscribes to the view
 * model's history data, and initData requests the current page. The refresh and load-more
 * listeners reset or advance page before asking again. The observer reads that same page field to
 * decide whether a reply replaces the list or is appended, so page must change before each
 * request.
 */
package com.lib.jiabao.modules.cardpackage

import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnevik.modulebase.base.BaseCommonFragment
import com.lib.jiabao.R
import com.lib.jiabao.modules.cardpackage.adapter.CardHistoryAdapter
import com.lib.jiabao.viewmodels.CardPackageViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 卡包-历史卡券
 *
 */
class CardHistoryFragment : BaseCommonFragment() {

    private lateinit var adapter: CardHistoryAdapter
    /**
     * Page number sent to the view model, starting at 1; while it is 1, the next reply replaces
     * the list.
     */
    private var page: Int = 1
    private val mViewModel: CardPackageViewModel by viewModels()

    override fun initView() {
        adapter = CardHistoryAdapter(R.layout.card_history_item)
        fragmentView.findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
                LinearLayoutManager(requireContext())
        fragmentView.findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        initObserver()
    }

    /**
     * 监听返回数据
     */
    private fun initObserver() {
        // Observing with the fragment as owner ties the subscription to the fragment's lifecycle.
        mViewModel.mHistoryData.observe(this) {
            // Page 1 comes from the first load or a pull-down refresh, so the refresh indicator is
            // stopped and the old rows are discarded.
            if (page == 1) {
                fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                adapter.setNewData(it.list)
            } else {
                fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    .finishLoadMore()
                adapter.addData(it.list)
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun initData() {
        //请求历史数据
        mViewModel.couponHistoryList(page.toString())
    }

    override fun onViewClick() {
        super.onViewClick()
        //返回
        fragmentView.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            findNavController().popBackStack()
        }

        //刷新
        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener {
                page = 1
                initData()
            }
        //加载
        fragmentView.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener {
                // For example, after the first page a pull-up sets page to 2, and that reply is
                // appended and ends the load-more indicator.
                page++
                initData()
            }
    }

    override fun getLayoutID() = R.layout.card_history_fragment

}
