/*
 * Tests of publishing and editing a good. The first test presses tv_publish repeatedly and fills
 * in the field each toast refuses, in the order the screen checks them: title, price, category,
 * photo. The category comes from AsideCategoryActivity through a for-result intent that the test
 * starts and answers by hand. The photo is handed straight to onActivityResult as the picker's
 * result, and the new good is then looked up through the search screen. The second test opens an
 * existing good in edit state and checks the changed title on the detail screen.
 */
package com.lib.jiabao.view.main.mall;

import static com.lib.jiabao.view.main.mall.IdleTests.BUYER;
import static com.lib.jiabao.view.main.mall.IdleTests.SELLER;
import static com.lib.jiabao.view.main.mall.IdleTests.text;
import static com.lib.jiabao.view.main.mall.IdleTests.toast;
import static com.lib.jiabao.view.main.mall.IdleTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import backend.State;

/** Publishing a good (title, text, price, category, photo, address) and editing one; what the screen refuses. */
@RunWith(RobolectricTestRunner.class)
public class PublishAsideTest {

    @Before
    public void setUp() {
        IdleTests.begin();
    }

    @After
    public void tearDown() {
        IdleTests.closeAll();
    }

    /**
     * Replaces the field's text at once, as typing would.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Sets the price in the price keypad dialog; answers the toast of a refusal, or null. */
    private static void price(PublishAsideActivity a, String sale, String origin) {
        // Each call opens the dialog anew, so the latest dialog is the one just opened; both
        // fields are filled before confirming.
        a.findViewById(R.id.rv_sell_price).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edit_green)).setText(sale);
        ((EditText) d.findViewById(R.id.edit_origin_price)).setText(origin);
        // The confirm button checks both prices; an empty original price is refused with a toast.
        d.findViewById(R.id.id_dialog_buy_money).performClick();
    }

    @Test
    public void aNewGoodGoesOnSaleWithItsPhotoCategoryPriceAndAddress() throws IOException {
        TestBackend.login(BUYER);
        // Gives the buyer a stored address, which the screen loads as its default.
        State.idleAddress(BUYER);
        // An empty goodsId and no "state" extra open the screen for a new good.
        PublishAsideActivity publish = IdleTests.start(PublishAsideActivity.class, new Intent().putExtra("goodsId", ""));
        waitFor("default address", () -> text(publish, R.id.tv_detail_address).equals("文新花园1幢101"));

        publish.findViewById(R.id.tv_publish).performClick();
        // The title is checked first, even while the other fields are empty.
        assertEquals("请填写标题", toast());
        type(publish, R.id.edit_title, "九成新电饭煲");
        type(publish, R.id.edit_content, "用了半年，功能完好");
        publish.findViewById(R.id.tv_publish).performClick();
        // With title and text filled, the price is checked next.
        assertEquals("请设置起拍价", toast());

        price(publish, "12", "");
        assertEquals("请输入商品原价", toast());
        price(publish, "12", "100");
        // Only the sale price is shown, in coins; the original price is required but not displayed
        // here.
        assertEquals("12绿叶币", text(publish, R.id.tv_real_price));
        RecyclerView keys = ShadowDialog.getLatestDialog().findViewById(R.id.key_recyclerView);
        // The keypad list was built on both openings of the dialog, and the count stays 12, so the
        // second opening did not add keys again.
        assertEquals("opened twice, still 12 keys", 12, keys.getAdapter().getItemCount());
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("请选择相应的品类", toast());

        // the category screen answers the chosen child category
        publish.findViewById(R.id.rv_category).performClick();
        // The request is only recorded, so the test starts the category screen itself from that
        // intent.
        Intent toCategory = shadowOf(publish).getNextStartedActivityForResult().intent;
        AsideCategoryActivity category = IdleTests.start(AsideCategoryActivity.class, toCategory);
        RecyclerView right = category.findViewById(R.id.right_recyclerView);
        // Both the adapter count and the laid-out children are awaited, so getChildAt(1) exists.
        waitFor("categories", () -> right.getAdapter().getItemCount() == 2 && right.getChildCount() == 2);
        right.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(category).getResultCode());
        // receiveResult hands the category's result to the publish screen's onActivityResult for
        // the original request.
        shadowOf(publish).receiveResult(toCategory, Activity.RESULT_OK, shadowOf(category).getResultIntent());
        // The second child category shows as "厨具".
        assertEquals("厨具", text(publish, R.id.tv_category));

        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("请选择图片", toast());

        // the photo picker answers one photo
        File photo = File.createTempFile("rice-cooker", ".jpg");
        // A few bytes are written so the path names a real file; the same path serves as the
        // original and the compressed photo.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        // Skips the picker screen: putIntentResult builds a result intent from the list, and
        // onActivityResult gets it with CHOOSE_REQUEST.
        publish.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));

        publish.findViewById(R.id.tv_publish).performClick();
        // Publishing ends by closing the screen, which is the signal that it went through.
        waitFor("published", publish::isFinishing);
        assertEquals("发布成功", toast());

        // it is on the market now
        AsideSearchActivity search = IdleTests.start(AsideSearchActivity.class, new Intent());
        type(search, R.id.search_edit, "电饭煲");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = search.findViewById(R.id.recyclerView);
        waitFor("found on the market", () -> found.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list by hand makes it create item views, so getChildAt(0)
        // is not null.
        found.measure(0, 0);
        found.layout(0, 0, 1080, 1920);
        // The price 12 shows as a float, "12.0".
        assertEquals("at the price typed", "12.0", text(found.getChildAt(0), R.id.tv_green_bin));
    }

    @Test
    public void theSellerEditsHisGood() {
        // A good on sale at 3000, whose stored fields the edit screen must load.
        String goodsId = State.idleGoodOnSale(SELLER, "儿童自行车", 3000);
        TestBackend.login(SELLER);
        // State "edit" plus the id make the screen load the existing good instead of starting
        // empty.
        PublishAsideActivity publish = IdleTests.start(PublishAsideActivity.class,
                new Intent().putExtra("state", "edit").putExtra("goodsId", goodsId));
        waitFor("the good's fields", () -> text(publish, R.id.edit_title).equals("儿童自行车"));
        assertEquals("3000绿叶币", text(publish, R.id.tv_real_price));
        // The category "玩具" comes from the backend's record of the good, not from this test.
        assertEquals("玩具", text(publish, R.id.tv_category));

        type(publish, R.id.edit_title, "儿童自行车（带辅助轮）");
        publish.findViewById(R.id.tv_publish).performClick();
        // Saving closes the screen, as publishing does.
        waitFor("saved", publish::isFinishing);

        AsideDetailActivity detail = IdleTests.start(AsideDetailActivity.class, new Intent().putExtra("goods_id", goodsId));
        // Opening the detail afterwards shows the new title reached the backend.
        waitFor("new title", () -> text(detail, R.id.tv_title).equals("儿童自行车（带辅助轮）"));
    }
}
