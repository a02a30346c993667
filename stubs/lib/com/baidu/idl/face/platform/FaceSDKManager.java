// Stand-in for Baidu Face SDK's FaceSDKManager: the SDK is not served, carries native code (detection models) and
// checks a licence file bound to the app. There is no licence and no way around it here: initialize() always
// reports failure through IInitCallback.initFailure (on the main thread), as the real SDK does when its licence
// file is missing from assets or cannot be verified.
package com.baidu.idl.face.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.idl.face.platform.listener.IInitCallback;

import java.io.IOException;
import java.io.InputStream;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig mFaceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName, final IInitCallback callback) {
        boolean present = false;
        try (InputStream in = context.getAssets().open(licenseFileName)) {
            present = in != null;
        } catch (IOException e) {
            present = false;
        }
        final String message = present ? "license验证失败" : "license文件不存在: " + licenseFileName;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.initFailure(-1, message);
                }
            }
        });
    }

    public FaceConfig getFaceConfig() {
        return mFaceConfig;
    }

    public void setFaceConfig(FaceConfig config) {
        mFaceConfig = config;
    }

    public void release() {
        mFaceConfig = new FaceConfig();
    }
}
