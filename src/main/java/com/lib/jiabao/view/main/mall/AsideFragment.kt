/*
 * Shows a paged, two-column staggered list of listings near a location, with an image banner,
 * filter tabs and a price sort toggle. initView builds the list and banner and wires listeners,
 * initData fetches banners for the current area plus one page of the list, and initDataObserver
 * renders what the view model and LiveDataBus deliver. The fields page, tab_flag, longitude and
 * latitude are shared by every list request: each trigger sets page (and tab_flag if it changes)
 * before calling getAsideHome. The home-data observer then uses page and the swipe spinner state
 * to decide whether a result replaces the list or is appended to it.
 */
package com.lib.jiabao.view.main.mall

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.calnevik.modulebase.bus.LiveDataBus
import com.baidu.mapapi.search.core.PoiInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanlatro.httplib.model.HeaderBanner
import com.lanlatro.httplib.model.aside.AsideListResponse
import com.google.android.material.appbar.AppBarLayout
import com.lib.jiabao.R
import com.lib.jiabao.ui.view.MySwipeRefreshLayout
import com.lib.jiabao.util.loginToNext
import com.lib.jiabao.modules.home.WebActivity
import com.lib.jiabao.view.base.BaseLifeCycleFragment
import com.lib.jiabao.view.common.GlideImageLoader
import com.lib.jiabao.view.main.mall.adapter.AsideListAdapter
import com.lib.jiabao.view.main.mall.viewmodel.AsideLocationResponse
import com.lib.jiabao.view.main.mall.viewmodel.AsideViewModel
import com.noober.background.view.BLTextView
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer
import java.io.Serializable

/**
 * 闲置
 */
class AsideFragment : BaseLifeCycleFragment<AsideViewModel>(), View.OnClickListener {

    /**
     * POIs from the last aside_location event. clear() and addAll() refill this same instance, so
     * the location screen always receives the latest set, or an empty list before any event.
     */
    private var mPoiInfoList: MutableList<PoiInfo> = mutableListOf()
    private lateinit var adapter: AsideListAdapter
    /**
     * Sent as a string to getAsideHome. The three tabs set it to 1, 2 and 3, and the price row
     * alternates it between 4 and 5.
     */
    private var tab_flag = 1
    /**
     * Starting coordinates, used until an aside_location event replaces them. They go to
     * getAsideHome as strings and to the detail and search screens as Double extras.
     */
    private var latitude = 29.794537
    private var longitude = 119.692009
    /**
     * 1 means the next result replaces the list, and any higher value means it is appended.
     */
    private var page = 1
    /**
     * area labels tv_location at start and is the argument of getBanners. All three values are
     * passed to the location screen.
     */
    private var province: String = "浙江省"
    private var city: String = "杭州市"
    private var area: String = "桐庐县"

    override fun getLayoutId(): Int {
        return R.layout.aside_fragment
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<TextView>(R.id.tv_location).text = area
        // The spinner shown here is cleared by the first list result, or by showError if the
        // request fails.
        requireView().findViewById<MySwipeRefreshLayout>(R.id.mySwipe).isRefreshing = true

        adapter = AsideListAdapter(R.layout.aside_home_list)
        // Two vertical columns of varying item height.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        initBanner()
        initListener()
    }

    private fun initListener() {
        requireView().findViewById<BLTextView>(R.id.tv_publish).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_location).setOnClickListener(this)
        requireView().findViewById<BLTextView>(R.id.tv_search).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_all).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_new).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_distance).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_price).setOnClickListener(this)
        requireView().findViewById<BLTextView>(R.id.tv_refresh_ui).setOnClickListener(this)

        requireView().findViewById<MySwipeRefreshLayout>(R.id.mySwipe).setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        requireView().findViewById<MySwipeRefreshLayout>(R.id.mySwipe).setTouchSlop(200)
        // A pull goes back to page 1 and also refetches the banners through initData.
        requireView().findViewById<MySwipeRefreshLayout>(R.id.mySwipe).setOnRefreshListener {
            page = 1
            initData()
        }
        // page is raised before the request so it asks for the next page. Because page is then
        // above 1, the observer appends the result.
        adapter.setOnLoadMoreListener {
            page++
            mViewModel.getAsideHome(longitude.toString(), latitude.toString(), "", tab_flag.toString(), page.toString())
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Pull-to-refresh is allowed only while the app bar is fully expanded (top == 0)
                // and the list cannot scroll further up. This is re-evaluated only when the scroll
                // state changes.
                requireView().findViewById<MySwipeRefreshLayout>(R.id.mySwipe).isEnabled = requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).top == 0 && !recyclerView.canScrollVertically(-1)
            }
        })
        // The lambda's adapter parameter shadows the field. The clicked item is cast to ListBean,
        // and the current coordinates are passed along with its goods_id.
        adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, _: View?, i: Int ->
            val listBean = adapter.data[i] as AsideListResponse.ListBean

            val intent = Intent(requireActivity(), AsideDetailActivity::class.java)
            intent.putExtra("goods_id", listBean.goods_id)
            intent.putExtra("longitude", longitude)
            intent.putExtra("latitude", latitude)
            startActivity(intent)
        }

    }

    /**
     * The banner is only configured here. Images are supplied and playback starts in the
     * banner-data observer.
     */
    private fun initBanner() {
        val bannerActivity: Banner? = requireView().findViewById(R.id.banner_activity)
        bannerActivity?.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
        bannerActivity?.setImageLoader(GlideImageLoader())
        bannerActivity?.setBannerAnimation(Transformer.Default)
        bannerActivity?.isAutoPlay(true)
        bannerActivity?.setDelayTime(3000)
        bannerActivity?.setIndicatorGravity(BannerConfig.CENTER)
    }

    /**
     * Callers reset page to 1 beforehand, except on the first load, where page still holds its
     * initial value of 1.
     */
    override fun initData() {
        mViewModel.getBanners(area)
        mViewModel.getAsideHome(longitude.toString(), latitude.toString(), "", tab_flag.toString(), page.toString())
    }

    override fun initDataObserver() {
        LiveDataBus.get().with("aside_location", AsideLocationResponse::class.java)
                .observe(this) {
                    // Clearing before addAll replaces the POIs instead of accumulating them across
                    // events.
                    mPoiInfoList.clear()
                    mPoiInfoList.addAll(it.poiList)
                    // The first POI names the location label; the event is only posted with a
                    // non-empty poiList.
                    requireView().findViewById<TextView>(R.id.tv_location).text = mPoiInfoList[0].name
                    latitude = it.lat
                    longitude = it.lon
                    province = it.province
                    city = it.city
                    area = it.area

                    // page returns to 1, and initData refetches both the banners for the new area
                    // and the list for the new coordinates.
                    page = 1
                    initData()
                }
        LiveDataBus.get().with("refresh_aside_home")
                .observe(this) {
                    // This re-fetches the current tab from page 1, so the result replaces the list
                    // rather than being appended to it.
                    page = 1
                    mViewModel.getAsideHome(longitude.toString(), latitude.toString(), "", tab_flag.toString(), page.toString())
                }
        mViewModel.getBannerData().observe(this, Observer<List<HeaderBanner>> {
            if (it.isNotEmpty()) {
                val urls = mutableListOf<String>()
                for (headerBanner in it) {
                    // A null cover becomes an entry rather than being skipped, so urls[i] stays
                    // aligned with it[i], which the click listener looks up by position.
                    val cover = headerBanner.cover ?: ""
                    urls.add(cover)
                }

                requireView().findViewById<Banner>(R.id.banner_activity).setImages(urls)
                requireView().findViewById<Banner>(R.id.banner_activity).start()
                // The listener reads from the list of this emission. Each later emission installs
                // a new listener, and it opens the web page only when that item's url is
                // non-empty.
                requireView().findViewById<Banner>(R.id.banner_activity).setOnBannerListener { position ->
                    val url = it[position].url
                    if (!url.isNullOrEmpty()) {
                        val name = it[position].name
                        WebActivity.actionStart(requireContext(), url, name!!, true)
                    }
                }
            }
        })
        mViewModel.getHomeData().observe(this, Observer<AsideListResponse> {
            // Appends only when paging past 1 with no pull in progress. Example: after load more
            // sets page to 2, the result is appended. If a pull starts before that result arrives,
            // isRefreshing is true, so the result goes to the replace branch.
            if (page != 1 && !requireView().findViewById<MySwipeRefreshLayout>(R.id.mySwipe).isRefreshing) {
                // loadMoreComplete ends the adapter's loading state so the next scroll to the end
                // can trigger another load.
                adapter.addData(it.list)
                adapter.notifyDataSetChanged()
                adapter.loadMoreComplete()
            } else {
                // The replace path covers page-1 requests from tabs, retries, bus events and
                // pulls. It always stops the spinner first.
                requireView().findViewById<MySwipeRefreshLayout>(R.id.mySwipe).isRefreshing = false
                // An empty first page swaps the list for the empty view. A non-empty one restores
                // the list, since showError or an earlier empty result may have hidden it.
                if (it.list.isNotEmpty()) {
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
                    requireView().findViewById<RelativeLayout>(R.id.rv_empty).visibility = View.GONE
                    adapter.setNewData(it.list)
                    adapter.notifyDataSetChanged()
                } else {
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.rv_empty).visibility = View.VISIBLE
                }
                // After a replace, scrolling to the top shows the new first items instead of
                // keeping the old scroll offset.
                requireView().findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
            }
            // totalPage is converted with toInt() and compared after every result. Example: with
            // totalPage 3, load more stays on at pages 1 and 2 and turns off at 3. With totalPage
            // 0, 1 < 0 fails, so it is off.
            if (page < it.totalPage.toInt()) {
                adapter.setEnableLoadMore(true)
            } else {
                adapter.setEnableLoadMore(false)
            }
        })
    }

    /**
     * Only the error view is hidden. Whether the list or the empty view shows is left to the
     * home-data observer.
     */
    override fun showSuccess() {
        requireView().findViewById<RelativeLayout>(R.id.rv_error).visibility = View.GONE
    }

    /**
     * Hides both the list and the empty view so that only the error view shows, and stops the
     * spinner. tv_refresh_ui retries from page 1.
     */
    override fun showError(msg: String) {
        requireView().findViewById<MySwipeRefreshLayout>(R.id.mySwipe).isRefreshing = false
        requireView().findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rv_empty).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rv_error).visibility = View.VISIBLE
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_publish -> {
                requireActivity().loginToNext {
                    val intent = Intent(requireActivity(), PublishAsideActivity::class.java)
                    intent.putExtra("goodsId", "")
                    startActivity(intent)
                }
            }
            R.id.tv_location -> {
                val intent = Intent(requireActivity(), AsideLocationActivity::class.java)
                // The cast to Serializable works because mutableListOf creates an ArrayList.
                intent.putExtra("poiList", mPoiInfoList as Serializable)
                intent.putExtra("province", province)
                intent.putExtra("city", city)
                intent.putExtra("area", area)
                startActivity(intent)
            }
            R.id.tv_search -> {
                val intent = Intent(requireActivity(), AsideSearchActivity::class.java)
                intent.putExtra("longitude", longitude)
                intent.putExtra("latitude", latitude)
                startActivity(intent)
            }
            // resetSelect runs before the highlight because it returns all four labels to normal
            // style. The reverse order would erase the new highlight.
            R.id.tv_all -> {
                tab_flag = 1
                resetSelect()
                requireView().findViewById<TextView>(R.id.tv_all).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<TextView>(R.id.tv_all).setTextColor(resources.getColor(R.color.v2_main_color))

                page = 1
                mViewModel.getAsideHome(longitude.toString(), latitude.toString(), "", tab_flag.toString(), page.toString())
            }
            R.id.tv_new -> {

                tab_flag = 2
                resetSelect()
                requireView().findViewById<TextView>(R.id.tv_new).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<TextView>(R.id.tv_new).setTextColor(resources.getColor(R.color.v2_main_color))

                page = 1
                mViewModel.getAsideHome(longitude.toString(), latitude.toString(), "", tab_flag.toString(), page.toString())
            }
            R.id.tv_distance -> {
                tab_flag = 3
                resetSelect()
                requireView().findViewById<TextView>(R.id.tv_distance).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<TextView>(R.id.tv_distance).setTextColor(resources.getColor(R.color.v2_main_color))
                page = 1
                mViewModel.getAsideHome(longitude.toString(), latitude.toString(), "", tab_flag.toString(), page.toString())
            }

            // Price sorting toggles rather than selects. From any other tab the first tap sets 4
            // with up_price_icon, and further taps alternate 4 → 5 (down_price_icon) → 4
            // (up_price_icon).
            R.id.ll_price -> {
                resetSelect()
                requireView().findViewById<TextView>(R.id.tv_price).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                requireView().findViewById<TextView>(R.id.tv_price).setTextColor(resources.getColor(R.color.v2_main_color))
                // tab_flag still holds the previous value here, because resetSelect changes only
                // styles and the arrow, not the flag.
                if (tab_flag == 4) {
                    tab_flag = 5
                    requireView().findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.mipmap.down_price_icon)
                } else if (tab_flag == 5) {
                    tab_flag = 4
                    requireView().findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.mipmap.up_price_icon)
                } else {
                    tab_flag = 4
                    requireView().findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.mipmap.up_price_icon)
                }

                page = 1
                mViewModel.getAsideHome(longitude.toString(), latitude.toString(), "", tab_flag.toString(), page.toString())

            }
            R.id.tv_refresh_ui -> {
                // The retry after an error restarts at page 1. The result replaces the list and
                // brings the list or empty view back into view.
                page = 1
                mViewModel.getAsideHome(longitude.toString(), latitude.toString(), "", tab_flag.toString(), page.toString())

            }

        }
    }

    /**
     * This resets only the visuals. tab_flag and page are left to the caller.
     */
    private fun resetSelect() {
        requireView().findViewById<TextView>(R.id.tv_all).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        requireView().findViewById<TextView>(R.id.tv_new).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        requireView().findViewById<TextView>(R.id.tv_distance).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        requireView().findViewById<TextView>(R.id.tv_price).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        requireView().findViewById<TextView>(R.id.tv_all).setTextColor(resources.getColor(R.color.color_575C65))
        requireView().findViewById<TextView>(R.id.tv_new).setTextColor(resources.getColor(R.color.color_575C65))
        requireView().findViewById<TextView>(R.id.tv_distance).setTextColor(resources.getColor(R.color.color_575C65))
        requireView().findViewById<TextView>(R.id.tv_price).setTextColor(resources.getColor(R.color.color_575C65))

        // The neutral arrow is overwritten right afterwards when the price row is tapped, and
        // stays for the other tabs.
        requireView().findViewById<ImageView>(R.id.iv_arrow).setImageResource(R.mipmap.nomal_price_icon)
    }

}
