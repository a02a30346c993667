/*
 * Runs a camera QR scanner whose results, or a manually typed code, are sent to
 * CardPackageViewModel for a card lookup. A successful lookup opens BindCardActivity with the card
 * and phone number and closes this screen. A failed lookup shows an error dialog. The camera
 * starts in onStart and stops in onStop, and after each result recognition is restarted one second
 * later. The companion's start asks for camera permission before launching, and sends the user to
 * the app's system settings page if permission is refused.
 */
package com.lib.jiabao.modules.cardpackage.scan

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import cn.bingoogolapple.qrcode.core.QRCodeView
import com.calnevik.modulebase.base.BaseCommonActivity
import com.lanlatro.httplib.utils.StateType
import com.lib.jiabao.R
import com.lib.jiabao.engine.MainApplication
import com.lib.jiabao.modules.cardpackage.bind.BindCardActivity
import com.lib.jiabao.util.CustomStyleDialog
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.viewmodels.CardPackageViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_scan_qrcode.*
import unnamed.showToast

/**
 * 扫描二维码页面
 *
 */
class ScanQRCodeActivity : BaseCommonActivity(), QRCodeView.Delegate {
    /**
     * Shared by initData, which observes loadState and mCardInfo, and by onScanQRCodeSuccess,
     * which triggers the lookup.
     */
    private val mViewModel: CardPackageViewModel by viewModels()
    private var userId: String? = null

    override fun initView() {
        StatusBarUtil.transparencyBar(this)
        onViewClick()
        // Registers this activity as the scanner delegate, so decoded text arrives in
        // onScanQRCodeSuccess and camera failures arrive in onScanQRCodeOpenCameraError.
        zxingView.setDelegate(this)
    }

    override fun initData() {
        // Only the ERROR state is acted on; it shows the view model's message in an input-tips
        // dialog and leaves the scanner running.
        mViewModel.loadState.observe(this, Observer {
            when (it.code) {
                StateType.ERROR -> {
                    CustomStyleDialog.scanQRInputTipsDialog(
                        this, mViewModel.loadState.value?.message
                    )
                }
                else -> {}
            }
        })

        // Each card info result starts BindCardActivity and finishes this screen, so the first
        // successful lookup ends scanning.
        mViewModel.mCardInfo.observe(this, Observer {
            val bundle = Bundle()
            bundle.putString("cardNum", it.account)
            bundle.putString("phoneNum", it.phone)
            BindCardActivity.start(this, bundle)
            finish()
        })
    }

    private fun onViewClick() {
        ivBack.setOnClickListener {
            finish()
        }

        //闪光灯的开关
        ckFlashlight.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // The hint text always names the opposite action to the current torch state.
                zxingView.openFlashlight()
                tvLightHint.text = "关闭手电筒"
            } else if (!isChecked) {
                zxingView.closeFlashlight()
                tvLightHint.text = "打开手电筒"
            }
        }

        //手动输入包裹编号
        packageImg.setOnClickListener {
            CustomStyleDialog.scanQRInputPackageCodeDialog(
                this,
                object : CustomStyleDialog.DialogOnClickCallBack {
                    override fun rightOnClick(result: String) {
                        // Typed input takes the same path as a camera scan, including the delayed
                        // restart of recognition.
                        onScanQRCodeSuccess(result)
                    }
                })
        }
    }

    override fun onScanQRCodeSuccess(result: String?) {
        // A null result skips the lookup, but the restart below is still scheduled.
        result?.let {
            if (it.contains("userid=")) {
                val split = it.split("userid=")
                try {
                    // Only the text after the first "userid=" and before any second one is kept,
                    // with whitespace trimmed; for example, "abc?userid= 42 " splits into "abc?"
                    // and " 42 ", which gives "42".
                    userId = split[1].trim { c -> c <= ' ' }
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    showToast("您扫描或输入的账号不存在，请重新输入")
                    return
                }
                mViewModel.getCardInfo(userId!!)
            } else {
                // Text without "userid=" is passed unchanged as the lookup key.
                mViewModel.getCardInfo(it)
            }
        }

        //1秒后重新开始识别
        var handler = Handler()
        // The STARTED check stops recognition from restarting after onStop has already stopped the
        // camera.
        handler.postDelayed(Runnable {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                zxingView.startSpotAndShowRect() // 显示扫描框，并开始识别
            }
        }, 1000)
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }

    override fun onScanQRCodeOpenCameraError() {
        // 打开二维码扫描界面出错的时候的回调
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Camera preview and recognition follow the visible lifecycle, so the camera is released
        // whenever the screen is stopped.
        startScan()
    }

    override fun onStop() {
        super.onStop()
        endScan()
    }

    /**
     * 开始扫描
     */
    private fun startScan() {
        zxingView.startCamera()
        zxingView.startSpotAndShowRect() // 显示扫描框，并开始识别
    }

    /**
     * 停止扫描
     */
    private fun endScan() {
        // 关闭摄像头预览，并且隐藏扫描框
        zxingView.stopCamera()
        zxingView.stopSpotAndHiddenRect()
    }

    override fun onDestroy() {
        // The flashlight is turned off only if the checkbox shows it as on.
        zxingView.onDestroy() // 销毁二维码扫描控件
        if (ckFlashlight.isChecked) {
            zxingView.closeFlashlight()
        }
        super.onDestroy()
    }

    override fun getLayoutID(): Int = R.layout.activity_scan_qrcode

    companion object {
        fun start(context: Context, bundle: Bundle?) {
            // The context must be an Activity, or this cast throws. The activity starts only after
            // permission is granted, with request code 11 and the optional bundle under the
            // "bundle" key.
            val rxPermissions = RxPermissions(context as Activity)
            rxPermissions.request(Manifest.permission.CAMERA).subscribe { aBoolean ->
                    if (aBoolean) {//已获取权限
                        val intent = Intent(context, ScanQRCodeActivity::class.java)
                        bundle?.let {
                            intent.putExtra("bundle", bundle)
                        }
                        (context as Activity).startActivityForResult(intent, 11)
                    } else {//未获取权限，引导进入设置
                        showToast("请确认已打开相机权限")
                        gotoOSSetting()
                    }
                }

        }
        /**
         * 跳转到OS设置页面
         */
        internal fun gotoOSSetting() {
            val intent = Intent()
            // NEW_TASK is set because the settings page is started from the application context
            // and not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", MainApplication.getAppContext().packageName, null)
            intent.data = uri
            MainApplication.getAppContext().startActivity(intent)
        }
    }
}
