/*
 * Shows one waste order, fetched by the serial passed in the starting intent, and lets the user
 * pull down to reload it, dial the recycler's phone, or cancel the order. onCreate reads the
 * serial before building the views, because the last step of building them is the first detail
 * request. Each successful detail response replaces the stored bean, and setData writes it into
 * the views. setData also refills the item list that the NormalWasteInfoAdapter holds by
 * reference. A successful cancel request shows the server's message and fetches the detail again,
 * so the title, rows and buttons follow the new status.
 */
package com.lib.jiabao.view.main.order.normal;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.model.NormalWasteOrderInfoBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.ReboundScrollView;
import com.infrastructure.utils.StringHelper;
import com.infrastructure.utils.TimeUtils;
import com.infrastructure.utils.UITools;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.engine.ZHStringCallback;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class NormalWasteInfoActivity extends BaseActivity {

    private LinearLayout llayoutCancelTime;
    private LinearLayout llayoutFinishTime;
    private LinearLayout llayoutPaySerialNum;
    private TextView txtAddress;
    private TextView txtCancelTime;
    private TextView txtContactsName;
    private TextView txtContactsPhone;
    private TextView txtCreateTime;
    private TextView txtFinishTime;
    private TextView txtLocation;
    private TextView txtMoney;
    private TextView txtOrderNum;
    private TextView txtPaySerialNum;
    private TextView txtTitle;
    private Button btnCancel;
    private ListView listView;

    private NormalWasteInfoAdapter normalWasteInfoAdapter;
    /**
     * Stays null unless the intent carries a non-empty SERIAL extra; both requests check it first
     * and send nothing when the check fails.
     */
    private String serial;
    /**
     * Replaced by each successful detail response and read only by setData.
     */
    private NormalWasteOrderInfoBean normalWasteOrderInfoBean = new NormalWasteOrderInfoBean();
    /**
     * Indexed by status minus 4 in setData, so statuses 4, 5 and 6 map to entries 0, 1 and 2.
     */
    private String[] statusName = {MainApplication.sharedInstance().getString(R.string.order_label_receivable), MainApplication.sharedInstance().getString(R.string.order_label_canceled), MainApplication.sharedInstance().getString(R.string.order_label_completed)};
    /**
     * The same list object is handed to the adapter, so setData must change it in place rather
     * than assign a new list.
     */
    private List<NormalWasteOrderInfoBean.DataBean.ScrapInfoBean> listScrapInfo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initVariables must run first, because initViews ends in loadData, which needs serial.
        initVariables();
        initViews();
    }

    private void initVariables() {
        String serial = getIntent().getStringExtra("SERIAL");
        if (serial != null && serial.length() > 0) {
            this.serial = serial;
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_normal_waste_info);

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtContactsName = (TextView) findViewById(R.id.txtContactsName);
        txtContactsPhone = (TextView) findViewById(R.id.txtContactsPhone);
        txtLocation = (TextView) findViewById(R.id.txtLocation);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        listView = (ListView) findViewById(R.id.listView);
        txtMoney = (TextView) findViewById(R.id.txtMoney);
        txtOrderNum = (TextView) findViewById(R.id.txtOrderNum);
        txtCreateTime = (TextView) findViewById(R.id.txtCreateTime);
        llayoutPaySerialNum = (LinearLayout) findViewById(R.id.llayoutPaySerialNum);
        txtPaySerialNum = (TextView) findViewById(R.id.txtPaySerialNum);
        llayoutFinishTime = (LinearLayout) findViewById(R.id.llayoutFinishTime);
        txtFinishTime = (TextView) findViewById(R.id.txtFinishTime);
        llayoutCancelTime = (LinearLayout) findViewById(R.id.llayoutCancelTime);
        txtCancelTime = (TextView) findViewById(R.id.txtCancelTime);
        btnCancel = (Button) findViewById(R.id.btnCancel);

        ((PullToRefreshScrollView) findViewById(R.id.pullToRefreshScroll)).setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ReboundScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ReboundScrollView> pullToRefreshBase) {
                // Only a pull from the header end reloads the order; a pull from the footer end
                // does nothing here.
                if (pullToRefreshBase.isHeaderShown()) {
                    // The refresh indicator is closed at once instead of waiting for the response
                    // to arrive.
                    pullToRefreshBase.onRefreshComplete();
                    requestWasteDetail();
                }
            }
        });

        txtContactsPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty phone text starts no dial intent; otherwise the number is opened in the
                // dialer through a tel: URI.
                if (txtContactsPhone.getText().toString() != null && txtContactsPhone.getText().toString().length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + txtContactsPhone.getText().toString()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap of the cancel button.
                final Dialog dialog = new Dialog(context, R.style.dialog);
                dialog.setContentView(R.layout.dialog_waste_cancel);
                TextView txtTitle = (TextView) (dialog.findViewById(R.id.txtTitle));
                TextView txtInfo = (TextView) (dialog.findViewById(R.id.txtInfo));
                TextView txtBtn = (TextView) (dialog.findViewById(R.id.txtBtn));
                ImageView imgHead = (ImageView) (dialog.findViewById(R.id.imgHead));
                ImageView imgClose = (ImageView) (dialog.findViewById(R.id.imgClose));
                txtTitle.setText(R.string.order_info_label_order_cancel);
                txtInfo.setText(R.string.order_info_label_order_cancel_info);
                txtBtn.setText(R.string.order_info_label_order_cancel);
                imgHead.setImageResource(R.mipmap.empty_error_icon);
                // The close icon only dismisses the dialog and sends no request.
                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                txtBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirm button sends the cancel request, then dismisses the dialog
                        // without waiting for the reply.
                        requestCancelOrder();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // The adapter shares listScrapInfo, so setData only has to refill that list and notify the
        // adapter.
        normalWasteInfoAdapter = new NormalWasteInfoAdapter(context, listScrapInfo);
        listView.setAdapter(normalWasteInfoAdapter);
        loadData();
    }

    private void loadData() {
        requestWasteDetail();
    }

    private void requestWasteDetail() {
        // With no valid serial the request is skipped, and the views keep their layout defaults.
        if (!StringHelper.checkString(serial)) {
            return;
        }
        // Requests are tagged with the context, which lets OkGo cancel them as a group by that
        // tag.
        OkGo.<String>post(NetworkConfig.SERVER + "/customer/order/waste-detail")
                .params("serial", serial)
                .tag(context)
                .execute(new ZHStringCallback<NormalWasteOrderInfoBean>(activity) {
                    @Override
                    public void onCode0(NormalWasteOrderInfoBean normalWasteOrderInfoBean) {
                        // The field is set before setData runs, because setData reads only the
                        // field and not the callback argument.
                        NormalWasteInfoActivity.this.normalWasteOrderInfoBean = normalWasteOrderInfoBean;
                        setData();
                    }
                });
    }

    private void setData() {
        // setData expects data, order_info, recycling_user_info and scrap_info all to be present
        // in the response.
        int status = normalWasteOrderInfoBean.getData().getOrder_info().getStatus();
        txtContactsName.setText(normalWasteOrderInfoBean.getData().getRecycling_user_info().getName());
        txtContactsPhone.setText(normalWasteOrderInfoBean.getData().getRecycling_user_info().getPhone());
        txtLocation.setText(normalWasteOrderInfoBean.getData().getRecycling_user_info().getStation_name());
        txtAddress.setText(normalWasteOrderInfoBean.getData().getRecycling_user_info().getStation_address());
        txtMoney.setText(normalWasteOrderInfoBean.getData().getAmount() + "");
        txtOrderNum.setText(normalWasteOrderInfoBean.getData().getOrder_info().getSerial());
        txtCreateTime.setText(TimeUtils.stampedConvert(normalWasteOrderInfoBean.getData().getOrder_info().getCreated_at()));
        // Every optional row and the cancel button are hidden first, then the status branch
        // reveals only what that status needs, so nothing from an earlier status stays visible
        // after a reload.
        llayoutPaySerialNum.setVisibility(View.GONE);
        llayoutFinishTime.setVisibility(View.GONE);
        llayoutCancelTime.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        // Statuses other than 4, 5 and 6 keep this unpaid icon and show no optional rows.
        Drawable drawable = getResources().getDrawable(R.mipmap.order_unpaid_icon);
        // Status 4 shows the cancel button, status 5 shows the cancel time, and status 6 shows the
        // pay serial number and finish time.
        if (status == 4) {
            btnCancel.setVisibility(View.VISIBLE);
            drawable = getResources().getDrawable(R.mipmap.order_unpaid_icon);
        } else if (status == 5) {//已取消
            llayoutCancelTime.setVisibility(View.VISIBLE);
            drawable = getResources().getDrawable(R.mipmap.order_canceled_icon);
        } else if (status == 6) {//已完成
            llayoutPaySerialNum.setVisibility(View.VISIBLE);
            llayoutFinishTime.setVisibility(View.VISIBLE);
            drawable = getResources().getDrawable(R.mipmap.order_completed_icon);
        }
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        txtTitle.setCompoundDrawables(drawable, null, null, null);
        // Statuses 4 to 6 have a name. Any other value leaves the title text empty.
        txtTitle.setText(status >= 4 && status <= 6 ? statusName[status - 4] : "");
        // The text fields are filled for every status even when their rows are hidden.
        txtPaySerialNum.setText(normalWasteOrderInfoBean.getData().getOrder_info().getFlow());
        // The finish time and the cancel time both come from updated_at; the status decides which
        // of the two rows is visible.
        txtFinishTime.setText(TimeUtils.stampedConvert(normalWasteOrderInfoBean.getData().getOrder_info().getUpdated_at()));
        txtCancelTime.setText(TimeUtils.stampedConvert(normalWasteOrderInfoBean.getData().getOrder_info().getUpdated_at()));

        // The list is cleared and refilled in place, so the shared adapter sees the new items.
        listScrapInfo.clear();
        listScrapInfo.addAll(normalWasteOrderInfoBean.getData().getScrap_info());
        // The ListView height is fitted to its rows before the adapter is notified of the new
        // data.
        UITools.fitListviewHeight(normalWasteInfoAdapter, listView);
        normalWasteInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the cancel request for the current serial, using the same serial check as
     * requestWasteDetail.
     */
    private void requestCancelOrder() {
        if (!StringHelper.checkString(serial)) {
            return;
        }
        OkGo.<String>post(NetworkConfig.SERVER + "/customer/order/waste-cancel")
                .params("serial", serial)
                .tag(context)
                .execute(new ZHStringCallback<BaseBean>(activity) {
                    @Override
                    public void onCode0(BaseBean baseBean) {
                        // On success the server message is shown and the detail is requested
                        // again, so setData redraws the order in its new status.
                        ToastTools.showToast(baseBean.getMsg());
                        requestWasteDetail();
                    }
                });
    }

}
