// Stand-in for Baidu Face SDK UI module's IntentUtils (hands the captured image, as base64, to the next screen):
// the SDK is not served and carries native code.
package com.baidu.idl.face.platform.ui.utils;

public class IntentUtils {
    private static final IntentUtils INSTANCE = new IntentUtils();
    private String mBitmap;

    public static IntentUtils getInstance() {
        return INSTANCE;
    }

    public void setBitmap(String bitmap) {
        mBitmap = bitmap;
    }

    public String getBitmap() {
        return mBitmap;
    }
}
