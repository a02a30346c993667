/*
 * Groups app-wide constants into nested classes: preference keys in SpKey, intent argument names,
 * a role value, an image extension and a request code. API alone has logic, reading the server
 * host from the application's manifest meta-data at runtime.
 */
package com.lanlatro.httplib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class CommonConstant {
    public static class API{

        /**
         * Looks up this package's ApplicationInfo with GET_META_DATA, without which metaData would
         * be null, and reads the host string by its meta-data key. If the package lookup fails it
         * prints the stack trace and returns "", while an absent key makes Bundle.getString return
         * null, so callers must handle both "" and null.
         */
        public static String getServerHost(Context context){
            String value = "";
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                value = appInfo.metaData.getString("cn.com.dreamtouch.serverhost");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return value;
        }

    }

    /**
     * Key names for stored values; several string values differ from their constant names, so
     * stored data must be looked up by value, not by name.
     */
    public static class SpKey {

        public static final String NAME = "NAME";//姓名
        public static final String ID = "ID";//id
        public static final String ICON = "ICON";//头像

        public static final String PHONE=  "PHONE" ;//电话
        public static final String ADDRESS = "ADDRESS";//地址
        public static final String ADDRESS_DETAIL = "ADDRESS_DETAIL";//详细地址
        public static final String PROVINCE = "PROVINCE";//省份
        public static final String CITY = "CITY";//城市
        public static final String DISTRICT = "DISTRICT";//区
        public static final String STREET = "STREET";//街道
        public static final String GENDER = "GENDER";//性别
        public static final String LONGITUDE = "LONGITUDE";//经度
        public static final String LATITUDE = "LATITUDE";//纬度


        public static final String STATUS = "STATUS";//状态
        public static final String LOCK_TYPE = "LOCK_TYPE";//锁类型
        public static final String PASS_WORD = "PASS_WORD";//登录密码
        public static final String LAST_LOGIN_AT = "LAST_LOGIN_AT";//最后一次登录时间
        /**
         * The stored key is "IS_NEED_PASS_CODE", with an underscore the constant name lacks.
         */
        public static final String IS_NEED_PASSCODE = "IS_NEED_PASS_CODE";//是否需要锁屏密码
        public static final String IS_FORGOT_PWD_FROM_PIN_OR_FINGER = "IS_FORGOT_PWD_FROM_PIN_OR_FINGER";//是否通过指纹或者pin码忘记密码进入登录页面
        public static final String RECYCLING_ROLE = "RECYCLING_ROLE";//回收人员角色(公司用户或个人)
        public static final String ACCOUNT = "ACCOUNT";//账号

        public static final String PAY_PASSWORD = "PAY_PASSWORD";//支付密码
        public static final String IS_NEED_FINGER = "IS_NEED_FINGER";//是否需要指纹识别
        public static final String ISFIRST = "isfirst";
        public static final String DEVICE_TOKEN = "DEVICE_TOKEN";//推送注册DeviceToken
        /**
         * Same string as HAccountManager.KEY_AUTHENTICATION, so both constants name one stored
         * entry when used with the same preference store.
         */
        public static final String AUTHORIZATION = "authentication";//账号验证信息

        public static final String USER_LOGIN_ID = "USER_LOGIN_ID";
        public static final String ISAGREE = "isagree";//是否同意隐私协议
        public static final String IS_REFUSE = "is_refuse";//是否拒绝隐私协议
        public static final String CELLULAR = "CELLULAR";//异地登录通知
        public static final String ROLE_TYPE = "roleType";
        public static final String TIME_MILLS = "TIME_MILLS";
        public static final String TIME_MINUTES = "TIME_MINUTES";
        public static final String PASS_CODE = "PASS_CODE";//用户使开启手势密码


    }
    public static class Args {
        public static final String INTENT_BUNDLE = "bundle";
        public static final String WIFI_SSID = "wifiSsid";
    }
    public static class RoleType {
        /**
         * 个人
         */
        public static final String SELF = "SELF";
    }

    public static class ImageExtension {
        final public static String JPG = ".jpg";
    }

    public static class RequestCode {

        public static final int LOGIN = 102;

    }
}
