// Stand-in for hackware1993 MagicIndicator (AndroidX 1.7.x): not served by any registry here.
// Lays out the adapter's titles (spread evenly in adjust mode, otherwise in a horizontal scroll) over its indicator,
// and tells titles and indicator about page changes: selection, and enter/leave fractions while scrolling.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no notifyDataSetChanged, skim-over, scroll pivot, follow-touch or padding settings; titles
 * scroll centred under the finger, as with the library's defaults.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    private int mTotalCount, mCurrentIndex, mScrollState;
    private float mLastPositionOffsetSum;
    private final SparseBooleanArray mDeselectedItems = new SparseBooleanArray();
    private final SparseArray<Float> mLeavedPercents = new SparseArray<>();

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * No data-set observer is registered here, so later changes to the adapter's data never
     * rebuild the titles; the library's navigator registers one and re-inits when the adapter
     * calls notifyDataSetChanged.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) return;
        mAdapter = adapter;
        if (mTitleContainer != null) init();
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    private void init() {
        removeAllViews();
        FrameLayout content = new FrameLayout(getContext());
        if (mAdjustMode) {
            mScrollView = null;
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mIndicatorContainer = new FrameLayout(getContext());
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new LayoutParams(mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        mTotalCount = mAdapter == null ? 0 : mAdapter.getCount();
        mDeselectedItems.clear();
        mLeavedPercents.clear();
        mIndicator = null;
        if (mAdapter == null) return;
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            if (!(title instanceof View)) continue;
            LinearLayout.LayoutParams lp;
            if (mAdjustMode) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.weight = mAdapter.getTitleWeight(getContext(), i);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mTitleContainer.addView((View) title, lp);
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mCurrentIndex >= mTotalCount) mCurrentIndex = Math.max(0, mTotalCount - 1);
        reselect();
    }

    private void reselect() {
        if (mTotalCount == 0 || mScrollState != ViewPager.SCROLL_STATE_IDLE) return;
        onPageSelected(mCurrentIndex);
        onPageScrolled(mCurrentIndex, 0f, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mTitleContainer == null) return;
        // Only each title's outer bounds are recorded here; the library also records the text's
        // content bounds for measurable title views, which wrap-content indicators rely on.
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            mPositionDataList.add(data);
        }
        if (mIndicator != null) mIndicator.onPositionDataProvide(mPositionDataList);
        reselect();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null) return;
        float sum = position + positionOffset;
        boolean leftToRight = mLastPositionOffsetSum <= sum;
        if (mScrollState != ViewPager.SCROLL_STATE_IDLE) {
            if (sum != mLastPositionOffsetSum) {
                int next = position + 1;
                // Every title passed over is told its enter and leave fractions here; the library,
                // with skim-over off by default, skips titles that a settling scroll only passes
                // across.
                for (int i = 0; i < mTotalCount; i++) {
                    if (i != position && i != next && mLeavedPercents.get(i, 0f) != 1f) leave(i, 1f, leftToRight);
                }
                if (leftToRight) {
                    leave(position, positionOffset, true);
                    enter(next, positionOffset, true);
                } else {
                    leave(next, 1f - positionOffset, false);
                    enter(position, 1f - positionOffset, false);
                }
            }
        } else {
            for (int i = 0; i < mTotalCount; i++) {
                if (i == mCurrentIndex) continue;
                if (!mDeselectedItems.get(i)) deselect(i);
                if (mLeavedPercents.get(i, 0f) != 1f) leave(i, 1f, false);
            }
            enter(mCurrentIndex, 1f, false);
            select(mCurrentIndex);
        }
        mLastPositionOffsetSum = sum;
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // 手指跟随滚动: keep the current title centred
        if (mScrollView != null && !mPositionDataList.isEmpty() && position >= 0 && position < mPositionDataList.size()) {
            PositionData current = mPositionDataList.get(position);
            PositionData next = mPositionDataList.get(Math.min(mPositionDataList.size() - 1, position + 1));
            float scrollTo = current.horizontalCenter() - mScrollView.getWidth() * 0.5f;
            float nextScrollTo = next.horizontalCenter() - mScrollView.getWidth() * 0.5f;
            mScrollView.scrollTo((int) (scrollTo + (nextScrollTo - scrollTo) * positionOffset), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null) return;
        mCurrentIndex = position;
        select(position);
        for (int i = 0; i < mTotalCount; i++) {
            if (i != position && !mDeselectedItems.get(i)) deselect(i);
        }
        if (mIndicator != null) mIndicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mAdapter == null) return;
        mScrollState = state;
        if (mIndicator != null) mIndicator.onPageScrollStateChanged(state);
    }

    private IPagerTitleView title(int index) {
        View v = mTitleContainer == null || index < 0 ? null : mTitleContainer.getChildAt(index);
        return v instanceof IPagerTitleView ? (IPagerTitleView) v : null;
    }

    private void select(int index) {
        IPagerTitleView t = title(index);
        if (t != null) t.onSelected(index, mTotalCount);
        mDeselectedItems.put(index, false);
    }

    private void deselect(int index) {
        IPagerTitleView t = title(index);
        if (t != null) t.onDeselected(index, mTotalCount);
        mDeselectedItems.put(index, true);
    }

    private void enter(int index, float percent, boolean leftToRight) {
        IPagerTitleView t = title(index);
        if (t != null) t.onEnter(index, mTotalCount, percent, leftToRight);
        mLeavedPercents.put(index, 1f - percent);
    }

    private void leave(int index, float percent, boolean leftToRight) {
        IPagerTitleView t = title(index);
        if (t != null) t.onLeave(index, mTotalCount, percent, leftToRight);
        mLeavedPercents.put(index, percent);
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
