/*
 * Shows one large-item recycling order, loaded by the order id passed in the intent, and switches
 * its buttons and info rows by the order's status code. initView sets up the item and photo lists
 * and click handlers, then initData asks the OrderViewModel for the order detail, the green-bin
 * balance and the cancel reasons. The observers in initDataObserver fill the views and keep the
 * values that onClick later needs: serial, pay_money, pay_type, balance, phone number and reason
 * list. Cancelling and paying both post "refresh_large_order" on success and reload through
 * initData; a true "refresh_ui" bus event also reloads.
 */
package com.lib.jiabao.view.main.order

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnevik.modulebase.bus.LiveDataBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanlatro.httplib.model.ReasonItemResponse
import com.lanlatro.httplib.model.order.LargeDetailResponse
import com.lanlatro.httplib.utils.PermissionListener
import com.lib.jiabao.R
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.util.CustomToast
import com.lib.jiabao.util.GlideEngine
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.util.alipay.PayUtils
import com.lib.jiabao.util.setTextForeColor
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.home.appointrecycling.AppointRecyclingActivity
import com.lib.jiabao.view.main.home.appointrecycling.adapter.DetailImgAdapter
import com.lib.jiabao.view.main.mine.adapter.AppointDetailAdapter
import com.lib.jiabao.view.main.mine.viewmodel.OrderViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_large_detail.*

class LargeDetailActivity : BaseLifeCycleActivity<OrderViewModel>() {
    // Holds the order_detail rows; setController gets true when more than three rows exist and the
    // list is collapsed, false otherwise.
    private lateinit var adapter: AppointDetailAdapter<LargeDetailResponse.ListBean>
    private lateinit var imgAdapter: DetailImgAdapter
    // True after rv_more switches the list to the expanded state; a reload does not reset it.
    private var is_expand = false
    // Number of item rows beyond the first three, e.g. 5 rows give 2, shown as "还有2种回收品类".
    private var num = 0
    private var dialog: CustomDialog? = null
    private var reason_recyclerView: RecyclerView? = null
    private var reason_adapter: ReasonListAdapter? = null
    // Requested at runtime before the contact button opens the dialer.
    private val permissions =
        arrayOf(
            Manifest.permission.CALL_PHONE
        )
    // Read from the intent in initView; a missing extra becomes the text "null" through Kotlin's
    // nullable toString.
    private var order_id = ""
    private var phoneNumber = ""
    // Filled by the greenData observer and handed to PayUtils as the wallet balance.
    private var myBanlance = ""
    // Copied from the order detail and passed to PayUtils to identify the order being paid.
    private var serial = ""
    // Chosen by status: status 4 with charge_type "1" takes actual_amount, other status 4 orders
    // take total_amount, and status 13 takes diff_amount.
    private var pay_money = ""
    // 1 for a normal payment (status 4), 2 for a price-difference payment (status 13); sent to
    // PayUtils as a string.
    private var pay_type = 1
    // Created on first use, so screens that never pay never build it.
    private val payUtils: PayUtils by lazy { PayUtils() }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setStatusBarColor(this, R.color.v2_bottom_bg)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_large_detail
    }

    // Preview list for PictureSelector, one LocalMedia per image URL, in the same order as the
    // thumbnails so a tapped position maps to the same picture.
    var picture: MutableList<LocalMedia> = ArrayList<LocalMedia>()
    override fun initView() {
        super.initView()
        // Must run before initData, which sends this id with the detail request.
        order_id = intent.getStringExtra("order_id").toString()
        adapter = AppointDetailAdapter(R.layout.appoint_detail_item)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter

        imgAdapter = DetailImgAdapter(R.layout.detail_img_item)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        img_recyclerView.layoutManager = manager
        img_recyclerView.adapter = imgAdapter
        // Each of these views routes its clicks to onClick below.
        setOnClickListeners(
            iv_back,
            tv_cancel,
            tv_again,
            rv_more,
            tv_pay,
            tv_contact
        )
        initData()
        // Bound to this activity's lifecycle; only a true value triggers a reload.
        LiveDataBus.get().with("refresh_ui", Boolean::class.java).observe(this, Observer {
            if (it) {
                initData()
            }
        })
        imgAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                // Opens a full-screen preview at the tapped index with downloads turned off.
                PictureSelector.create(this@LargeDetailActivity)
                    .themeStyle(R.style.picture_default_style)
                    .setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    )
                    .isNotPreviewDownload(true)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, picture)
            }

        })
    }

    // Starts three independent requests; their results arrive through the observers in
    // initDataObserver, and no order between them is relied on.
    private fun initData() {
        mViewModel.getLargeDetail(order_id)
        mViewModel.getMyGreenBin()
        mViewModel.cancelReasonList()
    }


    override fun initDataObserver() {
        mViewModel.large_detail_data.observe(
            this
        ) { it ->
            tv_income.text = "￥" + it.total_amount
            // Each known status calls resetVisibility and then shows only its own rows; any other
            // status code leaves the rows as they were.
            if (it.status == "1") {
                tv_status.text = "待接单"
                if (it.is_overtime == "1") {
                    // The date range starts right after the two-character prefix, so the red span
                    // runs from index 2 over start time, dash and end time; start "09:00" and end
                    // "11:00" give 2 to 2+5+1+5 = 13.
                    val str =
                        "原定" + it.appointment_start_time + "-" + it.appointment_end_time + "的订单已超时，系统将在24小时内取消订单。给您带来不便，请见谅！"
                    tv_info.text =
                        setTextForeColor(str,
                            2,
                            2 + it.appointment_start_time.length + 1 + it.appointment_end_time.length,
                            resources.getColor(
                                R.color.v2_font_FE4A4B
                            ))

                } else {
                    tv_info.text = "请耐心等候哦，我们的回收人员正在陆续接单中啦~"
                }
                tv_order_time.text = it.pay_time?.trim()
                resetVisibility()
                tv_cancel.visibility = View.VISIBLE
                tv_again.visibility = View.VISIBLE
                rv_predict.visibility = View.VISIBLE
                rv_order_time.visibility = View.VISIBLE

            } else if (it.status == "2") {
                tv_status.text = "待上门"
                if (it.is_overtime == "1") {
                    tv_info.text = "已超时，我们正在加快处理，请您耐心等待或取消订单。"
                } else {
                    tv_info.text = "请耐心等候哦，我们的回收人员正在赶来的路上哦~"
                }
                tv_order_time.text = it.pay_time?.trim()
                resetVisibility()
                tv_cancel.visibility = View.VISIBLE
                tv_again.visibility = View.VISIBLE
                rv_predict.visibility = View.VISIBLE
                rv_recycler_info.visibility = View.VISIBLE
                rv_order_time.visibility = View.VISIBLE
                rv_receive_time.visibility = View.VISIBLE
            } else if (it.status == "4") {
                // A normal first payment of the order.
                pay_type = 1
                tv_status.text = "待支付"
                tv_info.text = "订单已提交，请尽快完成支付。"
                resetVisibility()
                tv_cancel.visibility = View.VISIBLE
                tv_pay.visibility = View.VISIBLE
                rv_predict.visibility = View.VISIBLE
                // With charge_type "1" the amount due is the actual amount and the recycler,
                // receive and arrival rows are shown; otherwise the estimated total is charged.
                if (it.charge_type == "1") {
                    pay_money = it.actual_amount
                    rv_recycler_info.visibility = View.VISIBLE
                    tv_income_text.text = "实付金额"
                    tv_income.text = "￥" + it.actual_amount
                    rv_receive_time.visibility = View.VISIBLE
                    rv_door_time.visibility = View.VISIBLE
                } else {
                    pay_money = it.total_amount
                    tv_income_text.text = "预估费用"
                    tv_income.text = "￥" + it.total_amount

                }

            } else if (it.status == "13") {
                // Payment of a price difference; the totals and diff rows are filled before
                // resetVisibility, which does not touch text.
                pay_type = 2
                //补差价
                tv_status.text = "待支付"
                tv_info.text = "请尽快完成支付。"
                tv_order_time.text = it.pay_time?.trim()
                tv_total_money.text = "￥" + it.actual_amount
                tv_finished_pay.text = "￥" + it.total_amount
                tv_tag.text = "补差价"
                tv_diff_text.text = "支付金额"
                tv_exit_money.text = "￥" + it.diff_amount
                pay_money = it.diff_amount
                resetVisibility()
                tv_pay.visibility = View.VISIBLE
                rv_recycler_info.visibility = View.VISIBLE
                rv_diff_pay.visibility = View.VISIBLE
                rv_diff_money.visibility = View.VISIBLE
                rv_order_time.visibility = View.VISIBLE
                rv_receive_time.visibility = View.VISIBLE
                rv_door_time.visibility = View.VISIBLE
            } else if (it.status == "6") {
                // Completed order; the rows shown depend on charge_type and then on confirm_type.
                tv_status.text = "已完成"
                tv_info.text = "本次预约上门回收已经完成啦～"
                resetVisibility()
                tv_again.visibility = View.VISIBLE
                rv_recycler_info.visibility = View.VISIBLE
                rv_receive_time.visibility = View.VISIBLE
                rv_door_time.visibility = View.VISIBLE
                if (it.charge_type == "1") {
                    rv_predict.visibility = View.VISIBLE
                    rv_pay_time.visibility = View.VISIBLE
                    tv_income_text.text = "实付金额"
                    tv_income.text = "￥" + it.actual_amount
                    tv_pay_time.text = it.pay_time?.trim()
                } else {
                    rv_diff_pay.visibility = View.VISIBLE
                    rv_order_time.visibility = View.VISIBLE
                }
                // confirm_type "0" means no difference, "1" an extra charge paid, and any other
                // value a refund, which also shows the refund flow number and time.
                if (it.confirm_type == "0") {
                    rv_diff_money.visibility = View.GONE
                    tv_pay_time.text = it.pay_time?.trim()
                } else if (it.confirm_type == "1") {
                    //默认无补差价，1有补差价
                    rv_diff_money.visibility = View.VISIBLE
                    tv_tag.text = "补差费"
                    tv_diff_text.text = "支付金额"
                    tv_exit_money.text = "￥" + it.diff_amount
                    rv_pay_time.visibility = View.VISIBLE
                    rv_finish_time.visibility = View.VISIBLE

                    tv_pay_time.text = it.diff_time?.trim()
                } else {
                    rv_diff_money.visibility = View.VISIBLE
                    tv_tag.text = "退差费"
                    tv_diff_text.text = "退款金额"
                    tv_exit_money.text = "￥" + it.diff_amount
                    tv_exit_sn.text = it.refund_flow
                    rv_exit_time.visibility = View.VISIBLE
                    rv_exit_sn.visibility = View.VISIBLE
                    tv_pay_time.text = it.diff_time?.trim()
                    tv_exit_time.text = it.diff_time?.trim()
                }
                // Set for every confirm_type so the totals appear even when no difference was
                // charged.
                tv_total_money.text = "￥" + it.actual_amount
                tv_finished_pay.text = "￥" + it.total_amount
            } else if (it.status == "5") {
                // Cancelled order; the reason text is placed after a fixed label.
                tv_status.text = "已取消"
                tv_info.text = "取消原因：" + it.cancle_reason
                resetVisibility()
                tv_again.visibility = View.VISIBLE
                rv_predict.visibility = View.VISIBLE
                rv_cancel_time.visibility = View.VISIBLE
            }
            // Runs after the status branch, so charge_type "1" hides the order-time row whatever
            // the status showed.
            if (it.charge_type == "1") {
                rv_order_time.visibility = View.GONE
            }
            // These times are written for every status, overwriting any value set inside the
            // branches; hidden rows just keep unseen text.
            tv_order_time.text = it.pay_time?.trim()
            tv_receive_time.text = it.receive_time?.trim()
            tv_door_time.text = it.arrive_time?.trim()
            tv_finish_time.text = it.updated_at?.trim()
            tv_cancel_time.text = it.updated_at?.trim()


            // Saved for callPhone, which dials the recycler.
            phoneNumber = it.recycling_user_phone
            tv_name.text = it.recycling_user_name
            tv_time.text = it.time_label
            tv_address.text = it.address.zone_name + it.address.floor
            tv_user_info.text = it.address.name + " " + it.address.phone
            tv_num.text = it.item_count.toString() + "件"

            tv_floor_price.text = "￥" + it.storey_fee
            tv_floor_text.text = "楼层费（" + it.storey_fee_label + "）"
            // An empty or null remark is shown as "无".
            if (!TextUtils.isEmpty(it.remarks)) {
                tv_remarks.text = it.remarks
            } else {
                tv_remarks.text = "无"
            }

            tv_serial.text = it.serial
            tv_create_time.text = it.created_at.trim()

            // image is a comma-separated URL list, e.g. "a.jpg,b.jpg" gives two LocalMedia and two
            // thumbnails; when it is empty, picture keeps the previous items.
            if (!TextUtils.isEmpty(it.image)) {
                picture.clear()
                for (p in it.image.split(",")) {
                    var localMedia = LocalMedia()
                    localMedia.path = p
                    localMedia.compressPath = p
                    picture.add(localMedia)
                }
                rv_picture.visibility = View.VISIBLE
                rv_picture_empty.visibility = View.GONE
                imgAdapter.setNewData(it.image.split(","))
                imgAdapter.notifyDataSetChanged()
            } else {
                rv_picture.visibility = View.GONE
                rv_picture_empty.visibility = View.VISIBLE
            }
            adapter.setNewData(it.order_detail)
            // More than three rows collapse the list and show the count of hidden categories;
            // three or fewer show all rows and hide the toggle.
            if (it.order_detail.size > 3) {
                num = it.order_detail.size - 3
                adapter.setController(true)
                rv_more.visibility = View.VISIBLE
                tv_more.text = "还有" + num + "种回收品类"
            } else {
                adapter.setController(false)
                rv_more.visibility = View.GONE
            }
            adapter.notifyDataSetChanged()
            // Kept for the pay button, which needs the serial of the most recent load.
            serial = it.serial

        }


        // Replaces the whole reason list each time new reasons arrive, so repeated loads do not
        // duplicate entries.
        mViewModel.cancel_reason_data.observe(this, androidx.lifecycle.Observer {
            reason_list.clear()
            reason_list.addAll(it)

        })
        // Tells other screens that listen on "refresh_large_order" to refresh, then reloads this
        // order to show its new status.
        mViewModel.cancel_data.observe(this, androidx.lifecycle.Observer {
            CustomToast.show("订单取消成功")
            LiveDataBus.get().with("refresh_large_order").postValue(true)
            initData()

        })
        mViewModel.greenData.observe(
            this
        ) { it -> myBanlance = it.balance }

    }

    // Hides every status-dependent row and button; rv_diff_money, the photo rows and rv_more are
    // set elsewhere and are not touched here.
    private fun resetVisibility() {
        tv_cancel.visibility = View.GONE
        tv_again.visibility = View.GONE
        tv_pay.visibility = View.GONE
        rv_predict.visibility = View.GONE
        rv_diff_pay.visibility = View.GONE
        rv_predict.visibility = View.GONE
        rv_cancel_time.visibility = View.GONE
        rv_order_time.visibility = View.GONE
        rv_receive_time.visibility = View.GONE
        rv_door_time.visibility = View.GONE
        rv_exit_time.visibility = View.GONE
        rv_exit_sn.visibility = View.GONE

        rv_pay_time.visibility = View.GONE
        rv_finish_time.visibility = View.GONE
        rv_recycler_info.visibility = View.GONE
    }

    // Each branch below handles one of the views registered in initView.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rv_more -> {
                // Toggles between the full list and the first three rows, switching the label and
                // the arrow icon to match.
                if (!is_expand) {
                    is_expand = true
                    adapter.setController(false)
                    adapter.notifyDataSetChanged()
                    tv_more.text = "收起"
                    val drawable: Drawable = getResources().getDrawable(R.mipmap.up_arrow_24)
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set to its own minimum size.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv_more.setCompoundDrawables(null, null, drawable, null) //画在右边
                } else {
                    is_expand = false
                    adapter.setController(true)
                    adapter.notifyDataSetChanged()
                    tv_more.text = "还有" + num + "种回收品类"
                    val drawable: Drawable = getResources().getDrawable(R.mipmap.down_arrow_24)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv_more.setCompoundDrawables(null, null, drawable, null) //画在右边
                }


            }

            R.id.iv_back -> {
                finish()
            }

            R.id.tv_cancel -> {
                // The dialog is only built when reasons have loaded; otherwise a toast says there
                // are none to choose.
                if (reason_list.isNotEmpty()) {
                    // Captured by the select callback below, which is why it is set after the
                    // dialog is shown.
                    var tv_reason_commit: TextView? = null
                    dialog = CustomDialog.Builder(this)
                        .view(R.layout.dialog_cancel_reason)
                        .style(R.style.dialog)
                        .gravity(Gravity.BOTTOM)
                        .widthpx(ViewGroup.LayoutParams.MATCH_PARENT)
                        .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                        .addViewOnclick(R.id.iv_close) { v ->
                            dialog?.dismiss()
                        }
                        .addViewOnclick(R.id.tv_reason_commit) { v ->
                            var method = ""
                            var other_reason = ""
                            // Walks all reasons; the last entry is the free-text one, so when it
                            // is selected with no text the commit stops with a prompt.
                            val list: List<ReasonItemResponse> = reason_adapter?.data!!
                            for (i in list.indices) {
                                //选中输入内容的某一项之后，判断
                                if (reason_adapter!!.data[i].isSelect && i == reason_adapter!!.data.size - 1) {
                                    if (TextUtils.isEmpty(reason_adapter?.other_reason_text.toString())) {
                                        ToastTools.showToast("请填写具体取消原因")
                                        return@addViewOnclick
                                    }
                                }
                                // When several entries are selected, the last selected one
                                // supplies the reason id.
                                if (reason_adapter!!.data[i].isSelect) {
                                    method = reason_adapter!!.data[i].id
                                    other_reason = reason_adapter?.other_reason_text.toString()
                                }
                            }
                            // No selected entry leaves method empty, so the request is not sent.
                            if (TextUtils.isEmpty(method)) {
                                ToastTools.showToast("请选择取消原因")
                                return@addViewOnclick
                            }

                            dialog?.dismiss()
                            // The observer on cancel_data shows the toast and reloads when this
                            // request succeeds.
                            mViewModel.cancelLargeRecycling(order_id, method, other_reason)

                        }
                        .build()
                    // The reason list and commit button are looked up after show, inside the
                    // dialog's layout.
                    dialog?.show()
                    tv_reason_commit = dialog?.findViewById(R.id.tv_reason_commit)
                    reason_recyclerView = dialog?.findViewById(R.id.reason_recyclerView)
                    reason_recyclerView?.layoutManager = LinearLayoutManager(this)
                    reason_adapter =
                        ReasonListAdapter(R.layout.dialog_cancel_item, object : ClickCallBack {
                            // Enables the commit button and makes it fully opaque when a reason is
                            // selected, or dims it to 0.3 when none is.
                            override fun checkSelect(flag: Boolean) {
                                tv_reason_commit?.isEnabled = flag
                                if (flag) {
                                    tv_reason_commit?.alpha = 1.0f
                                } else {
                                    tv_reason_commit?.alpha = 0.3f
                                }
                            }

                        })
                    reason_recyclerView?.adapter = reason_adapter
                    // The adapter is given reason_list, which was filled by the cancel_reason_data
                    // observer.
                    reason_adapter?.setNewData(reason_list)
                    reason_adapter?.notifyDataSetChanged()
                } else {
                    ToastTools.showToast("暂无取消原因可选")

                }

            }

            R.id.tv_again -> {
                // Opens the appointment screen with origin 1 to book a new recycling order.
                val intent = Intent(this, AppointRecyclingActivity::class.java)
                intent.putExtra("origin", 1)
                startActivity(intent)
            }

            R.id.tv_pay -> {
                // Passes the balance, amount, serial and pay type chosen by the last detail load;
                // the button view is passed too.
                payUtils.executePay(this,tv_pay,myBanlance,pay_money,serial,pay_type.toString(),"1","",object :PayUtils.PayResult{
                    override fun onPaySuccess() {
                        // Same refresh path as a successful cancel: notify listeners and reload
                        // this order.
                        LiveDataBus.get().with("refresh_large_order").postValue(true)
                        initData()
                    }

                    // A failed payment leaves the screen as it is.
                    override fun onPayFail() {
                    }

                })
            }

            R.id.tv_contact -> {
                // The dial only happens when CALL_PHONE is granted; otherwise a toast asks the
                // user to enable it in settings.
                requestRunPermission(permissions, object : PermissionListener {
                    override fun onGranted() {
                        callPhone()
                    }

                    override fun onDenied(deniedPermission: List<String>) {
                        ToastTools.showToast(
                            "请在设置中打开权限，否则会影响你相关功能的使用"
                        )
                    }
                })
            }
        }
    }

    // ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
    private fun callPhone() {
        if (!TextUtils.isEmpty(phoneNumber)) {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))

        } else {
            ToastTools.showToast("手机号为空")
        }
    }


    // Filled by the cancel_reason_data observer and read when the cancel button builds the dialog.
    private var reason_list = mutableListOf<ReasonItemResponse>()

}
