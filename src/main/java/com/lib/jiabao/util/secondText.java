/*
 * Compound view showing a left and a right label from the second_text layout. Initial text and
 * colours come from the XML attributes left_text, right_text, left_text_color and
 * right_text_color. The setters change the text later and remember it for the getters.
 */
package com.lib.jiabao.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lib.jiabao.R;

public class secondText extends FrameLayout {

    @BindView(R.id.second_text_left)
    TextView secendTextLeft;
    @BindView(R.id.second_text_right)
    TextView secendTextRight;
    /**
     * Custom attributes are read as raw strings from the app namespace rather than through a
     * styleable.
     */
    private final String NAMESPACE="http://schemas.android.com/apk/res-auto";

    private String textLeft;
    private String textRight;

    public secondText(Context context) {
        this(context,null);
    }

    public secondText(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public secondText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating must come before binding, since the two labels exist only once the layout is
        // attached as children.
        View.inflate(getContext(), R.layout.second_text,this);
        ButterKnife.bind(this);

        // Views built in code have no attributes and keep the layout's own text and colours.
        if (attrs == null)
            return;

        String seecond1 = attrs.getAttributeValue(NAMESPACE, "left_text");
        String seecond2 = attrs.getAttributeValue(NAMESPACE, "right_text");

        String seecond_left_color = attrs.getAttributeValue(NAMESPACE, "left_text_color");
        String seecond_right_color = attrs.getAttributeValue(NAMESPACE, "right_text_color");

        if (!TextUtils.isEmpty(seecond1))
            secendTextLeft.setText(seecond1);
        if (!TextUtils.isEmpty(seecond2))
            secendTextRight.setText(seecond2);
        // Colour values must be literal colour strings such as "#FF8800"; Color.parseColor throws
        // IllegalArgumentException for anything else.
        if (!TextUtils.isEmpty(seecond_left_color))
            secendTextLeft.setTextColor(Color.parseColor(seecond_left_color));
        if (!TextUtils.isEmpty(seecond_right_color))
            secendTextRight.setTextColor(Color.parseColor(seecond_right_color));
    }

    public String getSecendTextLeft() {
        // Returns only text passed to the setter; text set from XML is not stored here, so this is
        // null until the setter runs.
        return textLeft;
    }

    public void setSecendTextLeft(String secendTextLeft) {
        this.textLeft = secendTextLeft;
        this.secendTextLeft.setText(secendTextLeft);
    }

    public String getSecendTextRight() {
        return textRight;
    }

    public void setSecendTextRight(String secendTextRight) {
        this.textRight = secendTextRight;
        this.secendTextRight.setText(secendTextRight);
    }
}
