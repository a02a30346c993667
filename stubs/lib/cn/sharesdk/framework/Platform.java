// Stand-in for ShareSDK's Platform: ShareSDK is not served; the real one hands the share or the sign-in to the
// platform's client app (WeChat, QQ, Weibo) and MobTech's servers. Here the outcome comes from the device, on the
// main thread, through the PlatformActionListener:
//  - the platform's client app is not installed (PackageManager has no such package): onError;
//  - otherwise share/authorize/showUser end in onComplete. For authorize/showUser the user is the one the client
//    app holds on this device: whatever a test set with ShareSDK.setClientUser(...), or nobody (empty ids).
//    PlatformDb.exportData() then gives {"userID","openid","unionid","nickname"} of that user.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PlatformDb mDb = new PlatformDb();
    private PlatformActionListener mListener;
    private boolean mAuthValid;

    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private Bitmap imageData;
        private String url;
        private String imageUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    public abstract String getName();

    /** Package of the platform's client app on the phone. */
    protected abstract String clientPackage();

    public PlatformDb getDb() {
        return mDb;
    }

    public PlatformActionListener getPlatformActionListener() {
        return mListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /**
     * The flag is ignored here; in ShareSDK it turns single sign-on through the platform's client
     * app off or on.
     */
    public void SSOSetting(boolean disable) {
    }

    public boolean isAuthValid() {
        return mAuthValid;
    }

    public void removeAccount(boolean removeCookie) {
        mAuthValid = false;
        mDb.clear();
    }

    /**
     * params are ignored: nothing is sent, and whenever the client app is installed the listener
     * gets onComplete with an empty map.
     */
    public void share(ShareParams params) {
        if (!clientInstalled()) {
            error(ACTION_SHARE);
            return;
        }
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    /**
     * account is ignored and the device's client user is always filled in, whereas ShareSDK
     * fetches the details of the account it is given.
     */
    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    private void signIn(int action) {
        if (!clientInstalled()) {
            error(action);
            return;
        }
        String[] user = ShareSDK.clientUser(getName());
        mDb.clear();
        mDb.put("userID", user[0]);
        mDb.put("openid", user[0]);
        mDb.put("unionid", user[1]);
        mDb.put("nickname", user[2]);
        mAuthValid = !user[0].isEmpty();
        complete(action, new HashMap<String, Object>(mDb.data()));
    }

    private boolean clientInstalled() {
        Context context = MobSDK.getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(clientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void error(final int action) {
        final Throwable t = new IllegalStateException(getName() + "ClientNotExistException: "
                + clientPackage() + " is not installed");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(Platform.this, action, t);
                }
            }
        });
    }

    private void complete(final int action, final HashMap<String, Object> data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onComplete(Platform.this, action, data);
                }
            }
        });
    }
}
