/*
 * Shows a card package screen: a bound-card panel plus two tabs that switch between a coupon panel
 * and a card layout. initView makes the back control close the host activity. initData observes
 * the view model's bound-card info, and onResume asks for it again on each resume, so the panel is
 * redrawn from the latest response. onViewClick wires the tab, scan and history handlers, then
 * clicks the left tab once so the screen starts on that tab. The two inner adapters supply
 * ViewPager2 pages from a fragment list and MagicIndicator title views that restyle on selection
 * and page the pager on tap.
 */
package com.lib.jiabao.modules.cardpackage

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.calnevik.modulebase.base.BaseCommonFragment
import com.lanlatro.httplib.model.CardResponse
import com.lib.jiabao.R
import com.lib.jiabao.modules.cardpackage.scan.ScanQRCodeActivity
import com.lib.jiabao.util.DensityUtil
import com.lib.jiabao.viewmodels.CardPackageViewModel
import com.noober.background.drawable.DrawableCreator
import java.util.ArrayList
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * 卡包
 */
class CardPackageFragment :  BaseCommonFragment(){

    private var fragmentList: List<Fragment> = ArrayList()
    /**
     * TabTextAdapter's getCount returns this array's size, so these two titles produce title views
     * at index 0 and 1.
     */
    private var titleList= arrayOf("全部", "兑换券")
    private var fragment: CouponPackageFragment = CouponPackageFragment()
    /**
     * Tab state read by changeTab: 1 is the left tab with the coupon panel, and any other value is
     * the right tab with the card layout. Each click handler sets it before calling changeTab.
     */
    private var tabSelect: Int =1
    /**
     * The viewModels() delegate scopes this view model to the fragment, so it is created lazily on
     * first access.
     */
    private val mViewModel: CardPackageViewModel by viewModels()
    override fun initView() {
        getFragmentView().findViewById<TextView>(R.id.titleBarLeft).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                    // Finishes the whole hosting activity, not just this fragment.
                    requireActivity()?.finish()
            }})
    }

    override fun onResume() {
        super.onResume()
        // Asks for the bound card info on every resume, so the observer registered in initData
        // redraws the panel when the user comes back from other screens.
        mViewModel.getBindCardInfo()
    }

    override fun initData() {
        super.initData()
        mViewModel.mBindCardInfo.observe(requireActivity(), Observer<CardResponse> {
            // A null or empty cardNumber counts as having no bound card, so the empty placeholder
            // replaces the card panel.
            if (it.cardNumber.isNullOrEmpty()){
                getFragmentView().findViewById<ConstraintLayout>(R.id.clCard).visibility = View.GONE
                getFragmentView().findViewById<LinearLayout>(R.id.llCardEmty).visibility = View.VISIBLE
            }else{
                // The number is shown as received, with no formatting or masking.
                getFragmentView().findViewById<TextView>(R.id.tvCardNum).text = it.cardNumber
                getFragmentView().findViewById<ConstraintLayout>(R.id.clCard).visibility = View.VISIBLE
                getFragmentView().findViewById<LinearLayout>(R.id.llCardEmty).visibility = View.GONE
            }
        })
    }

    override fun onViewClick() {

        getFragmentView().findViewById<ConstraintLayout>(R.id.tabLeft).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                 tabSelect = 1
                changeTab()
            }
        })

        getFragmentView().findViewById<ConstraintLayout>(R.id.tabRight).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                 tabSelect = 2
                changeTab()

            }
        })

        // Opens the scan screen through its static start helper, using the fragment's context.
        getFragmentView().findViewById<TextView>(R.id.tvScan).setOnClickListener {
            ScanQRCodeActivity.start(requireContext(), null)
        }
        getFragmentView().findViewById<TextView>(R.id.textView5).setOnClickListener {
            // The action carries no arguments, so the history screen gets only the destination
            // change.
            val direction=CardPackageFragmentDirections.actionCardPackageFragmentToCardHistoryFragment()
            findNavController().navigate(direction)
        }
        // Runs the left tab's listener once, so tabSelect becomes 1 and the labels, underline and
        // panels start in the coupon state.
        getFragmentView().findViewById<ConstraintLayout>(R.id.tabLeft).performClick()
    }

    // Highlights the selected tab and shows its content (1 = coupons, otherwise cards)
    private fun changeTab(){
        // For tabSelect 2, the underline moves to view_line1, the right label becomes dark at
        // 20dp, the left label turns grey at 18dp, and the card layout replaces the coupon panel.
        if (tabSelect!=1){
            getFragmentView().findViewById<View>(R.id.view_line).visibility=View.GONE
            getFragmentView().findViewById<View>(R.id.view_line1).visibility=View.VISIBLE
            getFragmentView().findViewById<TextView>(R.id.recycle_left_tv).setTextColor(ContextCompat.getColor(requireContext(),
                R.color.color_666666))
            getFragmentView().findViewById<TextView>(R.id.recycle_left_tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP,18F)
            getFragmentView().findViewById<TextView>(R.id.recycle_left_tv1).setTextColor(ContextCompat.getColor(requireContext(),
                R.color.color_0B0D0F))
            getFragmentView().findViewById<TextView>(R.id.recycle_left_tv1).setTextSize(TypedValue.COMPLEX_UNIT_DIP,20F)
            getFragmentView().findViewById<ConstraintLayout>(R.id.clCoupon).visibility = View.GONE
            getFragmentView().findViewById<ConstraintLayout>(R.id.clCardLayout).visibility = View.VISIBLE
        }else{
            // This branch mirrors the one above: the underline, the 20dp dark label and the
            // visible panel all belong to the left tab.
            getFragmentView().findViewById<View>(R.id.view_line).visibility=View.VISIBLE
            getFragmentView().findViewById<View>(R.id.view_line1).visibility=View.GONE
            getFragmentView().findViewById<TextView>(R.id.recycle_left_tv).setTextColor(ContextCompat.getColor(requireContext(),
                R.color.color_0B0D0F))
            getFragmentView().findViewById<TextView>(R.id.recycle_left_tv).setTextSize(TypedValue.COMPLEX_UNIT_DIP,20F)
            getFragmentView().findViewById<TextView>(R.id.recycle_left_tv1).setTextColor(ContextCompat.getColor(requireContext(),
                R.color.color_666666))
            getFragmentView().findViewById<TextView>(R.id.recycle_left_tv1).setTextSize(TypedValue.COMPLEX_UNIT_DIP,18F)
            getFragmentView().findViewById<ConstraintLayout>(R.id.clCoupon).visibility = View.VISIBLE
            getFragmentView().findViewById<ConstraintLayout>(R.id.clCardLayout).visibility = View.GONE
        }
    }

    /**
     * This adapter serves the stored fragment instances as ViewPager2 pages, so every position
     * must fall between 0 and the list size minus 1.
     */
    inner class PageItemAdapter(fragment: CardPackageActivity, fragmentlist: List<Fragment>) : FragmentStateAdapter(fragment) {
        val fragmentlist: List<Fragment>

        override fun getItemCount(): Int {
            return fragmentlist.size
        }

        override fun createFragment(position: Int): Fragment {
            // Returns the stored instance rather than building a new one; for example, position 1
            // yields the list's second fragment.
            return fragmentlist[position]
        }

        init {
            this.fragmentlist = fragmentlist
        }
    }

    inner class TabTextAdapter() : CommonNavigatorAdapter(){
        override fun getCount(): Int {
            return  titleList.size
        }

        override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
            // Each title wraps an inflated coupon_title_layout. The listener callbacks below
            // capture its title_text view and restyle it.
            val simplePagerTitleView = CommonPagerTitleView(context)

            val viewTitle: View = LayoutInflater.from(context).inflate(R.layout.coupon_title_layout, null)
            val text=viewTitle.findViewById<TextView>(R.id.title_text)
            text.text=titleList[index]
            simplePagerTitleView.contentView=viewTitle
            simplePagerTitleView.onPagerTitleChangeListener = object :CommonPagerTitleView.OnPagerTitleChangeListener{
                // onEnter and onLeave are empty, so titles change only on discrete select and
                // deselect, with no styling while scrolling.
                override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {

                }

                override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean){

                }

                override fun onSelected(index: Int, totalCount: Int) {
                    // The selected title gets main-colour text on a filled pill whose corner
                    // radius is 14dp converted to pixels.
                    text.setTextColor(resources.getColor(R.color.v2_main_color))
                    val background = DrawableCreator.Builder()
                        .setSolidColor(resources.getColor(R.color.v2_alpha_1478C8))
                        .setCornersRadius(DensityUtil.dip2px(14F).toFloat())
                        .build()
                    text.background = background
                }
                override fun onDeselected(index: Int, totalCount: Int) {
                    // The deselected title returns to the plain font colour on a light grey pill
                    // with the same 14dp radius.
                    text.setTextColor(resources.getColor(R.color.v2_font_color))
                    val background = DrawableCreator.Builder()
                        .setSolidColor(resources.getColor(R.color.color_F0F0F1))
                        .setCornersRadius(DensityUtil.dip2px(14F).toFloat())
                        .build()
                    text.background = background
                }
            }
            simplePagerTitleView.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // A tap pages the ViewPager2 with id viewPager to this title's index. The !!
                    // throws if getFragmentView returns null.
                    val vp:ViewPager2 =  getFragmentView()!!.findViewById<ViewPager2>(R.id.viewPager)
                    vp.setCurrentItem(index)
                }
            })
            return simplePagerTitleView
        }

        override fun getIndicator(context: Context?): IPagerIndicator? {
            // Returning null means no indicator line is drawn under the titles.
            return null
        }

    }
    /**
     * The base fragment inflates this layout, which supplies every view id looked up above.
     */
    override fun getLayoutID(): Int = R.layout.fragment_card_package
}
