/*
 * Final step of a face-verified withdrawal. initView reads the withdrawal details from the extras
 * and the face photo from the shared IntentUtils holder, shows the photo, and submits at once. On
 * success, the cashData observer clears the photo, closes the two face screens and opens the
 * review record. A failure goes through showTip, which shows the message and the back button.
 */
package com.lib.jiabao.view.personal.money

import android.content.Intent
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import androidx.lifecycle.Observer
import com.baidu.idl.face.platform.ui.utils.IntentUtils
import com.lanlatro.httplib.utils.AppManager
import com.lib.jiabao.R
import com.lib.jiabao.util.CustomToast
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.viewmodels.WithDrawViewModel
import kotlinx.android.synthetic.main.activity_collection_success.*

/**
 * 刷脸采集完成：显示采集到的人脸，带人脸照片提交提现
 */
class CollectionSuccessActivity : BaseLifeCycleActivity<WithDrawViewModel>() {
    private var amount = ""
    private var platform = ""
    private var pay_password = ""
    private var id = ""
    /**
     * 活体检测页交来的人脸照片（base64），没有时为空串
     */
    private var image = ""

    override fun getLayoutId(): Int = R.layout.activity_collection_success

    override fun initView() {
        super.initView()
        // A missing extra becomes the text "null", not an empty string, because toString is called
        // on a nullable value.
        amount = intent.getStringExtra("amount").toString()
        platform = intent.getStringExtra("platform").toString()
        pay_password = intent.getStringExtra("pay_password").toString()
        id = intent.getStringExtra("id").toString()
        image = IntentUtils.getInstance().bitmap ?: ""

        titleBar.setTitle("人脸验证")
        if (image.isNotEmpty()) {
            try {
                // Base64.decode throws IllegalArgumentException on bad input. If the bytes are not
                // an image, decodeByteArray returns null and the view is left without a picture.
                val bytes = Base64.decode(image, Base64.DEFAULT)
                iv_face.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
            } catch (e: IllegalArgumentException) {
                // 照片不是有效的 base64 时不显示，照常提交
            }
        }
        setOnClickListeners(tv_back)
        submit()
    }

    private fun submit() {
        tv_result.text = "人脸采集成功，正在提交提现申请…"
        // The back button is hidden while the request runs; showTip brings it back.
        tv_back.visibility = View.GONE
        mViewModel.safeWithdrawal(amount, platform, pay_password, id, image, "")
    }

    override fun initDataObserver() {
        mViewModel.cashData.observe(this, Observer {
            CustomToast.show("提现申请成功", true, R.mipmap.toast_success_icon)
            // The photo is cleared only on success; after a failure it stays in the holder.
            IntentUtils.getInstance().bitmap = null
            // 刷脸的两个页面一起关掉，返回时不再回到采集
            AppManager.getInstance().removeActivityAt(FaceLivenessExpActivity::class.java)
            AppManager.getInstance().removeActivityAt(FaceRecognizeActivity::class.java)
            startActivity(Intent(this, WithdrawalReviewRecordActivity::class.java))
            finish()
        })
    }

    override fun showTip(msg: String, tip: Int) {
        // 提交失败：显示原因，由用户返回重新采集
        tv_result.text = msg
        tv_back.visibility = View.VISIBLE
    }

    override fun showError(msg: String) {
        // Errors take the same path as tips, with tip 0.
        showTip(msg, 0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_back -> finish()
        }
    }
}
