/*
 * Shows the user's idle-item orders in one of three modes (buy, sell or publish), chosen by the
 * string extra that actionStart puts in the intent. initView reads that extra and calls
 * barContainer, which fills the shared titleList and fragmentList for the mode. Only after that
 * are the CommonNavigator tab strip and the ViewPager2 given adapters that read those two
 * collections, so this order must be kept. A value posted on the event bus channel "intent" can
 * also switch the visible page.
 */
package com.lib.jiabao.view.main.order.Idleorders

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.calnevik.modulebase.bus.LiveDataBus
import com.lib.jiabao.R
import com.lib.jiabao.util.ViewPager2Helper
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.order.Idleorders.fragment.IdleBuyListFragment
import com.lib.jiabao.view.main.order.Idleorders.fragment.IdlePublishListFragment
import com.lib.jiabao.view.main.order.Idleorders.fragment.IdleSellFragment
import com.lib.jiabao.view.main.order.Idleorders.viewmodel.IdleOrderViewModel
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * @Class: MyIdleOrderActivity @Description: 我的闲置订单
 */
class MyIdleOrderActivity : BaseLifeCycleActivity<IdleOrderViewModel>() {
    companion object {
        const val BUY = "buy"
        const val SELL = "sell"
        const val PUBLISH = "publish"
        const val STATE = "state"
        /**
         * The state should be one of BUY, SELL or PUBLISH, because those are the values
         * barContainer matches to build the tabs.
         */
        fun actionStart(context: Context, state: String) {
            context.startActivity(Intent(context, MyIdleOrderActivity::class.java).apply {
                putExtra(STATE, state)
            })
        }
    }

    /**
     * Stays null until barContainer assigns it. TabTextAdapter reads it with !!, so it must be set
     * before the navigator's adapter is queried.
     */
    private var titleList: Array<String>? = null
    /**
     * Holds one fragment per tab, in the same order as titleList, so index i in both collections
     * describes the same page.
     */
    private val fragmentList = mutableListOf<Fragment>()

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setStatusBarColor(this, R.color.v2_bottom_bg)
    }

    override fun getLayoutId(): Int = R.layout.activity_my_order

    override fun initDataObserver() {}
    override fun initView() {
        super.initView()
        // When the extra is missing, no tabs or pages are set up, but the back button below is
        // still wired.
        intent.getStringExtra(STATE)?.let {
            barContainer(it)
            val commonNavigator = CommonNavigator(this)
            commonNavigator.isAdjustMode = true
            commonNavigator.adapter = TabTextAdapter()
            findViewById<MagicIndicator>(R.id.indicator).navigator = commonNavigator
            ViewPager2Helper.bind(findViewById(R.id.indicator), findViewById(R.id.viewPager))
            // Receives the fragmentList that barContainer has just filled for the chosen mode.
            findViewById<ViewPager2>(R.id.viewPager).adapter = PageItemAdapter(this, fragmentList)
        }
        findViewById<ImageView>(R.id.backIv).setOnClickListener {
            finish()
        }
    }

    private fun barContainer(state: String) {
        // The observer is bound to this activity's lifecycle. Each value it receives is used
        // directly as the page index; for example, 2 selects the third tab.
        LiveDataBus.get().with("intent", Int::class.java).observe(this) {
            this@MyIdleOrderActivity.findViewById<ViewPager2>(R.id.viewPager).currentItem = it//  指定Adapter中第几个Fragment，第几个标题
        }
        when (state) {
            BUY -> {
                titleList = arrayOf("全部", "待取件", "取件完成", "退款中", "已完成")
                findViewById<TextView>(R.id.tvTitleName).text = "我买到的"
                // Index 0 gets an empty status for the first tab, and indexes 1 to 4 get "1" to
                // "4". For example, the fourth title (index 3) receives "3".
                for (index in 0 until 5) {
                    fragmentList.add(IdleBuyListFragment().apply {
                        arguments = Bundle().apply {
                            putString("status", if (index == 0) "" else index.toString())
                        }
                    })
                }
            }
            SELL -> {
                titleList = arrayOf("全部", "待取件", "取件完成", "退款中", "已完成")
                findViewById<TextView>(R.id.tvTitleName).text = "我卖出的"
                // Uses the same status scheme as the buy branch, but builds IdleSellFragment
                // pages.
                for (index in 0 until 5) {
                    fragmentList.add(IdleSellFragment().apply {
                        arguments = Bundle().apply {
                            putString("status", if (index == 0) "" else index.toString())
                        }
                    })
                }
            }
            PUBLISH -> {
                titleList = arrayOf("售卖中", "已下架")
                findViewById<TextView>(R.id.tvTitleName).text = "我发布的"
                for (index in 0 until 2) {
                    fragmentList.add(IdlePublishListFragment().apply {
                        arguments = Bundle().apply {
                            // Publish tabs have no empty-status page: index 0 maps to "1" and
                            // index 1 maps to "2".
                            putString("status", (index + 1).toString())
                        }
                    })
                }
            }
        }
    }

    /**
     * Hands back the instances built in barContainer rather than creating new ones, so each
     * position is tied to the fragment already stored at that index.
     */
    inner class PageItemAdapter(fragment: MyIdleOrderActivity, val fragmentlist: List<Fragment>) :
            FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int {
            return fragmentlist.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragmentlist[position]
        }
    }

    inner class TabTextAdapter : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            // Equals the fragment count for every mode (5, 5 or 2), which keeps tabs and pages
            // aligned.
            return titleList!!.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val commonPagerTitleView = CommonPagerTitleView(context)
            // Inflated with no parent for each tab, then used as the content view of the
            // CommonPagerTitleView.
            val inflate = LayoutInflater.from(context).inflate(R.layout.self_order_title_layout, null)
            val imageView = inflate.findViewById<ImageView>(R.id.title_img)
            val textView = inflate.findViewById<TextView>(R.id.title_text)
            val co = inflate.findViewById<ConstraintLayout>(R.id.co)
            textView.text = titleList!![index]
            // Padding is chosen by comparing the title text, so renaming a title loses its
            // adjustment. These two titles exist only in the buy and sell modes.
            if (titleList!![index] == "待取件") {
                co.setPadding(0, 0, 50, 0)
            }
            if (titleList!![index] == "退款中") {
                co.setPadding(30, 0, 0, 0)
            }
            commonPagerTitleView.contentView = inflate
            commonPagerTitleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                // Selection switches to bold text, the darker colour and a visible image. Both
                // states keep 18sp, so the text size does not jump.
                override fun onSelected(index: Int, totalCount: Int) {
                    textView.typeface = Typeface.DEFAULT_BOLD
                    textView.setTextColor(resources.getColor(R.color.v2_font_color))
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    imageView.visibility = View.VISIBLE
                }

                override fun onDeselected(index: Int, totalCount: Int) {
                    textView.typeface = Typeface.DEFAULT
                    textView.setTextColor(resources.getColor(R.color.v2_font_7C7E80))
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    // INVISIBLE rather than GONE keeps the image's space in the layout, so the
                    // title does not shift when it is deselected.
                    imageView.visibility = View.INVISIBLE
                }

                override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}
                override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
            }
            // Tapping a title moves the pager to the page with the same index.
            commonPagerTitleView.setOnClickListener { findViewById<ViewPager2>(R.id.viewPager).currentItem = index }
            return commonPagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator? {
            // No indicator is drawn, so selection is shown only through the title view changes
            // made in the listener above.
            return null
        }
    }
}
