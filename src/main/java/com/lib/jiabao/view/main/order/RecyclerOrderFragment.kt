/*
 * Shows a paged list of recycle orders with pull-to-refresh and load-more. A pull-to-refresh or a
 * call to refreshUi resets page to 1, while load-more increments it; each then calls initData,
 * which asks OrderViewModel.recycleList for that page. The observer on mViewModel.data uses the
 * refreshing flag of the swipe layout to tell a first page from a next page: while refreshing it
 * replaces the list, otherwise it appends. After each result, load-more stays enabled only while
 * page is below the total page count taken from extraData.
 */
package com.lib.jiabao.view.main.order

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanlatro.httplib.model.order.RecycleResponse
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.lib.jiabao.R
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.view.base.BaseLifeCycleFragment
import com.lib.jiabao.view.main.mine.adapter.RecyclerOrderAdapter
import com.lib.jiabao.view.main.mine.viewmodel.OrderViewModel

class RecyclerOrderFragment : BaseLifeCycleFragment<OrderViewModel>() {

    private lateinit var adapter: RecyclerOrderAdapter

    /**
     * Page number sent to the view model; it starts at 1 and is reset to 1 on every refresh.
     */
    private var page = 1

    override fun initView() {
        super.initView()
        adapter = RecyclerOrderAdapter(R.layout.recycler_order_item)
        val rv = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        rv.layoutManager = LinearLayoutManager(requireActivity())

        // Rows are separated by a 10dp band in v2_bottom_bg.
        val drawable =  requireContext().resources.getColor(R.color.v2_bottom_bg)
        val height = DensityUtil.dip2px( 10f)
        val divider = DividerDecoration(drawable, height)
        rv.addItemDecoration(divider)
        rv.adapter = adapter
        val swipeFresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Starts in the refreshing state so that the first result is treated as a fresh list and
        // is not appended.
        swipeFresh.isRefreshing = true
        initListener()

    }

    /**
     * Lets callers reload from page 1; the spinner is turned on first so that the observer
     * replaces the list instead of appending to it.
     */
    fun refreshUi() {
        val swipeFresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipeFresh.isRefreshing = true
        page = 1
        initData()
    }



    private fun initListener() {
        val swipeFresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

        swipeFresh.setOnRefreshListener {
            page = 1
            initData()
        }
        // Advances the page before requesting it, so the reply is appended to the rows already
        // shown.
        adapter.setOnLoadMoreListener {
            page++
            initData()
        }
    }


    override fun initData() {
        mViewModel.recycleList(page.toString())
    }

    override fun initDataObserver() {
        // Also decides whether more pages remain. For example, with an extraData value of 3, page
        // 2 keeps load-more enabled and page 3 turns it off.
        mViewModel.data.observe(this, object : Observer<RecycleResponse> {

            override fun onChanged(it: RecycleResponse) {
                val swipeFresh = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                // The refreshing flag is the only signal that separates a first-page reply from a
                // next-page one.
                if (swipeFresh.isRefreshing) {
                    swipeFresh.isRefreshing = false
                    adapter.setNewData(it.list)
                    adapter.notifyDataSetChanged()
                    val ll_empty = requireView().findViewById<LinearLayout>(R.id.ll_empty)
                    // An empty first page hides the list and shows ll_empty; appended pages never
                    // change this visibility.
                    if (it.list.isNotEmpty()) {
                        swipeFresh.visibility = View.VISIBLE
                        ll_empty.visibility = View.GONE
                    } else {
                        swipeFresh.visibility = View.GONE
                        ll_empty.visibility = View.VISIBLE
                    }
                } else {
                    adapter.addData(it.list)
                    adapter.notifyDataSetChanged()

                    // Ends the load-more spinner so that a later scroll to the bottom can request
                    // another page.
                    adapter.loadMoreComplete()
                }

                //如果请求当前页码数等于总页数，则分页完成
                if (page < mViewModel.extraData.value?.toInt()!!) {
                    //还有下一页
                    adapter.isEnableLoadMore = true
                } else {
                    //加载完毕，不可以进行下一次请求了
                    adapter.isEnableLoadMore = false
                }

            }
        })

    }


    override fun getLayoutId(): Int {
        return R.layout.recycler_order_fragment
    }

}
