/*
 * Binds each right-hand item row with its name, count, guidance price and icon, and wires plus and
 * minus buttons that change the item's count. Each change writes the new count back to the item
 * and into three collections held on the activity: selectedList, keyed by item id, and the two
 * lists addBigAllDataList and addBigShopList. It also records the touched row in
 * activity.rightCurrentPos and then rebinds every row. Each bind asks the activity to recalculate
 * the total price, so the total follows every change.
 */
package com.lib.jiabao.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.AddBigAllDataBean;
import com.lanlatro.httplib.model.AddBigShopBean;
import com.lanlatro.httplib.model.RightBean;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.view.main.business.AddBigShopActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class MyAddBigRightAdapter extends BaseQuickAdapter<RightBean.DataBean.ListBean, BaseViewHolder> {

    public AddBigShopActivity activity;
    public BitmapUtils bitmapUtils;

    public MyAddBigRightAdapter(int layoutResId, List<RightBean.DataBean.ListBean> data, AddBigShopActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
        bitmapUtils = new BitmapUtils(activity);
    }


    @Override
    protected void convert(BaseViewHolder helper, RightBean.DataBean.ListBean item) {

        // Captured once per bind; both click handlers read the current count from this view's text
        // rather than from the item, so the text and item.getNumber() must stay in step.
        final TextView change_big_shop_list_num = (TextView) helper.getView(R.id.big_right_tv);
        // The count is shown as plain integer text because add and remove parse it back with
        // Integer.valueOf.
        helper.setText(R.id.big_shop_right_title, item.getName())
                .setText(R.id.big_right_tv, item.getNumber() + "");

        helper.setText(R.id.big_shop_right_price, item.getGuidance_price());

        helper.setOnClickListener(R.id.big_right_minus_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                remove(helper, change_big_shop_list_num, item);


            }
        });

        helper.setOnClickListener(R.id.big_right_add_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                add(helper, change_big_shop_list_num, item);
            }
        });

        ImageView mBigRightIv = helper.getView(R.id.big_shop_iv);
        // The icon field holds a path that is appended to NetworkConfig.SERVER to form the image
        // address.
        bitmapUtils.display(mBigRightIv, NetworkConfig.SERVER.concat(item.getIcon()));
        // Runs on every row bind, so each notifyDataSetChanged also refreshes the activity's total
        // price.
        activity.calculateWasteTotalPrice();

    }


    /**
     * Reads the shown count and adds one. For example, the text "3" becomes 4. It then stores 4 in
     * selectedList, on the item, in a fresh AddBigAllDataBean snapshot and as the weight of a
     * fresh AddBigShopBean. In each list it replaces the earlier entry with the same id.
     */
    private void add(BaseViewHolder helper,TextView changeNumTv, RightBean.DataBean.ListBean item) {
        activity.rightCurrentPos = helper.getLayoutPosition();

        String change_num = changeNumTv.getText().toString().trim();
        int num = Integer.valueOf(change_num).intValue() + 1;

        // selectedList maps item id to the current count; the call is made for any count above
        // zero.
        activity.selectedList.append(item.getId(), num);

        item.setNumber(num);
        AddBigAllDataBean bigAllDataBean = new AddBigAllDataBean();
        bigAllDataBean.setId(item.getId());
        bigAllDataBean.setNumber(num);
        bigAllDataBean.setIcon(item.getIcon());
        bigAllDataBean.setPrice(item.getGuidance_price());
        bigAllDataBean.setType(item.getName());
        bigAllDataBean.setParent_id(item.getParent_id());

        //  防止重复添加
        if (activity.addBigAllDataList.size() >= 1) {
            for (int i = 0; i < activity.addBigAllDataList.size(); i++) {
                if (activity.addBigAllDataList.get(i).getId() == bigAllDataBean.getId()) {
                    activity.addBigAllDataList.remove(i);
                    break;
                }
            }
        }

        activity.addBigAllDataList.add(bigAllDataBean);
        changeNumTv.setText(String.valueOf(num));


        AddBigShopBean addBigShopBean = new AddBigShopBean();
        addBigShopBean.setWeight(num);
        addBigShopBean.setSecond_id(item.getId());
        // Same replace-then-append step for the shop list, which is matched on second_id and uses
        // the count as its weight.
        if (activity.addBigShopList.size() >= 1) {
            for (int i = 0; i < activity.addBigShopList.size(); i++) {
                if (activity.addBigShopList.get(i).getSecond_id() == item.getId()) {
                    activity.addBigShopList.remove(i);
                    break;
                }
            }
        }
        activity.addBigShopList.add(addBigShopBean);
        // Rebinds all rows, which shows the new counts and triggers the price recalculation in
        // convert.
        this.notifyDataSetChanged();
    }

    /**
     * Decrements only while the count is positive. A count going from 1 to 0 drops the id from
     * selectedList and removes its entries from both lists. A count going from 3 to 2 updates
     * those entries in place. At 0 nothing changes except a refresh.
     */
    private void remove(BaseViewHolder helper,TextView changeNumTv, RightBean.DataBean.ListBean item) {
        activity.rightCurrentPos = helper.getLayoutPosition();
        String change_num = changeNumTv.getText().toString().trim();
        int cnum = Integer.valueOf(change_num);
        if (cnum > 0){
            cnum --;
            if (cnum  == 0){
                activity.selectedList.delete(item.getId());
            }else {
                activity.selectedList.append(item.getId(), cnum);
            }
            item.setNumber(cnum);


            // At zero the first match is removed and the loop stops. Otherwise every entry with
            // this id gets the new number, because there is no break.
            for (int i = 0; i < activity.addBigAllDataList.size(); i++) {
                if (activity.addBigAllDataList.get(i).getId() == item.getId()) {
                    if (cnum == 0) {
                        activity.addBigAllDataList.remove(i);
                        break;
                    } else {
                        activity.addBigAllDataList.get(i).setNumber(cnum);
                    }
                }
            }


            // At zero the shop entry for this id is removed; otherwise its weight is updated in
            // place.
            for (int i = 0; i < activity.addBigShopList.size(); i++) {
                if (activity.addBigShopList.get(i).getSecond_id() == item.getId()) {
                    if (cnum == 0) {
                        activity.addBigShopList.remove(i);
                        break;
                    } else {
                        activity.addBigShopList.get(i).setWeight(cnum);
                    }
                }
            }

            this.notifyDataSetChanged();

        }else {
            // The count is already zero, so none of the activity's collections change.
            item.setNumber(cnum);
            this.notifyDataSetChanged();
        }
    }
}
