/*
 * Runs a screen for publishing a consignment listing, or editing one. The user enters a title and
 * description, picks up to nine photos, sets prices in a dialog, and chooses a category and a
 * pickup address through other screens. With state "edit", the listing detail is loaded to fill
 * the form; otherwise the default address is requested. On publish, photos whose compressPath
 * contains "http" go straight into images, and the rest are passed to uploadImg2. Once images is
 * as long as selectList, the URLs are joined with commas and sent to publishAside. A successful
 * publish posts refresh events on LiveDataBus and closes the screen after 500 ms.
 */
package com.lib.jiabao.view.main.mall

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.calnevik.modulebase.bus.LiveDataBus
import com.lib.jiabao.R
import com.lib.jiabao.ui.AsideSetPriceDialog
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.ui.CustomPopupWindow
import com.lib.jiabao.ui.GridDecoration
import com.lib.jiabao.util.CustomToast
import com.lib.jiabao.util.GlideEngine
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.home.appointrecycling.adapter.GridImgAdapter
import com.lib.jiabao.view.main.mall.viewmodel.AsideViewModel
import com.lib.jiabao.view.main.mine.address.AddressManageActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia

import java.io.File

import kotlinx.android.synthetic.main.activity_publish_aside.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import unnamed.showToast

/**
 *  发布寄售
 */
class PublishAsideActivity : BaseLifeCycleActivity<AsideViewModel>() {

    /**
     * Backs the photo grid and is handed the same selectList instance, which is reassigned after
     * every change before notifyDataSetChanged.
     */
    private lateinit var imgAdapter: GridImgAdapter
    /**
     * Holds local picks and, in edit mode, remote URLs wrapped as LocalMedia. Its size is the
     * count the upload observer waits for before publishing.
     */
    var selectList: MutableList<LocalMedia> = ArrayList()
    /**
     * Explains a pending permission request. onRequestPermissionsResult dismisses it whether or
     * not the permission was granted.
     */
    private var permission_dialog: CustomDialog? = null
    private var dialog: AsideSetPriceDialog? = null
    /**
     * Nullable because it is filled from getStringExtra, which returns null for a missing extra.
     * Publishing checks it with TextUtils.isEmpty before the !! uses.
     */
    private var address_id: String? = ""
    /**
     * Like the fields below, an empty string means "not chosen yet". Only sale_price and
     * category_id are checked on publish; original_price is sent as is.
     */
    private var address_code: String = ""
    private var category_id: String = ""
    private var sale_price: String = ""
    private var original_price: String = ""
    /**
     * Read from the intent with toString(), so a missing extra becomes the text "null".
     * actionStart always puts both extras, defaulting to "".
     */
    var state: String = ""
    var goodsId: String = ""
    /**
     * A new popup is built on every showPop call, replacing the previous reference.
     */
    private var imgPop: CustomPopupWindow? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_publish_aside
    }

    override fun initView() {
        super.initView()
        // The grid has 3 columns and a select maximum of 9, matching the 9 - selectList.size limit
        // used in picture().
        imgAdapter = GridImgAdapter(this, selectList, 3)
        imgAdapter.setSelectMax(9)
        imgAdapter.setItemHeight(110)

        img_recyclerView.layoutManager = GridLayoutManager(this, 3)
        img_recyclerView.isNestedScrollingEnabled = false
        img_recyclerView.addItemDecoration(GridDecoration(3))
        img_recyclerView.adapter = imgAdapter


        // These four views are the ids handled in onClick below.
        setOnClickListeners(rv_sell_price, rv_category, rv_address, tv_publish)
        initData()
        initListener()
        // Created last; onClick checks it for null before showing it.
        dialog = AsideSetPriceDialog(this)
    }

    private fun initListener() {
        iv_back.setOnClickListener { finish() }
        edit_title.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // Shows the current length against the 20-character title limit, e.g. "7/20".
                tv_number.text = "${s?.length}/20"
            }

        })

        // The add tile opens the camera/gallery chooser popup.
        imgAdapter.setOnPicClickListner(object : GridImgAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
                showPop()
            }

            override fun onDeletePicClick(index: Int) {
            }

        })

        imgAdapter.setOnItemClickListener(object : GridImgAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View?) {
                // Preview opens at the tapped position and pages through the whole selectList.
                if (selectList.isNotEmpty()) {
                    PictureSelector.create(this@PublishAsideActivity)
                        .themeStyle(R.style.picture_default_style)
                        .setRequestedOrientation(-1).isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList)
                }
            }
        })
    }

    /**
     * 已上传的图片地址
     */
    private var images: MutableList<String> = ArrayList()


    @SuppressLint("SetTextI18n")
    override fun initDataObserver() {
        state = intent?.getStringExtra("state").toString()
        goodsId = intent.getStringExtra("goodsId").toString()
        // Only edit mode subscribes to detailData, so a new listing never overwrites the form from
        // the server.
        if (state == "edit") {
            mViewModel.asideDetail(goodsId)
            mViewModel.detailData.observe(this, {
                sale_price = it.sale_price
                original_price = it.original_price
                category_id = it.cateId
                address_id = it.addressId
                address_code = it.code
                // The list is cleared and rebuilt from the server's image URLs. Each URL fills all
                // three paths, so the publish loop sees "http" in compressPath and does not upload
                // it again.
                selectList.clear()

                edit_title.setText(it.goods_name)//标题
                edit_content.setText(it.goods_desc)//内容

                if (it.img.isNotEmpty()) {
                    for (i in it.img) {
                        val localMedia = LocalMedia()
                        localMedia.compressPath = i
                        localMedia.path = i
                        localMedia.originalPath = i
                        selectList.add(localMedia)
                    }
                    imgAdapter.list = selectList
                    imgAdapter.notifyDataSetChanged()
                }//图片


                // Switches from the hint colour to the normal font colour once a value is present.
                tv_real_price.setTextColor(resources.getColor(R.color.v2_font_color))//售价价格
                tv_real_price.text = it.sale_price + "绿叶币"

                tv_category.setTextColor(resources.getColor(R.color.v2_font_color))//分类
                tv_category.text = it.cate.cateName.toString()

                // Shows the stored address row in place of the "choose address" prompt.
                tv_address_text.visibility = View.GONE
                rv_detail_address.visibility = View.VISIBLE
                tv_detail_address.text = it.address
                tv_user_info.text = it.name + "  " + it.phone

            })

        } else {
            mViewModel.getDefaultAddress()//获取默认地址
        }

        // Serves the default-address request. An empty id means there is no default, so the prompt
        // stays visible and the detail row is hidden.
        mViewModel.addressData.observe(this, {
            if (!TextUtils.isEmpty(it.id)) {

                address_id = it.id
                address_code = it.code

                tv_address_text.visibility = View.GONE
                rv_detail_address.visibility = View.VISIBLE
                tv_detail_address.text = it.zone_name + it.floor
                tv_user_info.text = it.name + "  " + it.phone
            } else {
                tv_address_text.visibility = View.VISIBLE
                rv_detail_address.visibility = View.GONE
            }

        })

        mViewModel.uploadData.observe(this, {
            // Called once per uploaded file. Remote URLs were already added by the publish loop,
            // so this list mixes both kinds in arrival order.
            images.add(it.url)
            //所有图片加载完
            if (images.size == selectList.size) {
                // Joins without a trailing comma: ["a","b","c"] becomes "a,b,c".
                val sb = StringBuffer()
                for (j in images.indices) {
                    if (j == images.size - 1) {
                        sb.append(images[j])
                    } else {
                        sb.append(images[j] + ",")
                    }
                }
                // address_id was checked non-empty in onClick before any upload started. goodsId
                // is "" for a new listing.
                mViewModel.publishAside(goodsId, edit_title.text.toString(), edit_content.text.toString(), category_id, sale_price,
                    original_price, address_id!!, sb.toString())
            }
        })//上传图片后返回地址

        mViewModel.publishData.observe(this, {
            CustomToast.show("发布成功", true)
            //延迟半秒返回
            Handler().postDelayed({
                // Other screens listen on these bus keys to reload; good_id carries the id
                // returned by the publish call.
                LiveDataBus.get().with("refresh_aside_home").postValue(true)
                LiveDataBus.get().with("refresh_publish_order").postValue(true)
                LiveDataBus.get().with("good_id").postValue(it.goods_id)
                finish()
            }, 500)
        })
    }

    private fun showPop() {
        // A full-screen popup with a translucent dark backdrop, anchored to the bottom of
        // main_body. Outside-cancel is off, so the out_side view dismisses it explicitly.
        imgPop = CustomPopupWindow.Builder(this)
            .setContentView(R.layout.pop_updata)
            .setWidth(ConstraintLayout.LayoutParams.MATCH_PARENT)
            .setHeight(ConstraintLayout.LayoutParams.MATCH_PARENT)
            .setAnimationStyle(R.style.popupAnimation)
            .setOutSideCancel(false)
            .setColor(0xB0000000.toInt())
            .builder()
            .showAtLocation(main_body, Gravity.BOTTOM, 0, 0)

        imgPop?.getItemView(R.id.take_photo)?.setOnClickListener {
            imgPop?.dismiss()
            // type must be set before the permission check, because both the immediate path and
            // onRequestPermissionsResult read it to choose camera or gallery.
            type = 1
            checkMyPermission(Manifest.permission.CAMERA, "相机权限使用说明", "实现您扫码、拍摄、录制视频等功能")
        }
        imgPop?.getItemView(R.id.fromPhotos)?.setOnClickListener {
            imgPop?.dismiss()
            type = 2
            checkMyPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限使用说明", "帮助您实现图片、文件等的读取和存储")
        }
        imgPop?.getItemView(R.id.cancel)?.setOnClickListener {
            imgPop?.dismiss()
        }
        imgPop?.getItemView(R.id.out_side)?.setOnClickListener {
            imgPop?.dismiss()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_publish -> {
                // Checks run in this order, and the first failure shows a toast and returns:
                // title, content, price, category, address, photos.
                if (TextUtils.isEmpty(edit_title.text.toString().trim())) {
                    "请填写标题".showToast()
                    return
                }
                if (TextUtils.isEmpty(edit_content.text.toString().trim())) {
                    "请填写发布内容".showToast()
                    return
                }
                if (TextUtils.isEmpty(sale_price)) {
                    "请设置起拍价".showToast()
                    return
                }
                if (TextUtils.isEmpty(category_id)) {
                    "请选择相应的品类".showToast()
                    return
                }

                if (TextUtils.isEmpty(address_id)) {
                    "请选择自提地址".showToast()
                    return
                }
                if (selectList.isEmpty()) {
                    "请选择图片".showToast()
                    return
                }
                // Cleared so a repeated publish counts from zero toward selectList.size.
                images.clear()
                // Runs on the main thread. runCatching swallows any exception from the loop, so a
                // failure there stops the loop without a message.
                CoroutineScope(Dispatchers.Main + Job()).launch {
                    runCatching {
                        for (i in selectList.indices) {
                            val localMedia = selectList[i]
                            // "http" in compressPath marks an already-hosted image from edit mode;
                            // anything else is a local file to upload.
                            if ((localMedia.compressPath).contains("http")) {
                                images.add(localMedia.compressPath)

                                //所有图片加载完
                                if (images.size == selectList.size) {
                                    val sb = StringBuffer()
                                    for (j in images.indices) {
                                        if (j == images.size - 1) {
                                            sb.append(images[j])
                                        } else {
                                            sb.append(images[j] + ",")
                                        }
                                    }

                                    mViewModel.publishAside(goodsId, edit_title.text.toString(), edit_content.text.toString(), category_id, sale_price,
                                        original_price, address_id!!, sb.toString())
                                }


                            } else {
                                mViewModel.uploadImg2(File(localMedia.compressPath))
                            }

                        }
                    }
                }


            }
            R.id.rv_sell_price -> {
                // init() runs after show(), and then the fields are refilled from the current
                // values so reopening the dialog keeps earlier input.
                if (dialog != null) {
                    dialog!!.show()
                    dialog!!.init()
                    dialog?.edit_green?.setText(sale_price)
                    dialog?.edit_green?.setSelection(sale_price.length)
                    dialog?.edit_origin_price?.setText(original_price)
                }
                // The listener is set again on each open. The result updates both the label and
                // the two price fields used when publishing.
                dialog?.setResultListener(object : AsideSetPriceDialog.ResultCallBack {
                    @SuppressLint("SetTextI18n")
                    override fun getResult(realPrice: String, originPrice: String) {
                        tv_real_price.setTextColor(resources.getColor(R.color.v2_font_color))
                        tv_real_price.text = "${realPrice}绿叶币"

                        sale_price = realPrice
                        original_price = originPrice
                    }
                })
            }
            R.id.rv_category -> {
                // Request code 136 is handled in onActivityResult; the current category is passed
                // so it can be preselected.
                startActivityForResult(Intent(this, AsideCategoryActivity::class.java).putExtra("category_id", category_id), 136)
            }
            R.id.rv_address -> {
                // Request code 153 returns address_id, address_code, address_name and
                // address_user.
                startActivityForResult(Intent(this, AddressManageActivity::class.java)
                    .putExtra("origin", "2")
                    .putExtra("address_id", address_id)
                    .putExtra("address_code", address_code), 153)
            }


        }
    }


    /**
     * 动态权限检查
     */


    private fun checkMyPermission(permission: String, title: String, info: String) {
        // When the permission is missing, the system request (code 273) and the explanatory top
        // dialog are shown together. The picker only opens later from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {// 未授予权限
            ActivityCompat.requestPermissions(this, arrayOf(permission), 273)
            permission_dialog = CustomDialog.Builder(this)
                .view(R.layout.location_tip_dialog)
                .style(R.style.dialog)
                .gravity(Gravity.TOP)
                .anim(R.style.dialog_anim)
                .cancelTouchout(true)
                .widthpx(-1)
                .heightpx(-2)
                .build()
            permission_dialog?.show()

            val tv_title = permission_dialog?.findViewById<TextView>(R.id.tv_title)
            val tv_info = permission_dialog?.findViewById<TextView>(R.id.tv_info)

            tv_title?.text = title
            tv_info?.text = info

        } else {//已授权
            // Already granted: type decides directly, 1 opening the camera and any other value the
            // gallery.
            if (type == 1)
                camera()
            else
                picture()
        }
    }

    /**
     * 1 means camera and 2 means gallery, as set by the popup buttons. It defaults to camera.
     */
    private var type = 1

    /**
     * Caps the gallery pick so the total stays at nine, e.g. 4 already chosen allows up to 5 more.
     * Results are compressed at quality 50.
     */
    private fun picture() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .isZoomAnim(true)
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(9 - selectList.size) // 最大图片选择数量 int
            .minSelectNum(1) // 最小选择数量 int
            .imageSpanCount(3) // 每行显示个数 int
            .compressQuality(50)
            .minimumCompressSize(100)
            .compress(true)
            .selectionMode(PictureConfig.MULTIPLE) // 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * Shares CHOOSE_REQUEST with the gallery, so its photos are appended by the same branch of
     * onActivityResult.
     */
    private fun camera() {
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .isZoomAnim(true)
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(9) // 最大图片选择数量 int
            .minSelectNum(1) // 最小选择数量 int
            .imageSpanCount(3) // 每行显示个数 int
            .compressQuality(50)
            .minimumCompressSize(100)
            .enableCrop(false)
            .compress(true)
            .forResult(PictureConfig.CHOOSE_REQUEST)

    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PictureConfig.CHOOSE_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    val select: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    // New picks are appended after existing ones, so in edit mode remote images
                    // stay first.
                    selectList.addAll(select)
                    imgAdapter.list = selectList
                    imgAdapter.notifyDataSetChanged()
                }
            }
            136 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Only a RESULT_OK return updates the category. A missing extra would be
                    // stored as "null" because of toString().
                    category_id = data?.getStringExtra("category_id").toString()
                    tv_category.setTextColor(resources.getColor(R.color.v2_font_color))
                    tv_category.text = data?.getStringExtra("category_name").toString()
                }
            }
            153 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // May be null when the extra is absent, which the isEmpty check below treats
                    // the same as empty and shows the prompt again.
                    address_id = data?.getStringExtra("address_id")
                    address_code = data?.getStringExtra("address_code").toString()
                    if (!TextUtils.isEmpty(address_id)) {
                        tv_address_text.visibility = View.GONE
                        rv_detail_address.visibility = View.VISIBLE
                        tv_detail_address.text = data?.getStringExtra("address_name").toString()
                        tv_user_info.text = data?.getStringExtra("address_user").toString()
                    } else {
                        tv_address_text.visibility = View.VISIBLE
                        rv_detail_address.visibility = View.GONE
                    }

                }
            }
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            273 -> {
                // 0 is PackageManager.PERMISSION_GRANTED. The dialog is dismissed on both
                // outcomes, and a denial simply does nothing further.
                if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                    permission_dialog?.dismiss()
                    if (type == 1)
                        camera()
                    else
                        picture()
                } else {
                    permission_dialog?.dismiss()
                }
            }
        }
    }


    private fun initData() {
    }

    companion object {
        /**
         * Defaults leave state empty, so the screen opens in new-listing mode. Pass "edit" with a
         * goods id to load an existing listing.
         */
        fun actionStart(context: Context, state: String = "", goodsId: String = "") {
            context.startActivity(Intent(context, PublishAsideActivity::class.java)
                .putExtra("state", state)
                .putExtra("goodsId", goodsId))
        }
    }



}
