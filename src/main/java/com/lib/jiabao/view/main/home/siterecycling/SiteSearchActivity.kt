/*
 * Searches recycling sites around a chosen location, lists them with the search keyword
 * highlighted, and lets the user see a site's working hours, dial it, or open it in a map app for
 * directions. initView reads the user's coordinates and the search area from the launching intent
 * and wires every listener. The search key or the clear button calls initData, which asks the view
 * model for points, and initDataObserver then fills the list or shows the empty view. Choosing a
 * new area comes back through the LiveDataBus "selectLocation" channel and only replaces the
 * target coordinates used by the next search. Navigation passes BD09 coordinates to Baidu as they
 * are and converts them to GCJ02 for Gaode and Tencent.
 */
package com.lib.jiabao.view.main.home.siterecycling

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.calnevik.modulebase.bus.LiveDataBus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.AreaResponse
import com.lanlatro.httplib.model.SiteListResponse
import com.lib.jiabao.R
import com.lib.jiabao.engine.MainApplication
import com.lib.jiabao.modules.home.location.LocationActivity
import com.lib.jiabao.ui.CustomPopupWindow
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.util.PermissionUtil
import com.lib.jiabao.util.design.NavigationAlertDialog
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.MainActivity
import com.lib.jiabao.view.main.home.siterecycling.adapter.SiteSearchAdapter
import com.lib.jiabao.view.main.home.viewmodel.SiteMapViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_site_search.*
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The view model type parameter gives mViewModel, which runs the site query and publishes results
 * on its data LiveData.
 */
class SiteSearchActivity : BaseLifeCycleActivity<SiteMapViewModel>(){
    private lateinit var adapter: SiteSearchAdapter
    /**
     * Stays null until the first hours tap on a row with working days, then one window is reused
     * for every row.
     */
    var popupWindow : CustomPopupWindow? = null
    /**
     * latitude/longitude hold the user's own position and are never changed here, while
     * target_latitude/target_longitude hold the search centre and are replaced whenever a new area
     * arrives on the bus.
     */
    private var latitude = ""
    private var longitude = ""
    private var target_longitude = ""
    private var target_latitude = ""
    private var area = ""
    private var province = ""
    private var city = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_site_search
    }

    override fun initView() {
        super.initView()
        // getStringExtra returns a nullable String and Kotlin's toString on null yields the text
        // "null", so a missing extra becomes that four-letter string rather than an empty one.
        latitude = intent.getStringExtra("latitude").toString()
        longitude = intent.getStringExtra("longitude").toString()
        target_longitude = intent.getStringExtra("target_longitude").toString()
        target_latitude = intent.getStringExtra("target_latitude").toString()
        area = intent.getStringExtra("area").toString()
        province = intent.getStringExtra("province").toString()
        city = intent.getStringExtra("city").toString()
        adapter = SiteSearchAdapter(R.layout.site_search_item)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        tv_area.setText(area)
        backIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })

        // Clearing the box also reruns the query, now with an empty keyword.
        iv_cancel.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                edit_search.setText("")
                hideKeyboard()
                initData()
            }
        })

        // Only toggles the clear button, so typing alone never starts a search.
        edit_search.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                if (edit_search.text.length > 0){
                    iv_cancel.visibility = View.VISIBLE
                }else{
                    iv_cancel.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        edit_search.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the keyboard's search action starts a query, and returning true consumes it
                // so the IME does not handle it again.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    hideKeyboard()
                    initData()
                    return true
                }
                return false
            }
        })

        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // Every row's data is a SiteListResponse.ListBean, and the lambdas below capture
                // this row's info.
                var info = adapter.data.get(position) as SiteListResponse.ListBean
                when(view.id){
                    R.id.iv_tip -> {
                        // A site with no working days shows no popup at all.
                        if (info.working_day.isNotEmpty()){
                            if (popupWindow == null) {
                                //首次点击时创建popWindow
                                popupWindow = CustomPopupWindow.Builder(this@SiteSearchActivity)
                                    .setContentView(R.layout.work_time_pop)
                                    .setWidth(DensityUtil.dip2px(330f))
                                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                                    .setAnimationStyle(R.style.popupAnimation)
                                    .setOutSideCancel(true)
                                    .builder()
                            }
                            // The close listener and the hours text are set on every tap, so the
                            // single shared popup always shows the row just clicked.
                            popupWindow?.getItemView(R.id.iv_close)?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    popupWindow?.dismiss()
                                }
                            })
                            (popupWindow?.getItemView(R.id.tv_work_time) as TextView).setText("工作时间：" +
                                    mViewModel.getWeekDay(info.working_day))
                            // Anchored under the tapped tip icon and lifted by 20 pixels.
                            popupWindow?.showAsDropDown(view, 0, -20)
                        }
                    }
                    R.id.tv_call -> {
                        // If CALL_PHONE is granted the dialer opens with the site's number; if it
                        // is refused, control goes to PermissionUtil.gotoPermission instead.
                        var rxPermissions = RxPermissions(this@SiteSearchActivity)
                        rxPermissions.request(Manifest.permission.CALL_PHONE)
                            .subscribe(object : Consumer<Boolean>{
                                override fun accept(b: Boolean) {
                                    if (b){
                                        callPhone(info.phone)
                                    }else{
                                        PermissionUtil.gotoPermission(this@SiteSearchActivity)
                                    }
                                }
                            })

                    }
                    R.id.tv_navigate -> {
                        // The dialog reports which map app was picked as a key; only "baidu",
                        // "gaode" and "tx" are handled, and any other key does nothing.
                        val dialog: NavigationAlertDialog = NavigationAlertDialog(this@SiteSearchActivity, object : NavigationAlertDialog.NavigationOnClickListener{
                            override fun onClick(packageName: String) {
                                // Only latitude is checked here, and a null or empty value shows a
                                // toast instead of opening any app.
                                if (info.latitude != null && info.latitude!!.isNotEmpty()) {
                                    when(packageName){
                                        "baidu" -> {
                                            // Baidu gets the stored coordinates unchanged with
                                            // coord_type=bd09ll, so the stored site coordinates
                                            // are treated as BD09.
                                            if(isInstallByread("com.baidu.BaiduMap")){
                                                val intent: Intent = Intent()
                                                // The address is URI-encoded so spaces or separators
                                                // in it cannot break the query string.
                                                intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:"+ info.latitude + "," + info.longitude + "|name:" + Uri.encode(info.address)+
                                                        "&coord_type=bd09ll&mode=driving"));
                                                startActivity(intent)

                                            } else{
                                                ToastTools.showToast("手机未安装百度地图APP")
                                            }
                                        }

                                        "gaode" -> {
                                            // Each branch checks that the app's package is
                                            // installed before firing the intent, so startActivity
                                            // is not called when the target app is missing.
                                            if(isInstallByread("com.autonavi.minimap")){
                                                //高德地图使用gcj02坐标系
                                                val intent: Intent = Intent()
                                                // Pinning the package makes only the Gaode app
                                                // resolve this ACTION_VIEW intent.
                                                intent.setPackage("com.autonavi.minimap")
                                                intent.setAction(Intent.ACTION_VIEW)
                                                intent.addCategory(Intent.CATEGORY_DEFAULT)
                                                // The returned array holds longitude then latitude,
                                                // so the second element is passed as dlat and the
                                                // first as dlon.
                                                val loc = bd09togcj02(info.longitude!!.toDouble(),info.latitude!!.toDouble())
                                                intent.setData(
                                                    Uri.parse("androidamap://route?sourceApplication="+ resources.getString(R.string.app_name)+
                                                            "&"+"dlat="+loc?.get(1)+"&dlon=" + loc?.get(0) + "&dname="+Uri.encode(info.address)+"&dev=0&t=0"));
                                                startActivity(intent)

                                            } else{
                                                ToastTools.showToast("手机未安装高德地图APP")
                                            }
                                        }

                                        "tx" -> {
                                            if(isInstallByread("com.tencent.map")){
                                                //腾讯地图使用gcj02坐标系
                                                val intent: Intent = Intent()
                                                // Same conversion and element order as the Gaode
                                                // branch; the two elements are joined with a comma
                                                // into tocoord, latitude first.
                                                val loc = bd09togcj02(info.longitude!!.toDouble(),info.latitude!!.toDouble())
                                                intent.setData(
                                                    Uri.parse("qqmap://map/routeplan?type=walk&to="+Uri.encode(info.address)+
                                                            "&tocoord="+loc?.get(1) + ","+loc?.get(0)+"&policy=1&referer=myapp"));
                                                startActivity(intent)

                                            } else{
                                                ToastTools.showToast("手机未安装腾讯地图APP")
                                            }
                                        }
                                    }
                                } else {
                                    ToastTools.showToast("经纬度不存在")
                                }
                            }

                        })
                        dialog.show()
                    }
                }
            }

        })

        // Posts the current position and area on the selectLocation channel, then opens
        // LocationActivity.
        tv_area.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                LiveDataBus.get().with("selectLocation").postValue(
                    AreaResponse(
                        lat = latitude,
                        lng = longitude,
                        name = area,
                        province = province,
                        city = city
                    )
                )
                LocationActivity.actionStart(this@SiteSearchActivity)
            }
        })

        // Tied to this activity's lifecycle, so updates are delivered only while it is active.
        LiveDataBus.get().with("selectLocation", AreaResponse::class.java).observe(this, object :
            Observer<AreaResponse> {
            override fun onChanged(response: AreaResponse) {
                // Also written to the static MainActivity.areaResponse, so the chosen area is
                // shared beyond this screen.
                MainActivity.areaResponse = response
                tv_area.setText(response.name)
                // No query is issued here; the new target takes effect on the next search or
                // clear.
                target_latitude = response.lat
                target_longitude = response.lng
            }
        })

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself; a
     * null or empty phone shows a toast instead.
     */
    fun callPhone(phone: String?) {
        if (!TextUtils.isEmpty(phone)) {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
            startActivity(intent)
        }else{
            ToastTools.showToast("手机号为空")
        }
    }

    private fun initData(){
        // Passes longitude before latitude for both the user position and the search centre, and
        // uses the raw box text, which may be empty, as the keyword.
        mViewModel.getRecyclingPoint(longitude, latitude, target_longitude, target_latitude, edit_search.text.toString())
    }

    override fun initDataObserver() {
        mViewModel.data.observe(this, object :
            Observer<SiteListResponse> {
            override fun onChanged(it: SiteListResponse) {
                // An empty result only swaps which view is visible, so the adapter keeps its
                // previous rows hidden behind the empty view.
                if (it.list.isNotEmpty()){
                    recyclerView.visibility = View.VISIBLE
                    rv_empty.visibility = View.GONE
                    // The keyword is set before the new data so the rows bound by setNewData can
                    // highlight it.
                    adapter.setKeyWords(edit_search.text.toString())
                    adapter.setNewData(it.list)
                    adapter.notifyDataSetChanged()
                } else {
                    recyclerView.visibility = View.GONE
                    rv_empty.visibility = View.VISIBLE
                }
            }
        })
    }

    fun isInstallByread(packageName: String): Boolean {
        // Uses the application context, so the check does not depend on this activity.
        val pm: PackageManager = MainApplication.getAppContext().getPackageManager()
        // Flag 0 asks for basic package info only, which is enough to read package names.
        val info = pm.getInstalledPackages(0)
        val list = ArrayList<String>()
        if(info != null){
            for (i in 0 until info.size) {
                val name: String = info[i].packageName
                list.add(name)
            }
        }
        // True only for an exact package-name match, and false when no package list is returned.
        return list.contains(packageName)
    }

    /**
     * BD09经纬度转GCJ02
     */
    fun bd09togcj02(bd_lon: Double, bd_lat: Double): DoubleArray? {
        // Removes the BD09 fixed offsets, converts to polar form, shrinks the radius by a term in
        // y and rotates the angle by a term in x, then converts back; for example bd_lon 0.0065
        // and bd_lat 0.006 give x = y = 0, so z = 0 and the result is (0, 0) whatever theta is.
        val x: Double = bd_lon - 0.0065
        val y: Double = bd_lat - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * PI)
        val theta = atan2(y, x) - 0.000003 * cos(x * PI)
        val gg_lng = z * cos(theta)
        val gg_lat = z * sin(theta)
        // Longitude comes first, which is why both map branches read index 1 as latitude and index
        // 0 as longitude; the array is never null although the return type allows it.
        return doubleArrayOf(gg_lng, gg_lat)
    }
}
