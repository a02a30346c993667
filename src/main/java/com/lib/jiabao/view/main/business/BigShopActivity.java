/*
 * A booking screen for collecting bulky waste at the door. It collects an address from
 * AddressManageActivity, a day and time slot from the two lists in a slide-in panel, the items
 * from AddBigShopActivity, and a remark. Results return through onActivityResult, and changeState
 * enables submit only when the address, the time and the item data are all present. submit sends
 * them through BigShopPresenter, which calls back updateBigShopList with the slots and
 * putBigUpDateSuccess after a booking. The day adapter reads the public timeOne, timeTwo, dataList
 * and selectedDay fields of this activity.
 */
package com.lib.jiabao.view.main.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lanlatro.httplib.model.AddBigAllDataBean;
import com.lanlatro.httplib.model.BigShopBean;
import com.lanlatro.httplib.model.BigShopSaveBean;
import com.lanlatro.httplib.model.BulkSubscribeBean;
import com.lanlatro.httplib.utils.ArouterUrl;
import com.lanlatro.httplib.utils.ArouterUtil;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.MyTimeOneAdapter;
import com.lib.jiabao.adapter.MyTimeTwoAdapter;
import com.lib.jiabao.presenter.main.business.BigShopPresenter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;
import com.lib.jiabao.view.main.mine.address.AddressManageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大件上门回收预约：选上门地址、上门时间（左边日期，右边时间段）、大件类型，填备注后提交；
 * 预约成功进入预约成功页
 */
@RequiresPresenter(BigShopPresenter.class)
public class BigShopActivity extends BaseActivity<BigShopPresenter> {

    /**
     * The request codes tell onActivityResult which screen answered.
     */
    private static final int REQUEST_ADDRESS = 101;
    private static final int REQUEST_BIG_TYPE = 102;

    private TextView tvVillageAddress;//选择的回收地址
    private TextView tvAddressInformation;//联系人信息
    private TextView tvTime;//上门回收的时间
    private TextView tvBigType;//大件数量
    private TextView tvScrapTotalPrice;//大件总价
    private EditText etRemark;
    private TextView tvSubmit;
    private View bigShopLine;
    private LinearLayout bigShopLl;//已选大件
    private View llTimePanel;//上门时间选择
    public RecyclerView timeOne;//日期
    public RecyclerView timeTwo;//时间段（由日期列表的适配器填充）
    /**
     * This is the same list instance the day adapter was created with. updateBigShopList refills
     * it in place rather than replacing it.
     */
    public List<BigShopBean.DataBean> dataList = new ArrayList<>();//上门回收时间

    private MyTimeOneAdapter myTimeOneAdapter;
    /**
     * An index into dataList. choosePeriod takes the day text from it.
     */
    public int selectedDay;//列出时间段的日期（日期列表的适配器绑定时也按它列）
    private String addressId;
    private String addressCode;
    /**
     * Cleared by showLargeWaste when no items remain, which also disables submit.
     */
    private String addBigData;//添加大件后的返回值（提交的 category）
    /**
     * Sent back to AddBigShopActivity so it opens with the previous choice.
     */
    private ArrayList<AddBigAllDataBean> mLargeWasteList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_shop);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("大件上门回收");
        tvVillageAddress = findViewById(R.id.tv_village_address);
        tvAddressInformation = findViewById(R.id.tv_addressee_information);
        tvTime = findViewById(R.id.tv_time);
        tvBigType = findViewById(R.id.tv_big_type);
        tvScrapTotalPrice = findViewById(R.id.tv_scrap_total_price);
        etRemark = findViewById(R.id.et_remark);
        tvSubmit = findViewById(R.id.tv_submit);
        bigShopLine = findViewById(R.id.big_shop_line);
        bigShopLl = findViewById(R.id.big_shop_ll);
        llTimePanel = findViewById(R.id.ll_time_panel);
        timeOne = findViewById(R.id.time_one);
        timeTwo = findViewById(R.id.time_two);
        timeOne.setLayoutManager(new LinearLayoutManager(this));
        timeTwo.setLayoutManager(new LinearLayoutManager(this));
        // The adapter also receives this activity, which it uses to reach the period list.
        myTimeOneAdapter = new MyTimeOneAdapter(R.layout.itemview_select_time_date, dataList, this);
        timeOne.setAdapter(myTimeOneAdapter);
        myTimeOneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a day only refills the period list. Nothing is chosen until a period row
                // is tapped.
                showPeriods(position);
            }
        });
        // The day adapter swaps the period adapter while it binds rows, so a period is picked from
        // the row view itself rather than through one adapter's listener.
        timeTwo.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // The listener is attached to each row as it comes on screen, so it also works for
                // rows of adapters created later in showPeriods.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView period = v.findViewById(R.id.tv_date);
                        // The row's displayed text is the period value that is stored and
                        // submitted.
                        choosePeriod(period.getText().toString());
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Rows can be recycled into another adapter, so the listener is removed when a row
                // leaves the window.
                view.setOnClickListener(null);
            }
        });

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        findViewById(R.id.ll_choice_address).setOnClickListener(clickListener);
        findViewById(R.id.ll_choice_time).setOnClickListener(clickListener);
        findViewById(R.id.ll_choice_type).setOnClickListener(clickListener);
        findViewById(R.id.tv_time_cancel).setOnClickListener(clickListener);
        tvSubmit.setOnClickListener(clickListener);
        // Nothing has been chosen yet, so this starts with submit disabled.
        changeState();
        // The answer arrives through updateBigShopList. Until then dataList is empty and the time
        // panel refuses to open.
        getPresenter().getVisitingPeriodList();
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choice_address://选择上门地址
                Intent intent = new Intent(this, AddressManageActivity.class);
                intent.putExtra("origin", "2");
                // 地址管理页要当前选中的地址（没有时传空）
                intent.putExtra("address_id", addressId == null ? "" : addressId);
                intent.putExtra("address_code", addressCode == null ? "" : addressCode);
                startActivityForResult(intent, REQUEST_ADDRESS);
                break;
            case R.id.ll_choice_time://选择上门时间
                if (dataList.isEmpty()) {
                    ToastTools.showToast(getString(R.string.screens_a_no_visit_time));
                    return;
                }
                llTimePanel.setVisibility(View.VISIBLE);
                // Opening the panel always shows the first day's periods, whatever day was shown
                // before.
                showPeriods(0);
                break;
            case R.id.tv_time_cancel:
                llTimePanel.setVisibility(View.GONE);
                break;
            case R.id.ll_choice_type://添加大件
                Intent typeIntent = new Intent(this, AddBigShopActivity.class);
                if (mLargeWasteList != null) {
                    // Only the first time is this extra left out, because before any answer
                    // mLargeWasteList is null.
                    typeIntent.putExtra("largeWasteList", mLargeWasteList);
                }
                startActivityForResult(typeIntent, REQUEST_BIG_TYPE);
                break;
            case R.id.tv_submit://提交预约
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 上门回收时间（按日期）
     */
    public void updateBigShopList(BigShopBean bigShopBean) {
        dataList.clear();
        if (bigShopBean.getData() != null) {
            dataList.addAll(bigShopBean.getData());
        }
        // setNewData gets the same refilled list, so the adapter redraws from it.
        myTimeOneAdapter.setNewData(dataList);
    }

    /**
     * 列出某一天的时间段
     */
    private void showPeriods(int position) {
        // Protects against positions from a stale list, for example a click that arrives after the
        // data has been refilled.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        selectedDay = position;
        timeTwo.setAdapter(new MyTimeTwoAdapter(R.layout.itemview_select_time_date, dataList.get(position).getPeriods(), this));
    }

    private void choosePeriod(String period) {
        // After a refill, selectedDay may point past the end. In that case day is null and the tap
        // is ignored.
        String day = selectedDay < dataList.size() ? dataList.get(selectedDay).getDay() : null;
        //前后补的空行不能选
        if (TextUtils.isEmpty(period) || TextUtils.isEmpty(day)) {
            return;
        }
        // The text becomes "day period". submit splits it again at the first space, with a limit
        // of 2, so spaces inside the period stay in the second part.
        tvTime.setText(day.concat(" ").concat(period));
        llTimePanel.setVisibility(View.GONE);
        changeState();
    }

    /**
     * 选了地址、上门时间和大件后才能提交
     */
    private void changeState() {
        // Called after every change to the three inputs, so the button state follows the latest
        // results.
        tvSubmit.setEnabled(!TextUtils.isEmpty(addressId)
                && !TextUtils.isEmpty(tvTime.getText().toString())
                && !TextUtils.isEmpty(addBigData));
    }

    private void submit() {
        String[] split = tvTime.getText().toString().split(" ", 2);
        // An empty time text splits into a single element, so split.length < 2 means no time has
        // been chosen.
        if (TextUtils.isEmpty(addressId) || split.length < 2 || TextUtils.isEmpty(addBigData)) {
            ToastTools.showToast(getString(R.string.screens_a_fill_in_order));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("category", addBigData);
        // Appending "" turns the account id into the string that the parameter map needs.
        params.put("customer_id", HAccountManager.sharedInstance().getId() + "");
        params.put("address_id", addressId);
        params.put("visiting_day", split[0]);
        params.put("visiting_period", split[1]);
        params.put("comment", etRemark.getText().toString());
        // On success the presenter calls putBigUpDateSuccess.
        getPresenter().putBulkSubscribe(params);
    }

    /**
     * 预约成功：清空保存的大件，进入预约成功页
     */
    public void putBigUpDateSuccess(BulkSubscribeBean bulkSubscribeBean) {
        // The shared BigShopSaveBean singleton is reset so that the booked items are not offered
        // again.
        BigShopSaveBean model = BigShopSaveBean.getInstance();
        model.json = null;
        model.id = "";
        model.name = null;
        Bundle bundle = new Bundle();
        // When data is missing, the success page receives an empty serial.
        bundle.putString("serial", bulkSubscribeBean.getData() == null ? "" : bulkSubscribeBean.getData().getSerial());
        bundle.putString("title", "预约上门");
        bundle.putString("content", "预约成功");
        bundle.putString("contentDetail", "恭喜您，预约上门成功啦");
        bundle.putString("url", ArouterUrl.LARGEORDERDETAIL);
        ArouterUtil.navigation(ArouterUrl.BIGSHOPSUCCEED, "bundle", bundle);
        // Finishing removes the booking form, so back from the success page does not return to it.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data leave the current choice unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ADDRESS) {
            // AddressManageActivity returns empty extras when the chosen address was deleted.
            if (TextUtils.isEmpty(data.getStringExtra("address_id"))) {
                addressId = null;
                tvVillageAddress.setText("");
                tvAddressInformation.setText("");
                changeState();
                return;
            }
            // The code is stored only so it can be sent back the next time the address page is
            // opened.
            addressId = data.getStringExtra("address_id");
            addressCode = data.getStringExtra("address_code");
            tvVillageAddress.setText(data.getStringExtra("address_name"));
            tvVillageAddress.setVisibility(View.VISIBLE);
            tvAddressInformation.setText(data.getStringExtra("address_user"));
            changeState();
        } else if (requestCode == REQUEST_BIG_TYPE) {
            addBigData = data.getStringExtra("add_big_data");
            mLargeWasteList = data.getParcelableArrayListExtra("largeWasteList");
            // The item data is also kept in the shared BigShopSaveBean.
            BigShopSaveBean.getInstance().json = addBigData;
            showLargeWaste();
            changeState();
        }
    }

    /**
     * 列出选好的大件和数量、参考总价
     */
    private void showLargeWaste() {
        // The rows are rebuilt from scratch on each result, so removed items disappear.
        bigShopLl.removeAllViews();
        if (mLargeWasteList == null || mLargeWasteList.isEmpty()) {
            addBigData = null;
            bigShopLine.setVisibility(View.GONE);
            tvBigType.setText("");
            tvScrapTotalPrice.setText("");
            return;
        }
        bigShopLine.setVisibility(View.VISIBLE);
        float allNumber = 0;
        double allPrice = 0;
        // Only the first row shows the table header.
        for (int i = 0; i < mLargeWasteList.size(); i++) {
            AddBigAllDataBean item = mLargeWasteList.get(i);
            View itemView = View.inflate(this, R.layout.item_big_shop, null);
            //第一行显示表头
            itemView.findViewById(R.id.ll_title).setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            ((TextView) itemView.findViewById(R.id.tv_waste_name)).setText(item.getType());
            ((TextView) itemView.findViewById(R.id.tv_waste_number)).setText("×" + formatNumber(item.getNumber()));
            ((TextView) itemView.findViewById(R.id.tv_waste_price)).setText(item.getPrice() + "绿叶币");
            bigShopLl.addView(itemView);
            // Quantities can be fractional and are summed as floats.
            allNumber += item.getNumber();
            try {
                // Double.parseDouble throws NullPointerException for null and
                // NumberFormatException for text that is not a number. Both are RuntimeException,
                // so such an item is counted in the quantity but not in the price.
                allPrice += item.getNumber() * Double.parseDouble(item.getPrice());
            } catch (RuntimeException e) {
                //没有单价的大件不计入总价
            }
        }
        tvBigType.setText("共" + formatNumber(allNumber) + "件");
        // Rounds to two decimals. For example, 3 items at "3.333" give 9.999, which times 100
        // rounds to 1000 and shows as 10.0. Two items at "15.5" give "共2件，参考总价：31.0绿叶币".
        tvScrapTotalPrice.setText("共" + formatNumber(allNumber) + "件，参考总价：" + Math.round(allPrice * 100) / 100.0 + "绿叶币");
    }

    private static String formatNumber(float number) {
        // Whole numbers are shown without a fraction: 2.0 becomes "2" and 1.5 stays "1.5".
        return number == (int) number ? String.valueOf((int) number) : String.valueOf(number);
    }
}
