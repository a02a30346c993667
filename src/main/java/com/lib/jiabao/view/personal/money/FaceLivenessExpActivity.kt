/*
 * Runs face liveness detection through the base activity and then hands the best-scoring face
 * image on to a payment screen. onCreate stores four string extras, and getBestImage forwards them
 * unchanged to CollectionSuccessActivity. When liveness completes with OK, the original image with
 * the highest score goes into IntentUtils and the next screen starts. On a detection timeout, a
 * non-cancelable TimeoutDialog is shown instead. Its two callbacks either dismiss it and resume
 * detection or dismiss it and close the activity.
 */
package com.lib.jiabao.view.personal.money

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.baidu.idl.face.platform.FaceStatusNewEnum
import com.baidu.idl.face.platform.model.ImageInfo
import com.baidu.idl.face.platform.ui.FaceLivenessActivity
import com.baidu.idl.face.platform.ui.utils.IntentUtils
import com.lanlatro.httplib.api.ApiService
import com.lanlatro.httplib.repository.RetrofitFactory
import com.lanlatro.httplib.utils.AppManager
import com.lanlatro.httplib.utils.State
import com.lib.jiabao.ui.TimeoutDialog
import java.util.Collections

/**
 * 刷脸收款活体检测
 */
class FaceLivenessExpActivity : FaceLivenessActivity(),TimeoutDialog.OnTimeoutDialogClickListener {
    /**
     * apiService
     */
    protected val apiService: ApiService by lazy {
        // The Retrofit service is created on first access.
        RetrofitFactory.getInstance().create(ApiService::class.java)
    }
    private val loadState = MutableLiveData<State>()

    /**
     * 超时界面
     */
    private var mTimeoutDialog: TimeoutDialog? = null
    private var amount = ""
    private var platform = ""
    private var pay_password = ""
    private var id = ""

    /**
     * 读取上个页面传入的参数
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getStringExtra returns null for a missing extra, and Kotlin's toString on a null String
        // yields the text "null", so a missing value becomes "null" rather than an empty string.
        amount = intent.getStringExtra("amount").toString()
        platform = intent.getStringExtra("platform").toString()
        pay_password = intent.getStringExtra("pay_password").toString()
        id = intent.getStringExtra("id").toString()
        // Registers this activity in the shared AppManager list after the base onCreate has run.
        AppManager.getInstance().addActivity(this)
    }

    override fun onLivenessCompletion(
        status: FaceStatusNewEnum,
        message: String?,
        base64ImageCropMap: HashMap<String, ImageInfo>?,
        base64ImageSrcMap: HashMap<String, ImageInfo>?,
        currentLivenessCount: Int
    ) {
        super.onLivenessCompletion(
            status,
            message,
            base64ImageCropMap,
            base64ImageSrcMap,
            currentLivenessCount
        );
        // An image is taken only when the status is OK and the base class's mIsCompletion flag is
        // also set; other statuses except the timeout are left to the base class alone.
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            getBestImage(base64ImageCropMap, base64ImageSrcMap);
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            // mViewBg belongs to the base class and is shown behind the dialog here; onRecollect
            // sets it back to GONE.
            if (mViewBg != null) {
                mViewBg.setVisibility(View.VISIBLE);
            }
            showMessageDialog();
        }
    }

    private fun getBestImage(
        base64ImageCropMap: HashMap<String, ImageInfo>?,
        base64ImageSrcMap: HashMap<String, ImageInfo>?
    ) {
        var images: String? = null // 原图
        if (base64ImageCropMap != null && base64ImageCropMap.size > 0) {
            val cropImageList: List<Map.Entry<String, ImageInfo?>> = ArrayList(
                base64ImageCropMap.entries
            ) // 得到抠图的ArrayList
            Collections.sort(           // 按分值从大到小排序
                cropImageList
            ) { lhs, rhs ->
                val key1 = lhs.key!!.split(  // key以"_"分隔，第三段为分值
                    "_".toRegex()
                ).dropLastWhile { it.isEmpty() }.toTypedArray()
                val key2 = rhs.key!!.split(
                    "_".toRegex()
                ).dropLastWhile { it.isEmpty() }.toTypedArray()
                java.lang.Float.compare(
                    key2[2].toFloat(),
                    key1[2].toFloat()
                )
            }
        }
        if (base64ImageSrcMap != null && base64ImageSrcMap.size > 0) {
            val cropImageList: List<Map.Entry<String, ImageInfo>> = ArrayList(
                base64ImageSrcMap.entries
            ) // 得到原图的ArrayList
            Collections.sort(           // 按分值从大到小排序
                cropImageList
            ) { lhs, rhs ->
                val key1 = lhs.key.split(   // key以"_"分隔，第三段为分值
                    "_".toRegex()
                ).dropLastWhile { it.isEmpty() }.toTypedArray()
                val key2 = rhs.key.split(
                    "_".toRegex()
                ).dropLastWhile { it.isEmpty() }.toTypedArray()
                // The arguments are swapped (rhs score first), so the order is descending: for
                // keys a_b_0.95 and a_b_0.80, compare(0.80, 0.95) is negative and 0.95 comes
                // first. Any key with fewer than three segments, or a non-numeric third segment,
                // throws.
                java.lang.Float.compare(
                    key2[2].toFloat(),
                    key1[2].toFloat()
                )
            }
            val imageInfo: ImageInfo = cropImageList.get(0).value // 取出分值最高的原图
            images = imageInfo.getBase64() // 取其base64
        }

        val liveImage = images
        // If the original-image map is null or empty, images stays null, and null is stored here
        // while the next screen still starts.
        IntentUtils.getInstance().setBitmap(liveImage)
        // The same four extras read in onCreate are passed through unchanged.
        val intent = Intent(this@FaceLivenessExpActivity, CollectionSuccessActivity::class.java)
        intent.putExtra("amount", amount)
        intent.putExtra("platform", platform)
        intent.putExtra("pay_password", pay_password)
        intent.putExtra("id", id)
        this@FaceLivenessExpActivity.startActivity(intent)
    }

    /**
     * 超时弹框
     */
    private fun showMessageDialog() {
        mTimeoutDialog = TimeoutDialog(this)
        mTimeoutDialog!!.setDialogListener(this)
        // With touch-outside and back-press cancellation both disabled, the dialog closes only
        // through onRecollect or onReturn.
        mTimeoutDialog!!.setCanceledOnTouchOutside(false)
        mTimeoutDialog!!.setCancelable(false)
        mTimeoutDialog!!.show()
        mHasShownTimeoutDialog = true
        // onPause is called directly while the dialog is up; onRecollect calls onResume to reverse
        // this.
        onPause()
    }

    override fun finish() {
        super.finish()
    }

    /**
     * 重新采集 按钮 点击事件
     */
    override fun onRecollect() {
        if (mTimeoutDialog != null) {
            mTimeoutDialog!!.dismiss()
            // The flag is cleared only when a dialog exists, mirroring where showMessageDialog set
            // it.
            mHasShownTimeoutDialog = false
        }
        if (mViewBg != null) {
            mViewBg.setVisibility(View.GONE)
        }

        // Resumes the base class's handling after the pause triggered in showMessageDialog.
        onResume()
    }

    /**
     * 返回 按钮 点击事件
     */
    override fun onReturn() {
        if (mTimeoutDialog != null) {
            mTimeoutDialog!!.dismiss()
            mHasShownTimeoutDialog = false
        }
        // The dialog is dismissed before finishing so it is not left attached to a closing window.
        finish()
    }


}
