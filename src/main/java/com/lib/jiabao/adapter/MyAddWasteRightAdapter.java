/*
 * Binds the right-hand rows of the waste screen, where the user types a weight for each item
 * instead of tapping a count. A weight is committed only when the field loses focus. The text is
 * parsed and stored on the item, with -1 meaning no weight. modify then mirrors the weight into
 * the activity's selectedList, addBigAllDataList and addBigShopList. While the user types, the
 * field's background switches between grey for empty and green for filled. The row's title is
 * enabled only on the row at activity.rightCurrentPos.
 */
package com.lib.jiabao.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.AddBigAllDataBean;
import com.lanlatro.httplib.model.AddBigShopBean;
import com.lanlatro.httplib.model.RightBean;
import com.lib.jiabao.R;
import com.lib.jiabao.engine.NetworkConfig;
import com.lib.jiabao.util.LogManager;
import com.lib.jiabao.util.TextWatcherAdapter;
import com.lib.jiabao.view.main.business.AddWasteShopActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class MyAddWasteRightAdapter extends BaseQuickAdapter<RightBean.DataBean.ListBean, BaseViewHolder> {

    public AddWasteShopActivity activity;
    public BitmapUtils bitmapUtils;

    public MyAddWasteRightAdapter(int layoutResId, List<RightBean.DataBean.ListBean> data, AddWasteShopActivity activity) {
        super(layoutResId, data);
        this.activity = activity;
        bitmapUtils = new BitmapUtils(activity);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final RightBean.DataBean.ListBean item) {

        TextView topTitleTv = helper.getView(R.id.big_shop_right_title);
        final EditText mEtWeight = helper.getView(R.id.et_weight);

        // The watcher only restyles the field and never stores the weight; setText later in
        // convert also fires it.
        mEtWeight.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                LogManager.getLogger().e("afterTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Empty text gets the grey background and any text gets the green one, matching
                // the backgrounds convert picks from the stored weight.
                if (TextUtils.isEmpty(s)){
                    mEtWeight.setBackgroundResource(R.drawable.shape_rectangle_white_grey_br_2);

                }else {
                    mEtWeight.setBackgroundResource(R.drawable.shape_rectangle_white_greeny_br_2);

                }

            }

        });


        mEtWeight.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                LogManager.getLogger().e("onFocusChange");
                // Runs on focus loss only. For example, "2.5" stores 2.5, while "", "0" and
                // unparseable text all store -1.
                if (!hasFocus) {
                    String strWeight = mEtWeight.getText().toString().trim();
                    float weight = -1;
                    if (!TextUtils.isEmpty(strWeight)) {
                        // Non-numeric text such as "." also counts as no weight.
                        try {
                            weight = Float.parseFloat(strWeight);
                        } catch (NumberFormatException e) {
                            weight = -1;
                        }
                        if (weight == 0){
                            weight = -1;
                        }
                    }
                    // Keeping the weight on the item lets a rebind after scrolling or refresh
                    // restore the field's text.
                    item.setWeight(weight);
                    modify(helper, item);
                }
            }
        });
        // -1 marks no weight. Any other value is rendered through float-to-string, so 3 is shown
        // as "3.0".
        float weigt = item.getWeight();
        if (weigt != -1){  //  表示文本框有文字
            mEtWeight.setText(weigt+"");
            mEtWeight.setBackgroundResource(R.drawable.shape_rectangle_white_greeny_br_2);

        }else {  //  表示文本框没有文字
            mEtWeight.setText("");
            mEtWeight.setBackgroundResource(R.drawable.shape_rectangle_white_grey_br_2);

        }

        // Enables the title only on the row last edited, as recorded by modify in rightCurrentPos.
        if (activity.rightCurrentPos == helper.getLayoutPosition()) {
            ChangeColor(topTitleTv, true);
        } else {
            ChangeColor(topTitleTv, false);
        }


        helper.setText(R.id.big_shop_right_title, item.getName());

        // String.concat throws on null, so every item needs a non-null guidance price.
        helper.setText(R.id.big_shop_right_price,"参考价：".concat(item.getGuidance_price()).concat("绿叶币"));

        ImageView mBigRightIv = (ImageView) helper.getView(R.id.big_shop_iv);
        bitmapUtils.display(mBigRightIv, NetworkConfig.SERVER.concat(item.getIcon()));


    }


    /**
     * The enabled flag is the only thing changed here.
     */
    private void ChangeColor(TextView mTextView, boolean flag) {
        if (flag) {
            mTextView.setEnabled(true);

        } else {
            mTextView.setEnabled(false);

        }

    }

    /**
     * Records this row as current and removes the first addBigAllDataList entry for the id, which
     * is re-added only when a weight is set. It then appends a new shop entry and drops the older
     * one for the same id. No refresh happens here, so the title highlight moves only on the next
     * rebind.
     */
    private void modify(BaseViewHolder helper, RightBean.DataBean.ListBean item) {
        activity.rightCurrentPos = helper.getLayoutPosition();

        AddBigAllDataBean bigAllDataBean = new AddBigAllDataBean();
        bigAllDataBean.setId(item.getId());
        bigAllDataBean.setPrice(item.getGuidance_price());
        bigAllDataBean.setType(item.getName());
        bigAllDataBean.setParent_id(item.getParent_id());
        bigAllDataBean.setWeight(item.getWeight());
        //  防止重复添加

        for (int i = 0; i < activity.addBigAllDataList.size(); i++) {
            if (activity.addBigAllDataList.get(i).getId() == item.getId()) {
                activity.addBigAllDataList.remove(i);
                break;
            }
        }

        AddBigShopBean addBigShopBean = new AddBigShopBean();
        addBigShopBean.setWeight(item.getWeight());
        addBigShopBean.setSecond_id(item.getId());
        // Appending first and then scanning only up to size - 1 keeps the just-added bean and
        // removes the earliest older one. A cleared weight still leaves a shop entry with weight
        // -1.
        activity.addBigShopList.add(addBigShopBean);
        if (activity.addBigShopList.size() > 1) {
            for (int i = 0; i < activity.addBigShopList.size() - 1; i++) {
                if (activity.addBigShopList.get(i).getSecond_id() == item.getId()) {
                    activity.addBigShopList.remove(i);
                    break;
                }
            }
        }
        // A weight of -1 removes the id from selectedList and leaves no addBigAllDataList entry.
        // Any other weight stores the weight and adds the snapshot.
        if (item.getWeight() == -1) {
            activity.selectedList.delete(item.getId());
        } else {
            activity.selectedList.append(item.getId(), item.getWeight());
            activity.addBigAllDataList.add(bigAllDataBean);
        }
        LogManager.getLogger().e("selectedList:%s", activity.selectedList);


    }
}
