/*
 * Shows the details of one self-service recycling order, chosen by the "serial" intent extra, and
 * lets the user cancel the order, file a complaint by phone, or dial the recycler. initView reads
 * the extras, sets up the list and the click targets, and then requests the detail. The
 * self_detail_data observer fills the header according to the order status and loads the item
 * list. A cancel goes through a confirm dialog to cancelSelfRecycling, and the cancel_data
 * observer then notifies other screens and reloads. is_flag, num and is_expand are written by the
 * observer and read by onClick, so the buttons depend on the last detail that was loaded.
 */
package com.lib.jiabao.view.main.order

import android.Manifest
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnevik.modulebase.bus.LiveDataBus
import com.lanlatro.httplib.utils.PermissionListener
import com.lib.jiabao.R
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.util.ConvertRateUtils
import com.lib.jiabao.util.CustomToast
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.mine.adapter.SelfDetailAdapter
import com.lib.jiabao.view.main.mine.viewmodel.OrderViewModel
import com.noober.background.view.BLTextView

class SelfOrderDetailActivity : BaseLifeCycleActivity<OrderViewModel>() {
    private lateinit var adapter: SelfDetailAdapter
    /**
     * Counts the categories hidden beyond the first three. It is set only when the list has more
     * than three items and is reused in the collapse label, e.g. 5 items give num = 2.
     */
    private var num = 0
    private var permissions = arrayOf(
        Manifest.permission.CALL_PHONE
    )
    /**
     * Whether the full list is currently shown. It is flipped only by the rv_more click.
     */
    private var is_expand = false
    private var dialog: CustomDialog? = null
    /**
     * True only for a completed order (status "6") opened with modifyStatus "1". It is cleared on
     * every detail emission, so tv_cancel goes back to meaning cancel unless that case holds
     * again.
     */
    private var is_flag = false
    private var serial = ""
    private var modifyStatus = ""
    /**
     * Filled from recyclingPhone on each detail emission and empty before the first one. callPhone
     * shows a toast instead of dialling when it is empty.
     */
    private var phoneNumber = ""

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setStatusBarColor(this, R.color.v2_bottom_bg)
    }

    override fun initView() {
        super.initView()
        // If an extra is missing, the field holds the text "null", because toString on a null
        // String? returns "null".
        serial = intent.getStringExtra("serial").toString()
        modifyStatus = intent.getStringExtra("modifyStatus").toString()
        adapter = SelfDetailAdapter(R.layout.appoint_detail_item)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // All four views are sent to onClick below.
        setOnClickListeners(
            findViewById<ImageView>(R.id.iv_back),
            findViewById<BLTextView>(R.id.tv_cancel),
            findViewById<BLTextView>(R.id.tv_again),
            findViewById<RelativeLayout>(R.id.rv_more)
        )
        // This must run after serial is read, since the request is keyed by it.
        initData()
    }

    private fun initData() {
        mViewModel.getSelfDetail(serial)
    }

    override fun initDataObserver() {
        // Only statuses "8", "5" and "6" change the header. Any other status leaves the status
        // text, info text and buttons as they were.
        mViewModel.self_detail_data.observe(this, Observer {
            is_flag = false
            if (it.status == "8") {
                findViewById<TextView>(R.id.tv_status).text = "待支付"
                findViewById<TextView>(R.id.tv_info).text = "管家正在核算中，请耐心等待。"
                findViewById<BLTextView>(R.id.tv_cancel).visibility = View.VISIBLE
                findViewById<BLTextView>(R.id.tv_cancel).text = "取消订单"
                findViewById<RelativeLayout>(R.id.rv_finish).visibility = View.GONE
            } else if (it.status == "5") {
                findViewById<TextView>(R.id.tv_status).text = "已取消"
                findViewById<TextView>(R.id.tv_info).text = "本次自助回收订单已取消"
                findViewById<BLTextView>(R.id.tv_cancel).visibility = View.GONE
                findViewById<BLTextView>(R.id.tv_cancel).text = "取消订单"
                findViewById<RelativeLayout>(R.id.rv_finish).visibility = View.GONE
            } else if (it.status == "6") {
                findViewById<TextView>(R.id.tv_status).text = "已完成"
                // modifyStatus comes from the intent, not from the loaded order data.
                if (modifyStatus == "1") {
                    is_flag = true
                    findViewById<TextView>(R.id.tv_info).text = "您的订单已被修改，如有疑问，请联系管家或拨打客服电话投诉。"
                    findViewById<BLTextView>(R.id.tv_cancel).visibility = View.VISIBLE
                    findViewById<BLTextView>(R.id.tv_cancel).text = "去投诉"
                } else {
                    findViewById<TextView>(R.id.tv_info).text = "本次自助回收订单已完成"
                    findViewById<BLTextView>(R.id.tv_cancel).visibility = View.GONE
                }
                findViewById<RelativeLayout>(R.id.rv_finish).visibility = View.VISIBLE
            }
            phoneNumber = it.recyclingPhone
            findViewById<TextView>(R.id.tv_block).text = it.block
            // The amount is converted by ConvertRateUtils before the unit suffix is added.
            findViewById<TextView>(R.id.tv_income).text = ConvertRateUtils.execute(it.actualAmount) + "绿叶币"
            findViewById<TextView>(R.id.tv_block_info).text = it.address
            findViewById<TextView>(R.id.tv_order_sn).text = it.serial
            findViewById<TextView>(R.id.tv_order_time).text = it.createdAt
            findViewById<TextView>(R.id.tv_finish_time).text = it.updatedAt

            adapter.setNewData(it.orderList)
            // Only the first three categories are shown until the list is expanded
            if (it.orderList.size > 3) {
                // Example: with 5 categories, num = 5 - 3 = 2 and the label reads "还有2种回收品类".
                num = it.orderList.size - 3
                adapter.setController(true)
                findViewById<RelativeLayout>(R.id.rv_more).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_more).text = "还有${num}种回收品类"
            } else {
                adapter.setController(false)
                findViewById<RelativeLayout>(R.id.rv_more).visibility = View.GONE
            }
            // A redraw is needed so the adapter picks up the new controller flag as well as the
            // new data.
            adapter.notifyDataSetChanged()
        })
        mViewModel.cancel_data.observe(this, Observer {
            CustomToast.show("订单取消成功")

            // Observers of "refresh_self_order" elsewhere can reload their lists. initData then
            // fetches this order again so its cancelled status is shown.
            LiveDataBus.get().with("refresh_self_order").postValue(true)

            initData()
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.rv_more -> {
                // Each tap switches between the full and the shortened list, and updates the label
                // and arrow to match.
                if (!is_expand) {
                    is_expand = true
                    adapter.setController(false)
                    adapter.notifyDataSetChanged()

                    findViewById<TextView>(R.id.tv_more).text = "收起"
                    val drawable: Drawable = resources.getDrawable(R.mipmap.up_arrow_24)
                    // setCompoundDrawables uses the drawable's bounds as they are, so without
                    // setBounds the arrow would have zero size.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    findViewById<TextView>(R.id.tv_more).setCompoundDrawables(null, null, drawable, null)
                } else {
                    is_expand = false
                    adapter.setController(true)
                    adapter.notifyDataSetChanged()

                    // Restores the same count text that the detail observer set, using the num
                    // from the last load.
                    findViewById<TextView>(R.id.tv_more).text = "还有${num}种回收品类"
                    val drawable: Drawable = resources.getDrawable(R.mipmap.down_arrow_24)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    findViewById<TextView>(R.id.tv_more).setCompoundDrawables(null, null, drawable, null)
                }
            }
            R.id.tv_again -> {
                // The recycler's number is dialled only after CALL_PHONE is granted. If it is
                // refused, a toast asks the user to enable the permission in settings.
                requestRunPermission(permissions, object : PermissionListener {
                    override fun onGranted() {
                        callPhone(phoneNumber)
                    }

                    override fun onDenied(deniedPermission: List<String?>) {
                        ToastTools.showToast("请在设置中打开权限，否则会影响你相关功能的使用")
                    }

                })
            }

            R.id.tv_cancel -> {
                // A modified completed order offers a complaint call instead of cancelling
                if (is_flag) {
                    requestRunPermission(permissions, object : PermissionListener {
                        override fun onGranted() {
                            // The complaint call goes to a fixed service number, not to the
                            // recycler's phoneNumber.
                            callPhone("400-000-0000")
                        }

                        override fun onDenied(deniedPermission: List<String?>) {
                            ToastTools.showToast("请在设置中打开权限，否则会影响你相关功能的使用")
                        }

                    })
                } else {
                    // A new dialog is built on each tap and kept in the field so that its own
                    // button listeners can dismiss it.
                    dialog = CustomDialog.Builder(this)
                        .view(R.layout.order_cancel_dialog)
                        .style(com.lib.jiabao.R.style.dialog)
                        .widthdp(320)
                        .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .addViewOnclick(R.id.tv_cancel, object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                dialog?.dismiss()
                            }
                        })
                        .addViewOnclick(R.id.iv_close, object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                dialog?.dismiss()
                            }
                        })
                        .addViewOnclick(R.id.tv_confirm, object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                dialog?.dismiss()
                                // The result comes back through the cancel_data observer, which
                                // shows the success toast and reloads.
                                mViewModel.cancelSelfRecycling(serial)
                            }
                        }).build()

                    dialog?.show()
                }
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    private fun callPhone(tel: String) {
        if (!TextUtils.isEmpty(tel)) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel"))
            startActivity(intent)
        } else {
            ToastTools.showToast("手机号为空")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_self_order_detail
    }
}
