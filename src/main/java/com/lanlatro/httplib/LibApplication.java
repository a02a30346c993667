package com.lanlatro.httplib;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Holds the process-wide application instance and sets up routing at startup.
 */
public class LibApplication extends Application {

    private static LibApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before routing init, so getInstance returns null only before onCreate has run.
        mInstance = this;
        initArouter();
    }

    private void initArouter() {
        ARouter.init(this);
    }

    public static LibApplication getInstance() {
        return mInstance;
    }
}
