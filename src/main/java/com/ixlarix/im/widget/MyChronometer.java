/*
 * Passes all construction straight to Chronometer and changes only how window visibility reaches
 * it.
 */
package com.ixlarix.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

/**
 * Chronometer that always reports its window as visible, so it keeps running.
 */
public class MyChronometer extends Chronometer {

	public MyChronometer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyChronometer(Context context) {
		super(context);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// The real visibility argument is dropped, so the base class never sees the window hidden.
		super.onWindowVisibilityChanged(View.VISIBLE);
	}

}
