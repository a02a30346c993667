/*
 * Lets the user set quantities on a list of items loaded through AddSubstitutePresenter, totals
 * them, and hands the chosen items back to the calling activity as a result. onCreate binds the
 * views and points the adapter at addRightBigList before asking the presenter for data.
 * updateCategoryLargeList refills that same list, reapplying any quantities held in selectedList
 * by item id. calculateWasteTotalPrice rebuilds addBigAllDataList, allPrice and allNumber from
 * that list, and the submit click sends whatever those fields hold at that moment.
 */
package com.lib.jiabao.view.main.business;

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

import com.lanlatro.httplib.model.CategroyLargeBean;
import com.lanlatro.httplib.model.ItemModel;
import com.google.gson.Gson;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.adapter.AddSubstituteAdapter;
import com.lib.jiabao.presenter.main.business.AddSubstitutePresenter;
import com.lib.jiabao.util.ArithUtil;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(AddSubstitutePresenter.class)
public class AddSubstituteActivity extends BaseActivity<AddSubstitutePresenter> {
    @BindView(R.id.add_big_tb)
    TitleBar addBigTb;
    @BindView(R.id.recycle_data)
    RecyclerView recycleData;
    @BindView(R.id.tv_scrap_total_price)
    TextView tvScrapTotalPrice;
    @BindView(R.id.tv_scrap_total_num)
    TextView tvScrapTotalNum;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    public int rightCurrentPos = -1;


    public List<ItemModel> addRightBigList = new ArrayList<ItemModel>();
    private AddSubstituteAdapter adapter;
    public ArrayList<ItemModel> addBigAllDataList = new ArrayList<ItemModel>();
    /**
     * Quantities keyed by item id; updateCategoryLargeList copies each entry onto the matching
     * freshly loaded item so earlier choices survive a reload.
     */
    public SparseIntArray selectedList = new SparseIntArray();
    int allNumber;
    double allPrice;
    /**
     * Read from the loaded data and passed back unchanged in the result under the key
     * floor_service.
     */
    private double floor_service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_substitute);
        unbinder = ButterKnife.bind(this);
        recycleData.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given addRightBigList itself, so refilling that list is what changes the
        // rows it shows.
        adapter = new AddSubstituteAdapter(R.layout.big_right_item, addRightBigList, this);
        recycleData.setAdapter(adapter);
        getPresenter().getCateGoryLargeList();
        TextView leftText = addBigTb.getLeftText();
        leftText.setVisibility(View.VISIBLE);
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void updateCategoryLargeList(CategroyLargeBean categroyLargeBean) {
        floor_service = categroyLargeBean.getData().getFloor_service();
        // Cleared before addAll so a repeated load replaces the items instead of appending to
        // them.
        addRightBigList.clear();
        List<ItemModel> list = categroyLargeBean.getData().getList();
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < selectedList.size(); j++) {
                // The item id goes through Integer.valueOf and is unboxed for the compare; items
                // with no entry keep the quantity they arrived with.
                if (selectedList.keyAt(j) == Integer.valueOf(list.get(i).getId())){
                    ItemModel itemModel = list.get(i);
                    itemModel.setNum(selectedList.get(selectedList.keyAt(j)));
                }
            }
        }
        addRightBigList.addAll(list);
        adapter.setNewData(addRightBigList);
    }

    public void calculateWasteTotalPrice() {
        // Totals are reset and rebuilt from scratch on every call, so calling it twice in a row
        // gives the same result.
        allPrice = 0;
        allNumber = 0;
        addBigAllDataList.clear();
        for (int i = 0; i < addRightBigList.size(); i++) {
            if (addRightBigList.get(i).getNum() > 0) {
                // Copies the id into category_id as text, so each serialized item carries it under
                // that field too.
                addRightBigList.get(i).setCategory_id(addRightBigList.get(i).getId() + "");
                addBigAllDataList.add(addRightBigList.get(i));
                // The price string is parsed per item, so a non-numeric price throws
                // NumberFormatException; each line total is added to the running sum, which is
                // passed to ArithUtil.round with scale 2 at every step. Example: price 2.50 with
                // num 3 adds 7.5.
                allPrice = ArithUtil.round(Double.parseDouble(addRightBigList.get(i).getPrice()) * addRightBigList.get(i).getNum() + allPrice, 2);
                allNumber += addRightBigList.get(i).getNum();
            }
        }
        tvScrapTotalPrice.setText(allPrice + "");
        // Shows the count of distinct selected items, not units: two items at quantities 3 and 1
        // show 2 while allNumber is 4.
        tvScrapTotalNum.setText(addBigAllDataList.size() + "");
        if (allNumber > 0) {
            tvSubmit.setEnabled(true);
        }
    }
    @OnClick({R.id.tv_submit})
    public void OnClickView(View v){
        switch (v.getId()){
            case R.id.tv_submit:
                // Only the loaded list is checked; with items loaded but none chosen, the result
                // still goes out with an empty JSON array and zero totals.
                if (addRightBigList.isEmpty()){
                    ToastTools.showToast("没有获取到大件信息");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("category_info", new Gson().toJson(addBigAllDataList));
                intent.putExtra("allPrice", allPrice);
                intent.putExtra("allNumber", allNumber);
                intent.putExtra("floor_service", floor_service);
                // Clearing does not affect the extra, because toJson already turned the list into
                // a string.
                addBigAllDataList.clear();
                setResult(RESULT_OK,intent);
                finish();
                break;
            default:
                break;
        }
    }

}
