/*
 * Covers the address book end to end: listing, editing, making an address the default, deleting,
 * adding through the map or the search screen, the service-area refusal, the server's phone check,
 * and choosing an address for another screen. placePhone supplies the location by setting a GPS
 * fix and the geocoder's answer on Robolectric shadows. The screens are chained by hand: a test
 * builds each screen from the intent the previous one started, and returnResult carries the
 * finished screen's result back. The list is read through the swipe view's original adapter.
 */
package com.lib.jiabao.view.main.mine.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlatro.httplib.model.address.AddressResponse;
import com.lib.jiabao.R;
import com.lib.jiabao.TestBackend;
import com.lib.jiabao.view.main.mine.Ui;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.State;

/** The address book of the mine tab: list, add by map or search, edit, default, delete; the service-area check. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private static final String PHONE = "13800138000";

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.login(PHONE);
        // Location permissions are granted for every test so that the map screens can read the
        // position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Two addresses listed; the second edited and made the default; then deleted. */
    @Test
    public void listEditDefaultAndDelete() {
        // Each call seeds one address for the phone; with two, the first is listed with defaults
        // "1" and the second with "0".
        State.idleAddress(PHONE);
        State.idleAddress(PHONE);
        AddressManageActivity manage = openManage();
        Ui.waitUntil(() -> addresses(manage).size() == 2);
        List<AddressResponse.ListBean> list = addresses(manage);
        assertEquals("1", list.get(0).getDefaults());
        assertEquals("0", list.get(1).getDefaults());

        AddressResponse.ListBean second = list.get(1);
        // Passing the bean as "address_bean" opens the form in edit mode, titled "编辑地址".
        Intent edit = new Intent(manage, AddressAddActivity.class).putExtra("address_bean", second);
        AddressAddActivity editor = Robolectric.buildActivity(AddressAddActivity.class, edit).setup().get();
        assertEquals("编辑地址", text(editor, R.id.tv_title));
        ((EditText) editor.findViewById(R.id.edit_floor)).setText("2幢202");
        // switch_button toggles the default flag on this address, which is not yet the default.
        editor.findViewById(R.id.switch_button).performClick();
        editor.findViewById(R.id.tv_save).performClick();
        Ui.waitUntil(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // onActivityResult is called directly with RESULT_OK to reload the list, because the
        // editor was built by the test and not started by manage.
        manage.onActivityResult(17, Activity.RESULT_OK, null);
        Ui.waitUntil(() -> addresses(manage).size() == 2 && "2幢202".equals(byId(manage, second.getId()).getFloor()));
        assertEquals("1", byId(manage, second.getId()).getDefaults());
        // Whichever address is not the edited one must have lost its default; the check does not
        // rely on list order after the update.
        assertEquals("0", addresses(manage).get(0).getId().equals(second.getId()) ? addresses(manage).get(1).getDefaults() : addresses(manage).get(0).getDefaults());

        AddressAddActivity deleter = Robolectric.buildActivity(AddressAddActivity.class,
                new Intent(manage, AddressAddActivity.class).putExtra("address_bean", byId(manage, second.getId()))).setup().get();
        deleter.findViewById(R.id.tv_delete).performClick();
        // Delete first asks for confirmation; only the dialog's confirm button goes on with it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_confirm).performClick();
        Ui.waitUntil(deleter::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Another direct reload; one address must remain.
        manage.onActivityResult(18, Activity.RESULT_OK, null);
        Ui.waitUntil(() -> addresses(manage).size() == 1);
    }

    /** Add: the map picks the phone's position, the community serving it is found, and the new address is listed. */
    @Test
    public void addByPickingOnTheMap() {
        // The fix lies in the served area, so the map's first point of interest names the
        // community that serves it.
        placePhone(30.2891, 120.1102, "文新花园", "浙江省杭州市西湖区文一西路", "杭州市", "西湖区");
        AddressManageActivity manage = openManage();
        manage.findViewById(R.id.tv_add_address).performClick();
        Intent add = shadowOf(manage).getNextStartedActivityForResult().intent;
        assertEquals(AddressAddActivity.class.getName(), add.getComponent().getClassName());
        AddressAddActivity editor = Robolectric.buildActivity(AddressAddActivity.class, add).setup().get();
        assertEquals("新增地址", text(editor, R.id.tv_title));
        // On a new form, save starts disabled and both address texts are empty.
        assertFalse("nothing typed yet", editor.findViewById(R.id.tv_save).isEnabled());
        assertEquals("", text(editor, R.id.tv_large_address) + text(editor, R.id.tv_detail_address));

        SelectAddressByMapActivity map = pickOnMap(editor);
        ListView pois = map.findViewById(R.id.mLvResult);
        // Points of interest come from an asynchronous search near the fix; the first must contain
        // the community name.
        Ui.waitUntil(() -> pois.getAdapter().getCount() > 0);
        assertTrue(((PoiInfo) pois.getAdapter().getItem(0)).name.contains("文新花园"));
        shadowOf(pois).performItemClick(0);
        // Selecting a point finishes the map with a result. returnResult hands that result to the
        // form, which then shows the community name.
        returnResult(map, editor);

        assertEquals("文新花园", text(editor, R.id.tv_large_address));
        // Save is enabled only once floor, contact and phone are filled and a serving community
        // was found, so the helper waits for that.
        fillAndWaitForSave(editor, "13900139000");
        editor.findViewById(R.id.tv_save).performClick();
        Ui.waitUntil(editor::isFinishing);

        manage.onActivityResult(18, Activity.RESULT_OK, null);
        Ui.waitUntil(() -> addresses(manage).size() == 1);
        AddressResponse.ListBean saved = addresses(manage).get(0);
        assertEquals("文新花园", saved.getZone_name());
        assertEquals("文新花园", saved.getBlock_name());
        // The only address becomes the default, and gender "1" comes from the form's initial
        // choice.
        assertEquals("1", saved.getDefaults());
        assertEquals("man checked from the start", "1", saved.getGender());
    }

    /** Search from the map: a place found by name is handed back through the map to the address form. */
    @Test
    public void searchForAPlace() {
        placePhone(30.2891, 120.1102, "文新花园", "浙江省杭州市西湖区文一西路", "杭州市", "西湖区");
        AddressAddActivity editor = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
        SelectAddressByMapActivity map = pickOnMap(editor);
        // tv_area shows the district once the fix has been looked up. Waiting here means the city
        // is known, because the search intent carries it as "city".
        Ui.waitUntil(() -> "西湖区".equals(text(map, R.id.tv_area)));

        map.findViewById(R.id.search_text).performClick();
        Intent search = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals("杭州市", search.getStringExtra("city"));
        AddressSearchActivity searching = Robolectric.buildActivity(AddressSearchActivity.class, search).setup().get();
        ((EditText) searching.findViewById(R.id.edit_search)).setText("文新");
        RecyclerView results = searching.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) results.getAdapter();
        Ui.waitUntil(() -> !adapter.getData().isEmpty());
        // Results load asynchronously, and layout gives the RecyclerView a size so that a view
        // holder exists for position 0.
        layout(results);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a result finishes the search screen at once, without waiting.
        assertTrue(searching.isFinishing());

        // The result travels from search to map and on to the form; the map finishes as soon as it
        // receives the result.
        returnResult(searching, map);
        assertTrue(map.isFinishing());
        returnResult(map, editor);
        assertEquals("文新花园", text(editor, R.id.tv_large_address));
        fillAndWaitForSave(editor, "13900139000");
    }

    /** The search and the recentre button tapped before the first fix has moved the map. */
    @Test
    public void mapTappedBeforeTheFirstFix() {
        // Only create, start and resume run, and no fix has been placed. Both taps must work
        // without a fix, and search still starts AddressSearchActivity.
        SelectAddressByMapActivity map = Robolectric.buildActivity(SelectAddressByMapActivity.class).create().start().resume().get();
        map.findViewById(R.id.rv_position).performClick();
        map.findViewById(R.id.search_text).performClick();
        assertEquals(AddressSearchActivity.class.getName(),
                shadowOf(map).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A place no community serves: the form says so and cannot be saved. */
    @Test
    public void placeOutsideTheServiceAreaIsRefused() {
        placePhone(39.9087, 116.3975, "天安门", "北京市东城区东长安街", "北京市", "东城区");
        AddressAddActivity editor = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
        SelectAddressByMapActivity map = pickOnMap(editor);
        ListView pois = map.findViewById(R.id.mLvResult);
        Ui.waitUntil(() -> pois.getAdapter().getCount() > 0);
        shadowOf(pois).performItemClick(0);
        returnResult(map, editor);

        // The form reports that no recycling point serves this spot, and save stays disabled even
        // after every field is filled.
        Ui.waitUntil(() -> "当前位置暂无回收网点".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) editor.findViewById(R.id.edit_floor)).setText("1号");
        ((EditText) editor.findViewById(R.id.edit_user)).setText("李四");
        ((EditText) editor.findViewById(R.id.edit_phone)).setText("13900139000");
        assertFalse(editor.findViewById(R.id.tv_save).isEnabled());
    }

    /** A bad phone number is refused by the server; the form stays open. */
    @Test
    public void badPhoneIsRefused() {
        placePhone(30.2891, 120.1102, "文新花园", "浙江省杭州市西湖区文一西路", "杭州市", "西湖区");
        AddressAddActivity editor = Robolectric.buildActivity(AddressAddActivity.class).setup().get();
        SelectAddressByMapActivity map = pickOnMap(editor);
        ListView pois = map.findViewById(R.id.mLvResult);
        Ui.waitUntil(() -> pois.getAdapter().getCount() > 0);
        shadowOf(pois).performItemClick(0);
        returnResult(map, editor);
        // A seven-digit number is enough for the form to enable save; the refusal comes back in
        // the server's reply.
        fillAndWaitForSave(editor, "1390013");
        editor.findViewById(R.id.tv_save).performClick();
        Ui.waitUntil(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
    }

    /** Opened to choose an address (booking screens, origin "2"): a tap hands the address back. */
    @Test
    public void chooseAnAddress() {
        State.idleAddress(PHONE);
        // origin "2" with an empty "address_code" opens the list for choosing.
        AddressManageActivity manage = Robolectric.buildActivity(AddressManageActivity.class,
                new Intent().putExtra("origin", "2").putExtra("address_code", "")).setup().get();
        Ui.waitUntil(() -> addresses(manage).size() == 1);
        RecyclerView rv = manage.findViewById(R.id.recyclerView);
        layout(rv);
        // The tap must hit cl_main_body inside the item. The result gives the id, the zone name
        // followed by the floor, and the contact name, two spaces and the phone.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_main_body).performClick();
        assertTrue(manage.isFinishing());
        Intent chosen = shadowOf(manage).getResultIntent();
        AddressResponse.ListBean a = addresses(manage).get(0);
        assertEquals(a.getId(), chosen.getStringExtra("address_id"));
        assertEquals(a.getZone_name() + a.getFloor(), chosen.getStringExtra("address_name"));
        assertEquals("张三  " + PHONE, chosen.getStringExtra("address_user"));
    }

    private static AddressManageActivity openManage() {
        // origin "1" is the plain management mode that the mine tab opens.
        return Robolectric.buildActivity(AddressManageActivity.class, new Intent().putExtra("origin", "1")).setup().get();
    }

    /** The phone's GPS fix and what its geocoder knows about places (the Baidu stand-ins read both). */
    private static void placePhone(double lat, double lng, String feature, String line, String city, String district) {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // Enables GPS on the shadow LocationManager and delivers a fix stamped with the current
        // time.
        shadowOf(lm).simulateLocation(fix);
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(feature);
        a.setAddressLine(0, line);
        // The province follows from the city: "北京市" keeps itself, and any other city gets "浙江省".
        a.setAdminArea(city.equals("北京市") ? "北京市" : "浙江省");
        a.setLocality(city);
        a.setSubLocality(district);
        a.setLatitude(lat);
        a.setLongitude(lng);
        // The geocoder from SDKInitializer.getGeocoder answers every lookup with this one address.
        shadowOf(SDKInitializer.getGeocoder(app)).setFromLocation(Collections.singletonList(a));
    }

    /** Taps "select address" on the form and opens the map it starts. */
    private static SelectAddressByMapActivity pickOnMap(AddressAddActivity editor) {
        editor.findViewById(R.id.rv_select_address).performClick();
        // The form must have started the map for a result. The map is built from that exact intent
        // so that its extras carry over.
        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        assertNotNull("the map was not opened", next);
        assertEquals(SelectAddressByMapActivity.class.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(SelectAddressByMapActivity.class, next.intent).setup().get();
    }

    /** Hands what {@code from} finished with back to {@code to}, as the system does. */
    private static void returnResult(Activity from, Activity to) {
        ShadowActivity shadow = shadowOf(from);
        // If `to` still has an unconsumed start-for-result intent, that is the request to answer.
        // Otherwise, when the test has already taken it, a new intent naming from's class is used.
        Intent request = shadowOf(to).peekNextStartedActivityForResult() != null
                ? shadowOf(to).getNextStartedActivityForResult().intent : new Intent(to, from.getClass());
        shadowOf(to).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        // The code and data are whatever `from` set before finishing; idling runs any work the
        // delivered result posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fillAndWaitForSave(AddressAddActivity editor, String phone) {
        ((EditText) editor.findViewById(R.id.edit_floor)).setText("3幢301");
        ((EditText) editor.findViewById(R.id.edit_user)).setText("李四");
        ((EditText) editor.findViewById(R.id.edit_phone)).setText(phone);
        // Save becoming enabled is the sign that the form accepts the input.
        Ui.waitUntil(() -> editor.findViewById(R.id.tv_save).isEnabled());
    }

    @SuppressWarnings("unchecked")
    private static List<AddressResponse.ListBean> addresses(AddressManageActivity manage) {
        SwipeRecyclerView rv = manage.findViewById(R.id.recyclerView);
        // The swipe view wraps the list adapter, so getOriginAdapter reaches the BaseQuickAdapter
        // that holds the data; the cast is unchecked.
        return ((BaseQuickAdapter<AddressResponse.ListBean, ?>) rv.getOriginAdapter()).getData();
    }

    private static AddressResponse.ListBean byId(AddressManageActivity manage, String id) {
        for (AddressResponse.ListBean a : addresses(manage)) {
            if (a.getId().equals(id)) {
                return a;
            }
        }
        // Naming the id makes a missing address easy to spot in the test output.
        throw new AssertionError("no address " + id);
    }

    private static void layout(RecyclerView rv) {
        rv.measure(0, 0);
        // Measures with unspecified specs and lays out at 1080x1920 so that children get bound.
        // Idling runs posted layout work before view holders are looked up.
        rv.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
