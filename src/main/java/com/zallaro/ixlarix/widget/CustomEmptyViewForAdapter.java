/*
 * A vertical, horizontally centered placeholder with a status image, a status text and a button
 * text. The constructor inflates the layout and looks up the three children once. Callers then
 * fill them through the two setters, or reach them directly through the getters to add listeners
 * or styling.
 */
package com.zallaro.ixlarix.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallaro.ixlarix.R;

public class CustomEmptyViewForAdapter extends LinearLayout {
    private ImageView imvStatus;
    private TextView tvStatus;
    private TextView tvButton;

    public CustomEmptyViewForAdapter(Context context) {
        // Delegates with null attributes, so code and XML creation both run the same inflation and
        // lookups.
        this(context, null);
    }

    public CustomEmptyViewForAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_empty_view_for_adapter, this, true);
        // The casts assume the layout declares these ids with these widget types; a mismatch
        // throws here at construction.
        imvStatus = (ImageView) findViewById(R.id.imv_status);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvButton = (TextView) findViewById(R.id.tv_button);
    }

    public void setTextToTvStatus(CharSequence text) {
        tvStatus.setText(text);
    }

    public void setImageResourceToImvStatus(@DrawableRes int resId) {
        imvStatus.setImageResource(resId);
    }

    public ImageView getImvStatus() {
        return imvStatus;
    }

    public TextView getTvStatus() {
        return tvStatus;
    }

    public TextView getTvButton() {
        return tvButton;
    }
}
