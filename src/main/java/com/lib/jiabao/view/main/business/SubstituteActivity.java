/*
 * Builds a large-item pickup order from three picks. The address comes from AddressManageActivity,
 * and its area code goes to the presenter's getLargeOrderTimeList, with updateBigShopList storing
 * the returned days in dataList. A day and slot are chosen from those days in a popup. The items
 * come from AddSubstituteActivity as JSON, with their price, count and per-floor rate. For a
 * non-elevator building the typed floor count times that rate is added to the item price to give
 * the shown total. changeState enables submit only when all three picks exist, and
 * putSubstiuteSuccess opens the result page from the order reply.
 */
package com.lib.jiabao.view.main.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.google.gson.Gson;
import com.infrastructure.utils.SystemUtils;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lanlatro.httplib.model.BigShopSaveBean;
import com.lanlatro.httplib.model.ItemModel;
import com.lanlatro.httplib.model.LargeOrderBean;
import com.lanlatro.httplib.model.LargeOrderTimeBean;
import com.lanlatro.httplib.model.TimeBean;
import com.lanlatro.httplib.utils.ArouterUrl;
import com.lanlatro.httplib.utils.ArouterUtil;
import com.lanlatro.httplib.utils.HAccountManager;
import com.lib.jiabao.R;
import com.lib.jiabao.presenter.main.business.SubstitutePresenter;
import com.lib.jiabao.util.ArithUtil;
import com.lib.jiabao.util.GsonUtil;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;
import com.lib.jiabao.view.main.mine.address.AddressManageActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 以物换物（大件上门）预约：选上门地址后取该地区可预约的时间，选大件、是否电梯房（非电梯房按楼层收服务费），
 * 提交后进入预约成功页
 */
@RequiresPresenter(SubstitutePresenter.class)
public class SubstituteActivity extends BaseActivity<SubstitutePresenter> {

    /**
     * Request codes that let onActivityResult tell the address page's reply from the item
     * picker's.
     */
    private static final int REQUEST_ADDRESS = 201;
    private static final int REQUEST_TYPE = 202;

    private TextView tvVillageAddress;
    private TextView tvAddressInformation;
    private TextView tvTime;
    private TextView tvBigType;
    private TextView tvScrapTotalPrice;
    private TextView txtPrice;//楼层服务费
    private TextView tvSubmit;
    private EditText etRemark;
    private EditText etFloor;
    private LinearLayout floorLl;
    private LinearLayout bigShopLl;
    private View bigShopLine;

    // 选择预约时间集合
    public List<LargeOrderTimeBean.DataBean.ListBean> dataList = new ArrayList<>();
    /**
     * Id and area code of the chosen address. Both are sent back to the address page so it can
     * mark the current choice, and the code selects which area's times are fetched.
     */
    private String addressId;
    private String addressCode;
    /**
     * JSON of a TimeBean holding the picked day and slot. It is null until confirmed in the picker
     * and is reset whenever a new time list arrives.
     */
    private String subscribeTime;
    private String categoryInfo;//大件选择品类，上传的参数
    private double floorService;//每层楼的服务费
    /**
     * Floor fee = floors × floorService, passed through ArithUtil.round with scale 2, e.g. 5
     * floors at 2.5 gives 12.5; it is 0 when the floor box is empty.
     */
    private double floorPrice = 0;
    /**
     * Item price and item count as returned by AddSubstituteActivity; bigPrice plus floorPrice is
     * the shown total.
     */
    private double bigPrice = 0;
    private int allNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_substitute);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("以物换物");
        tvVillageAddress = findViewById(R.id.tv_village_address);
        tvAddressInformation = findViewById(R.id.tv_addressee_information);
        tvTime = findViewById(R.id.tv_time);
        tvBigType = findViewById(R.id.tv_big_type);
        tvScrapTotalPrice = findViewById(R.id.tv_scrap_total_price);
        txtPrice = findViewById(R.id.txt_price);
        tvSubmit = findViewById(R.id.tv_submit);
        etRemark = findViewById(R.id.et_remark);
        etFloor = findViewById(R.id.et_floor);
        floorLl = findViewById(R.id.floor_ll);
        bigShopLl = findViewById(R.id.big_shop_ll);
        bigShopLine = findViewById(R.id.big_shop_line);

        //是否电梯房
        ((RadioGroup) findViewById(R.id.rg_elevator)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb1 hides the floor row and rb2 shows it. Both clear the floor text, which fires
                // the watcher below, so floorPrice drops to 0 and the total is refreshed instead
                // of keeping a fee from the earlier choice.
                if (checkedId == R.id.rb1) {
                    floorLl.setVisibility(View.GONE);
                    etFloor.setText("");
                } else if (checkedId == R.id.rb2) {
                    floorLl.setVisibility(View.VISIBLE);
                    etFloor.setText("");
                }
            }
        });
        etFloor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 楼层 × 每层服务费
                if (TextUtils.isEmpty(s)) {
                    floorPrice = 0;
                } else {
                    // Uses the floorService in force at this keystroke. Before items are picked it
                    // is 0, so the fee stays 0 until the item reply recomputes it; e.g. "12" with
                    // floorService 3 gives 36.0.
                    floorPrice = ArithUtil.round(Double.parseDouble(s.toString()) * floorService, 2);
                }
                updatePrice();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // One listener sends all four clickable views to onViewClicked, which switches on the view
        // id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(v);
            }
        };
        findViewById(R.id.ll_choice_address).setOnClickListener(clickListener);
        findViewById(R.id.ll_choice_time).setOnClickListener(clickListener);
        findViewById(R.id.ll_choice_type).setOnClickListener(clickListener);
        tvSubmit.setOnClickListener(clickListener);
        changeState();
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choice_address://地址管理
                Intent intent = new Intent(this, AddressManageActivity.class);
                intent.putExtra("origin", "2");
                // 地址管理页要当前选中的地址（没有时传空）
                intent.putExtra("address_id", addressId == null ? "" : addressId);
                intent.putExtra("address_code", addressCode == null ? "" : addressCode);
                startActivityForResult(intent, REQUEST_ADDRESS);
                break;
            case R.id.ll_choice_time:
                // 可预约的时间按地址所在地区取，要先选地址
                if (TextUtils.isEmpty(addressId)) {
                    ToastTools.showToast("请先选择所在小区");
                    return;
                }
                setTimeChoose();
                break;
            case R.id.ll_choice_type:
                // The picked items come back as REQUEST_TYPE in onActivityResult.
                startActivityForResult(new Intent(this, AddSubstituteActivity.class), REQUEST_TYPE);
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 更新可预约时间；换了地址后之前选的时间作废
     */
    public void updateBigShopList(LargeOrderTimeBean largeOrderTimeBean) {
        // Refilled in place; a reply without data or list leaves it empty, and setTimeChoose then
        // refuses to open the picker.
        dataList.clear();
        if (largeOrderTimeBean.getData() != null && largeOrderTimeBean.getData().getList() != null) {
            dataList.addAll(largeOrderTimeBean.getData().getList());
        }
        tvTime.setText("");
        subscribeTime = null;
        // With subscribeTime now null, submit stays disabled until a day and slot from the new
        // list are confirmed.
        changeState();
    }

    //日期选择
    private void setTimeChoose() {
        // Also required because slotsOf(0) below reads the first day and would throw on an empty
        // list.
        if (dataList.isEmpty()) {
            ToastTools.showToast("该小区还未开通预约");
            return;
        }
        // Dims the screen to 0.7 while the popup is up; the dismiss listener at the end sets it
        // back to 1.
        SystemUtils.backgroundAlpha(this, 0.7);
        View view = SystemUtils.getParentPopuwindow(this, R.layout.popu_time_choose);
        TextView txtCancel = view.findViewById(R.id.txtCancel);
        TextView txtConfirm = view.findViewById(R.id.txtConfirm);
        TextView txtChooseTitle = view.findViewById(R.id.txtChooseTitle);
        final NumberPickerView pickerDay = view.findViewById(R.id.pickerDay);
        final NumberPickerView pickerHour = view.findViewById(R.id.pickerHour);
        txtChooseTitle.setText(R.string.amend);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.parentpopupWindow.dismiss();
            }
        });
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getValue is an index into the displayed array, so day and hour are the labels
                // loaded from dataList below.
                String day = pickerDay.getDisplayedValues()[pickerDay.getValue()];
                String hour = pickerHour.getDisplayedValues()[pickerHour.getValue()];
                tvTime.setText(day.concat(" ").concat(hour));
                TimeBean timeBean = new TimeBean();
                timeBean.setDate(day);
                timeBean.setTime(hour);
                // Sent as subscribe_time by submit.
                subscribeTime = GsonUtil.toJson(timeBean);
                changeState();
                SystemUtils.parentpopupWindow.dismiss();
            }
        });
        // There is one dataList entry per day: its appointment text labels the day picker, and its
        // time_slot list fills the hour picker.
        String[] days = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            days[i] = dataList.get(i).getAppointment();
        }
        pickerDay.refreshByNewDisplayedValues(days);
        pickerHour.refreshByNewDisplayedValues(slotsOf(0));
        // Scrolling to another day swaps in that day's slots, so the hour index always refers to
        // the day now shown.
        pickerDay.setOnValueChangeListenerInScrolling(new NumberPickerView.OnValueChangeListenerInScrolling() {
            @Override
            public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {
                pickerHour.refreshByNewDisplayedValues(slotsOf(newVal));
            }
        });
        SystemUtils.parentpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SystemUtils.backgroundAlpha(SubstituteActivity.this, 1f);
            }
        });
    }

    /**
     * Returns the slots of the dataList entry at index day, which must be in range; a null slot
     * list gives an empty array.
     */
    private String[] slotsOf(int day) {
        List<String> slots = dataList.get(day).getTime_slot();
        return slots == null ? new String[0] : slots.toArray(new String[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled page, or one that returns no Intent, leaves every current choice as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_ADDRESS) {
            // AddressManageActivity returns empty extras when the chosen address was deleted.
            if (TextUtils.isEmpty(data.getStringExtra("address_id"))) {
                // Only the address is dropped; dataList and any picked time stay. Submit and the
                // time row are blocked until a new address is chosen.
                addressId = null;
                tvVillageAddress.setText("");
                tvAddressInformation.setText("");
                changeState();
                return;
            }
            addressId = data.getStringExtra("address_id");
            addressCode = data.getStringExtra("address_code");
            tvVillageAddress.setText(data.getStringExtra("address_name"));
            tvVillageAddress.setVisibility(View.VISIBLE);
            tvAddressInformation.setText(data.getStringExtra("address_user"));
            // Runs before the new times arrive; when they do, updateBigShopList clears the earlier
            // time and disables submit again.
            changeState();
            //获取该地区可预约的时间
            getPresenter().getLargeOrderTimeList(data.getStringExtra("address_code"));
        } else if (requestCode == REQUEST_TYPE) {
            // The floor fee is recomputed from the text already typed, because the watcher only
            // runs when that text changes.
            floorService = data.getDoubleExtra("floor_service", 0);
            String floorText = etFloor.getText().toString();
            floorPrice = TextUtils.isEmpty(floorText) ? 0 : ArithUtil.round(Double.parseDouble(floorText) * floorService, 2);
            categoryInfo = data.getStringExtra("category_info");
            bigPrice = data.getDoubleExtra("allPrice", 0);
            allNumber = data.getIntExtra("allNumber", 0);
            BigShopSaveBean.getInstance().json = categoryInfo;
            // Rows, submit state and prices are refreshed only after all the fields above are set.
            showItems();
            changeState();
            updatePrice();
        }
    }

    /**
     * 列出选好的大件（数量为 0 的不列）
     */
    private void showItems() {
        bigShopLl.removeAllViews();
        List<ItemModel> items = new ArrayList<>();
        if (!TextUtils.isEmpty(categoryInfo)) {
            // Gson throws on text that is not a JSON array of ItemModel.
            ItemModel[] parsed = new Gson().fromJson(categoryInfo, ItemModel[].class);
            for (ItemModel item : parsed) {
                if (item.getNum() != 0) {
                    items.add(item);
                }
            }
        }
        // With no counted items this hides the divider and clears the count text; the row
        // container is already empty.
        if (items.isEmpty()) {
            bigShopLine.setVisibility(View.GONE);
            tvBigType.setText("");
            return;
        }
        bigShopLine.setVisibility(View.VISIBLE);
        for (int i = 0; i < items.size(); i++) {
            ItemModel item = items.get(i);
            // Each row shows the name, ×count and a line total = price × count, with the price
            // parsed from text and rounded through ArithUtil.round with scale 2; e.g. price "12.5"
            // and count 2 give 25.0元. Only the first row shows the title block.
            View itemView = View.inflate(this, R.layout.item_big_shop, null);
            itemView.findViewById(R.id.ll_title).setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            ((TextView) itemView.findViewById(R.id.tv_waste_name)).setText(item.getName());
            ((TextView) itemView.findViewById(R.id.tv_waste_number)).setText("×".concat(item.getNum() + ""));
            ((TextView) itemView.findViewById(R.id.tv_waste_price)).setText(
                    ArithUtil.round(Double.parseDouble(item.getPrice()) * item.getNum(), 2) + "元");
            bigShopLl.addView(itemView);
        }
        // The count is allNumber from the picker, not the number of rows listed.
        tvBigType.setText("共" + allNumber + "件");
    }

    private void updatePrice() {
        // E.g. items 30 plus floor fee 12.5 give 42.5. The fee line prints floorPrice as a double,
        // so 12 floors at 3 read ¥36.0元.
        double allPrice = ArithUtil.round(bigPrice + floorPrice, 2);
        txtPrice.setText("¥" + floorPrice + "元");
        tvScrapTotalPrice.setText("共" + allNumber + "件，参考总价：" + allPrice + "元");
    }

    /**
     * 选了地址、时间和大件后才能提交
     */
    private void changeState() {
        tvSubmit.setEnabled(!TextUtils.isEmpty(addressId) && !TextUtils.isEmpty(subscribeTime)
                && !TextUtils.isEmpty(categoryInfo));
    }

    /**
     * 提交
     */
    private void submit() {
        // Repeats changeState's check in case submit is reached while a pick is missing.
        if (TextUtils.isEmpty(addressId) || TextUtils.isEmpty(subscribeTime) || TextUtils.isEmpty(categoryInfo)) {
            ToastTools.showToast(getString(R.string.screens_a_fill_in_order));
            return;
        }
        String floor = etFloor.getText().toString();
        Map<String, String> map = new TreeMap<>();
        map.put("customer_id", HAccountManager.sharedInstance().getId() + "");//用户ID
        map.put("address_id", addressId);//地址ID
        map.put("subscribe_time", subscribeTime);//上门时间
        map.put("category_info", categoryInfo);//类型
        // An empty floor box sends 0, so a non-elevator building with no floor typed is sent the
        // same as an elevator one.
        map.put("whether_elevator", TextUtils.isEmpty(floor) ? "0" : floor);//楼层，电梯房为 0
        if (!TextUtils.isEmpty(etRemark.getText().toString())) {
            map.put("remarks", etRemark.getText().toString());//备注
        }
        getPresenter().addLargeOrder(map);//预约上门
    }

    /**
     * 预约成功，跳转结果页
     */
    public void putSubstiuteSuccess(LargeOrderBean largeOrderBean) {
        Bundle bundle = new Bundle();
        // A reply without data still opens the success page, with an empty serial.
        bundle.putString("serial", largeOrderBean.getData() == null ? "" : largeOrderBean.getData().getSerial());
        bundle.putString("title", "预约上门");
        bundle.putString("content", "预约成功");
        bundle.putString("contentDetail", "恭喜您，预约上门成功啦");
        bundle.putString("url", ArouterUrl.BIGDOORDETIAL);
        ArouterUtil.navigation(ArouterUrl.BIGSHOPSUCCEED, "bundle", bundle);
        // Closes the form so that back does not return to the submitted order.
        finish();
    }
}
