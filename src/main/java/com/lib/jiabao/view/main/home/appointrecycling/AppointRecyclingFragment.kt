/*
 * Drives a form for booking a recycling pickup: the view model's large_data result fills the
 * category grid, the address card, the weight tip and the list of bookable days. Tapping a grid
 * item records firstId and firstPosition and requests sub-categories. Each category_data result
 * then opens a two-pane popup whose confirmed choices are kept in mList, one AppointSubmitBean per
 * first-level id, and written back to that grid item as weight and count. A day-and-period popup,
 * a photo picker behind a runtime permission check, and remark and address screens fill the rest.
 * Price-affecting changes are signalled on LiveDataBus "refresh_appoint_price".
 */
package com.lib.jiabao.view.main.home.appointrecycling

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnevik.modulebase.bus.LiveDataBus
import com.lanlatro.httplib.model.AppointCategoryResponse
import com.lanlatro.httplib.model.AppointSubmitBean
import com.lanlatro.httplib.model.LargeCategoryResponse
import com.lib.jiabao.R
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.ui.CustomPopupWindow
import com.lib.jiabao.ui.GridDecoration
import com.lib.jiabao.ui.LoadingViewDialog
import com.lib.jiabao.util.CenterAlignImageSpan
import com.lib.jiabao.util.CustomToast
import com.lib.jiabao.util.GlideEngine
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.view.base.BaseLifeCycleFragment
import com.lib.jiabao.view.main.home.appointrecycling.adapter.AppointCategoryAdapter
import com.lib.jiabao.view.main.home.appointrecycling.adapter.GridImgAdapter
import com.lib.jiabao.view.main.home.appointrecycling.adapter.LeftCategoryAdapter
import com.lib.jiabao.view.main.home.appointrecycling.adapter.RightCategoryAdapter
import com.lib.jiabao.view.main.home.appointrecycling.adapter.TimeAdapter
import com.lib.jiabao.view.main.home.appointrecycling.adapter.TimePeriodAdapter
import com.lib.jiabao.view.main.home.viewmodel.AppointDoorViewModel
import com.lib.jiabao.view.main.mine.address.AddressManageActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.appoint_door_fragment.*

class AppointRecyclingFragment : BaseLifeCycleFragment<AppointDoorViewModel>(),View.OnClickListener{

    // Photos the user has added. The same instance is handed to imgAdapter and reassigned to it
    // after each pick, so appending here is what the grid shows.
    var  selectList:MutableList<LocalMedia> = mutableListOf()
    private lateinit var imgAdapter :GridImgAdapter
    private lateinit var adapter: AppointCategoryAdapter
    private var imgPop: CustomPopupWindow? = null
    private var time_pop: CustomPopupWindow? = null
    var category_pop: CustomPopupWindow? = null
    // Days from the last large_data result. It is cleared by resetUI. showAppointTime reads index
    // 0, so it must be non-empty before that popup is built; onClick checks this.
    private var timeList = mutableListOf<LargeCategoryResponse.DayBean>()
    var left_adapter: LeftCategoryAdapter? = null
    var right_adapter: RightCategoryAdapter? = null
    private var categoryList = mutableListOf<AppointCategoryResponse>()
    // Confirmed sub-category choices, at most one entry per first-level id: tv_sure replaces an
    // existing entry's child list rather than adding a second. tv_reset removes the entry and
    // resetUI empties the list.
    var mList = mutableListOf<AppointSubmitBean>()
    // Set only as a side effect of selectListExist, so it is valid just after that call returns
    // true.
    var selectedBean: AppointSubmitBean? = null
    // An empty address_id means no address is chosen yet; the time picker refuses to open until it
    // is set.
    var address_id = ""
    var address_code = ""
    // appoint_date, appoint_time and time_id are filled together by the time popup's submit button
    // and cleared together by resetUI.
    var appoint_date = ""
    var appoint_time = ""
    var time_id = ""
    // Keeps the last non-zero start weight; a later response without one leaves the old value.
    var tip_weight : String = ""
    // Stays "1" until the radio group reports rb_no, and goes back to "1" on rb_yes.
    var is_have_elevator = "1"
    var remarks:String = ""
    private val loadView: LoadingViewDialog by lazy {
        LoadingViewDialog()
    }
    var tv_reset: TextView ?= null
    var tv_sure: TextView ?= null
    // The first-level id and grid index of the last tapped category. The popup's reset and confirm
    // handlers use them to find the mList entry and the grid item to update, so they must be set
    // before category_data arrives.
    var firstId = ""
    // Set only when a left-pane row is tapped.
    var secondId = ""
    var firstPosition = 0
     override fun getLayoutId():Int {
        return R.layout.appoint_door_fragment
    }
    // 1 means camera and anything else means gallery. It is stored in a field because the
    // permission result arrives later in a separate callback that must still know which picker to
    // open.
    private var type: Int = 1
    // Sets up both grids before initListener, because the listeners attach to the lateinit
    // adapters created here.
    override fun initView() {
        super.initView()
        adapter = AppointCategoryAdapter(R.layout.appoint_category_item)
        recyclerView.layoutManager = GridLayoutManager(requireActivity(), 3)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.addItemDecoration(GridDecoration(3))
        recyclerView.adapter = adapter

        imgAdapter  = GridImgAdapter(requireActivity(), selectList)

        // Three photos at most, the same total that picture() enforces through 3 minus
        // selectList.size.
        imgAdapter.setSelectMax(3)
        imgAdapter.setItemHeight(98)
        img_recyclerView.layoutManager = GridLayoutManager(requireActivity(), 3)
        img_recyclerView.isNestedScrollingEnabled = false
        img_recyclerView.addItemDecoration(GridDecoration(3))
        img_recyclerView.adapter = imgAdapter
        initListener()


    }

    // Wires the form rows to onClick, and the photo grid, category grid and elevator radio group
    // to their handlers.
    private fun initListener() {
        rv_select_address.setOnClickListener(this)
        rv_select_time.setOnClickListener(this)
        rv_picture_bg.setOnClickListener(this)
        rv_remark.setOnClickListener(this)
        rv_address.setOnClickListener(this)
        imgAdapter.setOnPicClickListner(object :GridImgAdapter.onAddPicClickListener{
            override fun onAddPicClick() {
                showPop()
            }

            // After a delete, the empty placeholder replaces the grid only once the adapter's list
            // has no items left.
            override fun onDeletePicClick(index: Int) {
                if(imgAdapter.list.size == 0 ){
                    rv_picture_bg.visibility = View.VISIBLE
                    img_recyclerView.visibility = View.GONE
                }
            }

        })
        // Opens the full-screen preview of the tapped photo within selectList; it does nothing
        // while no photo is selected.
        imgAdapter.setOnItemClickListener { position, v ->
            if(!selectList.isEmpty()){
                PictureSelector.create(requireActivity())
                    .themeStyle(R.style.picture_default_style)
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .isNotPreviewDownload(true)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .openExternalPreview(position, selectList)
            }


        }

        // Only records the tapped category and asks for its sub-categories. The popup is opened by
        // the category_data observer when the response arrives, so a failed request opens nothing.
        adapter.setOnItemClickListener { adapter, view, i ->
            val item = adapter.data[i] as LargeCategoryResponse.ItemListBean
            firstId = item.id
            firstPosition = i
            mViewModel.getCategoryList(item.id,item.area_id)

        }

        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_yes -> {
                    is_have_elevator = "1"
                }
                R.id.rb_no -> {
                    is_have_elevator = "0"
                }
            }
        }

    }

    // Builds the popup and its two lists once and then reuses them. The data binding and all click
    // handlers below run again on every call, so each open reflects the current categoryList and
    // firstId.
    private fun showCategoryPop() {
        if (category_pop == null) {
            category_pop = CustomPopupWindow.Builder(requireActivity())
                .setContentView(R.layout.v2_appoint_category)
                .setAnimationStyle(R.style.popupAnimation)
                .setOutSideCancel(false)
                .setColor(0xb0000000.toInt()) //半透明背景
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .builder()
            val iv_close = category_pop?.getItemView(R.id.iv_close)
            iv_close?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    category_pop?.dismiss()
                }
            })
            val out_side = category_pop?.getItemView(R.id.out_side)
            out_side?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    category_pop?.dismiss()
                }
            })

            // These casts assume the popup layout contains all four views; a missing one throws
            // when the popup is first built.
            val left_recycler = category_pop?.getItemView(R.id.left_recycler) as RecyclerView
            val right_recycler = category_pop?.getItemView(R.id.right_recyler) as RecyclerView
             tv_reset =  category_pop?.getItemView(R.id.tv_reset) as TextView
             tv_sure =  category_pop?.getItemView(R.id.tv_sure) as TextView

            left_adapter = LeftCategoryAdapter(R.layout.left_category_item)
            left_recycler.layoutManager = LinearLayoutManager(requireActivity())
            left_recycler.adapter = left_adapter

            right_adapter = RightCategoryAdapter(R.layout.right_category_item)
            right_recycler.layoutManager = LinearLayoutManager(requireActivity())
            right_recycler.adapter = right_adapter

        }
        category_pop?.showAtLocation(rv_select_time, Gravity.BOTTOM,0,0)

        // Each open starts with the first left row highlighted. setSelectList receives the saved
        // mList and firstId before categoryList is bound, so the flags it sets are already present
        // when the rows draw.
        left_adapter?.currentPos = 0
        mViewModel.setSelectList(mList,categoryList,firstId)
        left_adapter?.setNewData(categoryList)
        left_adapter?.notifyDataSetChanged()

        // The right pane starts with the first category's range; with an empty categoryList it
        // gets null.
        right_adapter?.setNewData(categoryList.firstOrNull()?.range)
        right_adapter?.notifyDataSetChanged()
        // Switching the left row only changes which range the right pane shows. Selections made in
        // other ranges stay on their items. Here adapter is the lambda's own left adapter, so the
        // final notify repeats the one above.
        left_adapter?.setOnItemClickListener { adapter, view, i ->
            val item = adapter.data[i] as AppointCategoryResponse
            secondId = item.id
            left_adapter?.currentPos = i
            left_adapter?.notifyDataSetChanged()
            right_adapter?.setNewData(item.range)
            right_adapter?.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
        }
        // Single choice within the range being shown. For example, tapping index 2 of four items
        // leaves only item 2 selected. The current left category is then flagged as selected.
        // Other categories keep their own choices, so several categories can each hold one
        // selected item.
        right_adapter?.setOnItemClickListener { adapter, view, i ->
            for((index,range) in adapter.data.withIndex()){
                (range as AppointCategoryResponse.ItemBean).is_selected = index ==i
            }
            categoryList[left_adapter?.currentPos!!].is_selected = true
            left_adapter?.notifyDataSetChanged()
            adapter.notifyDataSetChanged()
        }

        // Clears every selection flag in the popup and removes this category's mList entry. The
        // loop stops right after the removal, so the list is never changed while it is still being
        // iterated. The grid item's weight and count are then recomputed from mList without that
        // entry, and the item is marked unselected. The popup stays open.
        tv_reset?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                for(category in categoryList){
                    category.is_selected = false
                    for( range in category.range){
                        range.is_selected = false
                    }

                }
                left_adapter?.notifyDataSetChanged()
                right_adapter?.notifyDataSetChanged()


                if(!mList.isEmpty()){
                    for(item in mList){
                        if(item.id == firstId){
                            mList.remove(item)
                            break
                        }

                    }

                }
                (adapter.data[firstPosition] as LargeCategoryResponse.ItemListBean).weight = mViewModel.getTotalWeight(mList,firstId)[0]
                (adapter.data[firstPosition] as  LargeCategoryResponse.ItemListBean).appoint_num = mViewModel.getTotalWeight(mList,firstId)[1].toInt()

                (adapter.data[firstPosition] as  LargeCategoryResponse.ItemListBean).is_selected = false

                // No lambda parameter is named adapter here, so this refreshes the fragment's
                // category grid, not a popup list.
                adapter.notifyDataSetChanged()

                // Tells listeners that the selection changed so the price can be computed again.
                LiveDataBus.get().with("refresh_appoint_price").postValue(true)
            }

        })

        // Confirms the popup only if getSelectList finds at least one choice in categoryList;
        // otherwise it shows a toast and leaves the popup open. The choices either replace the
        // child list of this category's existing mList entry or become a new entry. Then index 0
        // of getTotalWeight is written as the item's weight and index 1, converted to Int, as its
        // appoint_num.
        tv_sure?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

               if(!mViewModel.getSelectList(categoryList).isEmpty()){
                   // Must run before selectedBean is used, because it is the call that points
                   // selectedBean at the matching entry.
                   if(selectListExist()){
                       selectedBean?.child = mViewModel.getSelectList(categoryList)
                       (adapter.data[firstPosition] as LargeCategoryResponse.ItemListBean).weight = mViewModel.getTotalWeight(mList,firstId)[0]
                       (adapter.data[firstPosition] as  LargeCategoryResponse.ItemListBean).appoint_num = mViewModel.getTotalWeight(mList,firstId)[1].toInt()
                       (adapter.data[firstPosition] as  LargeCategoryResponse.ItemListBean).is_selected = true
                       adapter.notifyDataSetChanged()

                       LiveDataBus.get().with("refresh_appoint_price").postValue(true)

                   }else{
                       mList.add(AppointSubmitBean(firstId, mViewModel.getSelectList(categoryList)))

                       (adapter.data[firstPosition] as LargeCategoryResponse.ItemListBean).weight = mViewModel.getTotalWeight(mList,firstId)[0]
                       (adapter.data[firstPosition] as  LargeCategoryResponse.ItemListBean).appoint_num = mViewModel.getTotalWeight(mList,firstId)[1].toInt()
                       (adapter.data[firstPosition] as  LargeCategoryResponse.ItemListBean).is_selected = true
                       adapter.notifyDataSetChanged()


                       LiveDataBus.get().with("refresh_appoint_price").postValue(true)

                   }
                   category_pop?.dismiss()
               }else{
                   ToastTools.showToast("请先选择品类")
               }

            }

        })


    }

    // Linear search for the first entry whose id equals firstId; keeps a reference to it in
    // selectedBean as a side effect.
    fun selectListExist():Boolean{
        for(item in mList){
            if(item.id == firstId){
                selectedBean = item
                return true
            }
        }
        return false
    }


    // Loads with the current address_id, which is empty on first entry. It runs again after an
    // address change.
    override fun initData() {
        mViewModel.largeRecyclerInfo(address_id,type = "1")

    }

    @SuppressLint("SetTextI18n")
    override fun initDataObserver() {
        // Each response replaces the grid data, rebuilds the address card, updates the tip state
        // and, when days are present, replaces timeList in place.
        mViewModel.large_data.observe(this, Observer {
            adapter.setNewData(it.itemList)
            adapter.notifyDataSetChanged()

            if(it.address != null){
                address_id = it.address?.id.toString()
                address_code = it.address?.code.toString()
                rv_select_address.visibility = View.GONE
                rv_address.visibility = View.VISIBLE
                val activity = requireActivity()
                // An image span draws within the drawable's bounds, so they are set to its
                // intrinsic minimum size before use.
                val drawable = activity.resources.getDrawable(R.mipmap.default_address_icon)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight);
                if(it.address?.defaults == "1"){
                    // Only the default address gets an icon. The span covers character 0, the
                    // first of the two leading spaces, so the icon takes its place and the second
                    // space separates it from the text.
                    val str = "  ${it.address?.zone_name}${it.address?.floor}"
                    val spannable = SpannableString(str)
                    spannable.setSpan(CenterAlignImageSpan(drawable),0,1,1)
                    tv_address.text = spannable
                }else{
                    val str = "${it.address?.zone_name}${it.address?.floor}"
                    val spannable = SpannableString(str)
                    tv_address.text = spannable
                }

                // A gender of "1" shows the "Mr." honorific; any other value, including null,
                // shows "Ms.".
                val gender = if(it.address?.gender == "1") "先生" else "女士"
                tv_user_info.text = "${it.address?.name} ${gender}  ${it.address?.phone}"

            }else{
                rv_select_address.visibility = View.VISIBLE
                rv_address.visibility = View.GONE
            }

            // The tip is shown only when the start weight is non-empty and not "0"; both cases
            // post to "refresh_tip" so listeners can show or hide it.
            if(!TextUtils.isEmpty(it.getStartWeight()) && it.getStartWeight()!="0" ) {
                LiveDataBus.get().with("refresh_tip").postValue(true)

                tip_weight = it.startWeight
            }else{
                LiveDataBus.get().with("refresh_tip").postValue(false)
            }

            // A null days list keeps the current timeList contents.
            if(it.days != null){
                timeList.clear()
                timeList.addAll(it.days)

            }

        })
        // The contents are replaced in place because the left adapter is given this same list
        // instance. Every sub-category response opens the popup.
        mViewModel.category_data.observe(this, Observer {
            categoryList.clear()
            categoryList.addAll(it)
            showCategoryPop()
        })
    }


    // Both the tip and error paths close the loading dialog after the base class handles the
    // message.
    override fun showTip(msg:String) {
        super.showTip(msg)
        loadView.dismissLoading()
    }

    override fun showError(msg:String) {
        super.showError(msg)
        loadView.dismissLoading()
    }


    // Either address row opens address management with request code 68, passing the current ids.
    // The time row needs an address and at least one day, and shows a toast for whichever is
    // missing. The remark row passes the current text with request code 85.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rv_select_address , R.id.rv_address -> {
                val intent = Intent(requireActivity(), AddressManageActivity::class.java)
                intent.putExtra("origin", "2")
                intent.putExtra("address_id", address_id)
                intent.putExtra("address_code", address_code)
                startActivityForResult(intent, 68)
            }
            R.id.rv_select_time -> {
                if(!TextUtils.isEmpty(address_id)){
                    if(timeList.isNotEmpty()){
                        showAppointTime()
                    }else{
                        CustomToast.show("暂无可选时间")
                    }

                }else{
                    CustomToast.show("请先选择地址")
                }
            }
            R.id.rv_picture_bg -> {
                showPop()
            }
            R.id.rv_remark -> {
                val intent = Intent(requireActivity(), AppointRemarkActivity::class.java)
                intent.putExtra("remarks",remarks)
                startActivityForResult(intent,85)
            }

        }
    }

    @SuppressLint("SetTextI18n")
    private fun showAppointTime() {
        if (time_pop == null) {
            time_pop = CustomPopupWindow.Builder(requireActivity())
                .setContentView(R.layout.v2_appoint_time_pop)
                .setAnimationStyle(R.style.popupAnimation)
                .setOutSideCancel(false)
                .setColor(0xb0000000.toInt()) //半透明背景
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .builder()
            val time_recyclerView = time_pop?.getItemView(R.id.time_recyclerView) as RecyclerView
            val period_recyclerView = time_pop?.getItemView(R.id.period_recyclerView) as RecyclerView
            val tvSubmit = time_pop?.getItemView(R.id.tvSubmit) as TextView
            val clContent = time_pop?.getItemView(R.id.cl_content)
            val clEmpty = time_pop?.getItemView(R.id.cl_empty)
            val time_adapter = TimeAdapter(R.layout.appoint_time_day_item)
            val linearLayoutManager = LinearLayoutManager(requireActivity())
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            time_recyclerView.layoutManager = linearLayoutManager
            time_recyclerView.adapter = time_adapter
            val period_adapter  = TimePeriodAdapter(R.layout.time_period_grid)
            period_recyclerView.layoutManager = GridLayoutManager(requireActivity(),2)
            period_recyclerView.adapter = period_adapter
            // The first day is preselected. Its periods are shown if it has any; otherwise the
            // empty view appears and submit is disabled and dimmed to 0.3 alpha.
            timeList[0].is_selected = true
            if(timeList[0].time != null){
                clContent?.visibility = View.VISIBLE
                clEmpty?.visibility = View.GONE
                period_adapter?.setNewData(timeList[0].time)
                period_adapter?.notifyDataSetChanged()
                tvSubmit.isEnabled= true
                tvSubmit.alpha = 1f
            }else{
                clContent?.visibility = View.GONE
                clEmpty?.visibility = View.VISIBLE
                tvSubmit.isEnabled= false
                tvSubmit.alpha = 0.3f
            }
            time_adapter.setNewData(timeList)
            time_adapter.notifyDataSetChanged()

            // Single choice among days: only the tapped day keeps is_selected. The period grid and
            // the submit button follow the same rule as for the first day.
            time_adapter.setOnItemClickListener { adapter, view, i ->

                val dayItem =adapter.data[i] as LargeCategoryResponse.DayBean
                for((index,day) in adapter.data.withIndex()){
                    (day as LargeCategoryResponse.DayBean).is_selected = index ==i
                }
                if(dayItem.time != null){
                    clContent?.visibility = View.VISIBLE
                    clEmpty?.visibility = View.GONE
                    period_adapter?.setNewData(dayItem.time)
                    period_adapter?.notifyDataSetChanged()
                    tvSubmit.isEnabled= true
                    tvSubmit.alpha = 1f
                }else{
                    clContent?.visibility = View.GONE
                    clEmpty?.visibility = View.VISIBLE
                    tvSubmit.isEnabled= false
                    tvSubmit.alpha = 0.3f
                }

                adapter.notifyDataSetChanged()
            }

            // Rewrites every day's periods so that only index i of the currently selected day
            // stays selected. For example, with day 1 selected and period 0 tapped, day1.time[0]
            // becomes true and every other period, including those of day 0, becomes false.
            period_adapter.setOnItemClickListener { adapter, view, i ->
                for(dayposition in 0 until timeList.size){
                    if(timeList[dayposition].time!=null){
                        for(index in  timeList[dayposition].time!!.indices){
                            timeList[dayposition].time?.get(index)?.is_selected = timeList[dayposition].is_selected && index == i
                        }
                    }
                }
                adapter.notifyDataSetChanged()

            }

            // Scans all days for a selected period inside a selected day; if several match, the
            // last one found wins. The time text is formatted as start_time-end_time.
            tvSubmit.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    var isSelect = false
                    for(day in timeList){
                        if(day.time != null){
                            for(time in day.time!!){
                                if(day.is_selected && time.is_selected){
                                    isSelect = true
                                    appoint_date = day.day
                                    appoint_time = "${time.start_time}-${time.end_time}"
                                    time_id = time.id
                                }
                            }
                        }


                    }
                    if(!isSelect){
                        ToastTools.showToast("选择时间有误")
                    }else{
                        // Shows the chosen slot, bolds the row label and closes the popup; no
                        // period selected only shows a toast.
                        tv_time.text = "$appoint_date  $appoint_time"
                        select_time.text = "上门时间"
                        select_time.typeface = Typeface.DEFAULT_BOLD
                        tv_time.setTextColor(requireActivity().resources.getColor(R.color.v2_main_color))
                        time_pop?.dismiss()
                    }

                }

            })
        }

        // Anchors the full-screen popup at the bottom, using the time row only to reach its
        // window.
        time_pop?.showAtLocation(rv_select_time, Gravity.BOTTOM,0,0)
        time_pop?.getItemView(R.id.out_side)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                time_pop?.dismiss()
            }

        })
    }

    // Builds and shows a new chooser every time, replacing the previous imgPop reference.
    private fun showPop() {
        imgPop = CustomPopupWindow.Builder(requireActivity())
            .setContentView(R.layout.pop_updata)
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            .setAnimationStyle(R.style.popupAnimation)
            .setOutSideCancel(false)
            .setColor(0xb0000000.toInt())
            .builder()
            .showAtLocation(main_body, Gravity.BOTTOM, 0, 0)
        imgPop?.getItemView(R.id.take_photo)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                imgPop?.dismiss()
                // type is set before the permission check because both the immediate path and the
                // later permission callback read it to choose the picker.
                type = 1;
                checkMyPermission(Manifest.permission.CAMERA, "相机权限使用说明", "实现您扫码、拍摄、录制视频等功能")

            }

        })
        imgPop?.getItemView(R.id.fromPhotos)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {

                imgPop?.dismiss()
                type = 2;
                checkMyPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限使用说明", "帮助您实现图片、文件等的读取和存储")

            }

        })
        imgPop?.getItemView(R.id.cancel)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                imgPop?.dismiss()
            }

        })
        imgPop?.getItemView(R.id.out_side)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                imgPop?.dismiss()
            }

        })
    }

    // If the permission is already granted, the picker opens at once. Otherwise the system request
    // is made with code 273, and an explanatory dialog with the given title and text is shown at
    // the top while the request is pending. onRequestPermissionsResult dismisses it whether or not
    // access is granted.
    private fun checkMyPermission(permission: String, title: String, info: String) {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (type == 1) {
                camera()
            } else {
                picture()
            }

        } else {
            requestPermissions(arrayOf(permission), 273)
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
            val permission_title = permission_dialog?.findViewById<TextView>(R.id.permission_title)
            val permission_info = permission_dialog?.findViewById<TextView>(R.id.permission_info)
            permission_title?.text = title
            permission_info?.text = info
        }

    }  private var permission_dialog: CustomDialog? = null

    // Gallery picks are capped by the remaining slots: with one photo already chosen, maxSelectNum
    // is 2. Results come back through request code 188.
    private fun picture() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .isZoomAnim(true)
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(3-selectList.size)
            .minSelectNum(1)
            .imageSpanCount(3)
            .compressQuality(50)
            .minimumCompressSize(100)
            .compress(true)
            .selectionMode(PictureConfig.MULTIPLE)
            .forResult(188)

    }



    // Camera capture returns through the same request code 188, so it is handled by the same
    // branch as gallery picks.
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

    // Code 188 appends the returned photos to selectList. Code 68 stores the new address, clears
    // time and category choices, and reloads. Code 85 stores and shows the remark. Any result
    // without RESULT_OK is ignored.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 188 && resultCode == RESULT_OK) {

            // 图片选择结果回调
            val imgList = PictureSelector.obtainMultipleResult(data) as MutableList<LocalMedia>
            // Which view is shown depends on whether this returned batch is empty.
            if(imgList.isNotEmpty()){
                rv_picture_bg.visibility = View.GONE
                img_recyclerView.visibility = View.VISIBLE
            }else{
                rv_picture_bg.visibility = View.VISIBLE
                img_recyclerView.visibility = View.GONE
            }
              selectList.addAll(imgList)
              // Reassigns the same list instance so the adapter's list and selectList remain one
              // object before the refresh.
              imgAdapter.list = selectList
              imgAdapter.notifyDataSetChanged()

        }else if(requestCode == 68 && resultCode == RESULT_OK){
            address_id = (data?.getStringExtra("address_id")).toString()
            address_code = (data?.getStringExtra("address_code")).toString()
            // resetUI must run before initData so the cleared timeList and time popup are refilled
            // from the new address's response.
            resetUI()
            initData()

        }else if(requestCode == 85 && resultCode == RESULT_OK){
            // The extra is stored with toString, so a missing extra is stored as the text null,
            // while the label receives the raw value.
            remarks = (data?.getStringExtra("remark")).toString()
            tv_remark.text = data?.getStringExtra("remark")
            tv_remark.setTextColor(requireActivity().resources.getColor(R.color.v2_font_color))
        }

    }

    // A new address invalidates the chosen slot, the loaded days, the cached time popup and every
    // category choice in mList. The price refresh is posted so listeners recompute with the empty
    // selection.
    private fun resetUI(){

        appoint_date = ""
        appoint_time = ""
        time_id = ""
        timeList.clear()
        tv_time.text = "请选择预约上门时间"
        tv_time.setTextColor(requireActivity().resources.getColor(R.color.v2_font_C7C9CC))
        time_pop = null
        mList.clear()
        LiveDataBus.get().with("refresh_appoint_price").postValue(true)
    }

    // Only the first result is checked, because checkMyPermission requests a single permission. A
    // denial just closes the explanation dialog.
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 273) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permission_dialog?.dismiss()
                if (type == 1) {
                    camera()
                } else {
                    picture()
                }

            } else {
                permission_dialog?.dismiss()
            }

        }


    }

}
