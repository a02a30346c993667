/*
 * Runs the home screen. It loads home, goods, message, weather and token data through
 * HomeViewModel and renders them through LiveData observers, along with two banners, an
 * auto-scrolling order list and a Baidu map of nearby recycling sites. Location moves in a loop: a
 * LocationClient fix, or an area posted on the "selectLocation" bus, updates
 * MainActivity.areaResponse. It then recenters the map, reverse-geocodes the point and reloads
 * area data, weather and recycling sites. Later map pans reverse-geocode the new center and post
 * to "aside_location". Missing GPS or permissions lead through initOpenGps, showLocationDialog and
 * onActivityResult, which share request code 886.
 */
package com.lib.jiabao.modules.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.hardware.SensorManager
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ZoomControls

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.bus.LiveDataBus
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.blankj.utilcode.util.BarUtils
import com.lanlatro.httplib.model.AreaResponse
import com.lanlatro.httplib.model.GoodsUrlResponse
import com.lanlatro.httplib.model.HeaderBanner
import com.lanlatro.httplib.model.Order
import com.lanlatro.httplib.model.SiteListResponse
import com.lanlatro.httplib.model.TagMessageResponse
import com.lanlatro.httplib.model.TokenResponse
import com.lanlatro.httplib.model.WeatherResponse
import com.lanlatro.httplib.utils.SpEditor
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.infrastructure.utils.ActivityJumpHelper
import com.lib.jiabao.R
import com.lib.jiabao.engine.MainApplication
import com.lib.jiabao.modules.exchangepoint.ExchangePointActivity
import com.lib.jiabao.modules.home.location.LocationActivity
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.ui.CustomPopupWindow
import com.lib.jiabao.ui.view.MySwipeRefreshLayout
import com.lib.jiabao.util.BuryingUtil
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.util.getStringData
import com.lib.jiabao.util.GpsUtil
import com.calnevik.modulebase.util.statebar.StatusBarUtil
import com.lib.jiabao.view.autoscrollrecyclerview.AutoScrollRecyclerView
import com.lib.jiabao.view.common.GlideImageLoader
import com.lib.jiabao.view.login.view.OneKeyLoginActivity
import com.lib.jiabao.view.main.MainActivity
import com.lib.jiabao.view.main.business.RecyclePriceActivity
import com.lib.jiabao.view.main.business.TreasureActivity
import com.lib.jiabao.view.main.home.InformationActivity
import com.lib.jiabao.view.main.home.UserQrCodeActivity
import com.lib.jiabao.view.main.home.appointrecycling.AppointRecyclingActivity
import com.lib.jiabao.view.main.home.viewmodel.SiteMapViewModel
import com.lib.jiabao.view.main.mall.viewmodel.AsideLocationResponse
import com.lib.jiabao.view.main.mine.MessageCenterActivity
import com.lib.jiabao.viewmodels.HomeViewModel
import com.noober.background.view.BLRelativeLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.youth.banner.Banner
import com.youth.banner.Transformer

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import kotlin.math.abs

import net.lucode.hackware.magicindicator.buildins.UIUtil

class HomeFragment : BaseCommonFragment() {
    private val mSiteViewModel: SiteMapViewModel by viewModels()
    /**
     * Marker currently drawn with the selected icon. The marker click listener and the map touch
     * listener read it to reset that icon to the normal site logo.
     */
    private var oldMarker:Marker? = null
    private var mSensorManager: SensorManager? = null
    /**
     * Mirrors the last setUserVisibleHint value. OffsetListener only restyles the toolbar while
     * this is true.
     */
    private var isVisibleToUser = false
    private var mBaiduMap: BaiduMap? = null
    /**
     * Last location fix from MyLocationListener. It stays null until the first fix, and while it
     * is null the enlarge button does nothing.
     */
    private var latLng: LatLng? = null
    /**
     * Assigned in initMap. onDestroy checks isInitialized because the property may never have been
     * set.
     */
    private lateinit var geoCoder: GeoCoder

    internal val mViewModel:HomeViewModel by viewModels()
    internal var goodsAdapter:GoodsAdapter?=null
    /**
     * Current coordinates. They are updated both by location fixes and by areas picked on the bus,
     * and the site-refresh click reads them.
     */
    private var mCurrentLat = 0.0
    private var mCurrentLon = 0.0
    private var mCurrentAccracy = 0.0f
    private var mLocationClient:LocationClient? = null
    private var scrollItemAdapter:ScrollItemAdapter?=null
    /**
     * Filled by the token observer in initData once getUrlToken (called from onResume) delivers a
     * value.
     */
    internal var url_token = ""
    /**
     * Subscription for the order-list ticker. startAuto disposes the previous one before replacing
     * it, so only one ticker runs at a time.
     */
    private var mAutoTask:Disposable?=null

    private var mScroller:LinearSmoothScroller?=null
    /**
     * Target row for the next smooth scroll. startAuto advances it by 3 per tick and resets it to
     * 0 past the end of the order list.
     */
    private var scrollPosition = 0
    private var lDialog: CustomDialog? = null
    private var popupWindow: CustomPopupWindow? = null
    private var tipDialog: CustomDialog? = null
    /**
     * Any touch on the map restores the normal icon on the last selected marker. oldMarker itself
     * is kept, so the next marker click resets it again harmlessly.
     */
    var listener: BaiduMap.OnMapTouchListener = object:BaiduMap.OnMapTouchListener{
        override fun onTouch(e: MotionEvent?) {
            if(oldMarker!=null){
                oldMarker!!.icon =   BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources,
                    R.mipmap.near_site_logo))
            }
        }

    }
    override fun initView() {
        val layoutParams = getFragmentView().findViewById<View>(R.id.titleBarBg).layoutParams
        // Pads the title bar by half the action bar height at the top and 8dp at the bottom. The
        // same layoutParams object is then reassigned to it.
        getFragmentView().findViewById<View>(R.id.titleBarBg).setPadding(0, BarUtils.getActionBarHeight() / 2, 0, UIUtil.dip2px(requireContext(), 8.0))
        getFragmentView().findViewById<View>(R.id.titleBarBg).layoutParams = layoutParams
        getFragmentView().findViewById<MySwipeRefreshLayout>(R.id.mySwipe).setColorSchemeColors(ContextCompat.getColor(requireContext(),R.color.colorPrimary))
        // The touch slop of 200 is passed to MySwipeRefreshLayout, whose handling of it is defined
        // in that class.
        getFragmentView().findViewById<MySwipeRefreshLayout>(R.id.mySwipe).setTouchSlop(200)

        getFragmentView().findViewById<MySwipeRefreshLayout>(R.id.mySwipe).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The spinner is cleared at once. The refresh only re-triggers the loads; their
                // results arrive later through the LiveData observers.
                getFragmentView().findViewById<MySwipeRefreshLayout>(R.id.mySwipe).isRefreshing = false
                // An empty area name is sent when no area has been chosen yet, or when the chosen
                // area has a null name.
                mViewModel.getHomeData(if (MainActivity.areaResponse != null) MainActivity.areaResponse!!.name ?: "" else "")
                mViewModel.getHomeGoods()
                mViewModel.getTabMessage()
                mViewModel.getWeather()
                // Restarts location updates that MyLocationListener stopped after its first fix
                // with a district, so a pull-to-refresh also refreshes position.
                mLocationClient?.start()
            }

        })

        // Order matters: initMap creates mBaiduMap, geoCoder and mLocationClient, which the
        // refresh listener and the "selectLocation" observer use.
        initUi()
        initMap()
        showLocationTip()
    }

    private fun showLocationTip() {
        // The hint popup appears only while fine location is not granted. If it is granted,
        // nothing is shown.
        if(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED){
            popupWindow = CustomPopupWindow.Builder(context)
                .setContentView(R.layout.pop_location)
                .setAnimationStyle(R.style.popupAnimation)
                .setOutSideCancel(false)
                .setWidth(LinearLayout.LayoutParams.WRAP_CONTENT).setHeight(DensityUtil.dip2px(46F)).builder()
            // Showing is posted to tvArea's queue so the popup anchors below tvArea after it has
            // been laid out.
            getFragmentView().findViewById<TextView>(R.id.tvArea).post(object :Runnable{
                override fun run() {
                    popupWindow?.showAsDropDown(getFragmentView().findViewById<TextView>(R.id.tvArea),0,0)
                }
            })
            popupWindow?.getItemView(R.id.iv_close)?.setOnClickListener {
                popupWindow?.dismiss()
            }
            popupWindow?.getItemView(R.id.tv_open)?.setOnClickListener {
                popupWindow?.dismiss()
                // Tapping the open button starts the GPS and permission flow in initOpenGps, with
                // HomeFragmentShowLocationTipAction as the action to run when permission is
                // granted.
                initOpenGps(HomeFragmentShowLocationTipAction)
            }
        }
    }

    private fun initUi() {
        // Starts with both backgrounds fully opaque. OffsetListener later scales them with the app
        // bar's collapse.
        setBarDrawable(1F)
        val codeBanner = getFragmentView().findViewById<Banner>(R.id.banner)
        initBanner(codeBanner)
        val flexboxBanner = getFragmentView().findViewById<Banner>(R.id.operationBanner)
        initBanner(flexboxBanner)
        // Shows an area kept from earlier in MainActivity before any new location arrives.
        MainActivity.areaResponse?.let {
            val tvArea = getFragmentView().findViewById<TextView>(R.id.tvArea)
            tvArea.text = it.name
        }
        LiveDataBus.get()
            .with("selectLocation",AreaResponse::class.java)
            .observe(this,object :Observer<AreaResponse>{
                // Handles every area source: MyLocationListener fixes, LocationActivity picks and
                // the tvArea click re-post. Each non-null value becomes the shared area, zooms the
                // map to it at level 18, reverse-geocodes it and reloads home data, sites and
                // weather for it.
                override fun onChanged(t: AreaResponse?) {
                    if(t!=null){
                        MainActivity.areaResponse = t
                        if(mBaiduMap!=null){
                            var target = LatLng(t.lat.toDouble(),t.lng.toDouble())
                            val status = MapStatus.Builder()
                            status.target(target).zoom(18f)
                            mBaiduMap?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status.build()))
                        }
                        val mOption = ReverseGeoCodeOption()
                        mOption.location(
                            LatLng(t.lat.toDouble(),t.lng.toDouble())
                        )
                        // The geocoder's result listener in initMap updates tvArea, posts
                        // "aside_location" and requests recycling points, so sites are fetched for
                        // this point a second time through that path.
                        geoCoder.reverseGeoCode(mOption)
                        mViewModel.getHomeData(t.name)
                        getFragmentView().findViewById<TextView>(R.id.tvArea).text = t.name
                        mCurrentLon = t.lng.toDouble()
                        mCurrentLat = t.lat.toDouble()
                        mSiteViewModel.getRecyclingPoint(t.lng,t.lat,"","","")
                        mViewModel.getWeather()
                    }

                }
            })
    }
    internal fun setBarDrawable(percentColor:Float){
        // Sets the alpha of the toolbar and recycle backgrounds to 255 times percentColor,
        // truncated. For example, 1.0 gives 255, 0.5 gives 127 and 0 makes them transparent.
        // Callers keep percentColor within 0..1.
        val drawable = ContextCompat.getDrawable(requireContext(),R.mipmap.ic_bg_bar_top)
        drawable!!.alpha = (255*(percentColor/1)).toInt()
        getFragmentView().findViewById<Toolbar>(R.id.tlBar).background = drawable
        val drawable1 = ContextCompat.getDrawable(requireContext(),R.mipmap.ic_bg_recycle)
        drawable1!!.alpha = (255*(percentColor/1)).toInt()
        getFragmentView().findViewById<ImageView>(R.id.ivRecycleBg).background = drawable1
    }
    internal fun setStatusBar(isChange:Boolean) {
        // Passing true gives a dark status bar with dark text and icons for the light, collapsed
        // toolbar. Passing false restores white text and white icons over the expanded image.
        StatusBarUtil.setStatusBarDarkTheme(requireActivity(), isChange)
        getFragmentView().findViewById<TextView>(R.id.tvMsgDesc).setTextColor(if(isChange)ContextCompat.getColor(requireContext(),R.color.black_44649) else ContextCompat.getColor(requireContext(),R.color.white))
        getFragmentView().findViewById<TextView>(R.id.tvWeather).setTextColor(if(isChange) ContextCompat.getColor(requireContext(),R.color.black_44649) else ContextCompat.getColor(requireContext(),R.color.white))
        getFragmentView().findViewById<TextView>(R.id.tvArea).setTextColor(if(isChange) ContextCompat.getColor(requireContext(),R.color.black) else ContextCompat.getColor(requireContext(),R.color.white))
        getFragmentView().findViewById<ImageView>(R.id.ivMsg).setImageResource(if(isChange) R.mipmap.ic_home_img1 else R.mipmap.ic_message)
        getFragmentView().findViewById<TextView>(R.id.tvArea).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,if(isChange) R.mipmap.ic_location_down_black else R.mipmap.ic_location_down,0)
    }

    /**
     * Leaving the tab dismisses the location popup. The stored flag also stops OffsetListener from
     * restyling shared bars while the fragment is hidden.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser;
        if(!isVisibleToUser){
            popupWindow?.dismiss()
        }
    }
    override fun onResume() {
        super.onResume()
        // MapView must be told about resume and pause so it can manage its rendering with the
        // lifecycle.
        getFragmentView().findViewById<MapView>(R.id.mapView).onResume()
        // Every resume reloads all home data, including the URL token, which the refresh listener
        // does not request.
        mViewModel.getHomeData(if(MainActivity.areaResponse!=null) MainActivity.areaResponse!!.name ?: "" else "")
        mViewModel.getHomeGoods()
        mViewModel.getTabMessage()
        mViewModel.getWeather()
        mViewModel.getUrlToken()
    }
    override fun onPause() {
        super.onPause()
        getFragmentView().findViewById<MapView>(R.id.mapView)?.onPause()
    }

    override fun initData() {
        super.initData()
        // Each observer is added only while its LiveData has no value yet. If the ViewModel
        // already holds data, no observer is registered for that stream.
        if(mViewModel.getMHomeData().value==null)
            mViewModel.getMHomeData().observe(this, HomeFragmentHomeObserver(this))
        if(mViewModel.getMHomeGoodsData().value==null)
            mViewModel.getMHomeGoodsData().observe(this, HomeFragmentGoodsObserver(this))

        if (mViewModel.getMGoodsURlData().value == null)
            mViewModel.getMGoodsURlData().observe(this, object : Observer<GoodsUrlResponse>{
                override fun onChanged(t: GoodsUrlResponse?) {
                    // A detail page opens only for a non-empty URL. A null response or empty url
                    // does nothing.
                    if(t!=null&&!TextUtils.isEmpty(t.url)){
                        WebActivity.actionStart(requireContext(),t.url,"商品详情",true)
                    }

                }

            })
        if(mSiteViewModel.data.value==null){
            mSiteViewModel.data.observe(this,object :Observer<SiteListResponse>{
                override fun onChanged(t: SiteListResponse) {
                    // The site card shows the site count and the first site's block and distance
                    // in km. An empty list hides the whole card.
                    if(t.list.isNotEmpty()){
                        getFragmentView().findViewById<BLRelativeLayout>(R.id.rv_site).visibility = View.VISIBLE
                        getFragmentView().findViewById<TextView>(R.id.tv_site_num).text = "附近有${t.list.size}个回收网点"
                        val item = t.list.get(0)
                        // List elements can be null, in which case the name and distance keep
                        // their previous text.
                        item?.apply {
                            getFragmentView().findViewById<TextView>(R.id.tvLName).text = item.block
                            getFragmentView().findViewById<TextView>(R.id.distance).text = "距你${item.distance}km"
                        }
                    }else{
                        getFragmentView().findViewById<BLRelativeLayout>(R.id.rv_site).visibility = View.GONE
                    }
                }

            })
        }
        if(mViewModel.getMWeatherData().value==null){
            mViewModel.getMWeatherData().observe(this,object :Observer<WeatherResponse>{
                override fun onChanged(t: WeatherResponse) {
                    t.observe?.let {
                        // Weather text and degree are concatenated with a Celsius sign, for
                        // example "晴" and 25 give "晴25℃".
                        getFragmentView().findViewById<TextView>(R.id.tvWeather).text = "${it.weather}${it.degree}℃"
                    }
                }

            })
        }
        if(mViewModel.getMMessageData().value==null){
            mViewModel.getMMessageData().observe(this,object :Observer<TagMessageResponse>{
                override fun onChanged(t: TagMessageResponse) {
                    // Any non-zero unread count, including a negative one, shows the red dot.
                    if(t.messageUnread!=0){
                        getFragmentView().findViewById<ImageView>(R.id.ivDot).visibility = View.VISIBLE
                    }else{
                        getFragmentView().findViewById<ImageView>(R.id.ivDot).visibility = View.GONE
                    }
                }

            })
        }
        if(mViewModel.getTokenData().value==null){
            mViewModel.getTokenData().observe(this,object : Observer<TokenResponse>{
                override fun onChanged(t: TokenResponse) {
                    url_token = t.url_token
                }

            })
        }
    }
    private fun initBanner(codeBanner: Banner?) {
        // A null banner is skipped. Autoplay advances pages every 3000 ms, and taps go to
        // HomeFragmentInitBannerListener.
        codeBanner?.run {
            this.setBannerStyle(1)
            this.setImageLoader(GlideImageLoader())
            this.setOnBannerListener(HomeFragmentInitBannerListener)
            this.setBannerAnimation(Transformer.Default)
            this.isAutoPlay(true)
            this.setDelayTime(3000)
            this.setIndicatorGravity(6)
        }
        // A new OffsetListener replaces appListener on each call, and initUi calls this twice.
        // setAvatarChange attaches whichever instance is current.
        appListener = OffsetListener()
    }
    internal fun initPriceRecycle(data:List<Order>?){
        // A null list changes nothing, including any ticker already running. An empty list shows
        // the empty-state image but still installs an adapter and starts the ticker.
        if(data!=null){
            if (data.isEmpty()){
                getFragmentView().findViewById<ImageView>(R.id.ivScrollListEmpty).visibility = View.VISIBLE
            }else{
                getFragmentView().findViewById<ImageView>(R.id.ivScrollListEmpty).visibility = View.GONE
            }
            // A fresh layout manager and adapter are set each time, so new data replaces the list
            // rather than being merged into it.
            getFragmentView().findViewById<AutoScrollRecyclerView>(R.id.scrollRv).layoutManager = LinearLayoutManager(requireContext())
            scrollItemAdapter = ScrollItemAdapter(data)
            getFragmentView().findViewById<AutoScrollRecyclerView>(R.id.scrollRv).adapter = scrollItemAdapter
            // Scroller that moves slowly by a fixed row offset
            mScroller = object : LinearSmoothScroller(activity) {
                /*控制移动速度*/
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // LinearSmoothScroller treats this value as milliseconds per pixel. At 320 dpi
                    // it is 10/320 = 0.03125 ms/px, so a 360 px scroll takes about 11 ms.
                    return 10f / displayMetrics.densityDpi
                }

                /*控制移动位置*/
                override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
                    // The distance ignores where the target view is and is derived only from
                    // scrollPosition. Each row step is 30dp: at density 2.0 that is 60 px per row,
                    // so position 6 yields 360 px. A position beyond data.size gives the negative
                    // of that value.
                    val offset = UIUtil.dip2px(requireContext(),30.0)
                    return if (layoutManager != null) {
                        if(scrollPosition>data.size){
                            offset*scrollPosition*-1
                        }else{
                            offset*scrollPosition
                        }
                    } else {
                        0
                    }
                }
            }
            // Restarting from 0 makes each new data set scroll from its top.
            scrollPosition = 0
            startAuto();
        }
    }
    private fun startAuto() {
        if (mAutoTask != null && !mAutoTask!!.isDisposed) {
            mAutoTask!!.dispose()
        }
        // The first tick fires after 1 second and later ticks every 4 seconds, delivered on the
        // main thread. The subscription is stored so onDestroy and the next startAuto can dispose
        // it.
        mAutoTask = Observable.interval(1, 4, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :Consumer<Long>{
                override fun accept(t: Long?) {
                    t?.run {
                        // Advances three rows per tick. With 7 orders the positions run 3, 6, then
                        // 9, which exceeds 7, so the list jumps back to row 0 and the position
                        // resets to 0.
                        scrollPosition += 3
                        mViewModel.getMHomeData().value?.run {
                            // The wrap-around compares against the ViewModel's current orderList,
                            // not the list captured by initPriceRecycle. When orderList is null,
                            // the position keeps growing.
                            if(this.orderList!=null&&scrollPosition > this.orderList!!.size) {
                                getFragmentView().findViewById<AutoScrollRecyclerView>(R.id.scrollRv).scrollToPosition(0)
                                scrollPosition = 0
                            }

                        }
                        mScroller?.apply {
                            this.targetPosition = scrollPosition
                        }
                    }
                    // Runs on every tick. It relies on the mScroller built by initPriceRecycle,
                    // the only caller of startAuto.
                    getFragmentView().findViewById<AutoScrollRecyclerView>(R.id.scrollRv).layoutManager?.startSmoothScroll(mScroller)
                }

            })
    }
    internal fun updateBannerList(banner: Banner,headerBanner:List<HeaderBanner>?):Boolean{
        // Returns false and leaves the banner untouched for a null or empty list. Otherwise it
        // loads each cover, with a null cover becoming an empty string, and starts playback.
        if(headerBanner!=null&&headerBanner.isNotEmpty()){
            val images = mutableListOf<String>()
            headerBanner.forEach {
                images.add(it.cover?:"")
            }
            banner.run {
                this.setImages(images)
                this.start()
            }
            return true
        }
        return false

    }
    inner class OffsetListener: AppBarLayout.OnOffsetChangedListener {
        /**
         * verticalOffset is 0 when the app bar is fully expanded and becomes more negative as it
         * collapses.
         */
        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            if(isVisibleToUser){
                // Pull-to-refresh is enabled only when the app bar is fully expanded, so a swipe
                // while collapsed scrolls content instead of refreshing.
                getFragmentView().findViewById<MySwipeRefreshLayout>(R.id.mySwipe).isEnabled = verticalOffset>=0
                var abs = abs(verticalOffset * 1.0f)
                // The collapse fraction is the offset divided by the scroll range, capped at 1.
                // For example, -150 over 300 gives 0.5, which is alpha 127 with a light status
                // bar. -200 gives 0.67, which passes the 0.6 threshold and switches to dark
                // status-bar styling.
                var percentColor = abs / appBarLayout!!.totalScrollRange
                if (percentColor > 1) {
                    percentColor = 1F
                }
                setBarDrawable(percentColor)
                val isChange = percentColor > 0.6F
                setStatusBar(isChange)

            }

        }
    }
    inner class MyLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            // Fixes that arrive after the map view is gone are ignored.
            if (view!!.findViewById<MapView>(R.id.mapView) == null) return
            // When GPS is off and no area was ever chosen, the fix is replaced by fixed fallback
            // coordinates before anything else uses it.
            if (! GpsUtil.isOPen(requireContext()) && MainActivity.areaResponse == null) {
                location.longitude = (119.692009)
                location.latitude = (29.794537)
            }
            latLng = LatLng(location.latitude, location.longitude)
            mCurrentLat = location.latitude
            mCurrentLon = location.longitude
            mCurrentAccracy = location.radius
            Log.e("具体",Gson().toJson(location))
            // Only a fix with a district is published and stops the client. Fixes without one are
            // dropped after updating the coordinate fields, and the client keeps reporting every
            // 5000 ms.
            if (!location.district.isNullOrBlank()) {
                MainApplication.sharedInstance().province = (location.province)
                MainApplication.sharedInstance().city = (location.city)
                MainApplication.sharedInstance().district = (location.district)
                MainApplication.sharedInstance().mLatitude = (location.latitude)
                MainApplication.sharedInstance().mLongitude = (location.longitude)
                // Posting to "selectLocation" routes the fix through the initUi observer, which
                // recenters the map and loads data for the district.
                LiveDataBus.get().with("selectLocation").postValue(AreaResponse(
                    lat = location.latitude.toString(),
                    lng = location.longitude.toString(),
                    name = location.district,
                    province = location.province,
                    city = location.city
                ))
                mLocationClient?.stop()
            }
        }

    }
    /**
     * Stays true until the first map status change finishes. That first change is skipped, and
     * every later pan reverse-geocodes the new map center.
     */
    var isFirstGeocoder = true
    private fun requestRecyclingPoint(logitude:Double,latitude:Double,targetLogitude:String,targetLatitude:String) {
        // Only the first two coordinates are sent. Longitude comes before latitude, and the
        // remaining filters are left empty.
        mSiteViewModel.getRecyclingPoint(logitude.toString(),latitude.toString(),"","","")
    }
    private fun initMap() {
        mBaiduMap = getFragmentView().findViewById<MapView>(R.id.mapView).map
        mSensorManager = requireActivity().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        getFragmentView().findViewById<MapView>(R.id.mapView)?.run {
            // The MapView's second child is hidden when it is an ImageView or ZoomControls, and
            // the built-in zoom buttons are turned off as well.
            val child = this.getChildAt(1)
            if (child is ImageView || child is ZoomControls) {
                child.visibility = View.INVISIBLE
            }
            this.showZoomControls(false)
        }

        val path = MainActivity.getCustomStyleFilePath(requireContext(), MainActivity.CUSTOM_FILE_NAME_CX)
        getFragmentView().findViewById<MapView>(R.id.mapView)?.setMapCustomStylePath(path)
        getFragmentView().findViewById<MapView>(R.id.mapView)?.setMapCustomStyleEnable(true)
        mBaiduMap?.isMyLocationEnabled = true
        // initMap can run again from onActivityResult. That creates a new LocationClient and
        // GeoCoder in place of the earlier ones.
        mLocationClient = LocationClient(requireContext());
        //定位初始化
        val option = LocationClientOption();
        option.isOpenGps = true; // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A scan span of 5000 ms makes the client report a fix every 5 seconds until
        // MyLocationListener stops it.
        option.setScanSpan(5000);
        // Address data is what fills location.district, which MyLocationListener needs before it
        // publishes a fix.
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(true);
        option.setIsNeedLocationPoiList(true);
        option.setIsNeedLocationDescribe(true); //可选，设置是否需要地址描述
        mLocationClient?.setLocOption(option);

        val myLocationListener = MyLocationListener();
        // Kept in a field so onDestroy can unregister the same listener instance.
        this.myLocationListener = myLocationListener
        mLocationClient?.registerLocationListener(myLocationListener);
        mBaiduMap?.setOnMapTouchListener(listener)
        mBaiduMap?.setOnMarkerClickListener(object : BaiduMap.OnMarkerClickListener {
            /**
             * 地图 Marker 覆盖物点击事件监听函数
             * @param marker 被点击的 marker
             */
            override fun onMarkerClick(marker: Marker): Boolean {
                //获得marker中的数据
                if(oldMarker!=null){
                    // The previously selected marker goes back to the normal logo before the
                    // tapped one gets the selected icon. Tapping the same marker twice simply
                    // keeps the selected icon.
                    oldMarker!!.icon =   BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources,
                        R.mipmap.near_site_logo))
                }
                marker.icon = (BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources,
                    R.mipmap.near_site_yes)))

                val result: LatLng = marker.position
                oldMarker = marker
                // Returning false leaves the click unconsumed, so the map's default marker
                // handling still runs.
                return false
            }
        })
        mBaiduMap?.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(mapStatus: MapStatus) {}

            override fun onMapStatusChange(mapStatus: MapStatus?) {}

            override fun onMapStatusChangeStart(p0: MapStatus?, p1: Int){}

            override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
                if(isFirstGeocoder){
                    isFirstGeocoder = false
                }else{
                    mapStatus?.run {
                        this.target?.let {
                            // Each pan after the first reverse-geocodes the new center. The result
                            // updates tvArea and reloads nearby sites without touching
                            // MainActivity.areaResponse.
                            geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(it))
                        }
                    }
                }

            }
        })
        geoCoder = GeoCoder.newInstance()
        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {

            }

            // Reverse-geocode results come from both the "selectLocation" observer and map pans.
            override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult?) {
                Log.e("具体信息",Gson().toJson(reverseGeoCodeResult?.poiList))
                reverseGeoCodeResult?.addressDetail?.let {
                    it.district?.run {
                        // tvArea is updated only when the result carries a district.
                        getFragmentView().findViewById<TextView>(R.id.tvArea).text = this

                    }
                }
                // The aside location is only posted when both a non-empty POI list and a location
                // are present. addressDetail is read here without its own check.
                if(reverseGeoCodeResult?.poiList!=null&&reverseGeoCodeResult.poiList.isNotEmpty()&&reverseGeoCodeResult.location!=null){
                    // Publishes the province, city, district, coordinates and POI list for other
                    // screens that observe "aside_location".
                    LiveDataBus.get().with("aside_location")
                        .postValue(
                            AsideLocationResponse(
                            reverseGeoCodeResult.addressDetail.province,
                            reverseGeoCodeResult.addressDetail.city,
                            reverseGeoCodeResult.addressDetail.district,
                            reverseGeoCodeResult.location.latitude,
                            reverseGeoCodeResult.location.longitude,
                            reverseGeoCodeResult.poiList
                        ))
                }
                if(reverseGeoCodeResult!=null){
                    // Any non-null result, including one without a location, triggers a site
                    // request. A missing coordinate falls back to fixed coordinates, with
                    // longitude passed first.
                    requestRecyclingPoint(reverseGeoCodeResult.location?.longitude?:119.692009,reverseGeoCodeResult.location?.latitude?:29.794537,"","")
                }
            }


        })
        // Starting the client here begins the 5-second fix cycle that feeds MyLocationListener.
        mLocationClient?.start()


    }

    override fun onViewClick() {
        super.onViewClick()
        getFragmentView().findViewById<ImageView>(R.id.ivMsg).setOnClickListener {
            ActivityJumpHelper.startActivity(activity,MessageCenterActivity::class.java)
        }
        // The two tabs toggle each other. The left tab shows imageView2 and hides the
        // location-recycle panel, and the right tab does the reverse. Neither tab resets the other
        // tab's text color.
        getFragmentView().findViewById<TextView>(R.id.lTab).setOnClickListener {
            getFragmentView().findViewById<TextView>(R.id.lTab).setTextColor(ContextCompat.getColor(requireContext(),R.color.black_44649))
            getFragmentView().findViewById<TextView>(R.id.lTab)?.typeface = Typeface.DEFAULT_BOLD
            getFragmentView().findViewById<TextView>(R.id.rTab)?.typeface = Typeface.DEFAULT
            getFragmentView().findViewById<LinearLayout>(R.id.llBtn).setBackgroundResource(R.mipmap.ic_recycle_tab_l)
            getFragmentView().findViewById<ConstraintLayout>(R.id.clLocationRecycle).visibility = View.INVISIBLE
            getFragmentView().findViewById<ImageView>(R.id.imageView2).visibility = View.VISIBLE

        }
        getFragmentView().findViewById<TextView>(R.id.rTab).setOnClickListener {
            getFragmentView().findViewById<TextView>(R.id.rTab)?.typeface = Typeface.DEFAULT_BOLD
            getFragmentView().findViewById<TextView>(R.id.lTab)?.typeface = Typeface.DEFAULT
            getFragmentView().findViewById<TextView>(R.id.rTab).setTextColor(ContextCompat.getColor(requireContext(),R.color.black_44649))
            getFragmentView().findViewById<LinearLayout>(R.id.llBtn).setBackgroundResource(R.mipmap.ic_recycle_tab_r)
            getFragmentView().findViewById<ConstraintLayout>(R.id.clLocationRecycle).visibility = View.VISIBLE
            getFragmentView().findViewById<ImageView>(R.id.imageView2).visibility = View.INVISIBLE

        }
        getFragmentView().findViewById<TextView>(R.id.tvScanCode).setOnClickListener {
            if(isLogin()){
                startActivity(Intent(requireActivity(),UserQrCodeActivity::class.java))
            }else{
                ActivityJumpHelper.startActivity(requireActivity(),OneKeyLoginActivity::class.java)
            }

        }
        getFragmentView().findViewById<TextView>(R.id.tvArea).setOnClickListener {
            // The current area, which may be null, is posted before LocationActivity opens. The
            // observer ignores a null value.
            LiveDataBus.get().with("selectLocation").postValue(MainActivity.areaResponse)
            LocationActivity.actionStart(requireContext())
        }
        getFragmentView().findViewById<TextView>(R.id.hTab1).setOnClickListener {
            // Tabs map to positions 0 to 5 in order, except that hTab5 sends 5 and hTab6 sends 4.
            wasteClick(0)
        }
        getFragmentView().findViewById<TextView>(R.id.hTab2).setOnClickListener {
            wasteClick(1)
        }
        getFragmentView().findViewById<TextView>(R.id.hTab3).setOnClickListener {
            wasteClick(2)
        }
        getFragmentView().findViewById<TextView>(R.id.hTab4).setOnClickListener {
            wasteClick(3)
        }
        getFragmentView().findViewById<TextView>(R.id.hTab5).setOnClickListener {
            wasteClick(5)
        }
        getFragmentView().findViewById<TextView>(R.id.hTab6).setOnClickListener {
            wasteClick(4)
        }
        getFragmentView().findViewById<TextView>(R.id.hTab7).setOnClickListener {
            startActivity(Intent(context, TreasureActivity::class.java).apply {
                putExtra("currentPos","有害")
            })
        }
        getFragmentView().findViewById<TextView>(R.id.hTab8).setOnClickListener {
            startActivity(Intent(context, AppointRecyclingActivity::class.java).apply {
                putExtra("origin",1)
            })
        }
        getFragmentView().findViewById<TextView>(R.id.hTab9).setOnClickListener {
            if(isLogin()){
                ExchangePointActivity.actionStart(requireContext())
            }else{
                ActivityJumpHelper.startActivity(requireActivity(),OneKeyLoginActivity::class.java)
            }
        }
        getFragmentView().findViewById<TextView>(R.id.hTab10).setOnClickListener{
            ActivityJumpHelper.startActivity(activity, TreasureActivity::class.java)
        }
        getFragmentView().findViewById<ImageView>(R.id.imageView2).setOnClickListener{
            if(isLogin()){
                ActivityJumpHelper.startActivity(activity, AppointRecyclingActivity::class.java)
            }else{
                ActivityJumpHelper.startActivity(requireActivity(),OneKeyLoginActivity::class.java)
            }

        }
        getFragmentView().findViewById<ConstraintLayout>(R.id.clLocationRecycle).setOnClickListener {
            // Reloads nearby sites at the coordinates last set by a fix or an area pick. Both are
            // 0.0 until one arrives.
            requestRecyclingPoint(mCurrentLon, mCurrentLat, "", "")
        }
        getFragmentView().findViewById<View>(R.id.rv_site).setOnClickListener(HomeFragmentGpsClickListener(this))
        getFragmentView().findViewById<ImageView>(R.id.enlarge).setOnClickListener {
            // Zooms to level 18 on the last fix. Nothing happens before the first fix.
            latLng?.let {
                mBaiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(it, 18f))
            }
        }
        getFragmentView().findViewById<ImageView>(R.id.ivNewsLeft).setOnClickListener {
            ActivityJumpHelper.startActivity(activity,TreasureActivity::class.java)
        }
        getFragmentView().findViewById<ImageView>(R.id.ivNewsRightBottom).setOnClickListener {
            if(isLogin()){
                InformationActivity.actionStart(requireContext())
            }else{
                ActivityJumpHelper.startActivity(requireActivity(),OneKeyLoginActivity::class.java)
            }

        }
        getFragmentView().findViewById<ImageView>(R.id.ivNewsRightTop).setOnClickListener {
            BuryingUtil.addLog(context,"icon1")
            WebActivity.actionStart(requireContext(),"http://www.recycle-guide.example/h5/www/recycleguide/recycleguide.html","回收指南",true)
        }

    }

    private fun wasteClick(position: Int) {
        // The position is passed as the "currentPos" extra, which RecyclePriceActivity reads.
        startActivity(Intent(context, RecyclePriceActivity::class.java).apply {
            putExtra("currentPos",position)
        })
    }

    internal fun isLogin():Boolean{
        // A user counts as logged in only when a non-empty "cookie" string is stored. Each guarded
        // tap otherwise opens OneKeyLoginActivity.
        return !TextUtils.isEmpty(requireActivity().getStringData("cookie"))
    }
    var appListener:OffsetListener? = null
    private lateinit var  myLocationListener: MyLocationListener
    internal fun initOpenGps(block:()->Unit){
        // With GPS off, the settings dialog of type 1 appears and block is not run. After that,
        // onActivityResult reopens the map if GPS was turned on.
        if(!GpsUtil.isOPen(requireContext())){
            showLocationDialog(1,886)
        } else{
            // Once the user has refused, "is_refuse" is stored and later calls do nothing while
            // GPS is on. block is never run on that path.
            if(!SpEditor.getInstance(context).loadBooleanInfo("is_refuse")){
                tipDialog = CustomDialog.Builder(
                    requireContext())
                    .view(R.layout.location_tip_dialog)
                    .style(R.style.dialog)
                    .gravity(Gravity.TOP)
                    .widthpx(-1)
                    .heightpx(-2).build()
                tipDialog?.show()

                // The cast requires this fragment's context to be an Activity. The tip dialog
                // stays on top until the permission result arrives.
                val rxPermission = RxPermissions((context as Activity))
                rxPermission.request(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ).subscribe(object :Consumer<Boolean>{
                    override fun accept(isSuccess: Boolean) {
                        tipDialog?.dismiss()
                        // One Boolean covers both permissions. A refusal opens the app-details
                        // dialog of type 2 and records the refusal.
                        if(isSuccess){
                            block.invoke()
                        }else{
                            showLocationDialog(2,886)
                            SpEditor.getInstance(context).saveBooleanInfo("is_refuse",true)
                        }

                    }

                })
            }

        }
    }

    internal fun setAvatarChange(){
        // Attaches whichever OffsetListener initBanner last created. Calling this again adds the
        // listener once more.
        getFragmentView().findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(appListener)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        when(requestCode){
            886->{
                // Request 886 comes back from either settings screen. Only when GPS is now on is
                // the map and location setup rebuilt.
                if(GpsUtil.isOPen(requireContext())){
                    initMap()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * Type 1 opens the system location settings and any other type opens this app's details page.
     * Both are started for a result with requestCode so onActivityResult can react.
     */
    private fun showLocationDialog(type: Int, requestCode: Int){
        lDialog = CustomDialog.Builder(
            requireContext())
            .view(R.layout.location_dialog)
            .style(R.style.dialog)
            .widthdp(320).heightpx(-2) //自定义宽高
            .addViewOnclick(R.id.btn_no, View.OnClickListener {
                lDialog?.dismiss()
            }).addViewOnclick(R.id.btn_go, View.OnClickListener {
                lDialog?.dismiss()
                if (type == 1) {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivityForResult(intent, requestCode)
                } else {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", requireActivity().packageName, null)
                    intent.data = uri
                    startActivityForResult(intent, requestCode)
                }
            }).build()
        lDialog?.show()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Releases the map, unregisters and stops the location client, destroys the geocoder and
        // stops the order-list ticker.
        getFragmentView().findViewById<MapView>(R.id.mapView)?.onDestroy()
        mLocationClient?.unRegisterLocationListener(myLocationListener)
        mLocationClient?.stop()
        if (::geoCoder.isInitialized) {
            geoCoder.destroy()
        }
        mAutoTask?.dispose()
    }

    override fun getLayoutID(): Int {
       return R.layout.fragment_new_home
    }

}
