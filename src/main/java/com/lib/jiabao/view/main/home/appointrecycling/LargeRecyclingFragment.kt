/*
 * Books a pickup for large recyclable items: it loads categories, the user's address, bookable
 * days and floor fees through AppointDoorViewModel, then lets the user pick an address, a floor, a
 * visit time, photos and a remark. initData sends the request, and the observer in
 * initDataObserver fills the category grid, the address card, timeList and floorList. The time
 * popup and the floor dialog read those two lists, so both need an address and a loaded response
 * first. Picker, address and remark screens return through onActivityResult, and an address change
 * clears the time and floor choices before reloading.
 */
package com.lib.jiabao.view.main.home.appointrecycling

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.carbswang.android.numberpickerview.library.NumberPickerView

import com.calnevik.modulebase.bus.LiveDataBus
import com.lanlatro.httplib.model.LargeCategoryResponse
import com.lib.jiabao.R
import com.lib.jiabao.event.LargePriceEvent
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.ui.CustomPopupWindow
import com.lib.jiabao.ui.GridDecoration
import com.lib.jiabao.ui.LoadingViewDialog
import com.lib.jiabao.util.CenterAlignImageSpan
import com.lib.jiabao.util.CustomToast
import com.lib.jiabao.util.GlideEngine
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.view.base.BaseLifeCycleFragment
import com.lib.jiabao.view.main.home.appointrecycling.adapter.GridImgAdapter
import com.lib.jiabao.view.main.home.appointrecycling.adapter.LargeRecycleAdapter
import com.lib.jiabao.view.main.home.appointrecycling.adapter.TimeAdapter
import com.lib.jiabao.view.main.home.appointrecycling.adapter.TimePeriodAdapter
import com.lib.jiabao.view.main.home.viewmodel.AppointDoorViewModel
import com.lib.jiabao.view.main.mine.address.AddressManageActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.view.BLRelativeLayout
import com.noober.background.view.BLTextView

/**
 * The user's choices live in plain public vars on the fragment. They are filled by the observer,
 * the pickers and onActivityResult, and this class never checks them against each other.
 */
class LargeRecyclingFragment : BaseLifeCycleFragment<AppointDoorViewModel>(), View.OnClickListener {
    private lateinit var adapter: LargeRecycleAdapter
    private lateinit var imgAdapter: GridImgAdapter
    /**
     * The same list instance goes to GridImgAdapter and is handed back after every change. It
     * holds at most three photos, kept by setSelectMax(3) here and by maxSelectNum(3 -
     * selectList.size) in picture().
     */
    var selectList: MutableList<LocalMedia> = ArrayList()
    private var imgPop: CustomPopupWindow? = null
    private var time_pop: CustomPopupWindow? = null
    /**
     * Replaced wholesale by the observer whenever the response carries storeyFee. The floor dialog
     * indexes into it by picker position.
     */
    private var floorList: MutableList<LargeCategoryResponse.FloorBean> = ArrayList()
    /**
     * Bookable days with their periods. The observer fills it and resetUI clears it.
     * showAppointTime reads index 0, so the caller checks that it is not empty first.
     */
    private var timeList: MutableList<LargeCategoryResponse.DayBean> = ArrayList()
    private var permission_dialog: CustomDialog? = null
    /**
     * False means the category grid is collapsed (setController(true)), and true means it is
     * expanded. Only the tv_expand branch of onClick flips it.
     */
    private var is_expand: Boolean = false
    private var dialog: CustomDialog? = null
    var address_id: String = ""
    var address_code: String = ""
    /**
     * floor_num, floor_price, is_have_elevator, is_free_order and is_press_floor are written
     * together only by the floor dialog's confirm button, and resetUI puts most of them back to
     * defaults.
     */
    var floor_num = 0
    var floor_price: String = ""
    var is_have_elevator: String = ""
    var is_free_order: String = ""
    var is_press_floor: Boolean = false
    var appoint_date: String = ""
    var appoint_time: String = ""
    var time_id: String = ""
    var remarks: String = ""
    /**
     * Starts as "1" until the first response arrives, then the observer overwrites it and
     * charge_origin with the server's chargeType.
     */
    var chargeType: String = "1"
    var charge_origin: String = ""
    var address_default: String = "" //是否是默认地址
    /**
     * Created on first use and dismissed after an upload result, a tip or an error. No code here
     * calls a method that shows it.
     */
    private val loadView: LoadingViewDialog by lazy {
        LoadingViewDialog()
    }

    /**
     * Sets up two three-column grids, one for categories and one for photos. initListener has to
     * run last because it registers callbacks on imgAdapter, which must already exist.
     */
    override fun initView() {
        super.initView()
        adapter = LargeRecycleAdapter(R.layout.large_recycle_item)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            GridLayoutManager(requireActivity(), 3)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(GridDecoration(3))
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        imgAdapter = GridImgAdapter(requireActivity(), selectList)
        imgAdapter.setSelectMax(3)
        // Nested scrolling is turned off on both grids so they scroll with the surrounding page
        // instead of on their own.
        imgAdapter.setItemHeight(98)
        requireView().findViewById<RecyclerView>(R.id.img_recyclerView).layoutManager =
            GridLayoutManager(requireActivity(), 3)
        requireView().findViewById<RecyclerView>(R.id.img_recyclerView).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.img_recyclerView).addItemDecoration(GridDecoration(3))
        requireView().findViewById<RecyclerView>(R.id.img_recyclerView).adapter = imgAdapter
        initListener()
    }

    /**
     * Sends every tappable row to onClick, which tells them apart by view id. The photo adapter's
     * add, delete and item callbacks are wired here too.
     */
    private fun initListener() {
        requireView().findViewById<RelativeLayout>(R.id.rv_select_address).setOnClickListener(this)
        requireView().findViewById<BLRelativeLayout>(R.id.rv_select_time).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rv_picture_bg).setOnClickListener(this)
        requireView().findViewById<BLRelativeLayout>(R.id.rv_remark).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.rv_address).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_floor).setOnClickListener(this)
        requireView().findViewById<BLTextView>(R.id.tv_expand).setOnClickListener(this)
        imgAdapter.setOnPicClickListner(object : GridImgAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
                showPop()
            }

            override fun onDeletePicClick(index: Int) {
                // After a delete empties the list, the grid is hidden and the placeholder comes
                // back, which is the same state as before the first pick.
                if (imgAdapter.list.size == 0) {
                    requireView().findViewById<RelativeLayout>(R.id.rv_picture_bg).visibility = View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.img_recyclerView).visibility = View.GONE
                }
            }
        })
        imgAdapter.setOnItemClickListener(object : GridImgAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View?) {
                // Opens a full-screen preview of selectList starting at the tapped position.
                // Nothing happens while the list is empty.
                if (selectList.isNotEmpty()) {
                    PictureSelector.create(requireActivity())
                        .themeStyle(R.style.picture_default_style)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList)
                }
            }
        })
    }

    override fun initData() {
        // address_id is empty on the first load and holds the chosen id after an address change.
        // The second argument is passed as the literal "2".
        mViewModel.largeRecyclerInfo(address_id, "2")
    }

    override fun initDataObserver() {
        // Runs for each category response and rebuilds the grid, the address card, the day and
        // floor lists and the charge type from it.
        mViewModel.getLarge_data().observe(this, Observer {
            adapter.setNewData(it?.itemList)
            // With more than six items, the grid starts collapsed and the expand toggle is shown.
            // For example, 7 items show the toggle, while 6 hide it and turn the controller off.
            if (it.itemList.size > 6) {
                adapter.setController(true)
                requireView().findViewById<BLTextView>(R.id.tv_expand).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rv_list).visibility = View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.rv_empty).visibility = View.GONE
            } else {
                adapter.setController(false)
                requireView().findViewById<BLTextView>(R.id.tv_expand).visibility = View.GONE
                // An empty list swaps the grid for the empty-state layout.
                if (it.itemList.isEmpty()) {
                    requireView().findViewById<RelativeLayout>(R.id.rv_list).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rv_empty).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.rv_list).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.rv_empty).visibility = View.GONE
                }
            }
            adapter.notifyDataSetChanged()
            // A returned address overwrites the id and code passed back from the address screen.
            // Through toString, a null id or code becomes the text "null" and not an empty string.
            if (it.address != null) {
                address_id = it.address?.id.toString()
                address_code = it.address?.code.toString()
                requireView().findViewById<RelativeLayout>(R.id.rv_select_address).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.rv_address).visibility = View.VISIBLE
                address_default = it.address?.defaults.toString()
                // The bounds are set to the drawable's minimum size because an image span draws
                // nothing without bounds.
                val drawable: Drawable = (requireActivity().resources.getDrawable(R.mipmap.default_address_icon))
                drawable.setBounds(
                    0,
                    0,
                    drawable.minimumWidth,
                    drawable.minimumHeight
                )
                // For a default address, two leading spaces are added. The span over index 0 to 1
                // swaps the first space for the icon, and the second space keeps the icon apart
                // from the text.
                if (it.address?.defaults == "1") {
                    val ssb =
                        SpannableString(
                            "  ${it.address?.zone_name}${it.address?.floor}"
                        )
                    ssb.setSpan(CenterAlignImageSpan(drawable), 0, 1, 1)
                    requireView().findViewById<TextView>(R.id.tv_large_address).text = ssb
                } else {
                    val ssb = SpannableString("${it.address?.zone_name}${it.address?.floor}")
                    requireView().findViewById<TextView>(R.id.tv_large_address).text = ssb
                }
                // A gender of "1" gives 先生. Any other value, null included, gives 女士.
                val sex = if (it.address?.gender == "1") "先生" else "女士"
                requireView().findViewById<TextView>(R.id.tv_large_user_info).text =
                    "${it.address?.name} $sex  ${it.address?.phone}"
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rv_select_address).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.rv_address).visibility = View.GONE
            }
            // A null days or storeyFee field leaves the previous list untouched instead of
            // clearing it.
            if (it.days != null) {
                timeList.clear()
                timeList.addAll(it.days)
            }
            if (it.storeyFee != null) {
                floorList.clear()
                floorList.addAll(it.storeyFee!!)
            }
            charge_origin = it.chargeType
            chargeType = it.chargeType
        })
        mViewModel.getUploadData().observe(this, Observer {
            // Each upload result adds one LocalMedia whose compressPath is the returned URL, then
            // the photo grid is redrawn.
            loadView.dismissLoading()
            val media = LocalMedia()
            media.compressPath = it.url
            selectList.add(media)
            imgAdapter.list = selectList
            imgAdapter.notifyDataSetChanged()
        })
    }

    /**
     * Both showTip and showError also close the loading dialog, so a failed request does not leave
     * it on screen.
     */
    override fun showTip(msg: String) {
        super.showTip(msg)
        loadView.dismissLoading()
    }

    override fun showError(msg: String) {
        super.showError(msg)
        loadView.dismissLoading()
    }

    override fun getLayoutId(): Int {
        return R.layout.large_recycle_fragment
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The empty placeholder and the filled address card open the same address screen,
            // which receives the current id and code. Its result comes back under request code 68.
            R.id.rv_select_address, R.id.rv_address -> {
                startActivityForResult(
                    Intent(requireActivity(), AddressManageActivity::class.java).putExtra("origin", "2")
                        .putExtra("address_id", address_id)
                        .putExtra("address_code", address_code), 68
                )
            }
            R.id.rv_select_time -> {
                // Picking a time needs an address first and then at least one bookable day. Each
                // missing step shows its own toast.
                if (!TextUtils.isEmpty(address_id)) {
                    if (timeList.isNotEmpty()) {
                        showAppointTime()
                    } else {
                        CustomToast.show("暂无可选时间")
                    }
                } else {
                    CustomToast.show("请先选择地址")
                }
            }
            R.id.rv_picture_bg -> {
                showPop()
            }
            R.id.rv_remark -> {
                // Sends the current remark so the remark screen can prefill it. The edited text
                // returns under request code 85.
                startActivityForResult(
                    Intent(requireActivity(), AppointRemarkActivity::class.java).putExtra("remarks", remarks), 85
                )
            }
            R.id.tv_expand -> {
                // Expanding turns the controller off and shows the up arrow, and collapsing does
                // the reverse. setCompoundDrawables only draws the arrow because its bounds were
                // set just before.
                if (!is_expand) {
                    adapter.setController(false)
                    adapter.notifyDataSetChanged()
                    is_expand = true
                    requireView().findViewById<BLTextView>(R.id.tv_expand).text = "收起"
                    val drawable: Drawable = (requireActivity().resources.getDrawable(R.mipmap.up_arrow_24))
                    drawable.setBounds(
                        0,
                        0,
                        drawable.minimumWidth,
                        drawable.minimumHeight
                    )
                    requireView().findViewById<BLTextView>(R.id.tv_expand)
                        .setCompoundDrawables(null, null, drawable, null)
                } else {
                    adapter.setController(true)
                    adapter.notifyDataSetChanged()
                    is_expand = false
                    requireView().findViewById<BLTextView>(R.id.tv_expand).text = "更多"
                    val drawable: Drawable = (requireActivity().resources.getDrawable(R.mipmap.down_arrow_24))
                    drawable.setBounds(
                        0,
                        0,
                        drawable.minimumWidth,
                        drawable.minimumHeight
                    )
                    requireView().findViewById<BLTextView>(R.id.tv_expand)
                        .setCompoundDrawables(null, null, drawable, null)
                }
            }
            R.id.tv_floor -> {
                // The floor picker has the same preconditions as the time picker: an address, then
                // a non-empty floorList.
                if (!TextUtils.isEmpty(address_id)) {
                    if (floorList.isNotEmpty()) {
                        dialog = CustomDialog.Builder(requireActivity())
                            .view(R.layout.floor_dialog)
                            .widthpx(-1)
                            .heightdp(260)
                            .cancelTouchout(true)
                            .style(R.style.dialog)
                            .gravity(Gravity.BOTTOM)
                            .addViewOnclick(R.id.tv_cancel, object : View.OnClickListener {
                                override fun onClick(v: View) {
                                    dialog?.dismiss()
                                }
                            }).build()
                        dialog?.show()
                        val pickerView = dialog?.findViewById<NumberPickerView>(R.id.pickerView)
                        // The labels are built in floorList order, so the picker's value is an
                        // index straight back into floorList. For example, value 2 reads
                        // floorList[2].
                        val ss = arrayOfNulls<String>(floorList.size)
                        for (i in floorList.indices) {
                            ss[i] = floorList[i].label
                        }
                        pickerView?.refreshByNewDisplayedValues(ss)
                        // Confirming stores the chosen storey, fee, elevator flag and free-order
                        // flag. It then passes storey, elevator flag and unit price to the
                        // category adapter and shows the label in the floor row.
                        dialog?.findViewById<TextView>(R.id.tv_sure)?.setOnClickListener {
                            if (pickerView != null) {
                                dialog?.dismiss()
                                is_press_floor = true
                                floor_num = floorList[pickerView.value].storey.toInt()
                                floor_price = floorList[pickerView.value].storey_fee
                                is_have_elevator = floorList[pickerView.value].is_have_elevator
                                is_free_order = floorList[pickerView.value].is_free_order
                                adapter.setFloorNum(
                                    floor_num,
                                    is_have_elevator,
                                    floorList[pickerView.value].price.toFloat()
                                )
                                requireView().findViewById<TextView>(R.id.tv_floor).text =
                                    floorList[pickerView.value].label
                                requireView().findViewById<TextView>(R.id.tv_floor)
                                    .setTextColor(requireActivity().resources.getColor(R.color.v2_font_color))
                            }
                        }
                    } else {
                        CustomToast.show("暂无可选楼层")
                    }
                } else {
                    CustomToast.show("请先选择地址")
                }
            }
        }
    }

    /**
     * The popup is built only while time_pop is null and then cached. resetUI nulls it after an
     * address change, so the next opening rebuilds it from the new timeList.
     */
    private fun showAppointTime() {
        var adapter: TimeAdapter? = null
        var periodAdapter: TimePeriodAdapter? = null
        var recyclerView: RecyclerView? = null
        var period_recyclerView: RecyclerView? = null
        var tv_submit: TextView? = null
        var clContent: View? = null
        var clEmpty: View? = null
        if (time_pop == null) {
            time_pop = CustomPopupWindow.Builder(requireActivity())
                .setContentView(R.layout.v2_appoint_time_pop)
                .setAnimationStyle(R.style.popupAnimation)
                .setOutSideCancel(false)
                .setColor(0xB0000000.toInt())
                .setWidth(-1)
                .setHeight(-1)
                .builder()
            recyclerView = time_pop?.getItemView(R.id.time_recyclerView) as RecyclerView
            period_recyclerView = time_pop?.getItemView(R.id.period_recyclerView) as RecyclerView
            tv_submit = time_pop?.getItemView(R.id.tv_submit) as TextView
            clContent = time_pop?.getItemView(R.id.cl_content)
            clEmpty = time_pop?.getItemView(R.id.cl_empty)
            adapter = TimeAdapter(R.layout.appoint_time_day_item)
            val mLayoutManager = LinearLayoutManager(requireActivity())
            mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = mLayoutManager
            recyclerView.adapter = adapter
            periodAdapter = TimePeriodAdapter(R.layout.time_period_grid)
            period_recyclerView.layoutManager =
                GridLayoutManager(requireActivity(), 2)
            period_recyclerView.adapter = periodAdapter
            // When the popup is built, the first day is preselected. Its periods are shown, or, if
            // it has none, the empty view replaces them and submit is disabled and dimmed to 0.3.
            timeList[0].is_selected = true
            if (timeList[0].time != null) {
                clContent?.visibility = View.VISIBLE
                clEmpty?.visibility = View.GONE
                periodAdapter.setNewData(timeList[0].time)
                periodAdapter.notifyDataSetChanged()
                tv_submit.isEnabled = true
                tv_submit.alpha = 1F
            } else {
                clContent?.visibility = View.GONE
                clEmpty?.visibility = View.VISIBLE
                tv_submit.isEnabled = false
                tv_submit.alpha = 0.3F
            }
        }
        // Anchored to the time row, but Gravity.BOTTOM places the popup against the bottom of the
        // window.
        time_pop?.showAtLocation(
            requireView().findViewById<BLRelativeLayout>(R.id.rv_select_time),
            Gravity.BOTTOM,
            0,
            0
        )
        time_pop?.getItemView(R.id.out_side)?.setOnClickListener { time_pop?.dismiss() }
        // The local adapters are only non-null on the pass that builds the popup. When the cached
        // popup is reused, these calls and the listener registrations below do nothing, and the
        // listeners from the building pass stay attached.
        adapter?.setNewData(timeList)
        adapter?.notifyDataSetChanged()
        // Tapping a day marks it as the only selected day, then either loads its periods or shows
        // the empty view and disables submit.
        adapter?.setOnItemClickListener { helper, view, position ->
            for ((i, s) in helper.data.withIndex()) {
                val dayBean = helper.data[i] as LargeCategoryResponse.DayBean
                dayBean.is_selected = i == position
            }
            val it = helper.data[position] as LargeCategoryResponse.DayBean
            if (it.time != null) {
                clContent?.visibility = View.VISIBLE
                clEmpty?.visibility = View.GONE
                periodAdapter?.setNewData(it.time)
                periodAdapter?.notifyDataSetChanged()
                tv_submit?.isEnabled = true
                tv_submit?.alpha = 1F
            } else {
                clContent?.visibility = View.GONE
                clEmpty?.visibility = View.VISIBLE
                tv_submit?.isEnabled = false
                tv_submit?.alpha = 0.3F
            }
            helper.notifyDataSetChanged()
        }
        // The scan runs over every day, so a period picked on a day that is no longer selected
        // gets cleared as well. If that day is reselected later, it shows no chosen period.
        periodAdapter?.setOnItemClickListener { helper, view, position ->
            for (i in 0 until timeList.size) {
                if (timeList[i].time != null) {
                    // only the tapped period of the selected day stays selected
                    for (j in timeList[i].time?.indices!!) {
                        timeList[i].time?.get(j)?.is_selected =
                            timeList[i].is_selected == true && j == position
                    }
                }
            }
            helper.notifyDataSetChanged()
        }
        (time_pop?.getItemView(R.id.tv_submit) as TextView).setOnClickListener { _ ->
            var is_selected = false
            run loop@{
                timeList.forEach { day ->
                    day.time?.forEach {
                        // A period counts only if its own day is selected too. For example,
                        // picking a period on day A and then switching to day B finds nothing, and
                        // the error toast follows.
                        if (day.is_selected == true && it.is_selected) {
                            is_selected = true
                            appoint_date = day.day
                            // If start_time is "09:00" and end_time is "11:00", appoint_time
                            // becomes "09:00-11:00". forEach does not stop early, so the last
                            // match wins.
                            appoint_time = it.start_time + "-" + it.end_time
                            time_id = it.id
                        }
                    }
                }
            }
            if (is_selected) {
                requireView().findViewById<TextView>(R.id.tv_large_time).text =
                    "$appoint_date" + "  " + appoint_time
                requireView().findViewById<TextView>(R.id.select_time).text = "上门时间"
                requireView().findViewById<TextView>(R.id.select_time).typeface = Typeface.DEFAULT_BOLD
                requireView().findViewById<TextView>(R.id.tv_large_time)
                    .setTextColor(requireActivity().resources.getColor(R.color.v2_main_color))
            } else {
                ToastTools.showToast("选择时间有误")
                // Returning here skips the dismiss below, so the popup stays open for another
                // pick.
                return@setOnClickListener
            }
            time_pop?.dismiss()
        }
    }

    /**
     * A new photo-source popup is built on every call. Each button records its choice in type
     * before the permission check reads it.
     */
    private fun showPop() {
        imgPop =
            CustomPopupWindow.Builder(requireActivity())
                .setContentView(R.layout.pop_updata)
                .setWidth(-1)
                .setHeight(-1)
                .setAnimationStyle(R.style.popupAnimation)
                .setOutSideCancel(false)
                .setColor(0xB0000000.toInt())
                .builder()
                .showAtLocation(requireView().findViewById<LinearLayout>(R.id.main_body), Gravity.BOTTOM, 0, 0)
        imgPop?.getItemView(R.id.take_photo)?.setOnClickListener {
            imgPop?.dismiss()
            type = 1
            // type has to be set before this call, because both this method and
            // onRequestPermissionsResult branch on it.
            checkMyPermission(
                Manifest.permission.CAMERA,
                "相机权限使用说明",
                "实现您扫码、拍摄、录制视频等功能"
            )
        }
        imgPop?.getItemView(R.id.fromPhotos)?.setOnClickListener {
            imgPop?.dismiss()
            type = 2
            checkMyPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "存储权限使用说明",
                "帮助您实现图片、文件等的读取和存储"
            )
        }
        imgPop?.getItemView(R.id.cancel)?.setOnClickListener { imgPop?.dismiss() }
        imgPop?.getItemView(R.id.out_side)?.setOnClickListener { imgPop?.dismiss() }
    }

    /**
     * 1 means the camera and any other value means the gallery. The value has to last until the
     * asynchronous permission result arrives.
     */
    private var type = 1

    /**
     * If the permission is already granted, the chosen source opens right away. If not, the system
     * prompt is requested under 0x111, and an explanation dialog is shown at the top until the
     * result comes back.
     */
    private fun checkMyPermission(permission: String, title: String?, info: String?) {
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            if (type == 1) {
                camera()
            } else {
                picture()
            }
        } else {
            requestPermissions(
                arrayOf(permission), 0x111
            )
            permission_dialog = CustomDialog.Builder(requireActivity())
                .view(R.layout.location_tip_dialog)
                .style(R.style.dialog)
                .gravity(Gravity.TOP)
                .anim(R.style.dialog_anim)
                .cancelTouchout(true)
                .widthpx(-1)
                .heightpx(-2)
                .build()
            permission_dialog?.show()
            permission_dialog?.findViewById<TextView>(R.id.tv_title)?.text = title
            permission_dialog?.findViewById<TextView>(R.id.tv_info)?.text = info
        }
    }

    /**
     * The gallery may add only as many photos as are left under the cap of three. For example,
     * with one photo already chosen, up to two more can be picked. The result returns under code
     * 188.
     */
    private fun picture() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .isZoomAnim(true)
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(3 - selectList.size)
            .minSelectNum(1)
            .imageSpanCount(3)
            .compressQuality(50)
            .minimumCompressSize(100)
            .compress(true)
            .selectionMode(PictureConfig.MULTIPLE)
            .forResult(188)
    }

    /**
     * The camera uses the same result code, 188, as the gallery, so onActivityResult handles both
     * the same way.
     */
    private fun camera() {
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .isZoomAnim(true)
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(3)
            .minSelectNum(1)
            .imageSpanCount(3)
            .compressQuality(50)
            .minimumCompressSize(100)
            .enableCrop(false)
            .compress(true)
            .forResult(188)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is the value of RESULT_OK. A non-empty result shows the photo grid and is appended to
        // selectList, while an empty one brings the placeholder back.
        if (requestCode == 188 && resultCode == -1) {
            val result = PictureSelector.obtainMultipleResult(data)
            if (result.isNotEmpty()) {
                requireView().findViewById<RelativeLayout>(R.id.rv_picture_bg).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.img_recyclerView).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rv_picture_bg).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.img_recyclerView).visibility =
                    View.GONE
            }
            selectList.addAll(result)
            imgAdapter.list = selectList
            imgAdapter.notifyDataSetChanged()
        } else if (requestCode == 68 && resultCode == RESULT_OK) {
            // String templates turn a missing extra into "null". A new address also clears the
            // time and floor choices, and initData then reloads the data for that address.
            address_id = "${data?.getStringExtra("address_id")}"
            address_code = "${data?.getStringExtra("address_code")}"
            resetUI()
            initData()
        } else if (requestCode == 85 && resultCode == RESULT_OK) {
            // The stored remark goes through a template, but the text view gets the raw extra, so
            // a missing extra gives "null" in one and an empty view in the other.
            remarks = "${data?.getStringExtra("remark")}"
            requireView().findViewById<TextView>(R.id.tv_remark).text = data?.getStringExtra("remark")
            requireView().findViewById<TextView>(R.id.tv_remark)
                .setTextColor(requireActivity().resources.getColor(R.color.v2_font_color))
        }
    }

    /**
     * Clears everything that depends on the address: the visit time, the cached time popup, the
     * floor and the selected categories. Remarks and photos stay as they are.
     */
    private fun resetUI() {
        appoint_date = ""
        appoint_time = ""
        time_id = ""
        timeList.clear()
        requireView().findViewById<TextView>(R.id.tv_large_time).text = "请选择大件上门时间"
        requireView().findViewById<TextView>(R.id.tv_large_time)
            .setTextColor(requireActivity().resources.getColor(R.color.v2_font_C7C9CC))
        time_pop = null
        floor_num = 0
        floor_price = ""
        is_have_elevator = ""
        is_press_floor = false
        requireView().findViewById<TextView>(R.id.tv_floor).text = "请选择楼层"
        requireView().findViewById<TextView>(R.id.tv_floor)
            .setTextColor(requireActivity().resources.getColor(R.color.v2_font_C7C9CC))
        adapter.selectList.clear()
        // Posts a zeroed LargePriceEvent (floor 0, price 0F, empty elevator flag, empty selection)
        // on the "refresh_price" channel, so every observer of that channel gets the cleared
        // values.
        LiveDataBus.get().with("refresh_price").postValue(
            LargePriceEvent(
                floor_num, 0F, is_have_elevator, adapter.selectList
            )
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Only the 0x111 request from checkMyPermission is handled. On grant, the source
            // chosen in type is opened.
            0x111 -> {
                // grantResults may be empty if the request is interrupted; that counts as a
                // denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permission_dialog?.dismiss()
                    if (type == 1) {
                        camera()
                    } else {
                        picture()
                    }
                } else {
                    // On denial, only the explanation dialog is closed, and the photo source is
                    // not opened.
                    permission_dialog?.dismiss()
                }
            }
        }
    }
}
