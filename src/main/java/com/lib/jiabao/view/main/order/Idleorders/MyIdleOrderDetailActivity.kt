/*
 * Shows the detail of one idle-goods order and lets the user act on it: confirm a pick-up with a
 * code, open a refund request, or agree to, reject or cancel a refund. actionStart passes the
 * order id and type, and initView stores them and asks IdleOrderViewModel for the detail. initView
 * also subscribes to LiveDataBus events that send a pick-up code or trigger a reload. Each
 * idle_detail_data emission redraws the whole screen: it fills the common fields, resets shared
 * sections to hidden, then branches on type, orderStatus and rightsStatus to show sections, labels
 * and buttons. Successful actions arrive through mViewModel.data, which broadcasts a refresh,
 * reloads the detail and, through the verifyPending flag, reports a finished code check.
 */
package com.lib.jiabao.view.main.order.Idleorders

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.calnevik.modulebase.bus.LiveDataBus
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lanlatro.niv.NiceImageView
import com.lib.jiabao.R
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.util.ConvertRateUtils
import com.lib.jiabao.util.CustomToast
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.order.Idleorders.viewmodel.IdleOrderViewModel
import com.lib.jiabao_w.modules.home.orders.verify.VerifyCodeInPutActivity
import com.noober.background.view.BLTextView
import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * The generic argument fixes the type of mViewModel; every network action and every reload of the
 * detail goes through it.
 */
class MyIdleOrderDetailActivity : BaseLifeCycleActivity<IdleOrderViewModel>() {
    //我的闲置订单详情
    private var dialog: CustomDialog? = null
    /**
     * Set when a pick-up code arrives and cleared by the next mViewModel.data emission, so only
     * that emission posts verify_code_success; a refund action alone never posts it.
     */
    private var verifyPending = false
    /**
     * Compared with "1" and "2" to pick labels and buttons; any other value leaves the defaults
     * set before each branch.
     */
    var type: String = ""
    /**
     * Reused by every view model call, every reload and every RefundActivity launch, so it must be
     * set before any of those run.
     */
    var orderId: String = ""

    companion object {
        /**
         * The extra keys "orderId" and "type" must match the keys initView reads.
         */
        fun actionStart(context: Context, orderId: String, type: String) {
            val intent = Intent(context, MyIdleOrderDetailActivity::class.java)
            intent.putExtra("orderId", orderId)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_idle_detail
    }

    /**
     * The base setup runs first, and then the bar is made transparent over it.
     */
    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.transparencyBar(this)
    }

    override fun initView() {
        super.initView()
        intent?.let {
            // Calling toString on a missing extra gives the text "null" rather than throwing, and
            // that text is what reaches idleDetail.
            orderId = it.getStringExtra("orderId").toString()
            type = it.getStringExtra("type").toString()
            // This is the first load; the result comes back through idle_detail_data, which is
            // observed in initDataObserver.
            mViewModel.idleDetail(orderId, type)
        }
        findViewById<TextView>(R.id.title_back).setOnClickListener {
            finish()
        }
        // This observer is what sends an entered code to pickUpGoods. The flag is raised before
        // the call so the data observer can tell that this emission comes from a code check.
        LiveDataBus.get().with("verify_code", String::class.java)
            .observe(this, Observer {
                verifyPending = true
                mViewModel.pickUpGoods(orderId, it)
            })
        // The key is used exactly as spelled. The Boolean value is ignored: any post reloads the
        // detail with the stored id and type.
        LiveDataBus.get().with("refoud", Boolean::class.javaPrimitiveType!!)
            .observe(this, Observer {
                mViewModel.idleDetail(orderId, type)
            })
    }

    /**
     * Any message containing "取件码" also posts true on verify_error. Every message, including
     * those, is shown as a toast with the code-error icon, and verifyPending is left as it is.
     */
    override fun showTip(msg: String, tip: Int) {
        if (msg.contains("取件码")) {
            LiveDataBus.get().with("verify_error").postValue(true)
        }
        CustomToast.show(msg, true, R.drawable.ic_code_error)
    }

    override fun initDataObserver() {
        // Runs on every emission, including reloads after actions. Shared views are reset before
        // the status branches so that sections shown for an earlier status do not stay visible.
        mViewModel.idle_detail_data.observe(this, Observer {
            // The transform rounds corners by 16 px and is reused below for the goods image.
            val requestOptions =
                RequestOptions.bitmapTransform(RoundedCorners(16))
            Glide.with(this)
                .load(it.avatar).apply(requestOptions)
                .placeholder(R.mipmap.avatar_placehole)
                .error(R.mipmap.avatar_placehole)
                .into(findViewById<NiceImageView>(R.id.ivBuyHead))
            findViewById<TextView>(R.id.tvBuyName).text = it.nickname
            findViewById<TextView>(R.id.tvAddressInfo).text = it.address
            // The listener captures this emission's phone number and is replaced on each emission.
            // ACTION_DIAL only opens the dialer with the number filled in.
            findViewById<TextView>(R.id.phone).setOnClickListener { view ->
                startActivity(
                    Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:${it.phone}")
                    )
                )
            }
            findViewById<TextView>(R.id.goodInfo).text = "商品信息"
            findViewById<TextView>(R.id.goodName).text = it.goodsName
            // The goodPrice and refundGoodsMoney fields both come from orderAmount; only the first
            // gets the currency suffix.
            findViewById<TextView>(R.id.goodPrice).text =
                "${ConvertRateUtils.execute(it.orderAmount)}绿叶币"
            findViewById<TextView>(R.id.refundGoodsMoney).text =
                ConvertRateUtils.execute(it.orderAmount).toString()
            findViewById<TextView>(R.id.money).text =
                ConvertRateUtils.execute(it.payAmount).toString()
            findViewById<TextView>(R.id.cause).text = it.refundReason
            findViewById<TextView>(R.id.refundMoney).text =
                "${ConvertRateUtils.execute(it.refundAmount)}绿叶币"
            findViewById<TextView>(R.id.refundDesc).text = it.refundDesc

            Glide.with(this)
                .load(it.goodsImg)
                .placeholder(R.mipmap.avatar_placehole)
                .error(R.mipmap.avatar_placehole)
                .apply(requestOptions).into(findViewById<NiceImageView>(R.id.roundImageView))

            val refundImg = it.refundImg

            // A null list leaves clPicker and the picture row untouched, while an empty list hides
            // clPicker.
            refundImg?.let { images ->
                if (images.isEmpty()) {
                    findViewById<ConstraintLayout>(R.id.clPicker).visibility =
                        View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.clPicker).visibility =
                        View.VISIBLE
                }


                // Because this observer runs again on every reload, the child count guards against
                // adding the same pictures twice; pictures from a later emission are therefore
                // never added once the row holds any.
                val childCount = findViewById<LinearLayout>(R.id.llPictureList).childCount

                // Add the refund pictures only once
                if (childCount == 0) {

                    images.forEachIndexed { index, s ->
                        val imageView: ImageView =
                            NiceImageView(this)
                        // The width is 65 dp converted to pixels and the height fills the row, but
                        // leftMargin 20 is in raw pixels.
                        val layoutParams: LinearLayout.LayoutParams =
                            LinearLayout.LayoutParams(
                                UIUtil.dip2px(
                                    this,
                                    65.0
                                ), LinearLayout.LayoutParams.MATCH_PARENT
                            )
                        layoutParams.leftMargin = 20

                        imageView.layoutParams = layoutParams
                        (imageView as NiceImageView).cornerRadius = 12
                        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                        imageView.setOnClickListener {
                        }
                        Glide.with(this)
                            .load(s).apply(
                                RequestOptions()
                                    .placeholder(R.mipmap.avatar_placehole)
                                    .error(R.mipmap.avatar_placehole)
                            )
                            .into(imageView)

                        findViewById<LinearLayout>(R.id.llPictureList).addView(
                            imageView
                        )
                    }
                }
            }


            // tvInfo1 is overwritten below when type is "1" or "2". tvInfo4 is given new text in
            // the refund branches.
            findViewById<TextView>(R.id.tvInfo1).text = "买家昵称：" + it.nickname
            findViewById<TextView>(R.id.tvInfo2).text = "订单编号：" + it.orderSerial
            findViewById<TextView>(R.id.tvInfo3).text = "支付时间：" + it.payTime
            findViewById<TextView>(R.id.tvInfo4).text = "取件时间：" + it.pickUpTime
            findViewById<TextView>(R.id.tvInfo5).text = "完成时间：" + it.updatedAt
            // These resets, together with the lla background, are the defaults that every branch
            // builds on. Views not reset here, such as llRefund, llVerifyCode, clRefundInfo and
            // tvClickCode, keep their last state unless a branch sets them.
            findViewById<LinearLayout>(R.id.bottomView).visibility =
                View.GONE
            findViewById<BLTextView>(R.id.tvUnder).visibility = View.GONE
            findViewById<TextView>(R.id.refundTips).visibility =
                View.GONE
            findViewById<ConstraintLayout>(R.id.clPackageContent).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.lla).setBackgroundResource(R.drawable.white_round_rect)

            // For any other type, the label set a few lines above stays.
            when (type) {
                "1" -> {
                    findViewById<TextView>(R.id.tvInfo1).text = "买家昵称：" + it.nickname

                }
                "2" -> {
                    findViewById<TextView>(R.id.tvInfo1).text = "卖家昵称：" + it.nickname

                }
            }

            // The order status picks one of four layouts; any other value shows only the reset
            // defaults with the filled fields.
            when (it.orderStatus) {
                "1" -> {
                    findViewById<TextView>(R.id.titleName).text = "待取件"
                    findViewById<ConstraintLayout>(R.id.clPackageContent).visibility =
                        View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.constraintLayout).visibility =
                        View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.clRefundInfo).visibility =
                        View.GONE
                    // Before pick-up, the pick-up and completion times are hidden.
                    findViewById<TextView>(R.id.tvInfo4).visibility = View.GONE
                    findViewById<TextView>(R.id.tvInfo5).visibility = View.GONE

                    // For type "1", tvClickCode opens the code input screen. A code later
                    // delivered on verify_code is passed to pickUpGoods by the observer in
                    // initView.
                    when (type) {
                        "1" -> {
                            findViewById<BLTextView>(R.id.tvUnder).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.llpickUpCode).visibility =
                                View.GONE
                            findViewById<BLTextView>(R.id.tvClickCode).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.llVerifyCode).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.llGoodsPrice).visibility =
                                View.VISIBLE

                            findViewById<TextView>(R.id.textView3).text = "实收款"
                            // This is set again on each emission; only the latest listener is
                            // kept.
                            findViewById<BLTextView>(R.id.tvClickCode).setOnClickListener {
                                VerifyCodeInPutActivity.actionStart(
                                    this
                                )
                            }

                        }

                        "2" -> {
                            findViewById<BLTextView>(R.id.tvUnder).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.llpickUpCode).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.llVerifyCode).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.llGoodsPrice).visibility =
                                View.VISIBLE

                            findViewById<BLTextView>(R.id.tvClickCode).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.llRefund).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.lla).setBackgroundResource(
                                R.drawable.white_round_f1faff
                            )
                            findViewById<TextView>(R.id.tvCode).text =
                                it.pickUpCode
                            findViewById<TextView>(R.id.textView3).text = "实付款"

                            // The view parameter is named _ so that it still refers to the detail
                            // object, which RefundActivity receives whole along with the order id.
                            findViewById<BLTextView>(R.id.tvUnder).setOnClickListener { _ ->
                                RefundActivity.actionStart(this, orderId, it)
                            }
                        }
                    }
                }
                "2" -> {
                    // After pick-up, tvInfo4 is shown with the pick-up time and the refund row is
                    // hidden; only type "2" shows tvUnder.
                    findViewById<TextView>(R.id.titleName).text = "取件完成"
                    findViewById<ConstraintLayout>(R.id.clPackageContent).visibility =
                        View.GONE
                    findViewById<ConstraintLayout>(R.id.constraintLayout).visibility =
                        View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.clRefundInfo).visibility =
                        View.GONE

                    findViewById<TextView>(R.id.tvInfo4).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.llGoodsPrice).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.tvInfo5).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llRefund).visibility = View.GONE

                    when (type) {
                        "1" -> {
                            findViewById<TextView>(R.id.textView3).text = "实收款"
                        }
                        "2" -> {
                            findViewById<TextView>(R.id.textView3).text = "实付款"
                            findViewById<BLTextView>(R.id.tvUnder).visibility = View.VISIBLE
                            findViewById<BLTextView>(R.id.tvUnder).setOnClickListener { _ ->
                                RefundActivity.actionStart(this, orderId, it)
                            }
                        }
                    }
                }
                "3" -> {
                    // In the refund status, tvInfo4 is reused for the refund application time, and
                    // the goods price row gives way to the refund row.
                    findViewById<TextView>(R.id.goodInfo).text = "退款商品"
                    findViewById<TextView>(R.id.tvInfo4).text =
                        "退款申请时间：${it.applyRefundTime}"
                    findViewById<ConstraintLayout>(R.id.clPackageContent).visibility =
                        View.GONE
                    findViewById<ConstraintLayout>(R.id.constraintLayout).visibility =
                        View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.clRefundInfo).visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.llGoodsPrice).visibility =
                        View.GONE
                    findViewById<LinearLayout>(R.id.llRefund).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvInfo4).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvInfo5).visibility = View.GONE
                    // The refund description block is shown only when refundDesc has text; null or
                    // empty hides it.
                    findViewById<ConstraintLayout>(R.id.clRefundDesc).visibility = if (
                        it.refundDesc.isNullOrEmpty()
                    ) View.GONE else View.VISIBLE


                    when (type) {
                        "1" -> {
                            findViewById<TextView>(R.id.textView3).text = "实收款"
                        }
                        "2" -> {
                            findViewById<TextView>(R.id.textView3).text = "实付款"
                        }
                    }

                    // This only refines the refund layout above; values other than those listed
                    // keep it as set.
                    when (it.rightsStatus) {
                        "1" -> {
                            // Only rightsStatus "1" shows bottomView, which holds the action
                            // buttons for this screen.
                            findViewById<TextView>(R.id.titleName).text = "等待卖家处理退款"

                            findViewById<LinearLayout>(R.id.bottomView).visibility =
                                View.VISIBLE
                            findViewById<ConstraintLayout>(R.id.clPackageContent).visibility =
                                View.VISIBLE
                            findViewById<ConstraintLayout>(R.id.clRefundInfo).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.llVerifyCode).visibility =
                                View.GONE

                            // For type "1", both buttons first ask for confirmation in a dialog
                            // and then call rejectRefund or agreeRefund; success comes back
                            // through mViewModel.data.
                            when (type) {
                                "1" -> {
                                    findViewById<BLTextView>(R.id.tv_cancel).setOnClickListener {
                                        showLocationDialog("确定拒绝退款吗") {
                                            mViewModel.rejectRefund(orderId)
                                        }
                                    }

                                    findViewById<BLTextView>(R.id.tv_ok).setOnClickListener {
                                        showLocationDialog("确定同意退款吗") {
                                            mViewModel.agreeRefund(orderId)
                                        }
                                    }
                                }
                                "2" -> {
                                    // For type "2", only tv_cancel is shown, relabelled, and it
                                    // withdraws the request through cancelRefund once confirmed.
                                    findViewById<BLTextView>(R.id.tv_cancel).text = "取消申请"
                                    findViewById<BLTextView>(R.id.tv_cancel).visibility =
                                        View.VISIBLE
                                    findViewById<BLTextView>(R.id.tv_ok).visibility =
                                        View.GONE


                                    findViewById<BLTextView>(R.id.tv_cancel).setOnClickListener {
                                        showLocationDialog("您将撤销本次申请，确定继续吗？") {
                                            mViewModel.cancelRefund(orderId)
                                        }
                                    }
                                }
                            }
                        }

                        "2" -> {
                            // The states "2", "3" and "0" change only the title; everything else
                            // stays as the refund layout set it.
                            findViewById<TextView>(R.id.titleName).text = "卖家已拒绝"

                        }
                        "3" -> {
                            findViewById<TextView>(R.id.titleName).text = "取消退款"
                        }
                        "0" -> {
                            findViewById<TextView>(R.id.titleName).text = "无售后"
                        }

                        "4" -> {
                            findViewById<TextView>(R.id.titleName).text = "已完成退款"
                            // Only the fully refunded state shows the completion time line.
                            findViewById<TextView>(R.id.tvInfo5).visibility = View.VISIBLE


                        }

                        "5" -> {
                            //退款中
                            findViewById<TextView>(R.id.titleName).text = "退款中"

                            // While a refund is in progress, the action buttons and the code row
                            // are hidden and the refund info is shown. Type decides whether the
                            // package block appears.
                            findViewById<LinearLayout>(R.id.bottomView).visibility =
                                View.GONE
                            findViewById<ConstraintLayout>(R.id.clRefundInfo).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.llVerifyCode).visibility =
                                View.GONE

                            when (type) {
                                "1" -> {
                                    findViewById<ConstraintLayout>(R.id.clPackageContent).visibility =
                                        View.GONE
                                }

                                "2" -> {
                                    findViewById<ConstraintLayout>(R.id.clPackageContent).visibility =
                                        View.VISIBLE
                                }
                            }
                        }


                    }

                }
                "4" -> {
                    // A completed order shows both time lines and no tvUnder button.
                    findViewById<TextView>(R.id.titleName).text = "已完成"
                    findViewById<ConstraintLayout>(R.id.clPackageContent).visibility =
                        View.GONE
                    findViewById<ConstraintLayout>(R.id.constraintLayout).visibility =
                        View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.clRefundInfo).visibility =
                        View.GONE
                    findViewById<TextView>(R.id.tvInfo4).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvInfo5).visibility = View.VISIBLE
                    findViewById<BLTextView>(R.id.tvUnder).visibility = View.GONE

                    when (type) {
                        "1" -> {
                            findViewById<TextView>(R.id.textView3).text = "实收款"
                        }
                        "2" -> {
                            findViewById<TextView>(R.id.textView3).text = "实付款"
                        }
                    }


                    // For rightsStatus "4", the completed layout is switched to the refund layout
                    // and the title "已完成" is replaced with "已完成退款".
                    when (it.rightsStatus) {
                        "4" -> {
                            findViewById<TextView>(R.id.goodInfo).text = "退款商品"
                            findViewById<TextView>(R.id.tvInfo4).text = "退款申请时间：${it.applyRefundTime}"
                            findViewById<ConstraintLayout>(R.id.clPackageContent).visibility =
                                View.GONE
                            findViewById<ConstraintLayout>(R.id.constraintLayout).visibility =
                                View.VISIBLE
                            findViewById<ConstraintLayout>(R.id.clRefundInfo).visibility =
                                View.VISIBLE
                            findViewById<LinearLayout>(R.id.llGoodsPrice).visibility =
                                View.GONE
                            findViewById<LinearLayout>(R.id.llRefund).visibility =
                                View.VISIBLE

                            findViewById<TextView>(R.id.tvInfo4).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.refundTips).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvInfo5).visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.clRefundDesc).visibility =
                                if (
                                    it.refundDesc.isNullOrEmpty()
                                ) View.GONE else View.VISIBLE

                            findViewById<TextView>(R.id.titleName).text = "已完成退款"
                            findViewById<TextView>(R.id.tvInfo5).visibility = View.VISIBLE

                        }
                    }
                }
            }
        })

        // Each emission broadcasts "refresh" and reloads this screen's detail. The flag is read
        // and cleared in one step, so at most one verify_code_success is posted per code
        // submitted.
        mViewModel.data.observe(this, Observer {
            LiveDataBus.get().with("refresh").postValue(true)
            mViewModel.idleDetail(orderId, type)
            if (verifyPending) {
                verifyPending = false
                LiveDataBus.get().with("verify_code_success").postValue(true)
            }
        })
    }

    /**
     * The context parameter is the message shown in the dialog, not an Android Context. Each call
     * builds a new dialog and stores it in the field.
     */
    fun showLocationDialog(context: String, submit: () -> Unit) {
        dialog = CustomDialog.Builder(this).view(R.layout.order_cancel_dialog)
            .style(R.style.dialog)
            .widthdp(320)
            .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
            .addViewOnclick(R.id.tv_cancel) {
                dialog?.dismiss()
            }
            .addViewOnclick(R.id.iv_close) {
                dialog?.dismiss()
            }
            .addViewOnclick(R.id.tv_sure) {
                // The dialog is dismissed before submit runs, so it is closed before the action
                // starts its request.
                dialog?.dismiss()
                submit.invoke()
            }
            .build()
        dialog?.show()
        // The title view is looked up after show, then set to 16 sp before the message is put into
        // it.
        val title: TextView? = dialog?.findViewById(R.id.tv_context)

        title?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        title?.text = context
    }


}
