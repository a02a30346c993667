// Stand-in for the core module bundled with Aliyun's number-authentication SDK (not served). It holds the
// application context, set when PhoneNumberAuthHelper.getInstance is first called; null before that.
package com.nirvana.tools.core;

import android.content.Context;

public class ComponentSdkCore {
    private static Context sApplicationContext;

    public static Context getApplicationContext() {
        return sApplicationContext;
    }

    public static void setApplicationContext(Context context) {
        sApplicationContext = context;
    }
}
