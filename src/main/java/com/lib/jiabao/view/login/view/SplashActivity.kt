/*
 * Decides where the app goes after launch and shows the splash screen while that happens. On first
 * launch it shows a privacy dialog that the user cannot dismiss by tapping outside it; once the
 * user agrees, the decision logic runs. That logic picks one of several targets: a deep-link
 * route, the guide screen, a short loading delay, or a request for an advert. The advert reaches
 * loadAdvert through the view model's observer and starts a 3-second countdown. The skip label and
 * the logo tap can end the countdown early, and errors from the view model fall back to the main
 * screen.
 */
package com.lib.jiabao.view.login.view

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.calnevik.modulebase.bus.LiveDataBus
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.lanlatro.httplib.UserLocalData
import com.lanlatro.httplib.model.splash.SplashResponse
import com.lanlatro.httplib.utils.ArouterUtil
import com.lanlatro.httplib.utils.SharedPreferenceHelper
import com.lanlatro.httplib.utils.SpEditor
import com.infrastructure.utils.ActivityJumpHelper
import com.lib.jiabao.R
import com.lib.jiabao.constans.GlobalEnv
import com.lib.jiabao.util.BuryingUtil
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.guide.GuideActivity
import com.lib.jiabao.view.login.viewmodel.SplashViewModel
import com.lib.jiabao.view.main.MainActivity
import com.lib.jiabao.modules.home.WebActivity
import com.mob.MobSDK

class SplashActivity : BaseLifeCycleActivity<SplashViewModel>() {

    /**
     * Set only when an advert is shown; the skip and logo handlers cancel it before leaving so
     * onFinish cannot start a second MainActivity.
     */
    private var downTimer: CountDownTimer? = null
    /**
     * Filled from the advert response, so a logo tap does nothing until an advert with a non-empty
     * url has loaded.
     */
    private var url: String? = null
    private var title: String? = null

    override fun setStatusBar() {
        super.setStatusBar()
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, false)
    }

    override fun getLayoutId() = R.layout.activity_splash

    override fun initView() {
        window.setBackgroundDrawable(null)
        super.initView()
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        initData()
        // The skip label stays hidden until loadAdvert makes it visible, so this handler only
        // matters while an advert is counting down.
        findViewById<TextView>(R.id.skipTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                downTimer?.cancel()
                ActivityJumpHelper.startActivity(this@SplashActivity, MainActivity::class.java)
                this@SplashActivity.finish()
            }

        })
        findViewById<ImageView>(R.id.logoIv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!TextUtils.isEmpty(url)) {
                    downTimer?.cancel()
                    val intent = Intent(this@SplashActivity, WebActivity::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("title", title)
                    intent.putExtra("type", "isOpenPage")
                    startActivity(intent)
                    finish()
                }
            }
        })
    }

    override fun initDataObserver() {
        mViewModel.mSplashData.observe(this, Observer {
            loadAdvert(it)
        })
    }

    /**
     * Left empty so that a back press is ignored and the user cannot leave the splash screen
     * before a route is chosen.
     */
    override fun onBackPressed() {

    }

    override fun showError(msg: String) {
        jumpToMainActivity()
    }

    /**
     * Code 400 only posts an empty value on the "login_out" bus channel and does not navigate from
     * here. Code 1 and every other code go straight to the main screen.
     */
    override fun showTip(msg: String, code: Int) {
        when (code) {
            1 -> jumpToMainActivity()
            400 -> {
                LiveDataBus.get().with("login_out").value = ""
            }
            else -> jumpToMainActivity()
        }
    }

    /**
     * The stored agreement flag decides the path. When it is true the routing runs at once;
     * otherwise it waits for the dialog's agree button.
     */
    private fun initData() {
        val userLocalData = UserLocalData.getInstance(this)
        if (userLocalData.isAgree){
            jumpNextActivity()
        }else{
            showPrivacyDialog()
        }
    }

    private fun showPrivacyDialog() {
        val mDialog = Dialog(this, R.style.dialog)
        mDialog.setContentView(R.layout.dialog_privacy)
        // Not cancelable, so the only ways out are the agree and disagree buttons.
        mDialog.setCancelable(false)
        initView(mDialog)
        mDialog.show()
    }

    /**
     * Routing order: a launch Intent with data wins first. Without it, an unset guide flag leads
     * to GuideActivity. A saved cookie triggers the advert request, and with neither the loading
     * image shows for 2000 ms before MainActivity opens.
     */
    private fun jumpNextActivity(){
        val uri = intent.data
        BuryingUtil.getExchangeRate(this)
        BuryingUtil.getToken(this)
        when {
            null == uri -> when {
                SharedPreferenceHelper.getBoolean("is_open_guide_page") -> when {
                    // The advert request only runs when a cookie is stored; its result comes back
                    // through initDataObserver into loadAdvert.
                    !TextUtils.isEmpty(SpEditor.getInstance(this).loadStringInfo("cookie")) -> mViewModel.advertInfo()
                    else -> {
                        findViewById<ImageView>(R.id.logoIv).setImageResource(R.drawable.ui_loading)
                        Handler().postDelayed({
                            ActivityJumpHelper.startActivity(this, MainActivity::class.java)
                            finish()
                        }, 2000)
                    }
                }
                else -> {
                    ActivityJumpHelper.startActivity(this, GuideActivity::class.java)
                    finish()
                }
            }
            else -> {
                // Deep-link query values are copied into GlobalEnv before routing, so the opened
                // screen can read function and serial from there.
                val path = uri.getQueryParameter("url")
                GlobalEnv.function = uri.getQueryParameter("function")
                GlobalEnv.serial = uri.getQueryParameter("serial")
                when {
                    // A missing or empty url parameter falls back to the main screen; any other
                    // value is routed with page_num set to 2.
                    null == path || TextUtils.equals(path, "") -> jumpToMainActivity()
                    else -> ArouterUtil.navigation(path!!, "page_num", 2)
                }
            }
        }
    }

    private fun initView(mDialog : Dialog) {
        val txtContent = mDialog.findViewById<TextView>(R.id.txtContent)
        val btnAgree = mDialog.findViewById<Button>(R.id.btnAgree)
        val btnDisAgree = mDialog.findViewById<Button>(R.id.btnDisagree)
        // Each link is a SpannableString whose whole length is clickable, and each one opens
        // WebActivity with its own address and title.
        val ss1 = SpannableString("《用户协议》")
        ss1.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                val intent = Intent(this@SplashActivity, WebActivity::class.java)
                intent.putExtra("url", "http://www.app-host.example/h5/www/agreement/user/useragreement.html")
                intent.putExtra("title", "用户协议")
                startActivity(intent)

            }
        },0,ss1.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        txtContent.append(ss1)
        txtContent.append("和")
        val ss2 = SpannableString("《隐私政策》")
        ss2.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                val intent = Intent(this@SplashActivity, WebActivity::class.java)
                intent.putExtra("url", "https://apis.app-host.example/admin/privacy-policy.html")
                intent.putExtra("title", "隐私政策")
                startActivity(intent)

            }
        },0,ss2.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        txtContent.append(ss2)
        txtContent.append("。")

        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans, so
        // both links would be dead.
        txtContent.movementMethod = LinkMovementMethod.getInstance()
        // The flag is saved before routing, so later launches skip the dialog. The grant result is
        // also sent to the SDK before any routing runs.
        btnAgree.setOnClickListener {
            val userLocalData = UserLocalData.getInstance(this)
            userLocalData.setIsAgree(true)
            MobSDK.submitPolicyGrantResult(true)
            jumpNextActivity()
            mDialog.dismiss()
        }
        // Declining closes the splash activity without saving anything, so the dialog appears
        // again on the next launch.
        btnDisAgree.setOnClickListener {
            mDialog.dismiss()
            finish()
        }
    }

    private fun loadAdvert(response: SplashResponse) {
        when {
            // An empty cover means there is no advert to show, so the flow goes directly to the
            // main screen.
            TextUtils.isEmpty(response.cover) -> jumpToMainActivity()
            else -> {
                Handler().post(object : Runnable {
                    override fun run() {
                        findViewById<TextView>(R.id.skipTv).visibility = View.VISIBLE
                        url = response.url
                        title = response.title
                        val requestBuilder: RequestBuilder<Drawable> =
                            Glide.with(this@SplashActivity)
                                .load("https://apis.app-host.example" + response.cover)
                        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
                        requestBuilder.into(findViewById<ImageView>(R.id.logoIv))
                        // 3000 ms total with a 1000 ms tick. onTick shows l / 1000 + 1: roughly
                        // 2999 shows 3, 1999 shows 2 and 999 shows 1.
                        downTimer = object : CountDownTimer(3000, 1000) {
                            override fun onFinish() {
                                ActivityJumpHelper.startActivity(
                                    this@SplashActivity,
                                    MainActivity::class.java
                                )
                                // Pausing Glide requests keeps the advert image load from running
                                // on after the activity finishes.
                                Glide.with(this@SplashActivity).pauseRequests()
                                this@SplashActivity.finish()
                            }

                            override fun onTick(l: Long) {
                                findViewById<TextView>(R.id.skipTv).text = (l / 1000 + 1).toString() + " 跳过"
                            }
                        }.start()
                    }
                })
            }
        }

    }

    /**
     * Public because the error callbacks also call it. It hides the skip label and shows the
     * loading image, then posts the jump so those view changes are queued on the handler before
     * the activity closes.
     */
    fun jumpToMainActivity() {
        findViewById<TextView>(R.id.skipTv).visibility = View.GONE
        findViewById<ImageView>(R.id.logoIv).setImageResource(R.drawable.ui_loading)
        Handler().post(object : Runnable {
            override fun run() {
                ActivityJumpHelper.startActivity(this@SplashActivity, MainActivity::class.java)
                this@SplashActivity.finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
