/*
 * Opens every activity listed in the manifest as its own parameterized case and checks whether its
 * content view has children. screens() reads the activity names from the manifest text. For each
 * name, EXTRAS supplies the intent extras its callers put, filled in by the static block, and
 * opens() builds the Intent from them. setUp starts and logs into TestBackend and adds a light
 * sensor before each case. tearDown waits until no OkHttp call is in flight, then pauses, stops
 * and destroys the activity, so no late answer reaches another case.
 */
package com.lib.jiabao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lanlatro.httplib.model.IdleDetailResponse;
import com.lanlatro.httplib.model.LargeSubmitResponse;
import com.lanlatro.httplib.model.WasteTypeAndPriceResponse;
import com.lanlatro.httplib.model.aside.AsideDetailResponse;
import com.lib.jiabao.modules.CommonResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every activity the manifest declares opens from its Intent, with the extras its callers give, and shows its layout;
 * one case a screen, each destroyed after, so no screen's work reaches the next case or a later test.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AllScreensTest {

    @Parameters(name = "{0}")
    public static List<Object[]> screens() throws Exception {
        // The regex matches only tags where android:name comes right after "<activity ", and the
        // path is relative, so the tests must run from the module root. Each match becomes one
        // case, named by its class.
        Matcher m = Pattern.compile("<activity android:name=\"([^\"]+)\"")
                .matcher(new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), "UTF-8"));
        List<Object[]> screens = new ArrayList<>();
        while (m.find()) {
            screens.add(new Object[]{m.group(1)});
        }
        return screens;
    }

    private final String name;
    /**
     * Set by opens() only once setup() returns; if opening throws, it stays null and tearDown
     * skips both the wait and the teardown.
     */
    private ActivityController<? extends Activity> screen;

    public AllScreensTest(String name) {
        this.name = name;
    }

    /**
     * Prefixed to every key in EXTRAS and NO_LAYOUT so they match the full class names read from
     * the manifest.
     */
    private static final String APP = "com.lib.jiabao.";
    /** The extras each screen's callers put (see their actionStart / putExtra lines). */
    private static final Map<String, Consumer<Intent>> EXTRAS = new HashMap<>();
    /** Screens whose class calls no setContentView: WeChat's pay callback only hands the result on and finishes. */
    private static final Set<String> NO_LAYOUT = Set.of(APP + "wxapi.WXPayEntryActivity");

    private static final Gson GSON = new Gson();

    /**
     * Gson's fromJson accepts the lenient strings below, with unquoted names and single-quoted
     * values, and fills only the fields each string names.
     */
    private static <T> T bean(Class<T> type, String json) {
        return GSON.fromJson(json, type);
    }

    /**
     * Takes alternating keys and values, so ("origin", "1") puts the extra "origin" = "1". An odd
     * count throws only when the case runs, because the lambda reads keyValues[k + 1].
     */
    private static void strings(String screen, String... keyValues) {
        EXTRAS.put(APP + screen, i -> {
            for (int k = 0; k < keyValues.length; k += 2) {
                i.putExtra(keyValues[k], keyValues[k + 1]);
            }
        });
    }

    static {
        // Plain string extras, as the callers named in each line put them
        strings("view.main.home.AppointResultActivity", "origin", "1"); // AppointRecyclingActivity
        strings("view.main.home.appointrecycling.AppointRemarkActivity", "remarks", "请敲门"); // AppointRecyclingFragment
        strings("view.main.home.siterecycling.SiteSearchActivity", "latitude", "30.27", "longitude", "120.15", // SiteRecyclingMapActivity
                "target_latitude", "30.27", "target_longitude", "120.15", "area", "西湖区", "province", "浙江省", "city", "杭州市");
        strings("view.main.business.TrashDetailActivity", "id", "1");
        strings("view.main.mall.AsideCategoryActivity", "category_id", "1"); // PublishAsideActivity
        strings("view.main.mall.AsideDetailActivity", "goods_id", "1", "longitude", "120.15", "latitude", "30.27"); // AsideFragment
        strings("view.main.mall.AsideOrderSuccessActivity", "pick_up_code", "123456"); // AsideOrderActivity
        strings("view.main.mall.AsideUserActivity", "customer_id", "1"); // AsideDetailActivity
        strings("view.main.mall.PublishAsideActivity", "state", "", "goodsId", ""); // PublishAsideActivity.actionStart
        strings("view.main.mine.address.AddressManageActivity", "origin", "2", "address_id", "", "address_code", ""); // PublishAsideActivity
        strings("view.main.mine.address.AddressSearchActivity", "province", "浙江省", "city", "杭州市", "area", "西湖区"); // SelectAddressByMapActivity
        strings("view.main.order.Idleorders.MyIdleOrderDetailActivity", "orderId", "1", "type", "2"); // IdleBuyListFragment
        strings("view.main.order.LargeDetailActivity", "order_id", "1"); // LargeOrderFragment
        strings("view.main.order.SelfOrderDetailActivity", "serial", "R1", "modifyStatus", "0"); // SelfOrderFragment
        // The four withdrawal screens get the same set of extras from one loop.
        for (String withdrawal : new String[]{"CollectionSuccessActivity", "FaceLivenessExpActivity", "FaceRecognizeActivity",
                "SmsVerifyActivity"}) { // the withdrawal steps hand these on from GreenMoneyActivity
            strings("view.personal.money." + withdrawal, "amount", "10", "platform", "1", "pay_password", "e14fcd72fc01736928c70c08a0328de5", "id", "1");
        }
        strings("view.personal.money.SingleAppealRecordActivity", "id", "1"); // WithDrawAppealActivity
        strings("view.personal.money.WithDrawAppealActivity", "id", "1"); // WithdrawReviewAdapter
        // HomeFragment: the recycling guide page
        EXTRAS.put(APP + "modules.home.WebActivity", i -> {
            i.putExtra("url", "http://www.recycle-guide.example/h5/www/recycleguide/recycleguide.html");
            i.putExtra("title", "回收指南");
            i.putExtra("state_bar", true);
        });
        // HomeFragment: the category tapped
        EXTRAS.put(APP + "view.main.business.RecyclePriceActivity", i -> i.putExtra("currentPos", 0));
        // RecyclePriceActivity / CustomCameraActivity: the category's children and the typed text
        EXTRAS.put(APP + "view.main.business.RecyclePriceSearchActivity", i -> {
            // An ArrayList is used so putExtra resolves to its Serializable overload.
            ArrayList<WasteTypeAndPriceResponse.ListBean.ChildrenBean> data = new ArrayList<>();
            data.add(bean(WasteTypeAndPriceResponse.ListBean.ChildrenBean.class,
                    "{id:'11',parent_id:'1',parent_name:'废纸',name:'纸板',level:'2',guidance_price:'1.2',"
                            + "sorting_default_price:'1.0',icon:'',item_description:'',created_at:''}"));
            i.putExtra("data", data);
            i.putExtra("text", "纸");
        });
        // AsideFragment: the POIs around the user and the district
        EXTRAS.put(APP + "view.main.mall.AsideLocationActivity", i -> {
            // An empty list is passed for poiList; a raw ArrayList also goes through the
            // Serializable overload.
            i.putExtra("poiList", new ArrayList<>());
            i.putExtra("province", "浙江省");
            i.putExtra("city", "杭州市");
            i.putExtra("area", "西湖区");
        });
        // AsideDetailActivity: the goods detail it loaded
        EXTRAS.put(APP + "view.main.mall.AsideOrderActivity", i -> i.putExtra("response", bean(AsideDetailResponse.class,
                "{goods_id:'1',goods_no:'G1',customer_id:'2',goods_name:'书架',goods_desc:'',sale_price:'100',"
                        + "original_price:'50',views:'1',created_at:'',nickname:'邻居',avatar:'',is_need_pay:'1',name:'张三',"
                        + "phone:'13800138000',zone_name:'小区',floor:'1',total_sale_num:'0',total_views:'1',address:'1栋',"
                        + "img:['https://example.com/1.png'],cate:{cate_name:'家具',id:1},is_myself_goods:0,cate_id:'1',"
                        + "address_id:'1',code:''}")));
        // MyIdleOrderDetailActivity: the order and its detail
        EXTRAS.put(APP + "view.main.order.Idleorders.RefundActivity", i -> {
            i.putExtra("orderId", "1");
            i.putExtra("response", bean(IdleDetailResponse.class,
                    "{goods_name:'书架',goods_img:'',order_amount:'100',pay_amount:'100',order_status:'2'}"));
        });
        // AppointRecyclingActivity: the large-waste order it submitted
        EXTRAS.put(APP + "view.main.home.appointrecycling.LargeRecyclerOrderActivity", i -> i.putExtra("response",
                bean(LargeSubmitResponse.class, "{charge_type:'1',address:{id:'1',address_info:'1栋101',defaults:'1',"
                        + "user_info:'张三 13800138000'},time_label:'明天 9:00-11:00',time_id:'1',time_date:'',total_money:'30',"
                        + "remarks:'',is_have_elevator:'1',storey:'1',storey_fee:'0',storey_fee_label:'',is_free_order:'0',"
                        + "images:'',itemList:[{id:'1',num:'1',unit_price:'30',goods_name:'沙发',icon:'',money:'30'}]}")));
        // InformationDataAdapter: the article id, its address and an empty title
        EXTRAS.put(APP + "view.main.home.InformationDetailActivity", i -> {
            i.putExtra("id", "1");
            i.putExtra("url", "https://apis.sample-host.example/article/1");
            i.putExtra("title", "");
        });
        // GreenMoneyActivity: the withdrawal result
        EXTRAS.put(APP + "modules.CommonResultActivity", i -> {
            i.putExtra(CommonResultActivity.RESULT_TITLE_NAME, "提现");
            // The image is passed as a resource id int.
            i.putExtra(CommonResultActivity.RESULT_IMAGE, R.mipmap.ic_withdraw_result_success);
            i.putExtra(CommonResultActivity.RESULT_DESC, "提现成功");
            i.putExtra(CommonResultActivity.RESULT_BTN_DESC, "完成");
        });
    }

    @Before
    public void setUp() {
        // Runs before each case, so every screen opens with the backend up and a user logged in.
        TestBackend.start();
        TestBackend.login("13800138000");
        // CustomCameraActivity reads the light sensor, which Robolectric's device lacks
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Without a light sensor registered, the shadow SensorManager has none to return for
        // TYPE_LIGHT.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
    }

    /** Closes the screen once the requests it made on opening have answered, as a user waits for a screen to load. */
    @After
    public void tearDown() throws InterruptedException {
        // Each round runs the main looper, then counts a quiet round if no thread is inside
        // OkHttp's getResponseWithInterceptorChain, resetting to 0 whenever one is. The loop stops
        // after 3 quiet rounds in a row, or after 250 rounds of at least 20 ms each. A sequence of
        // busy, quiet, quiet, quiet ends after the fourth round.
        for (int quiet = 0, i = 0; screen != null && quiet < 3 && i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                    .anyMatch(f -> f.getMethodName().equals("getResponseWithInterceptorChain")) ? 0 : quiet + 1;
            Thread.sleep(20);
        }
        if (screen != null) {
            // Walks the activity back through pause, stop and destroy, the reverse of what setup()
            // brought it to.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void opens() throws Exception {
        // asSubclass throws ClassCastException if a manifest entry is not an Activity.
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Screens with no EXTRAS entry get a no-op and open with a bare intent.
        EXTRAS.getOrDefault(name, i -> { }).accept(intent);
        // setup() takes the activity through create, start, postCreate, resume and visible, so
        // content inflated in any of those steps is counted.
        screen = Robolectric.buildActivity(cls, intent).setup();
        ViewGroup content = screen.get().findViewById(android.R.id.content);
        // The expectation flips for NO_LAYOUT screens: those must leave android.R.id.content
        // empty, and every other screen must fill it.
        assertEquals("layout shown", !NO_LAYOUT.contains(name), content.getChildCount() > 0);
    }
}
