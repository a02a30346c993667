// Stand-in for youth5201314 Banner 1.4.x: not served by any registry here (only the 2.x API is).
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position counts from 0. */
    void OnBannerClick(int position);
}
