/*
 * Shows an exchange-record screen with two tabs over a ViewPager2 of two ExchangeFragment pages,
 * created with arguments 0 and 1 so that page order matches the order of titleList. initView
 * builds a MagicIndicator CommonNavigator whose TabTextAdapter makes one title view per entry of
 * titleList, hands the indicator and pager to ViewPager2Helper.bind, then fills fragmentList and
 * sets PageItemAdapter on the pager. Tapping a tab sets the pager's current item directly, and the
 * title styling changes through the navigator's select and deselect callbacks. The tab count comes
 * from titleList and the page count from fragmentList, so the two lists must keep the same length
 * and order.
 */
package com.lib.jiabao.view.main.mine

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.lib.jiabao.R
import com.lib.jiabao.util.ViewPager2Helper
import com.lib.jiabao.view.base.NewBaseActivity
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class V2ExchangeRecordActivity : NewBaseActivity() {

    /**
     * Tab labels; entry i labels page i, and the array size is the tab count that TabTextAdapter
     * reports.
     */
    private var titleList = arrayOf("周边商户", "线上商城")
    private val fragmentList = mutableListOf<Fragment>()

    override fun getLayoutId(): Int {
        return R.layout.activity_v2_exchange_record
    }

    override fun initView() {
        super.initView()
        val commonNavigator = CommonNavigator(this)
        // With adjust mode off, each title keeps its own width instead of being stretched to share
        // the indicator's full width.
        commonNavigator.isAdjustMode = false
        commonNavigator.adapter = TabTextAdapter()
        val indicator = findViewById<MagicIndicator>(R.id.indicator)
        indicator.navigator = commonNavigator
        ViewPager2Helper.bind(findViewById(R.id.indicator), findViewById(R.id.viewPager))
        // Arguments 0 and 1 follow the titleList order, so the first page belongs to the first
        // tab.
        fragmentList.add(ExchangeFragment.getInstance(0))
        fragmentList.add(ExchangeFragment.getInstance(1))
        var pageItemadapter = PageItemAdapter(this, fragmentList)
        findViewById<ViewPager2>(R.id.viewPager).adapter = pageItemadapter
        findViewById<ViewPager2>(R.id.viewPager).currentItem = 0

        findViewById<ImageView>(R.id.backIv).setOnClickListener {
            finish()
        }

    }

    /**
     * Serves the fragments already held in fragmentlist instead of building new ones, so a
     * position maps straight to a list index.
     */
    inner class PageItemAdapter(fragment: V2ExchangeRecordActivity, val fragmentlist: List<Fragment>) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int {
            return fragmentlist.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragmentlist[position]
        }

    }

    inner class TabTextAdapter : CommonNavigatorAdapter() {

        override fun getCount(): Int {
            return titleList.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val titleView = CommonPagerTitleView(context)
            // The row is inflated with no parent, so its root layout params are dropped and its
            // size comes from the CommonPagerTitleView it becomes the content of.
            val layout = LayoutInflater.from(context).inflate(R.layout.simple_pager_title_layout, null)
            val imgTitle = layout.findViewById<ImageView>(R.id.title_img)
            val textTitle = layout.findViewById<TextView>(R.id.title_text)
            textTitle.text = titleList[index]
            titleView.contentView = layout
            // Only the select and deselect callbacks restyle the title; onEnter and onLeave stay
            // empty, so the style switches at once instead of fading during a swipe.
            titleView.onPagerTitleChangeListener = object : CommonPagerTitleView.OnPagerTitleChangeListener {
                override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
                }

                override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
                }

                // A selected tab gets bold 20sp text in the main font color and shows its image;
                // onDeselected resets all four settings, so a tab never keeps part of the selected
                // look.
                override fun onSelected(index: Int, totalCount: Int) {
                    textTitle.typeface = Typeface.DEFAULT_BOLD  // 设置字体以及粗细
                    textTitle.setTextColor(resources.getColor(R.color.v2_font_color))
                    textTitle.textSize = 20.0f
                    imgTitle.visibility = View.VISIBLE
                }

                override fun onDeselected(index: Int, totalCount: Int) {
                    textTitle.typeface = Typeface.DEFAULT   // 设置字体以及粗细
                    textTitle.setTextColor(resources.getColor(R.color.v2_font_7C7E80))
                    textTitle.textSize = 18.0f
                    imgTitle.visibility = View.GONE
                }
            }
            // The tab index equals the page index, so a tap moves the pager to the matching page.
            titleView.setOnClickListener { findViewById<ViewPager2>(R.id.viewPager).currentItem = index }
            return titleView
        }

        /**
         * Returning null draws no underline indicator, so only the title styling marks the current
         * tab.
         */
        override fun getIndicator(context: Context): IPagerIndicator? {
            return null
        }

    }


}
