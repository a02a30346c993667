/*
 * Lists exchange sites with the user's balance and hands a chosen site to an installed third-party
 * map app for directions. initView wires the header buttons and builds the SiteListAdapter, which
 * initData's list observer writes into, so initView must run first. initData asks SiteMapViewModel
 * for the balance and for sites near the position held by MainApplication, then fills the list and
 * the balance text from the observed results. Tapping a row's navigate button opens
 * NavigationAlertDialog; the key it returns picks Baidu, Amap or Tencent, and each is checked with
 * isInstallByread before a deep-link intent is started.
 */
package com.lib.jiabao.modules.exchangepoint

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnevik.modulebase.base.BaseCommonActivity
import com.lanlatro.httplib.model.SiteListResponse
import com.lib.jiabao.R
import com.lib.jiabao.engine.MainApplication
import com.lib.jiabao.util.ConvertRateUtils
import com.lib.jiabao.util.design.NavigationAlertDialog
import com.lib.jiabao.view.main.home.UserQrCodeActivity
import com.lib.jiabao.view.main.home.siterecycling.adapter.SiteListAdapter
import com.lib.jiabao.view.main.home.viewmodel.SiteMapViewModel
import com.lib.jiabao.view.main.mine.V2ExchangeRecordActivity
import com.noober.background.view.BLTextView
import java.io.File
import unnamed.showToast

/**
 * 兑换点
 */
class ExchangePointActivity : BaseCommonActivity() {

    companion object {
        /**
         * Static entry point that needs only a Context; no extras are put on the intent, so the
         * screen loads everything itself in initData.
         */
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, ExchangePointActivity::class.java))
        }
    }
    /**
     * Assigned in initView; if the mallData observer ran before that, reading it would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: SiteListAdapter
    /**
     * Created lazily by viewModels() and scoped to this activity, so its results are observed with
     * this activity as lifecycle owner.
     */
    private val mViewModel: SiteMapViewModel by viewModels()
    override fun initView() {
        setBarTransparent()
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.record).setOnClickListener {
            //兑换记录
            startActivity(Intent(this@ExchangePointActivity, V2ExchangeRecordActivity::class.java))
        }
        findViewById<BLTextView>(R.id.tv_recycling_code).setOnClickListener {
            startActivity(Intent(this@ExchangePointActivity, UserQrCodeActivity::class.java))
        }
        adapter = SiteListAdapter(R.layout.site_list_item).apply {
            setType(2)
            // The listener is handed the adapter's own data list, and the row is cast by position,
            // so the list must hold only SiteListResponse.ListBean items; the dialog callback
            // below captures that bean.
            setOnItemChildClickListener { adapter, view, position ->
                var bean = adapter.data[position] as SiteListResponse.ListBean
                // 导航
                if (view.id == R.id.tv_navigate) {
                    NavigationAlertDialog(
                        this@ExchangePointActivity,
                        object : NavigationAlertDialog.NavigationOnClickListener { override fun onClick(packageName: String) {
                            // A null or empty latitude ends every branch with a toast, before any
                            // package lookup or coordinate parsing happens.
                            if (bean.latitude.isNullOrEmpty()) {
                                showToast("经纬度不存在")
                                return
                            }
                            // Any key other than "baidu", "gaode" or "tx" matches no branch, so
                            // nothing is started and no toast is shown.
                            when (packageName) {
                                "baidu" -> {
                                    if (isInstallByread("com.baidu.BaiduMap")) {
                                        val intent = Intent()
                                        // Baidu receives the stored coordinates unconverted,
                                        // labelled coord_type=bd09ll, and the address is
                                        // URI-encoded so characters such as '|' or '&' in it
                                        // cannot split the query.
                                        val uri: Uri =
                                            Uri.parse("baidumap://map/direction?destination=latlng:${bean.latitude},${bean.longitude}|name:${Uri.encode(bean.address)}&coord_type=bd09ll&mode=driving")
                                        intent.data = uri
                                        startActivity(intent)

                                    } else {
                                        showToast("手机未安装百度地图APP")
                                    }
                                }
                                "gaode" -> {
                                    if (isInstallByread("com.autonavi.minimap")) {
                                        val intent = Intent()
                                        intent.setPackage("com.autonavi.minimap")
                                        intent.action = Intent.ACTION_VIEW
                                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                                        // Amap expects GCJ-02 coordinates, so the stored BD-09
                                        // values are converted first. dlat receives doubles[1],
                                        // which comes from bean.latitude.
                                        val doubles =
                                            bd09togcj02(bean.longitude!!.toDouble(), bean.latitude!!.toDouble())
                                        // The destination goes in as dlat and dlon, with the app's
                                        // own display name as sourceApplication and the address
                                        // URI-encoded as dname.
                                        val uri: Uri = Uri.parse("androidamap://route?sourceApplication=${getResources().getString(R.string.app_name)}&" +
                                            "dlat=${doubles[1]}&" +
                                            "dlon=${doubles[0]}&" +
                                            "dname=${Uri.encode(bean.address)}&" +
                                            "dev=0&" +
                                            "t=0")
                                        intent.data = uri
                                        startActivity(intent)
                                    } else {
                                        showToast("手机未安装高德地图APP")
                                    }
                                }
                                "tx" -> {
                                    if (isInstallByread("com.tencent.map")) {
                                        val intent = Intent()
                                        // Tencent Map is also given converted coordinates. tocoord
                                        // is written as doubles[1],doubles[0], which gives the
                                        // latitude-then-longitude order the app expects.
                                        val doubles =
                                            bd09togcj02(bean.longitude!!.toDouble(), bean.latitude!!.toDouble())
                                        val uri: Uri =
                                            Uri.parse("qqmap://map/routeplan?type=walk&to=${Uri.encode(bean.address)}&tocoord=${doubles[1]},${doubles[0]}&policy=1&referer=myapp")
                                        intent.data = uri
                                        startActivity(intent)

                                    } else {
                                        showToast("手机未安装腾讯地图APP")
                                    }
                                }
                            }
                        } }).show()
                }
            }
        }

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@ExchangePointActivity)
            adapter = this@ExchangePointActivity.adapter
        }


    }

    override fun initData() {
        super.initData()
        mViewModel.getMyGreenBin()
        // Longitude is passed before latitude, both as strings of the last position stored on
        // MainApplication.
        mViewModel.getMallPoint(
            MainApplication.sharedInstance().mLongitude.toString(),
            MainApplication.sharedInstance().mLatitude.toString()
        )
        mViewModel.mallData.observe(this) {
            // An empty result leaves the rows already shown untouched; a non-empty one clears the
            // old data and replaces it with the new list.
            if (it.list.isNotEmpty()) {
                adapter.data.clear()
                adapter.setNewData(it.list)
                adapter.notifyDataSetChanged()
            }
        }
        mViewModel.greenData.observe(this) {
            // The raw balance is formatted by ConvertRateUtils.execute before it is shown.
            findViewById<TextView>(R.id.greenMoney).text = ConvertRateUtils.execute(it.balance)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_exchange_point
    }

    // 判断应用是否已经安装
    fun isInstallByread(packageName: String): Boolean {
        // Installation is judged by querying the package manager for the package.
        return try {
            // Flags of 0 ask for no extra details; only whether the lookup succeeds matters, so a
            // found package gives true and NameNotFoundException gives false.
            packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }


    /**
     * 百度转高德经纬度
     */
    fun bd09togcj02(bdLon: Double, bdLat: Double): DoubleArray {
        // The point is shifted by fixed offsets, turned into a radius z and angle theta, each
        // nudged by a small sine or cosine term, and then turned back into x and y. For example,
        // bdLon 0.0065 and bdLat 0.006 give x = y = 0, z = 0 and theta = -0.000003, so both
        // results are 0.
        val x = bdLon - 0.0065
        val y = bdLat - 0.006
        val z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI)
        val theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI)
        val gLon = z * Math.cos(theta)
        val gLat = z * Math.sin(theta)
        // Longitude comes first and latitude second, which is why the callers read index 1 as
        // latitude and index 0 as longitude.
        return doubleArrayOf(gLon, gLat)
    }
}
