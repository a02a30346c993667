/*
 * Applies one fixed set of options to a Banner: circle indicator on the right, default transition,
 * and autoplay every 3000 ms, with the given loader fetching the images. A null banner is ignored,
 * and the method does not call start itself.
 */
package com.lib.jiabao.util;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图的统一样式：圆点指示器靠右、自动播放、3 秒切换
 */
public class BannerUtil {

    public void initBanner(ImageLoader imageLoader, Banner banner) {
        if (banner == null) {
            return;
        }
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(imageLoader);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.RIGHT);
    }
}
