/*
 * Manages the user's withdrawal accounts. onResume reloads the bound accounts every time the
 * screen shows, and updateWithDrawTypeList fills the list. The Alipay button opens
 * AddWithdrawalNumberActivity with platform ALI_PLATFORM. The WeChat button runs wechatAuthorize,
 * which signs in through ShareSDK and, on success, hands openid, unionid and nickname to the
 * presenter to bind.
 */
package com.lib.jiabao.view.personal.money;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lanlatro.httplib.model.WithDrawTypeListBean;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.BindWithDrawalAdapter;
import com.lib.jiabao.presenter.personal.money.BindWithdrawalPresenter;
import com.lib.jiabao.util.AppExt;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 绑定提现方式：已绑定的提现账户（点开可修改），添加支付宝账户，授权绑定微信
 */
@RequiresPresenter(BindWithdrawalPresenter.class)
public class BindWithdrawalActivity extends BaseActivity<BindWithdrawalPresenter> {

    /**
     * 支付宝的提现方式
     */
    private static final String ALI_PLATFORM = "1";
    /**
     * Starts with an empty list and is refilled by updateWithDrawTypeList after each load in
     * onResume.
     */
    private BindWithDrawalAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_withdrawal);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("提现账户");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BindWithDrawalAdapter(context, R.layout.item_bind_withdrawal,
                new ArrayList<WithDrawTypeListBean.DataBean.ListBean>());
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_add_ali).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddWithdrawalNumberActivity.class);
                // AddWithdrawalNumberActivity parses this value with Integer.parseInt, so it must
                // stay a numeric string.
                intent.putExtra("platform", ALI_PLATFORM);
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_bind_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatAuthorize();
            }
        });
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so the first load needs no call of its own in
        // onCreate.
        super.onResume();
        // 添加、修改提现账号的页面关闭时不带结果，回来时刷新
        getPresenter().withDrawTypeList();
    }

    public void updateWithDrawTypeList(WithDrawTypeListBean data) {
        // Missing data or a missing list empties the view rather than passing null to the adapter.
        List<WithDrawTypeListBean.DataBean.ListBean> list = new ArrayList<>();
        if (data.getData() != null && data.getData().getList() != null) {
            list.addAll(data.getData().getList());
        }
        adapter.setNewData(list);
    }

    /**
     * 微信授权，拿到 openid、unionid、昵称后绑定
     */
    private void wechatAuthorize() {
        // Without the WeChat client installed, authorization is never started.
        if (!AppExt.isWeixinAvilible(this)) {
            ToastTools.showToast("您尚未安装微信客户端");
            return;
        }
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        // 先清除已有授权
        if (platform.isAuthValid()) {
            // Removing the stored account makes the user authorize again, so the data read below
            // comes from a fresh sign-in, not a cached account.
            platform.removeAccount(true);
        }
        platform.SSOSetting(false);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int action, HashMap<String, Object> data) {
                // Each callback moves its toast or presenter call onto the main thread with
                // runOnUiThread, since the listener is not assumed to run there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the user data the platform stored after sign-in as JSON. openid is
                        // required; unionid and nickname are passed as found, and may be null.
                        JSONObject user = JSON.parseObject(platform.getDb().exportData());
                        String openId = user.getString("openid");
                        if (TextUtils.isEmpty(openId)) {
                            ToastTools.showToast("微信授权失败");
                            return;
                        }
                        getPresenter().bindWx(openId, user.getString("unionid"), user.getString("nickname"));
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastTools.showToast("微信授权失败");
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int action) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastTools.showToast("已取消微信授权");
                    }
                });
            }
        });
        // Starts authorization and fetches the current user's info. The listener must be set
        // before this call, or the result has no handler.
        platform.showUser(null);
    }
}
