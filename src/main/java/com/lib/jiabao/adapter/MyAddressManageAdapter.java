/*
 * Binds saved address rows through a holder that looks up its views once. Each row shows the
 * address and a contact line built from the first character of the name, a title chosen by gender,
 * and the phone. It also shows a default badge when defaults equals "1" and a divider on every row
 * except the last. Clicks on modify, delete and the outer layout are registered as child clicks of
 * the base adapter, so the hosting screen handles them.
 */
package com.lib.jiabao.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.MyRecyleAddressBean;
import com.lib.jiabao.R;

import java.util.List;

public class MyAddressManageAdapter extends BaseQuickAdapter<MyRecyleAddressBean.DataBean.ListBean, MyAddressManageAdapter.MyViewHolder> {


    /**
     * Value of the defaults field that marks the default address.
     */
    private static String mIsDefaultAddress = "1";

    public MyAddressManageAdapter(int layoutResId, List<MyRecyleAddressBean.DataBean.ListBean> data) {

        super(layoutResId, data);
    }


    @Override
    protected void convert(MyViewHolder helper, MyRecyleAddressBean.DataBean.ListBean item) {

        helper.tvVillageAddress.setText(item.getAddress());

        // A name must be non-empty before taking its first character; an empty or null name clears
        // the contact line.
        if (item.getName() != null && !item.getName().equals("")){
            // Only the first character is kept, so a name "张三" gives "张".
            String name=item.getName().substring(0,1);
            // A missing gender becomes "1" and a missing phone becomes "", written onto the item
            // so later binds see the same values. Gender "1" picks 先生 and any other value picks
            // 女士.
            if (item.getGender() == null){
                item.setGender("1");
            }
            if (item.getPhone() == null){
                item.setPhone("");
            }
            helper.tvAddressInformation.setText(name + (item.getGender().equals("1") ? "先生    ":"女士   ") + item.getPhone());

        }else {
            helper.tvAddressInformation.setText("");
        }
        // TextUtils.equals accepts null, so a null defaults value simply hides the badge.
        if (TextUtils.equals(item.getDefaults(),mIsDefaultAddress)){
            helper.tvNormal.setVisibility(View.VISIBLE);
        }else {
            helper.tvNormal.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.tv_modify);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.ll_out);

        // The row at the last data index hides its divider; all other rows show it.
        if (helper.getPosition()==mData.size()-1){
            helper.viewLine.setVisibility(View.GONE);
        }else {
            helper.viewLine.setVisibility(View.VISIBLE);
        }



    }


    /**
     * Caches the row's views at creation so convert can reuse them on every bind instead of
     * looking them up again.
     */
    class MyViewHolder extends BaseViewHolder {
        TextView tvVillageAddress, tvNormal, tvAddressInformation, tvModify, tvDelete;
        View viewLine;
        LinearLayout ll_out;

        public MyViewHolder(View view) {
            super(view);
            tvVillageAddress = (TextView) view.findViewById(R.id.tv_village_address);
            tvNormal = (TextView) view.findViewById(R.id.tv_normal);
            tvAddressInformation = (TextView) view.findViewById(R.id.tv_addressee_information);
            tvModify = (TextView) view.findViewById(R.id.tv_modify);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
            viewLine =  view.findViewById(R.id.view_line);
            ll_out = view.findViewById(R.id.ll_out);
        }


    }
}
