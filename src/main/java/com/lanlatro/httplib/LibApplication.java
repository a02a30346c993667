/*
 * Application subclass that keeps a static reference to itself and sets up ARouter in onCreate.
 * Route groups from the generated root indexes are registered before ARouter.init, so navigation
 * works even when init's own index scan finds nothing.
 */
package com.lanlatro.httplib;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;

import java.util.HashMap;
import java.util.Map;

public class LibApplication extends Application {

    private static LibApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before routing setup; getInstance returns null until onCreate has run.
        mInstance = this;
        initArouter();
    }

    private void initArouter() {
        registerRoutes();
        ARouter.init(this);
    }

    /**
     * 登记编译期生成的路由索引（ARouter 自带的服务、本应用的页面）。ARouter.init 在 apk 的 dex 里找这些索引类，
     * 找不到时（没有 dex，如在 Robolectric 上）路由表是空的，navigation() 无从跳转；这里在 init 之前按索引把各分组
     * 登记进路由表（ARouter 的公开方法 addRouteGroupDynamic），init 找到索引时同一分组再登记一次也无妨
     */
    private static void registerRoutes() {
        // Both roots add group-name to group-class entries; a name present in both keeps the class
        // from the app root, which is loaded second.
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        new ARouter$$Root$$arouterapi().loadInto(groups);
        new ARouter$$Root$$app().loadInto(groups);
        for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
            try {
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().newInstance());
            } catch (Exception e) {
                // A group that cannot be instantiated or registered stops startup instead of
                // leaving its routes absent.
                throw new IllegalStateException("路由分组 " + group.getKey() + " 登记失败", e);
            }
        }
    }

    public static LibApplication getInstance() {
        return mInstance;
    }
}
