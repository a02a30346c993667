/*
 * Shows the face verification agreement page: getLayoutId supplies the layout and initView only
 * sets the title bar text.
 */
package com.lib.jiabao.view.personal.money

import com.lib.jiabao.R
import com.lib.jiabao.view.base.NewBaseActivity
import kotlinx.android.synthetic.main.activity_face_home_agreement.*

/**
 * 《人脸验证协议》
 */
class FaceHomeAgreementActivity : NewBaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_face_home_agreement

    override fun initView() {
        titleBar.setTitle("人脸验证协议")
    }
}
