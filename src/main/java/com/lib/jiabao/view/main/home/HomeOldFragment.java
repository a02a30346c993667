/*
 * Home screen fragment that shows a banner, the green-money and carbon-credit figures, an
 * auto-scrolling list of recycle prices and a list of knowledge articles. onCreateView builds the
 * views and asks the presenter for each data set, and the presenter answers through the matching
 * update method, which refills the shared lists and adapters. onStart and onStop start and stop an
 * Rx timer that smooth-scrolls the price list one position per tick. Taps are routed to other
 * screens by OnCLickView. The recycle-point tap first passes a location-permission check, and
 * EventBus subscribers handle the permission result and location text.
 */
package com.lib.jiabao.view.main.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlatro.httplib.model.BalanceBean;
import com.lanlatro.httplib.model.BannerBean;
import com.lanlatro.httplib.model.KnowledgeBean;
import com.lanlatro.httplib.model.WasteSmallListBean;
import com.infrastructure.utils.ActivityJumpHelper;
import com.infrastructure.utils.SystemUtils;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.MyHomeAdapter;
import com.lib.jiabao.adapter.WasteSmallListAdapter;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.modules.home.WebActivity;
import com.lib.jiabao.event.PermissionsMsg;
import com.lib.jiabao.presenter.main.home.HomeOldPresenter;
import com.lib.jiabao.util.LogManager;
import com.lib.jiabao.util.MyDividerItemDecoration;
import com.lib.jiabao.util.MyImageLoader;
import com.lib.jiabao.view.autoscrollrecyclerview.AutoScrollRecyclerView;
import com.lib.jiabao.view.base.BaseFragment;
import com.lib.jiabao.view.collection.CollectionPointActivity;
import com.lib.jiabao.view.main.MainActivity;
import com.lib.jiabao.view.main.business.BigShopActivity;
import com.lib.jiabao.view.main.business.NearbyMallPointActivity;
import com.lib.jiabao.view.main.business.RecyclePriceActivity;
import com.lib.jiabao.view.main.business.SubstituteActivity;
import com.lib.jiabao.view.main.business.TreasureActivity;
import com.lib.jiabao.view.main.home.cycleviewpager.ImageCycleView;
import com.lib.jiabao.view.main.mine.MessageCenterActivity;
import com.lib.jiabao.view.personal.money.GreenMoneyActivity;
import com.youth.banner.Banner;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Fragment
 */
@RequiresPresenter(HomeOldPresenter.class)
public class HomeOldFragment extends BaseFragment<HomeOldPresenter> {

    /**
     * Looked up with findViewById in onCreateView instead of through ButterKnife, so it is null
     * until that method has run.
     */
    Banner banner;
    @BindView(R.id.img_unread_tag)
    ImageView imgUnReadTag;
    @BindView(R.id.nested_scrollView)
    NestedScrollView scrollView;

    @BindView(R.id.tv_green_money)
    TextView tvGreenMoney;

    @BindView(R.id.tv_carbon_credits)
    TextView tvCarbonCredits;

    private WasteSmallListAdapter wasteSmallListAdapter;
    @BindView(R.id.price_recycleView)
    AutoScrollRecyclerView priceRecycleView;
    private MyHomeAdapter homeKnowledgeDirectoryAdapter;


    private RecyclerView gvKnowledge;//科普知识目录列表
    /**
     * Written only by the String event subscriber: true for non-empty location text, false for
     * null or empty text.
     */
    private boolean islocation;

    private int ADwidth;// 广告条的宽度
    /**
     * Derived in onCreateView from the screen width at a 375:210 ratio, e.g. width 1080 gives 1080
     * * 210 / 375 = 604 after integer division.
     */
    private int ADheight;// 广告条的高度

    private int Intervals = 5 * 1000;
    private List<String> bannerImages = new ArrayList<>();

    /**
     * A single scroller reused on every auto-scroll tick; its target position is reset before each
     * startSmoothScroll call.
     */
    private LinearSmoothScroller mScroller;

    /**
     * Backs the knowledge adapter; updateKnowLedgeList refills this same list in place, and the
     * item click listener reads entries from it by position.
     */
    private List<KnowledgeBean.DataBean.ListBean> listKnowledgeBean = new ArrayList<>();
    /**
     * Cleared and refilled on each banner update; the banner image URLs are built from its covers.
     */
    private ArrayList<BannerBean.DataBean.ListBean> carouselInfos = new ArrayList<>();

    private int normalADY = -1;
    MainActivity.MyOnTouchListener myOnTouchListener;
    private int currentStatus = -100;
    /**
     * Handle to the running auto-scroll timer; null or disposed means the price list is not
     * auto-scrolling.
     */
    private Disposable mAutoTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_home, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        ADwidth = SystemUtils.getScreenWidth(context);
        // Integer arithmetic, so the height is rounded down, e.g. 1080 wide gives 604 high.
        ADheight = ADwidth * 210 / 375;
        banner = rootView.findViewById(R.id.banner);
        priceRecycleView.setLayoutManager(new LinearLayoutManager(activity));
        MyDividerItemDecoration itemDecoration = new MyDividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDividerOffsetTopAndBottom(8, 8);
        // White dividers with 8 of top and bottom offset are drawn between price rows.
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.color.white));
        priceRecycleView.addItemDecoration(itemDecoration);
        wasteSmallListAdapter = new WasteSmallListAdapter();
        priceRecycleView.setAdapter(wasteSmallListAdapter);

        // 控制自动滚动的速度
        mScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                return super.getVerticalSnapPreference();
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel scrolled, e.g. density 2 gives 1.5 ms per pixel, so a 300
                // px move takes 450 ms.
                return 3f / displayMetrics.density;
            }
        };
        gvKnowledge = rootView.findViewById(R.id.recycleView);
        gvKnowledge.setLayoutManager(new LinearLayoutManager(activity));
        // The list sits inside the page's NestedScrollView, so nested scrolling is turned off and
        // the outer view scrolls the whole page.
        gvKnowledge.setNestedScrollingEnabled(false);
        MyDividerItemDecoration itemDecoration2 = new MyDividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        itemDecoration2.setDividerOffsetTopAndBottom(15, 15);
        itemDecoration2.setDrawable(ContextCompat.getDrawable(context, R.color.line_color));
        gvKnowledge.addItemDecoration(itemDecoration2);
        // The listener is never removed, so it logs the list's layout-param height and measured
        // height on every layout pass.
        gvKnowledge.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                        @Override
                                                                        public void onGlobalLayout() {
                                                                            int height = gvKnowledge.getLayoutParams().height;

                                                                            LogManager.getLogger().e("LayoutParams,List,Height:%s", height);
                                                                            LogManager.getLogger().e("getHeight,List,Height:%s", gvKnowledge.getHeight());
                                                                        }
                                                                    }
        );

        // Must run before any knowledge data arrives, because it creates the adapter that
        // updateKnowLedgeList notifies and only then requests the list.
        addPopularization();
        // Each request is answered by the presenter through updateBannerList, updateMyBalance or
        // updateRecycleType.
        getPresenter().getBannerList();
        getPresenter().getMyBalance();
        getPresenter().getWasteSmallList();
        return rootView;
    }

    //初始化科普知识列表
    private void addPopularization() {

        homeKnowledgeDirectoryAdapter = new MyHomeAdapter(listKnowledgeBean);
        homeKnowledgeDirectoryAdapter.setOnItemClickListener(new MyHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes listKnowledgeBean directly, so it relies on the adapter
                // showing that list in the same order.
                KnowledgeBean.DataBean.ListBean listBean = listKnowledgeBean.get(position);
                Intent intent = new Intent();
                String url = listBean.getUrl();
                LogManager.getLogger().e("home,url:%s", url);
                intent.putExtra("url", url);
                // The web page title comes from an application string resource, not from the
                // article.
                intent.putExtra("title", MainApplication.sharedInstance().getString(R.string.home_label_knowledge));
                intent.setClass(context, WebActivity.class);
                startActivity(intent);
            }
        });
        gvKnowledge.setAdapter(homeKnowledgeDirectoryAdapter);
        getPresenter().getKnowLedgeList();
    }

    /**
     * 更新科普知识目录
     *
     * @param knowledgeBean
     */
    public void updateKnowLedgeList(KnowledgeBean knowledgeBean) {
        LogManager.getLogger().e("KnowledgeBean:%s", knowledgeBean);

        // Cleared first so each response replaces the old items; a null list from the response
        // leaves the list empty.
        listKnowledgeBean.clear();
        List<KnowledgeBean.DataBean.ListBean> list = knowledgeBean.getData().getList();
        if (list != null) {
            listKnowledgeBean.addAll(list);
        }
        homeKnowledgeDirectoryAdapter.notifyDataSetChanged();
    }

    /**
     * 更新 banner
     */

    public void updateBannerList(BannerBean bannerBean) {
        // Cleared and refilled from the response; the banner is only updated when the new list has
        // items, so an empty response keeps the old images on screen.
        carouselInfos.clear();
        List<BannerBean.DataBean.ListBean> list = bannerBean.getData().getList();
        carouselInfos.addAll(list);
        if (carouselInfos != null && carouselInfos.size() > 0) {
            // 构造广播图图片显示URL列表
            if (bannerImages == null) {
                bannerImages = new ArrayList<>();
            }
            bannerImages.clear();
            for (int i = 0; i < carouselInfos.size(); i++) {
                // Each image URL is the server base plus the item's cover path, e.g. cover
                // "/a.png" becomes NetworkConfig.SERVER + "/a.png".
                String mImageUrl = NetworkConfig.SERVER + carouselInfos.get(i).getCover();
                bannerImages.add(mImageUrl);
            }
            banner.setImages(bannerImages);
            // Started after setImages so the banner uses the new image list.
            banner.start();
        }
    }


    /**
     * 更新余额和碳积分
     */

    public void updateMyBalance(BalanceBean balanceBean) {

        // The balance goes through String.valueOf before display, while the carbon credits value
        // is passed to setText as returned.
        tvGreenMoney.setText(String.valueOf(balanceBean.getData().getBalance()));
        tvCarbonCredits.setText(balanceBean.getData().getCarbon_credits());
    }

//更新回收价列表
    public void updateRecycleType(WasteSmallListBean wasteSmallListBean) {
        // The new price entries go to the adapter's addData; nothing is cleared here first.
        wasteSmallListAdapter.addData(wasteSmallListBean.getData().getList());
    }

    //选择地址弹窗
    private void showChooseAddress() {
        // Builds a dialog from the waste-cancel layout with location texts; only the close icon
        // gets a listener, and it dismisses the dialog.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_waste_cancel);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtInfo = dialog.findViewById(R.id.txtInfo);
        TextView txtBtn = dialog.findViewById(R.id.txtBtn);
        ImageView imgHead = dialog.findViewById(R.id.imgHead);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        txtTitle.setText(R.string.home_label_position);
        txtInfo.setText(R.string.home_label_position_info);
        txtBtn.setText(R.string.home_label_choose_address);
        imgHead.setImageResource(R.mipmap.pop_place_pic);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick({R.id.img_bottom_banner, R.id.ll_Green_leaf_coin,
            R.id.rl_message, R.id.tv_appointment,
            R.id.tv_large_object, R.id.tv_recovery_point,
            R.id.tv_recycling_exchange, R.id.tv_classification_treasure,
            R.id.ll_recycle_price, R.id.ll_information})
    public void OnCLickView(View view) {
        // img_bottom_banner is bound to this handler but has no case, so its taps fall into
        // default and do nothing.
        switch (view.getId()) {
            case R.id.ll_Green_leaf_coin:
                startActivity(new Intent(getActivity(), GreenMoneyActivity.class));
                break;
            case R.id.rl_message:
                ActivityJumpHelper.startActivity(activity, MessageCenterActivity.class);
                break;
            case R.id.tv_appointment://大件上门回收
                ActivityJumpHelper.startActivity(activity, BigShopActivity.class);
                break;
            case R.id.tv_large_object://以物换物
                ActivityJumpHelper.startActivity(activity, SubstituteActivity.class);
                break;
            case R.id.tv_recovery_point://跳转回收点
                // The recycle-point screen opens only through the location-permission check.
                checkPermission();
                break;
            case R.id.tv_recycling_exchange://跳转当面兑换
                ActivityJumpHelper.startActivity(activity, NearbyMallPointActivity.class);
                break;
            case R.id.tv_classification_treasure://跳转垃圾分类宝典
                ActivityJumpHelper.startActivity(activity, TreasureActivity.class);
                break;
            case R.id.ll_recycle_price://跳转回收价格
                startActivity(new Intent(context, RecyclePriceActivity.class));
                break;
            case R.id.ll_information://跳转资讯科普
                startActivity(new Intent(getActivity(), KnowledgeActivity.class));
                break;
            default:
                break;
        }

    }

    //检查权限
    private void checkPermission() {
        int finePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        int coarsePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both fine and coarse location must be granted to open the collection-point screen
        // directly.
        if (finePermission == PackageManager.PERMISSION_GRANTED && coarsePermission == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(context, CollectionPointActivity.class));
        } else {
            String[] params = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            // The result comes back through the host activity under MainActivity.GETLOCATION; the
            // PermissionsMsg subscriber below opens the screen when the message code is 101.
            ActivityCompat.requestPermissions(getActivity(), params, MainActivity.GETLOCATION);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any progress indicator still showing is dismissed once the view is torn down.
        dismissProgress();

    }

    /**
     * 定位收到的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddressData(String msg) {
        // Any non-empty text counts as a location; null or empty clears the flag.
        if (msg != null && msg.length() > 0) {
            islocation = true;
        } else {
            islocation = false;
        }

    }
    /**
     * 权限结果消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddressData(PermissionsMsg msg) {
        // Only code 101 opens the collection-point screen; other codes are ignored.
        if (msg.getCode() == 101) {
            startActivity(new Intent(context, CollectionPointActivity.class));
        }

    }

    /**
     * 广告栏点击事件
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewReadListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(BannerBean.DataBean.ListBean info, int position, View imageView) {
            // Only type 1 items with a non-empty URL open a web page; taps on other items do
            // nothing.
            if (info.getType() == 1) {
                if (info.getUrl() != null && info.getUrl().length() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("url", info.getUrl());
                    intent.putExtra("title", "绿叶回收");
                    intent.setClass(context, WebActivity.class);
                    startActivity(intent);
                }
            }
        }

        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            MyImageLoader.loadImage(getActivity(), imageURL, imageView);
        }

    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopAuto in onStop, so the price list only auto-scrolls while the fragment
        // is started.
        startAuto();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAuto();
    }

    public void startAuto() {
        // Any earlier timer is disposed first, so repeated calls never leave two timers scrolling
        // the list.
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
        }

        // First tick after 1 s, then every 2 s, with values 0, 1, 2, and so on; ticks are handled
        // on the main thread because they touch views.
        mAutoTask = Observable.interval(1, 2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The tick count is the target row, e.g. tick 3 fires at 7 s and scrolls
                        // to row 3.
                        mScroller.setTargetPosition(aLong.intValue());
                        priceRecycleView.getLayoutManager().startSmoothScroll(mScroller);
                    }
                });
    }

    private void stopAuto() {
        // Reset to the top so the next startAuto, whose first tick targets row 0, begins from the
        // first item.
        priceRecycleView.scrollToPosition(0);
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
            // Cleared so the next stop or start call finds no timer to dispose.
            mAutoTask = null;
        }
    }
}
