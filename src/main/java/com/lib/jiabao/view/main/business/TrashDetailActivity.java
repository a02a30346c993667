/*
 * Shows one waste category. The activity reads a numeric "id" extra, binds its views and wires a
 * tabbed ViewPager to a TrashDetailAdapter backed by listData. It then asks TrashDetailPresenter
 * for the category's details and for its list of sub-entries. The public update methods take those
 * results: updateCateGoryDetail fills the title, name, description and two images, and
 * updateTrashDetailAdapter replaces the tab list. initView must run before either update, since
 * both write to the views and to the adapter it creates.
 */
package com.lib.jiabao.view.main.business;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlatro.httplib.model.CateGoryDetailBean;
import com.lanlatro.httplib.model.WasteCateGoryBean;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.TrashDetailAdapter;
import com.lib.jiabao.presenter.main.business.TrashDetailPresenter;
import com.lib.jiabao.ui.dachshundtablayout.DachshundTabLayout;
import com.lib.jiabao.ui.dachshundtablayout.HelperUtils;
import com.lib.jiabao.ui.dachshundtablayout.indicators.LineFadeIndicator;
import com.lib.jiabao.util.MyImageLoader;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(TrashDetailPresenter.class)
public class TrashDetailActivity extends BaseActivity<TrashDetailPresenter> {

    @BindView(R.id.big_titlebar)
    TitleBar bigTitlebar;

    @BindView(R.id.tab_layout)
    DachshundTabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.img_appointment)
    ImageView img_appointment;

    @BindView(R.id.img_appointment_bg)
    ImageView img_appointment_bg;

    @BindView(R.id.tv_appointment)
    TextView tv_appointment;

    @BindView(R.id.txt_desc)
    TextView txt_desc;

    /**
     * This is the same list object the pager adapter was given in initView; it is only cleared and
     * refilled, never reassigned, so the adapter always sees current data.
     */
    private List<WasteCateGoryBean.DataBean.ListBean> listData;

    TrashDetailAdapter pagerAdapter;

    /**
     * Category id parsed from the intent; it is passed to the adapter and to both presenter
     * requests.
     */
    private int type_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trash_detail);
        this.unbinder = ButterKnife.bind(this);
        // The extras return the raw Object, so the id may arrive as a String or as a number;
        // toString followed by parseInt accepts either, e.g. "12" or 12 both give 12. A missing
        // extra or a non-numeric value throws here.
        Object id = getIntent().getExtras().get("id");
        this.type_id = Integer.parseInt(id.toString());
        initView();
        setTabLayoutType();
        getPresenter().getCategoryDetail(type_id);
        // The child fragment makes the same request with its tab's parent id and 2, whereas this
        // screen asks with 0 and 1.
        getPresenter().getCategoryNewList(type_id, 0, 1);
    }

    private void setTabLayoutType() {
        LineFadeIndicator indicator = new LineFadeIndicator(tabLayout);
        tabLayout.setAnimatedIndicator(indicator);
        // The 2 dp line height is converted to pixels for the current screen density, and an edge
        // radius of 0 draws the line with square ends.
        indicator.setSelectedTabIndicatorHeight(HelperUtils.dpToPx(2));
        indicator.setEdgeRadius(0);
    }

    public void updateCateGoryDetail(CateGoryDetailBean.DataBean bean) {
        bigTitlebar.setTitle(bean.getName());
        tv_appointment.setText(bean.getName());
        txt_desc.setText(bean.getDesc());
        MyImageLoader.loadImage(context, bean.getIcon(), img_appointment);
        MyImageLoader.loadImage(context, bean.getBg_image(), img_appointment_bg);
    }

    private void initView() {
        listData = new ArrayList<>();
        initTitleBar();
        pagerAdapter = new TrashDetailAdapter(getSupportFragmentManager(), listData, type_id);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * When the result is empty, the tab strip is hidden and one placeholder entry with id "0" is
     * appended, so the pager still shows one page instead of none. This mutates the caller's list,
     * so a result of zero items becomes one item.
     */
    public void updateTrashDetailAdapter(List<WasteCateGoryBean.DataBean.ListBean> list) {
        if (list.size() == 0) {
            tabLayout.setVisibility(View.GONE);
            WasteCateGoryBean.DataBean.ListBean bean = new WasteCateGoryBean.DataBean.ListBean();
            bean.setId("0");
            bean.setName("无");
            list.add(bean);
        }
        // Clearing and then adding into the same list keeps the adapter's reference valid, so
        // notifyDataSetChanged rebuilds the pages from the new contents.
        listData.clear();
        listData.addAll(list);
        pagerAdapter.notifyDataSetChanged();
    }

    private void initTitleBar() {
        bigTitlebar.setLeftText("");
        bigTitlebar.getLeftText().setVisibility(View.VISIBLE);
        bigTitlebar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
