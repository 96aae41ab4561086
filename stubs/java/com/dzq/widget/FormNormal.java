/*
 * Stand-in for com.dzq.widget.FormNormal of the private com.dzq toolkit (not published anywhere).
 * A labelled form row, built in code: [label icon] [title] [content: value text or value input]
 * [indicator icon], all in one horizontal LinearLayout.
 *
 * The row shows its value read-only until it is made editable: setInputType, setMaxLength,
 * addTextChangedListener and enableEditText switch it to the EditText (getEtValue()), which then
 * carries the input type and the length limit. Each is applied to the EditText when called, so a
 * key listener set on getEtValue() in between is kept.
 *
 * Attributes read from the layout (framework attributes, so no declare-styleable is needed):
 * android:title (title), android:text (value), android:hint, android:icon (label icon),
 * android:src (indicator icon), android:maxLength and android:editable="true" (editable row),
 * android:textSize / android:textColor (value text), android:gravity (value alignment).
 */
package com.dzq.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public class FormNormal extends LinearLayout {

    /** Keyboards and text handling of the editable value. */
    public enum InputType {
        TYPE_PASSWORD(android.text.InputType.TYPE_CLASS_TEXT
                | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD),
        TYPE_CLASS_NUMBER(android.text.InputType.TYPE_CLASS_NUMBER),
        TYPE_CLASS_PHONE(android.text.InputType.TYPE_CLASS_PHONE),
        TYPE_TEXT_VARIATION_EMAIL_ADDRESS(android.text.InputType.TYPE_CLASS_TEXT
                | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
        TYPE_NUMBER_OR_DECIMAL(android.text.InputType.TYPE_CLASS_NUMBER
                | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);

        final int flags;

        InputType(int flags) {
            this.flags = flags;
        }
    }

    private static final int[] ATTRS;

    static {
        ATTRS = new int[]{
                android.R.attr.title, android.R.attr.text, android.R.attr.hint,
                android.R.attr.icon, android.R.attr.src, android.R.attr.maxLength,
                android.R.attr.editable, android.R.attr.textSize, android.R.attr.textColor,
                android.R.attr.gravity};
        Arrays.sort(ATTRS);
    }

    private ImageView imvLabel;
    private TextView tvTitle;
    private FrameLayout layContent;
    private TextView textView;
    private EditText etValue;
    private ImageView imvIndicator;
    private boolean editing;

    public FormNormal(Context context) {
        this(context, null);
    }

    public FormNormal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FormNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getMinimumHeight() == 0) {
            setMinimumHeight(dp(48));
        }
        buildViews(context);
        if (attrs != null) {
            readAttributes(context, attrs);
        }
    }

    private void buildViews(Context context) {
        imvLabel = new ImageView(context);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.rightMargin = dp(6);
        imvLabel.setVisibility(GONE);
        addView(imvLabel, labelParams);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTitle.setTextColor(Color.parseColor("#333333"));
        tvTitle.setSingleLine(true);
        tvTitle.setMinWidth(dp(80));
        tvTitle.setPadding(0, 0, dp(10), 0);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        layContent = new FrameLayout(context);
        LayoutParams contentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(layContent, contentParams);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(Color.parseColor("#4A4A4A"));
        textView.setHintTextColor(Color.parseColor("#B2B2B2"));
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        layContent.addView(textView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));

        etValue = new EditText(context);
        etValue.setBackground(null);
        etValue.setPadding(0, dp(8), 0, dp(8));
        etValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        etValue.setTextColor(Color.parseColor("#4A4A4A"));
        etValue.setHintTextColor(Color.parseColor("#B2B2B2"));
        etValue.setSingleLine(true);
        etValue.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        etValue.setVisibility(GONE);
        layContent.addView(etValue, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));

        imvIndicator = new ImageView(context);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.leftMargin = dp(6);
        imvIndicator.setVisibility(GONE);
        addView(imvIndicator, indicatorParams);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        try {
            CharSequence title = a.getText(index(android.R.attr.title));
            if (title != null) {
                tvTitle.setText(title);
            }
            CharSequence text = a.getText(index(android.R.attr.text));
            if (text != null) {
                textView.setText(text);
                etValue.setText(text);
            }
            CharSequence hint = a.getText(index(android.R.attr.hint));
            if (hint != null) {
                textView.setHint(hint);
                etValue.setHint(hint);
            }
            Drawable icon = a.getDrawable(index(android.R.attr.icon));
            if (icon != null) {
                imvLabel.setImageDrawable(icon);
                imvLabel.setVisibility(VISIBLE);
            }
            Drawable src = a.getDrawable(index(android.R.attr.src));
            if (src != null) {
                imvIndicator.setImageDrawable(src);
                imvIndicator.setVisibility(VISIBLE);
            }
            int textSize = a.getDimensionPixelSize(index(android.R.attr.textSize), -1);
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                etValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            ColorStateList color = a.getColorStateList(index(android.R.attr.textColor));
            if (color != null) {
                textView.setTextColor(color);
                etValue.setTextColor(color);
            }
            int gravity = a.getInt(index(android.R.attr.gravity), -1);
            if (gravity != -1) {
                textView.setGravity(gravity);
                etValue.setGravity(gravity);
            }
            int maxLength = a.getInt(index(android.R.attr.maxLength), -1);
            if (maxLength >= 0) {
                setMaxLength(maxLength);
            }
            if (a.getBoolean(index(android.R.attr.editable), false)) {
                enableEditText();
            }
        } finally {
            a.recycle();
        }
    }

    private static int index(int attr) {
        return Arrays.binarySearch(ATTRS, attr);
    }

    /** The value as shown: the input's text once editable, else the read-only text; never null. */
    public String getText() {
        CharSequence text = editing ? etValue.getText() : textView.getText();
        return text == null ? "" : text.toString();
    }

    public void setText(String text) {
        String value = text == null ? "" : text;
        textView.setText(value);
        etValue.setText(value);
    }

    public void setHint(String hint) {
        textView.setHint(hint);
        etValue.setHint(hint);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /** Title text colour, given as a colour resource id. */
    public void setTitleTextColor(int colorRes) {
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setImvIndicatorVisible(boolean visible) {
        imvIndicator.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Value text size in sp. */
    public void setTextSize(float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        etValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** Value text colour, given as a colour resource id. */
    public void setTextColor(int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        textView.setTextColor(color);
        etValue.setTextColor(color);
    }

    /** Caps the input at maxLength characters and makes the row editable. */
    public void setMaxLength(int maxLength) {
        etValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        enableEditText();
    }

    /** Sets the input's keyboard and text handling and makes the row editable. */
    public void setInputType(InputType inputType) {
        if (inputType != null) {
            etValue.setInputType(inputType.flags);
        }
        enableEditText();
    }

    /** Watches the input and makes the row editable. */
    public void addTextChangedListener(TextWatcher watcher) {
        etValue.addTextChangedListener(watcher);
        enableEditText();
    }

    /**
     * Switches the value to the EditText (it already holds the text and hint given to the row),
     * which keeps the input type, length limit, key listener and watchers already given to it.
     * Calling it again changes nothing.
     */
    public void enableEditText() {
        if (editing) {
            return;
        }
        editing = true;
        textView.setVisibility(GONE);
        etValue.setVisibility(VISIBLE);
    }

    public EditText getEtValue() {
        return etValue;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /** The read-only value view. */
    public TextView getTextView() {
        return textView;
    }

    /** The value area; its LayoutParams are LinearLayout.LayoutParams. */
    public View getLayContent() {
        return layContent;
    }

    public ImageView getImvIndicator() {
        return imvIndicator;
    }

    public ImageView getImvLabel() {
        return imvLabel;
    }

    public void setImvIndicatorImageResource(int resId) {
        imvIndicator.setImageResource(resId);
        imvIndicator.setVisibility(VISIBLE);
    }

    /** Minimum title width in px. */
    public void setTitleMinWidth(int minWidth) {
        tvTitle.setMinWidth(minWidth);
        tvTitle.setMinimumWidth(minWidth);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        tvTitle.setEnabled(enabled);
        textView.setEnabled(enabled);
        etValue.setEnabled(enabled);
        imvIndicator.setEnabled(enabled);
        imvLabel.setEnabled(enabled);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
