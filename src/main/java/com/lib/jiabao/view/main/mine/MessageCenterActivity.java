/*
 * Hosts four message-list pages in a ViewPager with a tabbed MagicIndicator header, and lets the
 * title bar's right action ask the presenter to mark everything read. onCreate binds views, reads
 * the tab titles, builds the page fragments through updateUI, attaches them to a
 * FragmentPageAdapter and then wires the indicator to the pager. updateUI must run before the
 * adapter is created, because it is what fills fragmentList. Each page is a MessageFragment told
 * its position through a "type" argument.
 */
package com.lib.jiabao.view.main.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlatro.httplib.utils.HAccountManager;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.FragmentPageAdapter;
import com.lib.jiabao.presenter.main.mine.MessageCenterPresenter;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

@RequiresPresenter(MessageCenterPresenter.class)
public class MessageCenterActivity extends BaseActivity<MessageCenterPresenter> {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Starting value chosen so the first updateUI call sees a changed status and builds the
     * fragments, unless the stored account status itself equals -100.
     */
    private int currentStatus = -100;

    private FragmentPageAdapter adapter;
    /**
     * Tab labels from R.array.message_center_title; the indicator and the offscreen limit both use
     * its length, so it should match the four pages built in updateUI.
     */
    String[] titles;
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        // Views must be bound before any of the calls below touch titleBar, viewPager or
        // mIndicator.
        unbinder = ButterKnife.bind(this);

        titles = getResources().getStringArray(R.array.message_center_title);

        titleBar.setRigntOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().oneClickRead();
            }
        });

        // Fills fragmentList; creating the adapter before this would hand it a null list.
        updateUI();
        adapter = new FragmentPageAdapter(getSupportFragmentManager(),fragmentList);
        viewPager.setAdapter(adapter);
        // Keeping as many offscreen pages as there are titles keeps every page's fragment alive,
        // so switching tabs does not rebuild them or reload their lists.
        viewPager.setOffscreenPageLimit(titles.length);

        initIndicator();
    }


    private void initIndicator() {

        // The navigator supplies one badge-wrapped title per entry in titles plus a fixed-width
        // underline, and ViewPagerHelper keeps it in step with swipes.
        CommonNavigator commonNavigator = new  CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {



            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Title text fades between the auxiliary and primary colors as the pager scrolls;
                // tapping a title jumps the pager to that index.
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setTextSize(16);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_auxiliary));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.primary_color));
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                // Wrapping in a BadgePagerTitleView leaves room to hang a badge on the tab later
                // without changing the title itself.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(UIUtil.dip2px(context, 22));
                indicator.setColors(getResources().getColor(R.color.primary_color));
                // MODE_EXACTLY draws the line at the fixed 64dp width set below rather than at the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 64));
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                return indicator;
            }



        });

        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, viewPager);

    }

    /**
     * Rebuilds the four page fragments only when the account status reported by HAccountManager
     * differs from the last one seen, then records the new status.
     */
    public void updateUI() {
        int status = HAccountManager.sharedInstance().getStatus();
        if (currentStatus != status) {
            currentStatus = status;
            fragmentList = new ArrayList<>();
            for (int i=0;i<4;i++){
                MessageFragment messageFragment = new MessageFragment();
                Bundle bundle = new Bundle();
                // Page index 0..3 goes to the fragment as "type"; MessageFragment turns it into
                // the request type.
                bundle.putInt("type", i);
                messageFragment.setArguments(bundle);
                fragmentList.add(messageFragment);
            }
            // On the first call from onCreate this is skipped in effect, since the pager has no
            // adapter yet; later calls send the user back to the first tab.
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        }
    }
}
