/*
 * Callback that receives a context and update data to act on.
 */
package com.lib.jiabao.updata;

import android.content.Context;

import com.lanlatro.httplib.model.UpdateData;

public interface IUpdateCallback {
    void execute(Context context, UpdateData data);
}
