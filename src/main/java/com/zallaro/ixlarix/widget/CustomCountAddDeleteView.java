/*
 * A stepper widget that shows an editable whole number between a minus image and a plus image,
 * inflated from custom_count_add_del_view. Each tap first reads the number back from the text
 * field, so typed edits count. It then shifts the number by stepLength, redraws it through
 * initCount and reports the new value to the listener if one is set. initCount is the one place
 * that enables the buttons, optionally clamps to the bounds and writes the text, so a setter's
 * change appears on screen only once initCount runs.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallaro.ixlarix.R;

public class CustomCountAddDeleteView extends LinearLayout {

    private Context mContext;
    private EditText etCount;
    private ImageView imvCountAdd;
    private ImageView imvCountDel;
    private int count = 0;
    /**
     * The defaults span the whole int range, so until bounds are set, a button is disabled only at
     * the int extremes.
     */
    private int maxCount = Integer.MAX_VALUE;
    private int minCount = Integer.MIN_VALUE;
    private int stepLength = 1;
    /**
     * This is off by default. The bounds then only disable buttons and never change the value, so
     * a count past maxCount is still shown.
     */
    private boolean useMinMaxCount;

    public CustomCountAddDeleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.custom_count_add_del_view, this, true);
        mContext = context;
        etCount = (EditText) findViewById(R.id.et_count);
        imvCountAdd = (ImageView) findViewById(R.id.imv_count_add);
        imvCountDel = (ImageView) findViewById(R.id.imv_count_del);
        initCount();

        imvCountAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                displayCount(true);
            }
        });

        imvCountDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                displayCount(false);
            }
        });

    }

    public CustomCountAddDeleteView(Context context) {
        this(context, null);
    }

    public void setTextColor(int textColorId) {
        if (textColorId != -1) {
            etCount.setTextColor(getResources().getColor(textColorId));
        }
    }

    public void setTextSize(float textSize) {
        if (textSize != -1) {
            etCount.setTextSize(textSize);
        }
    }

    public EditText getEtCount() {
        return etCount;
    }

    public void setGravity(int gravity) {
        etCount.setGravity(gravity);
    }

    /**
     * Sets the value and both bounds, then redraws. setMinMaxCount, setMinCount and setMaxCount
     * only store bounds, so button states stay stale until the next setCount or tap.
     */
    public void initView(int count, int minCount, int maxCount) {
        this.count = count;
        this.minCount = minCount;
        this.maxCount = maxCount;
        initCount();
    }

    /**
     * Parses the field back into count. It falls back to 0 for empty text, non-integer text such
     * as "abc", or a number beyond int range. The field itself is left unchanged.
     */
    public int getCount() {
        String countStr = etCount.getText().toString();
        if (TextUtils.isEmpty(countStr)) {
            count = 0;
        } else {
            try {
                count = Integer.parseInt(countStr);
            } catch (NumberFormatException e) {
                count = 0;
            }
        }
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        initCount();
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMinMaxCount(int minCount, int maxCount) {
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setStepLength(int stepLength) {
        this.stepLength = stepLength;
    }

    public void setUseMinMaxCount(boolean useMinMaxCount) {
        this.useMinMaxCount = useMinMaxCount;
    }

    /**
     * Button states come from count before clamping. Example: with min 0, max 10 and count 11 and
     * useMinMaxCount on, plus is disabled (11 < 10 is false), then count is clamped to 10 and "10"
     * is shown.
     */
    private void initCount() {
        imvCountDel.setEnabled(count > minCount);
        imvCountAdd.setEnabled(count < maxCount);
        if (useMinMaxCount) {
            if (count < minCount) {
                count = minCount;
            }
            if (count > maxCount) {
                count = maxCount;
            }
        }
        etCount.setText("" + count);
    }

    /**
     * 数量增减
     */
    private void displayCount(boolean isAdd) {
        // Refreshes count from the text so the step applies to what the user typed, not to the
        // last value drawn.
        getCount();
        if (isAdd) {
            count = count + stepLength;
        } else {
            count = count - stepLength;
        }
        initCount();
        // The listener gets the value after initCount, which may have clamped it.
        if (mCountChangedListener != null) {
            mCountChangedListener.onCountChanged(count, isAdd);
        }
    }

    public void setOnCountChangedListener(OnCountChangedListener listener) {
        mCountChangedListener = listener;
    }

    public interface OnCountChangedListener {
        void onCountChanged(int count, boolean isAdd);
    }

    private OnCountChangedListener mCountChangedListener;

}
