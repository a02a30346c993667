/*
 * Opens the user's QR code screen from the home tab and decodes the shown bitmap with ZXing to
 * check its text. The logged-in test sets id, nickname and phone on the HAccountManager singleton,
 * and the screen shows those values. tearDown nulls the singleton so these values do not reach
 * later tests. The visitor test, without a login, expects the login screen instead.
 */
package com.lib.jiabao.view.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.modules.home.HomeUi;
import com.lib.jiabao.view.login.view.OneKeyLoginActivity;
import com.lib.jiabao.view.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My recycling code from the home tab (behind the login): a QR code of the user's id and the time, shown to a collector. */
@RunWith(RobolectricTestRunner.class)
public class UserQrCodeActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        // Sets the static instance to null so the account filled in by one test is not seen by the
        // next.
        HAccountManager.mInstance = null;
    }

    @Test
    public void showsTheUsersCode() throws Exception {
        TestBackend.login("13900000003");
        // what the login screen keeps of the account
        HAccountManager.sharedInstance().setId(3003);
        HAccountManager.sharedInstance().setNickname("陈先生");
        HAccountManager.sharedInstance().setPhone("13900000003");
        // The account fields are set before the home screen is built, so the QR screen opened from
        // it sees them.
        MainActivity main = HomeUi.home();
        main.findViewById(R.id.tvScanCode).performClick();
        UserQrCodeActivity qr = HomeUi.next(main, UserQrCodeActivity.class);

        assertEquals("陈先生", ((TextView) qr.findViewById(R.id.userNameTv)).getText().toString());
        assertEquals("13900000003", ((TextView) qr.findViewById(R.id.phoneTv)).getText().toString());
        // The image view is expected to hold a BitmapDrawable; its pixels are read out as ARGB
        // ints for ZXing.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // HybridBinarizer turns the pixels' luminance into black and white before QRCodeReader
        // decodes. If no code is found, decode throws and the test fails.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The text must carry userid 3003, the id set above, and a ten-digit time, which fits
        // seconds since the epoch rather than milliseconds.
        assertTrue(text, text.matches("http://www\\.qrshare\\.example/resources/home/index\\.html\\?userid=3003&time=\\d{10}"));
    }

    @Test
    public void visitorIsSentToLogin() throws Exception {
        // No login here, so tapping the scan-code entry must lead to the login screen.
        MainActivity main = HomeUi.home();
        main.findViewById(R.id.tvScanCode).performClick();
        HomeUi.next(main, OneKeyLoginActivity.class);
    }
}
