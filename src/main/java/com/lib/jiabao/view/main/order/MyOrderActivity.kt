/*
 * Hosts the order list screen: a four-tab title bar above a ViewPager2 whose pages are four order
 * fragments. initView reads the starting tab from the launching intent, builds the title bar with
 * TabTextAdapter, fills fragmentList, hands it to PageItemAdapter, then jumps to the chosen page.
 * The title bar and the pager share one index space, so position i in titleList labels position i
 * in fragmentList, and tapping a title moves the pager to that same index. No data observers are
 * registered here; each fragment loads its own orders.
 */
package com.lib.jiabao.view.main.order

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
import com.lib.jiabao.util.statusbar.StatusBarUtil
import com.lib.jiabao.view.base.BaseLifeCycleActivity
import com.lib.jiabao.view.main.mine.viewmodel.OrderViewModel
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class MyOrderActivity : BaseLifeCycleActivity<OrderViewModel>() {


    /**
     * Tab labels in display order; the array size sets the tab count, and each index labels the
     * fragment added at the same position in initView.
     */
    private var titleList: Array<String> = arrayOf(
        "站点回收",
        "自助回收",
        "预约上门",
        "大件家具"
    )

    /**
     * Index of the page shown first, read from the intent extra "type"; it is 0 when the extra is
     * missing.
     */
    private var type = 0

    /**
     * The four fragments are built once with the activity, and PageItemAdapter hands back these
     * same instances instead of creating new ones.
     */
    private val appointOrderFragment = AppointOrderFragment()
    private val selfOrderFragment = SelfOrderFragment()
    private val recyclerOrderFragment = RecyclerOrderFragment()
    private val largeOrderFragment = LargeOrderFragment()
    private val fragmentList = arrayListOf<Fragment>()


    override fun setStatusBar() {
        super.setStatusBar()
        // Applies the v2_bottom_bg color to the status bar after the base setup has run.
        StatusBarUtil.setStatusBarColor(this, R.color.v2_bottom_bg)

    }

    override fun initView() {
        super.initView()

        type = intent.getIntExtra("type", 0)

        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the titles across the full width of the bar instead of letting them
        // scroll.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = TabTextAdapter()
        val magicIndicator = findViewById<MagicIndicator>(R.id.indicator)
        magicIndicator.navigator = commonNavigator
        val indicator = findViewById<MagicIndicator>(R.id.indicator)
        val viewPage = findViewById<ViewPager2>(R.id.viewPager)
        ViewPager2Helper.bind(indicator, viewPage)

        // The adding order fixes the page indices: 0 recycle, 1 self, 2 appoint, 3 large, each
        // matched to the title at the same index.
        fragmentList.add(recyclerOrderFragment)
        fragmentList.add(selfOrderFragment)
        fragmentList.add(appointOrderFragment)
        fragmentList.add(largeOrderFragment)
        val adapter = PageItemAdapter(this, fragmentList)
        viewPage.adapter = adapter
        // This is set after the adapter is attached so that the page exists. For example, type 2
        // opens the third page, appointOrderFragment, under the third title.
        viewPage.currentItem = type


        findViewById<ImageView>(R.id.backIv).setOnClickListener {
            finish()
        }

    }

    override fun initDataObserver() {


    }


    override fun getLayoutId(): Int {
        return R.layout.activity_my_order
    }

    /**
     * Supplies one title view per entry in titleList, each built from order_title_layout, with its
     * look switched by selection.
     */
    inner class TabTextAdapter : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return titleList.size
        }

        override fun getTitleView(
            context: Context,
            index: Int
        ): IPagerTitleView {
            val commonPagerTitleView = CommonPagerTitleView(context)
            val navigaterItemLayout = LayoutInflater.from(context)
                .inflate(R.layout.order_title_layout, null)
            val img = navigaterItemLayout.findViewById<ImageView>(R.id.title_img)
            val tv = navigaterItemLayout.findViewById<TextView>(R.id.title_text)
            tv.text = titleList[index]
            commonPagerTitleView.contentView = navigaterItemLayout
            // Selection is shown only through the title itself. A selected title is bold, 18sp and
            // v2_font_color, with title_img visible. A deselected title is normal weight, 16sp and
            // v2_font_7C7E80, with the image removed from layout.
            commonPagerTitleView.onPagerTitleChangeListener =
                object : CommonPagerTitleView.OnPagerTitleChangeListener {
                    override fun onSelected(index: Int, totalCount: Int) {
                        tv.typeface =
                            Typeface.DEFAULT_BOLD
                        tv.setTextColor(
                            resources.getColor(
                                R.color.v2_font_color
                            )
                        )
                        tv.textSize = 18f
                        img.visibility = View.VISIBLE
                    }

                    override fun onDeselected(index: Int, totalCount: Int) {
                        tv.typeface = Typeface.DEFAULT
                        tv.setTextColor(
                            resources.getColor(
                                R.color.v2_font_7C7E80
                            )
                        )
                        tv.textSize = 16f
                        img.visibility = View.GONE
                    }

                    // Scroll progress between tabs is ignored, so the style changes at once on
                    // selection instead of blending.
                    override fun onLeave(index: Int, totalCount: Int, p2: Float, p3: Boolean) {

                    }

                    override fun onEnter(index: Int, totalCount: Int, p2: Float, p3: Boolean) {

                    }


                }

            // A tap sets the pager to this title's index.
            commonPagerTitleView.setOnClickListener {
                val viewPager = findViewById<ViewPager2>(R.id.viewPager)
                viewPager.currentItem = index
            }
            return commonPagerTitleView
        }

        /**
         * No indicator line is drawn; returning null leaves the title styling as the only sign of
         * selection.
         */
        override fun getIndicator(context: Context?): IPagerIndicator? {
            return null

        }

    }

    /**
     * Feeds the pager from a fixed list, with the activity as host; the page count is the list
     * size, which is four here.
     */
    inner class PageItemAdapter(
        fragment: MyOrderActivity,
        fragmentlist: List<Fragment>
    ) : FragmentStateAdapter(fragment) {
        val fragmentlist:List<Fragment>

        init {
            this.fragmentlist = fragmentlist
        }
        override fun getItemCount(): Int {
            return fragmentlist.size
        }

        /**
         * Returns the stored instance at the position, so a position outside the list range
         * throws.
         */
        override fun createFragment(position: Int): Fragment {
            return fragmentlist[position]
        }
    }

}
