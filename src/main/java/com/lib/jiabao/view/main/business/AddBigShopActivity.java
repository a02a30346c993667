/*
 * Lets the user pick bulky-waste items from a two-level category list and returns the picks to the
 * caller. Items chosen earlier arrive in the largeWasteList extra. They seed both the
 * id-to-quantity map and the lists that are sent back. updateBigCategory fills the left list and
 * immediately requests the children of its first category. A tap on the left list requests that
 * category's children, and updateChildCategory restores the saved quantities before showing them.
 * Submit serializes the lists to JSON, sets the result and finishes.
 */
package com.lib.jiabao.view.main.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlatro.httplib.model.AddBigAllDataBean;
import com.lanlatro.httplib.model.AddBigLeftBean;
import com.lanlatro.httplib.model.AddBigShopBean;
import com.lanlatro.httplib.model.RightBean;
import com.google.gson.Gson;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.MyAddBigRightAdapter;
import com.lib.jiabao.adapter.MyRecycleLeftAdapter;
import com.lib.jiabao.listener.LeftCategoryListener;
import com.lib.jiabao.presenter.main.business.AddBigShopPresenter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(AddBigShopPresenter.class)
public class AddBigShopActivity extends BaseActivity<AddBigShopPresenter> {

    @BindView(R.id.add_big_tb)
    TitleBar addBigTb;
    @BindView(R.id.add_big_recy_left)
    RecyclerView addBigRecyLeft;
    public MyRecycleLeftAdapter myAddBigLeftAdapter;
    private MyAddBigRightAdapter myAddBigRightAdapter;
    /**
     * These backing lists are handed to the adapters and then refilled in place, so the same
     * instances must be kept.
     */
    public List<AddBigLeftBean.DataBean.ListBean> addLeftBigList = new ArrayList<>();
    public List<RightBean.DataBean.ListBean> addRightBigList = new ArrayList<>();
    @BindView(R.id.add_big_recy_right)
    RecyclerView addBigRecyRight;

    /**
     * Maps a child item's id to its chosen count, so quantities reappear when a category's
     * children are reloaded.
     */
    public SparseIntArray selectedList = new SparseIntArray(); //保存数据
    /**
     * Index of the tapped left-hand category; rightCurrentPos is reset to -1 whenever the left
     * selection changes.
     */
    public int currentPos = 0;
    @BindView(R.id.tv_scrap_total_price)
    TextView tvScrapTotalPrice;
    @BindView(R.id.tv_scrap_total_num)
    TextView tvScrapTotalNum;
    /**
     * Parallel lists of the current picks: one holds id and weight pairs, the other the full item
     * beans; both are serialized on submit.
     */
    public ArrayList<AddBigShopBean> addBigShopList = new ArrayList<>();
    public ArrayList<AddBigAllDataBean> addBigAllDataList = new ArrayList<>();
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private static final String TAG = "AddBigShopActivity";
    public int rightCurrentPos = -1;
    /**
     * Integer part of the last computed total; fractions are dropped by the int cast.
     */
    int allPrice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_big_shop);
        unbinder = ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // This local list shadows the field, so the loop adds to the field explicitly through
        // this.
        ArrayList<AddBigAllDataBean> addBigAllDataList = getIntent().getParcelableArrayListExtra("largeWasteList");
        if (addBigAllDataList != null) {
            for (AddBigAllDataBean addBigAllDataBean : addBigAllDataList) {
                // The count is truncated to int for the map, while setWeight keeps the full
                // number.
                selectedList.put(addBigAllDataBean.getId(), (int) addBigAllDataBean.getNumber());//保存id和数量
                AddBigShopBean addBigShopBean = new AddBigShopBean();
                addBigShopBean.setSecond_id(addBigAllDataBean.getId());
                addBigShopBean.setWeight(addBigAllDataBean.getNumber());
                this.addBigShopList.add(addBigShopBean);
                this.addBigAllDataList.add(addBigAllDataBean);
            }
        }

        // Top-level categories are requested with the argument "0".
        getPresenter().getCategoryBulkList("0");//分类
        addBigRecyLeft.setLayoutManager(new LinearLayoutManager(this));
        myAddBigLeftAdapter = new MyRecycleLeftAdapter<AddBigLeftBean.DataBean.ListBean>(R.layout.recycle_left_item, addLeftBigList,
                new LeftCategoryListener<AddBigLeftBean.DataBean.ListBean>() {
                    @Override
                    public void onConvert(BaseViewHolder helper, AddBigLeftBean.DataBean.ListBean leftBean) {
                        helper.setText(R.id.text_left, leftBean.getName());
                    }

                    @Override
                    public void onLeftCLick(int position) {
                        // Selecting a category clears the right-hand pick index, redraws the left
                        // list after currentPos changes, and reloads children for that category's
                        // id.
                        currentPos = position;
                        myAddBigLeftAdapter.notifyDataSetChanged();
                        rightCurrentPos = -1;
                        getPresenter().getRightCategoryList(addLeftBigList.get(position).getId());
                    }
                });
        addBigRecyLeft.setAdapter(myAddBigLeftAdapter);

        addBigRecyRight.setLayoutManager(new LinearLayoutManager(this));
        myAddBigRightAdapter = new MyAddBigRightAdapter(R.layout.big_right_item, addRightBigList, this);
        addBigRecyRight.setAdapter(myAddBigRightAdapter);

        addBigTb.getRightText();
        TextView commonLeftTv = addBigTb.getLeftText();//左侧按钮
        commonLeftTv.setVisibility(View.VISIBLE);
        commonLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 统计废品总价值和总个数
     */
    public void calculateWasteTotalPrice() {
        // Example: 3 items at price "2.5" and 2 at "1.333" give 7.5 + 2.666 = 10.166. The label
        // shows Math.round(1016.6) / 100.0 = 10.17, allPrice becomes 10, and the count label shows
        // 2, the number of entries rather than the sum of counts.
        if (addBigAllDataList.size() != 0) {
            allPrice = 0;
            double totalPrice = 0;
            for (int i = 0; i < addBigAllDataList.size(); i++) {
                // Counts are truncated to int before multiplying, and a price that is not numeric
                // makes Double.valueOf throw NumberFormatException.
                int number = (int) addBigAllDataList.get(i).getNumber();
                String price = addBigAllDataList.get(i).getPrice();
                totalPrice += number * Double.valueOf(price);
                allPrice = (int) totalPrice;
                tvScrapTotalPrice.setText(String.valueOf(Math.round(totalPrice * 100) / 100.0));
                tvScrapTotalNum.setText(addBigAllDataList.size() + "");
            }
            tvSubmit.setEnabled(true);
        } else {
            // With no picks, the total and allPrice go to zero and submit is disabled.
            allPrice = 0;
            tvSubmit.setEnabled(false);
            tvScrapTotalPrice.setText("0");
        }
    }

    public void updateBigCategory(AddBigLeftBean addLeftResponse) {
        // Contents are replaced in place, so the adapter keeps working on the same list object.
        addLeftBigList.clear();
        addLeftBigList.addAll(addLeftResponse.getData().getList());
        myAddBigLeftAdapter.setNewData(addLeftBigList);
        // Loads the first category's children automatically; an empty response leaves the right
        // list as it was.
        if (addLeftBigList.size() != 0) {
            getPresenter().getRightCategoryList(addLeftBigList.get(0).getId());
        }

    }

    public void updateChildCategory(RightBean RightBean) {
        addRightBigList.clear();
        List<RightBean.DataBean.ListBean> addBigRightList = RightBean.getData().getList();
        // Each child whose id is a key in selectedList gets its saved count, so returning to a
        // category shows what was picked before; every saved entry is scanned for each child.
        for (int i = 0; i < addBigRightList.size(); i++) {
            for (int j = 0; j < selectedList.size(); j++) {
                if (selectedList.keyAt(j) == Integer.valueOf(addBigRightList.get(i).getId())) {
                    addBigRightList.get(i).setNumber(selectedList.get(selectedList.keyAt(j)));
                }
            }
        }
        addRightBigList.addAll(addBigRightList);
        myAddBigRightAdapter.setNewData(addRightBigList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.tv_submit})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // If no categories have loaded, submit is refused with a toast and the screen
                // stays open.
                if (addLeftBigList.isEmpty()) {
                    ToastTools.showToast("没有获取到大件信息");
                    return;
                }
                Intent intent = new Intent();
                // Three JSON extras carry the id and weight picks, the full item beans and the
                // top-level categories.
                intent.putExtra("add_big_data", new Gson().toJson(addBigShopList));
                intent.putExtra("add_data", new Gson().toJson(addBigAllDataList));
                intent.putExtra("all_data", new Gson().toJson(addLeftBigList));
                // a copy, since the list is cleared before the result is delivered
                intent.putParcelableArrayListExtra("largeWasteList", new ArrayList<>(addBigAllDataList));
                // Clearing after the copy above empties the field without changing what is sent
                // back.
                this.addBigAllDataList.clear();
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
