/*
 * Home screen fragment that shows a banner carousel, a two-column auto-scrolling grid of waste
 * price items, the nearest collection point and, for logged-in users, account stats and unread
 * messages. A non-empty stored "cookie" string counts as logged in and decides which requests run
 * and whether the assets block or the login prompt is visible. Requests go out through the
 * HomePresenter, and the public update methods take the returned beans and render them into the
 * bound views. Pull to refresh, a network reconnect and onResume issue requests again. onStart and
 * onStop start and stop both the banner autoplay and the Rx timer that scrolls the price grid.
 */
package com.lib.jiabao.view.main.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calnevik.modulebase.dialog.MyAlertDialog;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanlatro.httplib.model.BalanceBean;
import com.lanlatro.httplib.model.BannerBean;
import com.lanlatro.httplib.model.SplashBean;
import com.lanlatro.httplib.model.WasteSmallListBean;
import com.lanlatro.httplib.model.company.NearbyCollectionPointsBean;
import com.lanlatro.httplib.utils.SpEditor;
import com.infrastructure.utils.ActivityJumpHelper;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.WasteSmallListAdapter;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.modules.home.WebActivity;
import com.lib.jiabao.event.LocationEvent;
import com.lib.jiabao.event.MainViewPagerEvent;
import com.lib.jiabao.event.PermissionsMsg;
import com.lib.jiabao.presenter.main.home.HomePresenter;
import com.lib.jiabao.ui.BaseDialog;
import com.lib.jiabao.ui.GlideRoundTransform;
import com.lib.jiabao.util.BuryingUtil;
import com.lib.jiabao.util.ConvertRateUtils;
import com.lib.jiabao.view.autoscrollrecyclerview.AutoScrollRecyclerView;
import com.lib.jiabao.view.base.BaseFragment;
import com.lib.jiabao.view.collection.CollectionPointActivity;
import com.lib.jiabao.view.common.GlideImageLoader;
import com.lib.jiabao.view.login.view.LoginActivity;
import com.lib.jiabao.view.main.MainActivity;
import com.lib.jiabao.view.main.business.ConsumptionActivity;
import com.lib.jiabao.view.main.business.RecyclePriceActivity;
import com.lib.jiabao.view.main.business.TreasureActivity;
import com.lib.jiabao.view.main.home.appointrecycling.AppointRecyclingActivity;
import com.lib.jiabao.view.main.home.siterecycling.SiteRecyclingMapActivity;
import com.lib.jiabao.view.main.mine.MessageCenterActivity;
import com.lib.jiabao.view.personal.money.GreenMoneyActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerClickListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
@RequiresPresenter(HomePresenter.class)
@Deprecated
public class HomeFragment extends BaseFragment<HomePresenter> {
    /**
     * The views below are injected by ButterKnife.bind in onCreateView and are null before that,
     * which is why several update methods null-check them before writing.
     */
    @BindView(R.id.txt_msg_num)
    TextView txtMsgNum;
    @BindView(R.id.tv_collection_points_name)
    TextView tvCollectionPointsName;
    @BindView(R.id.tv_collection_points_distance)
    TextView tvCollectionPointsDistance;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_distance)
    RelativeLayout llDistance;
    @BindView(R.id.price_recycleView)
    AutoScrollRecyclerView priceRecycleView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_msg_unread)
    RelativeLayout rlMsgUnread;
    @BindView(R.id.tv_recovery_time)
    TextView tvRecoveryTime;
    @BindView(R.id.ll_assets)
    LinearLayout llAssets;
    @BindView(R.id.tv_recovery_num)
    TextView tvRecoveryNum;
    @BindView(R.id.tv_recovery_weight)
    TextView tvRecoveryWeight;
    @BindView(R.id.txtBalance)
    TextView txtBalance;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * Created in initPriceRecycle; updateRecycleType writes into it, so list results must not be
     * delivered before onCreateView has run.
     */
    private WasteSmallListAdapter wasteSmallListAdapter;
    private BroadcastReceiver receiver = null;
    /**
     * Banner entries in display order. The click listener reads them with a 1-based banner
     * position, so entry i is shown at position i + 1.
     */
    private ArrayList<BannerBean.DataBean.ListBean> carouselInfos = new ArrayList<>();
    /**
     * Full image URLs built from carouselInfos, kept at the same indexes and handed to the banner.
     */
    private List<String> bannerImages = new ArrayList<>();
    /**
     * A single smooth scroller reused on every auto-scroll tick; only its target position changes
     * between ticks.
     */
    private LinearSmoothScroller mScroller;
    /**
     * Subscription of the auto-scroll timer. startAuto disposes any live one before subscribing
     * again, and stopAuto disposes and clears it.
     */
    private Disposable mAutoTask;
    private MyAlertDialog tipsDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("qwwqwqwq","onCreateView");
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to come first, because initBanner, initPriceRecycle and the visibility
        // toggles below all dereference injected views.
        unbinder = ButterKnife.bind(this, view);
        initBanner();
        initPriceRecycle();
        // Does nothing until a location fix exists. See requestRecyclingPoint for the
        // zero-coordinate check.
        requestRecyclingPoint();
        // An empty cookie means logged out, so the assets block is hidden and the login prompt is
        // shown in its place.
        if (TextUtils.isEmpty(SpEditor.getInstance(context).loadStringInfo("cookie"))) {
            llAssets.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
        } else {
            llAssets.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initRequest();
                // The refresh indicator is finished right after the requests are issued, so it
                // stops without waiting for any response to arrive.
                refreshlayout.finishRefresh();
            }
        });
        return view;
    }

    /* 网络恢复默认的操作 */
    @Override
    public void onConnected(NetworkUtils.NetworkType type) {
        super.onConnected(type);
        // On reconnect every home request is reissued, the same way a pull to refresh does it.
        initRequest();
    }

    /**
     * Reissues all home-screen requests. The tab bar, balance and page-view log run only when the
     * cookie is non-empty. The assets and login visibility is set again here, because the login
     * state may have changed since onCreateView.
     */
    private void initRequest() {
        getPresenter().getBannerList();
        if (!StringUtils.isEmpty(SpEditor.getInstance(requireContext()).loadStringInfo("cookie"))) {
            getPresenter().getTabBar();
            getPresenter().getMyBalance();
            BuryingUtil.addLog(context, "homepage_pv");
            llAssets.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
        } else {
            llAssets.setVisibility((View.GONE));
            tvLogin.setVisibility(View.VISIBLE);
        }
        getPresenter().getWasteSmallList();
        requestRecyclingPoint();
    }

    /**
     * Writes the unread count to the badge text. The badge container is shown only for a positive
     * count: 3 shows "3", while 0 or a negative number hides it. The txtMsgNum check skips calls
     * that arrive before binding.
     */
    public void updateInformationNum(int num) {
        if (requireActivity() != null && txtMsgNum!=null) {
            txtMsgNum.setText(num + "");
            if (num > 0) {
                rlMsgUnread.setVisibility(View.VISIBLE);
            } else {
                rlMsgUnread.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the tab bar and balance stay current after returning from
        // another screen. Unlike initRequest, this path does not change the login-dependent
        // visibility.
        if (!StringUtils.isEmpty(SpEditor.getInstance(requireContext()).loadStringInfo("cookie"))) {
            getPresenter().getTabBar();
            getPresenter().getMyBalance();
            BuryingUtil.addLog(context, "homepage_pv");
        }

    }

    private void initPriceRecycle() {
        // Two columns, so one grid row holds two items. The auto-scroll step in startAuto depends
        // on that.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        priceRecycleView.setLayoutManager(manager);
        wasteSmallListAdapter = new WasteSmallListAdapter();
        wasteSmallListAdapter.bindToRecyclerView(priceRecycleView);
        priceRecycleView.setAdapter(wasteSmallListAdapter);
        mScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                return super.getVerticalSnapPreference();
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The value is milliseconds per pixel. On a screen with density 3 this gives 1 ms
                // per pixel, so a 300 px scroll takes about 300 ms. A larger numerator slows the
                // auto-scroll.
                return 3f / displayMetrics.density; // 这里决定滑动速度
            }
        };
        // First load of the price list. updateRecycleType fills the adapter created just above.
        getPresenter().getWasteSmallList();
    }

    private void initBanner() {
        bannerImages = new ArrayList<>();
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner点击事件监听
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position is logged before the range check, so clicks that are then ignored
                // are still counted.
                BuryingUtil.addLog(context, "banner" + position);
                // The banner reports positions starting at 1. With three entries, position 1 maps
                // to index 0 and position 3 to index 2, while 0 or 4 returns here without doing
                // anything.
                if (position < 1 || position > carouselInfos.size()) {
                    return;
                }
                // An entry with order "7" always opens ConsumptionActivity, even if it has a URL.
                // Other entries open WebActivity only when their URL is non-null and non-empty,
                // and otherwise the click does nothing.
                if (carouselInfos.get(position - 1).getOrder().equals("7")) {
                    startActivity(new Intent(getActivity(), ConsumptionActivity.class));
                } else if (carouselInfos.get(position - 1).getUrl() != null && !carouselInfos.get(position - 1).getUrl().equals("")) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("url", carouselInfos.get(position - 1).getUrl());
                    intent.putExtra("title", carouselInfos.get(position - 1).getTitle());
                    startActivity(intent);
                }
            }
        });

        // Banner data is requested here. The activity popup is requested only for logged-in users,
        // and its result arrives in getActivityImg.
        getPresenter().getBannerList();
        if (!TextUtils.isEmpty(SpEditor.getInstance(requireContext()).loadStringInfo("cookie"))) {
            getPresenter().getActivityInfo();
        }
    }

    /**
     * Shows the activity popup only when the response code is 0. The cover path is appended to a
     * fixed host, and the image is loaded with 8-pixel rounded corners and white as both the
     * placeholder and the error image. On a failed load nothing is shown, because the dialog is
     * built only in onResourceReady.
     */
    public void getActivityImg(SplashBean response) {
        if (response.getCode() == 0) {
            Glide.with(getActivity()).load("https://apis.recycle-app.example" + response.getData().getCover())
                    .apply(new RequestOptions().transform(new GlideRoundTransform(8)).placeholder(R.color.white)
                            .error(R.color.white)).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // The dialog is posted as a separate message on the current thread's looper
                    // instead of being shown directly inside the Glide callback.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // This local dialog shadows the tipsDialog field, so the field is
                            // never set by this method.
                            BaseDialog tipsDialog = new BaseDialog()
                                    .setView(R.layout.home_activity_dialog)
                                    .setSize(280, 0)
                                    .setDimAmout(0.5f)
                                    .setOutCancel(false)
                                    .setConvertListener((holder, dialog) -> {
                                        holder.getView(R.id.closeIv).setOnClickListener(view -> {
                                            dialog.dismiss();
                                        });
                                        // The drawable that was already loaded is reused for the
                                        // dialog image, so no second network load happens here.
                                        Glide.with(requireContext()).load(resource).into((ImageView) holder.getView(R.id.imgIv));
                                        holder.getView(R.id.imgIv).setOnClickListener(view -> {
                                            // Tapping the image opens WebActivity and dismisses
                                            // the dialog only when the URL is non-empty. With an
                                            // empty URL the tap leaves the dialog open, and only
                                            // the close button dismisses it.
                                            if (!TextUtils.isEmpty(response.getData().getUrl())) {
                                                Intent intent = new Intent(requireContext(), WebActivity.class);
                                                intent.putExtra("url", response.getData().getUrl());
                                                intent.putExtra("title", response.getData().getTitle());
                                                startActivity(intent);
                                                dialog.dismiss();
                                            }

                                        });
                                    });
                            tipsDialog.show(getParentFragmentManager());
                        }
                    });
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    /**
     * Replaces the banner contents with the new list and restarts the banner. With an empty list,
     * carouselInfos is cleared but the banner keeps its old images, and the range check in the
     * click listener then ignores every click.
     */
    public void updateBannerList(BannerBean bannerBean) {
        if (requireActivity() != null&&banner!=null) {
            carouselInfos.clear();
            List<BannerBean.DataBean.ListBean> list = bannerBean.getData().getList();
            carouselInfos.addAll(list);
            if (carouselInfos != null && carouselInfos.size() > 0) {
                if (bannerImages == null) {
                    bannerImages = new ArrayList<>();
                }
                bannerImages.clear();
                for (int i = 0; i < carouselInfos.size(); i++) {
                    // Each cover path gets NetworkConfig.SERVER as a prefix. The image at index i
                    // therefore matches carouselInfos entry i, which the click listener reaches as
                    // banner position i + 1.
                    bannerImages.add(NetworkConfig.SERVER + carouselInfos.get(i).getCover());
                }
                banner.setImages(bannerImages).start();
            }
        }
    }

    /**
     * Feeds the price grid. It relies on wasteSmallListAdapter, which initPriceRecycle creates.
     */
    public void updateRecycleType(WasteSmallListBean wasteSmallListBean) {
        if (requireContext() != null) {
            // setNewData replaces the items already shown, so every call to getWasteSmallList
            // shows the list once. A pull to refresh or a reconnect shows the new list.
            wasteSmallListAdapter.setNewData(wasteSmallListBean.getData().getList());
        }
    }

    /**
     * 检测地理位置的权限
     */
    private void checkPermission() {
        // Both fine and coarse location must be granted before the map opens. Otherwise both are
        // requested with request code GETLOCATION, and the map is not opened by this method
        // afterwards.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(context, SiteRecyclingMapActivity.class));
            // The "recycling_point" log is written only when the map is actually opened.
            BuryingUtil.addLog(context, "recycling_point");
        } else {
            String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            ActivityCompat.requestPermissions(getActivity(), locationPermissions, MainActivity.GETLOCATION);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LocationEvent event) {
        // A new location triggers a new nearest-point lookup. The subscription runs on the main
        // thread because the result ends up changing views.
        requestRecyclingPoint();
    }

    /**
     * 接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddressData(PermissionsMsg event) {
        // Only events with code 101 are handled. They refresh the nearest point and open
        // CollectionPointActivity, and any other code is ignored.
        if (event.getCode() == 101) {
            requestRecyclingPoint();
            startActivity(new Intent(context, CollectionPointActivity.class));
        }
    }

    private void requestRecyclingPoint() {
        // Latitude and longitude both exactly 0 count as "no fix yet", and the method returns
        // without a request. Latitude 0 with longitude 120 still sends a request, because only the
        // pair of zeros is skipped.
        if (MainApplication.sharedInstance().mLatitude == 0 && MainApplication.sharedInstance().mLongitude == 0) {
            return;
        }
        String longitude = String.valueOf(MainApplication.sharedInstance().mLongitude);
        String latitude = String.valueOf(MainApplication.sharedInstance().mLatitude);
        // The presenter takes longitude first and latitude second, passed as their String.valueOf
        // text.
        getPresenter().getRecyclingPoint(longitude, latitude);
    }

    /**
     * Shows the first entry of the list as the nearest point, with its block name and distance,
     * and makes the distance and time rows visible. An empty list shows a "no collection point"
     * text and hides both rows.
     */
    public void updateLocation(NearbyCollectionPointsBean.DataBean dataBean) {
        if (requireActivity() != null && tvCollectionPointsName!=null) {
            if (dataBean.getList().size() != 0 && llDistance!=null) {
                llDistance.setVisibility(View.VISIBLE);
                tvRecoveryTime.setVisibility(View.VISIBLE);
                NearbyCollectionPointsBean.DataBean.ListBean bean = dataBean.getList().get(0);
                tvCollectionPointsName.setText(bean.getBlock());
                tvCollectionPointsDistance.setText(bean.getDistance());
            } else {
                tvCollectionPointsName.setText("暂无回收点");
                llDistance.setVisibility(View.GONE);
                tvRecoveryTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Leaves the views unchanged when the data is null. Otherwise the visit count gets a "times"
     * suffix, the weight gets a kilogram suffix, and the balance is passed through
     * ConvertRateUtils. An empty balance is shown as "--".
     */
    public void updateBalanceData(BalanceBean bean) {
        if (bean.getData() != null && tvRecoveryNum!=null) {
            tvRecoveryNum.setText(bean.getData().getRecovery_num() + "次");
            tvRecoveryWeight.setText(bean.getData().getRecovery_weight() + "公斤");
            if (TextUtils.isEmpty(bean.getData().getBalance())) {
                txtBalance.setText("--");
            } else {
                txtBalance.setText(ConvertRateUtils.execute(bean.getData().getBalance()));
            }
        }
    }

    /**
     * One entry is a raw resource id rather than an R constant: it is img_help's, which public.xml
     * keeps at that value, so the img_help case handles it.
     */
    @OnClick({R.id.img_help, R.id.tv_recovery_guide, R.id.tv_appointment, R.id.tv_green_pay,R.id.tv_classification_treasure,
            R.id.tv_home_metal, R.id.tv_home_glass, R.id.tv_home_plastic, R.id.tv_home_spin, R.id.ll_location, R.id.ll_green_leaf_coin,
            R.id.tv_login, R.id.rl_message, R.id.ll_recovery, R.id.tv_home_waste, R.id.tv_home_electrical, 2131296984})
    public void OnCLickView(View view) {
        switch (view.getId()) {
            case R.id.rl_message:
                // checkLogin is inherited, and the message center opens only when it returns true.
                if (checkLogin()) ActivityJumpHelper.startActivity(activity, MessageCenterActivity.class);
                break;
            case R.id.tv_green_pay:
                startActivity(new Intent(getActivity(), ConsumptionActivity.class));
                BuryingUtil.addLog(context, "icon3");
                break;
            case R.id.tv_classification_treasure:
                ActivityJumpHelper.startActivity(activity, TreasureActivity.class);
                BuryingUtil.addLog(context, "icon4");
                break;
            case R.id.tv_appointment:
                // Appointment uses the cookie check directly. Without a cookie it opens
                // LoginActivity and logs nothing.
                if (TextUtils.isEmpty(SpEditor.getInstance(context).loadStringInfo("cookie"))) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    ActivityJumpHelper.startActivity(activity, AppointRecyclingActivity.class);
                    BuryingUtil.addLog(context, "icon2");
                }
                break;
            case R.id.tv_recovery_guide:
                BuryingUtil.addLog(context, "icon1");
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", "http://www.recycle-app.example/h5/www/recycleguide/recycleguide.html");
                intent.putExtra("title", "回收指南");
                startActivity(intent);
                break;
            case R.id.img_help:
                Intent intent1 = new Intent(context, WebActivity.class);
                intent1.putExtra("url", "http://www.recycle-app.example/h5/www/helpcenter/helpcenter.html");
                intent1.putExtra("title", "帮助中心");
                startActivity(intent1);
                break;
            // Each category button passes a fixed tab index to RecyclePriceActivity: waste 0,
            // plastic 1, metal 2, spin 3, glass 4, electrical 5.
            case R.id.tv_home_waste:
                wasteClick(0);
                break;
            case R.id.tv_home_plastic:
                wasteClick(1);
                break;
            case R.id.tv_home_metal:
                wasteClick(2);
                break;
            case R.id.tv_home_spin:
                wasteClick(3);
                break;
            case R.id.tv_home_glass:
                wasteClick(4);
                break;
            case R.id.tv_home_electrical:
                wasteClick(5);
                break;
            case R.id.tv_login:
                startActivity(new Intent(requireContext(), LoginActivity.class));
                break;
            case R.id.ll_location:
                checkPermission();
                break;
            case R.id.ll_green_leaf_coin:
                ActivityJumpHelper.startActivity(getActivity(), GreenMoneyActivity.class);
                BuryingUtil.addLog(context, "assets");
                break;
            case R.id.ll_recovery:
                // Instead of starting an activity, this posts a MainViewPagerEvent on the default
                // EventBus.
                EventBus.getDefault().post(new MainViewPagerEvent(200, 2, 0));
                BuryingUtil.addLog(context, "delivery");
                break;
        }
    }

    /**
     * Opens the price screen with "currentPos" set to the given category index and logs a single
     * "category" event, whichever category was tapped.
     */
    private void wasteClick(int num) {
        Intent intent = new Intent(context, RecyclePriceActivity.class);
        intent.putExtra("currentPos", num);
        startActivity(intent);
        BuryingUtil.addLog(context, "category");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart and onStop work as a pair: both the banner autoplay and the grid auto-scroll run
        // only while the fragment is started.
        banner.startAutoPlay();
        // 启动自动循环
        startAuto();
    }

    @Override
    public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
        // 停止自动循环
        stopAuto();
    }

    public void startAuto() {
        // Any live timer is disposed first, so repeated calls never leave two timers scrolling the
        // grid at the same time.
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
        }
        // The first tick comes after 1 second and the next ones every 2 seconds. Ticks are
        // numbered 0, 1, 2 and so on.
        mAutoTask = Observable.interval(1, 2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Tick n targets item 2n, which moves one two-column row per tick: ticks
                        // 0, 1 and 2 scroll to items 0, 2 and 4. Results are observed on the main
                        // thread because scrolling touches views.
                        mScroller.setTargetPosition(aLong.intValue() * 2);
                        priceRecycleView.getLayoutManager().startSmoothScroll(mScroller);
                    }
                });
    }

    private void stopAuto() {
        // The grid jumps back to the top before the timer is disposed. A later startAuto begins at
        // tick 0, which targets item 0 again, so the two stay in step.
        priceRecycleView.scrollToPosition(0);
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
            mAutoTask = null;
        }
    }
}
