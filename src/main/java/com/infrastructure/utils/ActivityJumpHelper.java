/*
 * Starts activities by class, either plainly or for a result from an Activity or a Fragment.
 */
package com.infrastructure.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * 页面跳转
 */
public class ActivityJumpHelper {

    public static void startActivity(Context context, Class<?> cls) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, cls);
        // A non-activity context has no task of its own, so starting an activity from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public static void startActivityForResult(Fragment fragment, Class<?> cls, int requestCode) {
        // requireContext throws if the fragment is not attached.
        fragment.startActivityForResult(new Intent(fragment.requireContext(), cls), requestCode);
    }
}
