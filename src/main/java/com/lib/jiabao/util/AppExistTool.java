/*
 * Keeps a snapshot of installed non-system package names, taken once when the class is first
 * loaded, and answers whether a given package is among them. Packages installed or removed after
 * that load are not reflected, since the list is not rebuilt here.
 */
package com.lib.jiabao.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.lib.jiabao.engine.MainApplication;

import java.util.ArrayList;
import java.util.List;

public class AppExistTool {

    public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
    public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";

    public static final String WEIBO_PACKAGE_NAME = "com.sina.weibo";
    public static final String WEIBO_INTERNATIONAL_PACKAGE_NAME = "com.weico.international";

    public static List<String> appPackages = new ArrayList<>();
    static {
        appPackages.addAll(getApps());
        LogManager.getLogger().e("appPackages:%s",appPackages);
    }


    /**
     * 返回第三方应用列表
     */
    private static List<String> getApps() {
        List<String> tmpList = new ArrayList<String>();
        // Flag 0 requests only basic package info; apps flagged as system or as updated system
        // apps are skipped.
        List<PackageInfo> packageInfoList = MainApplication.sharedInstance().getPackageManager().getInstalledPackages(0);
        for (PackageInfo item : packageInfoList) {
            if ((item.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && (item.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                tmpList.add(item.packageName);
            }
        }

        return tmpList;
    }

    /**
     * 判断第三方应用是否已安装
     */
    public static boolean isExist(String packageName){
        // Linear scan calling equals on packageName, so it must not be null.
        for (String appPack:appPackages) {
            if(packageName.equals(appPack)){
                return true;
            }
        }
        return false;
    }
}
