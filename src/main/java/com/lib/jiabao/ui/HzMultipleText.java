/*
 * Builds a labelled row with an icon, a left label and a right value that appears either as a
 * tappable TextView with an arrow image or as an editable EditText. The constructor inflates the
 * row layout into this view, binds the child views, then applies the styled attributes to them.
 * The setters write the value into both value views, so it shows whichever mode is visible. The
 * getters read one view each. Taps on the value TextView go to the listener given through
 * setOnclick.
 */
package com.lib.jiabao.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.jiabao.R;

public class HzMultipleText extends RelativeLayout {

    private OnMultipleClickListener mOnClickListener;
    @BindView(R.id.mymultiple_iv)
    ImageView mymultipleIv;
    @BindView(R.id.mymultiple_linkman)
    TextView mymultipleLinkman;
    @BindView(R.id.mymultiple_linkman_tv)
    TextView mymultipleLinkmanTv;
    @BindView(R.id.mymultiple_linkman_et)
    EditText mymultipleLinkmanEt;
    @BindView(R.id.mymultiple_right_iv)
    ImageView mymultipleRightIv;

    public HzMultipleText(Context context) {
        this(context, null);
    }

    public HzMultipleText(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute. It has no effect on the attribute reading
        // below, because obtainStyledAttributes there is called with attrs and the styleable array
        // only.
        this(context, attrs, -1);

    }

    public HzMultipleText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated children under this RelativeLayout. The
        // bind call fills the @BindView fields and must run before any of them is touched.
        View view = inflate(context, R.layout.my_multiple_layout, this);
        ButterKnife.bind(this, view);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HzMultipleText);

        // The numbers are positions in the R.styleable.HzMultipleText array. Missing attributes
        // give false, null and 0.
        boolean show_edit = typedArray.getBoolean(1, false);
        String input_type = typedArray.getString(0);
        int my_icon = typedArray.getResourceId(2, 0);
        String left_text = typedArray.getString(3);
        String right_text = typedArray.getString(4);
        String right_hient = typedArray.getString(5);

        mymultipleLinkmanTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored if the value TextView is tapped before setOnclick has supplied a
                // listener.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(view);
                }
            }
        });

        // Only "number" changes the EditText input type. Any other string, or none, keeps the type
        // defined in the layout.
        if (!TextUtils.isEmpty(input_type)) {
            switch (input_type) {
                case "number":
                    mymultipleLinkmanEt.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                default:

                    break;
            }
        }

        // A resource id of 0 means the attribute was not set, so the icon background is left as
        // the layout defines it.
        if (my_icon > 0) {
            mymultipleIv.setBackgroundResource(my_icon);
        }

        if (!TextUtils.isEmpty(right_hient)) {
            // The hint goes on both value views so it appears in either mode.
            mymultipleLinkmanTv.setHint(right_hient);
            mymultipleLinkmanEt.setHint(right_hient);
        }

        // Edit mode shows only the EditText. Text mode shows the TextView and the arrow. Because
        // the click listener sits on the TextView, edit mode produces no onClick callbacks.
        if (show_edit) {
            mymultipleLinkmanEt.setVisibility(VISIBLE);
            mymultipleLinkmanTv.setVisibility(GONE);
            mymultipleRightIv.setVisibility(GONE);
        } else {
            mymultipleLinkmanEt.setVisibility(GONE);
            mymultipleLinkmanTv.setVisibility(VISIBLE);
            mymultipleRightIv.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(left_text)) {
            mymultipleLinkman.setText(left_text);
        }

        if (!TextUtils.isEmpty(right_text)) {
            mymultipleLinkmanTv.setText(right_text);
            mymultipleLinkmanEt.setText(right_text);
        }

    }

    /**
     * 获取右边的View对象（推荐）
     *
     * @return TextView对象
     */
    public TextView getRightTv() {
        return mymultipleLinkmanTv;
    }

    /**
     * 获得EditView
     *
     * @return editview
     */
    public EditText getRightEt() {
        return mymultipleLinkmanEt;
    }

    /**
     * 设置右边的值(适用于文字状态)
     *
     * @param text 值
     */
    public void setRightText(String text) {
        mymultipleLinkmanTv.setText(text);
        mymultipleLinkmanEt.setText(text);
    }

    /**
     * 获取右边的值（适用于文字状态）
     */
    public String getRightText() {
        // Reads only the TextView and trims it, so in edit mode use getRightEtText for what the
        // user typed.
        return mymultipleLinkmanTv.getText().toString().trim();
    }

    /**
     * 获取右边EditView的内容
     */
    public String getRightEtText() {
        return mymultipleLinkmanEt.getText().toString().trim();
    }

    /**
     * Replaces any earlier listener. Passing null stops the callbacks.
     */
    public void setOnclick(OnMultipleClickListener listener) {
        this.mOnClickListener = listener;
    }

    public interface OnMultipleClickListener {
        void onClick(View v);
    }
}
