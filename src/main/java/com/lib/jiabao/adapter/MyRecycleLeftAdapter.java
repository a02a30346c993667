/*
 * A generic left category list that delegates item-specific binding to listener.onConvert and
 * draws the selection itself. The selected row gets an enabled, bold 18sp title, a visible
 * indication line and a white background. Other rows get a disabled, normal 16sp title, no line
 * and the bg colour. Tapping a row moves the selection, rebinds all rows and then reports the
 * tapped position to the listener.
 */
package com.lib.jiabao.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.jiabao.R;
import com.lib.jiabao.listener.LeftCategoryListener;

import java.util.List;

public class MyRecycleLeftAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Index of the selected row, starting at the first row. setCurrentPos moves it without
     * refreshing, so the caller must notify afterwards.
     */
    private int currentPos = 0;     //记录当前pos

    private LeftCategoryListener<T> listener;

    public MyRecycleLeftAdapter(int layoutResId, List<T> data, LeftCategoryListener<T> listener) {
        super(layoutResId, data);
        this.listener = listener;
    }


    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final T item) {
        // The listener binds first, and the styling below then overrides the title's enabled
        // state, typeface and size.
        listener.onConvert(baseViewHolder,item);

        TextView big_shop_left_title = (TextView) baseViewHolder.getView(R.id.big_shop_left_title);
        ConstraintLayout rl_item = (ConstraintLayout) baseViewHolder.getView(R.id.rl_item);
        if (currentPos == baseViewHolder.getAdapterPosition()) {
            big_shop_left_title.setEnabled(true);
            baseViewHolder.getView(R.id.indication_line).setVisibility(View.VISIBLE);
            big_shop_left_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The one-argument setTextSize uses sp units.
            big_shop_left_title.setTextSize(18);
            rl_item.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        }else {
            big_shop_left_title.setEnabled(false);
            baseViewHolder.getView(R.id.indication_line).setVisibility(View.GONE);
            big_shop_left_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            big_shop_left_title.setTextSize(16);
            rl_item.setBackgroundColor(ContextCompat.getColor(mContext,R.color.bg));
        }


        baseViewHolder.getView(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated before the refresh so the rebind draws the new row, and
                // the listener is told only afterwards.
                currentPos = baseViewHolder.getPosition();
                notifyDataSetChanged();
                listener.onLeftCLick(baseViewHolder.getPosition());
            }
        });


    }
}
