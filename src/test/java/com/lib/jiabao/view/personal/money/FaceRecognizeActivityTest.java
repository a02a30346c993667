/*
 * Covers what the face-check withdrawal screen does when the face SDK's licence check fails. The
 * Intent carries withdrawal extras, and the test first waits for the asynchronous initialisation
 * to report failure in a toast. It then shows that the start button is refused without the
 * agreement, does nothing once the agreement is accepted because initialisation never finished,
 * and that the agreement link still opens its page.
 */
package com.lib.jiabao.view.personal.money;

import static com.lib.jiabao.view.personal.money.WalletTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.lib.jiabao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 人脸验证提现：人脸 SDK 的授权校验不通过，采集不会开始。 */
@RunWith(RobolectricTestRunner.class)
public class FaceRecognizeActivityTest {

    @Test
    public void withoutTheFaceLicenceNoCaptureStarts() {
        // true signs in a real-named user; GreenMoneyActivityTest passes false to get one without
        // a real name.
        WalletTestSupport.signIn(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceRecognizeActivity.class)
                .putExtra("id", "1").putExtra("amount", "6000.0").putExtra("pay_password", "x").putExtra("platform", "2");
        FaceRecognizeActivity activity = Robolectric.buildActivity(FaceRecognizeActivity.class, intent).setup().get();
        // The licence check reports by toast some time after setup, so the test waits for any
        // toast before reading it.
        until("licence check", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("初始化失败"));

        activity.findViewById(R.id.but_start_gather).performClick();
        // With the agreement box unchecked, the start button only reminds the user to accept it.
        assertEquals("请先同意《人脸验证协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.is_check_box)).setChecked(true);
        activity.findViewById(R.id.but_start_gather).performClick();
        assertEquals("初始化中，请稍候...", ShadowToast.getTextOfLatestToast());
        // With the agreement accepted but initialisation failed, the button only asks the user to
        // wait, and no screen is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // The agreement link works regardless of the failed initialisation.
        activity.findViewById(R.id.face_agreement).performClick();
        assertEquals(FaceHomeAgreementActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
