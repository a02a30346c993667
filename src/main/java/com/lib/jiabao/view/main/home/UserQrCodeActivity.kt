/*
 * Shows the current account's nickname, phone and avatar and draws a QR code for a URL that
 * carries the user id and the current time in seconds. The code is drawn on open when the id is
 * not -1, and it is drawn again on each tap of the image, so the time value is refreshed.
 */
package com.lib.jiabao.view.main.home

import android.graphics.BitmapFactory

import com.bumptech.glide.Glide
import com.lanlatro.httplib.utils.HAccountManager
import com.infrastructure.utils.SystemUtils
import com.lib.jiabao.R
import com.lib.jiabao.util.QrCodeGenerator
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.base.NewBaseActivity

import kotlinx.android.synthetic.main.activity_user_qr_code.*

class UserQrCodeActivity : NewBaseActivity() {

    // The id is read once when the activity is constructed. A value of -1 skips the first QR
    // generation in initView.
    private val userId: Int = HAccountManager.sharedInstance().id

    override fun setStatusBar() {
        StatusBarUtil.setTransLightMode(this)
    }

    override fun initView() {
        userNameTv.text = HAccountManager.sharedInstance().nickname
        phoneTv.text = HAccountManager.sharedInstance().phone
        // The same default image serves as both the placeholder and the error image, so the head
        // view always shows something.
        Glide.with(this).load(HAccountManager.sharedInstance().avatar)
            .placeholder(R.mipmap.default_qr_head)
            .error(R.mipmap.default_qr_head)
            .into(headIv)
        if (userId != -1) {
            createCode()
        }
        // A tap regenerates the code even when userId is -1.
        img_qr_code.setOnClickListener {
            createCode()
        }
        backIv.setOnClickListener { finish() }
    }


    private fun createCode() {
        // Integer division turns milliseconds into whole seconds, for example 12345678 ms gives
        // 12345.
        val url =
            "http://www.qrshare.example/resources/home/index.html?userid=${userId}&time=${System.currentTimeMillis() / 1000}"
        // The bitmap is 262dp square, converted to pixels for this screen, and is drawn with the
        // qr_code_bg resource.
        val bmp = QrCodeGenerator.generateBitmap(
            url,
            SystemUtils.dip2px(this, 262F),
            SystemUtils.dip2px(this, 262F),
            BitmapFactory.decodeResource(resources, R.mipmap.qr_code_bg, null),
            true
        )
        //给imageView设置二维码
        img_qr_code.setImageBitmap(bmp)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_qr_code
    }

}
