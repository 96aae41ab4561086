/*
 * Prepares pictures for upload and display. A file is decoded at a reduced sample size and turned
 * upright from its EXIF orientation. It is then either scaled and squeezed into a JPEG byte
 * budget, or re-encoded at a chosen quality. decodeSampled, rotateUpright and scaleToFit form that
 * chain; the latter two recycle the bitmap they are given whenever they return a new one, so each
 * caller must keep only the returned reference. Separately, a laid-out view can be drawn into a
 * bitmap, and a bitmap can be saved to the public Pictures/ixlarix folder, through MediaStore on
 * Android 10 and later and as a plain file before that.
 */
package com.zallaro.ixlarix.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Picture helpers: shrinking photos before upload, decoding previews, snapshots of views and
 * saving to the gallery.
 */
public class BitmapUtil {

    /**
     * Longest side, in pixels, of a picture compressed for upload.
     */
    private static final int MAX_UPLOAD_SIDE = 1280;

    /**
     * Writes the picture at imgPath to outPath as a JPEG of at most maxSize KB: turned upright,
     * scaled down to at most 1280 px on its longest side, then saved at the highest JPEG quality
     * (from 100 down to 10) that fits. With needsDelete the original file is deleted afterwards.
     *
     * @throws IOException if the picture cannot be read or the output cannot be written
     */
    public static void compressAndGenImage(String imgPath, String outPath, int maxSize, boolean needsDelete)
            throws IOException {
        // Empty paths fail early with an IOException instead of reaching the decoder.
        if (TextUtils.isEmpty(imgPath) || TextUtils.isEmpty(outPath)) {
            throw new IOException("No image path");
        }
        // Sampling only brings each side near 1280 and never below it. For example, 4000x3000
        // decodes at sample size 2 to 2000x1500, and scaleToFit then takes it to exactly 1280x960.
        Bitmap bitmap = decodeSampled(imgPath, MAX_UPLOAD_SIDE, MAX_UPLOAD_SIDE);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + imgPath);
        }
        // Rotation comes before scaling; scaleToFit only looks at the longest side, so a quarter
        // turn does not change the resulting size.
        bitmap = scaleToFit(rotateUpright(imgPath, bitmap), MAX_UPLOAD_SIDE);

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Quality steps down by 10 while above 50 and by 5 from there: 100, 90, ..., 60, 50, 45,
        // ..., 10. The loop stops at 10 even if the JPEG is still over maxSize, so the written
        // file may exceed it; a maxSize of 0 or less always ends at quality 10.
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        // Size is compared in whole KB by integer division, so 300 KB plus up to 1023 bytes still
        // passes a maxSize of 300.
        while (os.size() / 1024 > maxSize && quality > 10) {
            // The buffer is cleared so each attempt holds exactly one JPEG.
            os.reset();
            quality -= quality > 50 ? 10 : 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        // The encoded bytes are already in os, so the bitmap is no longer needed before the file
        // is written.
        bitmap.recycle();

        File outFile = new File(outPath);
        // Missing parent folders are created so the output stream can be opened.
        File parent = outFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(outFile);
        try {
            os.writeTo(fos);
            fos.flush();
        } finally {
            fos.close();
        }
        if (needsDelete) {
            File original = new File(imgPath);
            // The original is kept when outPath names the same file, since that file now holds the
            // compressed picture.
            if (original.exists() && !original.getAbsolutePath().equals(outFile.getAbsolutePath())) {
                original.delete();
            }
        }
    }

    /**
     * Decodes the file no larger than needed for reqWidth x reqHeight (a power-of-two sample
     * size), turned upright, and re-encoded at the given JPEG quality (0-100). Returns null when
     * the path is empty or the file is not a picture.
     */
    public static Bitmap getSmallBitmap(String filePath, int reqWidth, int reqHeight, int quality) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        // Zero or negative reqWidth/reqHeight decode at full size.
        Bitmap bitmap = decodeSampled(filePath, reqWidth, reqHeight);
        if (bitmap == null) {
            return null;
        }
        bitmap = rotateUpright(filePath, bitmap);
        // Quality outside 1-99 skips the re-encode and returns the upright bitmap as decoded.
        if (quality <= 0 || quality >= 100) {
            return bitmap;
        }
        // Round-trips through JPEG so the returned bitmap carries the compression loss; its
        // dimensions stay the same.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        byte[] bytes = os.toByteArray();
        Bitmap compressed = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // If the encoded bytes do not decode, the uncompressed upright bitmap is returned rather
        // than null.
        if (compressed == null) {
            return bitmap;
        }
        bitmap.recycle();
        return compressed;
    }

    /**
     * Draws the view, at its laid-out size, into a new bitmap on a white background. Returns null
     * for a view that has not been laid out.
     */
    public static Bitmap getBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // Zero sizes are excluded above because createBitmap rejects them.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Transparent parts of the view come out white, which matters because JPEG keeps no
        // transparency.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the bitmap as a JPEG in the public Pictures/ixlarix folder (fileName, or a time stamp
     * when null) and adds it to the gallery. Returns whether the picture was written.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String fileName) {
        if (context == null || bitmap == null) {
            return false;
        }
        // A given fileName is used unchanged, so the caller supplies its extension.
        String name = TextUtils.isEmpty(fileName) ? System.currentTimeMillis() + ".jpg" : fileName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Scoped storage: the gallery entry is created first and the picture written into it.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/ixlarix");
            try {
                // insert returns null when the entry cannot be created; that is reported as false.
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return false;
                }
                OutputStream os = context.getContentResolver().openOutputStream(uri);
                if (os == null) {
                    return false;
                }
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.flush();
                } finally {
                    os.close();
                }
                return true;
            } catch (IOException | RuntimeException e) {
                LogUtil.LogException(BitmapUtil.class, e);
                return false;
            }
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ixlarix");
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, name);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            LogUtil.LogException(BitmapUtil.class, e);
            return false;
        }
        // Makes the new file show up in the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /**
     * Scales the bitmap to newWidth x newHeight pixels (a new bitmap; the original is kept).
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        // Null or empty bitmaps come back as given.
        if (bgimage == null || bgimage.getWidth() <= 0 || bgimage.getHeight() <= 0) {
            return bgimage;
        }
        Matrix matrix = new Matrix();
        // Each axis gets its own factor, so the aspect ratio is not kept: 200x100 to 100x100
        // scales x by 0.5 and y by 1.0.
        matrix.postScale((float) (newWidth / bgimage.getWidth()), (float) (newHeight / bgimage.getHeight()));
        return Bitmap.createBitmap(bgimage, 0, 0, bgimage.getWidth(), bgimage.getHeight(), matrix, true);
    }

    /**
     * Reads the image bounds first without allocating pixels. It then decodes with the largest
     * power-of-two sample size that keeps both sides at least reqWidth x reqHeight. Returns null
     * when the bounds read fails, i.e. the file is missing or not a decodable picture.
     */
    private static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            // Doubles while the next halving would still meet both requested sides. For 4000x3000
            // with 1280x1280 it stops at 2, since 4000/4 is 1000.
            while (options.outWidth / (sampleSize * 2) >= reqWidth
                    && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Shrinks so the longest side equals maxSide, keeping the aspect ratio; smaller pictures are
     * returned untouched. For example, 3000x2000 at 1280 uses scale 0.4267 and gives 1280x853
     * after rounding.
     */
    private static Bitmap scaleToFit(Bitmap bitmap, int maxSide) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longest = Math.max(width, height);
        if (longest <= maxSide) {
            return bitmap;
        }
        float scale = (float) maxSide / longest;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
        // The input is recycled only when a new bitmap was made, so callers must use the return
        // value.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * Applies the EXIF orientation of the file, so camera photos are not shown on their side.
     */
    private static Bitmap rotateUpright(String path, Bitmap bitmap) {
        // Only the three rotation tags are handled; mirrored and transposed orientations are left
        // as decoded.
        int degrees = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            // An unreadable EXIF block leaves the picture as it is.
            return bitmap;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A 90 or 270 degree turn swaps the sides, e.g. 2000x1500 becomes 1500x2000.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
