/*
 * Runs the photo recognition camera under Robolectric, with the PhoneCamera shadow standing in for
 * the camera and the test backend answering recognition. setUp grants the camera permission,
 * registers one back-facing camera at index 0 and adds a light sensor. Each test reaches the
 * camera the way a user does, through home, the price list and its camera button, with
 * HomeUi.next. A shot is taken with iv_take_photo, and the tests wait on the views the recognition
 * reply changes. The focus test reads the private mCamera field to get and set the camera's
 * parameters.
 */
package com.lib.jiabao.view.main.business;

import static com.lib.jiabao.modules.home.HomeUi.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.modules.home.HomeUi;
import com.lib.jiabao.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Photo recognition from the price list: the shot goes to the recognition service and its category is shown. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneCamera.class)
public class CustomCameraActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Registers one back-facing camera at index 0, so that opening the camera finds a camera.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // A light sensor is there for every test. The no-sensor test removes it again.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
    }

    @Test
    public void shotIsRecognisedAndLeadsToItsPrice() throws Exception {
        MainActivity main = HomeUi.home();
        main.findViewById(R.id.hTab1).performClick();
        RecyclePriceActivity prices = HomeUi.next(main, RecyclePriceActivity.class);
        RecyclerView right = prices.findViewById(R.id.recycle_right);
        // The price list must load before its camera button is used.
        waitFor(() -> right.getAdapter().getItemCount() > 0);
        prices.findViewById(R.id.iv_ar).performClick();
        CustomCameraActivity camera = HomeUi.next(prices, CustomCameraActivity.class);

        camera.findViewById(R.id.iv_take_photo).performClick();
        // The image strip shows as soon as the shot is taken, before any reply.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.rv_image).getVisibility());
        // The loading view going away marks the arrival of the recognition reply.
        waitFor(() -> camera.findViewById(R.id.iv_loading).getVisibility() == View.GONE);

        assertEquals(View.VISIBLE, camera.findViewById(R.id.ll_success).getVisibility());
        assertEquals(View.GONE, camera.findViewById(R.id.iv_loading).getVisibility());
        assertEquals("可回收物", ((TextView) camera.findViewById(R.id.tv_recycle_type)).getText().toString());
        String second = ((TextView) camera.findViewById(R.id.tv_second_category)).getText().toString();
        assertFalse(second.isEmpty());
        assertTrue(((TextView) camera.findViewById(R.id.tv_green_bin)).getText().length() > 0);
        String similar = ((TextView) camera.findViewById(R.id.tv_similar)).getText().toString();
        // The similarity must be two digits starting with 9, then a percent sign, for example
        // 相似度95%.
        assertTrue(similar, similar.matches("相似度9\\d%"));

        camera.findViewById(R.id.rv_success_info).performClick();
        RecyclePriceSearchActivity search = HomeUi.next(camera, RecyclePriceSearchActivity.class);
        // The search opens with the recognised second-level category as its query and finds items
        // for it.
        assertEquals(second, ((TextView) search.findViewById(R.id.etSearch)).getText().toString());
        assertTrue(((RecyclerView) search.findViewById(R.id.recycleRight)).getAdapter().getItemCount() > 0);
    }

    /** A phone without a light sensor opens the camera and recognises a shot all the same. */
    @Test
    public void phoneWithoutLightSensorStillRecognisesTheShot() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // With the default light sensor removed, the camera must still open and recognise the
        // shot.
        shadowOf(sensors).removeSensor(sensors.getDefaultSensor(Sensor.TYPE_LIGHT));
        CustomCameraActivity camera = openCamera();

        camera.findViewById(R.id.iv_take_photo).performClick();
        waitFor(() -> camera.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
        assertEquals("可回收物", ((TextView) camera.findViewById(R.id.tv_recycle_type)).getText().toString());
    }

    /** "Wrong answer": the user names the item and the shot is sent back to the service with that name. */
    @Test
    public void feedbackSendsTheShotWithTheName() throws Exception {
        CustomCameraActivity camera = openCamera();
        camera.findViewById(R.id.iv_take_photo).performClick();
        waitFor(() -> camera.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);

        camera.findViewById(R.id.tv_finish_back).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.ll_back_up).getVisibility());
        // Submit stays disabled until a name is typed.
        assertFalse(camera.findViewById(R.id.tv_back_submit).isEnabled());
        ((TextView) camera.findViewById(R.id.edit_name)).setText("旧台灯");
        camera.findViewById(R.id.tv_back_submit).performClick();
        waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // After the toast, one second of looper time lets the screen close itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(camera.isFinishing());
    }

    /** A tap low in the middle of the portrait preview focuses on that spot: the sensor lies turned by 90 degrees. */
    @Test
    public void tapFocusesWhereTheUserTapped() throws Exception {
        CustomCameraActivity camera = openCamera();
        // mCamera is private, so it is read by reflection. Allowing one focus area lets the tap
        // set exactly one.
        Field field = CustomCameraActivity.class.getDeclaredField("mCamera");
        field.setAccessible(true);
        Camera lens = (Camera) field.get(camera);
        Camera.Parameters parameters = lens.getParameters();
        shadowOf(parameters).setMaxNumFocusAreas(1);
        lens.setParameters(parameters);

        View preview = camera.findViewById(R.id.camera_preview_layout);
        // The tap is at half the width and three quarters of the height, so it lands low and
        // centred.
        camera.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, preview.getWidth() / 2f, preview.getHeight() * 3 / 4f, 0));
        // the sensor's x runs down the screen, its y from right to left
        Rect area = lens.getParameters().getFocusAreas().get(0).rect;
        // Worked value: focus areas use the camera's -1000 to 1000 range, and the sensor is turned
        // 90 degrees. A tap three quarters of the way down maps to x = 0.75 × 2000 − 1000 = 500,
        // so x must be above 400. A centred tap maps to y near 0.
        assertTrue(area.toString(), area.centerX() > 400 && Math.abs(area.centerY()) < 50);
    }

    /** The camera as the user opens it: home, the price list, its camera button. */
    private static CustomCameraActivity openCamera() throws InterruptedException {
        MainActivity main = HomeUi.home();
        main.findViewById(R.id.hTab1).performClick();
        RecyclePriceActivity prices = HomeUi.next(main, RecyclePriceActivity.class);
        prices.findViewById(R.id.iv_ar).performClick();
        return HomeUi.next(prices, CustomCameraActivity.class);
    }
}
