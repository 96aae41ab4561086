/*
 * Stand-in for com.dzq.widget.FormNormal2 of the private com.dzq toolkit (not published
 * anywhere). A two-line form row built in code: title with a second line under it on the left,
 * a value text on the right.
 *
 * Attributes read from the layout (framework attributes): android:title (first line),
 * android:summary (second line, hidden while empty), android:text (value).
 */
package com.dzq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public class FormNormal2 extends LinearLayout {

    private static final int[] ATTRS;

    static {
        ATTRS = new int[]{android.R.attr.title, android.R.attr.summary, android.R.attr.text};
        Arrays.sort(ATTRS);
    }

    private TextView tvTitle;
    private TextView tvTitle2;
    private TextView textView;

    public FormNormal2(Context context) {
        this(context, null);
    }

    public FormNormal2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormNormal2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getMinimumHeight() == 0) {
            setMinimumHeight(dp(56));
        }

        LinearLayout titles = new LinearLayout(context);
        titles.setOrientation(VERTICAL);
        addView(titles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setSingleLine(true);
        titles.addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvTitle2 = new TextView(context);
        tvTitle2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvTitle2.setTextColor(Color.parseColor("#9B9B9B"));
        tvTitle2.setSingleLine(true);
        tvTitle2.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle2.setVisibility(GONE);
        LayoutParams title2Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        title2Params.topMargin = dp(4);
        titles.addView(tvTitle2, title2Params);
        tvTitle2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvTitle2.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
            }
        });

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(Color.parseColor("#9B9B9B"));
        textView.setSingleLine(true);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(10);
        addView(textView, textParams);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            try {
                CharSequence title = a.getText(Arrays.binarySearch(ATTRS, android.R.attr.title));
                if (title != null) {
                    tvTitle.setText(title);
                }
                CharSequence summary = a.getText(Arrays.binarySearch(ATTRS, android.R.attr.summary));
                if (summary != null) {
                    tvTitle2.setText(summary);
                }
                CharSequence text = a.getText(Arrays.binarySearch(ATTRS, android.R.attr.text));
                if (text != null) {
                    textView.setText(text);
                }
            } finally {
                a.recycle();
            }
        }
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /** The second line under the title; shown as soon as it has text. */
    public TextView getTvTitle2() {
        return tvTitle2;
    }

    public TextView getTextView() {
        return textView;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
