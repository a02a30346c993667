package com.lanlatro.httplib.utils;

import java.util.List;

/**
 * 动态权限申请的结果回调
 */
public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermission);
}
