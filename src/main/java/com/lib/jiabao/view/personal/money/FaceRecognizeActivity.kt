/*
 * Prepares the liveness face check that comes before a withdrawal step. initView reads the
 * withdrawal extras from the intent and calls initLicense. initLicense pushes the quality
 * thresholds into the shared FaceSDKManager config, then starts asynchronous SDK initialization,
 * and its callback sets mIsInitSuccess on the UI thread. The start button requires the agreement
 * box, that flag and camera plus microphone permission before it opens FaceLivenessExpActivity
 * with the same four extras. onDestroy releases the SDK.
 */
package com.lib.jiabao.view.personal.money

import android.Manifest
import android.content.Intent
import android.util.Log
import android.view.View
import com.baidu.idl.face.platform.FaceSDKManager
import com.baidu.idl.face.platform.LivenessTypeEnum
import com.baidu.idl.face.platform.listener.IInitCallback
import com.lib.jiabao.R
import com.lib.jiabao.util.ToastTools
import com.lib.jiabao.util.face.QualityConfigManager
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.viewmodels.WithDrawViewModel
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_face_recognize.*

class FaceRecognizeActivity: BaseLifeCycleActivity<WithDrawViewModel>() {
    // Written only by the init callbacks on the UI thread and read by the start button, so taps
    // that come before the SDK answers get the waiting message.
    var mIsInitSuccess = false
    // Refilled with Eye then Mouth on each initLicense call, so running setup again does not
    // duplicate the actions handed to the SDK config.
    var livenessList: MutableList<LivenessTypeEnum> = java.util.ArrayList()
    // Withdrawal values copied from the launching intent and forwarded unchanged to the liveness
    // screen.
    private var amount = ""
    private var platform = ""
    private var pay_password = ""
    private var id = ""

    override fun initView() {
        super.initView()
        amount = intent.getStringExtra("amount").toString()
        platform = intent.getStringExtra("platform").toString()
        pay_password = intent.getStringExtra("pay_password").toString()
        id = intent.getStringExtra("id").toString()

        setOnClickListeners(iv_back, face_agreement, but_start_gather)
        initLicense()
    }

    private fun initLicense() {
        livenessList.clear()
        livenessList.add(LivenessTypeEnum.Eye)
        livenessList.add(LivenessTypeEnum.Mouth)
        // The config has to be set before initialize. If the quality file yields no config, the
        // SDK is never initialized and mIsInitSuccess stays false, so the start button keeps
        // showing the waiting message.
        if (!setFaceConfig()) {
            ToastTools.showToast("初始化失败 = json配置文件解析出错")
            return
        }

        // Initialization reports back through the callback rather than returning a result, and
        // runOnUiThread makes sure the toast and flag are touched only on the main thread.
        FaceSDKManager.getInstance().initialize(this,
            "allavik-client-app-face-android", "idl-license.face-android",
            object : IInitCallback {
                override fun initSuccess() {
                    runOnUiThread {
                        Log.e("face", "初始化成功")
                        ToastTools.showToast("初始化成功")
                        mIsInitSuccess = true
                    }
                }

                override fun initFailure(errCode: Int, errMsg: String) {
                    runOnUiThread {
                        Log.e("face", "初始化失败 = $errCode $errMsg")
                        ToastTools.showToast("初始化失败 = $errCode, $errMsg")
                        mIsInitSuccess = false
                    }
                }
            })
    }

    // Copies thresholds read from the quality file into the SDK's shared config object and then
    // adds fixed capture settings. If no quality config could be read, it returns false and the
    // config is left unchanged.
    private fun setFaceConfig(): Boolean {
        val config = FaceSDKManager.getInstance().faceConfig
        //设置参数
        val instance = QualityConfigManager.getInstance()
        instance.readQualityFile(this.applicationContext, 0)
        val qualityConfig =
            instance.getConfig()
        if (qualityConfig != null) {
            //设置模糊阈值
            config.blurnessValue = qualityConfig.blur
            //设置光照阈值
            config.brightnessValue = qualityConfig.minIllum
            config.brightnessMaxValue = qualityConfig.maxIllum
            //设置左眼遮挡阈值
            config.occlusionLeftEyeValue = qualityConfig.leftEyeOcclusion
            //设置右眼遮挡阈值
            config.occlusionRightEyeValue = qualityConfig.rightEyeOcclusion
            //设置鼻子遮挡阈值
            config.occlusionNoseValue = qualityConfig.noseOcclusion
            //设置嘴巴遮挡阈值
            config.occlusionMouthValue = qualityConfig.mouseOcclusion
            //设置左脸颊遮挡阈值
            config.occlusionLeftContourValue = qualityConfig.leftContourOcclusion
            //设置右脸颊遮挡阈值
            config.occlusionRightContourValue = qualityConfig.rightContourOcclusion
            //设置下颚遮挡阈值
            config.occlusionChinValue = qualityConfig.chinOcclusion
            //设置人脸三维角度 欧拉角
            config.headPitchValue = qualityConfig.pitch
            config.headYawValue = qualityConfig.yaw
            config.headRollValue = qualityConfig.roll
            //设置最小检测人脸大小
            config.minFaceSize = 200
            config.notFaceValue = 0.6f //设置非人脸阈值
            config.eyeClosedValue = 0.7f//设置闭眼阈值
            config.cacheImageNum = 3//设置缓存图片数量
            config.livenessTypeList = livenessList //设置活体动作
            // With random order on, the two actions in livenessList can be asked eye first or
            // mouth first.
            config.isLivenessRandom = true //设置动作顺序随机
            config.isSound = true //设置开启动作语音提示
            config.setScale(1f) //设置缩放比例
            // The crop is 480 wide by 640 high, a 3:4 portrait frame, scaled by enlargeRatio 1.5.
            config.cropHeight = 640 //设置抠图高
            config.cropWidth = 480 //设置抠图宽
            config.enlargeRatio = 1.5f //设置抠图放大倍数
            // 15000 ms gives the user 15 seconds to finish detection.
            config.timeDetectModule = 15000 //设置超时时间，毫秒
            config.faceFarRatio = 0.4f //设置人脸检测的最远范围值
            config.faceClosedRatio = 1f //设置人脸检测的最近范围值

            FaceSDKManager.getInstance().setFaceConfig(config)
            return true
        }
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.face_agreement -> {
                startActivity(Intent(this, FaceHomeAgreementActivity::class.java))
            }
            R.id.but_start_gather -> {
                // Checks run in this order: agreement box, then SDK readiness, then runtime
                // permissions. Each failed check shows a toast and stops.
                val instance = is_check_box
                if (!instance.isChecked) {
                    ToastTools.showToast("请先同意《人脸验证协议》")
                    return
                }
                if (!mIsInitSuccess) {
                    ToastTools.showToast("初始化中，请稍候...")
                    return
                }

                // RxPermissions emits a single boolean that is true only when both camera and
                // audio are granted.
                RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe { b ->
                        if (b) {
                            val intent = Intent(this, FaceLivenessExpActivity::class.java)
                            intent.putExtra("amount", amount)
                            intent.putExtra("platform",platform)
                            intent.putExtra("pay_password", pay_password)
                            intent.putExtra("id", id)
                            startActivity(intent)
                        }
                    }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the singleton SDK together with this screen, so its initialization does not
        // outlive the activity.
        FaceSDKManager.getInstance().release()
    }

    override fun getLayoutId(): Int = R.layout.activity_face_recognize
    // Nothing is observed, since this screen makes no view model requests.
    override fun initDataObserver() {
    }

}
