/*
 * Shows a paged list of coupons of one type, loaded through the view model and drawn by a list
 * adapter. initData requests the page held in the page counter, and the single observer on the
 * coupon data either replaces the list (page 1) or appends to it (later pages). It then turns off
 * further loading once the counter reaches the total page count held by the view model.
 * Pull-to-refresh resets the counter to 1 and load-more increments it, each before its request, so
 * the counter always names the page in flight. Buttons on each item open a dialog with a QR code
 * and a copyable check code, or a dialog with the coupon's rules.
 */
package com.lib.jiabao.modules.cardpackage

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnevik.modulebase.base.BaseCommonFragment
import com.lanlatro.httplib.model.CouponHistoryResponse
import com.infrastructure.utils.SystemUtils
import com.lib.jiabao.R
import com.lib.jiabao.modules.cardpackage.adapter.CouponListAdapter
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.util.QrCodeGenerator
import com.lib.jiabao.viewmodels.CardPackageViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class CouponPackageFragment : BaseCommonFragment() {

    private lateinit var adapter: CouponListAdapter

    private val mViewModel : CardPackageViewModel by viewModels()

    /**
     * The 1-based page counter; the observer reads it to tell a refreshed first page from an
     * appended one, so it must be set before initData runs.
     */
    private var page : Int = 1

    private var type : String = ""

    companion object {
        /**
         * The type travels in the arguments bundle and is read back in initView.
         */
        fun getInstance(type: String) : CouponPackageFragment{
            val fragment = CouponPackageFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {

        // If the argument is missing, calling toString on null gives the text "null", and that
        // text becomes the type sent with each request.
        type = arguments?.getString("type").toString()
        adapter = CouponListAdapter(R.layout.coupon_list_item)
        getFragmentView().findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(requireContext())
        getFragmentView().findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
        initObserver()
    }

    private fun initObserver() {
        // The observer is tied to the fragment's lifecycle and handles every page result, whether
        // it came from the first load, a refresh or a load-more.
        mViewModel.mCouponData.observe(this, Observer {
            if (page == 1) {
                getFragmentView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                adapter.setNewData(it.list)
            } else {
                getFragmentView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                adapter.addData(it.list)
            }
            // For example, with a total of 3 pages, the result for page 3 gives 3 >= 3, so
            // load-more stops. The !! throws if the total has no value yet when a page arrives.
            if (page >= mViewModel.mTotalData.value!!.toInt()) {
                getFragmentView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
            }
            adapter.notifyDataSetChanged()
        })
    }

    override fun getLayoutID(): Int {
        return R.layout.coupon_package_fragment
    }

    /**
     * The page number is sent as a string, together with the type; the result comes back through
     * the observer rather than as a return value.
     */
    override fun initData() {
        mViewModel.couponList(page.toString(), type)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewClick() {

        getFragmentView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            page = 1
            initData()
        }

        getFragmentView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            page++
            initData()
        }

        // position indexes the adapter's current data, which holds the items set or appended by
        // the observer.
        adapter.setOnItemChildClickListener { adapter1, view, position ->
            val bean : CouponHistoryResponse.ListBean = adapter.data[position] as CouponHistoryResponse.ListBean
            when (view.id) {

                // 去使用
                R.id.tv_go_use -> {

                    // 二维码生成
                    val dialog = CustomDialog.Builder(requireContext())
                        .view(R.layout.dialog_coupon_qrcode)
                        .style(R.style.dialog)
                        .gravity(Gravity.CENTER)
                        .widthdp(320)
                        .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .build()
                    dialog.show()

                    dialog.findViewById<TextView>(R.id.tv_title).text = bean.name
                    dialog.findViewById<TextView>(R.id.tv_code).text = "核销码：" + bean.check_code

                    // Copies only the check code as plain text, without the label prefix shown in
                    // the dialog; if no clipboard service is returned, nothing is copied.
                    dialog.findViewById<TextView>(R.id.tv_copy).setOnClickListener {
                        val clipboard = requireActivity().getSystemService(AppCompatActivity.CLIPBOARD_SERVICE) as ClipboardManager?
                        val clip = ClipData.newPlainText("label", bean.check_code)
                        clipboard?.setPrimaryClip(clip)
                    }

                    dialog.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                        dialog.dismiss()
                    }

                    // The QR payload is a fixed prefix followed by the check code, drawn as a 190
                    // dp square that is converted to pixels for the bitmap size.
                    val bitmap = QrCodeGenerator.generateBitmap("allavik_coupon=" + bean.check_code, SystemUtils.dip2px(requireContext(), 190.0f), SystemUtils.dip2px(requireContext(), 190.0f), null, true)
                    dialog.findViewById<ImageView>(R.id.iv_qrcode).setImageBitmap(bitmap)
                }

                // 使用规则
                R.id.tv_use_rule -> {
                    val dialogRule = CustomDialog.Builder(requireContext())
                        .view(R.layout.dialog_coupon_rule)
                        .style(R.style.dialog)
                        .gravity(Gravity.BOTTOM)
                        .widthpx(ViewGroup.LayoutParams.MATCH_PARENT)
                        .heightdp(340)
                        .build()
                    dialogRule.show()

                    dialogRule.findViewById<TextView>(R.id.tv_name).text = bean.name
                    dialogRule.findViewById<TextView>(R.id.tv_date).text = bean.expired_time + "过期"
                    dialogRule.findViewById<TextView>(R.id.tv_amount).text = bean.amount
                    // These three labels are set with nothing after them, so only the label text
                    // shows.
                    dialogRule.findViewById<TextView>(R.id.tv_use_time).text = "使用时间："
                    dialogRule.findViewById<TextView>(R.id.tv_content).text = "优惠内容："
                    dialogRule.findViewById<TextView>(R.id.tv_limit).text = "其他限制："

                    dialogRule.findViewById<TextView>(R.id.tv_go_use).setOnClickListener {

                    }

                    dialogRule.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
                        dialogRule.dismiss()
                    }
                }
            }
        }
    }
}
