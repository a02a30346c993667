/*
 * Shows a list of collection points near the device's stored location and lets the user hand a
 * chosen point to an external map app. onCreate binds the views, builds the list and asks the
 * presenter for points. The presenter's answer comes back through upadteNearByMallPoint, which
 * toggles the empty view and appends rows. Tapping a row stores that row in listBean and passes
 * its address and coordinates to MapCoordinateConvert. The popup buttons read that same listBean,
 * so a row must be tapped before they run: the Gaode button converts the coordinates through the
 * Amap web service before it launches the Gaode app, and the Baidu button launches Baidu Map with
 * the stored coordinates as they are.
 */
package com.lib.jiabao.view.main.business;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlatro.httplib.model.GeocodeBean;
import com.lanlatro.httplib.model.company.NearbyCollectionPointsBean;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.engine.ZHStringCallback;
import com.lib.jiabao.presenter.main.business.NearbyMallPointPresenter;
import com.lib.jiabao.util.MapCoordinateConvert;
import com.lib.jiabao.view.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Names the presenter type that getPresenter() returns, which here is NearbyMallPointPresenter.
 */
@RequiresPresenter(NearbyMallPointPresenter.class)
public class NearbyMallPointActivity extends BaseActivity<NearbyMallPointPresenter> {

    /**
     * Shown when the latest response has no points, and hidden otherwise.
     */
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in initView, so it is null until onCreate has run that far.
     */
    NearbyMallPointListAdapter nearbyMallPointListAdapter;
    @BindView(R.id.titleBar)
    TitleBar titleBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // this window's content.
        setContentView(R.layout.fragment_nearby_mall_point);
        unbinder = ButterKnife.bind(this);
        // initView needs the bound recyclerView, so it runs after bind. The request is sent after
        // initView, so the adapter already exists when the result arrives.
        initView();
        // String concatenation turns the coordinates stored in MainApplication into text.
        // Longitude goes first and latitude second.
        getPresenter().getMallPoint("" + MainApplication.sharedInstance().mLongitude, "" + MainApplication.sharedInstance().mLatitude);
    }

    private void initView() {
        nearbyMallPointListAdapter = new NearbyMallPointListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Draws a vertical divider between rows. The fragment version of this list has no divider.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(nearbyMallPointListAdapter);
        nearbyMallPointListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept in a field rather than a local, because geoCoding and openBaidu read it
                // later from the popup's click handlers.
                listBean = (NearbyCollectionPointsBean.DataBean.ListBean) adapter.getData().get(position);
                // titleBar is passed as the view argument, together with the row's address,
                // longitude and latitude.
                MapCoordinateConvert.onClick(context, titleBar,
                        listBean.getAddress_detail(),
                        listBean.getLongitude(),
                        listBean.getLatitude());
            }
        });
    }


    /**
     * Stays null until openPopUpwindow runs. The cancel handler checks it for null before
     * dismissing.
     */
    PopupWindow popupWindow;
    /**
     * The row tapped most recently. It is overwritten on every tap and is never cleared.
     */
    NearbyCollectionPointsBean.DataBean.ListBean listBean;

    public void openPopUpwindow() {

        // Inflated with a null parent, so the root's own layout params are not applied. The
        // popup's MATCH_PARENT size decides the extent instead.
        View popView = LayoutInflater.from(this).inflate(R.layout.choose_map_view, null);
        TextView tvGaodeMap = popView.findViewById(R.id.tv_gaode_map);
        // Each of the three buttons gets its own listener instance. All of them route through the
        // same switch on the view id.
        tvGaodeMap.setOnClickListener(new PopWindowClickListener());
        TextView tvCancel = popView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new PopWindowClickListener());
        TextView tvBaiduMap = popView.findViewById(R.id.tv_baidu_map);
        tvBaiduMap.setOnClickListener(new PopWindowClickListener());
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Gives the popup a non-null background. On older Android versions a PopupWindow needs one
        // to react to outside touches and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setContentView(popView);
        // titleBar only supplies the window to attach to. The popup fills the screen and is
        // anchored to the bottom with no offset.
        popupWindow.showAtLocation(titleBar, Gravity.BOTTOM, 0, 0);
    }

    //启动高德地图
    private void openGaode(String longitude, String latitude) {
        try {
            // The intent is fired only when the Gaode package is installed. Otherwise a toast asks
            // the user to install the app.
            if (isInstallByread("com.autonavi.minimap")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The caller passes longitude first, but the URI puts lat before lon. Both values
                // are inserted as given.
                Uri uri = Uri.parse("androidamap://navi?sourceApplication=" + "家宝兔用户端" + "&lat=" + latitude + "&lon=" + longitude + "&dev=0&t=2");
                intent.setData(uri);
                startActivity(intent); // 启动调用
            } else {
                Toast.makeText(this, "没有安装高德地图客户端，请先下载该地图应用", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any failure while launching is printed and then dropped, so the user sees nothing.
            e.printStackTrace();
        }
    }


    //用浏览器打开百度地图网页版查询地址
    private void showWebMap(String address) {
        // Builds a geocoder web page URL from the raw address. ACTION_VIEW then opens it in
        // whichever app handles the link.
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
        // Sends the stored point as "longitude,latitude", for example "116.40,39.91".
        // coordsys=baidu tells the service which coordinate system those values are in.
        httpParams.put("locations", listBean.getLongitude() + "," + listBean.getLatitude());

        // The request runs asynchronously. Only onCode0 handles the reply, so nothing else happens
        // on this path until it arrives.
        OkGo.get("https://restapi.amap.com/v3/assistant/coordinate/convert")
                .params(httpParams)
                .execute(new ZHStringCallback<GeocodeBean>() {
                    @Override
                    public void onCode0(GeocodeBean geocodeBean) {
                        // The service reports success with status "1". Any other value ends in the
                        // "地址有误" toast.
                        if (geocodeBean.getStatus().equals("1")) {
                            geocodeBean.getLocations();
                            String gaode = geocodeBean.getLocations();
                            // The converted result comes back as "lon,lat", for example
                            // "116.39,39.90". Index 0 is therefore longitude and index 1 latitude,
                            // which matches the parameter order of openGaode.
                            String gaodes[] = gaode.split(",");
                            if (gaodes.length > 1) {
                                openGaode(gaodes[0], gaodes[1]);
                            } else {
                                // Fewer than two comma-separated parts means there is no usable
                                // coordinate pair to navigate to.
                                Toast.makeText(NearbyMallPointActivity.this, "地址解析错误", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(NearbyMallPointActivity.this, "地址有误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    private void openBaidu() {
        try {
            if (isInstallByread("com.baidu.BaiduMap")) {
                // Unlike the Gaode path, this uses listBean's coordinates without conversion.
                // Baidu's URI takes them as "latitude,longitude".
                Intent intent = new Intent();
                // 启动调用
                intent.setData(Uri.parse("baidumap://map/navi?location=" + listBean.getLatitude() + "," + listBean.getLongitude()));
                startActivity(intent);
            } else {
                Toast.makeText(this, "没有安装百度地图客户端，请先下载该地图应用", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call appends the received points to the rows already in the adapter. The empty view
     * reflects only this response.
     */
    public void upadteNearByMallPoint(NearbyCollectionPointsBean nearbyCollectionPointsBean) {

        // A list size of zero or less shows the empty view. The rows are still appended
        // afterwards, which adds nothing in that case.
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
        // Collects the package name of every installed package and checks whether the given name
        // is among them.
        PackageManager packageManager = getPackageManager();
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
     * An inner, non-static class, so it can call the activity's private map methods and reach its
     * popupWindow.
     */
    public class PopWindowClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_gaode_map:
                    // Gaode goes through the coordinate conversion first. openGaode is called only
                    // from that request's callback.
                    geoCoding();
                    break;
                case R.id.tv_cancel:
                    if (popupWindow != null) {
                        // Cancel only dismisses the popup. listBean keeps the last tapped row.
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.tv_baidu_map:
                    // Baidu is launched directly with the stored coordinates.
                    openBaidu();
                    break;
                default:
                    break;
            }
        }
    }

}
