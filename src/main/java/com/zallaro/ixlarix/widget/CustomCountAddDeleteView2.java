/*
 * A decimal version of the stepper, with the same layout, tap flow and initCount drawing step.
 * Count, bounds and step are doubles, and the value is rounded by CommonUtil.round to scale places
 * in half-up mode. That rounding happens both when the value is read back from the text and after
 * each step. Text is written with Java's default double formatting, so a whole number shows as
 * "5.0".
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
import com.zallaro.ixlarix.utils.CommonUtil;

import java.math.BigDecimal;

public class CustomCountAddDeleteView2 extends LinearLayout {

    private Context mContext;
    private EditText etCount;
    private ImageView imvCountAdd;
    private ImageView imvCountDel;
    private double count = 0;
    private double maxCount = Double.MAX_VALUE;
    /**
     * Double.MIN_VALUE is the smallest positive double, so under the default bounds the minus
     * button is enabled only while count is above zero.
     */
    private double minCount = Double.MIN_VALUE;
    private double stepLength = 1;
    private boolean useMinMaxCount;
    /**
     * scale stays 0 until setScale is called, and it is read on every getCount and every step.
     */
    private int scale;//小数点后几位

    public CustomCountAddDeleteView2(Context context, AttributeSet attrs) {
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

    public CustomCountAddDeleteView2(Context context) {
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

    public void setGravity(int gravity) {
        etCount.setGravity(gravity);
    }

    /**
     * The bounds arrive as ints and are widened to double.
     */
    public void initView(double count, int minCount, int maxCount) {
        this.count = count;
        this.minCount = minCount;
        this.maxCount = maxCount;
        initCount();
    }

    /**
     * Empty or unparsable text becomes 0. The result is then rounded and stored in count,
     * replacing whatever setCount held.
     */
    public double getCount() {
        String countStr = etCount.getText().toString();
        if (TextUtils.isEmpty(countStr)) {
            count = 0;
        } else {
            try {
                count = Double.parseDouble(countStr);
            } catch (NumberFormatException e) {
                count = 0;
            }
        }
        count = CommonUtil.round(count, scale, BigDecimal.ROUND_HALF_UP);//四舍五入
        return count;
    }

    public void setCount(double count) {
        this.count = count;
        initCount();
    }

    public double getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMinMaxCount(int minCount, int maxCount) {
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

    public double getMinCount() {
        return minCount;
    }

    public void setMinCount(double minCount) {
        this.minCount = minCount;
    }

    public void setStepLength(double stepLength) {
        this.stepLength = stepLength;
    }

    public void setUseMinMaxCount(boolean useMinMaxCount) {
        this.useMinMaxCount = useMinMaxCount;
    }

    /**
     * As in the integer view, buttons are enabled from the unclamped value, and clamping applies
     * only when useMinMaxCount is on.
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
        etCount.setText(count + "");
    }

    /**
     * 数量增减
     */
    private void displayCount(boolean isAdd) {
        // Reads and rounds the typed value before stepping.
        getCount();
        if (isAdd) {
            count = count + stepLength;
        } else {
            count = count - stepLength;
        }
        // Rounding after the step keeps double drift out of the text and the listener value. For
        // example, 0.1 + 0.2 is 0.30000000000000004 as a double, and a scale such as 1 rounds that
        // away.
        count = CommonUtil.round(count, scale, BigDecimal.ROUND_HALF_UP);//四舍五入
        initCount();
        // Reports the rounded and possibly clamped value.
        if (mCountChangedListener != null) {
            mCountChangedListener.onCountChanged(count, isAdd);
        }
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setOnCountChangedListener(OnCountChangedListener listener) {
        mCountChangedListener = listener;
    }

    public interface OnCountChangedListener {
        void onCountChanged(double count, boolean isAdd);
    }

    private OnCountChangedListener mCountChangedListener;

}
