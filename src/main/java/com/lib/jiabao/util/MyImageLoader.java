/*
 * Loads a network image into a view with Glide, after passing the URL through UrlUtil.urlSplicing.
 * A null context or view makes it return without loading.
 */
package com.lib.jiabao.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 网络图片加载，相对路径会拼上服务器地址
 */
public class MyImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(UrlUtil.urlSplicing(url)).into(imageView);
    }
}
