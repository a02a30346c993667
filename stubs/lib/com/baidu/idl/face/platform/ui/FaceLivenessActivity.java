// Stand-in for Baidu Face SDK UI module's FaceLivenessActivity, which the app extends: the SDK is not served and
// carries native code (camera frames go to licensed detection models). This screen has no camera and detects no
// face: it shows an empty page and, as the real one does when no live face is found in time, reports
// DetectRemindCodeTimeout through onLivenessCompletion once FaceConfig's timeDetectModule has passed while resumed.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

public class FaceLivenessActivity extends Activity {
    protected View mViewBg;
    protected boolean mIsCompletion = false;
    protected boolean mHasShownTimeoutDialog = false;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            if (!mIsCompletion && !mHasShownTimeoutDialog) {
                onLivenessCompletion(FaceStatusNewEnum.DetectRemindCodeTimeout, "检测超时", null, null, 0);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mViewBg = new View(this);
        mViewBg.setBackgroundColor(0x80000000);
        mViewBg.setVisibility(View.GONE);
        root.addView(mViewBg, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHandler.removeCallbacks(mTimeout);
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        if (!mIsCompletion && config != null && config.getTimeDetectModule() > 0) {
            mHandler.postDelayed(mTimeout, config.getTimeDetectModule());
        }
    }

    @Override
    protected void onPause() {
        mHandler.removeCallbacks(mTimeout);
        super.onPause();
    }

    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap,
                                     int currentLivenessCount) {
        if (status == FaceStatusNewEnum.OK) {
            mIsCompletion = true;
        }
    }
}
