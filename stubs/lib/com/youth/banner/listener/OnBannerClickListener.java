// Stand-in for youth5201314 Banner 1.4.x: not served by any registry here (only the 2.x API is).
package com.youth.banner.listener;

/** The old click interface: position counts from 1. */
@Deprecated
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
