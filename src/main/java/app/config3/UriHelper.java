/*
 * Resolves a Uri to a local file path and to a byte size. getFilePath first asks getRealFilePath,
 * which gives the path of a file URI or the MediaStore DATA column of a content URI. Only when
 * that path is missing on disk and the URI is a content URI does it copy the stream into the cache
 * directory. Every provider lookup goes through queryColumn, which turns any failure into null.
 * getFileSize prefers the provider's SIZE column and falls back to the length of the real path.
 */
package app.config3;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Paths and sizes of file and content URIs.
 */
public class UriHelper {

    /**
     * The file behind uri: its real path when it has one, else a copy of its content in the
     * cache directory. Null when it can't be read.
     */
    public static String getFilePath(Context context, Uri uri) {
        String path = getRealFilePath(context, uri);
        // A path that exists on disk wins; a content URI whose DATA column is absent or points at
        // a missing file falls through to copying.
        if (path != null && new File(path).exists()) {
            return path;
        }
        // Only content URIs can be copied here, so any other scheme returns the unchecked path,
        // which may be null or missing.
        if (uri == null || !ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return path;
        }
        String name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        // Keeping only the last name segment stops a display name such as "a/b.jpg" from placing
        // the copy outside the cache directory.
        if (name != null) name = new File(name).getName();
        if (name != null && (name.isEmpty() || ".".equals(name) || "..".equals(name))) name = null;
        // Without a usable display name the uri's hash code names the file; an existing cache file
        // of the same name is overwritten.
        File out = new File(context.getCacheDir(), name != null ? name : String.valueOf(uri.hashCode()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // openInputStream can return null when the provider gives no stream, which is reported
            // as unreadable.
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    /** The path a file URI names, or the MediaStore data path of a content URI; else null. */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A uri without a scheme, such as "/sdcard/a.mp4", is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Null when the provider has no DATA column or no row.
            return queryColumn(context, uri, MediaStore.MediaColumns.DATA);
        }
        return null;
    }

    /** Size in bytes, or 0 when unknown. */
    public static long getFileSize(Context context, Uri uri) {
        if (uri == null) return 0;
        // Only content URIs are asked for the SIZE column.
        String size = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                ? queryColumn(context, uri, OpenableColumns.SIZE) : null;
        if (size != null) {
            try {
                // A size that doesn't parse falls back to the file length below.
                return Long.parseLong(size);
            } catch (NumberFormatException ignored) {
            }
        }
        String path = getRealFilePath(context, uri);
        // File.length() is 0 for a missing file, so "unknown" and "empty" both come back as 0.
        return path == null ? 0 : new File(path).length();
    }

    /**
     * Value of column in the first row, or null when there is no cursor, no row, no such column or
     * any exception.
     */
    public static String queryColumn(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) return cursor.getString(index);
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
