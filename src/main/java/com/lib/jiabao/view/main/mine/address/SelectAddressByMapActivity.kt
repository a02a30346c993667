/*
 * Lets the user pick an address on a Baidu map and hands it back to the calling screen as an
 * activity result. A LocationClient reports the device position every second; the first fix
 * centres the map, stores locationLatLng and starts a reverse geocode. Each time the map settles,
 * its centre is also reverse geocoded, and the answer fills province, city and district, the area
 * label and the nearby POI list shown by PoiAdapter. Tapping a POI, or an OK result from
 * AddressSearchActivity under request 51, finishes with zone_name, address, latitude and longitude
 * extras. A place picked in LocationActivity comes back on the "selectLocation" LiveDataBus
 * channel and moves the map there.
 */
package com.lib.jiabao.view.main.mine.address

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import android.widget.ZoomControls

import androidx.lifecycle.Observer

import com.calnevik.modulebase.bus.LiveDataBus
import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.lanlatro.httplib.model.AreaResponse
import com.google.gson.Gson
import com.lib.jiabao.R
import com.lib.jiabao.modules.home.location.LocationActivity
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.util.setTextForeColor
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.MainActivity
import com.lib.jiabao.view.main.home.viewmodel.MapCityViewModel
import com.noober.background.view.BLRelativeLayout

/**
 * 选择地址（百度地图）
 */
class SelectAddressByMapActivity : BaseLifeCycleActivity<MapCityViewModel>() {

    override fun setStatusBar() {
        StatusBarUtil.setTransLightMode(this)
    }

    private lateinit var mContext: Context
    private lateinit var mBaiduMap: BaiduMap
    //需要一个标识，说明是否是第一次定位
    private var isFirstLoc = true
    private lateinit var mCurrentMode: MyLocationConfiguration.LocationMode

    //初始化LocationClient类
    private lateinit var mLocClient: LocationClient
    private lateinit var geoCoder: GeoCoder
    /**
     * The adapter keeps this same list object, so results are cleared and refilled in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private var mPoiInfoList: MutableList<PoiInfo> = mutableListOf()
    private lateinit var mPoiAdapter: PoiAdapter

    /**
     * initMap runs before the listeners are wired, so mBaiduMap and geoCoder are set before any
     * click or bus callback can use them.
     */
    override fun initView() {
        super.initView()
        mContext = this
        initMap()
        initData()
        findViewById<TextView>(R.id.search_text).setOnClickListener {
            // Request code 51 is the one onActivityResult checks. Coordinates are sent only once
            // the map has settled at least once.
            startActivityForResult(Intent(this,AddressSearchActivity::class.java).apply {
                putExtra("province",province)
                putExtra("city",city)
                putExtra("area",findViewById<TextView>(R.id.tv_area).text)
                // statusLatLng is assigned only in onMapStatusChangeFinish, so reading it earlier
                // would throw UninitializedPropertyAccessException.
                if (::statusLatLng.isInitialized) {
                    putExtra("latitude",statusLatLng.latitude)
                    putExtra("longitude",statusLatLng.longitude)
                }
            },51)
        }
        findViewById<ImageView>(R.id.backIv).setOnClickListener { finish() }
        // Recentres on the first location fix. It does nothing until that fix has arrived.
        findViewById<BLRelativeLayout>(R.id.rv_position).setOnClickListener {
            if (::locationLatLng.isInitialized) {
                val latLngUpdate = MapStatusUpdateFactory.newLatLng(locationLatLng)
                mBaiduMap.animateMapStatus(latLngUpdate)
            }
        }
        findViewById<TextView>(R.id.tv_area).setOnClickListener { LocationActivity.actionStart(this) }
        // The observer is tied to this activity's lifecycle. It jumps to zoom 15 without animation
        // only when both lat and lng are non-empty, and they must parse as numbers. The reverse
        // geocode that follows overwrites city and the label again with the geocoded values.
        LiveDataBus.get().with("selectLocation", AreaResponse::class.java).observe(this, Observer {
            if (!isFinishing) {
                findViewById<TextView>(R.id.tv_area).text = it.name
                city = it.city
                if (!TextUtils.isEmpty(it.lat) && !TextUtils.isEmpty(it.lng)){
                    val lng = LatLng(it.lat.toDouble(), it.lng.toDouble())
                    val latLngUpdate = MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(lng).zoom(15f).build())
                    mBaiduMap.setMapStatus(latLngUpdate)
                    geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(lng))
                }
            }
        })
    }

    /**
     * statusLatLng is the last settled map centre, and locationLatLng is the first device fix;
     * both stay uninitialised until those events happen.
     */
    private lateinit var statusLatLng: LatLng
    private lateinit var locationLatLng: LatLng
    private fun initMap() {
        mBaiduMap = findViewById<MapView>(R.id.mMap).map
        // The child at index 1 is made visible and given 20dp bottom padding only if it is an
        // ImageView or ZoomControls.
        val childAt = findViewById<MapView>(R.id.mMap).getChildAt(1)
        if (childAt is ImageView || childAt is ZoomControls) {
            val childAt = findViewById<MapView>(R.id.mMap).getChildAt(1)
            childAt.visibility = View.VISIBLE
            childAt.setPadding(0, 0, 0, DensityUtil.dip2px(this, 20f))
        }
        findViewById<MapView>(R.id.mMap).showZoomControls(false)
        //设置自定义样式路径
        val customStyleFilePath =
            MainActivity.getCustomStyleFilePath(this, MainActivity.CUSTOM_FILE_NAME_CX);
        findViewById<MapView>(R.id.mMap).setMapCustomStylePath(customStyleFilePath)
        //启用自定义样式
        findViewById<MapView>(R.id.mMap).setMapCustomStyleEnable(true)
        // Starting zoom before any location is known; the first fix later zooms in to 18.
        val zoom =
            MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().zoom(15f).build())
        mBaiduMap.setMapStatus(zoom)
        mBaiduMap.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(p0: MapStatus?) {
            }

            override fun onMapStatusChangeStart(p0: MapStatus?, p1: Int) {
            }

            override fun onMapStatusChange(p0: MapStatus?) {
            }

            // This fires after user pans and also after programmatic moves such as the first-fix
            // animation. That animation therefore adds a second reverse geocode on top of the one
            // the location listener starts.
            override fun onMapStatusChangeFinish(status: MapStatus?) {
                if (status != null) {
                    status.target?.let {
                        statusLatLng = it
                        geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(it))
                    }
                }
            }
        })
        //开启地图的定位图层
        mBaiduMap.isMyLocationEnabled = true
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL
        // NORMAL mode keeps the map from following the user. The true flag turns on direction
        // display, and null keeps the default marker.
        mBaiduMap.setMyLocationConfigeration(MyLocationConfiguration(mCurrentMode, true, null))
        //定位初始化
        mLocClient = LocationClient(mContext)
        // bd09ll returns Baidu coordinates, matching the map's own. A scanSpan of 1000 requests an
        // update every 1000 ms until onDestroy stops the client.
        val mOption = LocationClientOption().apply {
            coorType = "bd09ll"
            setIsNeedAddress(true)
            isOpenGps = true
            setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
            scanSpan = 1000
            setIsNeedLocationDescribe(true);//可选，设置是否需要地址描述
            setIsNeedLocationPoiList(true);//可选，设置是否需要周边POI信息
        }
        val myListener = object : BDLocationListener {
            // Every update moves the location dot. Only the first one recentres and sets
            // locationLatLng, so later updates never pull the map away from where the user dragged
            // it.
            override fun onReceiveLocation(location: BDLocation?) {
                if (location == null || mBaiduMap == null) {
                    return
                }
                val locData = MyLocationData.Builder()
                    .accuracy(location.radius)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.direction).latitude(location.latitude)
                    .longitude(location.longitude).build()
                mBaiduMap.setMyLocationData(locData)
                if (isFirstLoc) {
                    isFirstLoc = false
                    val latLngUpdate =
                        MapStatusUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 18f)
                    mBaiduMap.animateMapStatus(latLngUpdate)
                    locationLatLng = LatLng(location.latitude, location.longitude)
                    geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(locationLatLng))
                }
            }
        }
        mLocClient.apply {
            //注册监听函数
            registerLocationListener(myListener)

            locOption = mOption
            start()
        }

        //初始化地理编码搜索
        geoCoder = GeoCoder.newInstance()
        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {}
            // addressDetail updates the fields and label. A non-null poiList replaces the list,
            // while a null poiList leaves the previous rows on screen.
            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                Log.e("wwwweeee",Gson().toJson(result))
                result?.addressDetail?.let {
                    province = it.province
                    city = it.city
                    district = it.district
                    findViewById<TextView>(R.id.tv_area).text = it.district
                }
                if (result?.poiList != null) {
                    mPoiInfoList.clear()
                    // 将获取的poi信息保存到mpoiInfoList中
                    mPoiInfoList.addAll(result.poiList)
                    mPoiAdapter.notifyDataSetChanged()
                }
            }
        })

        // 初始化poiAdapter
        mPoiAdapter = PoiAdapter(mContext, mPoiInfoList)
        // 设置poiListview的属性
        findViewById<ListView>(R.id.mLvResult).adapter = mPoiAdapter
        // 点击列表项返回所选地址
        findViewById<ListView>(R.id.mLvResult).setOnItemClickListener { parent, view, position, id ->
            val poiInfo = mPoiInfoList[position]
            // Same extra keys that onActivityResult forwards, so the caller reads one format
            // whether the address was picked here or in the search screen.
            setResult(Activity.RESULT_OK,Intent().apply{
                putExtra("zone_name", poiInfo.name)
                putExtra("address",poiInfo.address)
                putExtra("latitude",poiInfo.location.latitude)
                putExtra("longitude",poiInfo.location.longitude)
            })
            finish()
        }
    }

    private fun initData() {}
    override fun getLayoutId(): Int {
        return R.layout.activity_select_address_by_map
    }

    override fun initDataObserver() {}

    /**
     * Renders each PoiInfo as a name and an address row, marking the first row as the current
     * spot.
     */
    inner class PoiAdapter(private val context: Context, private val pois: List<PoiInfo>) : BaseAdapter() {

        override fun getCount(): Int {
            return pois.size
        }

        override fun getItem(position: Int): Any {
            return pois[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs only when a
         * row is first inflated.
         */
        override fun getView(position: Int, convertView: View?,  parent: ViewGroup): View {
            val viewHolder: ViewHolder
            var convertView = convertView
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.locationpois_item, null)
                viewHolder = ViewHolder(convertView!!)
                convertView.tag = viewHolder
            } else {
                viewHolder = convertView.tag as ViewHolder
            }
            val info = pois[position]
            // Row 0 is the POI list's first entry. The colour range 0 to 4 covers the four
            // characters '[', '当', '前', ']', leaving the space and the name uncoloured.
            if (position==0){
                viewHolder.locationpoi_name.text = setTextForeColor("[当前] "+info.name,0,4, Color.parseColor("#0DCED4"))
            }else{
                viewHolder.locationpoi_name.text = info.name
            }
            viewHolder.locationpoi_address.text = info.address
            return convertView

        }

        inner class ViewHolder(view: View) {
            var locationpoi_name: TextView
            var locationpoi_address: TextView

            init {
                locationpoi_name = view.findViewById(R.id.locationpois_name)
                locationpoi_address = view.findViewById(R.id.locationpois_address)
            }
        }
    }

    /**
     * MapView must be told about pause and resume by its host activity.
     */
    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mMap).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mMap).onResume()
    }

    /**
     * Stops the one-second updates and releases the map and the geocoder, so no callbacks reach a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        //退出时停止定位
        mLocClient.stop()
        // 关闭定位图层
        mBaiduMap.isMyLocationEnabled = false

        findViewById<MapView>(R.id.mMap).onDestroy()
        geoCoder.destroy()
    }

    /**
     * Filled by each reverse geocode, with city also set by the bus observer; province and city
     * are passed on to the search screen.
     */
    private var province: String = ""
    private var city: String = ""
    private var district: String = ""
    /**
     * Only an OK result for request 51 is forwarded, and it closes this screen as well. A
     * cancelled search keeps the map open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode==51){
            if (resultCode== Activity.RESULT_OK){
                setResult(Activity.RESULT_OK,Intent().apply{
                    putExtra("zone_name", data?.getStringExtra("zone_name"))
                    putExtra("address",data?.getStringExtra("address"))
                    putExtra("latitude",data?.getDoubleExtra("latitude",0.0))
                    putExtra("longitude",data?.getDoubleExtra("longitude",0.0))
                })
                finish()
            }
        }
    }
}
