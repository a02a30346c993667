/*
 * Tab title for a MagicIndicator navigator that marks the chosen tab by weight and colour.
 * Selected titles turn bold in one colour resource, and deselected ones turn regular in another.
 * The scroll-progress callbacks do nothing, so the style flips at once instead of blending during
 * a swipe.
 */
package com.lib.jiabao.util;

import android.content.Context;
import android.graphics.Typeface;

import com.lib.jiabao.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TabStyleView extends SimplePagerTitleView {

    private Context context;

    public TabStyleView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextColor(this.context.getResources().getColor(R.color.v2_font_color));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTypeface(Typeface.DEFAULT);
        setTextColor(this.context.getResources().getColor(R.color.v2_font_7C7E80));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }
}
