/*
 * Order details for a large-item order. onCreate reads and shows the order number, then asks the
 * presenter for the details, which updateSerialData puts into the list. The cancel button opens a
 * confirmation, and confirming asks the presenter to cancel. cancelOrderSuccess, called on
 * success, tells the large order list to refresh and closes this screen. Both requests read the
 * serial field.
 */
package com.lib.jiabao.view.main.order.large;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calnevik.modulebase.bus.LiveDataBus;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lanlatro.httplib.model.BaseBean;
import com.lanlatro.httplib.model.company.LargeOrderDetailsBean;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.AppointFinishAdapter;
import com.lib.jiabao.presenter.main.order.LargeOrderDetailsPresenter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 大件订单详情：按订单号（extra / 路由参数 "serial"）列出回收的品类、单价、重量和收入，可取消订单
 */
@Route(path = "/com/lib/allavik/largeOrderDetail")
@RequiresPresenter(LargeOrderDetailsPresenter.class)
public class LargeOrderDetailsActivity extends BaseActivity<LargeOrderDetailsPresenter> {

    /**
     * Set in onCreate from the "serial" extra. It may be null; the number then shows blank and
     * null is passed to both presenter calls.
     */
    public String serial;
    private AppointFinishAdapter adapter;
    private View tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_order_details);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("订单详情");
        serial = getIntent().getStringExtra("serial");
        ((TextView) findViewById(R.id.tv_order_number)).setText("订单编号：" + (serial == null ? "" : serial));
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppointFinishAdapter(R.layout.item_appoint_finish);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_cancel_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCancel();
            }
        });
        getPresenter().getBulkDetail(serial);
    }

    /**
     * 订单的回收明细
     */
    public void updateSerialData(LargeOrderDetailsBean largeOrderDetailsBean) {
        // Copied into a fresh list, so a reply with no data or no list shows the empty view
        // instead of handing null to the adapter.
        List<LargeOrderDetailsBean.DataBean.ListBean> list = new ArrayList<>();
        if (largeOrderDetailsBean.getData() != null && largeOrderDetailsBean.getData().getList() != null) {
            list.addAll(largeOrderDetailsBean.getData().getList());
        }
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setNewData(list);
    }

    private void confirmCancel() {
        // Cancelling needs a confirmation. "再想想" only closes the dialog, and only the positive
        // button sends the cancel request.
        new AlertDialog.Builder(this)
                .setMessage("确定要取消该订单吗？")
                .setNegativeButton("再想想", null)
                .setPositiveButton("取消订单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().cancelBulk(serial);
                    }
                })
                .show();
    }

    /**
     * 取消成功：通知大件订单列表刷新，关闭详情
     */
    public void cancelOrderSuccess(BaseBean baseBean) {
        ToastTools.showToast("取消成功");
        // Observers of the key "refresh_large_order" receive true; the key must match the one they
        // watch. It is sent before finish so the update is posted while this screen still exists.
        LiveDataBus.get().with("refresh_large_order").postValue(true);
        finish();
    }
}
