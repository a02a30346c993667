/*
 * Shows a seller's home page: a blurred avatar header with the seller's name and stats, and a
 * two-column grid of that seller's goods loaded page by page. On start, initView reads the seller
 * id and coordinates from the launching intent, builds the grid, then asks the view model for the
 * seller profile and the first goods page. Results come back through two LiveData observers: one
 * fills the header, the other fills the grid and turns load-more on or off. The page counter is
 * shared by the load-more listener, which advances it, and the list observer, which reads it to
 * choose between replacing and appending rows.
 */
package com.lib.jiabao.view.main.mall

import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanlatro.httplib.model.aside.AsideListResponse
import com.lib.jiabao.R
import com.lib.jiabao.ui.GlideBlurTransformation
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.mall.adapter.AsideListAdapter
import com.lib.jiabao.view.main.mall.viewmodel.AsideViewModel

import kotlinx.android.synthetic.main.activity_aside_user.*

class AsideUserActivity : BaseLifeCycleActivity<AsideViewModel>() {
    // Created in initView before initData and initListener run, since both use it.
    private lateinit var adapter: AsideListAdapter

    private var seller_id = ""      // 商家id
    // One-based number of the last page requested, so it already points at the new page when that
    // page's response arrives.
    private var page = 1
    private var longitude = 0.0 //经度
    private var latitude = 0.0 //纬度

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.transparencyBar(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_aside_user
    }

    override fun initView() {
        super.initView()

        // The seller id is taken from the "customer_id" extra, and both coordinates fall back to
        // 0.0 when absent; all three are sent as strings with every list request.
        seller_id = intent.getStringExtra("customer_id").toString()
        longitude = intent.getDoubleExtra("longitude", 0.0)
        latitude = intent.getDoubleExtra("latitude", 0.0)

        adapter = AsideListAdapter(R.layout.aside_home_list)
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.adapter = adapter

        // Requests are sent before listeners are attached, but rows can only arrive later through
        // the observers.
        initData()
        initListener()
    }

    private fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
        adapter.setOnLoadMoreListener {
            // Incremented before the request so the observer treats the reply as a later page and
            // appends it.
            page++
            mViewModel.sellHomeList(seller_id, longitude.toString(), latitude.toString(), page.toString())
        }
        // Rows are typed Any in the adapter, so each clicked row is cast to ListBean; the detail
        // screen gets the goods id plus the same coordinates.
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as AsideListResponse.ListBean
            startActivity(
                Intent(this, AsideDetailActivity::class.java)
                    .putExtra("goods_id", bean.goods_id)
                    .putExtra("longitude", longitude)
                    .putExtra("latitude", latitude)
            )
        }
    }

    private fun initData() {
        // The profile and the list are separate requests whose results arrive through separate
        // LiveData, in no fixed order.
        mViewModel.asideSeller(seller_id)
        mViewModel.sellHomeList(seller_id, longitude.toString(), latitude.toString(), page.toString())
    }

    override fun initDataObserver() {
        // The same avatar URL is loaded twice: blurred as the header background, and plain as the
        // round head image.
        mViewModel.sellData.observe(this, Observer { it ->
            Glide.with(this).load(it.avatar)
                .placeholder(R.mipmap.default_head_bg)
                .error(R.mipmap.default_head_bg)
                .apply(RequestOptions.bitmapTransform(GlideBlurTransformation(this, 20, 3)))
                .into(iv_head_bg)
            Glide.with(this).load(it.avatar)
                .placeholder(R.mipmap.v2_default_head2)
                .error(R.mipmap.v2_default_head2)
                .into(iv_head)
            tv_user_name.text = it.nickname
            tv_sell_num.text = it.total_sale_num
            tv_page_view.text = it.total_views

        })
        mViewModel.sellHomeData.observe(this, Observer { response ->
            if (page == 1) {
                // Page one replaces any earlier rows, and an empty first page hides the grid in
                // favour of the empty view.
                adapter.setNewData(response.list)
                adapter.notifyDataSetChanged()
                if (response.list.isNotEmpty()) {
                    recyclerView.visibility = View.VISIBLE
                    rv_empty.visibility = View.GONE
                } else {
                    recyclerView.visibility = View.GONE
                    rv_empty.visibility = View.VISIBLE
                }
            } else {
                adapter.addData(response.list)
                adapter.notifyDataSetChanged()
                // Ends the loading state started by the load-more listener so the next scroll to
                // the bottom can trigger it again.
                adapter.loadMoreComplete()
            }
            // With totalPage "3", pages 1 and 2 keep load-more on and page 3 turns it off.
            if (page < response.totalPage.toInt()) {
                adapter.setEnableLoadMore(true)
            } else {
                adapter.setEnableLoadMore(false)
            }
        })
    }
}
