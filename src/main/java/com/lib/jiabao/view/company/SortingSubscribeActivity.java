/*
 * Collects a pickup booking for a sorting centre (contact, phone, region, address, visiting time
 * and waste items) and submits it as a signed POST. Waste items arrive through the launching
 * Intent. Each time the screen becomes visible, onStart rebuilds the item rows and the weight and
 * price totals. It also keeps the raw item JSON in the BigShopSaveBean singleton, which the submit
 * step later splits into category parameters. Visiting days and periods are fetched once on create
 * and feed a two-column picker popup, while a three-column picker fills areaId from
 * CityCodeManager. Edits and picker confirmations re-run setConfirmButtonVisiable, and on success
 * the singleton is cleared and a confirmation screen replaces this one.
 */
package com.lib.jiabao.view.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanlatro.httplib.model.AddBigAllDataBean;
import com.lanlatro.httplib.model.AddBigShopBean;
import com.lanlatro.httplib.model.BigShopBean;
import com.lanlatro.httplib.model.BigShopSaveBean;
import com.lanlatro.httplib.model.BulkSubscribeBean;
import com.lanlatro.httplib.utils.HAccountManager;
import com.infrastructure.ui.TitleBar;
import com.infrastructure.utils.StringHelper;
import com.infrastructure.utils.SystemUtils;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.engine.ZHStringCallback;
import com.lib.jiabao.presenter.company.SortingSubscribePresenter;
import com.lib.jiabao.ui.YiRecyclerView;
import com.lib.jiabao.util.LogManager;
import com.lib.jiabao.util.MD5Tool;
import com.lib.jiabao.util.MyMultipleText;
import com.lib.jiabao.util.OkGoUtil;
import com.lib.jiabao.util.TextWatcherAdapter;
import com.lib.jiabao.view.base.BaseActivity;
import com.lib.jiabao.view.common.CityCodeManager;
import com.lib.jiabao.view.main.business.AddWasteShopActivity;
import com.lib.jiabao.view.main.business.BigShopSucceedActivity;
import com.lzy.okgo.OkGo;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The annotation binds SortingSubscribePresenter. The class implements View.OnClickListener, so
 * the onClick method bound to the submit button by ButterKnife also satisfies that interface.
 */
@RequiresPresenter(SortingSubscribePresenter.class)
public class SortingSubscribeActivity extends BaseActivity<SortingSubscribePresenter> implements View.OnClickListener {

    private static final String TAG = "SortingSubscribeActivity";
    @BindView(R.id.big_titlebar)
    TitleBar bigTitlebar;
    @BindView(R.id.big_linkman)
    public MyMultipleText bigLinkman;
    @BindView(R.id.big_phone)
    public MyMultipleText bigPhone;
    @BindView(R.id.big_address)
    public MyMultipleText bigAddress;
    @BindView(R.id.big_housing)
    public MyMultipleText bigHousing;
    @BindView(R.id.big_time)
    public MyMultipleText bigTime;
    @BindView(R.id.big_type)
    public MyMultipleText bigType;
    @BindView(R.id.big_remark)
    public MyMultipleText bigRemark;
    @BindView(R.id.big_updata)
    public TextView bigUpData;
    @BindView(R.id.big_shop_title_ll)
    LinearLayout bigShopTitleLl;
    @BindView(R.id.big_shop_line)
    View bigShopLine;
    @BindView(R.id.big_shop_ll)
    LinearLayout bigShopLl;
    @BindView(R.id.big_shop_all_price)
    TextView bigShopAllPrice;
    @BindView(R.id.big_shop_all_price_ll)
    LinearLayout bigShopAllPriceLl;
    /**
     * Sum of weight times unit price over the rows built in onStart. It is zeroed at the start of
     * every onStart so that returning to the screen does not add the same rows twice.
     */
    private double allPrice = 0;
    private EditText bigLinkmanEt;
    private EditText bigPhoneEt;
    private TextView bigHousingTv;
    private EditText bigAddressEt;
    /**
     * Parcelable list read from the launching Intent and passed unchanged to AddWasteShopActivity
     * when the type row is tapped.
     */
    private ArrayList<AddBigAllDataBean> mWasteList;
    /**
     * JSON array of objects with second_id and weight. When present it is also stored in
     * BigShopSaveBean.json, which the submit step parses by hand.
     */
    private String add_big_data;
    private String name;
    private int id;
    public YiRecyclerView timeOne;
    public YiRecyclerView timeTwo;
    /**
     * Visiting days with their periods from the server. Index i here matches index i in the day
     * picker, and an empty list makes the time popup do nothing.
     */
    public List<BigShopBean.DataBean> dataList = new ArrayList<>();
    public List<String> oneList = new ArrayList<>();
    /**
     * One entry per add_big_data element; the submit button stays disabled while this list is
     * empty.
     */
    private ArrayList<AddBigShopBean> recordList = new ArrayList<>();
    /**
     * Total weight of the displayed rows, shown in the type row; reset together with allPrice in
     * onStart.
     */
    private float allNumber = 0;
    /**
     * Each flat JSON object cut out of BigShopSaveBean.json during submit, in order; cleared
     * before each submit.
     */
    public ArrayList<String> subList = new ArrayList<>();

    /**
     * The only request code onActivityResult accepts; results with any other code are ignored.
     */
    private static final int REQUEST_CODE_HousingActivity = 629;

    /**
     * Filled only from an accepted activity result. Both are logged in setConfirmButtonVisiable
     * but are not part of its check.
     */
    private String mCityName;
    private int mCityId;
    /**
     * Day and period picked in the time popup, and both are required to enable submit. The submit
     * step does not read these fields; it splits bigTime's text instead.
     */
    private String mVisitingDay;
    private String mVisitingPeriod;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    //傳給後台的地址id
    private String areaId = "";



    /**
     * Binding must happen before initData, which reads the bound MyMultipleText rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sorting_subscribe);
        unbinder = ButterKnife.bind(this);
        initData();
        initOnClick();
    }


    /**
     * Pulls the inner edit and text views out of the compound rows and prefills contact and phone
     * from the account. It then wires the enable check and starts the visiting-period request. The
     * item title row stays hidden until onStart finds items.
     */
    private void initData() {
        bigLinkmanEt = bigLinkman.getRightEt();
        bigPhoneEt = bigPhone.getRightEt();
        bigHousingTv = bigHousing.getRightTv();
        bigAddressEt = bigAddress.getRightEt();

        bigLinkmanEt.addTextChangedListener(textWatcher);
        bigPhoneEt.addTextChangedListener(textWatcher);
        bigAddressEt.addTextChangedListener(textWatcher);


        bigShopTitleLl.setVisibility(View.GONE);

        //初始化联系人
        String nickname = HAccountManager.sharedInstance().getNickname();
        if (StringHelper.checkString(nickname)) {
            bigLinkman.setRightText(nickname);
        }

        //初始化联系电话
        String phone = HAccountManager.sharedInstance().getPhone();
        if (StringHelper.checkString(phone)) {
            bigPhone.setRightText(phone);
        }
        // The listeners are added after prefilling, so the prefill does not trigger the enable
        // check through them; later edits do.
        setConfirmButtonVisiableListener();
        requestBigShopTimeServer();

    }

    /**
     * Registers the same enable check on the three typed fields, so every keystroke in contact,
     * phone or address re-evaluates the submit button.
     */
    private void setConfirmButtonVisiableListener() {
        bigLinkman.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setConfirmButtonVisiable();
            }
        });

        bigPhone.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setConfirmButtonVisiable();
            }
        });

        bigAddress.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setConfirmButtonVisiable();
            }
        });
    }

    /**
     * Enables submit only when contact, phone, detail address, visiting day, visiting period and
     * areaId are non-empty and at least one record exists. For example, a filled form with no
     * district picked keeps areaId empty and the button disabled. The region text and remark are
     * not checked here; onClick runs its own checks at tap time.
     */
    public void setConfirmButtonVisiable() {
        String contact = bigLinkman.getRightEtText();
        String contactPhone = bigPhone.getRightEtText();
        String detailAddress = bigAddress.getRightEtText();

        LogManager.getLogger().e("contact:%s", contact);
        LogManager.getLogger().e("contactPhone:%s", contactPhone);
        LogManager.getLogger().e("detailAddress:%s", detailAddress);
        LogManager.getLogger().e("mCityId:%s", mCityId);
        LogManager.getLogger().e("mCityName:%s", mCityName);
        LogManager.getLogger().e("mVisitingDay:%s", mVisitingDay);
        LogManager.getLogger().e("mVisitingPeriod:%s", mVisitingPeriod);
        LogManager.getLogger().e("recordList:%s", recordList);


        boolean enabled = !(TextUtils.isEmpty(contact) || TextUtils.isEmpty(contactPhone)
                || TextUtils.isEmpty(detailAddress)  || TextUtils.isEmpty(mVisitingDay)
                || TextUtils.isEmpty(mVisitingPeriod) || areaId.length() <= 0
                || recordList == null || recordList.size() <= 0);

        bigUpData.setEnabled(enabled);
    }


    //请求头部时间数据
    private void requestBigShopTimeServer() {
        // Clearing first keeps stale days out of the picker if this runs again.
        dataList.clear();

        TreeMap<String, String> treeMap = new TreeMap<>();

        // The request body is empty, and days are appended only in onCode0. Until then, or after a
        // failed request, setTimeChoose returns without opening.
        OkGoUtil.postRequest(NetworkConfig.SERVER + "/sorting/center/visiting-period-list", this, treeMap, new ZHStringCallback<BigShopBean>(activity) {
            @Override
            public void onCode0(BigShopBean bigAddressBean) {
                List<BigShopBean.DataBean> data = bigAddressBean.getData();
                dataList.addAll(data);
            }
        });
    }

    /**
     * Rebuilds the item summary from the current Intent whenever the screen becomes visible,
     * including after returning from AddWasteShopActivity. Everything sits in one try, so a parse
     * failure prints the stack trace and skips the remaining steps, such as the total weight
     * label.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Totals and records are rebuilt from scratch; without this reset, each return to the
            // screen would add the same rows again.
            allNumber = 0;
            allPrice = 0;
            recordList.clear();
            Intent intent = getIntent();
            mWasteList = intent.getParcelableArrayListExtra("largeWasteList");
            add_big_data = intent.getStringExtra("add_big_data");
            String add_data = getIntent().getStringExtra("add_data");
            getIntent().getBooleanExtra("isCome", false);


            if (!TextUtils.isEmpty(add_big_data)) {
                // The raw JSON is kept in the singleton because the submit step splits that
                // string, not recordList, into category parameters.
                BigShopSaveBean.getInstance().json = add_big_data;
                //接收数据-json为一个数组
                JSONArray jsonArray = JSONObject.parseArray(add_big_data);
                // Each element contributes second_id and weight as integers; for example
                // [{"second_id":3,"weight":2}] yields one record holding 3 and 2.
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    AddBigShopBean addBigShopBean = new AddBigShopBean();
                    addBigShopBean.setSecond_id(item.getInteger("second_id"));
                    addBigShopBean.setWeight(item.getInteger("weight"));
                    recordList.add(addBigShopBean);
                }
                // Re-evaluated here because recordList may have just become non-empty.
                setConfirmButtonVisiable();
            }
            // add_data holds the rows to display, each with type, weight, price and parent_id;
            // all_data supplies parent names looked up by id.
            JSONArray jsonArray = JSONArray.parseArray(add_data);
            // Old rows are removed first so that a repeated onStart shows each item once.
            bigShopLl.removeAllViews();
            if (jsonArray.size() != 0) {
                bigShopTitleLl.setVisibility(View.VISIBLE);
                bigShopLine.setVisibility(View.VISIBLE);
                bigShopAllPriceLl.setVisibility(View.VISIBLE);
                JSONArray jsonArray1 = JSONArray.parseArray(getIntent().getStringExtra("all_data"));
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    String name = item.getString("type");
                    Float weight = item.getFloatValue("weight");
                    String price = item.getString("price");
                    String parent_id = item.getString("parent_id");
                    View view1 = View.inflate(this, R.layout.big_shop_ll_item, null);
                    TextView bigShopLlItemType = (TextView) view1.findViewById(R.id.big_shop_ll_item_type);
                    TextView bigShopLlItemNumber = (TextView) view1.findViewById(R.id.big_shop_ll_item_number);
                    TextView bigShopLlItemPrice = (TextView) view1.findViewById(R.id.big_shop_ll_item_price);
                    // Linear search of all_data for the entry whose id equals parent_id. The label
                    // becomes the parent name, two spaces, then the item type; for example, parent
                    // Furniture and type Sofa give "Furniture  Sofa". With no match the label
                    // keeps its layout default.
                    for (int j = 0; j < jsonArray1.size(); j++) {
                        JSONObject parentItem = jsonArray1.getJSONObject(j);
                        if (TextUtils.equals(parent_id, parentItem.getString("id"))) {
                            String name2 = parentItem.getString("name");
                            bigShopLlItemType.setText(name2.concat("  ").concat(name));
                        }
                    }
                    // The "price" field is used as a unit price. For example, weight 2.5 with
                    // price "4" gives 10.0, which is added to allPrice.
                    double everyPrice = weight * Double.valueOf(price);
                    allPrice += everyPrice;
                    // Weight is shown after ×, so 2.5 gives ×2.5, and it is added to the running
                    // total shown in the type row.
                    bigShopLlItemNumber.setText("×".concat(weight + ""));
                    allNumber += weight;
                    bigShopLlItemPrice.setText(everyPrice + "绿叶币");
                    bigShopLl.addView(view1);
                }
                // After the loop allPrice holds the sum of every row; rows worth 10.0 and 6.0 show
                // 16.0.
                bigShopAllPrice.setText(String.valueOf(allPrice));
            } else {
                // With no rows, the title, divider and total sections are hidden. allNumber stays
                // 0, and because it is a float the type row prints 0.0.
                bigShopTitleLl.setVisibility(View.GONE);
                bigShopLine.setVisibility(View.GONE);
                bigShopAllPriceLl.setVisibility(View.GONE);
            }

            bigType.setRightText("共".concat(allNumber + "").concat("斤"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes the three tappable rows: region opens the three-column picker, time opens the day and
     * period picker, and type opens AddWasteShopActivity. mWasteList is passed only when one
     * arrived with the Intent.
     */
    private void initOnClick() {
        bigHousing.setOnclick(new MyMultipleText.OnMultipleClickListener() {
            @Override
            public void onClick(View view) {
                setAreaChoose();
            }
        });
        bigTime.setOnclick(new MyMultipleText.OnMultipleClickListener() {
            @Override
            public void onClick(View view) {
                setTimeChoose();
            }
        });
        bigType.setOnclick(new MyMultipleText.OnMultipleClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SortingSubscribeActivity.this, AddWasteShopActivity.class);
                if (mWasteList != null) {
                    intent.putExtra("largeWasteList", mWasteList);
                }
                // No result is requested here, so new item data reaches this screen only through
                // the Intent that onStart reads.
                startActivity(intent);
            }
        });
    }


    /**
     * Checks the fields in a fixed order and toasts the message for the first empty one; only when
     * all pass does it submit. These checks also cover the region and type rows, which
     * setConfirmButtonVisiable does not look at.
     */
    @Override
    @OnClick({R.id.big_updata})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.big_updata:
                LogManager.getLogger().e("big_updata, onClick");
                if (TextUtils.isEmpty(bigLinkman.getRightEtText())) {
                    SystemUtils.ToastUtils("联系人不能为空");
                } else if (TextUtils.isEmpty(bigPhone.getRightEtText())) {
                    SystemUtils.ToastUtils("联系电话不能为空");
                } else if (TextUtils.isEmpty(bigHousing.getRightEtText())) {
                    SystemUtils.ToastUtils("小区不能为空");
                } else if (TextUtils.isEmpty(bigAddress.getRightEtText())) {
                    SystemUtils.ToastUtils("详细地址不能为空");
                } else if (TextUtils.isEmpty(bigTime.getRightText())) {
                    SystemUtils.ToastUtils("上门时间不能为空");
                } else if (TextUtils.isEmpty(bigType.getRightEtText())) {
                    SystemUtils.ToastUtils("大件类型不能为空");
                } else if (TextUtils.isEmpty(bigPhone.getRightText().trim())) {
                    SystemUtils.ToastUtils("联系电话不能为空");
                } else {
                    requestBigShopUpdataServer();
                }
                break;
        }
    }

    //提交数据
    private void requestBigShopUpdataServer() {
        // Builds two things from the same values: a sorted query string used only for the MD5
        // signature, and the actual POST form. Any exception inside the try is printed and nothing
        // is sent; this includes a time text with no space or a null saved JSON.
        LogManager.getLogger().e("requestBigShopUpdataServer");
        String detailAddress = bigAddress.getRightEtText();


        BigShopSaveBean saveBean = BigShopSaveBean.getInstance();

        String saveTime = bigTime.getRightText();
        // bigTime's text is "day period" as set by the time popup, so split[0] is the day and
        // split[1] the period. A text without a space makes split[1] throw inside the try below.
        String[] split = saveTime.split(" ");
        try {
            String jsonData = saveBean.json;
            // Splits the saved JSON by hand. Brackets are stripped, then each loop pass cuts the
            // text from the first { to the first } and deletes it.
            // [{"second_id":3,"weight":2},{"second_id":5,"weight":1}] yields two strings and
            // leaves only a comma, which ends the loop. This works only for flat objects, and
            // replace removes every identical copy, so duplicate objects yield one entry.
            jsonData = jsonData.replace("[", "");
            jsonData = jsonData.replace("]", "");
            subList.clear();
            while (!TextUtils.isEmpty(jsonData) && jsonData.contains("{")) {
                int star = jsonData.indexOf("{");
                int end = jsonData.indexOf("}") + 1;
                String substring = jsonData.substring(star, end);
                subList.add(substring);
                jsonData = jsonData.replace(substring, "");
            }

            // map holds the raw category strings for the form body; treeMap holds the same keys
            // with values URL-encoded once, for signing.
            Map<String, String> map = new HashMap<>();
            /**
             * 需要按照字母顺序传值
             */
            TreeMap<String, String> treeMap = new TreeMap<>();
            // Keys are category[0], category[1] and so on. TreeMap compares them as strings, so
            // category[10] sorts before category[2].
            for (int i = 0; i < subList.size(); i++) {
                map.put("category[" + i + "]", subList.get(i));

                String s = URLEncoder.encode(subList.get(i), "UTF-8");
                treeMap.put("category[" + i + "]", s);
            }

            LogManager.getLogger().e("map:%s", map);

            // Once these fields are added, the sorted key order is: the categories, then city_id,
            // comment, contact, detail_address, telephone, visiting_day and visiting_period.
            treeMap.put("contact", bigLinkman.getRightEtText());
            treeMap.put("telephone", bigPhone.getRightEtText());
            treeMap.put("city_id", areaId);
            treeMap.put("detail_address", detailAddress);

            treeMap.put("visiting_day", split[0]);
            treeMap.put("visiting_period", split[1]);
            treeMap.put("comment", bigRemark.getRightEtText());

            // Builds ?k=v&k=v in key order with every value URL-encoded here. Category values,
            // already encoded above, therefore appear encoded twice in the signed text, while the
            // form sends them raw.
            StringBuffer param = new StringBuffer();
            List<Map.Entry<String, String>> info = new ArrayList<>(treeMap.entrySet());
            if (info.size() > 0) {
                param.append("?");
                // Becomes true after the first pair, so an ampersand precedes every later pair and
                // never the first.
                boolean isFirst = false;
                for (Map.Entry<String, String> entry : info) {
                    System.out.println(entry.getKey() + " - " + entry.getValue());
                    if (isFirst) {
                        param.append("&");
                    }
                    param.append(entry.getKey() + "=" + URLEncoder.encode(entry.getValue(), "UTF-8"));
                    isFirst = true;
                }
            }

            System.out.println("==========================map-" + param);

            // The signed text is the server URL, the path, the query string, the current time to
            // the minute as yyyyMMddHHmm, then the session token. Its MD5 in upper case becomes
            // _sign.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");

            System.out.println("==========================date-" + simpleDateFormat.format(new Date()));

            String md5 = NetworkConfig.SERVER + "/customer/company/sorting-subscribe" +
                    param.toString() + simpleDateFormat.format(new Date()) + MainApplication.sharedInstance().token;

            System.out.println("==========================md5" + md5);

            String md5Str = MD5Tool.encryptionStr(md5);
            String upperCase = md5Str.toUpperCase();
            // The form repeats the signed fields and adds the raw categories from map, _sign, and
            // _time. _time is Unix seconds and is computed separately from the minute stamp inside
            // the signature.
            OkGo.post(NetworkConfig.SERVER + "/customer/company/sorting-subscribe").tag(context)
                    .params("contact", bigLinkman.getRightEtText())
                    .params("telephone", bigPhone.getRightEtText())
                    .params("city_id", areaId)
                    .params("detail_address", detailAddress)
                    .params("visiting_day", split[0])
                    .params("visiting_period", split[1])
                    .params("comment", bigRemark.getRightEtText())

                    .params(map, false)
                    .params("_sign", upperCase)
                    .params("_time", String.valueOf(System.currentTimeMillis() / 1000))
                    .execute(new ZHStringCallback<BulkSubscribeBean>(activity) {

                        // Logs the failure after the base callback has run. Nothing is cleared, so
                        // the form stays filled for another attempt.
                        @Override
                        public void onFail(Throwable e) {
                            super.onFail(e);
                            LogManager.getLogger().e("提交预约异常:%s", e);
                        }

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            LogManager.getLogger().e("提交预约:%s", s);
                            super.onSuccess(s, call, response);
                        }

                        @Override
                        public void onCode0(BulkSubscribeBean bean) {
                            BigShopSaveBean saveBean = BigShopSaveBean.getInstance();
                            saveBean.json = null;
                            saveBean.id = "";
                            saveBean.name = null;

                            Intent intent = new Intent(SortingSubscribeActivity.this, BigShopSucceedActivity.class);
                            intent.putExtra("linkman", bigLinkman.getRightEtText().concat(" ")
                                    .concat(bigPhone.getRightEtText()));
                            intent.putExtra("time", bigTime.getRightText());
                            intent.putExtra("address", bigHousing.getRightText()
                                    .concat(bigAddress.getRightEtText()));
                            intent.putExtra("remark", bigRemark.getRightEtText());
                            intent.putExtra("serial", bean.getData().getSerial());

                            startActivity(intent);
                            finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setIntent makes later getIntent calls, including those in onStart, read this Intent's extras
     * instead of the first one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }


    //  时间选择
    private void setTimeChoose() {
        // Nothing opens until the visiting-period request has filled dataList; this also keeps
        // dataList.get(0) below in range.
        if (dataList.isEmpty()) {
            return;
        }
        // Dims the window to 0.7 alpha; the dismiss listener set at the end restores 1.0 however
        // the popup closes.
        SystemUtils.backgroundAlpha(this, 0.7);
        View rootView = SystemUtils.getParentPopuwindow(this, R.layout.popu_time_choose);
        TextView btnCancel = (TextView) rootView.findViewById(R.id.txtCancel);
        TextView btnConfirm = (TextView) rootView.findViewById(R.id.txtConfirm);
        TextView tvChooseTitle = (TextView) rootView.findViewById(R.id.txtChooseTitle);
        final NumberPickerView pickerDay = (NumberPickerView) rootView.findViewById(R.id.pickerDay);
        final NumberPickerView pickerHour = (NumberPickerView) rootView.findViewById(R.id.pickerHour);

        tvChooseTitle.setText(R.string.amend);

        //取消按钮的监听
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.parentpopupWindow.dismiss();
            }
        });

        //确定按钮的监听
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the label at each picker's current index and stores day and period
                // separately. It then writes them into bigTime joined by one space, the format the
                // submit step splits on.
                mVisitingDay = pickerDay.getDisplayedValues()[pickerDay.getValue()];
                mVisitingPeriod = pickerHour.getDisplayedValues()[pickerHour.getValue()];

                bigTime.setRightText(pickerDay.getDisplayedValues()[pickerDay.getValue()]
                        .concat(" ").concat(pickerHour.getDisplayedValues()[pickerHour.getValue()]));
                setConfirmButtonVisiable();
                SystemUtils.parentpopupWindow.dismiss();
            }
        });

        //一级分类
        String[] oneData = new String[dataList.size()];
        // Day labels are taken in dataList order, so the day picker's index equals the dataList
        // index.
        for (int i = 0; i < dataList.size(); i++) {
            oneData[i] = dataList.get(i).getDay();
        }

        pickerDay.refreshByNewDisplayedValues(oneData);

        //二级分类

        List<String> categoryList = dataList.get(0).getPeriods();
        // The hour column starts with the periods of the first day.
        String[] value2 = categoryList.toArray(new String[categoryList.size()]);
        pickerHour.refreshByNewDisplayedValues(value2);


        // Scrolling the day picker swaps the hour column to that day's periods; moving to index 2
        // shows dataList.get(2).getPeriods().
        pickerDay.setOnValueChangeListenerInScrolling(new NumberPickerView.OnValueChangeListenerInScrolling() {
            @Override
            public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {
                List<String> categoryList = dataList.get(newVal).getPeriods();
                String[] value2 = categoryList.toArray(new String[categoryList.size()]);
                pickerHour.refreshByNewDisplayedValues(value2);
            }
        });

        SystemUtils.parentpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SystemUtils.backgroundAlpha(SortingSubscribeActivity.this, 1.0f);
            }
        });
    }

    /**
     * Accepts only REQUEST_CODE_HousingActivity with RESULT_OK and non-null data; the id defaults
     * to -1 when absent. The region row shows the returned name and the enable check runs again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode != REQUEST_CODE_HousingActivity) {
            return;
        }

        if (resultCode != RESULT_OK) {
            return;
        }

        if (data == null) {
            return;
        }

        mCityId = data.getIntExtra("id", -1);
        mCityName = data.getStringExtra("name");

        bigHousing.setRightText(mCityName);
        setConfirmButtonVisiable();
    }


    //选择区域 通过三级联动弹窗显示在此
    private void setAreaChoose() {
        // Three-column province, city and district picker fed by CityCodeManager. Scrolling a
        // column refills the columns to its right, and areaId follows the district under the third
        // column.
        SystemUtils.backgroundAlpha(activity, 0.7);
        View rootView = SystemUtils.getParentPopuwindow(activity, R.layout.popu_three_row_choose);
        TextView btnCancel = (TextView) rootView.findViewById(R.id.txtCancel);
        TextView btnConfirm = (TextView) rootView.findViewById(R.id.txtConfirm);
        TextView tvChooseTitle = (TextView) rootView.findViewById(R.id.txtChooseTitle);
        final NumberPickerView pickerOne = (NumberPickerView) rootView.findViewById(R.id.pickerOne);
        final NumberPickerView pickerTwo = (NumberPickerView) rootView.findViewById(R.id.pickerTwo);
        final NumberPickerView pickerThree = (NumberPickerView) rootView.findViewById(R.id.pickerThree);

        tvChooseTitle.setText("选择地区");

        //取消按钮的监听
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.parentpopupWindow.dismiss();
            }
        });

        //确定按钮的监听
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the three labels with single spaces, so A, B and C become "A B C", and
                // shows that in the region row.
                String value = pickerOne.getDisplayedValues()[pickerOne.getValue()];
                String value2 = pickerTwo.getDisplayedValues()[pickerTwo.getValue()];
                String value3 = pickerThree.getDisplayedValues()[pickerThree.getValue()];
                String addressShop = value.concat(" ").concat(value2.concat(" ").concat(value3));

                bigHousing.setRightText(addressShop);

                setConfirmButtonVisiable();
                // The district shown in pickerThree decides areaId, taken from the manager's
                // current district list.
                int districtIndex = pickerThree.getValue();
                if (CityCodeManager.sharedInstance().getDistrictList().size() > districtIndex) {
                    areaId = CityCodeManager.sharedInstance().getDistrictList().get(districtIndex).getCodeId();
                }
                SystemUtils.parentpopupWindow.dismiss();
            }
        });

        // The initial fill uses index 0 at every level, so the province and city lists must be
        // non-empty when the popup opens.
        pickerOne.refreshByNewDisplayedValues(CityCodeManager.sharedInstance().getProvinces());
        String[] pronvices = CityCodeManager.sharedInstance().getCitys(CityCodeManager.sharedInstance().getProvinceList().get(0).getCodeId());
        pickerTwo.refreshByNewDisplayedValues(pronvices);
        pickerThree.refreshByNewDisplayedValues(CityCodeManager.sharedInstance().getDistricts(CityCodeManager.sharedInstance().getCityList().get(0).getCodeId()));

        pickerOne.setOnValueChangeListenerInScrolling(new NumberPickerView.OnValueChangeListenerInScrolling() {
            @Override
            public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {
                // A new province loads its cities, then the districts of getCityList's first
                // entry. The code relies on getCityList and getDistrictList describing the most
                // recent lookup, and resets areaId to the first district when one exists.
                String[] pronvices = CityCodeManager.sharedInstance().getCitys(CityCodeManager.sharedInstance().getProvinceList().get(newVal).getCodeId());
                pickerTwo.refreshByNewDisplayedValues(pronvices);

                String[] data = CityCodeManager.sharedInstance().getDistricts(CityCodeManager.sharedInstance().getCityList().get(0).getCodeId());
                pickerThree.refreshByNewDisplayedValues(data);

                if (CityCodeManager.sharedInstance().getDistrictList().size() > 0) {
                    areaId = CityCodeManager.sharedInstance().getDistrictList().get(0).getCodeId();
                }
            }
        });

        pickerTwo.setOnValueChangeListenerInScrolling(new NumberPickerView.OnValueChangeListenerInScrolling() {
            @Override
            public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {
                // A new city loads its districts and moves areaId to the first of them, matching
                // the refreshed third column.
                String[] data = CityCodeManager.sharedInstance().getDistricts(CityCodeManager.sharedInstance().getCityList().get(newVal).getCodeId());

                if (CityCodeManager.sharedInstance().getDistrictList().size() > 0) {
                    areaId = CityCodeManager.sharedInstance().getDistrictList().get(0).getCodeId();
                }

                pickerThree.refreshByNewDisplayedValues(data);
            }
        });

        pickerThree.setOnValueChangeListenerInScrolling(new NumberPickerView.OnValueChangeListenerInScrolling() {
            @Override
            public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {
                // The size check skips an index outside the current district list and leaves
                // areaId unchanged.
                if (CityCodeManager.sharedInstance().getDistrictList().size() > newVal) {
                    areaId = CityCodeManager.sharedInstance().getDistrictList().get(newVal).getCodeId();
                }
            }
        });

        // Restores full window alpha on any dismissal, undoing the 0.7 set at the start.
        SystemUtils.parentpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SystemUtils.backgroundAlpha(activity, 1.0f);
            }
        });
    }
}
