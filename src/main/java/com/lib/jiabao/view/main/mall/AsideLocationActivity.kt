/*
 * Lets the user pick a location from a list of nearby points of interest, search points by keyword
 * within the current city, or locate the device again. Every choice is posted on the
 * "selectLocation" LiveDataBus channel, and this page also observes that channel to refresh its
 * area label and its province, city and area fields. A location request starts LocationClient, and
 * MyLocationListener sends each fix to a GeoCoder reverse lookup whose result refills the list and
 * posts the channel. location_flag decides whether a successful lookup closes the page.
 */
package com.lib.jiabao.view.main.mall

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calnevik.modulebase.bus.LiveDataBus
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.AreaResponse
import com.google.gson.Gson
import com.lib.jiabao.R
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.util.GpsUtil
import com.lib.jiabao.util.stringToHighLight
import com.lib.jiabao.modules.home.location.LocationActivity
import com.lib.jiabao.view.base.NewBaseActivity
import com.lib.jiabao.view.main.mall.adapter.PointListAdapter
import com.noober.background.view.BLEditText
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_aside_loaction.*

class AsideLocationActivity : NewBaseActivity() {
    // Built again by each initLocation call, and stopped by stopLocation, which is the only place
    // that checks whether it has been set.
    private lateinit var mLocationClient: LocationClient
    private lateinit var myLocationListener: MyLocationListener
    private lateinit var adapter: PointListAdapter
    // Shared by the nearby list adapter and the reverse-geocode callback, which clears and refills
    // this same list object before passing it back to the adapter.
    private lateinit var mPoiInfoList: MutableList<PoiInfo>
    // Created in the same initLocation call as mLocationClient, so stopLocation's single
    // isInitialized check also covers this field.
    private lateinit var geoCoder: GeoCoder
    private lateinit var mPoiSearch: PoiSearch
    private lateinit var sugAdapter: SearchAdapter
    // Province, city and area travel with every post from the nearby list. city also limits every
    // keyword search. The extras, the channel observer and the reverse-geocode result all
    // overwrite them. The reverse-geocode result does not change province.
    private var province = ""
    private var city = ""
    private var area = ""
    private var lDialog: CustomDialog? = null
    // Only the reverse-geocode callback reads it. The again-location button sets 1, while a
    // permission grant and a return from settings set 2.
    private var location_flag = 1//1：定位成功后关闭页面 2：定位成功后停留在当前页面

    override fun getLayoutId(): Int {
        return R.layout.activity_aside_loaction
    }

    // The list passed as "poiList" decides the first state. A non-empty list shows its first entry
    // and the area with the re-locate button. An empty list shows the failure text and the
    // underlined retry link.
    override fun initView() {
        super.initView()
        // Holds a reference to the deserialized list, so later reverse-geocode results change this
        // list in place.
        mPoiInfoList = intent.getSerializableExtra("poiList") as MutableList<PoiInfo>
        province = intent.getStringExtra("province").toString()
        city = intent.getStringExtra("city").toString()
        area = intent.getStringExtra("area").toString()
        adapter = PointListAdapter(R.layout.near_point_item)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        if (mPoiInfoList.size > 0) {
            tv_retry_location.visibility = View.GONE
            tv_again_location.visibility = View.VISIBLE
            tv_area.text = area
            tv_current_point.text = mPoiInfoList[0].name
            adapter.setNewData(mPoiInfoList)
            adapter.notifyDataSetChanged()
        } else {
            tv_current_point.text = "定位失败，点击"
            tv_retry_location.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            tv_retry_location.paint.isAntiAlias = true
            tv_retry_location.visibility = View.VISIBLE
            tv_again_location.visibility = View.GONE
        }
        // Must come before initListener, because initListener attaches a click listener to
        // sugAdapter, and sugAdapter is only assigned here.
        initPoiSearch()
        initListener()
    }

    private fun initListener() {
        // Also receives this page's own posts. After an item click the page is already finishing,
        // so the update is skipped. A reverse-geocode post with location_flag 2 does update
        // tv_area to the new district.
        LiveDataBus.get().with("selectLocation", AreaResponse::class.java)
            .observe(this, Observer {
                if (!isFinishing) {
                    tv_area.text = it.name
                    province = it.province
                    city = it.city
                    area = it.name
                }
            })
        tv_retry_location.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // GPS switched off opens dialog type 1, which leads to the system location
                // settings. With GPS on, the runtime permissions are requested next.
                if (GpsUtil.isOPen(this@AsideLocationActivity)) {
                    RxPermissions(this@AsideLocationActivity)
                        .request(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                        .subscribe(Consumer {
                            // A grant starts location at once and keeps the page open. A refusal
                            // offers the app's details page instead.
                            if (!it) {
                                showLocationDialog(2, 777)
                            } else {
                                location_flag = 2
                                initLocation()
                            }
                        })
                } else {
                    showLocationDialog(1, 777)
                }
            }
        })
        tv_again_location.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Flag 1 makes the next successful reverse lookup post the new area and close the
                // page.
                location_flag = 1
                initLocation()
            }
        })
        iv_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
        tv_area.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The area picker opens only once both location permissions are granted. A refusal
                // does nothing, with no dialog.
                RxPermissions(this@AsideLocationActivity)
                    .request(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                    .subscribe(Consumer {
                        if (it) {
                            LocationActivity.actionStart(this@AsideLocationActivity)
                        }
                    })

            }
        })
        // Clicking a nearby point posts that point's coordinates together with the page's own
        // province, city and area, not the point's own fields, and then closes the page.
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                hideKeyboard()
                val poiInfo = adapter!!.data[position] as PoiInfo
                LiveDataBus.get().with("selectLocation").postValue(
                    AreaResponse(
                        lat = poiInfo.location.latitude.toString(),
                        lng = poiInfo.location.longitude.toString(),
                        province = province,
                        city = city,
                        name = area
                    )
                )
                finish()
            }
        })
        // Clicking a search result posts that result's own province, city and area along with its
        // coordinates, and then closes the page.
        sugAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                hideKeyboard()
                val poiInfo = sugAdapter.data[position] as PoiInfo
                LiveDataBus.get().with("selectLocation").postValue(
                    AreaResponse(
                        lat = poiInfo.location.latitude.toString(),
                        lng = poiInfo.location.longitude.toString(),
                        province = poiInfo.province,
                        city = poiInfo.city,
                        name = poiInfo.area
                    )
                )
                finish()
            }
        })
        edit_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Each text change starts a new city-limited search, and the result arrives later in
            // onGetPoiResult. Clearing the text empties the suggestion list and turns the overlay
            // from white to a tinted background.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(s)) {
                    iv_cancel.visibility = View.VISIBLE
                    rv_result_search.visibility = View.VISIBLE
                    rv_result_search.setBackgroundResource(R.color.white)
                    mPoiSearch.apply {
                        searchInCity(
                            PoiCitySearchOption().city(city).keyword(s.toString())
                                .cityLimit(true)
                        )
                    }
                } else {
                    iv_cancel.visibility = View.GONE
                    rv_result_search.visibility = View.VISIBLE
                    result_recyclerView.visibility = View.VISIBLE
                    rv_empty.visibility = View.GONE
                    sugAdapter.data.clear()
                    sugAdapter.notifyDataSetChanged()
                    rv_result_search.setBackgroundColor(Color.parseColor("#5f000000"))
                }
            }
        })
        edit_search.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                // Focus shows the result overlay and narrows the search box from 290dp to 253dp.
                // The params are rebuilt in full each time because assigning new LayoutParams
                // drops the old rules, so both branches repeat the vertical-centre rule, the
                // right-of-iv_back rule and the 8dp margin.
                if (hasFocus) {
                    rv_result_search.visibility = View.VISIBLE
                    val layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.width = DensityUtil.dip2px(this@AsideLocationActivity, 253f)
                    layoutParams.height = DensityUtil.dip2px(this@AsideLocationActivity, 37f)
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_back)
                    layoutParams.leftMargin = DensityUtil.dip2px(this@AsideLocationActivity, 8f)
                    edit_search.layoutParams = layoutParams
                } else {
                    rv_result_search.visibility = View.GONE
                    val layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.width = DensityUtil.dip2px(this@AsideLocationActivity, 290f)
                    layoutParams.height = DensityUtil.dip2px(this@AsideLocationActivity, 37f)
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_back)
                    layoutParams.leftMargin = DensityUtil.dip2px(this@AsideLocationActivity, 8f)
                    edit_search.layoutParams = layoutParams
                }
            }

        })
        edit_search.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only editor action 3 runs the search and consumes the event. Any other action
                // returns false, so the default handling still runs.
                if (actionId == 3) {
                    hideKeyboard()
                    mPoiSearch.apply {
                        searchInCity(
                            PoiCitySearchOption().city(city).keyword(edit_search.text.toString())
                                .cityLimit(true)
                        )
                    }
                    return true
                } else {
                    return false
                }
            }

        })
        iv_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Setting empty text fires afterTextChanged, which clears the suggestions and
                // hides this button again.
                edit_search.setText("")
            }

        })
        tv_cancel_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                hideKeyboard()
                // Runs the same city-limited search on the current text that the editor action
                // runs.
                mPoiSearch.apply {
                    searchInCity(
                        PoiCitySearchOption().city(city).keyword(edit_search.text.toString())
                            .cityLimit(true)
                    )
                }
            }

        })
    }

    private fun initPoiSearch() {
        mPoiSearch = PoiSearch.newInstance()
        sugAdapter = SearchAdapter(R.layout.address_search_item)
        result_recyclerView.layoutManager = LinearLayoutManager(this)
        result_recyclerView.adapter = sugAdapter
        mPoiSearch.setOnGetPoiSearchResultListener(object : OnGetPoiSearchResultListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onGetPoiResult(result: PoiResult?) {
                // A result that arrives after the box was cleared is dropped, so stale matches do
                // not fill the list again. A null result or a null allPoi leaves the list empty
                // and shows rv_empty.
                if (edit_search.text.toString().isNotEmpty()) {
                    val allPoi = result?.allPoi
                    sugAdapter.data.clear()
                    allPoi?.apply {
                        for (info in this) {
                            sugAdapter.data.add(info)
                        }
                    }
                    if (sugAdapter.data.isNotEmpty()) {
                        result_recyclerView.visibility = View.VISIBLE
                        rv_empty.visibility = View.GONE
                    } else {
                        result_recyclerView.visibility = View.GONE
                        rv_empty.visibility = View.VISIBLE
                    }
                    // The keyword stored here is the one convert highlights when the rows are
                    // bound by the notify call that follows.
                    sugAdapter.setKeyWords(edit_search.text.toString())
                    sugAdapter.notifyDataSetChanged()
                    Log.e("llcccc", Gson().toJson(result?.allPoi))
                }
            }

            override fun onGetPoiDetailResult(result: PoiDetailResult?) {
            }

            override fun onGetPoiDetailResult(result: PoiDetailSearchResult?) {
            }

            override fun onGetPoiIndoorResult(result: PoiIndoorResult?) {
            }

        })
    }

    // Every success runs this chain: start a location fix, send each fix through
    // MyLocationListener to reverseGeoCode, then onGetReverseGeoCodeResult updates the page and
    // posts the channel.
    private fun initLocation() {
        // Every call stops the previous LocationClient and GeoCoder, if any, before building new
        // ones.
        stopLocation()
        mLocationClient = LocationClient(this)
        val option = LocationClientOption()
        option.isOpenGps = true
        // Asks for coordinates in the bd09ll type and requests address and location description
        // along with the fix.
        option.setCoorType("bd09ll")
        option.setScanSpan(0)
        option.setIsNeedAddress(true)
        option.setIsNeedLocationDescribe(true)
        option.isNeedDeviceDirect = true
        mLocationClient.locOption = option
        myLocationListener = MyLocationListener()
        mLocationClient.registerLocationListener(myLocationListener)
        mLocationClient.start()
        geoCoder = GeoCoder.newInstance()
        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {

            }

            @SuppressLint("NotifyDataSetChanged")
            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                Log.e("具体信息2", Gson().toJson(result))
                if (result != null) {
                    val poiList = result.poiList
                    // A null or empty poiList leaves the list, the labels and location_flag
                    // untouched, so the page stays as it was.
                    if (!poiList.isNullOrEmpty()) {
                        mPoiInfoList.clear()
                        mPoiInfoList.addAll(poiList)
                        tv_retry_location.visibility = View.GONE
                        tv_again_location.visibility = View.VISIBLE
                        // Reads index 0 right after addAll; the list is known to be non-empty here.
                        tv_current_point.text = mPoiInfoList[0].name
                        city = result.addressDetail.city
                        area = result.addressDetail.district
                        adapter.setNewData(mPoiInfoList)
                        adapter.notifyDataSetChanged()
                        // Posts the lookup's own coordinates and its province, city and district.
                        // The LiveDataBus observer then shows the district in tv_area while the
                        // page is still open.
                        LiveDataBus.get().with("selectLocation").postValue(
                            AreaResponse(
                                lat = result.location.latitude.toString(),
                                lng = result.location.longitude.toString(),
                                province = result.addressDetail.province,
                                city = result.addressDetail.city,
                                name = result.addressDetail.district
                            )
                        )
                        // With flag 1 the page closes right after posting. With flag 2 it stays
                        // open and shows the refreshed list.
                        if (location_flag == 1) {
                            finish()
                        }

                    }
                }
            }

        })
    }

    inner class MyLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
            location.apply {
                Log.e("具体定位", this.latitude.toString() + "====" + this.district)
                val latLng = LatLng(latitude, longitude)
                val param = ReverseGeoCodeOption()
                param.location(latLng)
                geoCoder.reverseGeoCode(param)
            }
        }

    }

    // Binds search results. The name is highlighted for the most recent keyword passed to
    // setKeyWords, and the address is shown as plain text.
    inner class SearchAdapter(layout: Int) : BaseQuickAdapter<PoiInfo, BaseViewHolder>(layout) {
        /**
         * Starts empty, so results bound before any search have no highlight.
         */
        private var keywords: String = ""

        fun setKeyWords(keyword: String) {
            keywords = keyword
        }

        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewHolder, item: PoiInfo) {
            helper.setText(R.id.tv_map_name, stringToHighLight(item.name, keywords))
            helper.setText(R.id.tv_address_desc, item.address)
        }

    }

    // Type 1 opens the system location settings with the given requestCode. Any other type opens
    // this app's details page and always uses 777. Both callers pass 777, so onActivityResult
    // starts locating again with location_flag 2 whatever the result code is.
    fun showLocationDialog(type: Int, requestCode: Int) {
        // Each call builds a new dialog and replaces the reference. Either button dismisses only
        // the dialog that is referenced at that moment.
        lDialog =
            CustomDialog.Builder(this@AsideLocationActivity).view(R.layout.location_dialog)
                .style(R.style.dialog)
                .widthdp(320).heightpx(WindowManager.LayoutParams.WRAP_CONTENT)
                .addViewOnclick(R.id.tv_doit_later, object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        lDialog?.dismiss()
                    }
                }).addViewOnclick(R.id.tv_go_setting, object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        lDialog?.dismiss()
                        if (type == 1) {
                            val intent =
                                Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); //系统定位设置界面
                            startActivityForResult(intent, requestCode)
                        } else {
                            val intent =
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val uri: Uri = Uri.fromParts("package", packageName, null)
                            intent.setData(uri)
                            startActivityForResult(intent, 777)
                        }

                    }
                }).build()
        lDialog?.show()
    }

    override fun onBackPressed() {
        // While the result overlay is shown, back clears the search and drops focus, and the focus
        // listener then hides the overlay. Only a second press leaves the page.
        if (rv_result_search.isVisible) {
            hideKeyboard()
            edit_search.setText("")
            edit_search.clearFocus()
        } else {
            super.onBackPressed()
        }
    }

    private fun stopLocation() {
        // Does nothing until initLocation has run at least once, so onDestroy and the first
        // initLocation call can both call it.
        if (::mLocationClient.isInitialized) {
            mLocationClient.stop()
            geoCoder.destroy()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopLocation()
        // mPoiSearch is assigned in initView through initPoiSearch, so it is always set by the
        // time onDestroy runs.
        mPoiSearch.destroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 777 triggers this. The result code is not checked, so coming back from
        // either settings screen starts locating again and keeps the page open on success.
        if (requestCode == 777) {
            location_flag = 2
            initLocation()
        }
    }
}
