/*
 * Runs the location screen. initView loads the nav_location graph into the nav_host fragment with
 * a parentId argument. onStartLocation runs a Baidu LocationService whose listener writes each
 * usable fix into MainApplication's shared latitude, longitude, province, city and district. While
 * the shared coordinates are still 0.0/0.0, a fix also posts a LocationEvent on EventBus. A fix
 * that carries a district is posted as an AreaResponse on the LiveDataBus "location" channel, and
 * then the service is stopped; onDestroy stops any service still running.
 */
package com.lib.jiabao.modules.home.location

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.navigation.fragment.NavHostFragment
import com.calnevik.modulebase.base.BaseCommonActivity
import com.calnevik.modulebase.bus.LiveDataBus
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.lanlatro.httplib.model.AreaResponse
import com.lib.jiabao.R
import com.lib.jiabao.engine.MainApplication
import com.lib.jiabao.event.LocationEvent
import com.lib.jiabao.service.LocationService
import org.greenrobot.eventbus.EventBus

class LocationActivity : BaseCommonActivity() {


    private var locationService: LocationService? = null
    private var notification: Notification? = null

    companion object {
        /**
         * Key under which initView passes the parent id argument to the start destination of the
         * navigation graph.
         */
        const val PARENT_ID: String = "parentId"


        fun actionStart(context: Context) {
            context.startActivity(Intent(context, LocationActivity::class.java))
        }

    }

    override fun getLayoutID(): Int = R.layout.activity_loaction


    override fun initView() {
        // 利用导航组件替换碎片布局
        val bundle = Bundle()
        bundle.putString(PARENT_ID, "")
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        val navController = fragment.navController
        navController.setGraph(R.navigation.nav_location, bundle)
    }


    /**
     * Each call stops the previous LocationService, if any, before building a new one.
     */
    fun onStartLocation() {
        // 创建定位服务并开始前台定位
        locationService?.stop()
        locationService = LocationService(this)
        locationService!!.registerListener(mListener)
        locationService!!.start()
        locationService!!.enableLocInForeground(1, notification)
    }

    override fun onDestroy() {
        // Stops location updates so the listener receives no further fixes after the activity is
        // gone; the listener may already have stopped the service.
        locationService?.stop()
        super.onDestroy()
    }


    /**
     * Only GPS, network, offline and cache location types are taken as usable; province, city and
     * district may still be null here and are copied as they are.
     */
    private val mListener: BDAbstractLocationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
            if (location == null) return
            if (location.locType == BDLocation.TypeGpsLocation
                || location.locType == BDLocation.TypeNetWorkLocation
                || location.locType == BDLocation.TypeOffLineLocation
                || location.locType == BDLocation.TypeCacheLocation) {
                //只有定位失败时，不更新经纬度
                if (MainApplication.sharedInstance().mLatitude == 0.0
                    && MainApplication.sharedInstance().mLongitude == 0.0) {
                    // The 0.0/0.0 check must run before the writes at the end of this block. For
                    // example, with the globals at 0.0/0.0, a fix at 31.2, 121.5 stores those
                    // values and posts the event. The next fix finds them non-zero and posts
                    // nothing.
                    MainApplication.sharedInstance().mLatitude = location.latitude
                    MainApplication.sharedInstance().mLongitude = location.longitude
                    EventBus.getDefault().post(LocationEvent(200, "update location"))
                }

                MainApplication.sharedInstance().province = location.province
                MainApplication.sharedInstance().city = location.city
                MainApplication.sharedInstance().district = location.district

                if (!location.district.isNullOrBlank()) {
                    LiveDataBus.get().with("location").postValue(AreaResponse("", location.latitude.toString(),
                        "", location.longitude.toString(), location.district, "", location.province, location.city
                    ))
                    // Updates end after the first fix that has a district, so another fix needs a
                    // new call to onStartLocation.
                    locationService?.stop()
                }

                Log.e("MainActivity", location.province + location.city + location.district)

                // The coordinates are refreshed on every usable fix, so the shared values follow
                // the latest fix even after the event has been posted.
                MainApplication.sharedInstance().mLatitude = location.latitude
                MainApplication.sharedInstance().mLongitude = location.longitude

            }

        }
    }

}
