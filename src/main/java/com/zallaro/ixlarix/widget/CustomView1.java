/*
 * A block that shows a title, a count with its unit, and a price. The constructor inflates the
 * layout, caches the four text views and draws the count and price with fake bold. The setters
 * write text straight into those views, and setData is a shortcut that fills the count and the
 * price.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zallaro.ixlarix.R;

public class CustomView1 extends FrameLayout {
    TextView tvTitle;
    TextView tvCount;
    TextView tvPrice;
    TextView tvCountUnit;

    public CustomView1(Context context) {
        this(context, null);
    }

    public CustomView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_view1, this, true);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvCountUnit = (TextView) findViewById(R.id.tv_count_unit);
        // Fake bold is set on each view's paint rather than through a typeface, so it stays in
        // place across later setText calls.
        tvCount.getPaint().setFakeBoldText(true);
        tvPrice.getPaint().setFakeBoldText(true);
    }

    public void setTitle(CharSequence text) {
        tvTitle.setText(text);
    }

    public void setCount(CharSequence text) {
        tvCount.setText(text);
    }

    public void setPrice(CharSequence text) {
        tvPrice.setText(text);
    }

    public void setCountUnit(CharSequence text) {
        tvCountUnit.setText(text);
    }

    /**
     * Sets only the count and the price; the title and the unit keep their current text.
     */
    public void setData(String count, String price) {
        setCount(count);
        setPrice(price);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvCount() {
        return tvCount;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }
}
