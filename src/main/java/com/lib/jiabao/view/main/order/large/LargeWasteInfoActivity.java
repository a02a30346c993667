/*
 * Shows the detail of one bulky-waste recycling order, named by the "SERIAL" Intent extra, and
 * lets the customer cancel it, change the visit time or fetch a pickup code. onCreate reads the
 * serial and builds the views, then loadData starts two independent POSTs. The order-detail reply
 * is stored and rendered by setData, which also picks which button bar to show from the order
 * status. The visiting-day list is kept in dataList for the time picker. Cancelling re-requests
 * the detail, a time change rewrites only the appointment text, and pulling down repeats loadData.
 */
package com.lib.jiabao.view.main.order.large;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.model.BigShopBean;
import com.lanlatro.httplib.model.LargeWasteOrderInfoBean;
import com.lanlatro.httplib.model.PickupPinBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.ReboundScrollView;
import com.infrastructure.ui.TitleBar;
import com.infrastructure.utils.StringHelper;
import com.infrastructure.utils.SystemUtils;
import com.infrastructure.utils.TimeUtils;
import com.infrastructure.utils.UITools;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.engine.ZHStringCallback;
import com.lib.jiabao.ui.YiRecyclerView;
import com.lib.jiabao.util.MathTool;
import com.lib.jiabao.util.OkGoUtil;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.util.statusbar.StatusBarUtil;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class LargeWasteInfoActivity extends BaseActivity {

    private TitleBar titleBar;
    private TextView txtTitle;

    private ScrollView mScrollView;
    private RelativeLayout rlayoutRecyclingInfo;

    private TextView txtContactsName, txtContactsPhone, txtLocation, txtAddress;
    private TextView txtAppointmentContactsName, txtAppointmentContactsPhone, txtAppointmentAddress, txtAppointmentTime;

    private ListView listView;
    private LargeWasteInfoAdapter largeWasteInfoAdapter;
    private TextView txtReferencePrice, txtMoney, txtLargeWasteNum, txtRemark, txtOrderNum, txtCreateTime, txtPaySerialNum, txtFinishTime, txtCancelTime;

    private LinearLayout llayoutPaySerialNum, llayoutFinishTime, llayoutCancelTime;

    private Button btnWaitCancel, btnWaitChangeVisitTime, btnVisitCancel, btnVisitChangeVisitTime, btnVisitShowPickupCode;
    private LinearLayout llayoutWait, llayoutVisit;

    /**
     * Scroll offset in pixels at or below which the title bar and status bar stay transparent;
     * past it both switch to the main color.
     */
    private int height = 200;

    /**
     * Stays null when the extra is missing or empty; requestWasteDetail, requestCancelOrder and
     * requestPickupPin then return without sending anything.
     */
    private String serial;

    /**
     * Replaced as a whole by each detail response; setData and setReferenceOrPaidMoney read only
     * this field.
     */
    private LargeWasteOrderInfoBean largeWasteOrderInfoBean = new LargeWasteOrderInfoBean(); // 大件废品回收单详情
    /**
     * Indexed by status - 1, so status 1..6 maps to entries 0..5; labels are read from application
     * resources when the activity instance is created.
     */
    private String[] statusName = {MainApplication.sharedInstance().getString(R.string.order_label_wait),
            MainApplication.sharedInstance().getString(R.string.order_label_visit),
            MainApplication.sharedInstance().getString(R.string.order_label_visit),
            MainApplication.sharedInstance().getString(R.string.order_label_visit),
            MainApplication.sharedInstance().getString(R.string.order_label_canceled),
            MainApplication.sharedInstance().getString(R.string.order_label_completed)};

    /**
     * The adapter holds this same list instance, so setData refills it in place with clear and
     * addAll instead of assigning a new list.
     */
    private List<LargeWasteOrderInfoBean.DataBean.ScrapInfoBean> listScrapInfo = new ArrayList<LargeWasteOrderInfoBean.DataBean.ScrapInfoBean>();
    private PickupPinBean pickupPinBean = new PickupPinBean(); // 取件码

    /**
     * Shared by all five bottom buttons and matched by identity, so it only works once initViews
     * has assigned the button fields; the wait and visit bars each have their own cancel and
     * change-time buttons, but both lead to the same action.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick (View view) {
            if (view == btnWaitCancel) { // 待接单：订单取消
                closeOrder();
            } else if (view == btnWaitChangeVisitTime) { // 待接单：修改上门时间
                setTimeChoose();
            } else if (view == btnVisitCancel) { // 待上门：订单取消
                closeOrder();
            } else if (view == btnVisitChangeVisitTime) { // 待上门：修改上门时间
                setTimeChoose();
            } else if (view == btnVisitShowPickupCode) { // 待上门：查看回收取件码
                requestPickupPin();
            }
        }
    };

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        initViews();
    }

    private void initVariables () {
        String tmp = getIntent().getStringExtra("SERIAL");
        if (tmp != null && tmp.length() > 0)
            serial = tmp;
    }

    /**
     * Order matters: the layout must be set before any findViewById, and the adapter must exist
     * before loadData, because setData calls notifyDataSetChanged on it.
     */
    private void initViews () {
        setContentView(R.layout.activity_large_waste_info);
        StatusBarUtil.transparencyBar(this);
        titleBar = findViewById(R.id.titleBar);
        txtTitle = findViewById(R.id.txtTitle);
        rlayoutRecyclingInfo = findViewById(R.id.rlayoutRecyclingInfo);
        txtContactsName = findViewById(R.id.txtContactsName);
        txtContactsPhone = findViewById(R.id.txtContactsPhone);
        txtLocation = findViewById(R.id.txtLocation);
        txtAddress = findViewById(R.id.txtAddress);
        txtAppointmentContactsName = findViewById(R.id.txtAppointmentContactsName);
        txtAppointmentContactsPhone = findViewById(R.id.txtAppointmentContactsPhone);
        txtAppointmentAddress = findViewById(R.id.txtAppointmentAddress);
        txtAppointmentTime = findViewById(R.id.txtAppointmentTime);
        listView = findViewById(R.id.listView);
        txtMoney = findViewById(R.id.txtMoney);
        txtLargeWasteNum = findViewById(R.id.txtLargeWasteNum);
        txtRemark = findViewById(R.id.txtRemark);
        txtOrderNum = findViewById(R.id.txtOrderNum);
        txtCreateTime = findViewById(R.id.txtCreateTime);
        llayoutPaySerialNum = findViewById(R.id.llayoutPaySerialNum);
        txtPaySerialNum = findViewById(R.id.txtPaySerialNum);
        llayoutFinishTime = findViewById(R.id.llayoutFinishTime);
        txtFinishTime = findViewById(R.id.txtFinishTime);
        llayoutCancelTime = findViewById(R.id.llayoutCancelTime);
        txtCancelTime = findViewById(R.id.txtCancelTime);
        txtReferencePrice = findViewById(R.id.txtReferencePrice);
        llayoutWait = findViewById(R.id.llayoutWait);
        llayoutVisit = findViewById(R.id.llayoutVisit);
        btnWaitCancel = findViewById(R.id.btnWaitCancel);
        btnWaitChangeVisitTime = findViewById(R.id.btnWaitChangeVisitTime);
        btnVisitCancel = findViewById(R.id.btnVisitCancel);
        btnVisitChangeVisitTime = findViewById(R.id.btnVisitChangeVisitTime);
        btnVisitShowPickupCode = findViewById(R.id.btnVisitShowPickupCode);

        btnWaitCancel.setOnClickListener(mOnClickListener);
        btnWaitChangeVisitTime.setOnClickListener(mOnClickListener);
        btnVisitCancel.setOnClickListener(mOnClickListener);
        btnVisitChangeVisitTime.setOnClickListener(mOnClickListener);
        btnVisitShowPickupCode.setOnClickListener(mOnClickListener);

        txtContactsPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Opens the dialer prefilled with the recycler's number instead of placing a call,
                // so no call permission is involved; an empty field does nothing.
                if (txtContactsPhone.getText().toString() != null
                        && txtContactsPhone.getText().toString().length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + txtContactsPhone.getText().toString()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        // 下拉刷新
        PullToRefreshScrollView pullToRefreshScroll = findViewById(R.id.pullToRefreshScroll);
        pullToRefreshScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ReboundScrollView>() {
            @Override
            public void onRefresh (PullToRefreshBase<ReboundScrollView> pullToRefreshBase) {
                // Only a pull from the header reloads; onRefreshComplete runs at once, so the
                // spinner closes before the requests return.
                if (pullToRefreshBase.isHeaderShown()) {
                    pullToRefreshBase.onRefreshComplete();
                    loadData();
                }
            }
        });
        mScrollView = pullToRefreshScroll.getRefreshableView();
        if (mScrollView != null) {
            // View.OnScrollChangeListener exists only from API 23, so on older devices the title
            // bar keeps its initial look while scrolling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 23及以上
                mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange (View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Runs on every scroll event: with height 200, scrollY 150 keeps the bars
                        // transparent and scrollY 250 paints both in the main color.
                        if (scrollY <= height) {
                            titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                            StatusBarUtil.transparencyBar(LargeWasteInfoActivity.this);
                        } else {
                            StatusBarUtil.setStatusBarColor(LargeWasteInfoActivity.this, R.color.main);
                            titleBar.setBackgroundColor(getResources().getColor(R.color.main));
                        }
                    }
                });
            }
        }
        largeWasteInfoAdapter = new LargeWasteInfoAdapter(context, listScrapInfo);
        listView.setAdapter(largeWasteInfoAdapter);
        loadData();
    }

    /**
     * The two requests do not depend on each other, and their callbacks may arrive in either
     * order.
     */
    private void loadData () {
        requestWasteDetail(); // 1. 大件废品回收单详情
        requestBigShopTimeServer();
    }

    /**
     * The server returns the whole order: status, recycler, customer, order info and scrap items;
     * onCode0 stores the parsed bean and then re-renders the screen.
     */
    private void requestWasteDetail () { // 大件废品回收单详情
        if (!StringHelper.checkString(serial)) {
            return;
        }
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("serial", serial);
        OkGoUtil.postRequest(NetworkConfig.SERVER + "/customer/order/bulk-detail", this, params, new ZHStringCallback<LargeWasteOrderInfoBean>(activity) {
            @Override
            public void onCode0 (LargeWasteOrderInfoBean largeWasteOrderInfoBean) {
                LargeWasteInfoActivity.this.largeWasteOrderInfoBean = largeWasteOrderInfoBean;
                setData();
            }
        });
    }

    /**
     * Hides every status-dependent section first, so re-rendering after a status change (for
     * example after cancelling) leaves nothing from the previous status visible.
     */
    private void setData () {
        rlayoutRecyclingInfo.setVisibility(View.VISIBLE); // 显示回收员信息
        llayoutPaySerialNum.setVisibility(View.GONE); // 支付流水号
        llayoutFinishTime.setVisibility(View.GONE); // 完成时间
        llayoutCancelTime.setVisibility(View.GONE); // 取消时间
        llayoutWait.setVisibility(View.GONE);
        llayoutVisit.setVisibility(View.GONE);

        // status: 1 【待接单】 2-4 【待上门】 5 【已取消】 6 【已完成】
        // 底部按钮：1：待接单， 2-4：待上门
        int status = largeWasteOrderInfoBean.getData().getOrder_info().getStatus();

        // statusName has six entries in status order; status 3 reads index 2, which holds the same
        // "visit" label as 2 and 4. Any status outside 1..6 leaves the title text empty.
        txtTitle.setText(status >= 1 && status <= 6 ? statusName[status - 1] : "");

        // Preset so that a status outside 1..6, which skips every case, still gets the unaccepted
        // icon.
        Drawable drawable = getResources().getDrawable(R.mipmap.order_unaccepted_icon);
        // Status 1 shows the wait bar and hides the recycler block, 2-4 show the visit bar, 5
        // shows the cancel time, and 6 shows the real price, pay serial and finish time; every
        // case except 6 displays the reference amount.
        switch (status) {
            case 1:
                txtReferencePrice.setText(R.string.order_info_label_total_reference_price);
                llayoutWait.setVisibility(View.VISIBLE);
                rlayoutRecyclingInfo.setVisibility(View.GONE);
                drawable = getResources().getDrawable(R.mipmap.order_unaccepted_icon);
                setReferenceOrPaidMoney(true);

                break;
            case 2:
            case 3:
            case 4:
                txtReferencePrice.setText(R.string.order_info_label_total_reference_price);
                setReferenceOrPaidMoney(true);
                llayoutVisit.setVisibility(View.VISIBLE);
                drawable = getResources().getDrawable(R.mipmap.order_unarrived_icon);
                break;
            case 5:
                txtReferencePrice.setText(R.string.order_info_label_total_reference_price);
                llayoutCancelTime.setVisibility(View.VISIBLE); // 取消时间
                drawable = getResources().getDrawable(R.mipmap.order_canceled_icon);
                setReferenceOrPaidMoney(true);
                break;
            case 6:
                txtReferencePrice.setText(R.string.order_info_label_total_real_price);
                llayoutPaySerialNum.setVisibility(View.VISIBLE); // 支付流水号
                llayoutFinishTime.setVisibility(View.VISIBLE); // 完成时间
                drawable = getResources().getDrawable(R.mipmap.order_completed_icon);
                setReferenceOrPaidMoney(false);
                break;
            default:
                break;
        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set here
        // to its intrinsic minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txtTitle.setCompoundDrawables(drawable, null, null, null);

        // 回收员信息
        if (largeWasteOrderInfoBean.getData().getRecycling_user_info() != null) {
            // Filled only when the recycler block is present; otherwise these views keep whatever
            // text they held before.
            txtContactsName.setText(largeWasteOrderInfoBean.getData().getRecycling_user_info().getName() + "");
            txtContactsPhone.setText(largeWasteOrderInfoBean.getData().getRecycling_user_info().getPhone() + "");
            txtLocation.setText(largeWasteOrderInfoBean.getData().getRecycling_user_info().getStation_name() + "");
            txtAddress.setText(largeWasteOrderInfoBean.getData().getRecycling_user_info().getStation_address() + "");
        }

        if (largeWasteOrderInfoBean.getData().getCustomer_info() != null) {
            txtAppointmentContactsName.setText(largeWasteOrderInfoBean.getData().getCustomer_info().getContact() + "");
            txtAppointmentContactsPhone.setText(largeWasteOrderInfoBean.getData().getCustomer_info().getTelephone() + "");
            txtAppointmentTime.setText(largeWasteOrderInfoBean.getData().getCustomer_info().getVisiting_day() + " " +
                    largeWasteOrderInfoBean.getData().getCustomer_info().getVisiting_period());
            txtAppointmentAddress.setText(largeWasteOrderInfoBean.getData().getCustomer_info().getAddress() + "");
        }

        if (largeWasteOrderInfoBean.getData().getOrder_info() != null) {
            // The item count is the size of the scrap list, the same list the adapter shows below.
            txtLargeWasteNum.setText(largeWasteOrderInfoBean.getData().getScrap_info().size() + "");
            // Only an exactly empty comment gets the placeholder text; any other value, null
            // included, goes through string concatenation.
            if ("".equals(largeWasteOrderInfoBean.getData().getOrder_info().getComment())) {
                txtRemark.setText("无");
            } else {
                txtRemark.setText(largeWasteOrderInfoBean.getData().getOrder_info().getComment() + "");
            }

            txtOrderNum.setText(largeWasteOrderInfoBean.getData().getOrder_info().getSerial());
            txtCreateTime.setText(TimeUtils.stampedConvert(largeWasteOrderInfoBean.getData().getOrder_info().getCreated_at()));
            // Finish and cancel time both show updated_at; only one of their rows is made visible,
            // by case 6 or case 5.
            txtFinishTime.setText(TimeUtils.stampedConvert(largeWasteOrderInfoBean.getData().getOrder_info().getUpdated_at()));
            txtCancelTime.setText(TimeUtils.stampedConvert(largeWasteOrderInfoBean.getData().getOrder_info().getUpdated_at()));
            txtPaySerialNum.setText(largeWasteOrderInfoBean.getData().getOrder_info().getFlow()); // 流水号

            // Refilled only when order_info is present, so without it the list keeps its previous
            // items.
            listScrapInfo.clear();
            listScrapInfo.addAll(largeWasteOrderInfoBean.getData().getScrap_info());
        }
        // Runs after the list is refilled, so the list view is sized from the new rows before the
        // adapter is told about the change.
        UITools.fitListviewHeight(largeWasteInfoAdapter, listView);
        largeWasteInfoAdapter.notifyDataSetChanged();
    }

    /**
     * 设置参考价或者是实际支付金额
     */
    private void setReferenceOrPaidMoney (boolean reference) {
        // true shows data.amount (reference price), false shows order_info.actual_amount (paid
        // amount); if MathTool.floor throws NumberFormatException, the raw value is reported in an
        // error toast with code 7 and txtMoney keeps its old text.
        if (reference) {
            try {
                txtMoney.setText(MathTool.floor(largeWasteOrderInfoBean.getData().getAmount()) + "");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastTools.showToastError(7, new Exception(
                        "总价格式不正确, " + largeWasteOrderInfoBean.getData().getAmount()));
            }
        } else {
            try {
                txtMoney.setText(MathTool.floor(largeWasteOrderInfoBean.getData().getOrder_info().getActual_amount()) + "");
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastTools.showToastError(7, new Exception(
                        "总价格式不正确, " + largeWasteOrderInfoBean.getData().getOrder_info().getActual_amount()));
            }
        }
    }

    /**
     * On success, shows the server's message and reloads the detail, so setData re-renders under
     * the new status, for example with status 5 and the cancel-time row visible.
     */
    private void requestCancelOrder () {
        if (!StringHelper.checkString(serial)) {
            return;
        }
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("serial", serial);
        OkGoUtil.postRequest(NetworkConfig.SERVER + "/customer/order/bulk-cancel", this, params, new ZHStringCallback<BaseBean>(activity) {
            @Override
            public void onCode0 (BaseBean baseBean) {
                ToastTools.showToast(baseBean.getMsg());
                requestWasteDetail(); // 大件废品回收单详情
            }
        });
    }

    @SuppressWarnings("all")
    private void closeOrder () {
        // Confirmation dialog: only its button sends the cancel request, and the close icon just
        // dismisses it.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_waste_cancel);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtInfo = dialog.findViewById(R.id.txtInfo);
        TextView txtBtn = dialog.findViewById(R.id.txtBtn);
        ImageView imgHead = dialog.findViewById(R.id.imgHead);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        txtTitle.setText(R.string.order_info_label_order_cancel);
        txtInfo.setText(R.string.order_info_label_order_cancel_info);
        txtBtn.setText(R.string.order_info_label_order_cancel);
        imgHead.setImageResource(R.mipmap.pop_close_pic);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                dialog.dismiss();
            }
        });
        txtBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // The request is only started here, and its result arrives after the dialog is
                // already gone.
                requestCancelOrder();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Stores the returned bean and then opens the pickup-code dialog with data.pickup.
     */
    private void requestPickupPin () { // 获取回收取件码
        if (!StringHelper.checkString(serial)) {
            return;
        }
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("serial", serial);
        OkGoUtil.postRequest(NetworkConfig.SERVER + "/customer/order/bulk-pickup", this, params, new ZHStringCallback<PickupPinBean>(activity) {
            @Override
            public void onCode0 (PickupPinBean pickupPinBean) {
                LargeWasteInfoActivity.this.pickupPinBean = pickupPinBean;
                showOrder(LargeWasteInfoActivity.this.pickupPinBean.getData().getPickup());
            }
        });
    }

    @SuppressWarnings("all")
    private void showOrder (String waste_order_serial) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_get_code);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Clears dataList before sending, so a pull-to-refresh does not add days twice; if the request
     * fails, the list stays empty and setTimeChoose returns without opening.
     */
    private void requestBigShopTimeServer () {
        dataList.clear();
        TreeMap<String, String> params = new TreeMap<String, String>();
        OkGoUtil.postRequest(NetworkConfig.SERVER + "/recycling/station/visiting-period-list", this, params, new ZHStringCallback<BigShopBean>(activity) {
            @Override
            public void onCode0 (BigShopBean bigShopBean) {
                dataList.addAll(bigShopBean.getData());
            }
        });
    }

    /**
     * On success, updates only the appointment text locally instead of reloading the detail,
     * joining with two spaces: day "A" and period "B" show as "A  B", while setData joins with
     * one.
     */
    private void requestModfyTime (final String day, final String period) { // 修改上门时间
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("visiting_day", day);
        params.put("visiting_period", period);
        params.put("serial", serial);
        OkGoUtil.postRequest(NetworkConfig.CUSTOMER_ORDER_BULK_MODIFY_TIME, this, params, new ZHStringCallback<BaseBean>(activity) {
            @Override
            public void onCode0 (BaseBean baseBean) {
                txtAppointmentTime.setText(day.concat("  ").concat(period));
            }
        });
    }

    public YiRecyclerView timeOne;
    public YiRecyclerView timeTwo;

    /**
     * One entry per day with its own list of periods; filled by requestBigShopTimeServer and read
     * by the pickers by position.
     */
    public List<BigShopBean.DataBean> dataList = new ArrayList<>();
    public List<String> oneList = new ArrayList<>();

    /**
     * Dims the window to 0.7 alpha and opens the picker popup that SystemUtils keeps in its
     * parentpopupWindow field; the dismiss listener set at the end restores full alpha.
     */
    private void setTimeChoose () {
        if (dataList.isEmpty()) {
            return;
        }
        SystemUtils.backgroundAlpha(this, 0.7);
        final View view = SystemUtils.getParentPopuwindow(this, R.layout.popu_time_choose);

        final TextView txtCancel = view.findViewById(R.id.txtCancel);
        final TextView txtConfirm = view.findViewById(R.id.txtConfirm);
        final TextView txtChooseTitle = view.findViewById(R.id.txtChooseTitle);
        final NumberPickerView pickerDay = view.findViewById(R.id.pickerDay);
        final NumberPickerView pickerHour = view.findViewById(R.id.pickerHour);

        txtChooseTitle.setText(R.string.order_info_btn_change_visit_time);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                SystemUtils.parentpopupWindow.dismiss();
            }
        });
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Sends the displayed strings at the selected indices, not the indices themselves;
                // the day index lines up with dataList because the labels are built in list order.
                requestModfyTime(pickerDay.getDisplayedValues()[pickerDay.getValue()],
                        pickerHour.getDisplayedValues()[pickerHour.getValue()]);
                SystemUtils.parentpopupWindow.dismiss();
            }
        });

        // 当前的天数和一级时间点
        String[] tmp = new String[dataList.size()];
        // Day labels follow dataList order, so picker value i stands for dataList.get(i).
        for (int i = 0; i < dataList.size(); i++) {
            tmp[i] = dataList.get(i).getDay();
        }
        pickerDay.refreshByNewDisplayedValues(tmp);
        // The hour picker starts with the first day's periods, matching the first day shown in the
        // day picker.
        List<String> ptmp = dataList.get(0).getPeriods();
        pickerHour.refreshByNewDisplayedValues(ptmp.toArray(new String[ptmp.size()]));

        // 滚动监听
        pickerDay.setOnValueChangeListenerInScrolling(new NumberPickerView.OnValueChangeListenerInScrolling() {
            @Override
            public void onValueChangeInScrolling (NumberPickerView picker, int oldVal, int newVal) {
                // newVal indexes dataList directly: scrolling to value 2 loads the periods of the
                // third day into the hour picker.
                List<String> time = dataList.get(newVal).getPeriods();
                String[] timeStrings = time.toArray(new String[time.size()]);
                pickerHour.refreshByNewDisplayedValues(timeStrings);
            }
        });
        // Restores full alpha on every kind of dismissal: cancel, confirm, or any other way the
        // popup closes.
        SystemUtils.parentpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss () {
                SystemUtils.backgroundAlpha(LargeWasteInfoActivity.this, 1f);
            }
        });
    }

}
