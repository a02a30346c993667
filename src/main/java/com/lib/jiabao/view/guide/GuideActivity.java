/*
 * Shows a four-page swipeable introduction and leaves it for MainActivity when ll_start is tapped.
 * onCreate builds one indicator dot per page in llContainer through initData, attaches
 * GuideAdapter, and listens to page changes. Scrolling slides ivRedPoint by a fraction of the dot
 * spacing, and selecting a page recolors the dots and shows ll_start only on the last page. The
 * spacing in mPaintDis is measured once after the first layout, so it depends on the dots having
 * been added before that pass.
 */
package com.lib.jiabao.view.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.lanlatro.httplib.utils.SharedPreferenceHelper;
import com.lib.jiabao.R;
import com.lib.jiabao.view.base.BaseActivity;
import com.lib.jiabao.view.main.MainActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
    private ViewPager mViewPager;
    private LinearLayout llContainer;
    private ImageView ivRedPoint;
    /**
     * The three image arrays are indexed by the same page position in GuideAdapter, so they must
     * keep the same length as mImageIds, which sets the page count.
     */
    private int[] mImageBgIds = new int[]{R.mipmap.ic_guide_bg_1, R.mipmap.ic_guide_bg_2, R.mipmap.ic_guide_bg_3, R.mipmap.ic_guide_bg_4};
    private int[] mImageIds = new int[]{R.mipmap.ic_guide_1, R.mipmap.ic_guide_2, R.mipmap.ic_guide_3, R.mipmap.ic_guide_4};
    private int[] mImageTextIds = new int[]{R.mipmap.ic_guide_text_1, R.mipmap.ic_guide_text_2, R.mipmap.ic_guide_text_3, R.mipmap.ic_guide_text_4};

    private ArrayList<ImageView> mImageViewList;
    /**
     * Pixel distance between neighbouring dots; 20 is used until the first layout replaces it with
     * the measured value.
     */
    private int mPaintDis = 20;
    private String[] category_names;
    private LinearLayout ll_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, false);
        category_names = getResources().getStringArray(R.array.guidearray);
        mViewPager = (ViewPager) findViewById(R.id.vp_guide);
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
        ivRedPoint = (ImageView) findViewById(R.id.iv_red);
        ll_start = findViewById(R.id.ll_start);
        ll_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is saved before leaving, and finish takes this screen off the back
                // stack, so Back from MainActivity does not return to the guide.
                SharedPreferenceHelper.saveBoolean("is_open_guide_page", true);
                Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //获取视图执行流程后，获取小蓝点距离左边的宽度
        ivRedPoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregistering at once means the spacing is measured only on the first layout
                // pass. Reading children 1 and 2 needs at least three dots; initData adds them
                // later in onCreate, still before that pass.
                ivRedPoint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //记录相邻两个指示点之间的距离
                mPaintDis = llContainer.getChildAt(2).getLeft() - llContainer.getChildAt(1).getLeft();
            }
        });
        // Dots are added before the adapter is set, so they exist by the first layout that the
        // listener above measures.
        initData();
        GuideAdapter guideAdapter = new GuideAdapter();
        mViewPager.setAdapter(guideAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // The offset v runs from 0 to 1 while swiping from page i toward i+1, so the dot
                // moves continuously: with mPaintDis 40, i 1 and v 0.5 the margin is 40 + 20 = 60.
                // The cast below requires ivRedPoint's parent to be a RelativeLayout.
                int eachDistance = (int) (mPaintDis * v);
                int marginLeft = i * mPaintDis + eachDistance;
                //获取小蓝点的布局参数
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivRedPoint.getLayoutParams();
                //修改左边距
                params.leftMargin = marginLeft;
                //设置布局参数
                ivRedPoint.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                System.out.println("position:" + position);
                //根据选中位置切换指示器的背景颜色
                for (int i = 0; i < mImageIds.length; i++) {
                    // Only the dot at the selected position gets shape_point1. The loop assumes
                    // llContainer holds one ImageView per page, in page order.
                    if (position == i) {
                        ((ImageView) llContainer.getChildAt(i)).setImageResource(R.drawable.shape_point1);
                    } else {
                        ((ImageView) llContainer.getChildAt(i)).setImageResource(R.drawable.shape_point2);
                    }
                }
                // ll_start appears only on the last page and hides again if the user swipes back.
                if (position==mImageIds.length-1){
                    ll_start.setVisibility(View.VISIBLE);
                }else {
                    ll_start.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    protected void initData() {
        mImageViewList = new ArrayList<ImageView>();
        for (int i = 0; i < mImageIds.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                imageView.setImageResource(R.drawable.shape_point2);
            } else {
                imageView.setImageResource(R.drawable.shape_point1);
            }
            imageView.setLayoutParams(params);
            llContainer.addView(imageView);
        }
    }

    /**
     * Pages are built on demand: instantiateItem inflates view_vp_item, fills its three images
     * from the arrays at the page index, adds it to the container and returns the view itself as
     * the page key. That is why isViewFromObject compares by identity and destroyItem can cast the
     * key back to a View.
     */
    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(GuideActivity.this, R.layout.view_vp_item, null);
            ImageView img_guide_icon = (ImageView) view.findViewById(R.id.img_guide_icon);
            ImageView img_guide_bg = (ImageView) view.findViewById(R.id.img_guide_bg);
            ImageView img_guide_text = (ImageView) view.findViewById(R.id.img_guide_text);
            img_guide_icon.setImageResource(mImageIds[position]);
            img_guide_bg.setImageResource(mImageBgIds[position]);
            img_guide_text.setImageResource(mImageTextIds[position]);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
