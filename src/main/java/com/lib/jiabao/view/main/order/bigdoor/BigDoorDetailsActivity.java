/*
 * Shows one large-item pickup order, identified by serial, and lets the user pay, cancel or change
 * the visit time. The screen starts with onCreate, then initViews, then loadData, which asks the
 * presenter for the order detail. updateSerialData takes the result: it stores it in
 * largeOrderBean, draws it with setData, and requests the time slots that updateVisitingPeriodList
 * puts into dataList for the time picker. Every payment path starts from the ll_payment dialog and
 * ends in presenter calls keyed on serial; the presenter answers through onAliSuccess,
 * onWxPaySuccess, updatePayPassWord, dismissDialog and paySuccessed. Cancelling and changing the
 * time both go through modifyLargeOrder; the first sends a status and the second sends a JSON
 * time.
 */
package com.lib.jiabao.view.main.order.bigdoor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.lanlatro.httplib.model.DefaultResponse;
import com.lanlatro.httplib.model.LargeOrderBean;
import com.lanlatro.httplib.model.LargeOrderTimeBean;
import com.lanlatro.httplib.utils.ArouterUrl;
import com.lanlatro.httplib.utils.ArouterUtil;
import com.lanlatro.httplib.utils.DtLog;
import com.lanlatro.httplib.utils.EncryptionUtil;
import com.infrastructure.utils.StringHelper;
import com.infrastructure.utils.SystemUtils;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.BigDoorListAdapter;
import com.lib.jiabao.presenter.main.order.BigDoorDetailsPresenter;
import com.lib.jiabao.ui.PayDialog;
import com.lib.jiabao.ui.payPswDialog.PayPassDialog;
import com.lib.jiabao.ui.payPswDialog.PayPassView;
import com.lib.jiabao.util.CustomStyleDialog;
import com.lib.jiabao.util.GsonUtil;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.util.alipay.AuthResult;
import com.lib.jiabao.util.alipay.PayResult;
import com.lib.jiabao.util.statusbar.StatusBarUtil;
import com.lib.jiabao.view.base.BaseActivity;
import com.lib.jiabao.view.personal.money.WithdrawPasswordSettingActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RequiresPresenter(BigDoorDetailsPresenter.class)
public class BigDoorDetailsActivity extends BaseActivity<BigDoorDetailsPresenter> {

    @BindView(R.id.tv_status_title)
    TextView tvStatusTitle;
    @BindView(R.id.tv_modify_door_time)
    TextView tvModifyDoorTime;
    @BindView(R.id.tv_recovery_name)
    TextView tvRecoveryName;
    @BindView(R.id.tv_recovery_phone)
    TextView tvRecoveryPhone;
    @BindView(R.id.tv_waiting_door_time)
    TextView tvWaitingDoorTime;
    @BindView(R.id.ll_recovery)
    LinearLayout llRecovety;
    @BindView(R.id.tv_contact_name)
    TextView tvContactName;
    @BindView(R.id.tv_contact_phone)
    TextView tvContactPhone;
    @BindView(R.id.tv_visit_address)
    TextView tvVisitAddress;
    @BindView(R.id.ll_order_event)
    LinearLayout llOrderEvent;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.rg_elevator)
    RadioGroup rgElevator;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.txt_price)
    TextView txt_price;
    @BindView(R.id.et_floor)
    EditText etFloor;
    @BindView(R.id.floor_ll)
    LinearLayout floor_ll;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_pay_number)
    TextView tvPayNumber;
    @BindView(R.id.tv_waste_number)
    TextView tvWasteNumber;
    @BindView(R.id.tv_cancel_appointment)
    TextView tvCancelAppointment;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.ll_waiting)
    LinearLayout llWaiting;
    @BindView(R.id.ll_state)
    LinearLayout llState;
    public BigDoorListAdapter bigDoorListAdapter;
    /**
     * BigDoorDetailsActivity$$ARouter$$Autowired.inject writes this from the intent's "serial"
     * extra, and every presenter request on this screen is keyed on it.
     */
    public String serial;
    private int payType = 0;

    /**
     * These are the Message.what codes that mHandler switches on; onAliSuccess posts SDK_PAY_FLAG
     * with the Alipay result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Starts as an empty bean and is replaced in updateSerialData; the payment dialog, the cancel
     * flow and the time picker all read the replaced instance.
     */
    private LargeOrderBean largeOrderBean = new LargeOrderBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent before initViews sets the content layout.
        StatusBarUtil.transparencyBar(activity);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.activity_big_door_details);
        // Binding has to follow setContentView, because ButterKnife looks up the @BindView ids in
        // the layout that is already set; the returned unbinder goes into the inherited field.
        unbinder = ButterKnife.bind(this);
        bigDoorListAdapter = new BigDoorListAdapter(activity);
        recyclerView.setAdapter(bigDoorListAdapter);
        // A RecyclerView with no layout manager lays out no rows, so the detail list would stay
        // blank.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadData();

        // rb1 hides the floor input and rb2 shows it. Because setData later calls setChecked on
        // these buttons, the saved choice also sets the visibility of floor_ll through this
        // listener.
        rgElevator.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        floor_ll.setVisibility(View.GONE);
                        break;
                    case R.id.rb2:
                        floor_ll.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * Requests the order detail for the current serial. It also refreshes the screen after an
     * Alipay success, and cancelOrderSuccess repeats the same request.
     */
    public void loadData() {
        serialIsNull();
        getPresenter().getLargeOrderDetail(serial);
    }

    private void serialIsNull() {
        if (!StringHelper.checkString(serial))
            return;
    }

    /**
     * The time list is requested by the order's block id only after setData has run. Until
     * updateVisitingPeriodList fills dataList, the modify-time click shows a wait toast instead of
     * opening the picker.
     */
    public void updateSerialData(LargeOrderBean largeOrderBean) {
        this.largeOrderBean = largeOrderBean;
        setData();
        getPresenter().getLargeOrderTimeList(largeOrderBean.getData().getBlock_id());
    }

    /**
     * The three panels are hidden first and then re-shown per status, because the same views are
     * reused when the detail reloads. For example, after a cancel moves the order from status 1 to
     * status 5, the modify-time control disappears again. A status outside 1 to 6 leaves the
     * order-status label empty.
     */
    private void setData() {
        llOrderEvent.setVisibility(View.GONE);// 订单状态板块
        tvModifyDoorTime.setVisibility(View.GONE);// 修改上门时间
        llRecovety.setVisibility(View.GONE);// 回收人员联系方式

        LargeOrderBean.DataBean dataBean = largeOrderBean.getData();
        String orderStatus = "";
        switch (largeOrderBean.getData().getStatus()) {
            case 1:
                llOrderEvent.setVisibility(View.VISIBLE);
                tvStatusTitle.setText("请耐心等待哦，我们的回收人员正在陆续接单中啦");
                tvModifyDoorTime.setVisibility(View.VISIBLE);
                orderStatus = "待接单";
                break;
            case 2:
                llOrderEvent.setVisibility(View.VISIBLE);
                llRecovety.setVisibility(View.VISIBLE);
                tvStatusTitle.setText("我们的回收人员正在赶来的路上哦");
                orderStatus = "待上门";
                break;
            case 3:
                llRecovety.setVisibility(View.VISIBLE);
                tvStatusTitle.setText("耐心等待回收人员支付哦");
                orderStatus = "待称重";
                break;
            // Status 4 reveals the payment panel, hides llState and shows the service charge. It
            // also shows the number of detail entries, so a detail list of 3 items displays "3".
            case 4:
                llPay.setVisibility(View.VISIBLE);
                llState.setVisibility(View.GONE);
                llRecovety.setVisibility(View.VISIBLE);
                tvPayNumber.setText(dataBean.getService_charge() + "");
                if (dataBean.getDetail() != null) {
                    tvWasteNumber.setText(dataBean.getDetail().size() + "");
                }
                orderStatus = "待支付";
                break;
            case 5:
                tvStatusTitle.setText("您已取消本次预约上门回收啦");
                orderStatus = "已取消";
                break;
            case 6:
                llRecovety.setVisibility(View.VISIBLE);
                tvStatusTitle.setText("本次预约上门回收已经完成啦");
                orderStatus = "已完成";
                break;
        }
        tvOrderStatus.setText(orderStatus);

        // Date and time are joined with two spaces, the same format that setBulkModifyTimeSuccess
        // uses after a time change.
        tvWaitingDoorTime.setText(dataBean.getSubscribe_time().getDate() + "  " + dataBean.getSubscribe_time().getTime());
        tvRecoveryName.setText(dataBean.getRecycling().getName());
        tvRecoveryPhone.setText(dataBean.getRecycling().getPhone());
        tvContactName.setText(dataBean.getReceipt_name());
        tvContactPhone.setText(dataBean.getReceipt_phone());
        tvVisitAddress.setText(dataBean.getReceipt_address());

        tvOrderNumber.setText(dataBean.getSerial());
        tvOrderTime.setText(dataBean.getCreated_at());

        // 废旧详情
        bigDoorListAdapter.setNewData(dataBean.getDetail());
        txt_price.setText("¥" + dataBean.getFloor_price());

        // A value of "0" checks rb1, which hides floor_ll through the listener. Any other value,
        // for example "5", is written into etFloor and checks rb2, which shows floor_ll.
        if (TextUtils.equals(dataBean.getWhether_elevator(), "0")) {
            rb1.setChecked(true);
        } else {
            etFloor.setText(dataBean.getWhether_elevator());
            rb2.setChecked(true);
        }
    }

    /**
     * ButterKnife routes clicks from these five ids to this method; the switch picks the action by
     * view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_cancel_appointment, R.id.tv_recovery_phone, R.id.ll_payment, R.id.tv_modify_door_time})
    public void OnCLickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_payment: // 支付
                if (largeOrderBean == null) {
                    ToastUtils.showShort("请等待数据加载...");
                    return;
                }
                // The amount offered is the order's service charge. Choice 0 requests a WxPay
                // third-party payment and choice 1 an AliPay one. Choice 2 (balance) first asks
                // the presenter about the pay password, and updatePayPassWord handles that answer.
                new PayDialog(context).setData(20.0, 30.0).setPayMoney(largeOrderBean.getData().getService_charge()).haveWXPay(true).haveAliPay(true).haveBalance(true)
                        .setListener(new PayDialog.OnPayClickListener() {
                            @Override
                            public void onPayClick(int which) {
                                switch (which) {
                                    case 0:
                                        // 微信支付
                                        getPresenter().bigThirdPay(serial, "WxPay");
                                        break;
                                    case 1:
                                        getPresenter().bigThirdPay(serial, "AliPay");
                                        break;
                                    case 2:
                                        getPresenter().getPayPassWord();
                                        break;
                                }
                            }
                        }).show();
                break;
            case R.id.tv_cancel_appointment: // 取消预约
                closeOrder(); // 关闭订单
                break;
            case R.id.tv_modify_door_time: // 修改上门时间
                // setTimeChoose reads dataList.get(0) to fill the hour picker, so it must not run
                // before the slot list has arrived.
                if (dataList == null || dataList.size() == 0) {
                    ToastTools.showToast("请等待数据加载...");
                    return;
                }
                setTimeChoose();// 更改上门时间
                break;
            case R.id.tv_recovery_phone:
                // 打电话
                if (tvRecoveryPhone.getText().toString() != null && tvRecoveryPhone.getText().toString().length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvRecoveryPhone.getText().toString()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Opens a confirmation dialog. The close icon only dismisses it, while the confirm button
     * sends status "5", the status setData shows as cancelled, with no time value.
     */
    private void closeOrder() {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_waste_cancel);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtInfo = dialog.findViewById(R.id.txtInfo);
        TextView txtBtn = dialog.findViewById(R.id.txtBtn);
        ImageView imgHead = dialog.findViewById(R.id.imgHead);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        txtTitle.setText(R.string.order_info_label_order_cancel);
        txtInfo.setText("您确认要取消本次大件代扔的订单吗，取消后将不能恢复哦～");
        txtBtn.setText(R.string.order_info_label_order_cancel);

        imgClose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        txtBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                serialIsNull();
                getPresenter().modifyLargeOrder(serial, "5", null);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows the server's message, then reloads the detail so setData redraws the screen for the
     * new status.
     */
    public void cancelOrderSuccess(LargeOrderBean largeOrderBean) {
        ToastTools.showToast(largeOrderBean.getData().getMessage());
        serialIsNull();
        getPresenter().getLargeOrderDetail(serial);
    }

    /**
     * Dims the window to 0.7 alpha and fills two pickers from dataList: one day per entry (its
     * appointment text) and, at first, the time slots of entry 0. Scrolling the day picker reloads
     * the hour picker from the chosen entry; for example, moving to index 1 shows
     * dataList.get(1)'s slots. The popup is the static SystemUtils.parentpopupWindow, which both
     * buttons dismiss.
     */
    private void setTimeChoose() {
        SystemUtils.backgroundAlpha(this, 0.7);
        View view_selectTime = SystemUtils.getParentPopuwindow(this, R.layout.popu_time_choose);
        TextView txtCancel = view_selectTime.findViewById(R.id.txtCancel);
        TextView txtConfirm = view_selectTime.findViewById(R.id.txtConfirm);
        TextView txtChooseTitle = view_selectTime.findViewById(R.id.txtChooseTitle);
        final NumberPickerView pickerDay = view_selectTime.findViewById(R.id.pickerDay);
        final NumberPickerView pickerHour = view_selectTime.findViewById(R.id.pickerHour);
        txtChooseTitle.setText(R.string.order_info_btn_change_visit_time);

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 取消
                SystemUtils.parentpopupWindow.dismiss();
            }
        });
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {// 确定
                // getValue is used as an index into getDisplayedValues to get the chosen label.
                // The in-memory subscribe_time is overwritten here before the server replies, and
                // the on-screen time changes only in setBulkModifyTimeSuccess.
                largeOrderBean.getData().getSubscribe_time().setDate(pickerDay.getDisplayedValues()[pickerDay.getValue()]);
                largeOrderBean.getData().getSubscribe_time().setTime(pickerHour.getDisplayedValues()[pickerHour.getValue()]);
                // A null status with a JSON time changes only the visit time; closeOrder does the
                // reverse, sending a status with a null time.
                getPresenter().modifyLargeOrder(serial, null, GsonUtil.toJson(largeOrderBean.getData().getSubscribe_time()));
                SystemUtils.parentpopupWindow.dismiss();
            }
        });

        String day[] = new String[dataList.size()];
        for (int i = 0; i < dataList.size(); i++) {
            day[i] = dataList.get(i).getAppointment();
        }
        pickerDay.refreshByNewDisplayedValues(day);
        pickerHour.refreshByNewDisplayedValues(dataList.get(0).getTime_slot().toArray(new String[dataList.get(0).getTime_slot().size()]));

        pickerDay.setOnValueChangeListenerInScrolling(new NumberPickerView.OnValueChangeListenerInScrolling() {
            @Override
            public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {
                List<String> timeslot = dataList.get(newVal).getTime_slot();
                String timetwo[] = new String[timeslot.size()];
                for (int i = 0; i < timeslot.size(); i++) {
                    timetwo[i] = timeslot.get(i);
                }
                pickerHour.refreshByNewDisplayedValues(timetwo);
            }
        });
        // Whichever button closes the popup, this restores full window alpha and undoes the
        // dimming applied at the start.
        SystemUtils.parentpopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SystemUtils.backgroundAlpha(BigDoorDetailsActivity.this, 1.0);
            }
        });
    }

    /**
     * Redraws the visit time in the same "date  time" format that setData uses.
     */
    public void setBulkModifyTimeSuccess(String date, String time) {
        tvWaitingDoorTime.setText(date.concat("  ").concat(time));
    }

    /**
     * One entry per bookable day, each holding its appointment label and its list of time slots;
     * it is filled by updateVisitingPeriodList.
     */
    public List<LargeOrderTimeBean.DataBean.ListBean> dataList = new ArrayList<>();

    public void updateVisitingPeriodList(LargeOrderTimeBean largeOrderTimeBean) {
        // Clearing before addAll replaces the previous list, so a reload does not append duplicate
        // days.
        dataList.clear();
        dataList.addAll(largeOrderTimeBean.getData().getList());
    }

    // 支付

    public void updatePayPassWord(DefaultResponse response) {
        // A pay_password of 0 opens a prompt whose right button starts
        // WithdrawPasswordSettingActivity; any other value goes on to the password dialog.
        if (response.getData().getPay_password() == 0) {
            CustomStyleDialog.defaultDialog(context, "未设置支付密码", "您尚未设置支付密码，请设置支付密码后再进行支付", "暂不设置", "前去设置", new CustomStyleDialog.DialogOnClickCallBack() {
                public void rightOnClick() {
                    Intent intent = new Intent(context, WithdrawPasswordSettingActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            showPayDialog();
        }
    }

    /**
     * Kept as a field so that onPayClose and the presenter-facing dismissDialog can close the same
     * instance; it stays null until showPayDialog has run.
     */
    PayPassDialog dialog;

    /**
     * When the password has been entered in full, its hint view is stored in hintTv and the entry
     * is passed to withdraw; the forget callback does nothing.
     */
    private void showPayDialog() {
        dialog = new PayPassDialog(this);
        dialog.getPayViewPass().setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent, TextView tv_hint) {
                hintTv = tv_hint;
                withdraw(passContent);
            }

            @Override
            public void onPayClose() {
                dialog.dismiss();
            }

            @Override
            public void onPayForget() {
            }
        });
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * Holds the hint view passed with the most recent completed password entry.
     */
    TextView hintTv;

    /**
     * The password is sent to bigGreenPay with the serial as an MD5 hash, not as entered.
     */
    private void withdraw(String pass) {
        getPresenter().bigGreenPay(serial, EncryptionUtil.md5(pass));
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow returns, so it runs on a new thread. Its result
     * map is then posted to mHandler so the result is handled on the thread that created the
     * handler. If the response data is null, nothing happens.
     */
    public void onAliSuccess(final LargeOrderBean response) {
        if (response.getData() != null) {
            final Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(BigDoorDetailsActivity.this);
                    Map<String, String> result = alipay.payV2(response.getData().getUrl(), true);
                    Log.i("msp", result.toString());

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Copies each wx_data field into a WeChat PayReq; the timestamp is turned into a string by
     * concatenation.
     */
    public void onWxPaySuccess(LargeOrderBean response) {
        final PayReq req = new PayReq();
        req.appId = response.getData().getWx_data().getAppid();
        req.partnerId = response.getData().getWx_data().getPartnerid();
        req.prepayId = response.getData().getWx_data().getPrepayid();
        req.packageValue = response.getData().getWx_data().getPackageX();
        req.nonceStr = response.getData().getWx_data().getNoncestr();
        req.timeStamp = response.getData().getWx_data().getTimestamp() + "";
        req.sign = response.getData().getWx_data().getSign();
    }

    /**
     * Handler() with no arguments binds to the Looper of the thread that builds the activity, so
     * handleMessage runs there rather than on the payment thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // On success it shows the success text, reloads and closes the screen; any
                    // other resultStatus shows the failure text.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        DtLog.showMessage(BigDoorDetailsActivity.this.activity, getString(R.string.pay_success));
                        loadData();
                        finish();
                    } else {
                        DtLog.showMessage(BigDoorDetailsActivity.this.activity, getString(R.string.pay_failed));
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // The second constructor argument is passed as true; the result code it
                    // exposes is checked together with the status below.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000")
                            && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(activity,
                                getString(R.string.auth_success) + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(activity,
                                getString(R.string.auth_failed) + authResult);
                    }
                    break;
                }
            }
        }
    };

    /**
     * Shows an alert without a dismiss listener.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * Builds a message dialog with one confirm button, and passes the optional dismiss listener
     * through.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx).setMessage(info)
                .setPositiveButton(R.string.confirm, null).setOnDismissListener(onDismiss).show();
    }

    /**
     * Passes the serial, the title and message texts, and the detail route (as "url") to the
     * success screen under the key "bundle". It then finishes this activity so it is not left
     * behind the success screen.
     */
    public void paySuccessed() {
        Bundle bundle = new Bundle();
        bundle.putString("serial", serial);
        bundle.putString("title", "支付信息");
        bundle.putString("content", "支付成功");
        bundle.putString("contentDetail", "恭喜您，订单支付成功啦");
        bundle.putString("url", ArouterUrl.BIGDOORDETIAL);
        ArouterUtil.navigation(ArouterUrl.BIGSHOPSUCCEED, "bundle", bundle);
        finish();
    }

}
