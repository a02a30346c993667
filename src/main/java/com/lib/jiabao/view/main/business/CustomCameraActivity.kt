/*
 * A full-screen camera screen that takes or picks one photo, uploads it for waste classification
 * through the view model, and shows the returned category, price and similarity score, with a
 * feedback form when the result is wrong. The camera is opened in onResume and released in
 * onPause, and switching lenses releases and reopens it, replacing the preview and overlay views
 * in camera_preview_layout. A shutter tap and a gallery pick both end in updateUI(2), which swaps
 * the live preview for the still image, and then uploadFile, whose result comes back through
 * uploadData in initDataObserver. back_flag, set only by updateUI, decides whether Back leaves the
 * screen or returns to the live camera, while a light sensor listener shows the flash toggle only
 * in dim light.
 */
package com.lib.jiabao.view.main.business

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Environment
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanlatro.httplib.model.WasteTypeAndPriceResponse
import com.lanlatro.httplib.utils.HAccountManager
import com.lib.jiabao.R
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.ui.LoadingViewDialog
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.util.GlideEngine
import com.lib.jiabao.util.camera.BitmapUtils
import com.lib.jiabao.util.camera.CameraPreview
import com.lib.jiabao.util.camera.OverCameraView
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.business.viewmodel.CameraViewModel
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLRelativeLayout

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.activity_custom_camera.*

import unnamed.showToast

class CustomCameraActivity : BaseLifeCycleActivity<CameraViewModel>() {
    /**
     * Assigned in onResume before any click can reach it and released in onPause, so between a
     * pause and the next resume this refers to a released camera.
     */
    private lateinit var mCamera: Camera
    private lateinit var preview: CameraPreview
    /**
     * Blocks a second takePicture while one is in flight and also skips touch focus; set on the
     * shutter tap and cleared at the end of savePhoto.
     */
    private var isTakePhoto: Boolean = false

    private lateinit var mOverCameraView: OverCameraView
    /**
     * Set on a touch-down and cleared either by autoFocusCallback or by the 3-second timeout, so
     * touches while it is true start no new focus.
     */
    private var isFoucing: Boolean = false

    private val mHandler = Handler()
    /**
     * Holds the latest focus timeout so autoFocusCallback can cancel that same runnable.
     */
    private var mRunnable: Runnable? = null

    /**
     * true selects camera index 0 and false index 1; read by onResume, the switch button and the
     * rotation in savePhoto.
     */
    private var is_back = true
    /**
     * Written only by updateUI: 0 while the live camera is shown, 1 while a still image is shown.
     */
    private var back_flag = 0//0返回，1返回到照相机
    private var isFlashing = false//默认关闭闪光灯

    //判断是否需要跳转
    private var is_jump = false

    override fun setStatusBar() {
        super.setStatusBar()
        // Runs after the base setup so the transparent bar is applied on top of it.
        StatusBarUtil.transparencyBar(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_custom_camera
    }

    override fun initView() {
        super.initView()
        initSensor()
        // All of these views share the single onClick below, which dispatches on the view id.
        setOnClickListeners(iv_back, tv_flash, iv_picture, iv_take_photo, iv_switch,
            rv_cancel, tv_help, tv_finish_back, iv_back_close, tv_back_submit, rv_success_info)

        initEdit()
    }

    /**
     * 监听输入框
     */
    private fun initEdit() {
        val edit = findViewById<EditText>(R.id.edit_name)
        // The feedback submit button is enabled only while the text is non-empty, and alpha 0.4
        // marks it as disabled; e.g. typing one character enables it and deleting back to empty
        // disables it again.
        edit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    tv_back_submit.isEnabled = true
                    tv_back_submit.alpha = 1F
                } else {
                    tv_back_submit.isEnabled = false
                    tv_back_submit.alpha = 0.4F
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

    }


    private lateinit var mSensorManager: SensorManager
    private lateinit var mLightSensor: Sensor
    private var mLightListener: SensorEventListener? = null

    //初始化光线感应器
    private fun initSensor() {
        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Devices without a light sensor return null here and the method exits early, leaving
        // mLightListener null so onDestroy has nothing to unregister.
        mLightSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) ?: return

        mLightListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // For a light sensor values[0] is the illuminance in lux, so a reading of 30 shows
                // the flash button and 120 hides it; hiding it does not turn the torch off.
                if (event.values[0] < 50) {
                    tv_flash.visibility = View.VISIBLE
                } else {
                    tv_flash.visibility = View.GONE
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
        }
        mSensorManager.registerListener(mLightListener, mLightSensor, SensorManager.SENSOR_DELAY_UI)
    }

    /**
     * The camera is opened here and released in onPause, so every resume opens afresh the camera
     * is_back names (index 0 back, 1 front) and puts a new preview and overlay for it in place of
     * the old ones.
     */
    override fun onResume() {
        super.onResume()

        mCamera = Camera.open(if (is_back) 0 else 1)
        preview = CameraPreview(this, mCamera)
        mOverCameraView = OverCameraView(this)

        // Clears the views from the previous resume so only one preview and one overlay exist; the
        // overlay is added second, so it draws above the preview.
        camera_preview_layout.removeAllViews()
        findViewById<FrameLayout>(R.id.camera_preview_layout).addView(preview)
        findViewById<FrameLayout>(R.id.camera_preview_layout).addView(mOverCameraView)
    }

    override fun initDataObserver() {
        // A null response means recognition failed and shows the fail panel; in both cases the
        // inline spinner started by uploadFile is hidden first.
        mViewModel.uploadData.observe(this, Observer { response ->
            iv_loading.visibility = View.GONE
            if (response != null) {
                ll_fail.visibility = View.GONE
                ll_success.visibility = View.VISIBLE
                ll_back_up.visibility = View.GONE

                //不同的 展示
                if (!TextUtils.isEmpty(response.icon)) {
                    Glide.with(this@CustomCameraActivity)
                        .load(response.icon)
                        .apply(
                            RequestOptions()
                                .placeholder(R.color.gray_white)
                                .error(R.color.gray_white)
                        )
                        .into(iv_diff_img)
                } else {
                    Glide.with(this@CustomCameraActivity)
                        .load(local_path)
                        .apply(
                            RequestOptions()
                                .placeholder(R.color.gray_white)
                                .error(R.color.gray_white)
                        )
                        .into(iv_diff_img)
                }


                // is_jump decides whether tapping rv_success_info opens the price search, so a
                // result without a price also hides the price row and uses the alternate
                // similarity label.
                if (TextUtils.isEmpty(response.price)) {
                    //没有价格的情况下不跳转到搜索
                    is_jump = false
                    ll_price.visibility = View.GONE
                    tv_similar2.visibility = View.VISIBLE
                    tv_similar.visibility = View.GONE
                } else {
                    is_jump = true
                    ll_price.visibility = View.VISIBLE
                    tv_similar2.visibility = View.GONE
                    tv_similar.visibility = View.VISIBLE
                }

                // Both labels get the same text and only one is visible; e.g. a rubbish_score of
                // 87 appears as the label followed by 87%.
                tv_similar.text = "相似度" + response.rubbish_score + "%"
                tv_similar2.text = "相似度" + response.rubbish_score + "%"
                tv_second_category.text = response.second_name
                tv_green_bin.text = response.price
                tv_first_category.text = response.first_name

                //不同的图标 标题
                tv_recycle_type.text = response.recycle_category


                //回收颜色设置
                if (response.recycle_category == "可回收物") {
                    setSpotUi(R.mipmap.recycle_icon1, R.color.v2_recycle_1)
                } else if (response.recycle_category == "其他垃圾") {
                    setSpotUi(R.mipmap.recycle_icon2, R.color.v2_recycle_2)
                } else if (response.recycle_category == "易腐垃圾") {
                    setSpotUi(R.mipmap.recycle_icon3, R.color.v2_recycle_3)
                } else if (response.recycle_category == "有害垃圾") {
                    setSpotUi(R.mipmap.recycle_icon4, R.color.v2_recycle_4)
                } else if (response.recycle_category == "园林垃圾") {
                    setSpotUi(R.mipmap.recycle_icon5, R.color.v2_recycle_5)
                } else if (response.recycle_category == "大件垃圾") {
                    setSpotUi(R.mipmap.recycle_icon6, R.color.v2_recycle_6)
                } else if (response.recycle_category == "建筑垃圾") {
                    setSpotUi(R.mipmap.recycle_icon7, R.color.v2_recycle_7)
                }
            } else {
                ll_fail.visibility = View.VISIBLE
                ll_success.visibility = View.GONE
                ll_back_up.visibility = View.GONE
            }

        })

        // Fires after a feedback submission succeeds: the loading dialog is closed, a toast is
        // shown and the screen finishes 1000 ms later.
        mViewModel.data.observe(this, Observer {
            loadView.dismissLoading()
            showToast("反馈成功")
            Handler().postDelayed({
                finish()
            }, 1000)
        })
    }


    //设置回收物状态样式
    private fun setSpotUi(recycleimg: Int, recycle_text_color: Int) {
        iv_recycle.setImageResource(recycleimg)
        tv_recycle_type.setTextColor(resources.getColor(recycle_text_color))

        val recycle_drawable = DrawableCreator.Builder()
            .setStrokeColor(resources.getColor(recycle_text_color))//边框色
            .setStrokeWidth(DensityUtil.dip2px(0.5f).toFloat())//边框宽度
            .setCornersRadius(DensityUtil.dip2px(4f).toFloat())//所有圆角半径
            .build()
        tv_first_category.background = recycle_drawable
    }

    override fun showTip(msg: String, tip: Int) {
        super.showTip(msg, tip)
        // The loading dialog is only started by feedback submission, so when it is showing it is
        // closed; otherwise the inline spinner from uploadFile is hidden and rv_cancel is revealed
        // so the user can go back to the camera.
        if (loadView.isShowing == true) {
            loadView.dismissLoading()
        } else {
            iv_loading.visibility = View.GONE
            findViewById<BLRelativeLayout>(R.id.rv_cancel).visibility = View.VISIBLE
        }
    }


    override fun showError(msg: String) {
        super.showError(msg)
        // Same split as showTip: a visible loading dialog is closed, otherwise the upload spinner
        // is hidden and rv_cancel appears.
        if (loadView.isShowing == true) {
            loadView.dismissLoading()
        } else {
            iv_loading.visibility = View.GONE
            findViewById<BLRelativeLayout>(R.id.rv_cancel).visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.tv_flash -> {
                // The flag flips before the parameters are applied; torch mode keeps the light on
                // during preview, and a device that rejects the setting throws and gets the toast
                // instead.
                isFlashing = !isFlashing
                try {
                    var parameters = mCamera.parameters
                    if (isFlashing) {
                        parameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                    } else {
                        parameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
                    }
                    mCamera.parameters = parameters
                } catch (e: Exception) {
                    Toast.makeText(this, "该设备不支持闪光灯", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.iv_picture -> {
                // The preview stays stopped while the gallery is open; opening another activity
                // pauses this one, so onResume reopens the camera on return.
                mCamera.stopPreview()

                checkMyPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    "存储权限使用说明",
                    "帮助您实现图片、文件等的读取和存储"
                )
            }
            R.id.iv_take_photo -> {
                if (!isTakePhoto) {
                    isTakePhoto = true
                    // Only the JPEG callback (the fourth argument) is supplied, so data holds the
                    // encoded image that savePhoto writes to disk.
                    mCamera.takePicture(null, null, null, object : Camera.PictureCallback {
                        override fun onPictureTaken(data: ByteArray?, camera: Camera?) {
                            mCamera.stopPreview()
                            savePhoto(data!!)
                        }
                    })
                }
            }


            R.id.iv_switch -> {
                iv_switch.startAnimation(
                    AnimationUtils.loadAnimation(
                        this,
                        R.anim.camera_anim
                    )
                )

                // The current camera must be released before the other one can be opened.
                if (mCamera != null) {
                    mCamera.stopPreview()//停掉原来摄像头的预览
                    mCamera.release()//释放资源
                }

                // Flipping is_back here keeps onResume and the rotation in savePhoto in step with
                // the lens now in use.
                if (is_back) {
                    is_back = false
                    mCamera = Camera.open(1) //切换到前置

                    //新建
                    preview = CameraPreview(this, mCamera)
                    mOverCameraView = OverCameraView(this)

                    camera_preview_layout.removeAllViews();
                    findViewById<FrameLayout>(R.id.camera_preview_layout).addView(preview)
                    findViewById<FrameLayout>(R.id.camera_preview_layout).addView(mOverCameraView)

                } else {
                    is_back = true
                    mCamera = Camera.open(0) //切换到后置

                    //新建
                    preview = CameraPreview(this, mCamera)
                    mOverCameraView = OverCameraView(this)

                    camera_preview_layout.removeAllViews();
                    findViewById<FrameLayout>(R.id.camera_preview_layout).addView(preview)
                    findViewById<FrameLayout>(R.id.camera_preview_layout).addView(mOverCameraView)
                }
            }
            R.id.rv_cancel -> {
                // Returns to the live camera layout, hides this button and restarts the preview
                // stopped by the capture or gallery path.
                updateUI(1)
                findViewById<BLRelativeLayout>(R.id.rv_cancel).visibility = View.GONE
                mCamera.startPreview()
            }
            R.id.tv_help -> {
                // route_flag remembers which panel opened the feedback form, so iv_back_close can
                // go back to it: 1 returns to the fail panel, anything else to the success panel.
                route_flag = 1
                ll_back_up.visibility = View.VISIBLE
                ll_fail.visibility = View.GONE
                ll_success.visibility = View.GONE
            }
            R.id.tv_finish_back -> {
                route_flag = 2
                ll_back_up.visibility = View.VISIBLE
                ll_fail.visibility = View.GONE
                ll_success.visibility = View.GONE
            }
            R.id.iv_back_close -> {
                if (route_flag == 1) {
                    ll_back_up.visibility = View.GONE
                    ll_fail.visibility = View.VISIBLE
                    ll_success.visibility = View.GONE
                } else {
                    ll_back_up.visibility = View.GONE
                    ll_fail.visibility = View.GONE
                    ll_success.visibility = View.VISIBLE
                }
            }
            R.id.tv_back_submit -> {
                // Nothing is sent until a photo path exists; the request carries the image file,
                // the account id as text and the typed feedback.
                if (local_path.length > 0) {
                    loadView.beginLoading(this)
                    mViewModel.backUpCameraImage(
                        File(local_path),
                        HAccountManager.sharedInstance().id.toString(),
                        edit_name.text.toString()
                    )
                }
            }
            R.id.rv_success_info -> {
                // is_jump is true only when the last result had a price; the list passed on is the
                // "data" extra this activity was started with.
                if (is_jump) {
                    RecyclePriceSearchActivity.actionStart(this, intent.getSerializableExtra("data") as ArrayList<WasteTypeAndPriceResponse.ListBean.ChildrenBean>, tv_second_category.text.toString())
                }
            }
        }
    }

    //0：从详情反馈过来的，1：识别失败跳转过来的，2：从页面底部跳转过来
    private var route_flag = 0

    override fun onBackPressed() {
        // With a still image on screen Back returns to the camera instead of leaving.
        if (back_flag == 0) {
            super.onBackPressed()
        } else {
            updateUI(1)
            mCamera.startPreview()
        }
    }

    private var permission_dialog: CustomDialog? = null

    /**
     * With the permission already granted the gallery opens at once; otherwise the request goes
     * out with code 273 and an explanatory dialog is shown at the top, which
     * onRequestPermissionsResult dismisses.
     */
    private fun checkMyPermission(permission: String, title: String, info: String) {
        if (ContextCompat.checkSelfPermission(this, permission) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            picture()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(permission), 273)
            permission_dialog = CustomDialog.Builder(this)
                .view(R.layout.location_tip_dialog)
                .style(R.style.dialog)
                .gravity(Gravity.TOP)
                .anim(R.style.dialog_anim)
                .cancelTouchout(true)
                .widthpx(ViewGroup.LayoutParams.MATCH_PARENT)
                .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .build()
            permission_dialog?.show()

            val location_title = permission_dialog?.findViewById<TextView>(R.id.tv_title)
            val location_content = permission_dialog?.findViewById<TextView>(2131298141)

            location_title?.text = title
            location_content?.text = info
        }
    }

    fun picture() {
        // Single selection mode means one image comes back, despite the max of 3; compression is
        // on with quality 50 and minimum size 100, and request code 188 is matched in
        // onActivityResult.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .isZoomAnim(true)
            .imageEngine(GlideEngine.createGlideEngine())
            .maxSelectNum(3)
            .minSelectNum(1)
            .imageSpanCount(3)
            .compressQuality(50)
            .minimumCompressSize(100)
            .compress(true)
            .selectionMode(PictureConfig.SINGLE)
            .forResult(188)
    }

    //聚焦相关操作
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only a touch-down starts focusing, and only when no focus is already running.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !isFoucing) {
            val x = event.x
            val y = event.y
            isFoucing = true
            // While a picture is being taken no focus rectangle is requested, but the timeout
            // below is still posted.
            if (mCamera != null && !isTakePhoto) {
                mOverCameraView.setTouchFoucusRect(mCamera, autoFocusCallback, x, y)
            }

            mRunnable = Runnable {
                Toast.makeText(this@CustomCameraActivity, "自动聚焦超时,请调整合适的位置拍摄！", Toast.LENGTH_SHORT).show()
                isFoucing = false

                mOverCameraView.setFoucuing(false)
                mOverCameraView.disDrawTouchFocusRect()
            }
            // If no focus callback arrives within 3000 ms, the runnable shows the timeout toast
            // and resets the focus state.
            mHandler.postDelayed(mRunnable!!, 3000)
        }
        return super.onTouchEvent(event)
    }

    /**
     * On focus completion, successful or not, the state is cleared and the pending timeout is
     * removed so its toast never appears.
     */
    private val autoFocusCallback = Camera.AutoFocusCallback { success, mCamera ->
        isFoucing = false

        mOverCameraView.setFoucuing(false)
        mOverCameraView.disDrawTouchFocusRect()
        mHandler.removeCallbacks(mRunnable!!)
    }

    /**
     * Path of the last captured or picked image; empty until one exists, and used for feedback and
     * as the fallback result image.
     */
    private var local_path = ""

    private fun savePhoto(imageData: ByteArray) {
        val sdRoot = Environment.getExternalStorageDirectory()
        // Files go under DCIM/Camera in external storage, named IMG_ plus a yyyyMMdd_HHmmss stamp,
        // so two captures within the same second share a name and the later one overwrites the
        // earlier.
        val dir = "DCIM" + File.separator + "Camera" + File.separator

        val fileDir = File(sdRoot.path + File.separator + dir)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }

        val format = SimpleDateFormat("yyyyMMdd_HHmmss")
        val filename = "IMG_" + format.format(Date()) + ".jpg"

        val fileName = fileDir.absolutePath + File.separator + filename

        var out: FileOutputStream? = null
        try {
            val outputImage = File(fileName)
            out = FileOutputStream(outputImage)
            out.write(imageData)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // the stored image is rotated, shown and uploaded even if writing failed, as long as the file was opened
            if (out != null) {
                try {
                    out.close()

                    // The saved JPEG is decoded, rotated by lens (0 back, 1 front) and written
                    // back to the same path, so the uploaded file matches what is displayed.
                    val bitmap = BitmapFactory.decodeFile(fileName)

                    val rotateBitmap = BitmapUtils.setTakePicktrueOrientation(if(is_back) 0 else 1,bitmap)
                    BitmapUtils.saveBitmap(rotateBitmap,fileName)

                    updateUI(2)
                    val imageView = findViewById<ImageView>(R.id.imageView)
                    imageView.setImageBitmap(rotateBitmap)
                    findViewById<ImageView>(R.id.iv_back_img).setImageBitmap(rotateBitmap)
                    local_path = fileName
                    uploadFile(File(fileName))
                } catch (e: IOException) {
                }
            }
            // Cleared in finally so the shutter works again whether or not the save succeeded.
            isTakePhoto = false
        }
    }

    /**
     * Type 1 shows the live camera and mask and hides the still image and all result panels; type
     * 2 does the reverse for the capture views; any other value changes nothing.
     */
    private fun updateUI(type: Int) {
        if (type == 1) {
            findViewById<RelativeLayout>(R.id.ll_photo_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_mask).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.camera_preview_layout).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rv_image).visibility = View.GONE
            ll_fail.visibility = View.GONE
            ll_success.visibility = View.GONE
            ll_back_up.visibility = View.GONE
            back_flag = 0
        } else if (type == 2) {
            findViewById<FrameLayout>(R.id.camera_preview_layout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rv_image).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_mask).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ll_photo_layout).visibility = View.GONE
            back_flag = 1
        }
    }

    //文件上传
    private fun uploadFile(file: File) {
        iv_loading.visibility = View.VISIBLE
        // An account id of 0 is sent as an empty string rather than "0".
        if (HAccountManager.sharedInstance().id == 0) {
            mViewModel.uploadImg(file, "")
        } else {
            mViewModel.uploadImg(file, HAccountManager.sharedInstance().id.toString())
        }
    }

    /**
     * Created on first use, which is either feedback submission or the isShowing checks in showTip
     * and showError.
     */
    val loadView: LoadingViewDialog by lazy { LoadingViewDialog() }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK and 188 is the request code from picture(); the compressed copy
        // of the single selected image is shown, remembered and uploaded.
        if (requestCode == 188 && resultCode == -1) {
            val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)

            updateUI(2)
            Glide.with(this)
                .load(selectList[0].compressPath)
                .apply(
                    RequestOptions()
                        .error(R.mipmap.weight_empty_icon)
                        .placeholder(R.mipmap.weight_empty_icon)
                ).into(findViewById<ImageView>(R.id.imageView))

            Glide.with(this)
                .load(selectList[0].compressPath)
                .apply(
                    RequestOptions()
                        .error(R.mipmap.weight_empty_icon)
                        .placeholder(R.mipmap.weight_empty_icon)
                ).into(findViewById<ImageView>(R.id.iv_back_img))

            local_path = selectList[0].compressPath
            uploadFile(File(selectList[0].compressPath))
        }
    }

    override fun onPause() {
        super.onPause()

        // Resetting route_flag drops any pending feedback origin; the preview callback and surface
        // callback are detached before stopping and releasing, so the preview no longer uses the
        // camera, which onResume reopens.
        route_flag = 0
        mCamera.setPreviewCallback(null)
        var surfaceHolder = preview.holder
        surfaceHolder.removeCallback(preview)
        mCamera.stopPreview()
        mCamera.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only registered when a light sensor existed, hence the null check.
        mLightListener?.let { mSensorManager.unregisterListener(it) }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 273 matches checkMyPermission; the explanatory dialog is dismissed in both outcomes, and
        // the gallery opens only when the first result is a grant.
        if (requestCode == 273) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (null != permission_dialog) {
                    permission_dialog?.dismiss()
                }
                picture()
            } else {
                if (null != permission_dialog) {
                    permission_dialog?.dismiss()
                }
            }
        }
    }
}
