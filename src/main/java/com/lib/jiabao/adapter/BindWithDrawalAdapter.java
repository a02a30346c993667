/*
 * Lists withdrawal accounts with type, number and icon. Tapping a row opens
 * AddWithdrawalNumberActivity for platforms "1" and "4", passing the account's id, platform,
 * number and cardholder as extras so the screen can edit that binding.
 */
package com.lib.jiabao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.WithDrawTypeListBean;
import com.lib.jiabao.R;
import com.lib.jiabao.util.MyImageLoader;
import com.lib.jiabao.view.personal.money.AddWithdrawalNumberActivity;

import java.util.List;

public class BindWithDrawalAdapter extends BaseQuickAdapter<WithDrawTypeListBean.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public BindWithDrawalAdapter(Context context, int layoutResId, List<WithDrawTypeListBean.DataBean.ListBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawTypeListBean.DataBean.ListBean item) {
        LinearLayout linearLayout = helper.getView(R.id.ll_withdrawal);
        helper.setText(R.id.txt_withdrawal_type, item.getWithdraw_type());
        helper.setText(R.id.txt_withdrawal_number, item.getNumber());
        ImageView img_custom_img = helper.getView(R.id.img_withdrawal_icon);
        MyImageLoader.loadImage(mContext, item.getIcon(), img_custom_img);
        //绑定提现的类型
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String platform = item.getPlatform();
                Intent intent = null;
                // A switch on a String throws NullPointerException if getPlatform() returns null.
                // Platform "3" and any other value leave intent null.
                switch (platform) {
                    case "1":
                    case "4":
                        intent = new Intent(mContext, AddWithdrawalNumberActivity.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("platform", item.getPlatform());
                        intent.putExtra("number", item.getNumber());
                        intent.putExtra("card_holder", item.getCardholder());
                        break;
                    case "3":
                        break;
                }
                // A null intent means the platform has no edit screen, so the tap is ignored.
                if (intent == null) {
                    return;
                }
                mContext.startActivity(intent);
            }
        });
    }
}
