/*
 * Shows one recycling appointment, loaded by the serial passed in the launching intent, and lets
 * the user cancel it, book again, call the assigned recycler or preview its photos. initView wires
 * the two lists and click listeners and then calls initData, which asks OrderViewModel for the
 * detail and the cancel-reason list. The observers in initDataObserver fill the screen and the
 * reason_list cache from those replies. A cancel opens a bottom dialog built from reason_list and
 * sends the chosen reason back through the view model. A successful cancel reloads this screen and
 * broadcasts a refresh to the order list.
 */
package com.lib.jiabao.view.main.order

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnevik.modulebase.bus.LiveDataBus
import com.lanlatro.httplib.model.ReasonItemResponse
import com.lanlatro.httplib.model.order.AppointDetailResponse
import com.lanlatro.httplib.utils.PermissionListener
import com.lib.jiabao.R
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.util.CustomToast
import com.lib.jiabao.util.GlideEngine
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.util.setTextForeColor
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.home.appointrecycling.AppointRecyclingActivity
import com.lib.jiabao.view.main.home.appointrecycling.adapter.DetailImgAdapter
import com.lib.jiabao.view.main.mine.adapter.AppointDetailAdapter
import com.lib.jiabao.view.main.mine.viewmodel.OrderViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_appoint_detail.*

class AppointDetailActivity : BaseLifeCycleActivity<OrderViewModel>() {

    private lateinit var adapter: AppointDetailAdapter<AppointDetailResponse.ListBean>
    private lateinit var imgAdapter: DetailImgAdapter
    // True while every category row is shown; it is flipped only by the rv_more click and is not
    // reset when the detail reloads.
    private var is_expand: Boolean = false
    // Count of categories beyond the first three, kept so the collapsed label can be rebuilt when
    // rv_more is pressed again.
    private var num: Int = 0
    // Held in a field so the dialog's own close and confirm listeners, created before build
    // returns, can dismiss it later.
    private var dialog: CustomDialog? = null
    // Created fresh each time the cancel dialog opens; the confirm handler reads its data and
    // selection flags.
    private var reason_adapter: ReasonListAdapter? = null
    private var reason_recyclerView: RecyclerView? = null
    private var permissions = arrayOf(Manifest.permission.CALL_PHONE)
    private var serial: String = ""
    // Filled from recycling_phone on every detail reply, so callPhone dials whatever the latest
    // reply carried.
    private var phoneNumber: String = ""
    // Preview list for PictureSelector, built from the same response.image list the thumbnail
    // adapter gets, so a tapped thumbnail position indexes the matching entry here.
    var picture: MutableList<LocalMedia> = ArrayList()
    // Cache of cancel reasons from the view model; the cancel button refuses to open the dialog
    // while it is empty.
    private var reason_list: MutableList<ReasonItemResponse> = ArrayList()

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setStatusBarColor(this, R.color.v2_bottom_bg)
    }

    override fun initView() {
        super.initView()
        serial = "${intent.getStringExtra("serial")}"
        adapter = AppointDetailAdapter<AppointDetailResponse.ListBean>(R.layout.appoint_detail_item)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        imgAdapter = DetailImgAdapter(R.layout.detail_img_item)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        img_recyclerView.layoutManager = manager
        img_recyclerView.adapter = imgAdapter
        // The activity itself receives these clicks; onClick dispatches them by view id.
        setOnClickListeners(iv_back, tv_cancel, tv_again, tv_contact, rv_more)
        // Data is requested only after the adapters are attached, so the observers always have
        // adapters to fill.
        initData()
        // Opens a full-screen preview starting at the tapped index, using the LocalMedia list
        // rather than the adapter's plain URL strings.
        imgAdapter.setOnItemClickListener { _, _, position ->
            PictureSelector.create(this@AppointDetailActivity)
                .themeStyle(R.style.picture_default_style)
                .setRequestedOrientation(-1).isNotPreviewDownload(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, picture)
        }
    }

    private fun initData() {
        // Both requests are independent; their replies arrive through appoint_detail_Data and
        // cancel_reason_data.
        mViewModel.appointDetail(serial)
        mViewModel.cancelReasonList()
    }

    override fun initDataObserver() {
        mViewModel.apply {
            appoint_detail_Data.observe(this@AppointDetailActivity, object :
                Observer<AppointDetailResponse> {
                override fun onChanged(response: AppointDetailResponse) {
                    // Reset to the "estimated earnings" label on every reply; only the completed
                    // branch swaps it to plain "earnings".
                    income_text.text = "预估收益"
                    // Each handled status sets its own headline, hint and which time rows are
                    // visible; a status outside "1", "2", "5" and "6" leaves those views as they
                    // were.
                    when {
                        // Awaiting acceptance: no recycler is assigned yet, so the user, accept,
                        // pay and cancel time rows are hidden.
                        response.status == "1" -> {
                            tv_status.text = "待接单"
                            if (response.is_overtime == "1") {
                                // The string starts with a two-character prefix, so the highlight
                                // starts at index 2; the end is 2 + 1 + period length, e.g. a
                                // 10-character period gives the range 2 to 13.
                                val s = "原定" + response.visiting_period + "的订单已超时，" +
                                        "系统将在24小时内取消订单。给您带来不便，请见谅！"
                                // 高亮原定的上门时段
                                tv_info.text = setTextForeColor(s, 2, 2 + 1 +
                                        response.visiting_period.length,
                                    resources.getColor(R.color.v2_font_FE4A4B))
                            } else {
                                tv_info.text = "请耐心等候哦，我们的回收人员正在陆续接单中啦~"
                            }
                            tv_cancel.visibility = View.VISIBLE
                            rv_user_info.visibility = View.GONE
                            rv_receive_time.visibility = View.GONE
                            rv_pay_time.visibility = View.GONE
                            rv_cancel_time.visibility = View.GONE
                        }
                        // Awaiting the visit: cancelling is still allowed, and the user info and
                        // accept time rows appear.
                        response.status == "2" -> {
                            tv_status.text = "待上门"
                            if (response.is_overtime == "1") {
                                tv_info.text = "已超时，回收管家正在快马加鞭赶来，请耐心等待。"
                            } else {
                                tv_info.text = "请耐心等候哦，我们的回收人员正在赶来的路上哦~"
                            }

                            tv_cancel.visibility = View.VISIBLE
                            rv_user_info.visibility = View.VISIBLE
                            rv_receive_time.visibility = View.VISIBLE
                            rv_pay_time.visibility = View.GONE
                            rv_cancel_time.visibility = View.GONE
                        }
                        // Completed: cancel is hidden and the payment time row is shown.
                        response.status == "6" -> {
                            income_text.text = "收益"
                            tv_status.text = "已完成"
                            tv_info.text = "本次预约上门回收已经完成啦～"
                            tv_cancel.visibility = View.GONE
                            rv_user_info.visibility = View.VISIBLE
                            rv_receive_time.visibility = View.VISIBLE
                            rv_pay_time.visibility = View.VISIBLE
                            rv_cancel_time.visibility = View.GONE
                        }
                        // Cancelled: the hint shows the server's cancel reason and the cancel time
                        // row is shown.
                        response.status == "5" -> {
                            tv_status.text = "已取消"
                            tv_info.text = "取消原因：" + response.cancel_reason
                            tv_cancel.visibility = View.GONE
                            rv_user_info.visibility = View.VISIBLE
                            rv_receive_time.visibility = View.GONE
                            rv_pay_time.visibility = View.GONE
                            rv_cancel_time.visibility = View.VISIBLE
                        }
                    }
                    // Fields below are filled for every status; rows that do not apply were hidden
                    // above.
                    phoneNumber = response.recycling_phone
                    tv_name.text = response.recycling_name
                    tv_time.text = response.time
                    tv_appoint_address.text = response.address
                    tv_user_info.text = response.contact + " " + response.telephone
                    tv_income.text = response.income + "绿叶币"
                    // An empty or null remark shows the placeholder "none".
                    if (!TextUtils.isEmpty(response.remarks)) {
                        tv_remarks.text = response.remarks
                    } else {
                        tv_remarks.text = "无"
                    }
                    tv_serial.text = response.serial
                    tv_order_time.text = response.created_at
                    tv_recycler_time.text = response.receive_time
                    tv_pay_time.text = response.pay_time
                    // The cancel time row shows updated_at, which is visible only in the cancelled
                    // state.
                    tv_cancel_time.text = response.updated_at
                    // Only "0" means no elevator; any other value, including empty, shows "has
                    // elevator".
                    if (response.is_elevator == "0") {
                        tv_floor.text = "无电梯"
                    } else {
                        tv_floor.text = "有电梯"
                    }
                    // Status goes to the adapter before the data so rows are bound with the
                    // current status.
                    adapter.setStatus(response.status)
                    adapter.setNewData(response.list)
                    // Lists longer than three start collapsed; e.g. 5 categories give num = 2 and
                    // the label "2 more recycling categories".
                    if (response.list != null && response.list.size > 3) {
                        num = response.list.size - 3
                        adapter.setController(true)
                        rv_more.visibility = View.VISIBLE
                        tv_more.text = "还有" + num + "种回收品类"
                    } else {
                        // Three or fewer items clear the controller flag and hide the expand row.
                        adapter.setController(false)
                        rv_more.visibility = View.GONE
                    }
                    // Forces a full rebind because setController changed after setNewData.
                    adapter.notifyDataSetChanged()
                    // Empty image list shows the placeholder view instead of the thumbnail strip.
                    if (response.image.isEmpty()) {
                        rv_picture_empty.visibility = View.VISIBLE
                        rv_picture.visibility = View.GONE
                    } else {
                        // Cleared first so a reload does not append duplicates to the preview
                        // list.
                        picture.clear()
                        for (s in response.image) {
                            val media = LocalMedia()
                            // Path and compressPath both take the URL, so the preview can load the
                            // image from either field.
                            media.path = s
                            media.compressPath = s
                            picture.add(media)
                        }
                        rv_picture_empty.visibility = View.GONE
                        rv_picture.visibility = View.VISIBLE
                        imgAdapter.setNewData(response.image)
                        imgAdapter.notifyDataSetChanged()
                    }
                }
            })

            cancel_reason_data.observe(this@AppointDetailActivity, object :
                Observer<List<ReasonItemResponse>> {
                override fun onChanged(list: List<ReasonItemResponse>) {
                    // Replaces the cache instead of appending, so reloads after a cancel do not
                    // duplicate reasons.
                    reason_list.clear()
                    reason_list.addAll(list)
                }
            })

            // Fires after a cancel request succeeds; the payload is not used.
            cancel_data.observe(this@AppointDetailActivity, object : Observer<Any> {
                override fun onChanged(o: Any?) {
                    CustomToast.show("订单取消成功")
                    //刷新列表数据
                    LiveDataBus.get().with("refresh_appoint_order").postValue(true)
                    initData()//刷新本页面数据
                }
            })
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_appoint_detail
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.tv_again -> {
                // Opens a new booking; the current detail screen stays in the back stack.
                val intent = Intent(this, AppointRecyclingActivity::class.java).putExtra("origin",0)
                startActivity(intent)
            }
            R.id.tv_contact -> {
                // The dial action runs only after the CALL_PHONE request is granted; a denial
                // shows a toast pointing to settings.
                requestRunPermission(permissions, object : PermissionListener {
                    override fun onGranted() {
                        callPhone()
                    }

                    override fun onDenied(deniedPermission: List<String?>) {
                        ToastTools.showToast("请在设置中打开权限，否则会影响你相关功能的使用")
                    }
                })
            }
            R.id.tv_cancel -> {
                // Reasons load asynchronously, so a tap before cancel_reason_data has arrived
                // shows "no reasons available" instead of an empty dialog.
                if (reason_list.isNotEmpty()) {
                    dialog = CustomDialog.Builder(this)
                        .view(R.layout.dialog_cancel_reason)
                        .style(R.style.dialog)
                        .gravity(Gravity.BOTTOM)
                        .widthpx(LinearLayout.LayoutParams.MATCH_PARENT)
                        .heightpx(LinearLayout.LayoutParams.WRAP_CONTENT)
                        .addViewOnclick(R.id.iv_close, object : View.OnClickListener {
                            override fun onClick(view: View) {
                                dialog?.dismiss()
                            }
                        })
                        .addViewOnclick(R.id.tv_reason_confirm, object : View.OnClickListener {
                            override fun onClick(view: View) {
                                var select_id = ""
                                var other_reason = ""
                                // reason_adapter is assigned after build but before any tap can
                                // reach this handler, so the non-null assertion holds by then.
                                val size = reason_adapter!!.data.size
                                // If several items are selected, the last selected one wins for
                                // select_id and other_reason.
                                for (i in 0 until size) {
                                    if (reason_adapter!!.data[i].isSelect) {
                                        //是最后一个选项并且输入为空,则提醒请填写具体原因
                                        if (i == reason_adapter!!.data.size - 1 &&
                                            TextUtils.isEmpty("${reason_adapter?.other_reason_text}")
                                        ) {
                                            ToastTools.showToast("请填写具体取消原因")
                                            return
                                        }
                                    }
                                    if (reason_adapter!!.data[i].isSelect) {
                                        select_id = reason_adapter!!.data[i].id
                                        other_reason = "${reason_adapter?.other_reason_text}"
                                    }
                                }
                                // No selected item leaves select_id empty, so the request is never
                                // sent without a reason.
                                if (select_id.isEmpty()) {
                                    ToastTools.showToast("请选择取消原因")
                                    return
                                }
                                // Dismisses before the request; the success observer then reloads
                                // the page.
                                dialog?.dismiss()
                                mViewModel.appointCancel(serial, select_id, other_reason)
                            }
                        })
                        .build()
                    // The dialog is shown before its views are looked up, so findViewById finds
                    // the inflated layout.
                    dialog?.show()
                    //处理取消原因
                    val tv_reason_confirm = dialog?.findViewById<TextView>(R.id.tv_reason_confirm)
                    reason_recyclerView = dialog?.findViewById(R.id.reason_recyclerView)
                    reason_recyclerView?.layoutManager = LinearLayoutManager(this)
                    reason_adapter = ReasonListAdapter(R.layout.dialog_cancel_item,
                        object : ClickCallBack {
                            // Enables the confirm button and makes it opaque only while a
                            // selection exists; otherwise it is disabled and dimmed to 0.3 alpha.
                            override fun checkSelect(isSelect: Boolean) {
                                if (isSelect) {
                                    tv_reason_confirm?.isEnabled = true
                                    tv_reason_confirm?.alpha = 1.0f
                                } else {
                                    tv_reason_confirm?.isEnabled = false
                                    tv_reason_confirm?.alpha = 0.3f
                                }
                            }
                        })
                    reason_recyclerView?.adapter = reason_adapter
                    // The adapter receives the shared reason_list; its selection flags live on
                    // those items.
                    reason_adapter?.setNewData(reason_list)
                    reason_adapter?.notifyDataSetChanged()
                } else {
                    ToastTools.showToast("暂无取消原因可选")
                }
            }
            R.id.rv_more -> {
                // Expanding clears the controller flag so all rows bind; collapsing sets it again
                // and rebuilds the count label from num.
                if (!is_expand) {
                    is_expand = true
                    adapter.setController(false)
                    adapter.notifyDataSetChanged()
                    tv_more.text = "收起"
                    val drawable = resources.getDrawable(R.mipmap.up_arrow_24)
                    // setCompoundDrawables uses the drawable's current bounds, so without
                    // setBounds the arrow would have no size and would not show.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv_more.setCompoundDrawables(null, null, drawable, null)
                } else {
                    is_expand = false
                    adapter.setController(true)
                    adapter.notifyDataSetChanged()
                    tv_more.text = "还有" + num + "种回收品类"
                    val drawable = resources.getDrawable(R.mipmap.down_arrow_24)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv_more.setCompoundDrawables(null, null, drawable, null)
                }
            }
        }
    }

    private fun callPhone() {
        // ACTION_DIAL only opens the dialer with the number filled in; an empty number shows a
        // toast instead.
        if (!TextUtils.isEmpty(phoneNumber)) {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
        } else {
            ToastTools.showToast("手机号为空")
        }
    }
}
