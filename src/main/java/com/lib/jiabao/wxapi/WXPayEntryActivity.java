/*
 * Receives payment results from the WeChat SDK. onCreate and onNewIntent pass the incoming intent
 * to IWXAPI.handleIntent, which calls back onResp, and the activity closes when the intent is not
 * handled. onResp shows a toast for pay responses and, on success, posts true to the LiveDataBus
 * channel refresh_large_order. It finishes after every response, so it never stays on screen.
 */
package com.lib.jiabao.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calnevik.modulebase.bus.LiveDataBus;
import com.lib.jiabao.util.ToastTools;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页（微信 SDK 要求的 包名.wxapi.WXPayEntryActivity）：微信支付完成后由微信打开，
 * 提示结果，支付成功时通知大件订单刷新，然后关闭
 */
public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes with each payment from the server (PayUtils registers it then); reading
        // the result back from WeChat does not need it.
        api = WXAPIFactory.createWXAPI(this, null);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in line with the latest delivery when the running activity is
        // reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of other types show no toast but still close the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastTools.showToast("支付成功");
                LiveDataBus.get().with("refresh_large_order").postValue(true);
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastTools.showToast("支付已取消");
            } else {
                ToastTools.showToast("支付失败");
            }
        }
        finish();
    }
}
