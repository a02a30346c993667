/*
 * Lazily creates one process-wide instance that holds an HttpClientHelper bound to a fixed base
 * URL, and forwards image uploads to that helper. The Context given on the first getInstance call
 * is the one used; context arguments on later calls are ignored.
 */
package com.lanlatro.httplib.repository;

import android.content.Context;

import com.lanlatro.httplib.net.HttpClientHelper;
import com.lanlatro.httplib.net.IResponseCallBack;

import java.io.File;

public class GeneralRepository {
    private static GeneralRepository INSTANCE;
    HttpClientHelper clientHelper;
    private Context mContext;

    public static GeneralRepository getInstance(Context context) {
        if (INSTANCE == null)
            INSTANCE = new GeneralRepository(context);
        return INSTANCE;
    }

    private GeneralRepository(Context context) {
        this.mContext = context;
        clientHelper = HttpClientHelper.getInstance(context, "https://api.service.example");
    }

    public void uploadImage(File file, IResponseCallBack iResponseCallBack) {
        clientHelper.uploadImage(file, iResponseCallBack);
    }
}
