// Stand-in for Transferee 1.x (com.hitomi.tilibrary), not served by any registry here: the
// "current/total" text at the top of the viewer.
package com.hitomi.tilibrary.style.index;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class NumberIndexIndicator {
    private TextView indexText;

    public void attach(FrameLayout parent) {
        indexText = new TextView(parent.getContext());
        indexText.setTextColor(Color.WHITE);
        indexText.setTextSize(18);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = (int) (16 * parent.getResources().getDisplayMetrics().density);
        parent.addView(indexText, params);
    }

    public void onShow(ViewPager viewPager) {
        final int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        show(viewPager.getCurrentItem(), count);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                show(position, count);
            }
        });
    }

    private void show(int position, int count) {
        if (indexText != null) {
            indexText.setText((position + 1) + "/" + count);
        }
    }
}
