/*
 * Shows one self-recycling order in detail and lets the user cancel it, call the collector or a
 * complaint line, and copy the serial. onCreate reads the serial and modifyStatus extras, binds
 * the views and asks SelfDetailsPresenter for the order. updateDetail fills the header according
 * to the status and hands the line items to SelfRecyDetailAdapter. Cancelling goes from a
 * confirmation dialog to the presenter, and cancelOrderSuccess handles the result.
 */
package com.lib.jiabao.view.main.order.selfrecycle;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.model.SelfRecyclingDetailBean;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.presenter.main.order.SelfDetailsPresenter;
import com.lib.jiabao.ui.CustomDialog;
import com.lib.jiabao.util.ConvertRateUtils;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.util.statusbar.StatusBarUtil;
import com.lib.jiabao.view.base.BaseActivity;

/**
 * 自助回收预约订单详情
 */
@RequiresPresenter(SelfDetailsPresenter.class)
public class SelfRecyclingDetailActivity extends BaseActivity<SelfDetailsPresenter> {

    @BindView(R.id.status_img)
    ImageView status_img;
    @BindView(R.id.tv_order_status)
    TextView tv_order_status;
    @BindView(R.id.block_name)
    TextView block_name;
    @BindView(R.id.recycling_name)
    TextView recycling_name;
    @BindView(R.id.waster_recycler)
    RecyclerView waster_recycler;
    @BindView(R.id.total_weight)
    TextView total_weight;
    @BindView(R.id.total_price)
    TextView total_price;
    @BindView(R.id.addressTv)
    TextView addressTv;//取件地址
    @BindView(R.id.serialTv)
    TextView serialTv;//订单编号
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.finish_date)
    TextView finish_date;
    @BindView(R.id.finish_date_rv)
    RelativeLayout finish_date_rv;
    @BindView(R.id.cancel_date_rv)
    RelativeLayout cancel_date_rv;
    @BindView(R.id.tip_rv)
    RelativeLayout tip_rv;
    @BindView(R.id.cancel_date)
    TextView cancel_date;
    @BindView(R.id.cancel_tv)
    TextView cancel_tv;

    /**
     * Confirmation dialog, built once in initDialog and shown by the cancel button.
     */
    private CustomDialog dialog;

    private SelfRecyDetailAdapter adapter;
    /**
     * The collector's number stays null until updateDetail has run; if a call is attempted before
     * then, callPhone shows its empty-number toast.
     */
    private String phoneNumber;
    /**
     * Serial taken from the launching intent; it is used to load and cancel the order and is what
     * gets copied to the clipboard.
     */
    private String serial;
    /**
     * Read from the intent, not from the loaded order; it only matters for completed orders, where
     * "1" shows the tip.
     */
    private String modifyStatus;//0不展示，1展示


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(activity);
        setContentView(R.layout.activity_self_recyling_detail);
        // Binding has to happen before the recycler is configured below, because the bound fields
        // are null until then.
        unbinder= ButterKnife.bind(this);
        serial = getIntent().getStringExtra("serial");
        modifyStatus = getIntent().getStringExtra("modifyStatus");
        adapter=new SelfRecyDetailAdapter(this);
        waster_recycler.setLayoutManager(new LinearLayoutManager(this));
        waster_recycler.setAdapter(adapter);
        // The adapter is attached before loading starts, so updateDetail can push the item list
        // straight into it.
        initData();
        initDialog();
    }

    private void initDialog() {
        // The confirm button dismisses the dialog first, then asks the presenter to cancel the
        // order identified by serial.
        dialog = new CustomDialog.Builder(this)
                .view(R.layout.cancel_order_dialog)
                .style(R.style.dialog)
                .widthdp(315)
                .heightpx(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setText(R.id.infoTv, "取消回收订单")
                .setText(R.id.describe_tv, "您确认要取消本次自助回收的订单吗？\n取消后将不能恢复哦~")
                .setText(R.id.cancelTv, "取消订单")
                .addViewOnclick(R.id.cancelTv, view1 -> {
                    dialog.dismiss();
                    getPresenter().cancelSelfRecycling(serial);
                })
                .build();
    }


    private void initData() {
        getPresenter().getSelfDetail(serial);
    }

    /**
     * Each known status sets the badge, the label, which date row is shown and whether the cancel
     * button and tip are visible. Code 8 is awaiting payment, with cancel allowed. Code 5 is
     * cancelled, with the update time as the cancel date. Code 6 is completed, with the update
     * time as the finish date. Other codes leave these views as the layout set them.
     */
    public void updateDetail(SelfRecyclingDetailBean bean) {
        if (bean.getData().getStatus().equals("8")) {
            status_img.setImageResource(R.mipmap.will_pay_icon);
            tv_order_status.setText("待支付");
            finish_date_rv.setVisibility(View.GONE);
            cancel_date_rv.setVisibility(View.GONE);
            cancel_tv.setVisibility(View.VISIBLE);
            tip_rv.setVisibility(View.GONE);
        } else if (bean.getData().getStatus().equals("5")) {
            status_img.setImageResource(R.mipmap.cancel_icon);
            tv_order_status.setText("已取消");
            finish_date_rv.setVisibility(View.GONE);
            cancel_date_rv.setVisibility(View.VISIBLE);
            cancel_tv.setVisibility(View.GONE);
            tip_rv.setVisibility(View.GONE);
            cancel_date.setText(bean.getData().getUpdatedAt());
        } else if (bean.getData().getStatus().equals("6")) {
            status_img.setImageResource(R.mipmap.finish_yes_icon);
            tv_order_status.setText("已完成");
            finish_date_rv.setVisibility(View.VISIBLE);
            cancel_date_rv.setVisibility(View.GONE);
            cancel_tv.setVisibility(View.GONE);
            finish_date.setText(bean.getData().getUpdatedAt());
            if (modifyStatus.equals("1")){
                tip_rv.setVisibility(View.VISIBLE);
            }else{
                tip_rv.setVisibility(View.GONE);
            }
        }
        block_name.setText(bean.getData().getBlock());
        recycling_name.setText(bean.getData().getRecyclingName());
        // The weight is wrapped as a total in kilograms, so 12.5 shows as 共12.5公斤，.
        total_weight.setText("共"+bean.getData().getActualWeight()+"公斤，");
        total_price.setText(ConvertRateUtils.execute(bean.getData().getActualAmount()));
        addressTv.setText(bean.getData().getAddress());
        serialTv.setText(bean.getData().getSerial());
        dateTv.setText(bean.getData().getCreatedAt());
        phoneNumber = bean.getData().getRecyclingPhone();
        // setNewData replaces the line-item list, and notifyDataSetChanged then redraws it.
        adapter.setNewData(bean.getData().getOrderList());
        adapter.notifyDataSetChanged();
    }

    /**
     * Code 200 closes the screen; any other code shows the server's message and keeps the screen
     * open.
     */
    public void cancelOrderSuccess(BaseBean bean) {
        if (bean.getCode()==200){
            finish();
        }else{
            ToastTools.showToast(bean.getMsg());
        }
    }

    /**
     * A result of 0 from checkSelfPermission means granted. Otherwise the call cases request the
     * permission with code 222, which onRequestPermissionsResult treats as a call to the
     * collector.
     */
    @OnClick({R.id.backView, R.id.call_tv, R.id.call_iv,R.id.copyTv,R.id.tip_close,R.id.complainTv,R.id.cancel_tv})
    public void OnCLickView(View v) {
        switch (v.getId()) {
            case R.id.backView:
                finish();
                break;
            case R.id.call_tv://联系回收员
            case R.id.call_iv:
                if (checkSelfPermission("android.permission.CALL_PHONE") != 0) {
                    requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 222);
                } else {
                    callPhone(phoneNumber);
                }
                break;
            case R.id.copyTv:
                // Copies the serial from the intent, not the text shown in serialTv.
                copyContentToClipboard(serial,this);
                ToastTools.showToast("已复制到剪切板");
                break;
            case R.id.tip_close:
                tip_rv.setVisibility(View.GONE);
                break;
            case R.id.complainTv://投诉
                // The complaint path requests its own code 223, so the result handler dials the
                // complaint line rather than phoneNumber.
                if (checkSelfPermission("android.permission.CALL_PHONE") != 0) {
                    requestPermissions(new String[]{"android.permission.CALL_PHONE"}, 223);
                } else {
                    callPhone("400-123-4567");
                }
                break;
            case R.id.cancel_tv://取消
                dialog.show();
                break;
        }
    }
    /**
     * Places the content on the system clipboard as plain text under the label "Label", replacing
     * the current clip.
     */
    public void copyContentToClipboard( String content,Context context) {
        ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText("Label", content);
        // 将ClipData内容放到系统剪贴板里。
        clipboardManager.setPrimaryClip(mClipData);
    }

    /**
     * Opens the dialer with the number filled in; an empty or null number only shows a toast.
     */
    private void callPhone(String myuphone) {
        if (!TextUtils.isEmpty(myuphone)) {
            Intent phoneintent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + myuphone));
            startActivity(phoneintent);
        } else {
            ToastTools.showToast("手机号为空");
        }
    }

    /**
     * Any request code other than 223, including 222, dials the collector. If the permission is
     * still not granted, a toast points the user to the settings.
     */
    @Override

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code selects the number, and the permission state is checked again directly.
        if (checkSelfPermission("android.permission.CALL_PHONE") == 0) {
            callPhone(requestCode == 223 ? "400-123-4567" : phoneNumber);
        } else {
            ToastTools.showToast("请在设置中打开权限，否则会影响你相关功能的使用");
        }
    }

}
