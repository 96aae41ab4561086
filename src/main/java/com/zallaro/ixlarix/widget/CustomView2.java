/*
 * A titled view whose text can come from a layout attribute. All three constructors lead into
 * init, which inflates the layout and caches the title view. When attributes are supplied, init
 * reads the first attribute of the CustomView2 styleable and shows it as the title.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zallaro.ixlarix.R;

public class CustomView2 extends FrameLayout {

    private static final String TAG = "CustomView2";
    private TextView tvTitle;

    public CustomView2(Context context) {
        super(context);
        init(null, 0);
    }

    public CustomView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CustomView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_view2, this, true);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        // Load attributes
        if (attrs != null) {
            // Index 0 is the first attribute of the styleable. The text is read before recycle,
            // which releases the array, and an absent attribute yields null, which leaves the
            // title empty.
            final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CustomView2, defStyle, 0);
            if (array != null) {
                final CharSequence text = array.getText(0);
                array.recycle();

                setText(text);
            }
        }
    }

    public void setText(CharSequence text) {
        tvTitle.setText(text);
    }
}
