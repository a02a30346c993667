/*
 * Banner image loader: the banner calls displayImage for each page, and the path object goes
 * straight to Glide for that page.
 */
package com.lib.jiabao.view.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图图片加载：用 Glide 把地址（或资源）加载到轮播图的每一页
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
