package com.lib.jiabao.engine;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.infrastructure.utils.SystemUtils;
import com.lanlatro.httplib.LibApplication;
import com.lib.jiabao.service.MyGTIntentService;
import com.lzy.okgo.OkGo;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 应用入口：保存全局的上下文、定位与区域信息，并初始化网络、崩溃上报等第三方库
 */
public class MainApplication extends LibApplication {

    /**
     * Bugly 的 AppId
     */
    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    private static MainApplication instance;
    public static Context mContext;
    /**
     * 会员等级规则（富文本），由“我的”页面取得后保存
     */
    public static String member_rule = "";

    //最近一次定位的经纬度，0 表示还没有定位
    public double mLatitude;
    public double mLongitude;
    //最近一次定位的省市区
    public String province;
    public String city;
    public String district;
    //选中区域的编码
    public String areaId = "";
    public String token = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        SystemUtils.init(this);
        //网络请求
        OkGo.init(this);
        //崩溃上报
        CrashReport.initCrashReport(getApplicationContext(), BUGLY_APP_ID, false);
        //分享、第三方登录
        MobSDK.init(this);
        //个推推送
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, MyGTIntentService.class);
    }

    public static MainApplication sharedInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return mContext;
    }
}
