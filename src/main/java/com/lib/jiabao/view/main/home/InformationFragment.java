/*
 * Shows the information screen as a ViewPager of three InformationDataFragment pages with a tab
 * indicator above it. onCreateView reads the tab titles, fills the page list through updateUI,
 * hands that list to the adapter in initView, and then links the indicator to the pager. updateUI
 * rebuilds the same list whenever the account status changes. Page views and page selections are
 * logged through BuryingUtil, using names taken from buryingData by page position.
 */
package com.lib.jiabao.view.main.home;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlatro.httplib.utils.HAccountManager;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.FragmentPageAdapter;
import com.lib.jiabao.presenter.main.home.InformationPresenter;
import com.lib.jiabao.util.BuryingUtil;
import com.lib.jiabao.view.base.BaseFragment;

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
 * 资讯Fragment
 */
@RequiresPresenter(InformationPresenter.class)
public class InformationFragment extends BaseFragment<InformationPresenter> {
  @BindView(R.id.mIndicator)
  MagicIndicator mIndicator;
  @BindView(R.id.view_pager)
  ViewPager viewPager;
  @BindView(R.id.title_back)
  TextView titleBack;
  @BindView(R.id.title_name)
  TextView titleName;

  private FragmentPageAdapter adapter;
  private List<Fragment> fragmentList = new ArrayList<>();
  /**
   * Its length sets how many tabs the indicator shows. The pages and buryingData each have three
   * entries, indexed by the same position.
   */
  String[] titles;
  /**
   * Log names for pages 0, 1 and 2. The first is logged in initView, because ViewPager does not
   * call onPageSelected for the starting page.
   */
  private String[] buryingData = {"new_click", "wiki_click", "course_click"};
  /**
   * Starts at -100 so the first updateUI builds the pages, unless the reported status is itself
   * -100.
   */
  private int currentStatus = -100;//是否登录了

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_information, container, false);
    unbinder = ButterKnife.bind(this, view);
    titles = getResources().getStringArray(R.array.information_title);
    // updateUI must run before initView so the list is already filled when the adapter is created.
    // viewPager is bound by this point, so updateUI also selects page 0.
    updateUI();
    initView();
    initIndicator();
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    BuryingUtil.addLog(context, "knowledge_pv");
  }

  private void initView() {
    titleName.setText("资讯");
    titleBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        requireActivity().finish();
      }
    });
    adapter = new FragmentPageAdapter(getChildFragmentManager(), fragmentList);
    viewPager.setAdapter(adapter);
    // A limit of 5 is more than the three pages, so every page stays alive once created and is not
    // rebuilt when the user swipes back.
    viewPager.setOffscreenPageLimit(5);
    BuryingUtil.addLog(context, buryingData[0]);
  }


  private void initIndicator() {
    // Each tab is a color-changing title wrapped in a badge view, and tapping a tab selects the
    // page at its index.
    final CommonNavigator navigator = new CommonNavigator(getActivity());
    navigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return titles.length;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new
                ColorTransitionPagerTitleView(context);
        simplePagerTitleView.setTextSize(16);
        simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_auxiliary));
        simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.primary_color));
        simplePagerTitleView.setText(titles[index]);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            viewPager.setCurrentItem(index);
          }
        });

        BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(getContext());
        badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
        return badgePagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setRoundRadius(UIUtil.dip2px(context, 22));
        indicator.setColors(getResources().getColor(R.color.primary_color));
        // MODE_EXACTLY draws the underline at the fixed 64dp width set below, not at the tab's
        // width, with a 3dp height and 22dp rounded ends.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(UIUtil.dip2px(context, 64));
        indicator.setLineHeight(UIUtil.dip2px(getActivity().getApplicationContext(), 3));
        return indicator;
      }
    });
    mIndicator.setNavigator(navigator);
    LinearLayout titleContainer = navigator.getTitleContainer();
    // The divider is used only for its 25dp intrinsic width, which puts that much space between
    // neighbouring tabs.
    titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    titleContainer.setDividerDrawable(new ColorDrawable() {
      @Override
      public int getIntrinsicWidth() {
        return UIUtil.dip2px(getActivity().getApplicationContext(), 25);
      }
    });
    // The helper keeps the indicator in step with swipes, while the listener added below logs each
    // selected page.
    ViewPagerHelper.bind(mIndicator, viewPager);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int position) {
        // The position indexes buryingData directly; selecting page 1, for example, logs
        // "wiki_click".
        BuryingUtil.addLog(context, buryingData[position]);
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
  }

  /**
   * Does nothing when the status equals the last one seen. Otherwise it replaces the three pages,
   * giving them type_id 1, 2 and 3 in their arguments, and moves the pager to page 0.
   */
  public void updateUI() {
    int status = HAccountManager.sharedInstance().getStatus();
    if (currentStatus != status) {
      currentStatus = status;
      // The list is cleared in place rather than replaced, so it stays the same instance the
      // adapter was given.
      fragmentList.clear();
      Bundle bundle1 = new Bundle();
      InformationDataFragment information1 = new InformationDataFragment();
      bundle1.putInt("type_id", 1);
      information1.setArguments(bundle1);
      fragmentList.add(information1);
      InformationDataFragment information2 = new InformationDataFragment();
      Bundle bundle2 = new Bundle();
      bundle2.putInt("type_id", 2);
      information2.setArguments(bundle2);
      fragmentList.add(information2);
      InformationDataFragment information3 = new InformationDataFragment();
      Bundle bundle3 = new Bundle();
      bundle3.putInt("type_id", 3);
      information3.setArguments(bundle3);
      fragmentList.add(information3);
      // viewPager is null if this runs before the views are bound.
      if (viewPager != null) {
        viewPager.setCurrentItem(0);
      }
    }
  }
}
