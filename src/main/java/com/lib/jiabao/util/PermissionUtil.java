/*
 * Opens this app's page in the system app-details settings, where the user can turn on a
 * permission they denied earlier.
 */
package com.lib.jiabao.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限被拒绝后引导用户去设置里打开
 */
public class PermissionUtil {

    /**
     * 打开本应用的系统设置页
     */
    public static void gotoPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // A non-Activity context such as the application context needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
