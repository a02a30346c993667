/*
 * Bottom sheet for choosing between WeChat, Alipay and balance payment. Callers configure it
 * through the chained setters before showing it, because onCreate reads the amount, balance and
 * availability flags when the dialog is first shown; later setter calls do not update a dialog
 * already on screen. Row clicks and the default choice both go through select, which keeps
 * selected and the three radio buttons in step. The confirm button dismisses the dialog and passes
 * selected to the listener.
 */
package com.lib.jiabao.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lib.jiabao.R;

import java.util.Locale;

/**
 * 选择支付方式的底部弹窗：微信 / 支付宝 / 余额，点“确认支付”把选中的方式交给 OnPayClickListener。
 * 只负责选择，不发起支付。
 */
public class PayDialog extends Dialog {

    public static final int WX_PAY = 0;
    public static final int ALI_PAY = 1;
    public static final int BALANCE_PAY = 2;

    private boolean haveWXPay = true;
    private boolean haveAliPay = true;
    private boolean haveBalance = true;
    /**
     * Already formatted text shown after the currency sign; empty until setData or setPayMoney is
     * called.
     */
    private String payMoney = "";
    private double balance;
    /**
     * -1 means nothing is chosen; it stays -1 only when all three methods are disabled, and then
     * confirm does nothing.
     */
    private int selected = -1;
    private OnPayClickListener listener;

    public PayDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * @param payMoney 支付金额
     * @param balance  余额
     */
    public PayDialog setData(double payMoney, double balance) {
        // Stored as two-decimal text, so 12.5 becomes "12.50"; a later setPayMoney call replaces
        // it.
        this.payMoney = format(payMoney);
        this.balance = balance;
        return this;
    }

    /** 支付金额（覆盖 setData 给的金额） */
    public PayDialog setPayMoney(String payMoney) {
        // Null becomes empty text, so the label shows only the currency sign.
        this.payMoney = payMoney == null ? "" : payMoney;
        return this;
    }

    /** 支付金额（覆盖 setData 给的金额） */
    public PayDialog setPayMoney(double payMoney) {
        this.payMoney = format(payMoney);
        return this;
    }

    /**
     * False hides the WeChat row; it has to be set before the dialog is first shown.
     */
    public PayDialog haveWXPay(boolean haveWXPay) {
        this.haveWXPay = haveWXPay;
        return this;
    }

    public PayDialog haveAliPay(boolean haveAliPay) {
        this.haveAliPay = haveAliPay;
        return this;
    }

    public PayDialog haveBalance(boolean haveBalance) {
        this.haveBalance = haveBalance;
        return this;
    }

    public PayDialog setListener(OnPayClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_pay_dialog);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width plus bottom gravity pins the dialog along the bottom edge of the screen.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
        ((TextView) findViewById(R.id.pay_dialog_money)).setText("¥" + payMoney);
        ((TextView) findViewById(R.id.pay_dialog_balance_text)).setText("余额支付（可用 ¥" + format(balance) + "）");

        // Rows are shown or hidden here, but every row gets a click listener even when hidden.
        initRow(R.id.pay_dialog_wx, haveWXPay, WX_PAY);
        initRow(R.id.pay_dialog_ali, haveAliPay, ALI_PAY);
        initRow(R.id.pay_dialog_balance, haveBalance, BALANCE_PAY);
        // 默认选中第一个可用的方式
        if (haveWXPay) {
            select(WX_PAY);
        } else if (haveAliPay) {
            select(ALI_PAY);
        } else if (haveBalance) {
            select(BALANCE_PAY);
        }

        findViewById(R.id.pay_dialog_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.pay_dialog_confirm).setOnClickListener(v -> {
            // Covers the case where every method is disabled and nothing was preselected.
            if (selected < 0) {
                return;
            }
            // The dialog is dismissed before the callback, so anything the listener opens appears
            // after this dialog has started closing.
            dismiss();
            if (listener != null) {
                listener.onPayClick(selected);
            }
        });
    }

    private void initRow(int rowId, boolean visible, int which) {
        View row = findViewById(rowId);
        row.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hidden rows are GONE and cannot be tapped, so only visible methods can become selected.
        row.setOnClickListener(v -> select(which));
    }

    private void select(int which) {
        // Each radio button is set from a comparison with which rather than toggled, so exactly
        // one ends up checked.
        selected = which;
        ((RadioButton) findViewById(R.id.pay_dialog_wx_check)).setChecked(which == WX_PAY);
        ((RadioButton) findViewById(R.id.pay_dialog_ali_check)).setChecked(which == ALI_PAY);
        ((RadioButton) findViewById(R.id.pay_dialog_balance_check)).setChecked(which == BALANCE_PAY);
    }

    private static String format(double money) {
        // Locale.CHINA fixes '.' as the decimal point, so the text does not depend on the device
        // locale.
        return String.format(Locale.CHINA, "%.2f", money);
    }

    public interface OnPayClickListener {
        /**
         * @param which 0 微信，1 支付宝，2 余额
         */
        void onPayClick(int which);
    }
}
