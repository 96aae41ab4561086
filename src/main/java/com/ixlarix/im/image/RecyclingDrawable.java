/*
 * Reference-counts how many views show a bitmap drawable and recycles the bitmap when that count
 * drops to zero after it was shown at least once.
 */
package com.ixlarix.im.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A BitmapDrawable that counts the views displaying it and recycles its bitmap once the last one
 * lets it go (RecyclingImageView reports each change).
 */
public class RecyclingDrawable extends BitmapDrawable {
    private int displayRefCount = 0;
    private boolean hasBeenDisplayed;

    public RecyclingDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void setDisplayed(boolean isDisplayed) {
        synchronized (this) {
            if (isDisplayed) {
                displayRefCount++;
                hasBeenDisplayed = true;
            } else {
                displayRefCount--;
            }
        }
        // checkState is synchronized on the same object, so the count check uses the same lock as
        // the update above.
        checkState();
    }

    private synchronized void checkState() {
        Bitmap bitmap = getBitmap();
        // hasBeenDisplayed keeps a drawable that was never shown from being recycled at count
        // zero. Shown in two views gives a count of 2; after both release it, the count is 0 and
        // the bitmap is recycled.
        if (displayRefCount <= 0 && hasBeenDisplayed && bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
