/*
 * Supplies one pager page per waste category in listData, each a new TrashDetailChildFragment.
 * Each fragment's arguments carry the shared type_id and that category's id as parent_id, and page
 * titles come from the category names.
 */
package com.lib.jiabao.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanlatro.httplib.model.WasteCateGoryBean;
import com.lib.jiabao.view.main.business.TrashDetailChildFragment;

import java.util.List;

public class TrashDetailAdapter extends FragmentStatePagerAdapter {

    private List<WasteCateGoryBean.DataBean.ListBean> listData;
    private int type_id;

    public TrashDetailAdapter(FragmentManager fm,List<WasteCateGoryBean.DataBean.ListBean> listData,int type_id) {
        super(fm);
        this.listData = listData;
        this.type_id = type_id;
    }

    @Override
    public Fragment getItem(int i) {
        // The arguments are set before the fragment is returned, so they travel with it when the
        // state adapter saves and restores pages.
        TrashDetailChildFragment fragment = new TrashDetailChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type_id",type_id);
        bundle.putString("parent_id",listData.get(i).getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return listData.get(position).getName();
    }
}
