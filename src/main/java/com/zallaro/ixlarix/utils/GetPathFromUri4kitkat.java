/*
 * Resolves picture Uris to file paths in three stages. First the scheme is checked, then the
 * provider is queried for the media store's data column, and finally the bytes are copied into the
 * cache when no readable path came out. getDocumentOrMediaPath chooses the query from the Uri's
 * authority and document id, getDataColumn runs it, and copyToCache is the fallback that produces
 * a file the app owns. A failure in any stage gives null from that stage instead of throwing out
 * of getPath.
 */
package com.zallaro.ixlarix.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picture Uri (from the gallery picker, the documents UI or the camera) into a readable
 * file path, for KitKat's document Uris as well.
 */
public class GetPathFromUri4kitkat {

    /**
     * Returns a path to a readable file with the Uri's content, or null. file:// Uris give their
     * path; content:// Uris give the media store's file when it is readable, and otherwise a copy
     * in the app's cache folder.
     */
    public static String getPath(final Context context, final Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            // A file Uri's path is returned as it is, without checking that the file exists or can
            // be read.
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            // Other schemes, such as http, give null because there is no provider to query or copy
            // from.
            return null;
        }
        String path = null;
        try {
            // A RuntimeException from any provider lookup is logged and treated as no path, so the
            // copy below still gets its chance.
            path = getDocumentOrMediaPath(context, uri);
        } catch (RuntimeException e) {
            LogUtil.LogE(GetPathFromUri4kitkat.class, "getPath: " + e);
        }
        // A known path that the app cannot read falls through to the copy, so callers get a file
        // they can open.
        if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String getDocumentOrMediaPath(Context context, Uri uri) {
        // The authority tells which provider issued the document id and therefore how the id is
        // shaped.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/a.jpg"
                String[] split = docId.split(":");
                // Only the primary volume is mapped. "primary:DCIM/a.jpg" becomes the external
                // storage directory plus "/DCIM/a.jpg". Ids for other volumes return null and are
                // copied instead.
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // Ids of the form "raw:/path" already carry the file path, and substring(4) drops
                // the "raw:" prefix.
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                // Other download ids are parsed as numeric row ids. A non-numeric id makes
                // parseLong throw, returns null, and leaves the work to the copy fallback.
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42"
                String[] split = docId.split(":");
                // "image:42" splits into the type "image", which picks the media table, and the
                // row id "42", which is bound to _id=? below. An id without a colon has no row id
                // and gives null.
                if (split.length < 2) {
                    return null;
                }
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
            // For this authority the last path segment itself is taken as the path. getPath keeps
            // it only if it names a readable file.
            return uri.getLastPathSegment();
        }
        // Plain content Uris, for example from ACTION_PICK on the gallery, are queried directly
        // for the data column.
        return getDataColumn(context, uri, null, null);
    }

    /**
     * Reads the data column from the first row, or returns null when the cursor is null, empty or
     * lacks the column. The cursor is closed on every path, including the early return inside the
     * try.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException e) {
            // Providers without a _data column throw here; the caller then copies the content.
            LogUtil.LogE(GetPathFromUri4kitkat.class, "getDataColumn: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        // Each copy gets a new millisecond-stamped name in the "picked" cache subfolder, so picks
        // made at different times do not overwrite one another. The ".jpg" extension is used
        // whatever the content type is.
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // Some providers return a null stream, and that counts as a failed copy.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            LogUtil.LogE(GetPathFromUri4kitkat.class, "copyToCache: " + e);
            return null;
        } finally {
            // Both streams are closed whether the copy succeeded or failed. This also covers the
            // early null return, when out is still null.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Errors from close are swallowed so they cannot replace the copy's own result.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
