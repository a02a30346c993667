/*
 * Kotlin helpers compiled into the Java class AppExt. They read a string from the default
 * SharedPreferences, gate actions behind login (a non-empty "cookie" value counts as logged in),
 * and delegate dp conversion and an installed-app check.
 */
@file:JvmName("AppExt")

package com.lib.jiabao.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.text.TextUtils
import com.infrastructure.utils.SystemUtils

/**
 * 登录页（一键登录）
 */
private const val LOGIN_ACTIVITY = "com.lib.jiabao.view.login.view.OneKeyLoginActivity"

/**
 * 读取本地保存的字符串（与 SpEditor、SharedPreferenceHelper 同一个文件），没有时返回空串
 */
fun Context.getStringData(key: String): String {
    // Reads the application context's default preferences. The elvis operator covers a nullable
    // platform result, so callers always get a non-null string.
    return PreferenceManager.getDefaultSharedPreferences(applicationContext).getString(key, "") ?: ""
}

/**
 * Renamed for the JVM because this top-level function and the extension above would both compile
 * to getStringData(Context, String).
 */
@JvmName("getStringDataOf")
fun getStringData(context: Context, key: String): String = context.getStringData(key)

/**
 * 已登录（保存的 cookie 不为空）时返回 true；未登录时打开登录页并返回 false
 */
fun checkLogin(context: Context): Boolean {
    if (!TextUtils.isEmpty(context.getStringData("cookie"))) {
        return true
    }
    // The login page is addressed by a class name string, so this file needs no compile-time
    // reference to it.
    val intent = Intent().setClassName(context, LOGIN_ACTIVITY)
    if (context !is Activity) {
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
    return false
}

/**
 * 已登录时执行 block，未登录时打开登录页
 */
fun Context.loginToNext(block: () -> Unit) {
    // block runs at once, and only when the user is already logged in. It is not queued to run
    // after login finishes.
    if (checkLogin(this)) {
        block()
    }
}

fun dip2px(context: Context, dpValue: Float): Int = SystemUtils.dip2px(context, dpValue)

/**
 * 是否安装了微信
 */
fun isWeixinAvilible(context: Context): Boolean = AppExistTool.isExist(AppExistTool.WECHAT_PACKAGE_NAME)
