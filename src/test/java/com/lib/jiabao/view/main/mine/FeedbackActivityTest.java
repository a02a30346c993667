/*
 * Drives the feedback screen for a logged-in account. One test types text, submits, waits for the
 * activity to finish and then reads the success toast. The other submits only spaces and checks
 * that the screen refuses the input and stays open.
 */
package com.lib.jiabao.view.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.login("13800138000");
    }

    @Test
    public void feedbackIsSent() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("回收员很准时");
        activity.findViewById(R.id.btn_submit).performClick();
        // The send is asynchronous, so the toast is checked only after the activity starts
        // finishing; reading it earlier would race the backend reply.
        Ui.waitUntil(activity::isFinishing);
        assertEquals("反馈成功，我们将及时处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("   ");
        activity.findViewById(R.id.btn_submit).performClick();
        // settle gives any late reply time to land, so the isFinishing check below proves the
        // blank input was rejected rather than not yet handled.
        Ui.settle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
