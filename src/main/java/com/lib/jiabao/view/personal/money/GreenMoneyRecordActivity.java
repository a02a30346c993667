/*
 * Shows income and expense records for a chosen month or a whole year. onCreate shows the current
 * period, asks GreenMoneyRecordPresenter for the current month and sets up a SelectTime picker;
 * the two header rows and the title bar's right button all open it through showPop. A pick is sent
 * back to the presenter, and the result arrives in updateRecord. updateRecord uses flag to choose
 * between filling the yearly summary and refilling the monthly list. mAdapter and MyViewHolder
 * read that list by position.
 */
package com.lib.jiabao.view.personal.money;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlatro.httplib.model.GreenMoneyRecordBean;
import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.presenter.personal.money.GreenMoneyRecordPresenter;
import com.lib.jiabao.util.ConvertRateUtils;
import com.lib.jiabao.util.TimeTool;
import com.lib.jiabao.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 環保金记录
 */
@RequiresPresenter(GreenMoneyRecordPresenter.class)
public class GreenMoneyRecordActivity extends BaseActivity<GreenMoneyRecordPresenter> implements View.OnClickListener {


    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.incomeTv)
    TextView incomeTv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.arrowIv)
    ImageView arrowIv;
    @BindView(R.id.date_select)
    RelativeLayout date_select;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_ll)
    LinearLayout empty_ll;
    private SelectTime mSelectTime;

    @BindView(R.id.date_ll)
    LinearLayout date_ll;
    @BindView(R.id.year_ll)
    LinearLayout year_ll;
    @BindView(R.id.income_order_num)
    TextView income_order_num;
    @BindView(R.id.income_money)
    TextView income_money;
    @BindView(R.id.expense_order_num)
    TextView expense_order_num;
    @BindView(R.id.expense_money)
    TextView expense_money;
    @BindView(R.id.year_select)
    RelativeLayout year_select;
    @BindView(R.id.yearTv)
    TextView yearTv;
    @BindView(R.id.year_arrowIv)
    ImageView year_arrowIv;
    /**
     * Because it starts at -1, the first result, requested from onCreate, takes the monthly branch
     * of updateRecord.
     */
    private int flag = -1;//-1---初始化，未选择;0:表示按年选择，其他数值表示按月选择

    /**
     * 账单记录
     */
    private List<GreenMoneyRecordBean.DataBean.ListBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_green_money_record);
        unbinder = ButterKnife.bind(this);
        date_select.setOnClickListener(this);
        year_select.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mTitleBar.setRigntOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });

        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added: a raw value of 2 is shown and requested as
        // month 3.
        int nowMonth = calendar.get(Calendar.MONTH) + 1;
        dateTv.setText(nowYear + "年" + nowMonth + "月");
        yearTv.setText(nowYear + "年");
        getPresenter().getAccountRecord(nowYear, nowMonth);

        mSelectTime = new SelectTime(this);
        mSelectTime.setShowType(1);
        mSelectTime.setOnFinishListener(new SelectTime.OnFinishListener() {
            @Override
            public void onComplete(int year, int month) {
                // A month of 0 means the whole year was picked; flag keeps the choice so that
                // updateRecord knows which layout to fill.
                getPresenter().getAccountRecord(year, month);
                flag = month;
                if (flag == 0) {//按年选择
                    yearTv.setText(year + "年");
                    // Each branch turns its own arrow back to arrow_up, undoing the arrow_down
                    // that showPop set.
                    year_arrowIv.setImageResource(R.mipmap.arrow_up);
                } else {//按月选择
                    dateTv.setText(year + "年" + month + "月");
                    arrowIv.setImageResource(R.mipmap.arrow_up);
                }
            }

            @Override
            public void onDismiss() {
                arrowIv.setImageResource(R.mipmap.arrow_up);
                year_arrowIv.setImageResource(R.mipmap.arrow_up);
            }
        });
    }

    private void showPop() {
        arrowIv.setImageResource(R.mipmap.arrow_down);
        year_arrowIv.setImageResource(R.mipmap.arrow_down);
        mSelectTime.show();
    }


    /**
     * 解析月、年数据
     *
     * @param data
     */
    public void updateRecord(GreenMoneyRecordBean data) {
        // Yearly results only update the summary texts; list and mAdapter keep their last monthly
        // content, hidden along with date_ll.
        if (flag == 0) {//按年选择数据请求. 隐藏empty_ll和date_ll，显示year_ll
            empty_ll.setVisibility(View.GONE);
            date_ll.setVisibility(View.GONE);
            year_ll.setVisibility(View.VISIBLE);
            income_order_num.setText("共" + data.getData().getIncome().getOrder() + "笔订单");
            income_money.setText(ConvertRateUtils.execute(data.getData().getIncome().getAmount()));
            expense_order_num.setText("共" + data.getData().getExpense().getOrder() + "笔订单");
            expense_money.setText(ConvertRateUtils.execute(data.getData().getExpense().getAmount()));
        } else {//按月选择数据请求. 隐藏year_ll，无数据显示empty_ll，有数据显示date_ll

            // The monthly income and expense line is updated even when the month has no entries.
            incomeTv.setText("收入 " + ConvertRateUtils.execute(data.getData().getIncome().getAmount()) + "  支出" + ConvertRateUtils.execute(data.getData().getExpense().getAmount()));
            List<GreenMoneyRecordBean.DataBean.ListBean> datas = data.getData().getList();
            // An empty month shows empty_ll in place of the list, and a non-empty one shows
            // date_ll; year_ll is hidden either way.
            if (datas.size() == 0) {
                empty_ll.setVisibility(View.VISIBLE);
                date_ll.setVisibility(View.GONE);
                year_ll.setVisibility(View.GONE);
            } else {
                empty_ll.setVisibility(View.GONE);
                date_ll.setVisibility(View.VISIBLE);
                year_ll.setVisibility(View.GONE);
            }

            // list is refilled in place because mAdapter reads this same instance;
            // notifyDataSetChanged then rebinds every row.
            this.list.clear();
            this.list.addAll(datas);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_select:
            case R.id.year_select:
                showPop();
                break;
        }

    }

    /**
     * This field initializer runs after list is set, so list already exists when the adapter reads
     * it; onCreate attaches the adapter to recyclerView.
     */
    private RecyclerView.Adapter mAdapter = new RecyclerView.Adapter<MyViewHolder>() {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.itemview_bill_records, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.setData(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    };

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_type)
        TextView mTvType;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_money)
        TextView mTvMoney;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reads the record at position from list, which getItemCount keeps below list.size().
         */
        public void setData(int position) {
            GreenMoneyRecordBean.DataBean.ListBean listBean = list.get(position);
            int type = listBean.getType();
            float deal_amount = listBean.getDeal_amount();

            // Only positive amounts get a plus sign and primary_color; zero and negative amounts
            // are shown as converted, in primary_font_color. For example, 12.5 becomes + followed
            // by ConvertRateUtils.execute of 12.5.
            if (deal_amount > 0) {
                mTvMoney.setText("+" + ConvertRateUtils.execute("" + deal_amount));
                mTvMoney.setTextColor(ContextCompat.getColor(activity, R.color.primary_color));
            } else {
                mTvMoney.setText(ConvertRateUtils.execute("" + deal_amount));
                mTvMoney.setTextColor(ContextCompat.getColor(activity, R.color.primary_font_color));
            }
            mTvType.setText(listBean.getType_name());
            // A record of type 7 shows its type name in color_EF821D; all other types use
            // textMain.
            if (type == 7) {
                mTvType.setTextColor(ContextCompat.getColor(activity, R.color.color_EF821D));
            } else {
                mTvType.setTextColor(ContextCompat.getColor(activity, R.color.textMain));
            }
            long created_at = listBean.getCreated_at();
            // A created_at of 0 leaves the time blank instead of formatting it with the yyyy.MM.dd
            // HH:mm pattern.
            if (created_at == 0) {
                mTvTime.setText("");
            } else {
                mTvTime.setText(TimeTool.secondToDate(created_at, "yyyy.MM.dd HH:mm"));
            }
        }
    }
}
