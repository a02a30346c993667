/*
 * Shows one web page inside the web activity's navigation graph. initView reads the arguments to
 * choose between a full top bar and a floating back button under a translucent status bar. It also
 * wires the back, close and right-hand buttons. initData then loads the given URL, or asks
 * HomeViewModel for a mall URL when the given one is empty. setWebView applies WebViewSetting and
 * exposes a JavaScript bridge. The host must forward back-key presses to onKeyDown, which is not
 * an override.
 */
package com.lib.jiabao.modules.home

import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.calnevik.modulebase.base.BaseCommonFragment
import com.calnevik.modulebase.util.statebar.StatusBarUtil
import com.lib.jiabao.R
import com.lib.jiabao.base.WebViewSetting
import com.lib.jiabao.event.AndroidtoJs
import com.lib.jiabao.ui.StatusBarHeightRView
import com.lib.jiabao.view.main.mine.RankRuleActivity
import com.lib.jiabao.viewmodels.HomeViewModel
import com.tencent.smtt.sdk.WebView

class WebFragment : BaseCommonFragment() {

    /**
     * Scoped to this fragment, so the mall-URL request and its LiveData live only as long as the
     * fragment.
     */
    private val mViewModel: HomeViewModel by viewModels()

    /**
     * Filled on the first setWebView call and reused after that.
     */
    private var webview: WebView? = null

    override fun getLayoutID() = R.layout.fragment_web

    override fun initView() {
        // A missing or false flag takes the else branch and turns on the translucent status bar.
        if (arguments?.getBoolean(WebActivity.STATE_BAR) == true) {
            getFragmentView().findViewById<View>(R.id.bar).visibility = View.VISIBLE
            getFragmentView().findViewById<StatusBarHeightRView>(R.id.rv_back).visibility = View.GONE
        } else {
            StatusBarUtil.setTranslucentStatus(requireActivity())
            getFragmentView().findViewById<View>(R.id.bar).visibility = View.GONE
            getFragmentView().findViewById<StatusBarHeightRView>(R.id.rv_back).visibility = View.VISIBLE
        }
        // Back steps through the page history first and closes the activity only when there is
        // nothing left to go back to.
        getFragmentView().findViewById<TextView>(R.id.title_back).setOnClickListener {
            if (getFragmentView().findViewById<WebView>(R.id.tvContent).canGoBack()) {
                getFragmentView().findViewById<WebView>(R.id.tvContent).goBack()
            } else {
                requireActivity().finish()
            }
        }
        getFragmentView().findViewById<TextView>(R.id.title_close).visibility = View.VISIBLE
        getFragmentView().findViewById<TextView>(R.id.title_close).setOnClickListener {
            requireActivity().finish()
        }
        getFragmentView().findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            requireActivity().finish()
        }
        val titleRight = arguments?.getString(WebActivity.TITLE_RIGHT)
        // Null and empty both hide the button, so its click listener below can only be reached
        // when text was given.
        if (!TextUtils.isEmpty(titleRight)) {
            getFragmentView().findViewById<TextView>(R.id.title_right).visibility = View.VISIBLE
            getFragmentView().findViewById<TextView>(R.id.title_right).text = titleRight
        } else {
            getFragmentView().findViewById<TextView>(R.id.title_right).visibility = View.GONE
        }
        getFragmentView().findViewById<TextView>(R.id.title_right).setOnClickListener {
            startActivity(Intent(requireActivity(), RankRuleActivity::class.java))
        }
        // Network images are blocked when the view is set up, before any page is loaded.
        getFragmentView().findViewById<WebView>(R.id.tvContent).settings.blockNetworkImage =
            true

    }

    override fun initData() {
        super.initData()
        // With no arguments, no title is set and nothing is loaded.
        arguments?.let {

            val url = it.getString(WebActivity.URL)
            val title = it.getString(WebActivity.TITLE)
            getFragmentView().findViewById<TextView>(R.id.title_name).text = title
            // The URL argument must be present; an empty string means the page address comes from
            // the view model instead.
            if (url!!.isEmpty()) {
                mViewModel.getMallURl()
                // Every value the LiveData emits while the fragment is started loads that URL
                // again.
                mViewModel.mMallURlData.observe(this, Observer {
                    setWebView(it.url)
                })
            } else {
                setWebView(url)
            }
        }
    }

    fun setWebView(url: String?) {
        if (webview == null) {
            webview = getFragmentView().findViewById<WebView>(R.id.tvContent)
        }
        // A new WebViewSetting is built on each call, bound to the shared web view and its
        // progress bar.
        val setting = WebViewSetting(
            webview!!,
            getFragmentView().findViewById<ProgressBar>(R.id.progressBar)
        )
        // A null URL loads nothing, but the JavaScript bridge is still added.
        url?.let {
            setting.newsSetting(
                url, requireContext()
            )
        }
        // Page scripts reach AndroidtoJs through the global name "allavikApp".
        webview!!.addJavascriptInterface(AndroidtoJs(requireActivity(), webview!!), "allavikApp")
        //通过addJavascriptInterface()将Java对象映射到JS对象  参数1：Java对象  参数2：Javascript对象名
    }

    /**
     * Returns true only when it consumed the back key by going back one page, so false lets the
     * caller handle the key.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && getFragmentView().findViewById<WebView>(R.id.tvContent).canGoBack()) {
            getFragmentView().findViewById<WebView>(R.id.tvContent).goBack()
            return true
        }
        return false
    }

    override fun onDestroy() {
        // The web view is destroyed before the base fragment's own teardown runs.
        getFragmentView().findViewById<WebView>(R.id.tvContent).destroy()
        super.onDestroy()
    }
}
