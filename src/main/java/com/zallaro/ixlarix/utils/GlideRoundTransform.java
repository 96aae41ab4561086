/*
 * A Glide transformation for rounded-corner images. It first centre-crops the source to the
 * requested size, offering a pool bitmap for the crop. It then draws the crop through a shader as
 * a rounded rectangle onto a second bitmap. The corner radius is fixed when the object is
 * constructed and is part of the cache key.
 */
package com.zallaro.ixlarix.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide transformation for listing pictures: centre-cropped to the target size (a transform set
 * after centerCrop() replaces it in Glide 3, so the crop is done here) with rounded corners of the
 * given radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radius;

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // Converts dp to pixels with the system display density, not the passed context's. For
        // example, 5 dp at density 3 gives a 15 px radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // A target size that is not positive falls back to the source's own width or height.
        int width = outWidth > 0 ? outWidth : toTransform.getWidth();
        int height = outHeight > 0 ? outHeight : toTransform.getHeight();
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap toReuse = pool.get(width, height, config);
        Bitmap cropped = TransformationUtils.centerCrop(toReuse, toTransform, width, height);
        // centerCrop may not use the offered bitmap; for example, it returns the source itself
        // when that already has the target size. An unused pool bitmap goes back to the pool, or
        // is recycled if the pool refuses it.
        if (toReuse != null && toReuse != cropped && !pool.put(toReuse)) {
            toReuse.recycle();
        }
        return roundCrop(pool, cropped);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Appending the rounded radius keeps copies of the same image with different rounding
        // apart in Glide's cache. Radii that round to the same whole pixel share a key.
        return getClass().getName() + Math.round(radius);
    }
}
