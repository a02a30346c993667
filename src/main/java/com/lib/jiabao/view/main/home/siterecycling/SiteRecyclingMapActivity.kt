/*
 * Shows a map and a list of recycling points around either the user's own position or an area
 * picked elsewhere, and lets the user select a point, navigate to it, call it or view its hours.
 * Two coordinate pairs are kept as strings, and an empty string means unknown: the user's position
 * and the chosen target area. initView seeds both from shared app state. After that, the location
 * callback, the area-selection bus and the search screen read or update them. Every change ends in
 * requestSites, and the view-model observer puts the result into the list.
 */
package com.lib.jiabao.view.main.home.siterecycling

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.calnevik.modulebase.bus.LiveDataBus
import com.lanlatro.httplib.model.AreaResponse
import com.lanlatro.httplib.model.SiteListResponse
import com.lib.jiabao.R
import com.lib.jiabao.engine.MainApplication
import com.lib.jiabao.modules.home.location.LocationActivity
import com.lib.jiabao.ui.CustomPopupWindow
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.util.design.NavigationAlertDialog
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.MainActivity
import com.lib.jiabao.view.main.home.siterecycling.adapter.SiteListAdapter
import com.lib.jiabao.view.main.home.viewmodel.SiteMapViewModel
import kotlinx.android.synthetic.main.activity_site_recycling_map.*
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 找回收点：地图定位到当前位置（或首页选的区域），列出附近的绿色回收点；
 * 点一个回收点在地图上定位，可导航、打电话、看工作时间；可换区域、搜索回收点
 */
class SiteRecyclingMapActivity : BaseLifeCycleActivity<SiteMapViewModel>() {

    private lateinit var adapter: SiteListAdapter
    /**
     * Built on first use in showWorkTime and reused for every later tap.
     */
    private var popupWindow: CustomPopupWindow? = null
    private var locationClient: LocationClient? = null
    //我的位置
    private var latitude = ""
    private var longitude = ""
    //选的区域（没选时为空，按我的位置查）
    private var target_latitude = ""
    private var target_longitude = ""
    /**
     * Area name, province and city come from the target when one is set, otherwise from the user's
     * own location fix.
     */
    private var area = ""
    private var province = ""
    private var city = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_site_recycling_map
    }

    override fun initView() {
        super.initView()
        val app = MainApplication.sharedInstance()
        // A stored position of exactly 0.0, 0.0 is treated as no position, so latitude stays empty
        // and the screen waits for a fix or an area.
        if (app.mLatitude != 0.0 || app.mLongitude != 0.0) {
            latitude = app.mLatitude.toString()
            longitude = app.mLongitude.toString()
        }
        area = app.district ?: ""
        province = app.province ?: ""
        city = app.city ?: ""
        // An area already chosen on the main screen overrides the app's district and fills the
        // target coordinates.
        MainActivity.areaResponse?.let { setArea(it) }
        tv_area.text = area

        mapView.showZoomControls(false)
        mapView.map.isMyLocationEnabled = true

        adapter = SiteListAdapter(R.layout.site_list_item)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // Data rows are cast to ListBean; tapping a row marks only that row and centres the map on
        // it.
        adapter.setOnItemClickListener { adapter, _, position ->
            selectSite(adapter.data[position] as SiteListResponse.ListBean)
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val info = adapter.data[position] as SiteListResponse.ListBean
            when (view.id) {
                R.id.tv_navigate -> navigate(info)
                R.id.tv_call -> callPhone(info.phone)
                R.id.iv_tip -> showWorkTime(view, info)
            }
        }

        backTv.setOnClickListener { finish() }
        // The picker is seeded with the target coordinates when they exist, otherwise with the
        // user's own, and with empty strings if neither is known.
        tv_area.setOnClickListener {
            // LocationActivity starts on the area last posted on "selectLocation".
            LiveDataBus.get().with("selectLocation").postValue(
                AreaResponse(
                    lat = if (target_latitude.isEmpty()) latitude else target_latitude,
                    lng = if (target_longitude.isEmpty()) longitude else target_longitude,
                    name = area,
                    province = province,
                    city = city
                )
            )
            LocationActivity.actionStart(this)
        }
        tv_search.setOnClickListener {
            // The search screen receives every piece of position state as string extras, empty
            // strings included.
            val intent = Intent(this, SiteSearchActivity::class.java)
            intent.putExtra("latitude", latitude)
            intent.putExtra("longitude", longitude)
            intent.putExtra("target_latitude", target_latitude)
            intent.putExtra("target_longitude", target_longitude)
            intent.putExtra("area", area)
            intent.putExtra("province", province)
            intent.putExtra("city", city)
            startActivity(intent)
        }
        // Runs when an area is chosen. It stores the choice on MainActivity so other screens share
        // it, replaces the target fields, recentres on the target and queries again. Because a
        // target now exists, later location fixes no longer move the map or rename the area.
        LiveDataBus.get().with("selectLocation", AreaResponse::class.java).observe(this, Observer {
            MainActivity.areaResponse = it
            setArea(it)
            tv_area.text = area
            moveTo(target_latitude, target_longitude)
            requestSites()
        })

        // Starts on the target when one exists, otherwise on the last known position; moveTo does
        // nothing if both are empty.
        moveTo(if (target_latitude.isEmpty()) latitude else target_latitude,
            if (target_longitude.isEmpty()) longitude else target_longitude)
        // Queries at once with whatever is known; startLocation queries again when a fix arrives.
        requestSites()
        startLocation()
    }

    /**
     * All five target fields are overwritten together, so the name, province and city always
     * describe the same area as the target coordinates.
     */
    private fun setArea(response: AreaResponse) {
        target_latitude = response.lat
        target_longitude = response.lng
        area = response.name
        province = response.province
        city = response.city
    }

    /**
     * 定位一次，得到我的位置后重新查回收点
     */
    private fun startLocation() {
        locationClient = LocationClient(this)
        val option = LocationClientOption()
        option.isOpenGps = true
        // Fixes arrive in bd09ll, the system the map uses and the one that navigate converts from
        // for the other map apps.
        option.setCoorType("bd09ll")
        option.setIsNeedAddress(true)
        locationClient?.locOption = option
        locationClient?.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {
                // Any result type other than GPS or network counts as failure. The toast appears
                // only when neither a position nor a target is known, because otherwise the screen
                // still has something to show.
                if (location.locType != BDLocation.TypeGpsLocation && location.locType != BDLocation.TypeNetWorkLocation) {
                    if (latitude.isEmpty() && target_latitude.isEmpty()) {
                        ToastTools.showToast("定位失败，请选择区域")
                    }
                    return
                }
                latitude = location.latitude.toString()
                longitude = location.longitude.toString()
                // The fix is also written to shared app state, so the next opening of this screen
                // can start from it.
                MainApplication.sharedInstance().mLatitude = location.latitude
                MainApplication.sharedInstance().mLongitude = location.longitude
                // Feeds the my-location marker, using the fix radius as its accuracy circle.
                mapView.map.setMyLocationData(
                    MyLocationData.Builder()
                        .latitude(location.latitude)
                        .longitude(location.longitude)
                        .accuracy(location.radius)
                        .build()
                )
                // While a target area is chosen, the map and the area label stay on the target;
                // only the stored position changes.
                if (target_latitude.isEmpty()) {
                    // A fix without a district keeps the previous area label but still recentres
                    // the map.
                    if (!location.district.isNullOrEmpty()) {
                        area = location.district
                        province = location.province ?: ""
                        city = location.city ?: ""
                        tv_area.text = area
                    }
                    moveTo(latitude, longitude)
                }
                // Queries again on every successful fix, with or without a target.
                requestSites()
            }
        })
        locationClient?.start()
    }

    private fun requestSites() {
        // There is nothing to query when neither pair has a latitude; the longitude fields are not
        // checked.
        if (latitude.isEmpty() && target_latitude.isEmpty()) {
            return
        }
        // Both pairs are passed, either of which may be empty, with an empty final argument.
        mViewModel.getRecyclingPoint(longitude, latitude, target_longitude, target_latitude, "")
    }

    private fun moveTo(lat: String?, lng: String?) {
        val la = lat?.toDoubleOrNull() ?: return
        val ln = lng?.toDoubleOrNull() ?: return
        mapView.map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(LatLng(la, ln), 16f))
    }

    private fun selectSite(site: SiteListResponse.ListBean) {
        for (item in adapter.data) {
            // The identity comparison marks exactly the tapped bean, even if another row holds
            // equal values, and clears every other row.
            item.is_selected = item === site
        }
        adapter.notifyDataSetChanged()
        moveTo(site.latitude, site.longitude)
    }

    override fun initDataObserver() {
        mViewModel.data.observe(this, Observer {
            // An empty result hides the list and shows the empty view, but it leaves the previous
            // rows in the adapter.
            if (it.list.isNotEmpty()) {
                recyclerView.visibility = View.VISIBLE
                rv_empty.visibility = View.GONE
                // 离你最近的回收点默认选中
                it.list[0].is_selected = true
                // The first row is flagged before the adapter takes the list, so the first bind
                // already shows it as selected.
                adapter.setNewData(it.list)
            } else {
                recyclerView.visibility = View.GONE
                rv_empty.visibility = View.VISIBLE
            }
        })
    }

    private fun showWorkTime(anchor: View, info: SiteListResponse.ListBean) {
        // The cast lets a null working_day take the early return; when there are no days, no popup
        // is shown.
        if ((info.working_day as List<String>?).isNullOrEmpty()) {
            return
        }
        // The popup and its close listener are created once; later taps only refresh the text and
        // show it again.
        if (popupWindow == null) {
            popupWindow = CustomPopupWindow.Builder(this)
                .setContentView(R.layout.work_time_pop)
                .setWidth(DensityUtil.dip2px(330f))
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.popupAnimation)
                .setOutSideCancel(true)
                .builder()
            popupWindow?.getItemView(R.id.iv_close)?.setOnClickListener { popupWindow?.dismiss() }
        }
        (popupWindow?.getItemView(R.id.tv_work_time) as TextView).text =
            "工作时间：" + mViewModel.getWeekDay(info.working_day)
        // The popup opens below the tapped icon, raised by 20 pixels.
        popupWindow?.showAsDropDown(anchor, 0, -20)
    }

    private fun callPhone(phone: String?) {
        // TextUtils.isEmpty covers both null and an empty string.
        if (TextUtils.isEmpty(phone)) {
            ToastTools.showToast("手机号为空")
            return
        }
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    /**
     * 选百度、高德或腾讯地图导航到回收点（高德、腾讯用 gcj02 坐标）
     */
    private fun navigate(info: SiteListResponse.ListBean) {
        NavigationAlertDialog(this, object : NavigationAlertDialog.NavigationOnClickListener {
            override fun onClick(packageName: String) {
                // The server may leave the coordinates out, whatever the bean's types say.
                val lat = (info.latitude as String?)?.toDoubleOrNull()
                val lng = (info.longitude as String?)?.toDoubleOrNull()
                // Both values must parse, so a missing or non-numeric coordinate stops navigation
                // for every map choice.
                if (lat == null || lng == null) {
                    ToastTools.showToast("经纬度不存在")
                    return
                }
                // The Baidu choice gets the bd09ll values unchanged, while the other two convert
                // first; an unknown packageName does nothing.
                when (packageName) {
                    "baidu" -> openMap("com.baidu.BaiduMap", "手机未安装百度地图APP",
                        "baidumap://map/direction?destination=latlng:$lat,$lng|name:${Uri.encode(info.address)}&coord_type=bd09ll&mode=driving")
                    "gaode" -> {
                        // The result is ordered longitude then latitude, so loc[1] is the
                        // destination latitude and loc[0] its longitude.
                        val loc = bd09togcj02(lng, lat)
                        openMap("com.autonavi.minimap", "手机未安装高德地图APP",
                            "androidamap://route?sourceApplication=" + getString(R.string.app_name) +
                                    "&dlat=${loc[1]}&dlon=${loc[0]}&dname=${Uri.encode(info.address)}&dev=0&t=0")
                    }
                    "tx" -> {
                        // Same conversion and index order as above; this route asks for walking,
                        // while the other two ask for driving or leave the mode to the app.
                        val loc = bd09togcj02(lng, lat)
                        openMap("com.tencent.map", "手机未安装腾讯地图APP",
                            "qqmap://map/routeplan?type=walk&to=${Uri.encode(info.address)}&tocoord=${loc[1]},${loc[0]}&policy=1&referer=myapp")
                    }
                }
            }
        }).show()
    }

    private fun openMap(packageName: String, notInstalled: String, uri: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // Restricting the intent to one package makes resolveActivity return null exactly when
        // that app cannot handle the URI, for example when it is not installed.
        intent.setPackage(packageName)
        if (intent.resolveActivity(packageManager) == null) {
            ToastTools.showToast(notInstalled)
            return
        }
        startActivity(intent)
    }

    /**
     * BD09经纬度转GCJ02，返回 [经度, 纬度]
     */
    private fun bd09togcj02(bdLon: Double, bdLat: Double): DoubleArray {
        // Removes a fixed offset, converts to polar form, applies small sine and cosine
        // corrections to the radius and the angle, then converts back; index 0 of the result is
        // longitude and index 1 is latitude.
        val x = bdLon - 0.0065
        val y = bdLat - 0.006
        val z = sqrt(x * x + y * y) - 0.00002 * sin(y * PI * 3000.0 / 180.0)
        val theta = atan2(y, x) - 0.000003 * cos(x * PI * 3000.0 / 180.0)
        return doubleArrayOf(z * cos(theta), z * sin(theta))
    }

    override fun onResume() {
        super.onResume()
        // The map view has to follow the activity lifecycle, so each callback forwards to it.
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onDestroy() {
        // The location client is stopped before the map is destroyed, so no later fix reaches a
        // destroyed map, and both happen before super.onDestroy.
        locationClient?.stop()
        mapView.onDestroy()
        super.onDestroy()
    }
}
