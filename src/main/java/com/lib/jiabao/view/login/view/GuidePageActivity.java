/*
 * Builds a swipeable guide from the image resources listed in R.array.guide_page_picture, one
 * inflated page per image, and ends it by opening MainActivity. onCreate builds every page view up
 * front into guidePageView, and the inner adapter only adds and removes those same views. Every
 * page but the last gets a skip action on its right view. The last page hides that view and puts
 * the skip action on its bottom view. Either action stores the "is_open_guide_page" flag as true
 * before leaving.
 */
package com.lib.jiabao.view.login.view;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlatro.httplib.utils.SharedPreferenceHelper;
import com.infrastructure.utils.ActivityJumpHelper;
import com.lib.jiabao.R;
import com.lib.jiabao.view.base.BaseActivity;
import com.lib.jiabao.view.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页activity
 */
public class GuidePageActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Drawable ids read from the typed array, one per page, in array order.
     */
    private int[] mGuidePictureResourseIds;
    /**
     * Page views in display order; the adapter's count and positions index straight into this
     * list.
     */
    private List<View> guidePageView;
    {
        // The instance initializer runs before onCreate, so the list exists before any page is
        // added.
        guidePageView = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        unbinder = ButterKnife.bind(this);

        /* 取出引导页的图片 */
        TypedArray resourseIds = context.getResources().obtainTypedArray(R.array.guide_page_picture);
        // Page count equals the array length; an empty array gives an empty pager.
        mGuidePictureResourseIds = new int[resourseIds.length()];
        for (int i = 0; i < mGuidePictureResourseIds.length; i++) {
            // getResourceId falls back to 0 when an entry is not a resource reference.
            mGuidePictureResourseIds[i] = resourseIds.getResourceId(i, 0);

            // Inflated with a null parent, so the layout params from the item layout are not kept;
            // instantiateItem sets MATCH_PARENT later.
            View guidePageChildView = LayoutInflater.from(context).inflate(R.layout.itemview_viewpage_guide_page_activity, null, false);
            ImageView iv = (ImageView) guidePageChildView.findViewById(R.id.iv);
            View jumpRightView = guidePageChildView.findViewById(R.id.view_jump_right);
            View jumpBottomView = guidePageChildView.findViewById(R.id.view_jump_bottom);
            iv.setBackgroundResource(mGuidePictureResourseIds[i]);

            /* 最后一张图片显示跳过按钮, 且隐藏右侧跳过按钮 */
            if (i == (mGuidePictureResourseIds.length - 1)) {
                jumpRightView.setVisibility(View.GONE);

                /* 跳过按钮点击跳转至主页 */
                jumpBottomView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The flag is saved before the jump, so it is stored even though this
                        // activity finishes right after.
                        SharedPreferenceHelper.saveBoolean("is_open_guide_page", true);

                        ActivityJumpHelper.startActivity(activity,
                                MainActivity.class);

                        finish();
                    }
                });
            } else {
                /* 右侧跳过按钮点击跳转至主页 */
                jumpRightView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPreferenceHelper.saveBoolean("is_open_guide_page", true);

                        ActivityJumpHelper.startActivity(activity,
                                MainActivity.class);
                        finish();
                    }
                });
            }

            guidePageView.add(guidePageChildView);
        }

        // A TypedArray must be recycled after use; the ids have already been copied into the int
        // array.
        resourseIds.recycle();

        mViewpager.setAdapter(new GuidePageAdapter());

    }


    /**
     * Serves the prebuilt views instead of creating pages, so each position always maps to the
     * same View object.
     */
    public class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guidePageView.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View child = guidePageView.get(position);
            // Sets full-size params here because the null-parent inflation left the view without
            // any.
            child.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(child);

            return child;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the pager; it stays in guidePageView and can be added
            // again when the user swipes back.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check works because instantiateItem returns the page view itself as its
            // key.
            return view == object;
        }
    }
}
