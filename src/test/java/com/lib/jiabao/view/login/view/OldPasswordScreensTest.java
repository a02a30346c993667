/*
 * Tests the password screens: find password, set password, register and the guide pages. Every
 * test starts with the backend up and the phone logged in. findPasswordWithCode asks for a code
 * for that phone and waits until BackendServer has recorded it, so the later steps can read it.
 * Before each repeated confirm click the main looper is idled, because the click binding takes a
 * new click only after the frame has run.
 */
package com.lib.jiabao.view.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.lanlatro.httplib.utils.SharedPreferenceHelper;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.main.MainActivity;
import com.lib.jiabao.view.main.mine.ChoiceVillageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OldPasswordScreensTest {
    /**
     * The phone that setUp logs in and that codes are asked for.
     */
    private static final String PHONE = "13800138000";

    @Before
    public void setUp() {
        LoginScreens.start();
        TestBackend.login(PHONE);
    }

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Find-password screen: asks the stand-in for a code for the phone and returns it. */
    private static FindPasswordActivity findPasswordWithCode() {
        FindPasswordActivity a = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        type(a, R.id.et_phone_num, PHONE);
        a.findViewById(R.id.btn_get_code).performClick();
        LoginScreens.waitFor(() -> BackendServer.lastSmsCode(PHONE) != null);
        return a;
    }

    @Test
    public void findPasswordResetsIt() {
        FindPasswordActivity a = findPasswordWithCode();
        type(a, R.id.et_verification_code, BackendServer.lastSmsCode(PHONE));
        type(a, R.id.et_password, "abc12345");
        // The repeat is one character short; the mismatch is found on the screen with no request,
        // so the toast is there at once.
        type(a, R.id.et_password_repeat, "abc1234");
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_password_repeat, "abc12345");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the frame has run
        a.findViewById(R.id.btn_confirm).performClick();
        LoginScreens.waitFor(a::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setPasswordWithTheCodeOpensMain() {
        findPasswordWithCode();
        String code = BackendServer.lastSmsCode(PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .putExtra(SetPasswordActivity.PHONE_NUMBER, PHONE)
                .putExtra(SetPasswordActivity.VERIFICAION_CODE, "x" + code);
        SetPasswordActivity wrong = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        type(wrong, R.id.et_password, "abc12345");
        type(wrong, R.id.et_password_repeat, "abc12345");
        wrong.findViewById(R.id.btn_set_password).performClick();
        LoginScreens.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The same Intent is reused with the real code put in its place, and a new screen is built
        // from it.
        intent.putExtra(SetPasswordActivity.VERIFICAION_CODE, code);
        SetPasswordActivity a = Robolectric.buildActivity(SetPasswordActivity.class, intent).setup().get();
        type(a, R.id.et_password, "abc12345");
        type(a, R.id.et_password_repeat, "abc12345");
        a.findViewById(R.id.btn_set_password).performClick();
        // peek leaves the Intent queued for next.
        LoginScreens.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), LoginScreens.next(a).getComponent().getClassName());
    }

    @Test
    public void registerWithoutCommunityGoesToChooseOne() {
        RegitsterActivity a = Robolectric.buildActivity(RegitsterActivity.class).setup().get();
        type(a, R.id.et_phone_num, "13600136000");
        a.findViewById(R.id.cdtv).performClick();
        LoginScreens.waitFor(() -> BackendServer.lastSmsCode("13600136000") != null);
        type(a, R.id.et_verification_code, BackendServer.lastSmsCode("13600136000"));
        type(a, R.id.et_password, "abc12345");
        type(a, R.id.et_password_repeat, "abc12345");
        // As in the find password test, the frame must run before the confirm click is taken.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_confirm).performClick();
        LoginScreens.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);

        Intent next = LoginScreens.next(a);
        assertEquals(ChoiceVillageActivity.class.getName(), next.getComponent().getClassName());
        // The from value is matched exactly as the screen spells it.
        assertEquals("regitster", next.getStringExtra("from"));
        assertEquals("13600136000", HAccountManager.sharedInstance().getPhone());

        // the phone now has a password: a second registration is refused
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_confirm).performClick();
        LoginScreens.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void guidePagesSkipToMain() {
        GuidePageActivity a = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.viewpager);
        assertTrue(pager.getAdapter().getCount() > 1);
        // The flag is false until a guide page has been skipped.
        assertFalse(SharedPreferenceHelper.getBoolean("is_open_guide_page"));

        // Page 0's child view is the first page, and its jump control skips the rest.
        pager.getChildAt(0).findViewById(R.id.view_jump_right).performClick();
        assertTrue(SharedPreferenceHelper.getBoolean("is_open_guide_page"));
        assertEquals(MainActivity.class.getName(), LoginScreens.next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
