/*
 * Push notification setting. The switch shows the state saved on the server. onCreate fetches that
 * state when a cookie is stored, and a tap asks the presenter to save the new state. setPushState,
 * called back with the server's answer, sets the switch and turns the push service on or off to
 * match.
 */
package com.lib.jiabao.view.main.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.igexin.sdk.PushManager;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lanlatro.httplib.model.CidPushBean;
import com.lanlatro.httplib.utils.SpEditor;
import com.lib.jiabao.R;
import com.lib.jiabao.presenter.main.mine.SettingPresenter;
import com.lib.jiabao.view.base.BaseActivity;

/**
 * 我的 - 设置（消息推送开关）
 */
@RequiresPresenter(SettingPresenter.class)
public class SettingActivity extends BaseActivity<SettingPresenter> {

    private SwitchCompat swPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("设置");
        swPush = findViewById(R.id.sw_push);
        // By the time onClick runs the switch has already flipped, so isChecked is the state the
        // user asks for. E.g. off, then a tap: isChecked is true, the switch goes back to off, and
        // "1" is sent.
        swPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开关先回到原状态，等服务器保存后由 setPushState 按返回的状态更新
                boolean open = swPush.isChecked();
                swPush.setChecked(!open);
                // When checkLogin fails, nothing is sent and the switch stays at its old state.
                if (!checkLogin()) {
                    return;
                }
                getPresenter().setCidPush(open ? "1" : "0");
            }
        });
        // 推送状态存在服务器上，未登录时不去取
        if (!TextUtils.isEmpty(SpEditor.getInstance(this).loadStringInfo("cookie"))) {
            getPresenter().getCidPush();
        }
    }

    /**
     * 按服务器保存的状态（"1" 开启）显示开关，并开关个推的推送服务
     */
    public void setPushState(CidPushBean bean) {
        // Missing data or any status other than "1" counts as off, so the push service is turned
        // off in that case.
        boolean open = bean.getData() != null && "1".equals(bean.getData().getStatus());
        swPush.setChecked(open);
        if (open) {
            PushManager.getInstance().turnOnPush(getApplicationContext());
        } else {
            PushManager.getInstance().turnOffPush(getApplicationContext());
        }
    }
}
