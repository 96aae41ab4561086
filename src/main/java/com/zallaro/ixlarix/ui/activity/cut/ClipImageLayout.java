/*
 * Keeps one Matrix that maps the bitmap's pixels to screen space: the ImageView draws with it, the
 * overlay view draws the frame from mFrame, and clip() redraws the bitmap through the same matrix,
 * so the cut matches what is seen. onSizeChanged places the square frame, and fitToFrame sets the
 * starting scale and position. Touch events then feed pinch zoom through the ScaleGestureDetector
 * and drags through onTouchEvent. Both end in keepFrameCovered, which pulls the picture back over
 * the frame and hands the matrix to the ImageView.
 */
package com.zallaro.ixlarix.ui.activity.cut;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallaro.ixlarix.utils.CommonUtil;

import java.io.InputStream;

/**
 * Shows a picture under a square clip frame. The picture can be dragged with one or more fingers
 * and pinched to zoom; it always covers the frame. {@link #clip()} returns what lies inside it.
 */
public class ClipImageLayout extends RelativeLayout {
    /**
     * Gap between the frame and the nearer pair of edges of this layout.
     */
    private static final int FRAME_MARGIN_DP = 20;
    /**
     * Zoom limit, relative to the smallest scale at which the picture covers the frame.
     */
    private static final float MAX_ZOOM = 4f;

    /**
     * Its scale type is MATRIX, so it draws the bitmap only through mMatrix, and every change to
     * mMatrix must be followed by setImageMatrix.
     */
    private final ImageView mImageView;
    /**
     * Holds only a uniform scale and a translation, never a rotation, so getScale can read the
     * scale from one entry.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * The clip square in this layout's coordinates. It stays empty until the first onSizeChanged,
     * and fitToFrame does nothing while it is empty.
     */
    private final RectF mFrame = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private final int mFrameMargin;
    private Bitmap mBitmap;
    /**
     * Scale at which the bitmap just covers the frame. It is the lower bound for pinch zoom, and
     * MAX_ZOOM times it is the upper bound; it is recomputed on every fit.
     */
    private float mMinScale;
    /**
     * Centre of the fingers at the previous event; a move pans the picture by the difference.
     */
    private float mLastX, mLastY;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turned into pixels once here, because onSizeChanged subtracts it on both sides of the
        // frame.
        mFrameMargin = CommonUtil.dip2px(context, FRAME_MARGIN_DP);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the ImageView, so it draws on top of the picture.
        addView(new ClipBorderView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the new scale between mMinScale and MAX_ZOOM times it. For example, with
                // mMinScale 0.5, scale 1.8 and factor 1.5, 2.7 becomes 2.0, so the matrix is
                // scaled by 2.0/1.8.
                float target = Math.max(mMinScale, Math.min(scale * detector.getScaleFactor(), mMinScale * MAX_ZOOM));
                // Scaling about the pinch focus keeps the point under the fingers in place.
                mMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                // Zooming out about an off-centre focus can uncover an edge of the frame, so the
                // picture is pushed back.
                keepFrameCovered();
                return true;
            }
        });
    }

    /**
     * Shows the bitmap, scaled so that it just covers the frame and centred. A null bitmap clears
     * the picture.
     */
    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mImageView.setImageBitmap(bitmap);
        fitToFrame();
    }

    /**
     * Loads the picture through the content resolver, decoded no larger than needed for the
     * screen width and turned upright (EXIF, Android 7+). If it cannot be read, the picture shown
     * so far is kept.
     */
    public void setImageBitmap(Uri uri) {
        Bitmap bitmap = decodeUri(uri);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    /**
     * Returns the part of the picture inside the frame, at the frame's size on screen. Without a
     * picture the square is left empty.
     */
    public Bitmap clip() {
        // Bitmap.createBitmap rejects a zero size, so a frame that is not laid out yet still
        // yields a 1 by 1 bitmap.
        int side = Math.max(1, Math.round(mFrame.width()));
        Bitmap result = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        if (mBitmap != null) {
            Canvas canvas = new Canvas(result);
            // Moves the frame's top-left corner to the origin, so the bitmap drawn through the
            // screen matrix lands inside the square.
            canvas.translate(-mFrame.left, -mFrame.top);
            // Draws from the full-size bitmap, not from a screenshot, so the filter flag smooths
            // scaled pixels.
            canvas.drawBitmap(mBitmap, mMatrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Side of the largest square that keeps the margin on the shorter side. For example, with
        // 1080 by 1920 and a 60 px margin, it is 960, giving the frame 60,480 to 1020,1440. A view
        // narrower than two margins gets a zero-sized frame.
        float side = Math.max(0, Math.min(w, h) - 2 * mFrameMargin);
        mFrame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        // A picture set before the first layout is fitted here.
        fitToFrame();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without a picture leaves these touches to the parent.
        if (mBitmap == null) {
            return false;
        }
        // The detector sees every event first; the drag below still runs during a pinch, so the
        // fingers' centre moves the picture as well.
        mScaleDetector.onTouchEvent(event);
        // Dragging follows the centre of all fingers still down, so adding or lifting a finger
        // does not make the picture jump.
        int action = event.getActionMasked();
        // On ACTION_POINTER_UP the lifting finger is still in the event. Leaving it out makes
        // mLastX/mLastY equal to the centre the next move will compute, so nothing jumps. At least
        // one finger remains, so count is never 0.
        int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skipIndex) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        float x = sumX / count;
        float y = sumY / count;
        // DOWN, POINTER_DOWN and UP only record the centre, so a new finger starts its delta from
        // the new centre.
        if (action == MotionEvent.ACTION_MOVE) {
            mMatrix.postTranslate(x - mLastX, y - mLastY);
            keepFrameCovered();
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    /**
     * Also called when the size changes, so a resize drops the user's zoom and pan.
     */
    private void fitToFrame() {
        mMatrix.reset();
        if (mBitmap != null && mFrame.width() > 0) {
            // The larger of the two ratios makes both sides cover the frame. For example, a 2000
            // by 1000 bitmap on a 960 frame gives max(0.48, 0.96) = 0.96, so 1920 by 960.
            mMinScale = Math.max(mFrame.width() / mBitmap.getWidth(), mFrame.height() / mBitmap.getHeight());
            mMatrix.postScale(mMinScale, mMinScale);
            // Centres the picture in the view, which is also the frame's centre. In the example
            // above, in a 1080 by 1920 view this is (-420, 480), so the picture exactly fills the
            // frame's height.
            mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * mMinScale) / 2,
                    (getHeight() - mBitmap.getHeight() * mMinScale) / 2);
        }
        mImageView.setImageMatrix(mMatrix);
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Valid only because the matrix never rotates or scales the two axes differently.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the picture back so that no part of the frame is left uncovered, then applies the
     * matrix.
     */
    private void keepFrameCovered() {
        // The bitmap's bounds in screen coordinates after the current matrix.
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(rect);
        float dx = 0, dy = 0;
        // The scale is never below mMinScale, so the picture is at least as large as the frame and
        // only one side per axis can be short. For example, left 100 against frame left 60 gives
        // dx -40.
        if (rect.left > mFrame.left) {
            dx = mFrame.left - rect.left;
        } else if (rect.right < mFrame.right) {
            dx = mFrame.right - rect.right;
        }
        if (rect.top > mFrame.top) {
            dy = mFrame.top - rect.top;
        } else if (rect.bottom < mFrame.bottom) {
            dy = mFrame.bottom - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        mImageView.setImageMatrix(mMatrix);
    }

    private Bitmap decodeUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        ContentResolver resolver = getContext().getContentResolver();
        // Screen width is the target size for both sides of the bitmap.
        int reqSize = CommonUtil.getScreenWidth(getContext());
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size. Each pass opens a new stream, because a stream
            // cannot be rewound.
            options.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // A size of zero or less means the data was not a readable image.
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            // Largest power of two that keeps both sides at least the screen width.
            int sampleSize = 1;
            // For example, 4000 by 3000 with a width of 1080: 2000 by 1500 still fits, so 2, but
            // 1000 would not, so the loop stops at 2.
            while (options.outWidth / (sampleSize * 2) >= reqSize && options.outHeight / (sampleSize * 2) >= reqSize) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap;
            try (InputStream in = resolver.openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            // ExifInterface(InputStream) only exists from Android 7, so older systems keep the
            // decoded bitmap as is.
            if (bitmap == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return bitmap;
            }
            int degrees;
            try (InputStream in = resolver.openInputStream(uri)) {
                // A flipped or normal orientation, or no tag, keeps the bitmap unrotated.
                switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degrees = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degrees = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degrees = 270;
                        break;
                    default:
                        return bitmap;
                }
            }
            Matrix rotation = new Matrix();
            rotation.postRotate(degrees);
            // Rotates the already sampled bitmap, so a 90 or 270 degree picture swaps its width
            // and height.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotation, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Dims everything outside the frame and draws the frame's white border.
     */
    private class ClipBorderView extends View {
        private final Paint mShadePaint = new Paint();
        private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mShadePath = new Path();

        ClipBorderView(Context context) {
            super(context);
            mShadePaint.setColor(Color.parseColor("#AA000000"));
            mBorderPaint.setColor(Color.WHITE);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(CommonUtil.dip2px(context, 1));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The path is rebuilt on every draw, so it follows a changed view size or frame.
            mShadePath.reset();
            // With even-odd filling, the area inside both rectangles is crossed twice and left
            // unfilled, which makes the frame a clear hole in the shade.
            mShadePath.setFillType(Path.FillType.EVEN_ODD);
            mShadePath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            mShadePath.addRect(mFrame, Path.Direction.CW);
            canvas.drawPath(mShadePath, mShadePaint);
            canvas.drawRect(mFrame, mBorderPaint);
        }
    }
}
