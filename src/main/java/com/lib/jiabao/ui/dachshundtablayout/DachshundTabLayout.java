/*
 * TabLayout that hides its built-in indicator and draws a LineFadeIndicator instead. Tab bounds
 * are read from the tab strip, the first child, and passed to the indicator together with a
 * fraction. The fraction comes from ViewPager scroll events, or is 0 after each layout.
 * dispatchDraw then paints the indicator over the tabs. setAnimatedIndicator and
 * setupWithViewPager can be called in either order, because layout and every scroll recompute the
 * positions.
 */
package com.lib.jiabao.ui.dachshundtablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lib.jiabao.ui.dachshundtablayout.indicators.LineFadeIndicator;

/**
 * 指示器带切换动画的 TabLayout：TabLayout 自带的指示器隐藏，改由 setAnimatedIndicator 给的指示器随 ViewPager 滑动绘制。
 */
public class DachshundTabLayout extends TabLayout implements ViewPager.OnPageChangeListener {

    private LineFadeIndicator animatedIndicator;
    private ViewPager viewPager;

    public DachshundTabLayout(Context context) {
        super(context);
        init();
    }

    public DachshundTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DachshundTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 隐藏自带的指示器
        super.setSelectedTabIndicatorHeight(0);
    }

    public void setAnimatedIndicator(LineFadeIndicator animatedIndicator) {
        this.animatedIndicator = animatedIndicator;
        ColorStateList textColors = getTabTextColors();
        // The indicator takes the selected text color, falling back to the default text color, and
        // to white when no text colors are set.
        int color = textColors == null ? Color.WHITE
                : textColors.getColorForState(SELECTED_STATE_SET, textColors.getDefaultColor());
        animatedIndicator.setSelectedTabIndicatorColor(color);
        // Position -1, meaning no tab is selected, is clamped to the first tab.
        moveIndicatorTo(Math.max(getSelectedTabPosition(), 0));
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        // The base class registers its own page listener; this one is added alongside it to drive
        // the indicator.
        super.setupWithViewPager(viewPager);
        // Unregisters from the previous pager so a replaced pager no longer moves the indicator.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (viewPager != null) {
            // Tab bounds are only valid after layout, so the indicator is placed on the current
            // page here with zero offset.
            onPageScrolled(viewPager.getCurrentItem(), 0f, 0);
        } else {
            moveIndicatorTo(Math.max(getSelectedTabPosition(), 0));
        }
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the line sits on top of the tabs.
        if (animatedIndicator != null && getTabCount() > 0) {
            animatedIndicator.draw(canvas);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (animatedIndicator == null) {
            return;
        }
        View from = getTabView(position);
        // During a swipe from page 2 to page 3, position is 2 and positionOffset runs from 0 to 1,
        // so the line fades from tab 2 to tab 3.
        View to = getTabView(position + 1);
        if (from == null) {
            return;
        }
        if (to == null) {
            // The last tab has no next tab, so start and end are the same tab.
            to = from;
        }
        // Tab lefts are relative to the strip; adding the strip's own left converts them to this
        // layout's coordinates.
        int offset = getTabStrip().getLeft();
        animatedIndicator.setIntValues(offset + from.getLeft(), offset + from.getRight(),
                offset + to.getLeft(), offset + to.getRight());
        animatedIndicator.setFraction(positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void moveIndicatorTo(int position) {
        onPageScrolled(position, 0f, 0);
    }

    private ViewGroup getTabStrip() {
        // Relies on the base TabLayout keeping its tab strip as the first child.
        return (ViewGroup) getChildAt(0);
    }

    @Nullable
    private View getTabView(int position) {
        ViewGroup strip = getTabStrip();
        // Out-of-range positions give null, which onPageScrolled treats as no tab.
        return position >= 0 && position < strip.getChildCount() ? strip.getChildAt(position) : null;
    }
}
