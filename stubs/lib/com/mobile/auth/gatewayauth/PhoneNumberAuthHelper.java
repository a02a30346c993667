// Stand-in for Aliyun number-authentication (carrier one-tap login) SDK's PhoneNumberAuthHelper: the SDK is not
// served and asks the carrier's gateway, over the cellular network, for a token standing for the SIM's number.
// Here the number is the one the device holds (TelephonyManager.getLine1Number(), which a Robolectric test sets
// with ShadowTelephonyManager.setLine1Number). getLoginToken answers on the main thread, without showing an
// authorisation page:
//  - with a number: onTokenSuccess({"code":"600000","msg":"获取token成功","token":"<number>"}), the token being the
//    number with spaces/dashes and a leading +86 / 86 country code removed (e.g. "13800138000");
//  - without one (no SIM number, or no permission to read it): onTokenFailed({"code":"600007","msg":"未检测到sim卡"}),
//    the SDK's failure code, so the app falls back to SMS login.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.mobile.auth.gatewayauth.model.TokenRet;
import com.nirvana.tools.core.ComponentSdkCore;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberAuthHelper {
    static final String CODE_GET_TOKEN_SUCCESS = "600000";
    static final String CODE_ERROR_NO_SIM_FAIL = "600007";

    private static PhoneNumberAuthHelper sInstance;

    private Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter mReporter = new PnsReporter();
    private final List<AuthRegisterXmlConfig> mXmlConfigs = new ArrayList<>();
    private TokenResultListener mListener;
    private String mSecretInfo;
    private AuthUIConfig mUIConfig;

    private PhoneNumberAuthHelper(Context context) {
        mContext = context;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper(app);
        }
        ComponentSdkCore.setApplicationContext(app);
        sInstance.mContext = app;
        sInstance.mListener = listener;
        return sInstance;
    }

    public PnsReporter getReporter() {
        return mReporter;
    }

    public void setAuthSDKInfo(String secretInfo) {
        mSecretInfo = secretInfo;
    }

    public void setAuthListener(TokenResultListener listener) {
        mListener = listener;
    }

    /** Whether the device can do one-tap login: it holds a phone number. */
    public boolean checkEnvAvailable() {
        return deviceNumber() != null;
    }

    /**
     * The context and timeout arguments are ignored and the answer is posted at once; the real SDK
     * first shows its authorisation page and waits up to timeout milliseconds for the carrier.
     */
    public void getLoginToken(Context context, int timeout) {
        final String number = deviceNumber();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener listener = mListener;
                if (listener == null) {
                    return;
                }
                TokenRet ret = new TokenRet();
                if (number != null) {
                    ret.setCode(CODE_GET_TOKEN_SUCCESS);
                    ret.setMsg("获取token成功");
                    ret.setToken(number);
                    // Only this one success call is made; the real SDK also reports page events,
                    // such as the page being shown, through onTokenSuccess before the token
                    // arrives.
                    listener.onTokenSuccess(ret.toJsonString());
                } else {
                    ret.setCode(CODE_ERROR_NO_SIM_FAIL);
                    ret.setMsg("未检测到sim卡");
                    listener.onTokenFailed(ret.toJsonString());
                }
            }
        });
    }

    /**
     * Does nothing in this stub, which shows no page; the real call closes the SDK's authorisation
     * page.
     */
    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    public void userControlAuthPageCancel() {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
    }

    public void keepAllPageHideNavigationBar() {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        mXmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        mXmlConfigs.clear();
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        mUIConfig = config;
    }

    private String deviceNumber() {
        String number;
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            number = tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            number = null;
        }
        if (number == null) {
            return null;
        }
        number = number.replaceAll("[\\s-]", "");
        if (number.startsWith("+86")) {
            number = number.substring(3);
        } else if (number.startsWith("86") && number.length() == 13) {
            number = number.substring(2);
        }
        return number.isEmpty() ? null : number;
    }
}
