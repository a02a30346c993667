/*
 * Hosts the recycling appointment screen: two pages, a large-item booking page and a substitute
 * page, sit in a ViewPager with a MagicIndicator tab strip above it. onCreate first checks for a
 * stored cookie and opens login instead if it is empty. Otherwise updateUI builds the fragment
 * list, which the pager adapter then takes, so that order matters. Tab titles come from the
 * appointment_title string array, and initIndicator links title clicks and page scrolls through
 * ViewPagerHelper.
 */
package com.lib.jiabao.view.main.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlatro.httplib.utils.HAccountManager;
import com.lanlatro.httplib.utils.SpEditor;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.FragmentPageAdapter;
import com.lib.jiabao.presenter.main.home.AppointmentPresenter;
import com.lib.jiabao.view.base.BaseActivity;
import com.lib.jiabao.view.login.view.LoginActivity;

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

/**
 * 预约回收
 */
@RequiresPresenter(AppointmentPresenter.class)
public class AppointmentActivity extends BaseActivity<AppointmentPresenter> {


    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    /**
     * Tab captions loaded in onCreate; the navigator count and the offscreen limit both read its
     * length, so it must be set before initIndicator runs.
     */
    String[] titles;
    private FragmentPageAdapter adapter;
    /**
     * Pages handed to the adapter; updateUI replaces it with a fresh list whenever the account
     * status changes.
     */
    private List<Fragment> fragmentList;
    /**
     * Last account status seen by updateUI; it starts at -100, so the first call builds the pages
     * unless getStatus itself returns -100.
     */
    private int currentStatus = -100;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);
        unbinder = ButterKnife.bind(this);
        // With no saved cookie the user counts as logged out: login opens, this screen finishes,
        // and the return skips all pager setup.
        if (TextUtils.isEmpty(SpEditor.getInstance(context).loadStringInfo("cookie"))) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        // Must run before the adapter is created, because the adapter is given fragmentList, which
        // stays null until updateUI fills it.
        updateUI();
        titles = getResources().getStringArray(R.array.appointment_title);
        adapter=new FragmentPageAdapter(getSupportFragmentManager(),fragmentList);
        viewPager.setAdapter(adapter);
        // Keeping as many offscreen pages as there are titles keeps each page's fragment alive, so
        // switching tabs does not recreate it.
        viewPager.setOffscreenPageLimit(titles.length);
        initIndicator();

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 初始化顶部指示器
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title fades from the auxiliary colour to the primary colour as its page
                // becomes selected, and clicking it moves the pager to the same index.
                SimplePagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setTextSize(16);//普通状态下字体大小
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_auxiliary));//普通状态下字体颜色
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.primary_color));//选中状态下字体颜色
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                // Wrapped in a badge container so the tab can carry a badge; none is set here.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(UIUtil.dip2px(context, 22));
                indicator.setColors(getResources().getColor(R.color.primary_color));
                // MODE_EXACTLY gives the underline a fixed 64dp width whatever the title width,
                // with a 3dp height and rounded ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 64));
                indicator.setLineHeight(UIUtil.dip2px(getApplicationContext(), 3));
                return indicator;
            }
        });
        mIndicator.setNavigator(commonNavigator);


        // The divider only adds width: an empty ColorDrawable that reports 87dp, placed between
        // titles, spaces the tabs apart.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(
                new ColorDrawable() {
                    @Override
                    public int getIntrinsicWidth() {
                        return UIUtil.dip2px(context.getApplicationContext(), 87);
                    }
                });

        // Ties the indicator to pager scroll and selection events so the underline follows swipes.
        ViewPagerHelper.bind(mIndicator, viewPager);
    }


    /**
     * Rebuilds the two pages only when the account status differs from the last one seen, then
     * returns the pager to the first tab; the null check covers a call made before views are
     * bound.
     */
    public void updateUI() {
        int status = HAccountManager.sharedInstance().getStatus();
        if (currentStatus != status) {
            currentStatus = status;
            fragmentList=new ArrayList<>();
            BigShopFragment bigShopFragment=new BigShopFragment();
            fragmentList.add(bigShopFragment);
            SubstituteFragment substituteFragment=new SubstituteFragment();
            fragmentList.add(substituteFragment);
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }
        }
    }

}
