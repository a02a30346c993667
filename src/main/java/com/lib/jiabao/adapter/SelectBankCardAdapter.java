/*
 * Binds a user's bank cards, showing the bank name, its icon, the card number cut to its last four
 * characters, and a radio button checked from each item's selected flag.
 */
package com.lib.jiabao.adapter;

import android.widget.ImageView;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.MyBankCardBean;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.MainApplication;
import com.lib.jiabao.util.MyImageLoader;

import java.util.List;

public class SelectBankCardAdapter extends BaseQuickAdapter<MyBankCardBean.DataBean.ListBean, BaseViewHolder> {


    public SelectBankCardAdapter(int layoutResId, List<MyBankCardBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBankCardBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_bank_name, item.getBank_name());
        String number = item.getBank_number();
        // Numbers shorter than four characters show nothing. Otherwise substring keeps the tail,
        // so "6222001234" becomes "1234".
        if (number.length() < 4) {
            helper.setText(R.id.tv_bank_number, "");
        } else {
            helper.setText(R.id.tv_bank_number, number.substring(number.length() - 4));
        }
        RadioButton radioButton = helper.getView(R.id.rb_choiced);
        ImageView imageView = helper.getView(R.id.iv_bank);
        MyImageLoader.loadImage(MainApplication.mContext,item.getBank_icon(),imageView);
        // The checked state is set in both branches, so a recycled radio button never keeps a
        // previous card's check.
        if (item.isSelected()) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
    }
}
