/*
 * A LinearLayout shell for the banner carousel that adds no behaviour beyond its constructors. It
 * defines the callback through which a host loads each banner image into an ImageView and handles
 * a tap on a banner, together with its bean and position.
 */
package com.lib.jiabao.view.main.home.cycleviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanlatro.httplib.model.BannerBean;

/**
 * 广告轮播控件。
 */
public class ImageCycleView extends LinearLayout {

    public ImageCycleView(Context context) {
        super(context);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 轮播图的加载与点击
     */
    public interface ImageCycleViewListener {
        /** 加载图片 */
        void displayImage(String imageURL, ImageView imageView);

        /** 点击图片 */
        void onImageClick(BannerBean.DataBean.ListBean info, int position, View imageView);
    }
}
