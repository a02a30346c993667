/*
 * Lists exchange records one month at a time. month starts at the current month; the previous and
 * next buttons move it and call loadRecord, which shows it as yyyy-MM and asks the presenter for
 * that month. updateRecord takes a reply, hands its list to RecordAdapter and shows the empty view
 * when the list is empty.
 */
package com.lib.jiabao.view.main.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lanlatro.httplib.model.MessageListBean;
import com.lib.jiabao.R;
import com.lib.jiabao.presenter.main.home.ExchangeRecordPresenter;
import com.lib.jiabao.util.TimeTool;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 绿叶币兑换记录（按月查看）
 */
@RequiresPresenter(ExchangeRecordPresenter.class)
public class ExchangeRecordActivity extends BaseActivity<ExchangeRecordPresenter> {

    private TextView tvMonth;
    private View llEmptyView;
    private RecordAdapter adapter;
    /**
     * 正在查看的月份
     */
    private final Calendar month = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_record);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("兑换记录");
        tvMonth = findViewById(R.id.tv_month);
        llEmptyView = findViewById(R.id.ll_empty_view);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecordAdapter();
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_prev_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add carries into the year, so month index 0 minus one becomes index 11
                // of the previous year.
                month.add(Calendar.MONTH, -1);
                loadRecord();
            }
        });
        findViewById(R.id.tv_next_month).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不能查看以后的月份
                Calendar now = Calendar.getInstance();
                // Compares year × 12 + month index so the check holds across years: year 2 month
                // index 11 gives 35, and year 3 index 0 gives 36.
                if (month.get(Calendar.YEAR) * 12 + month.get(Calendar.MONTH) >= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)) {
                    return;
                }
                month.add(Calendar.MONTH, 1);
                loadRecord();
            }
        });
        loadRecord();
    }

    /**
     * 取所选月份的记录，接口参数 date 为 yyyy-MM
     */
    private void loadRecord() {
        // Calendar months are 0-based, hence the +1, and %02d pads, so index 2 is written 03.
        String date = String.format(Locale.CHINA, "%d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
        tvMonth.setText(date);
        getPresenter().getAccountRecord(date);
    }

    public void updateRecord(MessageListBean model) {
        List<MessageListBean.DataBean.ListBean> list = new ArrayList<>();
        // A reply without data or list gives an empty list, which clears the rows and shows the
        // empty view.
        if (model.getData() != null && model.getData().getList() != null) {
            list.addAll(model.getData().getList());
        }
        adapter.setNewData(list);
        llEmptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 一条兑换记录：名称、说明、时间
     */
    static class RecordAdapter extends BaseQuickAdapter<MessageListBean.DataBean.ListBean, BaseViewHolder> {

        /**
         * Rows are bound from item_exchange_record_log; the data arrives later through setNewData.
         */
        RecordAdapter() {
            super(R.layout.item_exchange_record_log);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageListBean.DataBean.ListBean item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_content, item.getContent());
            // 时间是秒数时格式化，否则原样显示
            String time = item.getCreated_at();
            if (!TextUtils.isEmpty(time) && TextUtils.isDigitsOnly(time)) {
                time = TimeTool.secondToDateFormat4(Long.parseLong(time));
            }
            helper.setText(R.id.tv_time, time);
        }
    }
}
