/*
 * Contract that receives a context together with an IUpdateCallback.
 */
package com.lib.jiabao.updata;

import android.content.Context;

public interface IUpdateDelegate {
    void execute(Context context,IUpdateCallback callback);
}
