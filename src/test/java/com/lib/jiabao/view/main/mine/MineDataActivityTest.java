/*
 * Exercises the profile screen. It covers editing the nickname through a dialog, editing gender
 * and age through bottom pickers, uploading an avatar returned by the picture selector, showing
 * the number returned by the change-phone screen, and logging out. setUp logs in, writes known
 * values into the shared HAccountManager and only then builds the activity, so every test starts
 * from the same displayed profile. The helpers drive the UI: nickname fills the edit dialog, pick
 * chooses an index in the popup number picker, and text reads a TextView.
 */
package com.lib.jiabao.view.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.infrastructure.utils.SystemUtils;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lanlatro.httplib.utils.SpEditor;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.main.MainActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

/** The profile page the mine tab's avatar opens. */
@RunWith(RobolectricTestRunner.class)
public class MineDataActivityTest {
    private static final String PHONE = "13800138000";
    /**
     * Rebuilt in setUp after the account fields are written; the first assertions expect those
     * seeded values to be on screen already.
     */
    private MineDataActivity activity;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.login(PHONE);
        HAccountManager account = HAccountManager.sharedInstance();
        account.setNickname("用户8000");
        account.setPhone(PHONE);
        // Gender 1 is shown as "男"; the gender test later picks index 0 and expects gender 0 and
        // "女".
        account.setGender(1);
        account.setAge("");
        account.setAvatar("");
        activity = Robolectric.buildActivity(MineDataActivity.class).setup().get();
    }

    @Test
    public void nicknameGenderAndAgeAreSaved() {
        assertEquals("用户8000", text(R.id.txtNickname));
        assertEquals("男", text(R.id.txtGender));
        nickname("小绿");
        // The shown name changes only after the backend accepts it, so the test waits before
        // checking that the shared account holds the same value.
        Ui.waitUntil(() -> "小绿".equals(text(R.id.txtNickname)));
        assertEquals("小绿", HAccountManager.sharedInstance().getNickname());

        pick(R.id.rlayoutGender, 0);
        Ui.waitUntil(() -> "女".equals(text(R.id.txtGender)));
        assertEquals(0, HAccountManager.sharedInstance().getGender());

        // Index 1 of the age picker corresponds to "20-35岁".
        pick(R.id.rlayoutAge, 1);
        Ui.waitUntil(() -> "20-35岁".equals(text(R.id.txtAge)));
    }

    @Test
    public void emptyNicknameIsRefused() {
        // The name is whitespace only. The toast is read through Ui.lastToast because it may carry
        // its own view, and the shown name must stay the seeded one.
        nickname("  ");
        Ui.waitUntil(() -> "昵称不能为空".equals(Ui.lastToast()));
        assertEquals("用户8000", text(R.id.txtNickname));
    }

    /** A picture from the gallery is uploaded and becomes the avatar. */
    @Test
    public void avatarIsUploaded() throws IOException {
        // The permission is granted before picking so that the avatar row goes on to start the
        // gallery for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pick(R.id.rlayoutAvatar, 0);
        // This intent is kept so the result below can be delivered as the reply to that request.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;

        // A real 400x300 JPEG in the cache directory gives the upload an existing file; both the
        // path and the compress path point at it.
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        media.setCompressed(true);
        media.setMimeType("image/jpeg");
        // PictureSelector.putIntentResult packs the media list in the library's own format,
        // delivered as RESULT_OK to the saved gallery request.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        // The avatar starts as "" from setUp, so a non-empty value means the upload reply landed;
        // it must then be an http URL rather than the local file path.
        Ui.waitUntil(() -> !HAccountManager.sharedInstance().getAvatar().isEmpty());
        assertTrue(HAccountManager.sharedInstance().getAvatar(), HAccountManager.sharedInstance().getAvatar().startsWith("http"));
    }

    /** The phone page's result is shown. */
    @Test
    public void changedPhoneIsShown() {
        assertEquals(PHONE, text(R.id.txtPhone));
        activity.findViewById(R.id.rl_phone).performClick();
        // The phone row starts ModBindPhoneActivity for a result. The test plays that screen's
        // part by returning "userPhone", and the new number is shown without waiting because
        // receiveResult delivers the result directly.
        Intent change = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ModBindPhoneActivity.class.getName(), change.getComponent().getClassName());
        shadowOf(activity).receiveResult(change, Activity.RESULT_OK, new Intent().putExtra("userPhone", "13900139000"));
        assertEquals("13900139000", text(R.id.txtPhone));
    }

    @Test
    public void logOut() {
        // Logging out must finish the screen, start MainActivity, clear the account nickname and
        // empty the stored "cookie".
        activity.findViewById(R.id.txtExit).performClick();
        Ui.waitUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", HAccountManager.sharedInstance().getNickname());
        assertEquals("", SpEditor.getInstance(activity).loadStringInfo("cookie"));
    }

    private void nickname(String name) {
        activity.findViewById(R.id.rlayoutNickname).performClick();
        // The edit dialog is taken as the most recently shown dialog; its positive button applies
        // the entered text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text_dialog_content)).setText(name);
        dialog.findViewById(R.id.edit_text_dialog_positive).performClick();
    }

    /** Opens a bottom picker from a profile row, picks {@code index} and confirms. */
    private void pick(int row, int index) {
        activity.findViewById(row).performClick();
        // The popup is reached through the static SystemUtils.parentpopupWindow, so it must be the
        // one that the row click just opened.
        View popup = SystemUtils.parentpopupWindow.getContentView();
        ((NumberPickerView) popup.findViewById(R.id.number_picker)).setValue(index);
        popup.findViewById(R.id.txtConfirm).performClick();
        // Idles the main looper so that anything the confirm posted runs before the caller checks
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
