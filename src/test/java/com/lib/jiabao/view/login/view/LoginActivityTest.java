/*
 * Tests the SMS login screen, which every test reaches through the one-tap screen falling back.
 * requestCode types a phone, asks for a code and reads the code back from BackendServer. login
 * fills in that code, ticks the privacy box, taps login and returns the Intent the screen starts
 * as it finishes. The tests cover the first login going to binding, a later login going to main,
 * and the rejections. They also cover WeChat login, gated by a server switch, where an account
 * without a phone goes through BindPhoneActivity. weChatOnDevice makes the package manager,
 * AppExistTool and ShareSDK all report a signed-in WeChat.
 */
package com.lib.jiabao.view.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanlatro.httplib.utils.HAccountManager;
import com.lanlatro.httplib.utils.SpEditor;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.util.AppExistTool;
import com.lib.jiabao.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.State;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A new screen is opened in setUp for every test.
     */
    private LoginActivity a;

    @Before
    public void setUp() {
        LoginScreens.start();
        a = LoginScreens.openSmsLogin();
    }

    private void type(int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Asks for the SMS code and types in the one the stand-in sent. */
    private String requestCode(String phone) {
        type(R.id.edit_phone, phone);
        a.findViewById(R.id.cdtv).performClick();
        // The code is sent asynchronously; the wait ends once the backend has recorded one for
        // this phone.
        LoginScreens.waitFor(() -> BackendServer.lastSmsCode(phone) != null);
        return BackendServer.lastSmsCode(phone);
    }

    private Intent login(String phone) {
        type(R.id.edit_sms, requestCode(phone));
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        a.findViewById(R.id.tv_login).performClick();
        // The screen finishes only after the backend accepts the code, so the next Intent is read
        // after that.
        LoginScreens.waitFor(a::isFinishing);
        return LoginScreens.next(a);
    }

    @Test
    public void firstSmsLoginGoesToBindCommunity() {
        Intent next = login("13800138000");
        assertEquals(BindAreaActivity.class.getName(), next.getComponent().getClassName());
        // Origin 1 marks the binding screen as opened from login.
        assertEquals(1, next.getIntExtra("origin", 0));
        assertEquals("13800138000", HAccountManager.sharedInstance().getPhone());
        // A successful login leaves a non-empty cookie in SpEditor.
        assertFalse(SpEditor.getInstance(RuntimeEnvironment.getApplication()).loadStringInfo("cookie").isEmpty());
    }

    @Test
    public void laterSmsLoginGoesToMain() {
        // a resident with a bound community who has logged in before
        TestBackend.login("13900000001");
        // Logging this number in once first makes the SMS login below a later login, not a first
        // one.
        Intent next = login("13900000001");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusals() {
        // empty or short phone: no login button, no code sent
        assertFalse(a.findViewById(R.id.tv_login).isEnabled());
        // Seven digits is too short, so the code button shows a toast and sends nothing.
        type(R.id.edit_phone, "1380013");
        a.findViewById(R.id.cdtv).performClick();
        assertEquals("电话号码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.lastSmsCode("1380013"));

        // privacy box not ticked
        String code = requestCode("13800138000");
        // Changes only the first digit: '9' becomes '0' and any other digit becomes '9', so for
        // example 4567 gives 9567, which always differs from the real code.
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        type(R.id.edit_sms, wrong);
        // The login button is enabled once phone and code are filled, even with the privacy box
        // unticked; the box is checked only on tap.
        assertTrue(a.findViewById(R.id.tv_login).isEnabled());
        a.findViewById(R.id.tv_login).performClick();
        assertEquals("请先勾选隐私政策", ShadowToast.getTextOfLatestToast());

        // wrong code
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        a.findViewById(R.id.tv_login).performClick();
        // The wrong code is refused by the backend, so its toast arrives asynchronously and the
        // screen stays open.
        LoginScreens.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void weChatLoginFollowsTheServerSwitch() {
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        // With the server switch off, the WeChat tap only shows a toast and starts nothing.
        State.setWechatLoginOpen(false);
        a.findViewById(R.id.iv_weChat).performClick();
        LoginScreens.waitFor(() -> "该功能暂时关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    @Test
    public void weChatAccountWithoutPhoneBindsOneThenMain() {
        weChatOnDevice("oWx0001", "uWx0001");
        ((CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        a.findViewById(R.id.iv_weChat).performClick();
        // peek leaves the Intent queued, so next can still read it below.
        LoginScreens.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

        Intent next = LoginScreens.next(a);
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The openid and unionid the device's WeChat user has are passed on unchanged to the phone
        // binding screen.
        assertEquals("oWx0001", next.getStringExtra("wx_openid"));
        assertEquals("uWx0001", next.getStringExtra("wx_unionid"));

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
        ((EditText) bind.findViewById(R.id.edit_phone)).setText("13700137000");
        bind.findViewById(R.id.tv_count_down).performClick();
        LoginScreens.waitFor(() -> BackendServer.lastSmsCode("13700137000") != null);
        ((EditText) bind.findViewById(R.id.edit_sms)).setText(BackendServer.lastSmsCode("13700137000"));
        ((CheckBox) bind.findViewById(R.id.cb_agree)).setChecked(true);
        assertTrue(bind.findViewById(R.id.bind_btn).isEnabled());
        TestBackend.forgetLastTap();
        bind.findViewById(R.id.bind_btn).performClick();
        LoginScreens.waitFor(bind::isFinishing);
        // After binding, the WeChat account logs in under the new phone and goes straight to main.
        assertEquals(MainActivity.class.getName(), LoginScreens.next(bind).getComponent().getClassName());
        assertEquals("13700137000", HAccountManager.sharedInstance().getPhone());
    }

    /** WeChat installed and signed in as the given user. */
    static void weChatOnDevice(String openid, String unionid) {
        PackageInfo wx = new PackageInfo();
        wx.packageName = AppExistTool.WECHAT_PACKAGE_NAME;
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        // Installing the package makes the package manager report WeChat as present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        // Checking first keeps the name from being added twice when several tests run in the same
        // process.
        if (!AppExistTool.isExist(wx.packageName)) {
            AppExistTool.appPackages.add(wx.packageName); // the app lists installed apps once per process
        }
        // ShareSDK is set to answer as this WeChat user, with the nickname given.
        ShareSDK.setClientUser(Wechat.NAME, openid, unionid, "微信用户");
    }
}
