/*
 * Hosts two booking flows in a ViewPager2, a door-to-door recycling appointment on page 0 and a
 * large-item appointment on page 1, and reads the input for each from its fragment's public fields
 * when the user submits. Event-bus messages keyed "refresh_tip", "refresh_appoint_price" and
 * "refresh_price" update the minimum-weight banner and the price text under each tab. The
 * large-item event is also kept in item and mList for the detail popup and for submission. A door
 * submission uploads each selected image through the view model, collects the returned URLs in
 * images, and sends the appointment once every upload has answered; on success it opens
 * AppointResultActivity. A large-item submission builds a LargeSubmitResponse and hands it to
 * LargeRecyclerOrderActivity.
 */
package com.lib.jiabao.view.main.home.appointrecycling

import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.calnevik.modulebase.bus.LiveDataBus
import com.blankj.utilcode.util.ScreenUtils
import com.lanlatro.httplib.model.LargeCategoryResponse
import com.lanlatro.httplib.model.LargeSubmitResponse
import com.google.gson.Gson
import com.lib.jiabao.R
import com.lib.jiabao.engine.MainApplication
import com.lib.jiabao.event.LargePriceEvent
import com.lib.jiabao.ui.CustomPopupWindow
import com.lib.jiabao.util.ConvertRateUtils
import com.lib.jiabao.util.CustomToast
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.home.AppointResultActivity
import com.lib.jiabao.view.main.home.appointrecycling.adapter.LargePriceDetailAdapter
import com.lib.jiabao.view.main.home.viewmodel.AppointDoorViewModel
import kotlinx.android.synthetic.main.activity_appoint_recycling.*
import java.io.File
import java.io.Serializable
import java.text.DecimalFormat

/**
 * The fragments never return results to this activity. Submission reads their fields directly
 * (address_id, appoint_date, mList, selectList and others), so those fields must hold the user's
 * choices before a submit button is pressed.
 */
class AppointRecyclingActivity : BaseLifeCycleActivity<AppointDoorViewModel>() {

    /**
     * The order of this list fixes the page indices. onPageSelected, the tab clicks and origin all
     * assume 0 is the door fragment and 1 is the large-item fragment.
     */
    private val fragments: MutableList<Fragment> = mutableListOf()

    /**
     * These are built eagerly, and initView may replace them with instances restored by the
     * fragment manager.
     */
    private var appointRecyclingFragment = AppointRecyclingFragment()
    private var largeRecyclingFragment = LargeRecyclingFragment()

    private var origin = 0//0预约上门，1大件

    override fun getLayoutId(): Int {
        return R.layout.activity_appoint_recycling
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.transparencyBar(this)
    }


    override fun initView() {
        super.initView()
        // Any value other than 0 opens the screen on the large-item tab, and only 0 lets the tip
        // banner observer act.
        origin = intent.getIntExtra("origin", 0)
        title_bar.requestFocus()

        // After a recreate the pager shows the fragments the fragment manager restored, without
        // asking createFragment, so the fields are pointed at those.
        supportFragmentManager.fragments.forEach {
            if (it is AppointRecyclingFragment) appointRecyclingFragment = it
            if (it is LargeRecyclingFragment) largeRecyclingFragment = it
        }
        // Adding order must match the positions used elsewhere: door first, large-item second.
        fragments.add(appointRecyclingFragment)
        fragments.add(largeRecyclingFragment)


        // The adapter returns these exact instances, so the fields above refer to the fragments
        // actually shown.
        viewPager.adapter = PageItemAdapter(this, fragments)

        // All seven views route their clicks to onClick below.
        setOnClickListeners(
            backIv, tv_close, tv_visit, tv_large,
            tv_submit, tv_large_detail, tv_large_submit
        )


        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // This runs for swipes and also when a tab click sets currentItem. The bold typeface
            // and the list visibility are set only here, not in onClick. Page 1 hides the tip
            // banner, and page 0 leaves the banner's visibility to the "refresh_tip" observer.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    tv_visit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    tv_large.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    tv_visit.typeface = Typeface.DEFAULT_BOLD
                    tv_large.typeface = Typeface.DEFAULT
                    ll_tab.setBackgroundResource(R.mipmap.v2_door_bg)

                    rv_appoint.visibility = View.VISIBLE
                    rv_large.visibility = View.GONE
                } else {
                    tv_visit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    tv_large.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    tv_visit.typeface = Typeface.DEFAULT
                    tv_large.typeface = Typeface.DEFAULT_BOLD
                    ll_tab.setBackgroundResource(R.mipmap.v2_big_bg)
                    rv_appoint.visibility = View.GONE
                    rv_large.visibility = View.VISIBLE
                    rv_tip.visibility = View.GONE
                }
            }
        })
        // performClick goes through onClick, which sets currentItem, so the starting page and its
        // styling follow origin.
        if (origin == 0) {
            tv_visit.performClick()
        } else {
            tv_large.performClick()
        }


    }

    /**
     * Kept so that a second tap on the detail button is ignored while the popup is showing.
     */
    var popWindow: CustomPopupWindow? = null

    override fun initDataObserver() {
        LiveDataBus.get().with("refresh_tip", Boolean::class.java)
            .observe(this) {
                // This checks origin, the tab the screen opened on, not the page currently shown.
                // A screen opened on the large-item tab therefore never shows this banner, even
                // after switching to the door page.
                if (origin == 0) {
                    if (it) {
                        rv_tip.visibility = View.VISIBLE
                        tv_tip.text =
                            "该地区上门服务最低重量为${appointRecyclingFragment.tip_weight}公斤"
                    } else {
                        rv_tip.visibility = View.GONE
                    }
                }
            }
        LiveDataBus.get().with("refresh_appoint_price")
            .observe(this) {
                //刷新上门预约的预计回收价格范围
                var minPrice = 0F
                var maxPrice = 0F

                var itemPrice = 0F
                appointRecyclingFragment.mList.forEach { parent ->

                    parent.child.forEach {
                        if (it.price_type == "0") {
                            if (it.charge_type != "0") {
                                //按个数
                                itemPrice += it.price.toFloat() * (it.num?.toInt() ?: 0)
                            } else {
                                //按重量
                                minPrice += (it.min_weight?.toFloat() ?: 0F) * (it.price.toFloat())
                                maxPrice += (it.max_weight?.toFloat() ?: 0F) * (it.price.toFloat())
                            }
                        } else {
                            if (it.charge_type == "0") {
                                //按重量
                                minPrice += (it.min_weight?.toFloat() ?: 0F) * it.min_price.toFloat()
                                maxPrice += (it.max_weight?.toFloat() ?: 0F) * it.max_price.toFloat()
                            } else {
                                //按个数
                                minPrice += (it.num?.toInt() ?: 0) * it.min_price.toFloat()
                                maxPrice += (it.num?.toInt() ?: 0) * it.max_price.toFloat()
                            }
                        }
                    }
                }
                tv_money.text =
                    "${ConvertRateUtils.execute((itemPrice + minPrice).toString())}-${ConvertRateUtils.execute(
                        (itemPrice + maxPrice).toString()
                    )}"
            }

        LiveDataBus.get().with("refresh_price")
            .observe(this) {
                item = it as LargePriceEvent
                // mList receives the event's whole list, while the count and money below include
                // only entries with is_selected.
                mList.clear()
                mList.addAll(item!!.list)
                var numCount = 0
                var totalMoney = 0F
                var goodsMoney = 0F
                item?.list!!.forEach {

                    if (it.is_selected) {
                        numCount += it.number
                        goodsMoney += (it.number * it.guidance_price.toFloat())
                    }

                }
                // A free order keeps totalMoney at 0 and forces chargeType to "1". Otherwise floor
                // fees are added per selected piece: two selected items with numbers 1 and 2 at
                // guidance_price 50 give goodsMoney 150 and numCount 3, and floor_num 4 with
                // unit_price 5 adds 60, so the text shows "210.00，".
                if (largeRecyclingFragment.is_free_order == "0") {
                    totalMoney = goodsMoney + item!!.floor_num.toFloat() * item!!.unit_price * numCount
                    largeRecyclingFragment.chargeType = largeRecyclingFragment.charge_origin
                } else {
                    largeRecyclingFragment.chargeType = "1"

                }

                val decimalFormat = DecimalFormat("0.00")
                // The trailing full-width comma is removed again at submit time, when the amount
                // is read back from this text.
                tv_money_large.text = "${decimalFormat.format(totalMoney)}，"
                tv_large_submit.text = "确认订单($numCount)"

            }

        mViewModel.uploadData.observe(this, {
            images.add(it.url)
            // Submits only once every selected image has an upload result, so the joined URL list
            // matches the selection one to one. images is cleared before each submit and in onStop
            // so a later attempt starts counting from zero.
            if (images.size == appointRecyclingFragment.selectList.size) {
                // The URLs are joined with commas and no trailing comma, in the order the upload
                // results were delivered.
                var imgs = StringBuffer()
                for (i in 0 until images.size) {
                    if (i == images.size - 1) {
                        imgs.append(images[i])
                    } else {
                        imgs.append("${images[i]},")
                    }

                }
                val imgUrls = imgs.toString()
                submitAppoint(imgUrls)
            }


        })

        mViewModel.appointSubmitData.observe(this, {
            ToastTools.showToast("提交成功")
            // The result screen receives origin as the string "1", and this activity closes so the
            // back button does not return to the filled form.
            val intent = Intent(this, AppointResultActivity::class.java)
            intent.putExtra("origin", "1")
            startActivity(intent)
            finish()

        })


    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backIv -> {
                finish()
            }
            // Tab clicks set only text size and background, then change the page. The remaining
            // styling comes from onPageSelected.
            R.id.tv_visit -> {
                tv_visit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                tv_large.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                ll_tab.setBackgroundResource(R.mipmap.v2_door_bg)
                viewPager.currentItem = 0
            }

            R.id.tv_large -> {
                tv_visit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                tv_large.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                ll_tab.setBackgroundResource(R.mipmap.v2_big_bg)
                viewPager.currentItem = 1
            }
            R.id.tv_close -> {
                rv_tip.visibility = View.GONE
            }
            R.id.tv_submit -> {

                //提交上门预约
                if (TextUtils.isEmpty(appointRecyclingFragment.address_id)) {
                    ToastTools.showToast("请先选择地址")
                    return
                }
                if (TextUtils.isEmpty(appointRecyclingFragment.appoint_date)) {
                    ToastTools.showToast("请选择上门时间")
                    return
                }
                if (appointRecyclingFragment.mList.isEmpty()) {
                    ToastTools.showToast("请选择回收物品")
                    return
                }
                // With images selected, submission is deferred to the uploadData observer, which
                // fires once per upload. images is cleared first so the count matches this attempt
                // only.
                if (!appointRecyclingFragment.selectList.isEmpty()) {
                    images.clear()
                    appointRecyclingFragment.selectList.forEach {
                        mViewModel.uploadImg(File((it).compressPath))
                    }
                } else {
                    submitAppoint("")
                }
            }
            R.id.tv_large_detail -> {
                if (popWindow != null && popWindow!!.isShowing) {
                    return
                }
                // A new popup and adapter are built on each open, filled from the last
                // "refresh_price" event.
                popWindow = CustomPopupWindow.Builder(this)
                    .setContentView(R.layout.price_detail_pop)
                    .setAnimationStyle(R.style.popupAnimation)//设置动画资源
                    .setOutSideCancel(false)
                    .setColor(0xB0000000.toInt())//设置背景颜色
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)//设置弹出窗口的宽
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)//设置弹出窗口的高
                    .builder()
                // The height is the screen height minus the 64dp bottom bar, the status bar and
                // the navigation bar. This keeps the popup between the status bar and the bottom
                // bar.
                popWindow?.mPopupWindow?.height =
                    ScreenUtils.getScreenHeight() - DensityUtil.dip2px(64f) - DensityUtil.getStatusBarHeight() - DensityUtil.getNavBarHeight(
                        MainApplication.getAppContext()
                    )

                // When a navigation bar is present, the offset also includes its height, so the
                // popup's bottom edge sits on top of the 64dp bar either way.
                if (isShowNavBar()) {

                    popWindow?.mPopupWindow?.showAtLocation(
                        rv_bottom,
                        Gravity.BOTTOM,
                        0,
                        DensityUtil.dip2px(64f) + DensityUtil.getNavBarHeight(MainApplication.getAppContext())
                    )
                } else {
                    popWindow?.mPopupWindow?.showAtLocation(
                        rv_bottom, Gravity.BOTTOM, 0,
                        DensityUtil.dip2px(64f)
                    )
                }
                popWindow?.getItemView(R.id.iv_close)?.setOnClickListener {
                    popWindow?.dismiss()
                }
                popWindow?.getItemView(R.id.out_side)?.setOnClickListener {
                    popWindow?.dismiss()
                }


                val goods_list = popWindow?.getItemView(R.id.goods_recyclerView) as RecyclerView
                val tv_goods_num = popWindow?.getItemView(R.id.tv_goods_num) as TextView
                val tv_floor_num = popWindow?.getItemView(R.id.tv_floor_num) as TextView
                var tv_floor_money = popWindow?.getItemView(R.id.tv_floor_money) as TextView
                var tv_floor_info = popWindow?.getItemView(R.id.tv_floor_info) as TextView
                if (item != null) { //当前dialog页面需要展示的总数量和总费用
                    var totalNum = 0
                    // This sums number over every entry, selected or not. That differs from
                    // numCount in the "refresh_price" observer, which counts selected entries
                    // only.
                    item!!.list.forEach {
                        totalNum += it.number
                    }
                    // With an elevator, a nonzero unit_price shows floor_price as the elevator fee
                    // and zero shows it as free. Without one, the per-floor, per-piece unit price
                    // is shown.
                    if (largeRecyclingFragment.is_have_elevator == "1") {
                        if (item!!.unit_price != 0.0F) {
                            tv_floor_info.text =
                                "(有电梯，电梯费用￥${largeRecyclingFragment.floor_price})"
                        } else {
                            tv_floor_info.text = "(有电梯，免费)"
                        }

                    } else {
                        tv_floor_info.text = "(无电梯，￥${item?.unit_price ?: 0.toString()}/层/件)"
                    }
                    tv_goods_num.text = "（共${totalNum}件）"
                    tv_floor_num.text = "${item?.floor_num}层 x ${totalNum}件"
                    // The per-piece floor fee is truncated to an integer before multiplying. For
                    // example, floor_num 3 with unit_price 2.5 gives 7.5, which becomes 7, and
                    // with 4 pieces the text shows ¥28.
                    tv_floor_money.text = "¥${(item?.floor_num?.times(item?.unit_price!!)?.toInt() ?: 0) * totalNum}"
                }
                var adapter = LargePriceDetailAdapter(R.layout.large_detail_item)
                goods_list.layoutManager = LinearLayoutManager(this)
                goods_list.adapter = adapter
                adapter.setNewData(item?.list)
                adapter.notifyDataSetChanged()


            }
            R.id.tv_large_submit -> {
                //提交大件预约
                if (TextUtils.isEmpty(largeRecyclingFragment.address_id)) {
                    ToastTools.showToast("请先选择地址")
                    return
                }
                if (TextUtils.isEmpty(largeRecyclingFragment.appoint_date)) {
                    ToastTools.showToast("请选择上门时间")
                    return
                }

                if (!largeRecyclingFragment.is_press_floor) {
                    ToastTools.showToast("请选择楼层")
                    return
                }
                if (mList.isEmpty()) {
                    ToastTools.showToast("请选择大件物品")
                    return
                }


                if (largeRecyclingFragment.selectList.isEmpty()) {
                    CustomToast.show("你还没有添加图片", true, R.drawable.ic_code_error)
                    return
                }
                val time_id = largeRecyclingFragment.time_id
                // These are local compressPath values joined by commas; unlike the door flow,
                // nothing is uploaded here. LargeRecyclerOrderActivity receives the file paths.
                val imgUrl = StringBuffer()
                for (i in 0 until largeRecyclingFragment.selectList.size) {
                    if (i == largeRecyclingFragment.selectList.size - 1) {
                        imgUrl.append(largeRecyclingFragment.selectList[i].compressPath)
                    } else {
                        imgUrl.append("${largeRecyclingFragment.selectList[i].compressPath},")
                    }
                }

                // Each item carries its number and its subtotal, number times guidance_price, as
                // strings. For example, 2 pieces at "50" give "100.0".
                val goodsList = ArrayList<LargeSubmitResponse.ItemBean>()
                mList.forEach {
                    goodsList.add(
                        LargeSubmitResponse.ItemBean(
                            it.id,
                            "${it.number}",
                            it.guidance_price,
                            it.name,
                            it.icon,
                            "${it.number * (it.guidance_price.toFloat())}"
                        )
                    )
                }

                // This strips the final character, the "，" appended by the "refresh_price"
                // observer, to recover the formatted total. It needs that text to be non-empty,
                // because substring throws when the length is 0.
                val goodsMoney = "${tv_money_large.text.toString().substring(0,(tv_money_large.text.toString().length - 1))}"
                // The address, time and floor labels are read from the fragment's views, so the
                // fragment's view must exist, otherwise view!! throws.
                val response = LargeSubmitResponse(
                    largeRecyclingFragment.chargeType, LargeSubmitResponse.AddressBean(
                        largeRecyclingFragment.address_id,
                        largeRecyclingFragment.view!!.findViewById<TextView>(R.id.tv_large_address).text.toString(),
                        largeRecyclingFragment.address_default,
                        largeRecyclingFragment.view!!.findViewById<TextView>(R.id.tv_large_user_info).text.toString()
                    ),
                    largeRecyclingFragment.view!!.findViewById<TextView>(R.id.tv_large_time).text.toString(),
                    time_id,
                    largeRecyclingFragment.appoint_date,
                    goodsMoney,
                    largeRecyclingFragment.remarks,
                    largeRecyclingFragment.is_have_elevator,

                    largeRecyclingFragment.floor_num.toString(),
                    largeRecyclingFragment.floor_price,
                    largeRecyclingFragment.view!!.findViewById<TextView>(R.id.tv_floor).text.toString(),
                    largeRecyclingFragment.is_free_order,

                    imgUrl.toString(),
                    goodsList
                )

                var intent = Intent(this, LargeRecyclerOrderActivity::class.java)
                // The cast requires LargeSubmitResponse to implement Serializable; any other type
                // would throw ClassCastException here.
                intent.putExtra("response", response as Serializable)

                startActivity(intent)
            }
        }
    }


    /**
     * Holds the last LargePriceEvent, and stays null until the first "refresh_price" message
     * arrives. The popup shows no totals while it is null.
     */
    private var item: LargePriceEvent? = null

    /**
     * Holds a copy of the last event's list, used to check and build the large-item submission.
     */
    private var mList: MutableList<LargeCategoryResponse.ItemListBean> = mutableListOf()

    /**
     * Collects upload URLs for the current door submission. Its size is compared with the door
     * fragment's selectList to know when all uploads are in.
     */
    private var images: MutableList<String> = mutableListOf()


    /**
     * This adapter returns the pre-built instances from the list instead of creating new ones.
     * That is why the activity's fragment fields can be read at submit time.
     */
    inner class PageItemAdapter(
        fragment: AppointRecyclingActivity
        , val fragmentlist: List<Fragment>
    ) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = fragmentlist.size

        override fun createFragment(position: Int): Fragment {
            return fragmentlist[position]
        }

    }

    private fun submitAppoint(
        imgUrls: String
    ) {

        // Each parent category becomes an AppointDetail holding its children's id, charge_type,
        // range_id and price_type. The list is sent as a Gson JSON string.
        val time_id = appointRecyclingFragment.time_id

        val list: MutableList<AppointDetail> = mutableListOf()
        appointRecyclingFragment.mList.forEach { parent ->
            val childList: MutableList<AppointDetail.ListBean> = mutableListOf()
            parent.child.forEach {
                childList.add(
                    AppointDetail.ListBean(
                        it.id,
                        it.charge_type, it.range_id, it.price_type
                    )
                )
            }
            list.add(AppointDetail(parent.id, childList))
        }
        val express_list = Gson().toJson(list)

        val address_id = appointRecyclingFragment.address_id
        val appoint_date = appointRecyclingFragment.appoint_date
        val is_have_elevator = appointRecyclingFragment.is_have_elevator
        val remarks = appointRecyclingFragment.remarks
        mViewModel.appointSubmit(
            address_id,
            appoint_date, time_id, imgUrls, is_have_elevator, remarks, express_list
        )


    }

    /**
     * Gson serializes this class into express_list, so the property names become the JSON keys of
     * the request, and renaming one changes what is sent.
     */
    class AppointDetail(
        var id: String,
        var child: List<ListBean>
    ) {
        class ListBean(
            var id: String,
            var charge_type: String,
            var range_id: String,
            var price_type: String
        )
    }

    //判断是不是挂着底部导航栏
    private fun isShowNavBar(): Boolean {
        // This compares the bottom of rv_bottom's visible area with the real display height, which
        // includes the navigation bar area. If the bar ends above the bottom of the display, a
        // navigation bar is treated as present.
        val rect = Rect()
        rv_bottom.getGlobalVisibleRect(rect)
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(metrics)
        val screenHeight = metrics.heightPixels
        return rect.bottom < screenHeight
    }

    override fun onStop() {
        super.onStop()
        images.clear()
    }
}
