/*
 * Bottom dialog for picking a bill period by month or by year, limited to the last ten years and
 * up to the current month. The constructor captures the current year and month. onCreate sets up
 * the pickers, and a year change re-runs updateMonthRange so the month maximum follows the year.
 * setShowType only takes effect if it is called before the dialog is first created, because
 * onCreate reads it once. The listener is looked up at click and dismiss time.
 */
package com.lib.jiabao.view.personal.money;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lib.jiabao.R;

import java.util.Calendar;

/**
 * 账单时间选择（底部弹窗）：“按月选择”选年和月，“按年选择”只选年。
 * 点确定回调 OnFinishListener.onComplete(年, 月)，按年选择时月为 0；弹窗关闭时回调 onDismiss()。
 * 只能选到当前月份，最早为十年前。
 */
public class SelectTime extends Dialog {

    /** 打开时显示“按年选择” */
    public static final int SHOW_YEAR = 0;
    /** 打开时显示“按月选择” */
    public static final int SHOW_MONTH = 1;

    /**
     * Number of selectable years, counting the current one.
     */
    private static final int YEAR_RANGE = 10;
    private static final int COLOR_SELECTED = 0xFF1AAD19;
    private static final int COLOR_NORMAL = 0xFF333333;

    private final int nowYear;
    private final int nowMonth;
    private int showType = SHOW_MONTH;
    private boolean byYear;
    private OnFinishListener onFinishListener;

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private TextView tabMonth;
    private TextView tabYear;

    public SelectTime(Context context) {
        super(context);
        Calendar calendar = Calendar.getInstance();
        nowYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12, matching the month picker.
        nowMonth = calendar.get(Calendar.MONTH) + 1;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs on every close, after cancel as well as confirm, so onDismiss follows onComplete
        // when the user confirms.
        setOnDismissListener(dialog -> {
            if (onFinishListener != null) {
                onFinishListener.onDismiss();
            }
        });
    }

    /**
     * @param showType {@link #SHOW_MONTH} 打开时按月选择，{@link #SHOW_YEAR} 打开时按年选择
     */
    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_select_time);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }

        yearPicker = findViewById(R.id.select_time_year);
        monthPicker = findViewById(R.id.select_time_month);
        tabMonth = findViewById(R.id.select_time_tab_month);
        tabYear = findViewById(R.id.select_time_tab_year);

        yearPicker.setWrapSelectorWheel(false);
        // The minimum is nowYear − 10 + 1 = nowYear − 9, so exactly ten year values are offered.
        yearPicker.setMinValue(nowYear - YEAR_RANGE + 1);
        yearPicker.setMaxValue(nowYear);
        yearPicker.setValue(nowYear);
        yearPicker.setFormatter(value -> value + "年");
        yearPicker.setOnValueChangedListener((picker, oldVal, newVal) -> updateMonthRange());
        monthPicker.setWrapSelectorWheel(false);
        monthPicker.setMinValue(1);
        monthPicker.setFormatter(value -> value + "月");
        // The maximum is set before setValue because NumberPicker clamps the value to its range.
        // The current month always fits, since the initial year is nowYear.
        updateMonthRange();
        monthPicker.setValue(nowMonth);

        tabMonth.setOnClickListener(v -> setByYear(false));
        tabYear.setOnClickListener(v -> setByYear(true));
        findViewById(R.id.select_time_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.select_time_confirm).setOnClickListener(v -> {
            int year = yearPicker.getValue();
            // 0 marks a by-year choice; the hidden month picker still holds a value, but it is
            // ignored.
            int month = byYear ? 0 : monthPicker.getValue();
            if (onFinishListener != null) {
                onFinishListener.onComplete(year, month);
            }
            // Dismissing also fires the dismiss listener set in the constructor.
            dismiss();
        });
        // Applied last so the tab colours and the month picker's visibility match the requested
        // mode when the dialog opens.
        setByYear(showType == SHOW_YEAR);
    }

    /** 当年只能选到当前月 */
    private void updateMonthRange() {
        // Example: in the current year with nowMonth 5, only months 1 to 5 can be picked; any
        // earlier year allows 1 to 12. Lowering the maximum clamps a higher selected month.
        monthPicker.setMaxValue(yearPicker.getValue() == nowYear ? nowMonth : 12);
    }

    private void setByYear(boolean byYear) {
        this.byYear = byYear;
        monthPicker.setVisibility(byYear ? View.GONE : View.VISIBLE);
        tabYear.setTextColor(byYear ? COLOR_SELECTED : COLOR_NORMAL);
        tabMonth.setTextColor(byYear ? COLOR_NORMAL : COLOR_SELECTED);
    }

    public interface OnFinishListener {
        /**
         * @param year  选中的年
         * @param month 选中的月（1~12），按年选择时为 0
         */
        void onComplete(int year, int month);

        /** 弹窗关闭 */
        void onDismiss();
    }
}
