/*
 * Static helpers shared by the booking tests, in two groups. UI steps under Robolectric tap list
 * rows, type on the pay keypad, pick a photo and find the showing popup; they idle the main looper
 * after clicks so that posted work runs. HTTP helpers post forms with the sign-in token to the
 * test backend to seed or book orders without the UI, and data() unwraps answers, failing on any
 * code other than 200. bookDoor and bookLarge first fetch the pre-appointment form and reuse its
 * ids, so an address must already exist.
 */
package com.lib.jiabao.view.main.home.appointrecycling;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Shared steps of the booking and order tests. */
public final class OrdersTesting {

    /**
     * Private so the class holds only static helpers and is never instantiated.
     */
    private OrdersTesting() {
    }

    /** Runs the main looper until {@code cond} holds; network answers come on other threads; at most 60 s. */
    public static void waitFor(String what, BooleanSupplier cond) {
        // Delegates to TestBackend so every test polls the same way.
        TestBackend.waitFor(what, cond);
    }

    /** Taps the row at {@code position} of a list, laying the list out first when it hasn't been yet. */
    public static void clickItem(RecyclerView rv, int position) {
        // The holder is null while the list hasn't been laid out, or while the row lies outside
        // the laid-out area.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        // There are at most two attempts. The first lays out at the current scroll, and the second
        // scrolls to the row before laying out again.
        for (int i = 0; holder == null && i < 2; i++) {
            if (i == 1) {
                rv.scrollToPosition(position);
            }
            // The width is exactly 1080 and the height at most 4000, so rows are bound even though
            // the view never reached a real window.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            // The layout uses the measured height; the rows only get bound when layout runs.
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            holder = rv.findViewHolderForAdapterPosition(position);
        }
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        holder.itemView.performClick();
        // Idling runs the work the click posted, such as showing a popup, before the caller looks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view at {@code position} of a list, laid out. */
    public static View row(RecyclerView rv, int position) {
        // Unlike clickItem, this makes a single layout attempt without scrolling, so it only
        // reaches rows inside the first 4000 pixels.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            holder = rv.findViewHolderForAdapterPosition(position);
        }
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    /** Types {@code digits} on the pay-password keypad of the dialog shown last. */
    public static void enterPayPassword(String digits) {
        // The search starts from the decor view of the latest dialog, so the password dialog must
        // be the one shown last.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (char c : digits.toCharArray()) {
            // Each character needs a clickable TextView whose text equals it; "123456" therefore
            // makes six separate key taps.
            View key = findClickableText(root, String.valueOf(c));
            if (key == null) {
                throw new AssertionError("no key " + c);
            }
            key.performClick();
        }
        // Idles once after all the keys, so the completed password is handled before the caller
        // waits.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findClickableText(View view, String text) {
        // The search is depth-first in child order, and the first match wins; labels with the same
        // text but no click listener are skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findClickableText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Posts a form to the stand-in as the signed-in app would, and answers its JSON text. */
    public static String post(String token, String path, String... kv) {
        // kv alternates key and value, so ("status", "1") becomes the form field status=1; an odd
        // count throws at kv[i + 1].
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        // The token goes in a header named token.
        Request request = new Request.Builder().url("http://apis.backend.example" + path).header("token", token)
                .post(form.build()).build();
        // The call is synchronous on a new client each time, and try-with-resources closes the
        // response after its body is read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            // Network failures become assertion failures, so the test stops with the cause
            // attached.
            throw new AssertionError(e);
        }
    }

    /** Picks one photo from the gallery through the photo sheet {@code trigger} opens (storage permission granted). */
    public static void pickPhoto(Activity activity, View trigger) {
        // The permission is granted before the tap, so the photo sheet opens instead of a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        trigger.performClick();
        popup().findViewById(R.id.fromPhotos).performClick();
        // The gallery request is only recorded, and the test answers it below with a made-up pick.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        try {
            // A small temporary file is written as the picked photo.
            File photo = File.createTempFile("pickup", ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
            LocalMedia media = new LocalMedia();
            media.setPath(photo.getPath());
            // Both the path and the compressed path point at the same file, and it is marked as
            // compressed.
            media.setCompressPath(photo.getPath());
            media.setCompressed(true);
            // PictureSelector.putIntentResult packs the one-item media list into the result intent
            // the screen reads.
            shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The {@code data} of a stand-in answer, refusing any answer that isn't a success. */
    public static JsonElement data(String answer) {
        JsonObject o = JsonParser.parseString(answer).getAsJsonObject();
        // Any code other than 200 fails with the whole answer text, so the cause shows in the test
        // report.
        if (o.get("code").getAsInt() != 200) {
            throw new AssertionError(answer);
        }
        return o.get("data");
    }

    /** Books a door pickup tomorrow morning at the default address (first category, first range); answers its serial. */
    public static String bookDoor(String token, String remarks) {
        // Type 1 asks for the door form, whose answer carries the default address id and the
        // first-level item list.
        JsonObject form = data(post(token, "/customer/big-order/pre-appointment", "type", "1")).getAsJsonObject();
        String address = form.getAsJsonObject("address").get("id").getAsString();
        String first = form.getAsJsonArray("itemList").get(0).getAsJsonObject().get("id").getAsString();
        // The second-level categories of the first item are fetched, and the first of them is
        // used.
        JsonObject second = data(post(token, "/customer/appointment-order/cate-list", "first_id", first, "area_id", ""))
                .getAsJsonArray().get(0).getAsJsonObject();
        // The child entry copies the id, charge_type and price_type of that category and the id of
        // its first weight range.
        JsonObject child = new JsonObject();
        child.addProperty("id", second.get("id").getAsString());
        child.addProperty("charge_type", second.get("charge_type").getAsString());
        child.addProperty("range_id", second.getAsJsonArray("range").get(0).getAsJsonObject().get("id").getAsString());
        child.addProperty("price_type", second.get("price_type").getAsString());
        JsonObject item = new JsonObject();
        item.addProperty("id", first);
        JsonArray children = new JsonArray();
        children.add(child);
        item.add("child", children);
        // item_info is one item holding one child, serialised to a JSON string for the form.
        JsonArray info = new JsonArray();
        info.add(item);
        // The date is tomorrow in the Asia/Shanghai zone, so it does not depend on the JVM's
        // default time zone.
        return data(post(token, "/customer/appointment-order/submit", "address_id", address,
                "appointment_date", LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(1).toString(), "time_id", "1",
                "image", "", "is_have_elevator", "1", "remarks", remarks, "item_info", info.toString()))
                .getAsJsonObject().get("serial").getAsString();
    }

    /** Books the removal of one first large item (lift, tomorrow morning), to be paid; answers its serial. */
    public static String bookLarge(String token) {
        // Type 2 asks for the large-item form.
        JsonObject form = data(post(token, "/customer/big-order/pre-appointment", "type", "2")).getAsJsonObject();
        String address = form.getAsJsonObject("address").get("id").getAsString();
        String item = form.getAsJsonArray("itemList").get(0).getAsJsonObject().get("id").getAsString();
        // One piece of the first item, with a lift, storey 1 and no floor fee, sent with
        // charge_type 2.
        return data(post(token, "/customer/big-order/submit", "address_id", address,
                "appointment_date", LocalDate.now(ZoneId.of("Asia/Shanghai")).plusDays(1).toString(), "time_id", "1",
                "image", "", "is_have_elevator", "1", "storey", "1", "storey_fee", "0", "storey_fee_label", "有电梯",
                "is_free_order", "0", "order_detail", "[{\"id\":\"" + item + "\",\"num\":\"1\"}]", "remarks", "",
                "charge_type", "2")).getAsJsonObject().get("serial").getAsString();
    }

    /** The content of the popup shown last. */
    public static View popup() {
        // Reads the application's latest popup; if none is showing it throws AssertionError, which
        // payTypeSheetShowing relies on.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (w == null || !w.isShowing()) {
            throw new AssertionError("no popup showing");
        }
        return w.getContentView();
    }

    /** Adds an address in the service area (文新花园) for {@code token}, as the address screens do. */
    public static void addAddress(String token, String name, String phone) {
        // defaults "1" makes this address the default that the booking screens preselect.
        String text = post(token, "/customer/order/address-add-and-modify", "name", name, "phone", phone, "gender", "1",
                "floor", "3幢2单元501", "address", "文一西路", "longitude", "120.1102", "latitude", "30.2891", "defaults", "1");
        // Only the raw text is checked for code 200, so a failed add stops setUp at once.
        if (!text.contains("\"code\":200")) {
            throw new AssertionError("address not added: " + text);
        }
    }
}
