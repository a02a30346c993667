/*
 * Collects free-text feedback with a live character counter and sends the trimmed text through the
 * presenter. Empty or whitespace-only input stops at a toast.
 */
package com.lib.jiabao.view.main.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.infrastructure.ui.TitleBar;
import com.jude.beam.bijection.RequiresPresenter;
import com.lib.jiabao.R;
import com.lib.jiabao.presenter.main.mine.FeedbackPresenter;
import com.lib.jiabao.util.TextWatcherAdapter;
import com.lib.jiabao.util.ToastTools;
import com.lib.jiabao.view.base.BaseActivity;

/**
 * 我的 - 意见反馈
 */
@RequiresPresenter(FeedbackPresenter.class)
public class FeedbackActivity extends BaseActivity<FeedbackPresenter> {

    /**
     * 反馈内容的最大字数，与布局里的 maxLength 一致
     */
    private static final int MAX_LENGTH = 200;
    private EditText etFeedback;
    private TextView tvCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ((TitleBar) findViewById(R.id.titleBar)).setTitle("意见反馈");
        etFeedback = findViewById(R.id.et_feedback);
        tvCount = findViewById(R.id.tv_count);
        // The counter starts at zero because the field is empty when the screen is created.
        tvCount.setText("0/" + MAX_LENGTH);
        etFeedback.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw text, spaces included, while submission trims it; "  ok " shows
                // 5/200 but sends "ok".
                tvCount.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = etFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastTools.showToast("请输入反馈内容");
                    return;
                }
                // The presenter gets the trimmed content; this handler neither clears the field
                // nor closes the screen.
                getPresenter().feedBack(content);
            }
        });
    }
}
