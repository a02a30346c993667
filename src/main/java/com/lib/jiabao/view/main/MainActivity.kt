/*
 * Hosts the main screen: a pager of three fragments, a row of badge radio buttons that pick its
 * page, and a shop button that opens a web page without changing the page. onCreate builds the
 * buttons and pager first, then applies the start page from pageNum, then starts the update check.
 * Tab clicks and MainViewPagerEvent posts record the chosen page in viewPagerNum, and the shop
 * button reads that value to re-check the right tab. Back shows an exit dialog instead of leaving.
 * Key and touch events are first offered to a web fragment and to registered listeners.
 */
package com.lib.jiabao.view.main

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import cn.bingoogolapple.badgeview.BGABadgeRadioButton

import com.calnevik.modulebase.util.statebar.StatusBarUtil
import com.baidu.mapapi.SDKInitializer
import com.lanlatro.httplib.model.AreaResponse
import com.lanlatro.httplib.utils.AppManager
import com.jude.beam.bijection.RequiresPresenter
import com.lib.jiabao.R
import com.lib.jiabao.event.MainViewPagerEvent
import com.lib.jiabao.modules.home.WebActivity
import com.lib.jiabao.modules.home.WebFragment
import com.lib.jiabao.presenter.main.MainPresenter
import com.lib.jiabao.ui.CustomDialog
import com.lib.jiabao.ui.NoScrollViewPager
import com.lib.jiabao.updata.UpdateManager
import com.lib.jiabao.view.base.BaseActivity
import com.lib.jiabao_w.modules.updata.IUpdateCallbackImpl
import com.lib.jiabao_w.modules.updata.InitUpdateDelegate
import com.mob.MobSDK

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@RequiresPresenter(MainPresenter::class)
class MainActivity : BaseActivity<MainPresenter>() {

    /**
     * Last page set by a tab button, an event or pageNum. The shop button reads it, and only 0, 1
     * and 3 have a branch there.
     */
    private var viewPagerNum = 0

    private lateinit var adapter: MainFragmentAdapter

    /**
     * Lets a fragment see every touch the activity receives. dispatchTouchEvent passes each event
     * to all entries before normal dispatch.
     */
    interface MyOnTouchListener {
        fun onTouch(ev: MotionEvent): Boolean
    }

    /**
     * 存放有注册onTouch事件的Fragment
     */
    private val onTouchListeners = ArrayList<MyOnTouchListener>(10)
    /**
     * A new exit dialog is built on each back press and kept here so its click handlers can
     * dismiss it.
     */
    private var dialog: CustomDialog? = null

    companion object {
        const val TAB_HOME = 0
        const val TAB_ASIDE = 1
        const val TAB_MINE = 3
        var areaResponse: AreaResponse? = null
        const val GETLOCATION = 1002
        val CUSTOM_FILE_NAME_CX = "2dd7ee9ea59dfb3aebe69398fe25b834.sty"
        /**
         * 复制assets下的自定义样式文件到app的私有存储空间
         */
        fun getCustomStyleFilePath(
                context: Context,
                customStyleFileName: String
        ): String? {
            // Copies the named file from assets/customConfigdir into filesDir and returns its
            // absolute path. A failure while copying is only logged, while a failure while closing
            // a stream makes the method return null.
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            var parentFilePath: String? = null
            try {
                inputStream = context.getAssets().open("customConfigdir/$customStyleFileName")
                // The buffer is sized from available() and filled by one read call before anything
                // is written.
                val b = ByteArray(inputStream!!.available())
                inputStream.read(b)
                val filePath = context.filesDir
                parentFilePath = filePath.absolutePath
                val file = File(parentFilePath + "/" + customStyleFileName)
                // An existing copy is deleted and recreated, so every call rewrites the file from
                // the asset.
                if (file.exists()) {
                    file.delete()
                }
                file.createNewFile()
                outputStream = FileOutputStream(file)
                outputStream.write(b)
            } catch (e: IOException) {
                Log.e("CustomMapDemo", "Copy custom style file failed", e)
            } finally {
                // Both streams are closed here whether or not the copy succeeded. A close failure
                // is the only path that returns null.
                try {
                    if (inputStream != null)
                        inputStream.close()
                    if (outputStream != null) {
                        outputStream.close()
                    }
                } catch (e: IOException) {
                    Log.e("CustomMapDemo", "Close stream failed", e)
                    return null
                }

            }
            // parentFilePath is set only after the asset has opened and filesDir has been read.
            return parentFilePath + "/" + customStyleFileName
        }
    }

    /**
     * Origin value from the last accepted MainViewPagerEvent; no shown code reads it.
     */
    var jump = 0
    /**
     * Start page used by initVariables. With the default 0 the pager opens on the home page, and a
     * negative value leaves viewPagerNum unchanged.
     */
    var pageNum = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTranslucentStatus(this)
        setContentView(R.layout.activity_main)
        initViews()
        // Must run after initViews, because the pager needs its adapter before a current item can
        // take effect.
        initVariables()
        initUpdate()
    }

    private fun initUpdate() {
        UpdateManager.getInstance().execute(this, InitUpdateDelegate(false), IUpdateCallbackImpl(this))
    }

    private fun initVariables() {
        val viewpager = findViewById<NoScrollViewPager>(R.id.viewpager)
        // If the pager view is missing, the start page is skipped instead of failing.
        if (viewpager != null) {
            // For example, pageNum 1 sets viewPagerNum to 1 and shows the second page.
            if (pageNum >= 0)
                viewPagerNum = pageNum
            viewpager.currentItem = viewPagerNum
        }
    }

    /**
     * Runs on the main thread because it changes the pager. Posts with any code other than 200 are
     * ignored, and an accepted post records num and origin before switching pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: MainViewPagerEvent) {
        if (message.code == 200) {
            viewPagerNum = message.num
            jump = message.origin
            val viewpager = findViewById<NoScrollViewPager>(R.id.viewpager)
            viewpager.currentItem = message.num
        }
    }

    private fun initViews() {
        // The policy result is submitted and the map SDK is initialised with the application
        // context before the adapter creates any page.
        MobSDK.submitPolicyGrantResult(true)
        SDKInitializer.initialize(application)
        val bgaBtnHome: BGABadgeRadioButton = findViewById(R.id.bgaBtnHome)
        bgaBtnHome.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The home, aside and mine buttons each record their page in viewPagerNum and then
                // move the pager. The radio check and status bar colour then follow from
                // onPageSelected.
                viewPagerNum = 0
                val viewpager = findViewById<NoScrollViewPager>(R.id.viewpager)
                viewpager.currentItem = TAB_HOME
            }

        })
        val bgaBtnShop: BGABadgeRadioButton = findViewById(R.id.bgaBtnShop)
        bgaBtnShop.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The shop button leaves the pager where it is. It re-checks the radio button of
                // the current tab, so the shop button does not stay selected, and resets that
                // tab's status bar colour before opening the shop page. For example, viewPagerNum
                // 1 re-checks the aside button with dark icons.
                when (viewPagerNum) {
                    0 -> {
                        //白色
                        StatusBarUtil.setStatusBarDarkTheme(this@MainActivity, false)
                        var bgaBtnHome: BGABadgeRadioButton = findViewById(R.id.bgaBtnHome)
                        bgaBtnHome.setChecked(true)
                    }
                    1 -> {
                        //黑色
                        StatusBarUtil.setStatusBarDarkTheme(this@MainActivity, true)
                        var bgaBtnAside: BGABadgeRadioButton = findViewById(R.id.bgaBtnAside)
                        bgaBtnAside.setChecked(true)
                    }
                    3 -> {
                        StatusBarUtil.setStatusBarDarkTheme(this@MainActivity, false)
                        var bgaBtnMine: BGABadgeRadioButton = findViewById(R.id.bgaBtnMine)
                        bgaBtnMine.setChecked(true)
                    }
                }

                // Passes an empty URL, the title "优选商城" and a trailing true to
                // WebActivity.actionStart.
                WebActivity.actionStart(this@MainActivity, "", "优选商城",true)
            }

        })
        val bgaBtnAside: BGABadgeRadioButton = findViewById(R.id.bgaBtnAside)
        bgaBtnAside.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewPagerNum = 1
                val viewpager = findViewById<NoScrollViewPager>(R.id.viewpager)
                viewpager.currentItem = TAB_ASIDE
            }

        })
        val bgaBtnMine: BGABadgeRadioButton = findViewById(R.id.bgaBtnMine)
        bgaBtnMine.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewPagerNum = 3
                val viewpager = findViewById<NoScrollViewPager>(R.id.viewpager)
                viewpager.currentItem = TAB_MINE
            }
        })
        adapter = MainFragmentAdapter(supportFragmentManager, this.context)
        val viewpager = findViewById<NoScrollViewPager>(R.id.viewpager)
        viewpager.adapter = adapter
        // A limit above the page count keeps all three fragments alive, so switching tabs never
        // recreates them.
        viewpager.offscreenPageLimit = 4
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Keeps the radio buttons and the status bar icon colour in step with the page,
            // however the page was reached. A position with no branch leaves both unchanged.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        //白色
                        StatusBarUtil.setStatusBarDarkTheme(this@MainActivity, false)
                        var bgaBtnHome: BGABadgeRadioButton = findViewById(R.id.bgaBtnHome)
                        bgaBtnHome.setChecked(true)
                    }
                    1 -> {
                        //黑色
                        StatusBarUtil.setStatusBarDarkTheme(this@MainActivity, true)
                        var bgaBtnAside: BGABadgeRadioButton = findViewById(R.id.bgaBtnAside)
                        bgaBtnAside.setChecked(true)
                    }
                    3 -> {
                        StatusBarUtil.setStatusBarDarkTheme(this@MainActivity, false)
                        var bgaBtnMine: BGABadgeRadioButton = findViewById(R.id.bgaBtnMine)
                        bgaBtnMine.setChecked(true)
                    }
                }
            }
        })
    }

    /**
     * Back never calls super; it shows a confirm dialog. Only the confirm button closes the app,
     * by finishing every activity held by AppManager, while cancel and close just dismiss the
     * dialog.
     */
    override fun onBackPressed() {
        dialog = CustomDialog.Builder(this)
            .view(R.layout.order_cancel_dialog)
            .style(R.style.dialog)//样式
            .widthdp(320)//宽度
            .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)//高度
            .addViewOnclick(R.id.tv_cancel, View.OnClickListener {
                dialog?.dismiss()
            })
            .addViewOnclick(R.id.iv_close, View.OnClickListener {
                dialog?.dismiss()
            })
            .addViewOnclick(R.id.tv_confirm, View.OnClickListener {
                dialog?.dismiss()
                AppManager.getInstance().finishAllActivity()
            })
            .build()
        dialog?.show()

        // The description view is looked up after show() and given a 16sp size and the exit
        // question.
        val tvNavTitle: TextView? = dialog?.findViewById(R.id.tv_desc)
        tvNavTitle?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
        tvNavTitle?.text = "是否确认退出"
    }

    /**
     * Every listener sees the event first. Their return values are ignored, so none of them can
     * stop the activity's own dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        for (listener in onTouchListeners) {
            listener.onTouch(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Index 1 in the fragment manager's list, not the pager position. When that fragment is a
        // WebFragment, a key it handles (back while its page can go back) stops here; the others,
        // and every key while the list is shorter, go through normal dispatch.
        val webFragment = supportFragmentManager.fragments.getOrNull(1)
        if (webFragment is WebFragment && (webFragment as WebFragment).onKeyDown(keyCode, event)) {
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Does nothing beyond the base class.
     */
    override fun onDestroy() {
        super.onDestroy()
    }


}
