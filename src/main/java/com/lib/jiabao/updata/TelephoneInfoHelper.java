/*
 * Eager singleton that reports the installed version code of this app, looked up through the
 * package manager of the context returned by MainApplication.getAppContext().
 */
package com.lib.jiabao.updata;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.lib.jiabao.engine.MainApplication;

/**
 * 本机与本应用的信息
 */
public class TelephoneInfoHelper {

    private static final TelephoneInfoHelper INSTANCE = new TelephoneInfoHelper();

    private TelephoneInfoHelper() {
    }

    public static TelephoneInfoHelper getTelephoneHelper() {
        return INSTANCE;
    }

    /**
     * 已安装的版本号（versionCode），取不到时为 0
     */
    public long getProductVersionCode() {
        Context context = MainApplication.getAppContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // PackageInfoCompat combines versionCodeMajor with versionCode where the platform
            // provides it, which is why the result is a long.
            return PackageInfoCompat.getLongVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup of the app's own package name fails, the result is 0.
            return 0;
        }
    }
}
