package com.lib.jiabao.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，页面就是传入的 Fragment 列表
 */
public class FragmentPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList;

    public FragmentPageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        // 页面用 setUserVisibleHint 得知自己是否可见
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
