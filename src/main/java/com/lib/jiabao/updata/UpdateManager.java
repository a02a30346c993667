/*
 * Stateless eager singleton whose execute only hands the context and callback to the given
 * delegate, so the delegate alone decides how the check runs and when the callback fires.
 */
package com.lib.jiabao.updata;

import android.content.Context;

/**
 * 版本更新入口：由 delegate 检查新版本，有新版本时交给 callback 提示用户
 */
public class UpdateManager {

    private static final UpdateManager INSTANCE = new UpdateManager();

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void execute(Context context, IUpdateDelegate delegate, IUpdateCallback callback) {
        delegate.execute(context, callback);
    }
}
