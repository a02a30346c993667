/*
 * Shows the user's orders as four swipeable lists (waste recovery, booked visits, bulk items,
 * self-recycling) in a ViewPager whose tabs are drawn by a MagicIndicator strip. onCreateView
 * first calls updateUI, which inflates the four page views once and fills listViews. Only then is
 * the pager adapter created, because its page count comes from mTitle, which initPersonListView
 * sets. refreshRequest asks the presenter for page 1 of whichever tab is current, and the
 * presenter answers through the update methods and stops the spinners through the refresh methods.
 * The bulk and self-recycling filters live in status and selfStatus, and the current tab index is
 * mirrored into MainActivity so onResume can restore it.
 */
package com.lib.jiabao.view.main.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlatro.httplib.model.LargeOrderBean;
import com.lanlatro.httplib.model.LargeWasteOrderListBean;
import com.lanlatro.httplib.model.NormalWasteOrderListBean;
import com.lanlatro.httplib.model.SelfRecyclerBean;
import com.lanlatro.httplib.utils.ArouterUrl;
import com.lanlatro.httplib.utils.ArouterUtil;
import com.lanlatro.httplib.utils.HAccountManager;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.BigDoorDirectoryAdapter;
import com.lib.jiabao.constans.GlobalEnv;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.presenter.main.order.OrderFragmentPresenter;
import com.lib.jiabao.ui.LoadingProgressDialog;
import com.lib.jiabao.view.base.BaseFragment;
import com.lib.jiabao.view.main.MainActivity;
import com.lib.jiabao.view.main.order.large.LargeWasteDirectoryAdapter;
import com.lib.jiabao.view.main.order.normal.OrderWasteRecycleAdapter;
import com.lib.jiabao.view.main.order.selfrecycle.SelfRecyclingAdapter;
import com.lib.jiabao.view.main.order.selfrecycle.SelfRecyclingDetailActivity;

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
 * 我的订单页面
 */
@RequiresPresenter(OrderFragmentPresenter.class)
public class OrderFragment extends BaseFragment<OrderFragmentPresenter> {
    private final int TAB_WASTE = 0;
    private final int TAB_BULK = 1;
    private ViewPager viewPager;
    private HomePagerAdapter homePagerAdapter;
    private List<View> listViews = new ArrayList<>();
    /**
     * Holds four titles, the first from a string resource and the rest literal; its length sets
     * the pager's page count and its offscreen limit.
     */
    private String[] mTitle1 = new String[]{MainApplication.sharedInstance().getString(R.string.home_label_waste_recovery), "预约上门", "大件上门", "自助回收"};
    /**
     * Set only in initPersonListView, so it is null until updateUI has run at least once.
     */
    private String[] mTitle;//用于指示页面头部指示器

    /**
     * Filled by ButterKnife.bind in onCreateView, so it stays null until then and setIndicator
     * must run after the bind.
     */
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;

    //普通垃圾数据
    private RecyclerView pullRefreshListViewNormalWaste;
    private View viewNormalWaste;
    private OrderWasteRecycleAdapter orderWasteRecycleAdapter;
    /**
     * Cleared and appended in place by updateNormalWaste rather than replaced with a new list.
     */
    private List<NormalWasteOrderListBean.DataBean.ListBean> listNormalWaste = new ArrayList<>();
    /**
     * Keeps the last response so onLoadingMoreNormalWaste can read its current page; it starts as
     * an empty bean so the first load-more has an object to read.
     */
    private NormalWasteOrderListBean normalWasteOrderListBean = new NormalWasteOrderListBean();
    private SwipeRefreshLayout normalWasteLayout;

    //大件垃圾数据
    private RecyclerView pullRefreshListViewLargeWaste;
    private View viewLargeWaste;
    private LargeWasteDirectoryAdapter largeWasteDirectoryAdapter;
    /**
     * The bulk item-click handler indexes this list by adapter position to find the order serial.
     */
    private List<LargeWasteOrderListBean.DataBean.ListBean> listLargeWaste = new ArrayList<>();
    private LargeWasteOrderListBean largeWasteOrderListBean = new LargeWasteOrderListBean();
    private SwipeRefreshLayout largeWasteLayout;

    //大件垃圾数据
    private RecyclerView pullRefreshListViewBigDoor;
    private View viewBigDoor;
    private BigDoorDirectoryAdapter bigDoorDirectoryAdapter;
    /**
     * The big-door item-click handler reads the serial from this list at the clicked position.
     */
    private List<LargeOrderBean.DataBean.ListBean> listBigDoor = new ArrayList<>();
    private LargeOrderBean bigDoorOrderListBean = new LargeOrderBean();
    private SwipeRefreshLayout bigDoorLayout;

    //选型标签
    private RadioGroup top_tab;

    //自助回收
    private View selfRecycling;
    private RecyclerView selfRecyclerView;
    private SwipeRefreshLayout selfRefreshLayout;
    private SelfRecyclingAdapter selfRecyclingAdapter;
    private List<SelfRecyclerBean.DataBean.ListBean> selfList = new ArrayList<>();
    private SelfRecyclerBean selfRecyclerBean = new SelfRecyclerBean();

    /**
     * Starts at -100 so the first updateUI call builds the page views, unless the account status
     * itself is -100.
     */
    private int currentStatus = -100;
    /**
     * True between the end of onCreateView and onDestroyView; setUserVisibleHint reloads data only
     * while it is true, so it never touches views that do not exist yet.
     */
    private boolean isInit = false;
    /**
     * Mirrors the user-visible hint so onCreateView can load the first tab right away when the
     * fragment was already shown before its view existed.
     */
    private boolean isVisible;
    /**
     * Supplies both the text and the count of indicator titles, separately from mTitle, which
     * drives the pager.
     */
    String[] orderStatusTitle;

    /**
     * The bulk tab's filter, where an empty string means all orders; the radio group sets it, and
     * both page-1 and load-more bulk requests send it.
     */
    private String status = "";
    private String selfStatus = "";//自助回收页签自己的筛选

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);

        orderStatusTitle = getResources().getStringArray(R.array.order_status);
        // Must run before the adapter is built, because mTitle is assigned inside
        // initPersonListView. On the first pass viewPager is still null, so updateUI skips its
        // reset to page 0.
        updateUI();
        viewPager = view.findViewById(R.id.container);


        homePagerAdapter = new HomePagerAdapter();
        viewPager.setAdapter(homePagerAdapter);

        // With four titles the limit is 4, so no page is destroyed and re-added as the user swipes
        // between tabs.
        viewPager.setOffscreenPageLimit(mTitle.length);

        addListener();
        // isInit is false here on every fresh view, so page 1 of the waste list is requested only
        // if the fragment is already visible.
        if (!isInit)
            if (isVisible) {
                getPresenter().getWasteList("1");
            }

        isInit = true;

        // mIndicator becomes non-null only after this bind, which is why setIndicator comes next.
        unbinder = ButterKnife.bind(this, view);


        setIndicator();

        // Runs last, once the pager and indicator are wired, so the page switch it may make also
        // moves the indicator.
        judeFunction();

        return view;
    }

    /**
     * Handles a one-shot jump request held in GlobalEnv. When function is "bulk", it selects page
     * 1, opens the bulk order detail for GlobalEnv.serial, and then clears both values so later
     * view creations do not repeat the jump. If the pager was not already on page 1, the switch
     * also fires onPageSelected and reloads the bulk list.
     */
    private void judeFunction() {
        if (TextUtils.equals(GlobalEnv.function, "bulk")) {
            viewPager.setCurrentItem(1);
            ArouterUtil.navigation(ArouterUrl.LARGEORDERDETAIL,"serial",GlobalEnv.serial);
            GlobalEnv.function = "";
            GlobalEnv.serial = "";
        }
    }

    /**
     * Builds the tab strip with one title per entry in orderStatusTitle. Each title is wrapped in
     * a badge container and selects its pager page when tapped. Adjust mode spreads the titles
     * across the full width, and ViewPagerHelper keeps the indicator in step with pager scrolling
     * and selection.
     */
    private void setIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {

                return orderStatusTitle.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.auxiliary_font_color));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.primary_color));
                simplePagerTitleView.setText(orderStatusTitle[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the final parameter captured by this listener, so each title
                        // selects its own page.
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
                // The underline is a fixed 60dp wide in exact mode and 3dp high, with a 22dp
                // corner radius, so its ends come out fully rounded.
                indicator.setRoundRadius(UIUtil.dip2px(context, 22));
                indicator.setColors(getResources().getColor(R.color.primary_color));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 60));
                indicator.setLineHeight(UIUtil.dip2px(getActivity().getApplicationContext(), 3));
                return indicator;
            }
        });
        commonNavigator.setAdjustMode(true);
        mIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        ViewPagerHelper.bind(mIndicator, viewPager);

    }


    /**
     * Serves the prebuilt views in listViews instead of creating new ones, so each list and its
     * adapter survive page changes and adapter refreshes.
     */
    private class HomePagerAdapter extends PagerAdapter {


        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }


        @Override
        public int getCount() {
            return mTitle.length;
        }


        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // An Android View can have only one parent, so the view is detached from any earlier
            // container before it is added here.
            View view = listViews.get(position);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }


        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes notifyDataSetChanged, called from initPersonListView,
            // drop and re-instantiate every page, so the rebuilt listViews order takes effect.
            return POSITION_NONE;
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself, so an identity check is enough to match a
            // page to its object.
            return arg0 == arg1;
        }
    }


    /**
     * 更新普通垃圾数据
     */
    public void updateNormalWaste(String currentPage, NormalWasteOrderListBean wasteOrderListBean) {

        // A page of "1" is a fresh load, so earlier rows are discarded; any other page appends to
        // them. The response is stored before the null check, so the next load-more still reads
        // its page number even when it carried no rows.
        if (currentPage.equals("1")) {
            listNormalWaste.clear();
        }
        normalWasteOrderListBean = wasteOrderListBean;

        List<NormalWasteOrderListBean.DataBean.ListBean> pullToRefreshListBean = wasteOrderListBean.getData().getList();

        if (pullToRefreshListBean == null) {
            return;
        }
        listNormalWaste.addAll(pullToRefreshListBean);
        // The placeholder depends on the accumulated list, not on this one page. An empty later
        // page therefore keeps earlier rows on screen. INVISIBLE keeps the placeholder's space in
        // the layout.
        viewNormalWaste.findViewById(R.id.rlayoutEmpty).setVisibility(listNormalWaste.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        orderWasteRecycleAdapter.notifyDataSetChanged();
        // currentPage must be a decimal string, or parseInt throws. For example, page "2" with a
        // total of 3 keeps load-more on, and page "3" of 3 turns it off. This tab reads the total
        // from the top-level bean, while the other tabs read it from getData().
        if (Integer.parseInt(currentPage) < wasteOrderListBean.getTotalPage()) {
            orderWasteRecycleAdapter.setEnableLoadMore(true);
        } else {
            orderWasteRecycleAdapter.setEnableLoadMore(false);
        }
    }

    /**
     * 更新大件垃圾数据
     */
    public void updateLargeWaste(String currentPage, LargeWasteOrderListBean wasteOrderListBean) {
        // Dismisses the blocking dialog that refreshRequest shows for this tab before any early
        // return.
        LoadingProgressDialog.close();
        if (currentPage.equals("1")) {
            listLargeWaste.clear();
        }
        largeWasteOrderListBean = wasteOrderListBean;

        List<LargeWasteOrderListBean.DataBean.ListBean> pullToRefreshListBean = wasteOrderListBean.getData().getList();

        if (pullToRefreshListBean == null) {
            return;
        }
        listLargeWaste.addAll(pullToRefreshListBean);
        viewLargeWaste.findViewById(R.id.rlayoutEmpty).setVisibility(listLargeWaste.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        largeWasteDirectoryAdapter.notifyDataSetChanged();
        // For example, page "1" with getData().getTotalPage() of 1 turns load-more off, so the
        // list ends after one page.
        if (Integer.parseInt(currentPage) < wasteOrderListBean.getData().getTotalPage()) {
            largeWasteDirectoryAdapter.setEnableLoadMore(true);
        } else {
            largeWasteDirectoryAdapter.setEnableLoadMore(false);
        }
    }

    /**
     * 更新自助回收数据
     */
    public void updateSelfRecycling(String currentPage, SelfRecyclerBean selfRecyclerBeans) {
        // Closes the dialog refreshRequest opens for tab 3; String.valueOf(1) is just "1", so this
        // follows the same first-page rule as the other tabs.
        LoadingProgressDialog.close();
        if (currentPage.equals(String.valueOf(1))) {
            selfList.clear();
        }
        selfRecyclerBean = selfRecyclerBeans;

        List<SelfRecyclerBean.DataBean.ListBean> pullToRefreshListBean = selfRecyclerBeans.getData().getList();
        if (pullToRefreshListBean == null) {
            return;
        }
        selfList.addAll(pullToRefreshListBean);

        // This layout names its placeholder empty_rv rather than rlayoutEmpty.
        selfRecycling.findViewById(R.id.empty_rv).setVisibility(selfList.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        selfRecyclingAdapter.notifyDataSetChanged();
        // The total comes from getTotal_page here; for example, page "1" of 4 allows further
        // loads.
        if (Integer.parseInt(currentPage) < selfRecyclerBeans.getData().getTotal_page()) {
            selfRecyclingAdapter.setEnableLoadMore(true);
        } else {
            selfRecyclingAdapter.setEnableLoadMore(false);
        }
    }

    /*
     * 列表加载失败
     * */
    public void loadFail() {
        // Only hides the loading dialog; pull-to-refresh spinners and load-more state are reset
        // only by the refresh methods below.
        LoadingProgressDialog.close();

    }

    /**
     * 更新大门垃圾数据
     */
    public void updateBigDoor(String currentPage, LargeOrderBean wasteOrderListBean) {

        // No dialog is closed here because refreshRequest does not show one for this tab.
        if (currentPage.equals("1")) {
            listBigDoor.clear();
        }
        bigDoorOrderListBean = wasteOrderListBean;

        List<LargeOrderBean.DataBean.ListBean> pullToRefreshListBean = wasteOrderListBean.getData().getList();

        if (pullToRefreshListBean == null) {
            return;
        }
        listBigDoor.addAll(pullToRefreshListBean);
        viewBigDoor.findViewById(R.id.rlayoutEmpty).setVisibility(listBigDoor.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        bigDoorDirectoryAdapter.notifyDataSetChanged();
        // For example, page "2" with getTotal_page() of 2 disables load-more.
        if (Integer.parseInt(currentPage) < wasteOrderListBean.getData().getTotal_page()) {
            bigDoorDirectoryAdapter.setEnableLoadMore(true);
        } else {
            bigDoorDirectoryAdapter.setEnableLoadMore(false);
        }
    }


    /**
     * Ends the adapter's load-more state and hides the swipe spinner for the waste tab. Each of
     * the four refresh methods does this for one tab.
     */
    public void refreshWasterList() {
        orderWasteRecycleAdapter.loadMoreComplete();
        normalWasteLayout.setRefreshing(false);

    }

    public void refreshLargeWasteList() {
        largeWasteDirectoryAdapter.loadMoreComplete();
        largeWasteLayout.setRefreshing(false);
    }

    public void refreshBigDoorList() {
        bigDoorDirectoryAdapter.loadMoreComplete();
        bigDoorLayout.setRefreshing(false);
    }

    public void refreshSelfList() {
        selfRecyclingAdapter.loadMoreComplete();
        selfRefreshLayout.setRefreshing(false);
    }

    /**
     * The next page is the stored current page plus one, so currPage 2 sends "3". With no stored
     * page number it sends "0".
     */
    private void onLoadingMoreNormalWaste() {
        int pageS = 0;
        if (normalWasteOrderListBean != null && normalWasteOrderListBean.getCurrPage() != null) {
            pageS = normalWasteOrderListBean.getCurrPage() + 1;
        }
        getPresenter().getWasteList(String.valueOf(pageS));
    }

    private void onLoadingMoreLargeWaste() {
        int pageS = 0;

        // A page of 0 is treated as unknown and sends "0"; page 1 sends "2". The current status
        // goes along so appended rows use the same filter as page 1.
        if (largeWasteOrderListBean != null && largeWasteOrderListBean.getData().getPage() != 0) {
            pageS = largeWasteOrderListBean.getData().getPage() + 1;
        }
        getPresenter().getBulkList(String.valueOf(pageS), status);

    }

    private void onLoadingMoreSelfRecyling() {
        // Page 0 in the stored bean sends "0", and page 3 sends "4".
        int pageS = 0;
        if (selfRecyclerBean != null && selfRecyclerBean.getData().getPage() != 0) {
            pageS = selfRecyclerBean.getData().getPage() + 1;
        }

        // Sends the self-recycling tab's own filter, so appended rows match its first page.
        getPresenter().getSelfRecyclingList(String.valueOf(pageS), selfStatus);

    }

    private void onLoadingMoreBigDoor() {
        int pageS = 0;

        // Unlike the other tabs, page 0 is not special-cased here: it becomes "1", and page 2
        // becomes "3".
        if (bigDoorOrderListBean != null) {
            pageS = bigDoorOrderListBean.getData().getPage() + 1;
        }
        getPresenter().getLargeOrderList(String.valueOf(pageS));
    }

    private void addListener() {
        // Only onPageSelected acts, and each page change reloads page 1 of the newly selected tab.
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshRequest();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so setUserVisibleHint stops refreshing while no view exists and the next
        // onCreateView rechecks visibility.
        isInit = false;
    }

    /**
     * The page views and their adapters are created only while viewNormalWaste is null. The fields
     * outlive onDestroyView, so later calls reuse the same views and just rebuild listViews.
     */
    private void initPersonListView() {
        mTitle = mTitle1;

        if (viewNormalWaste == null) {
            // Inflated without a parent because HomePagerAdapter adds each view to the pager when
            // its page is instantiated.
            viewNormalWaste = LayoutInflater.from(getActivity()).inflate(R.layout.view_normal_waste, null);

            viewLargeWaste = LayoutInflater.from(getActivity()).inflate(R.layout.view_large_waste, null);

            viewBigDoor = LayoutInflater.from(getActivity()).inflate(R.layout.view_big_door, null);

            selfRecycling = LayoutInflater.from(getActivity()).inflate(R.layout.view_self_recycling, null);

            pullRefreshListViewNormalWaste = viewNormalWaste.findViewById(R.id.pullRefreshListViewNormalWaste);
            normalWasteLayout = viewNormalWaste.findViewById(R.id.swipeRefreshLayout);

            pullRefreshListViewNormalWaste.setLayoutManager(new LinearLayoutManager(getActivity()));

            orderWasteRecycleAdapter = new OrderWasteRecycleAdapter(context, listNormalWaste);

            pullRefreshListViewNormalWaste.setAdapter(orderWasteRecycleAdapter);

            normalWasteLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getPresenter().getWasteList(String.valueOf(1));
                }
            });

            orderWasteRecycleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    onLoadingMoreNormalWaste();
                }
            });

            pullRefreshListViewLargeWaste = viewLargeWaste.findViewById(R.id.pullRefreshListViewLargeWaste);
            largeWasteLayout = viewLargeWaste.findViewById(R.id.swipeRefreshLayout);
            // top_tab first takes the bulk page's radio group and is later reassigned to the
            // self-recycling group. Each listener is attached before the reassignment, so both
            // groups keep working.
            top_tab = viewLargeWaste.findViewById(R.id.top_tab);
            largeWasteDirectoryAdapter = new LargeWasteDirectoryAdapter(context, listLargeWaste);

            pullRefreshListViewLargeWaste.setLayoutManager(new LinearLayoutManager(getActivity()));

            pullRefreshListViewLargeWaste.setAdapter(largeWasteDirectoryAdapter);

            // Each button stores its filter code and reloads page 1 through refreshRequest, which
            // loads whichever tab the pager shows, here tab 1.
            top_tab.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {
                    case R.id.radio_all:
                        status = "";
                        refreshRequest();
                        break;
                    case R.id.radio_pend_order:
                        status = "1";
                        refreshRequest();
                        break;
                    case R.id.radio_to_come:
                        status = "2";
                        refreshRequest();
                        break;
                    case R.id.radio_cancel:
                        status = "5";
                        refreshRequest();
                        break;
                    case R.id.radio_finish:
                        status = "6";
                        refreshRequest();
                        break;
                }
            });

            largeWasteLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getPresenter().getBulkList(String.valueOf(1), status);

                }
            });


            largeWasteDirectoryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    onLoadingMoreLargeWaste();
                }
            });

            // i is the adapter position, which matches the index in listLargeWaste because the
            // adapter shows that list.
            largeWasteDirectoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    LargeWasteOrderListBean.DataBean.ListBean listBean = listLargeWaste.get(i);
                    ArouterUtil.navigation(ArouterUrl.LARGEORDERDETAIL,"serial",listBean.getSerial());
                }
            });

            pullRefreshListViewBigDoor = viewBigDoor.findViewById(R.id.pullRefreshListViewBigDoor);
            bigDoorLayout = viewBigDoor.findViewById(R.id.swipeRefreshLayout);
            bigDoorDirectoryAdapter = new BigDoorDirectoryAdapter(context, listBigDoor);

            pullRefreshListViewBigDoor.setLayoutManager(new LinearLayoutManager(getActivity()));

            pullRefreshListViewBigDoor.setAdapter(bigDoorDirectoryAdapter);

            // A pull-to-refresh on the big-door tab always restarts at page "1" and sends no
            // filter.
            bigDoorLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    getPresenter().getLargeOrderList(String.valueOf(1));

                }
            });


            bigDoorDirectoryAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    onLoadingMoreBigDoor();
                }
            });

            bigDoorDirectoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    LargeOrderBean.DataBean.ListBean listBean = listBigDoor.get(i);

                    ArouterUtil.navigation(ArouterUrl.BIGDOORDETIAL, "serial", listBean.getSerial());
                }
            });


            selfRecyclerView = selfRecycling.findViewById(R.id.self_recyclerview);
            selfRefreshLayout = selfRecycling.findViewById(R.id.swipeRefreshLayout);
            top_tab = selfRecycling.findViewById(R.id.top_tab);
            selfRecyclingAdapter = new SelfRecyclingAdapter(context, selfList);
            selfRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
            selfRecyclerView.setAdapter(selfRecyclingAdapter);
            // These filter codes go into selfStatus, which stays separate from the bulk tab's
            // status; unknown ids fall to default and leave the filter unchanged.
            top_tab.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {
                    case R.id.radio_all:
                        selfStatus = "";
                        refreshRequest();
                        break;
                    case R.id.radio_pay:
                        selfStatus = "8";
                        refreshRequest();
                        break;
                    case R.id.radio_cancel:
                        selfStatus = "5";
                        refreshRequest();
                        break;
                    case R.id.radio_finish:
                        selfStatus = "6";
                        refreshRequest();
                        break;
                    default:
                        break;
                }
            });

            // A pull-to-refresh restarts at page 1 using the current self-recycling filter.
            selfRefreshLayout.setOnRefreshListener(() -> getPresenter().getSelfRecyclingList("1", selfStatus));

            selfRecyclingAdapter.setOnLoadMoreListener(() -> onLoadingMoreSelfRecyling());

            // Opens the detail screen directly with an Intent rather than through the router,
            // passing both the serial and modifyStatus of the tapped row.
            selfRecyclingAdapter.setOnItemClickListener((adapter, view, position) -> {
                SelfRecyclerBean.DataBean.ListBean listBean = selfList.get(position);
                Intent intent = new Intent(requireActivity(), SelfRecyclingDetailActivity.class);
                intent.putExtra("serial", listBean.getSerial());
                intent.putExtra("modifyStatus", listBean.getModifyStatus());
                startActivity(intent);
            });


        }

        // The order of views here sets the page indexes that refreshRequest switches on: 0 waste,
        // 1 bulk, 2 big door, 3 self-recycling.
        listViews.clear();


        listViews.add(viewNormalWaste);
        listViews.add(viewLargeWaste);
        listViews.add(viewBigDoor);
        listViews.add(selfRecycling);

        // The adapter is null on the first call from onCreateView, and the pager then picks up the
        // list when the adapter is attached.
        if (homePagerAdapter != null) {
            homePagerAdapter.notifyDataSetChanged();
        }

    }


    public void updateUI() {
        // Rebuilds the pages only when the account status has changed since the last call, then
        // returns the pager to the first page.
        int status = HAccountManager.sharedInstance().getStatus();
        if (currentStatus != status) {
            currentStatus = status;
            initPersonListView();
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
            }

        }

    }


    //刷新数据做请求使用
    private void refreshRequest() {
        // The current tab is stored in MainActivity so onResume can restore it. The host must be a
        // MainActivity, or the cast throws ClassCastException.
        int currentItem = viewPager.getCurrentItem();
        ((MainActivity) requireContext()).setJump(currentItem);
        switch (currentItem) {
            case 0:
                getPresenter().getWasteList("1");
                break;
            case 1:
                // The blocking dialog shown for tabs 1 and 3 is dismissed by updateLargeWaste,
                // updateSelfRecycling or loadFail.
                LoadingProgressDialog.show(requireActivity(), false, null);
                getPresenter().getBulkList("1", status);
                break;
            case 2:
                getPresenter().getLargeOrderList("1");
                break;
            case 3:
                LoadingProgressDialog.show(requireActivity(), false, null);
                getPresenter().getSelfRecyclingList("1", selfStatus);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println("====================OrderFragment setUserVisibleHint" + isVisibleToUser);
        // Recorded so onCreateView knows whether to load at once. Once the view exists, becoming
        // visible rechecks the account and reloads the current tab.
        isVisible = getUserVisibleHint();
        if (isInit && isVisibleToUser) {
            updateUI();
            refreshRequest();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only jump values 0 and 1 move the pager; any other value leaves the current page.
        // refreshRequest then reloads that page and stores its index again.
        if (((MainActivity) requireContext()).getJump() == 0) {
            viewPager.setCurrentItem(0);
        } else if (((MainActivity) requireContext()).getJump() == 1) {
            viewPager.setCurrentItem(1);
        }

        refreshRequest();
    }
}
