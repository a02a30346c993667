/*
 * Shows the user's own idle goods for one status as a paged, pull-to-refresh list, and lets them
 * relist, edit, take down or delete each item. The list comes from the view model's `self_data`
 * and grows one page at a time as `page` changes. Each change or delete runs only after
 * confirmation in a dialog. Its result comes back through `data`, which posts
 * "refresh_publish_order" on the LiveDataBus, and this fragment's own observer then reloads page
 * 1.
 */
package com.lib.jiabao.view.main.order.Idleorders.fragment

import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.calnevik.modulebase.bus.LiveDataBus
import com.lanlatro.httplib.model.GoodInfo
import com.lanlatro.httplib.model.aside.AsideLocation
import com.jude.easyrecyclerview.decoration.DividerDecoration
import com.lib.jiabao.R
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.util.CustomToast
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.view.base.BaseLifeCycleFragment
import com.lib.jiabao.view.main.mall.AsideDetailActivity
import com.lib.jiabao.view.main.mall.PublishAsideActivity
import com.lib.jiabao.view.main.order.Idleorders.adapter.IdleListAdapter
import com.lib.jiabao.view.main.order.Idleorders.viewmodel.IdleOrderViewModel
import com.scwang.smart.refresh.footer.ClassicsFooter
import kotlinx.android.synthetic.main.appoint_publish_fragment.*
import java.util.ArrayList

/**
 * 我的闲置
 */
class IdlePublishListFragment : BaseLifeCycleFragment<IdleOrderViewModel>() {
    /**
     * Refresh and the "refresh_publish_order" event set this back to 1, and load-more adds one;
     * the `self_data` observer branches on whether it is 1.
     */
    private var page = 1
    /**
     * Not sent with the request; only compared with the first page's size to decide whether
     * load-more stays enabled.
     */
    private var pageSize = 10
    /**
     * Taken from the "status" argument, sent with every list request, and chooses delete over
     * take-down when it equals "2".
     */
    var status = ""
    private lateinit var adapter: IdleListAdapter
    private var dialog: CustomDialog? = null

    /**
     * These defaults are replaced by each "get_location" bus event and are passed on to the detail
     * screen.
     */
    private var latitude = 29.794537
    private var longitude = 119.692009

    /**
     * Set just before a change or delete call, then shown as a toast when `data` reports the
     * result.
     */
    var requestTips = ""

    override fun initView() {
        super.initView()
        // The adapter and all listeners are set up only when a "status" argument exists; without
        // it `adapter` stays uninitialized.
        if (arguments != null) {
            val string = arguments?.getString("status")
            if (string != null) {
                status = string
                adapter = IdleListAdapter(R.layout.item_publish, "publish", string)
                recyclerView?.layoutManager = LinearLayoutManager(requireActivity())
                recyclerView?.adapter = adapter
                recyclerView.addItemDecoration(
                    DividerDecoration(
                        requireContext().resources.getColor(R.color.v2_bottom_bg),
                        DensityUtil.dip2px(10f)
                    )
                )

                // Must run after `adapter` is assigned, because it registers click listeners on
                // it.
                initListener()
            }
        }
    }

    override fun showLoading() {
        super.showLoading()
        loading.showLoading(requireContext(), true)
    }

    override fun showSuccess() {
        super.showSuccess()
        loading.dismissLoadingDialog()
    }

    private fun initListener() {
        refreshLayout.setOnRefreshListener {
            page = 1
            // Clears the no-more-data state left by the last page so that load-more can fire again
            // after a refresh.
            refreshLayout.resetNoMoreData()
            initData()
        }
        refreshLayout.setOnLoadMoreListener {
            page++
            initData()
        }

        // Child clicks on a row's buttons; each action waits for the dialog's confirm button.
        adapter.setOnItemChildClickListener { _adapter, view, position ->
            val good = _adapter.data[position] as GoodInfo
            when (view.id) {
                R.id.tvAgain -> {
                    showLocationDialog("确定要上架这个宝贝吗？") {
                        // `goodsId!!` throws if the item has no id.
                        mViewModel.changeGoodsStatus(good.goodsId!!)
                        requestTips = "上架成功"
                        // Posts 0 on the "intent" channel after relisting; the take-down branch
                        // posts 1 instead.
                        LiveDataBus.get().with("intent").postValue(0)
                    }
                }
                R.id.tvEdit -> {
                    good.goodsId?.let { PublishAsideActivity.actionStart(requireContext(), "edit", it) }
                }
                R.id.tvBtn -> {
                    // Status "2" deletes the item; any other status calls the same
                    // `changeGoodsStatus` used for relisting.
                    if (status == "2") {
                        showLocationDialog("确定要删除这个宝贝吗？") {
                            mViewModel.delGoods(good.goodsId!!)
                            requestTips = "删除成功"
                        }
                    } else {
                        showLocationDialog("确定要下架这个宝贝吗？") {
                            mViewModel.changeGoodsStatus(good.goodsId!!)
                            requestTips = "下架成功"
                            LiveDataBus.get().with("intent").postValue(1)
                        }
                    }
                }
            }
        }

        // A plain row tap opens the detail screen with the item id and the latest known
        // coordinates.
        adapter.setOnItemClickListener { _adapter, view, position ->
            val good = _adapter.data[position] as GoodInfo
            val intent = Intent(requireActivity(), AsideDetailActivity::class.java)
            intent.putExtra("goods_id", good.goodsId)
            intent.putExtra("longitude", longitude)
            intent.putExtra("latitude", latitude)
            startActivity(intent)
        }

        // Reloads page 1 without resetting no-more-data; this is the path used after every
        // successful change.
        LiveDataBus.get().with("refresh_publish_order").observe(this, {
            //刷新
            page = 1
            initData()
        })

        LiveDataBus.get().with("get_location", AsideLocation::class.java).observe(this, {
            latitude = it.lat
            longitude = it.lon
        })
    }

    /**
     * Requests page `page` for the current `status`; the result arrives in `self_data`.
     */
    override fun initData() {
        mViewModel.getSelfGoods(page.toString(), status)
    }

    override fun initDataObserver() {
        mViewModel.self_data.observe(this, Observer {
            val resultData = it
            if (page == 1) {
                if (resultData.list.size > 0) {
                    // For example, 7 items on page 1 disables load-more. A full 10 enables it and
                    // adds a footer whose bottom text is hidden.
                    if (resultData.list.size < pageSize) {
                        //第一次加载的数据少于10条
                        refreshLayout.setEnableLoadMore(false)
                    } else {
                        refreshLayout.setEnableLoadMore(true)
                        val view = LayoutInflater.from(requireContext())
                            .inflate(R.layout.item_footer, recyclerView, false)
                        view.findViewById<TextView>(R.id.tvBtm).visibility = View.GONE
                        adapter.setFooterView(view)
                    }

                    adapter.setNewData(resultData.list)
                    refreshLayout.visibility = View.VISIBLE
                    ll_empty.visibility = View.GONE
                    refreshLayout.finishRefresh()
                    refreshLayout.setRefreshFooter(ClassicsFooter(context))
                } else {
                    refreshLayout.visibility = View.VISIBLE
                    refreshLayout.finishRefresh()
                    //第一页，数据为空
                    ll_empty.visibility = View.VISIBLE
                    adapter.setNewData(ArrayList())
                    adapter.notifyDataSetChanged()
                }
            } else {
                //上拉加载
                adapter.addData(resultData.list)
                refreshLayout.finishLoadMore()
            }
            //已到最后一页
            if (page == resultData.totalPage) {
                if (resultData.list.size >= 5) {
                    val view = LayoutInflater.from(requireContext())
                        .inflate(R.layout.item_footer, recyclerView, false)
                    view.findViewById<TextView>(R.id.tvBtm).visibility = View.VISIBLE
                    adapter.setFooterView(view)
                }
                refreshLayout.setEnableLoadMore(false)
            }

            adapter.notifyDataSetChanged()
        })

        // Any result of a change or delete triggers a list reload and shows the tip set by the
        // click handler.
        mViewModel.data.observe(this, Observer {
            LiveDataBus.get().with("refresh_publish_order").postValue(true)
            CustomToast.show(requestTips, true)
        })
    }

    /**
     * Cancel and close only dismiss the dialog; confirm dismisses it and then runs `onClick`.
     */
    fun showLocationDialog(text: String, onClick: () -> Unit) {
        dialog = CustomDialog.Builder(requireContext())
            .view(R.layout.order_cancel_dialog)
            .style(R.style.dialog)
            .widthdp(320)
            .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
            .addViewOnclick(
                R.id.tvCancel,
                View.OnClickListener {
                    dialog?.dismiss()
                })
            .addViewOnclick(R.id.iv_close, View.OnClickListener {
                dialog?.dismiss()
            })
            .addViewOnclick(R.id.tvConfirm, View.OnClickListener {
                dialog?.dismiss()
                onClick()
            })
            .build()
        dialog?.show()
        // The shared dialog layout gets the prompt text as its title, sized at 16sp, after the
        // dialog is shown.
        dialog?.findViewById<TextView>(R.id.tv_title)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        dialog?.findViewById<TextView>(R.id.tv_title)?.text = text
    }

    /**
     * The synthetic views used here, such as `recyclerView`, `refreshLayout` and `ll_empty`, come
     * from this layout.
     */
    override fun getLayoutId() = R.layout.appoint_publish_fragment
}
