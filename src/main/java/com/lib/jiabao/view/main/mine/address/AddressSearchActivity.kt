/*
 * Lets the user search places by keyword within one city through the Baidu POI search, then hands
 * the chosen place back to the calling screen. The starting intent supplies the province, city,
 * area and coordinates. A non-empty text change, the keyboard search action or the clear button
 * each start a search limited to the current city. The result listener refills the adapter and
 * switches between the list and the empty view. Tapping the area label opens a location picker,
 * and its choice arrives on the LiveDataBus "selectLocation" channel and changes the city for
 * later searches.
 */
package com.lib.jiabao.view.main.mine.address

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.calnevik.modulebase.bus.LiveDataBus
import com.baidu.mapapi.search.core.PoiInfo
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
import com.lib.jiabao.R
import com.lib.jiabao.modules.home.location.LocationActivity
import com.lib.jiabao.util.stringToHighLight
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.home.viewmodel.MapCityViewModel
import kotlinx.android.synthetic.main.activity_address_search.*

//用户地址检索

class AddressSearchActivity : BaseLifeCycleActivity<MapCityViewModel>() {

    // Assigned in initPoiSearch, so any use before that call throws
    // UninitializedPropertyAccessException.
    private lateinit var mPoiSearch: PoiSearch

    private lateinit var sugAdapter: SearchAdapter

    private var province: String = ""
    // The city every search is limited to; it starts from the intent and is replaced when a
    // location is picked.
    private var city: String = ""
    private var area: String = ""

    private var latitude = 0.0
    private var longitude = 0.0

    override fun getLayoutId(): Int {
        return R.layout.activity_address_search
    }

    //初始化布局信息
    override fun initView() {
        super.initView()
        // Calling toString on a nullable String turns a missing extra into the text "null" rather
        // than an empty string.
        province = (intent.getStringExtra("province") as String?).toString()
        city = (intent.getStringExtra("city") as String?).toString()
        area = (intent.getStringExtra("area") as String?).toString()

        // Both coordinates fall back to 0.0 when the caller does not pass them.
        latitude = intent.getDoubleExtra("latitude", 0.0)
        longitude = intent.getDoubleExtra("longitude", 0.0)

        tv_area.text = area
        edit_search.requestFocus()
        // Must run before the listeners below, which use mPoiSearch and sugAdapter directly.
        initPoiSearch()

        edit_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {
                // Empty text only hides the clear button and starts no search, so the last results
                // stay on screen.
                if (cs.isEmpty()) {
                    iv_cancel.visibility = View.GONE
                } else {
                    iv_cancel.visibility = View.VISIBLE
                    mPoiSearch.searchInCity(
                        PoiCitySearchOption().city(city).keyword(cs.toString()).cityLimit(true)
                    )
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Clearing the text fires onTextChanged with empty input, which starts no search, so an
        // empty-keyword search is sent here explicitly.
        iv_cancel.setOnClickListener {
            hideKeyboard()
            edit_search.setText("")
            mPoiSearch.searchInCity(
                PoiCitySearchOption().city(city).keyword("").cityLimit(true)
            )
        }

        backIv.setOnClickListener {
            finish()
        }

        // The tapped POI goes back as zone_name, address, longitude and latitude with RESULT_OK,
        // and the screen closes.
        sugAdapter.setOnItemClickListener { adapter, _, i ->
            val item = adapter.data[i] as PoiInfo
            val intent = Intent()
            intent.putExtra("zone_name", item.name)
            intent.putExtra("address", item.address)
            intent.putExtra("longitude", item.location.longitude)
            intent.putExtra("latitude", item.location.latitude)
            setResult(RESULT_OK, intent)
            finish()
        }

        tv_area.setOnClickListener {
            LocationActivity.actionStart(this)
        }

        // The observer is tied to this activity's lifecycle; once the activity is finishing, a
        // selected area no longer changes the label or the search city.
        LiveDataBus.get().with("selectLocation", AreaResponse::class.java)
            .observe(this, Observer<AreaResponse> {
                if (!isFinishing) {
                    tv_area.text = it.name
                    city = it.city
                }
            })

        // Returning true consumes the search action; any other action returns false so default
        // handling still applies.
        edit_search.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    hideKeyboard()
                    mPoiSearch.searchInCity(
                        PoiCitySearchOption().city(city).keyword(edit_search.text.toString()).cityLimit(true)
                    )
                    true
                }
                else -> false
            }
        }

    }

    private fun initPoiSearch() {
        mPoiSearch = PoiSearch.newInstance()
        //sug检索
        sugAdapter = SearchAdapter(R.layout.address_search_item)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = sugAdapter
        mPoiSearch.setOnGetPoiSearchResultListener(object : OnGetPoiSearchResultListener {
            override fun onGetPoiResult(poiResult: PoiResult?) {
                val allPois = poiResult?.allPoi
                //搜索匹配
                sugAdapter.data.let { data ->
                    data.clear()
                    allPois?.forEach {
                        data.add(it)
                    }
                }
                if (sugAdapter.data.isNotEmpty()) {
                    recyclerView.visibility = View.VISIBLE
                    rv_empty.visibility = View.GONE
                } else {
                    recyclerView.visibility = View.GONE
                    rv_empty.visibility = View.VISIBLE
                }
                // The keyword is stored before notifyDataSetChanged so the rebound rows highlight
                // the current text.
                sugAdapter.setKeyWords(edit_search.text.toString())
                sugAdapter.notifyDataSetChanged()
            }

            override fun onGetPoiIndoorResult(poiIndoorResult: PoiIndoorResult?) {

            }

            override fun onGetPoiDetailResult(poiDetailResult: PoiDetailResult?) {

            }

            override fun onGetPoiDetailResult(poiDetailSearchResult: PoiDetailSearchResult?) {

            }
        })
    }

    override fun initDataObserver() {

    }


    // Inner class, so each instance holds a reference to this activity.
    inner class SearchAdapter(layout: Int) :
        BaseQuickAdapter<PoiInfo, BaseViewHolder>(layout) {

        private var keywords = ""

        fun setKeyWords(keyword: String) {
            keywords = keyword
        }

        /**
         * Highlights the stored keyword inside the POI name; the address is shown as is.
         */
        override fun convert(helper: BaseViewHolder, item: PoiInfo) {
            helper.setText(R.id.tv_name, item.name.stringToHighLight(keywords))
            helper.setText(R.id.tv_address, item.address)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the search instance created in initPoiSearch once the activity is gone.
        mPoiSearch.destroy()
    }


}
