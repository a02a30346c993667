/*
 * Starts navigation from a two-item chooser dialog. The first item opens the BAIDU_MAP app with
 * the coordinates as given, or a web geocoder page for the address when that app is not installed.
 * The second converts the bd09ll pair to gcj02 through bd09ToGcj02 and opens the GAODE_MAP app, or
 * shows a toast when it is not installed. Longitude and latitude arrive as strings and go into
 * both URIs in latitude-then-longitude order.
 */
package com.lib.jiabao.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.Locale;

/**
 * 用地图应用导航到某个地点（坐标为百度 bd09ll），高德地图需要先换成火星坐标（gcj02）
 */
public class MapCoordinateConvert {

    private static final String BAIDU_MAP = "com.baidu.BaiduMap";
    private static final String GAODE_MAP = "com.autonavi.minimap";
    /**
     * π·3000/180, about 52.36. It scales the coordinates inside the small sine and cosine
     * corrections.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * 选择用百度地图或高德地图导航；都没有安装时用浏览器打开百度地图网页
     *
     * @param anchor 触发的控件
     */
    public static void onClick(final Context context, View anchor, final String address,
                               final String longitude, final String latitude) {
        new AlertDialog.Builder(context)
                .setTitle("选择地图")
                .setItems(new String[]{"百度地图", "高德地图"}, (dialog, which) -> {
                    // which is the index of the tapped item in the array above.
                    if (which == 0) {
                        openBaidu(context, address, longitude, latitude);
                    } else {
                        openGaode(context, address, longitude, latitude);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private static void openBaidu(Context context, String address, String longitude, String latitude) {
        if (isInstalled(context, BAIDU_MAP)) {
            // The coordinates are inserted as received, without parsing, and coord_type tells the
            // app they are bd09ll.
            start(context, Uri.parse("baidumap://map/navi?location=" + latitude + "," + longitude
                    + "&coord_type=bd09ll&src=" + context.getPackageName()));
        } else {
            // Only the address is sent on this path, URL-encoded; the coordinates are not used.
            start(context, Uri.parse("http://api.map.baidu.com/geocoder?address=" + Uri.encode(address)
                    + "&output=html&src=" + context.getPackageName()));
        }
    }

    private static void openGaode(Context context, String address, String longitude, String latitude) {
        if (!isInstalled(context, GAODE_MAP)) {
            ToastTools.showToast("没有安装高德地图客户端，请先下载该地图应用");
            return;
        }
        // The strings are parsed only on this path, so a non-numeric value throws
        // NumberFormatException here.
        double[] gcj = bd09ToGcj02(Double.parseDouble(longitude), Double.parseDouble(latitude));
        // Locale.US keeps a dot as the decimal separator in %f, which prints six decimals. gcj[1]
        // is the latitude and gcj[0] the longitude.
        start(context, Uri.parse(String.format(Locale.US,
                "androidamap://navi?sourceApplication=%s&poiname=%s&lat=%f&lon=%f&dev=0&style=2",
                context.getPackageName(), Uri.encode(address), gcj[1], gcj[0])));
    }

    /**
     * 百度坐标转火星坐标，返回 {经度, 纬度}
     */
    static double[] bd09ToGcj02(double bdLon, double bdLat) {
        // The fixed bd09 offset is removed first: bdLon 116.4065 gives x = 116.4. The distance
        // from the origin and the angle then get small position-dependent corrections before being
        // turned back into longitude and latitude.
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            // Finding the package means the app is installed. NameNotFoundException is the normal
            // "not installed" answer.
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void start(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK lets this start from any context, including ones that are not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
