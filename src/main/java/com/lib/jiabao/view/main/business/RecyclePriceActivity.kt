/*
 * Shows recyclable-waste prices as a two-pane category list with a promotional banner above it,
 * and offers search and a camera page. On creation it reads the starting category index from the
 * intent and asks the view model for banners and the category tree. LiveData observers then fill
 * the left category list, the children of the selected category on the right, and a flattened list
 * of every child. The search page and the camera page both receive that flattened list. A left
 * click swaps the right pane, and a right click opens the appointment page.
 */
package com.lib.jiabao.view.main.business

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.lanlatro.httplib.model.GoodsBannerResponse
import com.lanlatro.httplib.model.WasteTypeAndPriceResponse
import com.jude.beam.expansion.BeamBasePresenter
import com.lib.jiabao.R
import com.lib.jiabao.adapter.MyRecycleLeftAdapter
import com.lib.jiabao.adapter.MyRecycleRightAdapter
import com.lib.jiabao.listener.LeftCategoryListener
import com.lib.jiabao.modules.home.WebActivity
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.util.BannerUtil
import com.lib.jiabao.view.base.BaseActivity
import com.lib.jiabao.view.common.GlideImageLoader
import com.lib.jiabao.view.main.MainActivity
import com.lib.jiabao.view.main.home.appointrecycling.AppointRecyclingActivity
import com.lib.jiabao.viewmodels.HomeViewModel
import com.youth.banner.Banner

class RecyclePriceActivity : BaseActivity<BeamBasePresenter<*>>() {
    private var permission_dialog: CustomDialog? = null
    private val mViewModel: HomeViewModel by viewModels()
    var myRecycleLeftAdapter: MyRecycleLeftAdapter<WasteTypeAndPriceResponse.ListBean>? = null
    var myRecycleRightAdapter: MyRecycleRightAdapter? = null
    /**
     * Holds the top-level categories; the left adapter's data is reset to this same list whenever
     * category data arrives.
     */
    var recycleLeftList: ArrayList<WasteTypeAndPriceResponse.ListBean> = arrayListOf()
    /**
     * Refilled in place by requestRightRecycle with the children of one category, then handed to
     * the right adapter.
     */
    var recycleRightList: ArrayList<WasteTypeAndPriceResponse.ListBean.ChildrenBean> = arrayListOf()
    /**
     * Children of all categories, in left-list order; the search and camera pages receive this
     * list.
     */
    var allRecycleRightList: ArrayList<WasteTypeAndPriceResponse.ListBean.ChildrenBean> =
        arrayListOf()
    /**
     * Index of the category to select first; requestRightRecycle falls back to 0 if it is past the
     * end of the list.
     */
    var currentPos: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycle_price)
        // The intent must carry a "currentPos" extra whose string form parses as an Int. Missing
        // extras throw here, and a missing key becomes the string "null", which also throws.
        currentPos = intent.extras!!.get("currentPos").toString().toInt()
        initData()
    }

    private fun initData() {
        // Sends the area name, or an empty string when either the area response or its name is
        // null.
        mViewModel.getGoodsBanners(
            if (null != MainActivity.areaResponse) MainActivity.areaResponse?.name
                ?: "" else ""
        )
        val beamBanner = BannerUtil()
        val imageLoader = GlideImageLoader()
        beamBanner.initBanner(imageLoader, this.findViewById(R.id.operationBanner))
        val titleLeft = findViewById<TextView>(R.id.title_bar_left)
        titleLeft.visibility = View.VISIBLE
        findViewById<TextView>(R.id.title_bar_left).setOnClickListener {
            finish()
        }
        findViewById<ConstraintLayout>(R.id.clSearch).setOnClickListener {
            RecyclePriceSearchActivity.actionStart(
                this,
                allRecycleRightList,
                ""
            )
        }
        findViewById<ImageView>(R.id.iv_ar).setOnClickListener {
            //申请相机权限的弹窗
            checkMyPermission(Manifest.permission.CAMERA, "相机权限使用说明", "实现您扫码、拍摄、录制视频等功能")
        }
        // The category observer dereferences the adapters with !!. This still works because
        // LiveData only delivers once the activity is started, which is after the adapters below
        // are assigned.
        requestRecycle(0)
        findViewById<RecyclerView>(R.id.recycle_left).layoutManager =
            LinearLayoutManager(this)
        myRecycleLeftAdapter = MyRecycleLeftAdapter(R.layout.recycle_left_item,
            recycleLeftList,
            object :
                LeftCategoryListener<WasteTypeAndPriceResponse.ListBean> {
                override fun onConvert(
                    helper: BaseViewHolder?,
                    item: WasteTypeAndPriceResponse.ListBean?
                ) {
                    helper?.setText(R.id.title, item?.name)
                }

                override fun onLeftCLick(position: Int) {
                    requestRightRecycle(position)
                }
            })
        findViewById<RecyclerView>(R.id.recycle_left).adapter = myRecycleLeftAdapter
        findViewById<RecyclerView>(R.id.recycle_right).layoutManager =
            LinearLayoutManager(this)
        myRecycleRightAdapter =
            MyRecycleRightAdapter(R.layout.recycle_right_item,
                recycleRightList,
                this
            )

        findViewById<RecyclerView>(R.id.recycle_right).adapter = myRecycleRightAdapter

        mViewModel.mGoodsBannerData.observe(this) { goodsBannerList ->
            val bannerVisible = updateBannerList(
                this.findViewById(R.id.operationBanner),
                goodsBannerList
            )

            // The banner container is hidden when no banners came back.
            findViewById<ConstraintLayout>(R.id.clOperationBanner).visibility =
                if (bannerVisible) View.VISIBLE else View.GONE

            if (bannerVisible) {
                (findViewById<Banner>(R.id.operationBanner)).setOnBannerListener { position ->
                    goodsBannerList?.let {
                        // A click opens the web page only if the clicked banner has a non-empty
                        // url and a non-null name; otherwise it does nothing.
                        if (!(goodsBannerList[position]?.url).isNullOrEmpty()) {
                            val name = goodsBannerList[position]?.name
                            if (name != null) {
                                WebActivity.actionStart(
                                    this,
                                    goodsBannerList[position]?.url!!,
                                    name,
                                    true
                                )
                            }
                        }
                    }
                }
            }
        }

        // Every right-pane item opens the same appointment page with origin 0, whichever item was
        // clicked.
        myRecycleRightAdapter?.setOnItemClickListener { _, _, _ ->
            var intent = Intent(this, AppointRecyclingActivity::class.java)
            intent.putExtra("origin", 0)
            startActivity(intent)
        }
    }

    private fun checkMyPermission(perm: String, title: String, tips: String) {
        if (ContextCompat.checkSelfPermission(
                this,
                perm
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            nextCameraPage()
        } else {
            // The system prompt and the explanation dialog are shown together.
            // onRequestPermissionsResult matches the same code, 273, and closes the dialog whether
            // the permission was granted or denied.
            ActivityCompat.requestPermissions(this, arrayOf(perm), 273)

            permission_dialog = CustomDialog.Builder(this)
                .view(R.layout.location_tip_dialog)
                .style(R.style.dialog)
                .gravity(Gravity.TOP)
                .anim(R.style.dialog_anim)
                .cancelTouchout(true)
                .widthpx(-1)  //宽度
                .heightpx(-2)  //高度
                .build()
            permission_dialog?.show()
            // These views come from the dialog's own layout, so they are only looked up after
            // show().
            val permission = permission_dialog?.findViewById<TextView>(R.id.permission_tip)
            val info_tip = permission_dialog?.findViewById<TextView>(R.id.permission_info)
            permission?.text = title
            info_tip?.text = tips
        }
    }

    fun nextCameraPage() {
        // Passes the flattened child list, so it is empty if category data has not arrived yet.
        val intent = Intent(this@RecyclePriceActivity, CustomCameraActivity::class.java)
        val dataBean = allRecycleRightList
        intent.putExtra("data", dataBean)
        startActivity(intent)
    }

    fun updateBannerList(
        banner: Banner,
        headerBanner: List<GoodsBannerResponse?>?
    ): Boolean {
        // Returning false tells the observer to hide the banner container.
        if (headerBanner.isNullOrEmpty()) {
            return false
        }

        // A null banner or cover becomes an empty string rather than being dropped, so image
        // indexes stay aligned with the click positions. For example, covers [a, null, c] become
        // ["a", "", "c"], and tapping the third image still maps to goodsBannerList[2].
        var bannerList = mutableListOf<String>()
        headerBanner.forEach {
            bannerList.add(it?.cover ?: "")
        }
        banner.setImages(bannerList)
        banner.start()
        return true
    }

    fun requestRecycle(parent_id: Int) {
        mViewModel.getGoodsList()
        // Each call adds another observer on mCategoryData; parent_id is not passed to the
        // request.
        mViewModel.mCategoryData.observe(this@RecyclePriceActivity) { categoryData ->
            val list = categoryData.list
            recycleLeftList.clear()
            recycleLeftList.addAll(list)
            myRecycleLeftAdapter!!.setNewData(recycleLeftList)
            // With no categories, the right pane and the flattened list keep their previous
            // contents.
            if (recycleLeftList.size != 0) {
                requestRightRecycle(currentPos)
                myRecycleLeftAdapter!!.setCurrentPos(currentPos)
                myRecycleLeftAdapter!!.notifyDataSetChanged()
                allRecycleRightList.clear()
                // The flattened list is rebuilt from scratch. Two categories with 2 and 3 children
                // give 5 entries, the first category's children first.
                for (i in 0 until recycleLeftList.size) {
                    allRecycleRightList.addAll(recycleLeftList[i].children)
                }
            }
        }
    }

    fun requestRightRecycle(position: Int) {
        recycleRightList.clear()
        var rightPosition = position
        // Only indexes that are too large are clamped. With 3 categories, currentPos 5 shows
        // category 0, and a negative index would still fail at the get below.
        if (rightPosition >= recycleLeftList.size) {
            rightPosition = 0
        }
        recycleRightList.addAll(recycleLeftList[rightPosition].children)
        // The adapter is given the same list instance that was just refilled.
        myRecycleRightAdapter!!.setNewData(recycleRightList)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // an interrupted request delivers no results
            273 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//允许授权
                permission_dialog?.dismiss()
                nextCameraPage()
            } else {
                //权限拒绝
                permission_dialog?.dismiss()
            }
        }
    }
}
