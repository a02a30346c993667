/*
 * Serves as the base for the app's activities. onCreate injects the background library before
 * super, sets the subclass layout, and registers with AppManager and EventBus. It then fixes
 * orientation and calls the setStatusBar and initView hooks in that order. It also observes the
 * "login_out" bus channel to clear account data and open the login page. requestRunPermission and
 * onRequestPermissionsResult share mListener to report permission outcomes. Each GTMessage event
 * shows a tip view at the top of the window for three seconds, and onDestroy undoes the
 * registrations.
 */
package com.lib.jiabao.view.base

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.calnevik.modulebase.bus.LiveDataBus
import com.lanlatro.httplib.UserLocalData
import com.lanlatro.httplib.model.GTMessage
import com.lanlatro.httplib.utils.AppManager
import com.lanlatro.httplib.utils.HAccountManager
import com.lanlatro.httplib.utils.PermissionListener
import com.igexin.sdk.PushManager
import com.lib.jiabao.R
import com.lib.jiabao.util.ActivityCore
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.login.view.OneKeyLoginActivity
import com.noober.background.BackgroundLibrary
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * 所有Activity的基类
 */
abstract class NewBaseActivity : AppCompatActivity(),View.OnClickListener{
    /**
     * Layout resource passed to setContentView in onCreate before setStatusBar and initView run,
     * so subclasses can look up views inside initView.
     */
    abstract fun getLayoutId():Int

    /**
     * Request code sent with requestPermissions; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    private val PERMISSION_REQUESTCODE = 100

    /**
     * Listener of the latest requestRunPermission call; a second call before the result arrives
     * replaces it, so only the last caller is notified.
     */
    private var mListener: PermissionListener?=null

    var mWindowManager: WindowManager?=null

    var mTipView: View?=null

    var mLayoutParams: WindowManager.LayoutParams?=null

    var timer: CountDownTimer?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        BackgroundLibrary.inject(this)  //使用BackgroundLibrary，必须在super.onCreate(savedInstanceState)前添加此句
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        //注册
        AppManager.getInstance().addActivity(this)
        EventBus.getDefault().register(this)
        // The fixOrientation path is taken only on API 26 for a translucent or floating activity;
        // every other activity is locked to portrait.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O && ActivityCore.isTranslucentOrFloating(this)){
            //解决8.0存在的一个BUG
            ActivityCore.fixOrientation(this)
        }else{
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        setStatusBar()
        initView()
        //收到退出登录事件时，清除账号信息并回到登录页
        LiveDataBus.get().with("login_out", String::class.java)
            .observe(this, Observer {
                //用于登陆时间过期时，清除账号信息
                HAccountManager.sharedInstance().clearData()
                UserLocalData.getInstance(this).clearUserInfo()
                //同时关闭个推推送
                PushManager.getInstance().turnOffPush(applicationContext)
                //跳转到登录页
                var intents=Intent(this,OneKeyLoginActivity::class.java)
                intents.putExtra("origin","login_out")
                startActivity(intents)
                // Finishing here keeps this activity from staying underneath the login page after
                // the session is cleared.
                finish()
            })
    }

    open fun setStatusBar(){
        StatusBarUtil.statusBarLightMode(this)
    }
    open fun initView(){}

    /**
     * 动态权限申请的方法
     * @param permissions 需要申请的权限；
     * @param listener 返回的监听
     */
    fun requestRunPermission(permissions:Array<String>,listener:PermissionListener){
        mListener=listener
        // Only ungranted permissions are collected, e.g. asking for CAMERA and LOCATION with
        // CAMERA already granted requests just LOCATION.
        var permissionList=ArrayList<String>()
        for(permission in permissions){
            //检查该权限是否已经获取
            if(ContextCompat.checkSelfPermission(this,permission)!=PackageManager.PERMISSION_GRANTED){
                //如果没有授权，则加入到没有获取权限的集合中
                permissionList.add(permission)
            }
        }
        if (permissionList.isNotEmpty()){
            //有没有授权的权限
            ActivityCompat.requestPermissions(this,permissionList.toTypedArray(),PERMISSION_REQUESTCODE)
        }else{
            // When everything is already granted, onGranted fires synchronously and no system
            // dialog appears.
            listener.onGranted()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if(requestCode==PERMISSION_REQUESTCODE){
            var permissionDenied=ArrayList<String>()
            // An empty result array fires neither onGranted nor onDenied.
            if (grantResults.isNotEmpty()){
                for((i,grantResult) in grantResults.withIndex()){
                    if(grantResult != PackageManager.PERMISSION_GRANTED){
                        // grantResults and permissions share indices, so index i names the
                        // permission whose result is being checked.
                        permissionDenied.add(permissions[i])
                    }
                }
                if(permissionDenied.isEmpty()){
                    //申请的全部通过
                    mListener?.onGranted()
                }else{
                    mListener?.onDenied(permissionDenied)
                }
            }
        }
    }
    /**
     * 批量设置点击事件
     */
    fun setOnClickListeners( vararg views : View){
        // Every view is routed to this activity's onClick, which subclasses override to branch on
        // the clicked view.
        views.forEach { it.setOnClickListener(this) }
    }
    /**
     * Default does nothing, so subclasses that never call setOnClickListeners need not override
     * it.
     */
    override fun onClick(v: View?){}

    fun showKeyboard(view: View){
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        view.requestFocus()
        imm.showSoftInput(view, 0)
    }

    fun hideKeyboard(){
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        //移除记录
        AppManager.getInstance().removeActivity(this)

        // Pairs with the register call in onCreate so EventBus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because it adds views to the window. Each message inflates a
     * fresh tip view through initTipView, adds it, then starts a 3-second auto-dismiss timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(gtMessage: GTMessage) {
        initTipView(gtMessage)
        // The local copy keeps the timer bound to this message's view even if a later message
        // replaces mTipView.
        val tipView = mTipView
        mWindowManager!!.addView(mTipView, mLayoutParams)
        // 3000 ms total with a 1000 ms tick; onTick does nothing, so only onFinish matters.
        timer=object:CountDownTimer(3*1000L,1000){
            override fun onFinish() {
                // A non-null parent means the view is still attached; a tap may already have
                // removed it.
                if(tipView!=null&&tipView.parent!=null){
                    mWindowManager!!.removeView(tipView)
                }
            }
            override fun onTick(millisUntilFinished: Long) {

            }

        }.start()

    }

    private fun initTipView(gtMessage: GTMessage) {
        // Inflated with a null root; its window size and position come from mLayoutParams when
        // addView runs.
        mTipView = LayoutInflater.from(applicationContext).inflate(R.layout.notify_dialog, null)
        mWindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Full width, height wrapped to content, an application-level window type and a
        // translucent pixel format.
        mLayoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION,
            40,
            PixelFormat.TRANSLUCENT)
        // Gravity TOP with zero offsets pins the tip to the top edge of the screen.
        mLayoutParams!!.gravity = Gravity.TOP
        mLayoutParams!!.x = 0
        mLayoutParams!!.y = 0
        val titleTv: TextView = mTipView!!.findViewById(R.id.titleTv)
        val contentTv: TextView = mTipView!!.findViewById(R.id.contentTv)
        val layout1:View = mTipView!!.findViewById(R.id.layout1)
        titleTv.text = gtMessage.title
        contentTv.text = gtMessage.content
        layout1.isFocusable = true
        layout1.isFocusableInTouchMode = true
        layout1.requestFocus()
        layout1.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //自定义view 已经添加到window上去了，并且 window 没有销毁
                if(mTipView !=null&&mTipView!!.parent !=null){
                    // Cancelling the timer after removal stops onFinish from trying to remove the
                    // same view later.
                    mWindowManager!!.removeView(mTipView)
                    timer?.cancel()
                }
            }
        })
    }
}
