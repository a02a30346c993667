/*
 * Shows a large-item recycling order summary that arrives as a serialized intent extra, and lets
 * the user expand or collapse the item list. On confirm it uploads any attached pictures through
 * the view model, joins the returned URLs and submits the order. The submit result either ends the
 * flow straight away or starts a payment through PayUtils, using the balance fetched when the
 * screen opens. The payment outcome, or a "refresh_ui" bus event, opens either the result screen
 * or the order list, removes AppointRecyclingActivity and finishes this screen.
 */
package com.lib.jiabao.view.main.home.appointrecycling

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnevik.modulebase.bus.LiveDataBus
import com.lanlatro.httplib.model.LargeResultResponse
import com.lanlatro.httplib.model.LargeSubmitResponse
import com.lanlatro.httplib.model.MyGreenResponse
import com.lanlatro.httplib.model.UploadImgResponse
import com.lanlatro.httplib.utils.AppManager
import com.google.gson.Gson
import com.lib.jiabao.R
import com.lib.jiabao.util.ButtonClickUtils
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.util.alipay.PayUtils
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.home.AppointResultActivity
import com.lib.jiabao.view.main.home.appointrecycling.adapter.DetailImgAdapter
import com.lib.jiabao.view.main.home.viewmodel.AppointDoorViewModel
import com.lib.jiabao.view.main.mine.adapter.AppointDetailAdapter
import com.lib.jiabao.view.main.order.MyOrderActivity
import kotlinx.android.synthetic.main.activity_large_recycler_order.*
import java.io.File

class LargeRecyclerOrderActivity : BaseLifeCycleActivity<AppointDoorViewModel>() {
    /**
     * Set once in initView from the "response" extra; every later step reads the order data from
     * it, so it must be set before any observer or click handler uses it.
     */
    private lateinit var response: LargeSubmitResponse
    private lateinit var adapter: AppointDetailAdapter<LargeSubmitResponse.ItemBean>
    private lateinit var imgAdapter: DetailImgAdapter
    /**
     * True while all item rows are shown; num is the count of rows hidden when collapsed.
     */
    private var is_expand = false
    private var num = 0

    /**
     * Stays empty until the greenData observer stores the balance, and is passed as-is to
     * executePay.
     */
    var green_price = ""//余额
    val payUtils by lazy { PayUtils() }

    /**
     * Remote URLs collected from upload results during the current confirm attempt.
     */
    private var images = mutableListOf<String>()

    override fun setStatusBar() {
        StatusBarUtil.setTransLightMode(this)
    }

    override fun initView() {
        super.initView()
        // A plain as-cast, so a missing or mismatched extra throws here instead of producing a
        // null order.
        response = intent.getSerializableExtra("response") as LargeSubmitResponse

        if (response.address.defaults == "1") {
            iv_default.visibility = View.VISIBLE
        } else {
            iv_default.visibility = View.GONE
        }

        tv_order_address.text = response.address.address_info
        tv_order_user.text = response.address.user_info
        tv_order_time.text = response.time_label
        // Sums the per-item quantity strings, so quantities "2" and "3" show "5件"; a non-numeric
        // quantity makes toInt throw.
        var count = 0
        for (bean in response.itemList) {
            count += bean.num.toInt()
        }
        tv_num.text = "" + count + "件"
        tv_money.text = "￥" + response.total_money
        tv_floor.text = response.storey_fee_label

        if (TextUtils.isEmpty(response.remarks)) {
            tv_remarks.text = "无"
        } else {
            tv_remarks.text = response.remarks
        }


        imgAdapter = DetailImgAdapter(R.layout.detail_img_item)
        val manager = LinearLayoutManager(this)
        manager.orientation = RecyclerView.HORIZONTAL
        img_recyclerView.layoutManager = manager
        img_recyclerView.adapter = imgAdapter

        // images is a comma-separated string of local file paths, and splitting it gives one entry
        // per picture.
        if (response.images.isNotEmpty()) {
            rv_picture_empty.visibility = View.GONE
            rv_picture.visibility = View.VISIBLE
            imgAdapter.setNewData(response.images.split(","))
            imgAdapter.notifyDataSetChanged()
        } else {
            rv_picture_empty.visibility = View.VISIBLE
            rv_picture.visibility = View.GONE
        }

        adapter = AppointDetailAdapter(R.layout.appoint_detail_item)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.setNewData(response.itemList)

        // With 5 items, num is 2 and the label reads "还有2种回收品类". setController(true) goes with the
        // collapsed state here and in onClick, and false goes with the full list.
        if (response.itemList.size > 3) {
            num = response.itemList.size - 3
            adapter.setController(true)
            rv_more.visibility = View.VISIBLE
            tv_more.text = "还有" + num + "种回收品类"
        } else {
            adapter.setController(false)
            rv_more.visibility = View.GONE
        }
        adapter.notifyDataSetChanged()

        // Requests the balance, which arrives later through the greenData observer.
        initData()
        setOnClickListeners(iv_back, rv_more, tv_pay)
    }

    private fun initData() {
        mViewModel.getMyGreenBin()
    }

    override fun initDataObserver() {

        mViewModel.uploadData.observe(this, object : Observer<UploadImgResponse> {
            override fun onChanged(it: UploadImgResponse?) {
                // Every upload result is appended to the same list, which is cleared each time pay
                // starts the uploads, so it holds only the URLs of the current attempt.
                images.add(it!!.url)
                // submit once every selected picture has been uploaded
                if (images.size == response.images.split(",").size) {
                    // Joins the URLs with commas in the order the results arrived, so ["a","b"]
                    // becomes "a,b".
                    val isb = StringBuffer()
                    for (j in images.indices) {
                        if (j == images.size - 1) {
                            isb.append(images[j])
                        } else {
                            isb.append(images[j] + ",")
                        }
                    }
                    submitPay(isb.toString())
                }
            }

        })

        mViewModel.submitData.observe(this, object : Observer<LargeResultResponse> {
            override fun onChanged(t: LargeResultResponse?) {
                // For charge_type "1" the order needs no payment, and a successful submit goes
                // straight to the result screen.
                if (response.charge_type == "1") {
                    ToastTools.showToast("提交成功")
                    val intent =
                        Intent(this@LargeRecyclerOrderActivity, AppointResultActivity::class.java)
                    intent.putExtra("origin", "2")
                    startActivity(intent)
                    AppManager.getInstance().removeActivityAt(AppointRecyclingActivity::class.java)
                    finish()
                } else {
                    // Starts payment using the serial returned by the submit call; t is
                    // force-unwrapped, so a null submit result throws here.
                    payUtils.executePay(this@LargeRecyclerOrderActivity, tv_pay, green_price, response.total_money, t!!.serial, "1", "2", "", object : PayUtils.PayResult
                    {
                        override fun onPaySuccess() {
                            val intent = Intent(this@LargeRecyclerOrderActivity, AppointResultActivity::class.java)
                            intent.putExtra("origin", "2")
                            startActivity(intent)
                            AppManager.getInstance().removeActivityAt(AppointRecyclingActivity::class.java)
                            finish()
                        }
                        // A failed payment still closes the booking flow but lands on the order
                        // list instead of the result screen.
                        override fun onPayFail() {
                            val intent = Intent(this@LargeRecyclerOrderActivity, MyOrderActivity::class.java)
                            // type 3 is the value passed to MyOrderActivity on every non-success
                            // path in this screen.
                            intent.putExtra("type", 3)
                            startActivity(intent)
                            AppManager.getInstance().removeActivityAt(AppointRecyclingActivity::class.java)
                            finish()
                        }
                    })
                }
            }
        })

        mViewModel.greenData.observe(this, object : Observer<MyGreenResponse> {
            override fun onChanged(it: MyGreenResponse?) {
                green_price = it!!.balance
            }
        })

        // Takes a payment outcome from the shared bus: true leads to the same navigation as
        // onPaySuccess, and false leads to the same navigation as onPayFail.
        LiveDataBus.get().with("refresh_ui", Boolean::class.java).observe(this, object : Observer<Boolean> {
            override fun onChanged(it: Boolean?) {
                if (it!!) {
                    val intent = Intent(this@LargeRecyclerOrderActivity, AppointResultActivity::class.java)
                    intent.putExtra("origin", "2")
                    startActivity(intent)
                    AppManager.getInstance().removeActivityAt(AppointRecyclingActivity::class.java)
                    finish()
                } else {
                    val intent = Intent(this@LargeRecyclerOrderActivity, MyOrderActivity::class.java)
                    intent.putExtra("type", 3)
                    startActivity(intent)
                    AppManager.getInstance().removeActivityAt(AppointRecyclingActivity::class.java)
                    finish()
                }
            }
        })
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {//返回
                finish()
            }
            // Toggles between showing every item row and the collapsed view, swapping the label
            // and the arrow icon to match.
            R.id.rv_more -> {//展开
                if (!is_expand) {
                    is_expand = true
                    adapter.setController(false)
                    adapter.notifyDataSetChanged()
                    tv_more.text = "收起"
                    // setCompoundDrawables draws using the drawable's own bounds, so the bounds
                    // are set to its intrinsic minimum size first or the icon would not appear.
                    val drawable = resources.getDrawable(R.mipmap.up_arrow_24)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv_more.setCompoundDrawables(null, null, drawable, null)
                } else {
                    is_expand = false
                    adapter.setController(true)
                    adapter.notifyDataSetChanged()
                    // Restores the collapsed label using num, which initView computed.
                    tv_more.text = "还有" + num + "种回收品类"
                    val drawable = resources.getDrawable(R.mipmap.down_arrow_24)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv_more.setCompoundDrawables(null, null, drawable, null)
                }
            }
            R.id.tv_pay -> {//确认下单
                // Taps for which ButtonClickUtils.keyIntervalLong() returns true are ignored, so a
                // quick second tap does not start a second round of uploads or submits.
                if (!ButtonClickUtils.keyIntervalLong()){
                    if (response.images.isNotEmpty()) {
                        // Clears URLs left over from an earlier attempt so the completion count in
                        // the upload observer starts from zero.
                        images.clear()
                        val list = response.images.split(",")
                        for (path in list) {
                            // One upload request per path; submitPay is called only from the
                            // upload observer, once the URL count matches the path count.
                            mViewModel.uploadImg(File(path))
                        }
                    } else {
                        // With no pictures there is nothing to upload, so the order is submitted
                        // directly with an empty image string.
                        submitPay("")
                    }
                }
            }
        }
    }

    /**
     * Builds an id/num pair for each item, for example [{"id":"7","num":"2"}] as JSON, and sends
     * it with the address, time slot, floor fee and the other order fields.
     */
    private fun submitPay(imgs: String) {
        val list = mutableListOf<GoodsDetail>()
        for (bean in response.itemList) {
            list.add(GoodsDetail(bean.id, bean.num))
        }
        mViewModel.largeOrderSubmit(
                response.address.id,
                response.time_date,
                response.time_id,
                imgs,
                response.is_have_elevator,
                response.storey,
                response.storey_fee,
                response.storey_fee_label,
                response.is_free_order,
                Gson().toJson(list),
                response.remarks,
                response.charge_type
        )

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_large_recycler_order
    }

    /**
     * Holds only the fields that are sent per item in the submitted goods JSON.
     */
    inner class GoodsDetail(var id: String, var num: String)

}
