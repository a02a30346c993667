/*
 * Wraps one WebView and an optional progress bar, and configures them in one of two ways. setting
 * loads a URL and applies a broad option set, including cache-first loading, zoom, storage and
 * geolocation with a private database directory, then returns the settings for further changes.
 * newsSetting loads either a URL or raw HTML, applies a smaller option set and installs both
 * clients. Its view client keeps navigation inside this WebView, and its chrome client drives the
 * progress bar, answers script dialogs silently and limits geolocation to the loaded content's
 * origin.
 */
package com.lib.jiabao.base

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ProgressBar
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class WebViewSetting(
    private val wbCommon: WebView,
    private var progressBar: ProgressBar?
) {
    /**
     * 加载、配置webView
     *
     * @param content webView的加载链接
     * @param context 上下文，用于获取定位数据库的目录
     */
    fun setting(content: String, context: Context): WebSettings {
        wbCommon.loadUrl(content)
        val webSettings = wbCommon.settings
        // The current user agent is read before being replaced, so the suffix is appended to the
        // WebView's own default rather than replacing it.
        val webUserAgent = webSettings.userAgentString
        val webSetting = wbCommon.settings
        webSetting.javaScriptCanOpenWindowsAutomatically = true //支持打开新窗口
        webSetting.userAgentString = "$webUserAgent" + "cityBrain" //设置WebView的userAgent
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN //支持内容重新布局
        webSetting.displayZoomControls = false //隐藏原生的缩放控件
        webSetting.loadWithOverviewMode = true //缩放至屏幕的大小
        webSetting.builtInZoomControls = true //支持缩放
        webSetting.setAppCacheEnabled(true) //支持H5 Cache
        webSetting.domStorageEnabled = true //支持DOM Storage
        webSetting.useWideViewPort = true //支持使用html标签或可视区域的宽度（手机的宽度）
        webSetting.allowContentAccess = true //支持访问内容提供者
        webSetting.loadsImagesAutomatically = true //支持自动加载图片
        // 允许webview对文件的操作
        webSetting.allowFileAccess = true
        webSetting.setSupportZoom(true) //（支持放大缩小）
        webSetting.setSupportMultipleWindows(false)
        webSetting.javaScriptEnabled = true //（支持js交互）
        webSetting.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK //优先使用缓存
        webSetting.setDatabaseEnabled(true)
        webSetting.setGeolocationEnabled(true)
        // getDir returns the app-private directory named database, creating it if absent; its path
        // is where geolocation permissions are stored.
        val dir = context.getDir("database", Context.MODE_PRIVATE)
        // 定位数据库的路径
        webSetting.setGeolocationDatabasePath(dir.path)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSetting.mixedContentMode = 0 //允许混合内容（https页面加载http资源）
            }
        }
        webSetting.blockNetworkImage = false
        return webSetting
    }

    fun newsSetting(content: String, context: Context) {
        // Content that starts with http after trimming is treated as a URL. Anything else is
        // rendered as an HTML document with no base URL, so relative links in it have nothing to
        // resolve against.
        if (content.trim().startsWith("http")) {
            wbCommon.loadUrl(content)
        } else {
            wbCommon.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
        }
        val webSetting = wbCommon.settings
        webSetting.displayZoomControls = false //隐藏原生的缩放控件
        webSetting.builtInZoomControls = true //支持缩放
        webSetting.domStorageEnabled = true //支持DOM Storage
        webSetting.setSupportZoom(true) //（支持放大缩小）
        webSetting.javaScriptEnabled = true //（支持js交互）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSetting.mixedContentMode = 0 //允许混合内容（https页面加载http资源）
            }
        }
        webSetting.blockNetworkImage = false
        wbCommon.webViewClient = object : WebViewClient() {
            // Loading the URL here and returning true keeps every link click inside this WebView
            // instead of handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, s: String?, favicon: Bitmap?) {
                super.onPageStarted(view, s, favicon)
            }

            override fun onReceivedSslError(
                webView: WebView?,
                sslErrorHandler: SslErrorHandler?,
                sslError: SslError?
            ) {
                // Cancelling stops the load of any resource whose certificate check fails, so such
                // content is not shown.
                sslErrorHandler?.cancel()
            }
        }
        wbCommon.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                return super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Without a progress bar, only the base callback runs. At 100 the bar is set to
                // GONE; below 100 it is switched to VISIBLE only from INVISIBLE, and its progress
                // value is updated.
                if (progressBar != null) {
                    if (newProgress == 100) {
                        progressBar!!.visibility = View.GONE //加载完网页进度条消失
                    } else {
                        if (View.INVISIBLE == progressBar!!.visibility) {
                            progressBar!!.visibility = View.VISIBLE //开始加载时进度条显示
                        }
                        progressBar!!.progress = newProgress
                    }
                    super.onProgressChanged(view, newProgress)
                }
            }

            override fun onReceivedIcon(webView: WebView?, bitmap: Bitmap?) {
                super.onReceivedIcon(webView, bitmap)
            }

            override fun onReceivedTitle(webView: WebView?, s: String?) {
                super.onReceivedTitle(webView, s)
            }

            override fun onGeolocationPermissionsShowPrompt(
                s: String?,
                callback: GeolocationPermissionsCallback?
            ) {
                // Permission is granted only when the requesting origin matches the content given
                // to newsSetting. The final false means the answer is not retained, so later
                // requests are asked again.
                callback!!.invoke(s, isSameOrigin(s, content), false)
                super.onGeolocationPermissionsShowPrompt(s, callback)
            }

            override fun onJsAlert(
                webView: WebView?,
                s: String?,
                s1: String?,
                jsResult: JsResult?
            ): Boolean {
                // Confirming at once and returning true means no alert dialog appears and the
                // page's alert() returns immediately.
                jsResult?.confirm()
                return true
            }

            override fun onJsConfirm(
                webView: WebView?,
                s: String?,
                s1: String?,
                jsResult: JsResult?
            ): Boolean {
                // Cancelling without showing a dialog makes every JavaScript confirm() return
                // false.
                jsResult?.cancel()
                return true
            }
        }
    }

    /**
     * Compares scheme and host ignoring case, and port exactly; a null origin, or one lacking a
     * scheme or host, is never a match. For example, an https origin on host a matches https
     * content on host a with any path, since both ports are unspecified (-1), while an http origin
     * for the same host fails on scheme.
     */
    private fun isSameOrigin(origin: String?, url: String): Boolean {
        if (origin == null) return false
        val requested = Uri.parse(origin)
        val loaded = Uri.parse(url)
        return requested.scheme != null && requested.host != null &&
                requested.scheme.equals(loaded.scheme, ignoreCase = true) &&
                requested.host.equals(loaded.host, ignoreCase = true) &&
                requested.port == loaded.port
    }
}
