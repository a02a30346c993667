/*
 * Lets the user file a refund request for an idle-goods order. The screen is filled from the order
 * detail passed in the launch intent, and the user picks a reason from a popup, writes a remark of
 * up to 200 characters and attaches up to three photos. On submit, a request with no photos is
 * sent at once. Otherwise each photo is uploaded through the view model, and the upload observer
 * collects the returned URLs into images; once their count matches selectList, it joins them and
 * calls submitAppoint. selectList is shared state: the picker result appends to it, the adapter
 * shows it, the preview reads it and the upload step counts against it.
 */
package com.lib.jiabao.view.main.order.Idleorders

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.calnevik.modulebase.bus.LiveDataBus
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.lanlatro.httplib.model.IdleDetailResponse
import com.lib.jiabao.R
import com.lib.jiabao.ui.CustomPopupWindow
import com.lib.jiabao.ui.GridDecoration
import com.lib.jiabao.util.ConvertRateUtils
import com.lib.jiabao.util.CustomToast
import com.lib.jiabao.util.GlideEngine
import com.lib.jiabao.util.PopupWindowUtilsKT
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.home.appointrecycling.adapter.GridImgAdapter
import com.lib.jiabao.view.main.order.Idleorders.viewmodel.IdleOrderViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.synthetic.main.activity_refund.*
import java.io.File

class RefundActivity: BaseLifeCycleActivity<IdleOrderViewModel>() {
    var response: IdleDetailResponse?=null
    var orderId=""
    private var popWindowCancelReason: PopupWindowUtilsKT? = null
    /**
     * Stays at -1 until a reason is picked. The popup callback then updates it, and it is handed
     * back to the popup each time the popup is opened again.
     */
    var selectIndex: Int = -1
    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        orderId=intent.getStringExtra("orderId").toString()
        // Both extras are written by actionStart under these same keys, and the response is cast
        // to a non-null type, so the activity expects both to be present.
        response=intent.getSerializableExtra("response") as IdleDetailResponse
        title_back.setOnClickListener {
            finish()
        }
        // 20 is the corner radius given to the goods thumbnail.
        val options = RequestOptions.bitmapTransform(
            RoundedCorners(20)
        )
        response?.run {
            goodName.text=this.goodsName
            llRefund.visibility=View.VISIBLE
            // The order amount goes through ConvertRateUtils before display, while the refund
            // amount is shown as received, with a unit suffix added.
            refundGoodsMoney.text=ConvertRateUtils.execute(this.orderAmount).toString()
            refundMoney.text=this.refundAmount+"绿叶币"
            refundDescMoney.text="退款金额不可修改，最多可退款${this.refundAmount}绿叶币"
            Glide.with(this@RefundActivity)
                .load(this.goodsImg)
                .placeholder(R.mipmap.avatar_placehole)
                .error(R.mipmap.avatar_placehole)
                .apply(options)
                .into(roundImageView)
        }
        // A new popup is built on every tap. Its callback closes it, stores the picked index and
        // writes the reason title into cause, which submit later reads and sends.
        cause.setOnClickListener {
            popWindowCancelReason = PopupWindowUtilsKT(this@RefundActivity)
            popWindowCancelReason?.setCancelOrder(this@RefundActivity,selectIndex,reasonList) { title, index ->
                popWindowCancelReason!!.popupWindow?.dismiss()
                selectIndex = index;
                cause.text = title
            }
        }

        // The adapter is built on the same selectList, with at most three pictures to fit the
        // three-column grid.
        imgAdapter = GridImgAdapter(this, selectList,1)
        imgAdapter.setSelectMax(3)
        imgAdapter.setItemHeight(93)
        img_recyclerView.layoutManager = GridLayoutManager(this, 3)
        img_recyclerView.isNestedScrollingEnabled = false
        img_recyclerView.addItemDecoration(GridDecoration(3))
        img_recyclerView.adapter = imgAdapter
        edit_remark.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter changes only while the text is at most 200 characters; for example,
                // a 201st typed character leaves it showing "200/200".
                if (edit_remark.text?.length!! <= 200) {
                    tv_number.text = "${edit_remark.text!!.length}/200"
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // Both the empty placeholder and the adapter's add cell open the same photo-source popup.
        rv_picture_bg.setOnClickListener {
            showPop()
        }
        imgAdapter.setOnPicClickListner(object :GridImgAdapter.onAddPicClickListener{
            override fun onAddPicClick() {
                showPop()
            }
            override fun onDeletePicClick(tag: Int) {
                // When the last picture is deleted, the placeholder returns and the grid hides,
                // the reverse of what onActivityResult does.
                if (imgAdapter.list.size==0){
                    rv_picture_bg.visibility=View.VISIBLE
                    img_recyclerView.visibility=View.GONE
                }
            }
        })
        imgAdapter.setOnItemClickListener(object : GridImgAdapter.OnItemClickListener{
            override fun onItemClick(position: Int, v: View?) {
                if (selectList.isNotEmpty()){
                    // The full-screen preview opens at the tapped position within selectList.
                    PictureSelector.create(this@RefundActivity)
                        .themeStyle(R.style.picture_default_style)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, selectList)
                }
            }
        })
        tv_submit.setOnClickListener {
            // cause keeps its initial placeholder text until a reason is chosen, so submission
            // stops here while it is unchanged.
            if (cause.text=="请选择"){
                ToastTools.showToast("请选择原因")
                return@setOnClickListener
            }
            if (selectList.isNotEmpty()){
                // images is cleared first so that a repeated submit counts only this round's URLs
                // against selectList.size.
                images.clear()
                for (i in selectList){
                    mViewModel.uploadImg(File(i.compressPath))
                }
            }else{
                // With no photos, the image field is sent as an empty string.
                submitAppoint("")
            }

        }
    }

    override fun initDataObserver() {
        mViewModel.uploadData.observe(this) {
            images.add(it.url)
            // Each upload result adds one URL, and submission fires only when the count reaches
            // selectList.size; with three photos, it fires on the third result.
            if (images.size == selectList.size) {
                // 所有图片上传完成后拼接地址并提交
                val sb = StringBuffer()
                // Joins the URLs with commas and no trailing comma, so [a, b, c] becomes "a,b,c".
                for (i in images.indices) {
                    if (i == images.size - 1) {
                        sb.append(images[i])
                    } else {
                        sb.append(images[i] + ",")
                    }
                }
                val img=sb.toString()
                 submitAppoint(img)
            }
        }
    }
    private lateinit var imgAdapter: GridImgAdapter
    /**
     * These titles fill the reason popup. The chosen title, not its index, is what gets submitted.
     */
    private var reasonList: MutableList<String> = listOf(
        "不想要了",
        "商品与页面描述不符",
        "其他"
    ) as MutableList<String>
    /**
     * Pictures picked so far. onActivityResult appends to it, and the adapter displays it.
     */
    var selectList: MutableList<LocalMedia> = ArrayList()
    private var images: MutableList<String> = ArrayList()
    private fun showPop() {
        // A full-screen popup anchored at the bottom of ClLayout. Outside taps are turned off, so
        // only the listeners below close it.
        imgPop =  CustomPopupWindow.Builder(this) .setContentView(R.layout.pop_updata)//设置contentView
            .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)                           //设置宽度
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)                          //设置高度
            .setAnimationStyle(R.style.popupAnimation)                                 //设置动画
            .setOutSideCancel(false)                                                  //设置外部是否可以取消
            .setColor(0xB0000000.toInt())                                   //设置背景颜色
            .builder()                                                                //构建一个pop
            .showAtLocation(ClLayout,Gravity.BOTTOM,0,0)//显示Pop
        imgPop?.getItemView(R.id.take_photo)?.setOnClickListener{
            // The camera and gallery both use request code 188, which onActivityResult checks.
            // Compression is on, and compressPath is the file later uploaded.
            PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .isZoomAnim(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(3)
                .minSelectNum(1)
                .imageSpanCount(3)
                .compressQuality(50)
                .minimumCompressSize(100)
                .enableCrop(false)
                .compress(true)
                .forResult(188)
            imgPop?.dismiss()
        }
        imgPop?.getItemView(R.id.fromPhotos)?.setOnClickListener{
            // The gallery limit shrinks by the number already picked; with one picture chosen, up
            // to two more can be added.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isZoomAnim(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(3-selectList.size)
                .minSelectNum(1)
                .imageSpanCount(3)
                .compressQuality(50)
                .minimumCompressSize(100)
                .compress(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .forResult(188)
            imgPop?.dismiss()
            }
        imgPop?.getItemView(R.id.cancel)?.setOnClickListener{imgPop?.dismiss()}              //相当于给pop内的按钮设置点击事件（必须通过getItemView来获取contentView内的子控件），其他控件处理也是如此
        // Tapping out_side also closes the popup, taking the place of the outside-tap dismissal
        // switched off above.
        imgPop?.getItemView(R.id.out_side)?.setOnClickListener{imgPop?.dismiss()}
    }
    private  var imgPop: CustomPopupWindow?=null

     //提交退款申请
     private fun submitAppoint(imgs:String){
       // Sends the order id, the reason title, the remark and the comma-joined image URLs. The
       // observer on data shows a success toast, posts true on the "refoud" bus channel for
       // listeners elsewhere, and closes the screen.
       mViewModel.applyRefund(orderId,cause.text.toString(),edit_remark.text.toString(),imgs)
         mViewModel.data.observe(this) {
             CustomToast.show("退款申请成功", true)
             LiveDataBus.get().with("refoud").postValue(true)
             finish()
         }
     }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 188 && resultCode == RESULT_OK) {
            // This local images holds the picked media, not the uploaded URLs held by the field of
            // the same name.
            val  images = PictureSelector.obtainMultipleResult(data)
            if (images.isNotEmpty()){
                rv_picture_bg.visibility=View.GONE
                img_recyclerView.visibility=View.VISIBLE
            }else{
                rv_picture_bg.visibility=View.VISIBLE
                img_recyclerView.visibility=View.GONE
            }
            // New results are added to the existing selection rather than replacing it. The
            // adapter is then pointed at that same list and redrawn.
            selectList.addAll(images)
            imgAdapter.list = selectList
            imgAdapter.notifyDataSetChanged()
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_refund
    }
    companion object{
        /**
         * Starts the screen with the order id and detail response under the keys that initView
         * reads back.
         */
        fun actionStart(context: Context, orderId: String, response:IdleDetailResponse) {
            val intent=Intent(context,RefundActivity::class.java)
            intent.putExtra("orderId",orderId)
            intent.putExtra("response",response)
            context.startActivity(intent)
        }
    }
}
