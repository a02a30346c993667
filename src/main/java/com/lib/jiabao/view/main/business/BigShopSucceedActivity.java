/*
 * Shows the result of a booking and links to its order detail. Texts come from the "bundle" extra
 * when present and fall back to fixed defaults otherwise. The contact, time, address and remark
 * lines are read from plain extras on either path and hidden when empty. serial and detailUrl are
 * the only state kept, both for the order-detail button.
 */
package com.lib.jiabao.view.main.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.infrastructure.ui.TitleBar;
import com.lanlatro.httplib.utils.ArouterUrl;
import com.lanlatro.httplib.utils.ArouterUtil;
import com.lib.jiabao.R;
import com.lib.jiabao.view.base.BaseActivity;

/**
 * 预约成功页。两种打开方式：
 * 路由（ArouterUrl.BIGSHOPSUCCEED）带 Bundle "bundle"：serial、title、content、contentDetail、url（订单详情的路由）；
 * 企业预约页直接带 linkman、time、address、remark、serial
 */
@Route(path = "/com/lib/allavik/bigShopSucceed")
public class BigShopSucceedActivity extends BaseActivity {

    private String serial;
    private String detailUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_shop_succeed);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        String title = null;
        String content = null;
        String contentDetail = null;
        if (bundle != null) {
            serial = bundle.getString("serial");
            title = bundle.getString("title");
            content = bundle.getString("content");
            contentDetail = bundle.getString("contentDetail");
            detailUrl = bundle.getString("url");
        } else {
            // Without a bundle only the serial is read from plain extras, so title and texts fall
            // back to their defaults.
            serial = intent.getStringExtra("serial");
        }
        //企业预约的订单详情是大件订单详情
        if (TextUtils.isEmpty(detailUrl)) {
            // Applies both when no bundle came and when the bundle lacks "url", so the detail
            // button always has a route.
            detailUrl = ArouterUrl.LARGEORDERDETAIL;
        }
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(TextUtils.isEmpty(title) ? "预约上门" : title);
        ((TextView) findViewById(R.id.tv_content)).setText(TextUtils.isEmpty(content) ? "预约成功" : content);
        ((TextView) findViewById(R.id.tv_content_detail)).setText(
                TextUtils.isEmpty(contentDetail) ? "恭喜您，预约上门成功啦" : contentDetail);
        showLine(R.id.tv_linkman, "联系人：", intent.getStringExtra("linkman"));
        showLine(R.id.tv_visit_time, "上门时间：", intent.getStringExtra("time"));
        showLine(R.id.tv_address, "上门地址：", intent.getStringExtra("address"));
        showLine(R.id.tv_remark, "备注：", intent.getStringExtra("remark"));
        // An empty serial hides this line, but the detail button still navigates with it.
        showLine(R.id.tv_serial, "订单编号：", serial);

        findViewById(R.id.tv_order_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看订单
                ArouterUtil.navigation(detailUrl, "serial", serial);
                // Finishing after opening the detail keeps back from the detail page from
                // returning here.
                finish();
            }
        });
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 有值时显示“标签 + 值”，没有时隐藏
     */
    private void showLine(int id, String label, String value) {
        TextView textView = findViewById(id);
        if (TextUtils.isEmpty(value)) {
            // Hidden on null or empty, so a missing extra never leaves a bare label on screen.
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(label.concat(value));
            textView.setVisibility(View.VISIBLE);
        }
    }
}
