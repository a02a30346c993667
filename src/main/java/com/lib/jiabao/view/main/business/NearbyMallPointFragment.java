/*
 * Hosts the same nearby-point list and map hand-off flow as the activity, inside a fragment, and
 * adds a balance display and a link to exchange records. onCreateView inflates and binds the
 * layout, builds the list and requests points for MainApplication's stored location. The presenter
 * answers through upadteNearByMallPoint. onResume asks the presenter for the balance every time
 * the fragment resumes, and updateBalanceData writes the result into tvGreenMoney. A row tap
 * stores listBean and passes it to MapCoordinateConvert. The popup's Gaode button converts the
 * coordinates through the Amap service before launching the Gaode app, while the Baidu button
 * launches Baidu Map directly.
 */
package com.lib.jiabao.view.main.business;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlatro.httplib.model.BalanceBean;
import com.lanlatro.httplib.model.GeocodeBean;
import com.lanlatro.httplib.model.company.NearbyCollectionPointsBean;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.engine.ZHStringCallback;
import com.lib.jiabao.presenter.main.business.NearbyMallPointFragmentPresenter;
import com.lib.jiabao.util.ConvertRateUtils;
import com.lib.jiabao.util.MapCoordinateConvert;
import com.lib.jiabao.view.base.BaseFragment;
import com.lib.jiabao.view.main.mine.V2ExchangeRecordActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Names the presenter type that getPresenter() returns, which here is
 * NearbyMallPointFragmentPresenter.
 */
@RequiresPresenter(NearbyMallPointFragmentPresenter.class)
public class NearbyMallPointFragment extends BaseFragment<NearbyMallPointFragmentPresenter> {

    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    NearbyMallPointListAdapter nearbyMallPointListAdapter;
    /**
     * Shows the balance text. It is written only by updateBalanceData.
     */
    @BindView(R.id.tv_green_money)
    TextView tvGreenMoney;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_nearby_mall_point, container, false);
        // Binds against the inflated root, because the fragment has no window of its own to
        // search.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Runs each time the view is created. Each new view gets a fresh adapter, so earlier rows
        // are not carried over.
        getPresenter().getMallPoint("" + MainApplication.sharedInstance().mLongitude, "" + MainApplication.sharedInstance().mLatitude);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the balance on every resume, so the value updates when the user returns from
        // another screen such as the exchange records.
        getPresenter().getMyBalance();
    }

    private void initView() {
        nearbyMallPointListAdapter = new NearbyMallPointListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(nearbyMallPointListAdapter);
        nearbyMallPointListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Stored in a field, because the popup handlers geoCoding and openBaidu read it
                // later.
                listBean = (NearbyCollectionPointsBean.DataBean.ListBean) adapter.getData().get(position);
                // recyclerView is passed as the view argument. The activity passes its titleBar in
                // this place.
                MapCoordinateConvert.onClick(context, recyclerView,
                        listBean.getAddress_detail(),
                        listBean.getLongitude(),
                        listBean.getLatitude());
            }
        });
    }


    /**
     * Stays null until openPopUpwindow runs. The cancel handler checks it for null.
     */
    PopupWindow popupWindow;
    NearbyCollectionPointsBean.DataBean.ListBean listBean;

    public void openPopUpwindow() {

        //设置自定义选择地图弹窗
        View popView = LayoutInflater.from(context).inflate(R.layout.choose_map_view, null);
        TextView tvGaodeMap = popView.findViewById(R.id.tv_gaode_map);
        tvGaodeMap.setOnClickListener(new PopWindowClickListener());
        TextView tvCancel = popView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new PopWindowClickListener());
        TextView tvBaiduMap = popView.findViewById(R.id.tv_baidu_map);
        tvBaiduMap.setOnClickListener(new PopWindowClickListener());
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-null background lets the popup react to outside touches and the back key on older
        // Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(popView);
        // recyclerView only supplies the window to attach to. The popup is anchored to the bottom
        // with no offset.
        popupWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Wired by the binding class through a debounced listener. ll_exchange is the only id that
     * leads here.
     */
    @OnClick(R.id.ll_exchange)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_exchange:
                // Opens the exchange record screen. Returning from it triggers onResume, which
                // reloads the balance.
                startActivity(new Intent(context, V2ExchangeRecordActivity.class));
                break;
            default:
                break;
        }
    }



    //启动高德地图
    private void openGaode(String longitude, String latitude) {
        try {
            // Launches Gaode only when its package is installed. Otherwise a toast asks the user
            // to install the app.
            if (isInstallByread("com.autonavi.minimap")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Arguments arrive as longitude, latitude, but the URI lists lat before lon.
                Uri uri = Uri.parse("androidamap://navi?sourceApplication=" + "家宝兔用户端" + "&lat=" + latitude + "&lon=" + longitude + "&dev=0&t=2");
                intent.setData(uri);
                startActivity(intent); // 启动调用
            } else {
                Toast.makeText(context, "没有安装高德地图客户端，请先下载该地图应用", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Launch failures are printed and then dropped, so the user gets no feedback.
            e.printStackTrace();
        }
    }


    //用浏览器打开百度地图网页版查询地址
    private void showWebMap(String address) {
        // Builds a geocoder web page URL from the raw address and opens it with ACTION_VIEW.
        String url = "http://api.map.baidu.com/geocoder?address=" + address + "&output=html&src=allavik";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    //编码转换
    private void geoCoding() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("key", "YOUR_AMAP_KEY");
        httpParams.put("coordsys", "baidu");
        // Sends "longitude,latitude" from the last tapped row. coordsys=baidu marks those values
        // as Baidu-system coordinates.
        httpParams.put("locations", listBean.getLongitude() + "," + listBean.getLatitude());

        // Asynchronous request. The navigation step happens only inside onCode0.
        OkGo.get("https://restapi.amap.com/v3/assistant/coordinate/convert")
                .params(httpParams)
                .execute(new ZHStringCallback<GeocodeBean>() {
                    @Override
                    public void onCode0(GeocodeBean geocodeBean) {
                        // Status "1" means the conversion succeeded.
                        if (geocodeBean.getStatus().equals("1")) {
                            geocodeBean.getLocations();
                            String gaode = geocodeBean.getLocations();
                            // The converted result comes back as "lon,lat", for example
                            // "116.39,39.90" gives gaodes[0]="116.39" and gaodes[1]="39.90", which
                            // are passed to openGaode in that order.
                            String gaodes[] = gaode.split(",");
                            if (gaodes.length > 1) {
                                openGaode(gaodes[0], gaodes[1]);
                            } else {
                                Toast.makeText(context, "地址解析错误", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "地址有误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    private void openBaidu() {
        try {
            if (isInstallByread("com.baidu.BaiduMap")) {
                Intent intent = new Intent();
                // 启动调用
                intent.setData(Uri.parse("baidumap://map/navi?location=" + listBean.getLatitude() + "," + listBean.getLongitude()));
                startActivity(intent);
            } else {
                Toast.makeText(context, "没有安装百度地图客户端，请先下载该地图应用", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Appends the response's points to the existing rows. The empty view reflects only this
     * response.
     */
    public void upadteNearByMallPoint(NearbyCollectionPointsBean nearbyCollectionPointsBean) {

        if (nearbyCollectionPointsBean.getData().getList().size() <= 0) {
            ll_empty_view.setVisibility(View.VISIBLE);
        } else {
            ll_empty_view.setVisibility(View.GONE);
        }

        nearbyMallPointListAdapter.addData(nearbyCollectionPointsBean.getData().getList());
    }


    /**
     * 检查手机上是否安装了指定的软件
     */
    public boolean isInstallByread(String packageName) {
        // Uses the host activity's package manager, so the fragment must be attached when this
        // runs.
        PackageManager packageManager = getActivity().getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();
        // 用于存储所有已安装程序的包名
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }


    /**
     * Non-static inner class, so it can call the fragment's private map methods and reach
     * popupWindow.
     */
    public class PopWindowClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_gaode_map:
                    // The Gaode launch waits for the coordinate conversion reply.
                    geoCoding();
                    break;
                case R.id.tv_cancel:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.tv_baidu_map:
                    openBaidu();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * When data is null, the current text stays as it is. An empty balance shows "--", and any
     * other value is shown after ConvertRateUtils.execute processes it.
     */
    public void updateBalanceData(BalanceBean balanceBean) {
        if (balanceBean.getData() != null) {
            if (TextUtils.isEmpty(balanceBean.getData().getBalance())) {
                tvGreenMoney.setText("--");
            } else {
                tvGreenMoney.setText(ConvertRateUtils.execute(balanceBean.getData().getBalance()));
            }

        }
    }

}
