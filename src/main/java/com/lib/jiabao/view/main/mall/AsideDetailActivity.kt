/*
 * Shows one idle-market listing: initView reads the goods id and coordinates from the launching
 * intent and asks AsideViewModel for the detail. The detail observer fills the views, stores the
 * response and seller id, and chains a seller-statistics request. It then rebuilds an image grid
 * whose arrangement is fixed per image count. Taps on the back, home-page and pay views go through
 * onClick and depend on the fields set by that observer, so those actions only carry real data
 * once the first detail has arrived. A "good_id" event on LiveDataBus swaps the goods id and
 * reloads the whole screen.
 */
package com.lib.jiabao.view.main.mall

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView

import androidx.lifecycle.Observer

import com.calnevik.modulebase.bus.LiveDataBus
import com.bumptech.glide.Glide
import com.lanlatro.httplib.model.aside.AsideDetailResponse
import com.lanlatro.httplib.model.aside.AsideSellerResponse
import com.lanlatro.niv.NiceImageView
import com.lib.jiabao.R
import com.lib.jiabao.util.ConvertRateUtils
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.util.GlideEngine
import com.lib.jiabao.util.loginToNext
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.mall.viewmodel.AsideViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_aside_detail.*
import java.io.Serializable

/**
 * Des:闲置市场
 */
class AsideDetailActivity : BaseLifeCycleActivity<AsideViewModel>() {

    /**
     * Stays null until the first detail emission, then holds the latest one; onClick passes it
     * whole to the order screen.
     */
    var response: AsideDetailResponse? = null
    /**
     * Image URLs of the listing currently shown; its size alone picks the grid arrangement in
     * drawGridUi.
     */
    var imgList: MutableList<String> = mutableListOf()
    /**
     * Taken from the intent at start and replaced by any "good_id" bus event; every detail request
     * and the edit screen use the current value.
     */
    var goods_id = ""
    /**
     * Empty until the detail arrives; it then feeds both the seller-statistics request and the
     * AsideUserActivity launch.
     */
    var customer_id = ""
    /**
     * Both coordinates default to 0.0 when the extra is absent and are only forwarded, unchanged,
     * to AsideUserActivity.
     */
    private var longitude = 0.0
    private var latitude = 0.0
    override fun getLayoutId(): Int {
        return R.layout.activity_aside_detail
    }


    /**
     * Reads the intent extras before initData so the first request already uses the received goods
     * id; the request itself is answered through detailData, not returned here.
     */
    override fun initView() {
        super.initView()
        goods_id = intent.getStringExtra("goods_id").toString()
        longitude = intent.getDoubleExtra("longitude",0.0)
        latitude = intent.getDoubleExtra("latitude",0.0)
        // These are the three ids that onClick below handles.
        setOnClickListeners(iv_back, tv_home_page, tv_go_pay)
        // Assigning flags replaces the whole paint flag set, which clears anti-aliasing too, so it
        // is switched back on in the next line.
        tv_origin_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tv_origin_price.paint.isAntiAlias = true
        initData()
    }

    /**
     * Called once at start and again on each bus event; the result only reaches the screen through
     * the detailData observer.
     */
    private fun initData() {
        mViewModel.asideDetail(goods_id)
    }

    /**
     * Registers three lifecycle-bound observers; the detail observer drives the other requests, so
     * it must exist before initData's response can be shown.
     */
    override fun initDataObserver() {
        mViewModel.detailData.observe(this) {
            response = it
            // Must be stored before the seller request below and before the home-page tap, both of
            // which read it.
            customer_id = response!!.customer_id
            // Every detail emission, including reloads, triggers exactly one seller request whose
            // reply lands in the sellData observer.
            mViewModel.asideSeller(customer_id)
            // The same avatar goes into two image views; the default head image shows while
            // loading and when the load fails.
            Glide.with(this).load(it.avatar).placeholder(R.mipmap.v2_default_head)
                .error(R.mipmap.v2_default_head).into(iv_head)
            Glide.with(this).load(it.avatar).placeholder(R.mipmap.v2_default_head)
                .error(R.mipmap.v2_default_head).into(iv_head2)
            tv_user_name.text = it.nickname
            tv_user_name2.text = it.nickname
            tv_publish_date.text = it.created_at
            // For example, views of 12 is shown as "12次浏览".
            tv_page_view.text = "${it.views}次浏览"
            tv_green_bin.text = ConvertRateUtils.execute(it.sale_price)
            // For example, an original price of 99 becomes "原价99元", drawn struck through by the
            // flag set in initView.
            tv_origin_price.text = "原价${it.original_price}元"
            tv_title.text = it.goods_name
            tv_content.text = it.goods_desc
            // is_need_pay is compared as a string: only "0" gives "我想要", and every other value,
            // including an empty one, gives "立即购买".
            if(it.is_need_pay=="0"){
                tv_go_pay.text = "我想要"
            }else{
                tv_go_pay.text = "立即购买"
            }
            // For one's own listing the label is overwritten with "编辑" and a direct listener
            // replaces the onClick routing, so tapping opens PublishAsideActivity in "edit" mode
            // for the current goods_id. The else branch re-registers the shared listener, so a
            // later reload of someone else's listing goes back to the purchase flow.
            if(it.isMyselfGoods==1){
                tv_go_pay.visibility = View.VISIBLE
                tv_go_pay.text = "编辑"
                tv_go_pay.setOnClickListener {
                    PublishAsideActivity.actionStart(this,"edit",goods_id)
                }
            }else{
                tv_go_pay.visibility = View.VISIBLE
                setOnClickListeners(tv_go_pay)
            }
            // Clearing first keeps a bus-driven reload from appending new images to the previous
            // listing's images.
            imgList.clear()
            imgList.addAll(it.img)
            // Must run after imgList is refilled, since the grid is rebuilt entirely from it.
            drawGridUi()
        }
        // The parameter named response shadows the activity field, so this observer never touches
        // the stored detail.
        mViewModel.sellData.observe(this, object : Observer<AsideSellerResponse> {
            override fun onChanged(response: AsideSellerResponse) {
                tv_sold.text = response.total_sale_num
                tv_scan_num.text = response.total_views
            }
        })

        // Any value posted under the "good_id" key replaces goods_id and re-runs the full load, so
        // every observer above fires again for the new listing.
        LiveDataBus.get().with("good_id", String::class.java).observe(this, Observer {
            goods_id = it.toString()
            initData()
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            // customer_id and the coordinates are whatever is held at tap time; before the detail
            // arrives customer_id is still empty.
            R.id.tv_home_page -> {
                val intent = Intent(this, AsideUserActivity::class.java)
                intent.putExtra("customer_id", customer_id)
                intent.putExtra("longitude", longitude)
                intent.putExtra("latitude", latitude)
                startActivity(intent)
            }
            R.id.tv_go_pay -> {
                // The order screen is only started from inside the block handed to loginToNext.
                this@AsideDetailActivity.loginToNext {
                    val intent = Intent(this, AsideOrderActivity::class.java)
                    // The cast needs the detail model to be Serializable at runtime, otherwise it
                    // throws a ClassCastException; the whole latest detail is what the order
                    // screen receives under "response".
                    intent.putExtra("response", response as Serializable)
                    startActivity(intent)
                }

            }
            else -> {
            }
        }
    }


    /**
     * Clears the grid and rebuilds it from imgList with one hand-placed arrangement per count.
     * Widths are chosen so each row adds up to about 351dp: 351, 173+5+173, 232+5+113, or 113×3
     * plus two 5dp gaps. A count of 0 yields an empty grid through the first branch, and counts
     * above 9 match no branch, so the grid stays empty.
     */
    fun drawGridUi() {
        // Built fresh per redraw and shared by all image click handlers; each addLargePreview call
        // appends one entry, so by tap time it holds every image in index order.
        var selectList = ArrayList<LocalMedia>()
        grid_layout.removeAllViews()
        // With up to two images, each gets its own full-width row 351dp high, and the second row
        // is pushed down by a 5dp gap.
        if (imgList.size <= 2) {
            grid_layout.rowCount = imgList.size
            grid_layout.columnCount = 1
            for (i in imgList.indices) {
                val iv = NiceImageView(this)
                iv.isCircle(false)
                iv.setCornerRadius(10)
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(this).load(imgList[i]).placeholder(R.color.gray_white)
                    .error(R.color.gray_white).into(iv)
                val layoutParams = GridLayout.LayoutParams(
                    GridLayout.spec(i),
                    GridLayout.spec(0)
                )
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = DensityUtil.dip2px(351f)
                if (i == 1) {
                    layoutParams.topMargin = DensityUtil.dip2px(5f)
                }
                iv.layoutParams = layoutParams
                grid_layout.addView(iv)
                addLargePreview(iv, i, selectList)
            }
        } else if (imgList.size == 3) {
            grid_layout.rowCount = 2
            grid_layout.columnCount = 2
            for (i in imgList.indices) {
                val iv = NiceImageView(this)
                iv.isCircle(false)
                iv.setCornerRadius(10)
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(this).load(imgList[i]).placeholder(R.color.gray_white)
                    .error(R.color.gray_white).into(iv)
                if (i == 0) {
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(0),
                        GridLayout.spec(0, 2)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 351f)
                    layoutParams.height = DensityUtil.dip2px(this, 351f)
                    iv.layoutParams = layoutParams
                } else if (i == 1) {
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(1),
                        GridLayout.spec(0)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 173f)
                    layoutParams.height = DensityUtil.dip2px(this, 173f)
                    layoutParams.topMargin = DensityUtil.dip2px(this, 5f)
                    iv.layoutParams = layoutParams
                } else {
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(1),
                        GridLayout.spec(1)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 173f)
                    layoutParams.height = DensityUtil.dip2px(this, 173f)
                    layoutParams.topMargin = DensityUtil.dip2px(this, 5f)
                    layoutParams.leftMargin = DensityUtil.dip2px(this, 5f)
                    iv.layoutParams = layoutParams
                }
                grid_layout.addView(iv)
                addLargePreview(iv, i, selectList)
            }
        } else if (imgList.size == 4) {
            grid_layout.rowCount = 3
            grid_layout.columnCount = 3
            for (i in imgList.indices) {
                val iv = NiceImageView(this)
                iv.isCircle(false)
                iv.setCornerRadius(10)
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(this).load(imgList[i]).placeholder(R.color.gray_white)
                    .error(R.color.gray_white).into(iv)
                if (i == 0) {
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(0),
                        GridLayout.spec(0, 3)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 351f)
                    layoutParams.height = DensityUtil.dip2px(this, 351f)
                    iv.layoutParams = layoutParams
                } else if (i == 1) {
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(1, 2),
                        GridLayout.spec(0, 2)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 232f)
                    layoutParams.height = DensityUtil.dip2px(this, 232f)
                    layoutParams.topMargin = DensityUtil.dip2px(this, 5f)
                    iv.layoutParams = layoutParams
                } else if (i == 2) {
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(1),
                        GridLayout.spec(2)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 113f)
                    layoutParams.height = DensityUtil.dip2px(this, 113f)
                    layoutParams.topMargin = DensityUtil.dip2px(this, 5f)
                    layoutParams.leftMargin = DensityUtil.dip2px(this, 5f)
                    iv.layoutParams = layoutParams
                } else {
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(2),
                        GridLayout.spec(2)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 113f)
                    layoutParams.height = DensityUtil.dip2px(this, 113f)
                    layoutParams.topMargin = DensityUtil.dip2px(this, 5f)
                    layoutParams.leftMargin = DensityUtil.dip2px(this, 5f)
                    iv.layoutParams = layoutParams
                }
                grid_layout.addView(iv)
                addLargePreview(iv, i, selectList)
            }
        } else if (imgList.size == 5) {
            grid_layout.rowCount = 3
            grid_layout.columnCount = 3
            for (i in imgList.indices) {
                val iv = NiceImageView(this)
                iv.isCircle(false)
                iv.setCornerRadius(10)
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(this).load(imgList[i]).placeholder(R.color.gray_white)
                    .error(R.color.gray_white).into(iv)
                if (i <= 1) {
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(i),
                        GridLayout.spec(0, 0)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 351f)
                    layoutParams.height = DensityUtil.dip2px(this, 351f)
                    if (i == 1) {
                        layoutParams.topMargin = DensityUtil.dip2px(this, 5f)
                    }
                    iv.layoutParams = layoutParams
                } else {
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(2),
                        GridLayout.spec(i - 2)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 113f)
                    layoutParams.height = DensityUtil.dip2px(this, 113f)
                    // Only i=3, the middle cell in column 1, is odd here, so it alone gets 5dp on
                    // both sides: 113×3+10=349.
                    if (i % 2 == 1) {
                        layoutParams.leftMargin = DensityUtil.dip2px(this, 5f)
                        layoutParams.rightMargin = DensityUtil.dip2px(this, 5f)
                    }
                    layoutParams.topMargin = DensityUtil.dip2px(this, 5f)
                    iv.layoutParams = layoutParams
                }
                grid_layout.addView(iv)
                addLargePreview(iv, i, selectList)
            }
        } else if (imgList.size == 6) {
            grid_layout.rowCount = 3
            grid_layout.columnCount = 6
            for (i in imgList.indices) {
                val iv = NiceImageView(this)
                iv.isCircle(false)
                iv.setCornerRadius(10)
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(this).load(imgList[i]).placeholder(R.color.gray_white)
                    .error(R.color.gray_white).into(iv)
                if (i == 0) {
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(0),
                        GridLayout.spec(0, 6)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 351f)
                    layoutParams.height = DensityUtil.dip2px(this, 351f)
                    iv.layoutParams = layoutParams
                } else if (i <= 2) {
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(1),
                        GridLayout.spec((i - 1) * 3, 3)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 173f)
                    layoutParams.height = DensityUtil.dip2px(this, 173f)
                    layoutParams.topMargin = DensityUtil.dip2px(this, 5f)
                    if (i == 2) {
                        layoutParams.leftMargin = DensityUtil.dip2px(this, 5f)
                    }
                    iv.layoutParams = layoutParams
                } else {
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(2),
                        GridLayout.spec((i - 3) * 2, 2)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 113f)
                    layoutParams.height = DensityUtil.dip2px(this, 113f)
                    // i=4 is the middle of the bottom three, so only it gets side margins.
                    if (i == 4) {
                        layoutParams.leftMargin = DensityUtil.dip2px(this, 5f)
                        layoutParams.rightMargin = DensityUtil.dip2px(this, 5f)
                    }
                    layoutParams.topMargin = DensityUtil.dip2px(this, 5f)
                    iv.layoutParams = layoutParams
                }
                grid_layout.addView(iv)
                addLargePreview(iv, i, selectList)
            }
        } else if (imgList.size == 7) {
            grid_layout.rowCount = 4
            grid_layout.columnCount = 3
            for (i in imgList.indices) {
                val iv = NiceImageView(this)
                iv.isCircle(false)
                iv.setCornerRadius(10)
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(this).load(imgList[i]).placeholder(R.color.gray_white)
                    .error(R.color.gray_white).into(iv)
                if (i == 0) {
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(0),
                        GridLayout.spec(0, 3)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 351f)
                    layoutParams.height = DensityUtil.dip2px(this, 351f)
                    iv.layoutParams = layoutParams
                } else if (i <= 3) {
                    if (i == 1) {
                        val layoutParams = GridLayout.LayoutParams(
                            GridLayout.spec(1, 2),
                            GridLayout.spec(0, 2)
                        )
                        layoutParams.width = DensityUtil.dip2px(this, 232f)
                        layoutParams.height = DensityUtil.dip2px(this, 232f)
                        layoutParams.topMargin = DensityUtil.dip2px(this, 5f)
                        layoutParams.rightMargin = DensityUtil.dip2px(this, 5f)
                        iv.layoutParams = layoutParams
                    } else {
                        val layoutParams = GridLayout.LayoutParams(
                            GridLayout.spec(i - 1),
                            GridLayout.spec(2)
                        )
                        layoutParams.width = DensityUtil.dip2px(this, 113f)
                        layoutParams.height = DensityUtil.dip2px(this, 113f)
                        layoutParams.topMargin = DensityUtil.dip2px(this, 5f)
                        iv.layoutParams = layoutParams
                    }
                } else {
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(3),
                        GridLayout.spec(i - 4)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 113f)
                    layoutParams.height = DensityUtil.dip2px(this, 113f)
                    // Among i=4..6 only i=5 is divisible by 5, so the middle bottom cell alone
                    // gets side margins.
                    if (i % 5 == 0) {
                        layoutParams.leftMargin = DensityUtil.dip2px(this, 5f)
                        layoutParams.rightMargin = DensityUtil.dip2px(this, 5f)
                    }
                    layoutParams.topMargin = DensityUtil.dip2px(this, 5f)
                    iv.layoutParams = layoutParams
                }
                grid_layout.addView(iv)
                addLargePreview(iv, i, selectList)
            }
        } else if (imgList.size == 8) {
            grid_layout.rowCount = 4
            grid_layout.columnCount = 6
            for (i in imgList.indices) {
                val iv = NiceImageView(this)
                iv.isCircle(false)
                iv.setCornerRadius(10)
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(this).load(imgList[i]).placeholder(R.color.gray_white)
                    .error(R.color.gray_white).into(iv)
                if (i == 0) {
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(0),
                        GridLayout.spec(0, 6)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 351f)
                    layoutParams.height = DensityUtil.dip2px(this, 351f)
                    iv.layoutParams = layoutParams
                } else if (i <= 4) {
                    // Row i/3+1 puts i=1,2 in row 1 and i=3,4 in row 2. Column ((i−1)%2)×3
                    // alternates 0, 3, 0, 3, so images 1 and 3 are the left halves and get the
                    // right margin below.
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(i / 3 + 1),
                        GridLayout.spec(((i - 1) % 2) * 3, 3)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 173f)
                    layoutParams.height = DensityUtil.dip2px(this, 173f)
                    if (i == 1 || i == 3) {
                        layoutParams.rightMargin = DensityUtil.dip2px(this, 5f)
                    }
                    layoutParams.topMargin = DensityUtil.dip2px(this, 5f)
                    iv.layoutParams = layoutParams
                } else {
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(3),
                        GridLayout.spec((i - 5) * 2, 2)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 113f)
                    layoutParams.height = DensityUtil.dip2px(this, 113f)
                    // Among i=5..7 only i=6 is divisible by 6, which is the middle cell at column
                    // 2.
                    if (i % 6 == 0) {
                        layoutParams.leftMargin = DensityUtil.dip2px(this, 5f)
                        layoutParams.rightMargin = DensityUtil.dip2px(this, 5f)
                    }
                    layoutParams.topMargin = DensityUtil.dip2px(this, 5f)
                    iv.layoutParams = layoutParams
                }
                grid_layout.addView(iv)
                addLargePreview(iv, i, selectList)
            }
        } else if (imgList.size == 9) {
            grid_layout.rowCount = 5
            grid_layout.columnCount = 6
            for (i in imgList.indices) {
                val iv = NiceImageView(this)
                iv.isCircle(false)
                iv.setCornerRadius(10)
                iv.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(this).load(imgList[i]).placeholder(R.color.gray_white)
                    .error(R.color.gray_white).into(iv)
                if (i <= 1) {
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(i),
                        GridLayout.spec(0, 6)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 351f)
                    layoutParams.height = DensityUtil.dip2px(this, 351f)
                    if (i == 1) {
                        layoutParams.topMargin = DensityUtil.dip2px(this, 5f)
                    }
                    iv.layoutParams = layoutParams
                } else if (i <= 5) {
                    // Row i/4+2 puts i=2,3 in row 2 and i=4,5 in row 3. Column ((i−2)%2)×3 gives
                    // 0, 3, 0, 3, so images 2 and 4 are the left halves.
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec((i / 4) + 2),
                        GridLayout.spec(((i - 2) % 2) * 3, 3)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 173f)
                    layoutParams.height = DensityUtil.dip2px(this, 173f)
                    if (i == 2 || i == 4) {
                        layoutParams.rightMargin = DensityUtil.dip2px(this, 5f)
                    }
                    layoutParams.topMargin = DensityUtil.dip2px(this, 5f)
                    iv.layoutParams = layoutParams
                } else {
                    val layoutParams = GridLayout.LayoutParams(
                        GridLayout.spec(4),
                        GridLayout.spec((i - 6) * 2, 2)
                    )
                    layoutParams.width = DensityUtil.dip2px(this, 113f)
                    layoutParams.height = DensityUtil.dip2px(this, 113f)
                    // Among i=6..8 only i=7 is divisible by 7, so the middle bottom cell alone
                    // gets side margins.
                    if (i % 7 == 0) {
                        layoutParams.leftMargin = DensityUtil.dip2px(this, 5f)
                        layoutParams.rightMargin = DensityUtil.dip2px(this, 5f)
                    }
                    layoutParams.topMargin = DensityUtil.dip2px(this, 5f)
                    iv.layoutParams = layoutParams
                }
                grid_layout.addView(iv)
                addLargePreview(iv, i, selectList)
            }
        }
    }


    /**
     * Appends this image's URL to the shared list and makes the view open PictureSelector's
     * full-screen preview at index. Because the list is captured by reference, a tap sees every
     * image added in the redraw. The preview starts on the tapped image only because drawGridUi
     * calls this in index order, keeping list position equal to index.
     */
    private fun addLargePreview(
        iv: ImageView,
        index: Int,
        selectList: ArrayList<LocalMedia>
    ) {
        selectList.add(LocalMedia().apply {
            path = imgList[index]
        })
        iv.setOnClickListener {
            PictureSelector.create(this@AsideDetailActivity)
                .themeStyle(R.style.picture_default_style) // xml设置主题
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) // 设置横屏或竖屏
                .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                .imageEngine(
                    GlideEngine.createGlideEngine()
                )// 外部传入图片加载引擎，必传项
                .openExternalPreview(index, selectList)
        }
    }
}
