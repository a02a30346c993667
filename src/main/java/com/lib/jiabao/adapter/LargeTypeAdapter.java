/*
 * Lets the user pick quantities of large items. Counts live in an identity map keyed by the
 * ItemModel object. convert shows the stored count, or 0 if none is stored. The plus and minus
 * buttons read the shown number, change it, save it back and report the new count and row position
 * to OnLargeChangeListener. Because keys are compared by identity, two equal but separate
 * ItemModel objects keep separate counts, and supplying new item objects starts every count from
 * 0.
 */
package com.lib.jiabao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.ItemModel;
import com.lanlatro.niv.NiceImageView;
import com.lib.jiabao.R;
import com.lib.jiabao.listener.OnLargeChangeListener;
import com.lib.jiabao.util.MyImageLoader;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 大件物品
 */
public class LargeTypeAdapter extends BaseQuickAdapter<ItemModel, BaseViewHolder> {
    /**
     * The count is kept per item in this adapter, not in ItemModel; the listener is what carries each
     * change back out.
     */
    private Context mContext;
    /**
     * 大件物品改变回调
     */
    private OnLargeChangeListener listener;
    /**
     * 每个物品的数量
     */
    private final Map<ItemModel, Integer> counts = new IdentityHashMap<ItemModel, Integer>();

    /**
     * listener is called on every click without a null check, so callers must pass one.
     */
    public LargeTypeAdapter(Context context, int layoutResId, List<ItemModel> data, OnLargeChangeListener listener) {
        super(layoutResId, data);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemModel item) {
        final TextView txtNum = helper.getView(R.id.txtNum);
        // A missing entry is shown as 0, which keeps the later parseInt on this text valid.
        Integer count = counts.get(item);
        txtNum.setText(String.valueOf(count == null ? 0 : count));
        helper.setText(R.id.txtCategoryName, item.getName());
        helper.setText(R.id.txtCategoryPrice, item.getPrice());
        NiceImageView imgType = helper.getView(R.id.img_type_pic);
        MyImageLoader.loadImage(mContext, item.getIcon(), imgType);
        helper.getView(R.id.imgCategoryAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read back from the TextView. This matches the map because convert
                // and both click handlers always write the two together.
                int number = Integer.parseInt(txtNum.getText().toString());
                number++;
                txtNum.setText(number + "");
                counts.put(item, number);
                // Example: going from 2 to 3 stores 3 for this item and reports largeChanged(3,
                // position).
                listener.largeChanged(number, helper.getPosition());
            }
        });
        helper.getView(R.id.imgCategoryReduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = Integer.parseInt(txtNum.getText().toString());
                // Zero is the floor. A tap at zero does nothing, and no callback fires.
                if (number == 0) {
                    return;
                }
                number--;
                txtNum.setText(number + "");
                counts.put(item, number);
                listener.largeChanged(number, helper.getPosition());
            }
        });
    }
}
