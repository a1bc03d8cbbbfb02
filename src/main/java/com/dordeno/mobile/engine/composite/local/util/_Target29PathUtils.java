/*
 * Bridges file paths and content URIs for media. It copies a local file into a content URI, and
 * maps a URI back to a file path or to a modification time by querying MediaStore or the documents
 * providers. It can also find or add a MediaStore row for a file path. For media documents the id
 * is split into a type and an id, downloads documents resolve through the public downloads URI,
 * and plain content URIs are queried directly. queryString and queryInt run the one-row queries,
 * and getPathFromUri caches its successful lookups in PathCache.
 */
package com.dordeno.mobile.engine.composite.local.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dordeno.mobile.engine.composite.CompositeManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

public class _Target29PathUtils {

    /**
     * Selects the MediaStore collection that getMediaUriForPath queries and inserts into.
     */
    public enum MediaType {
        Image,
        Video,
        Audio,
    }

    /**
     * Streams the local file at strSrcFile into the content URI strDestFile through the app
     * context's ContentResolver, 4096 bytes at a time. Returns false for null or equal arguments,
     * a missing or non-regular source, or any exception while copying; both streams close in
     * finally either way.
     */
    public static boolean copyFile(String strSrcFile, String strDestFile) {
        if (null == strSrcFile || null == strDestFile || strSrcFile.equals(strDestFile)) {
            return false;
        }
        File file = new File(strSrcFile);
        if (!file.exists() || !file.isFile()) {
            return false;
        }

        FileInputStream fis = null;
        OutputStream os = null;
        byte[] buffer = new byte[1024 << 2];
        int count = 0;
        try {
            fis = new FileInputStream(file);
            os = CompositeManager.SingletonHolder.instance.getContext().getContentResolver().openOutputStream(Uri.parse(strDestFile));
            while ((count = fis.read(buffer)) != -1)
                os.write(buffer, 0, count);
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (null != os) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * Returns the string in the first row's projection[0] column. It returns null when the cursor
     * is null or empty, or when the query or the column lookup throws, so projection needs at
     * least one column.
     */
    public static String queryString(final Context context, final Uri uri, final String selection,
                                     final String projection[], final String selectionArgs[]) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                }
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Same as queryString but reads an int, and returns 0 in every no-result or failure case, so a
     * stored 0 looks the same as a failed lookup.
     */
    public static int queryInt(final Context context, final Uri uri, final String selection,
                               final String projection[], final String selectionArgs[]) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndexOrThrow(projection[0]));
                }
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
            return 0;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        return 0;
    }

    /**
     * Returns the modification time as read, or 0 when nothing resolves. The column comes from the
     * URI prefix: images, videos, or the generic files column for anything else.
     */
    public static long getFileDateModified(String sUri) {

        int nDateModified = 0;//日期 秒

        Context context = CompositeManager.SingletonHolder.instance.getContext();
        String modified[] = null;
        if (sUri.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            modified = new String[]{MediaStore.Images.ImageColumns.DATE_MODIFIED};
        } else if (sUri.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
            modified = new String[]{MediaStore.Video.VideoColumns.DATE_MODIFIED};
        } else {
            modified = new String[]{MediaStore.Files.FileColumns.DATE_MODIFIED};
        }
        Uri uri = Uri.parse(sUri);
        // A media document id has the form type:id, e.g. video:42 queries the video collection for
        // _id 42. A downloads document id must parse as a long, or the result stays 0.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // DocumentProvider
            final String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                final String id = documentId.split(":")[1];
                nDateModified = queryInt(context, mediaContentUri(documentId.split(":")[0]), "_id=?", modified, new String[]{id});
            } else if (isDownloadsDocument(uri)) {
                try {
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                    nDateModified = queryInt(context, contentUri, null, modified, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // MediaStore (and general)
            nDateModified = queryInt(context, uri, null, modified, null);
        }
        return nDateModified;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Any type other than video or audio falls back to the images collection.
     */
    private static Uri mediaContentUri(String type) {
        if ("video".equals(type)) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if ("audio".equals(type)) {
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    /**
     * Looks up the row whose DATA column equals the path and returns its URI, e.g. id 42 in the
     * video collection gives that collection's URI followed by /42. If no row exists and the file
     * does, it inserts a row with the path and returns the new URI. Otherwise, or on any
     * exception, it returns null.
     */
    public static String getMediaUriForPath(Context context, String mediaFilePath, _Target29PathUtils.MediaType type) {
        ContentResolver cr = context.getContentResolver();
        String mediaUri = null;
        int id = 0;
        Uri uri = _Target29PathUtils.MediaType.Video == type ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : _Target29PathUtils.MediaType.Audio == type ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The _ID and DATA names are the same strings in every media collection, so the Video
        // constants also serve image and audio queries.
        Cursor cursor = cr.query(uri, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=? ",
                new String[]{mediaFilePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);
                id = cursor.getInt(index);
                if (_Target29PathUtils.MediaType.Image == type) {
                } else if (_Target29PathUtils.MediaType.Video == type) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                mediaUri = Uri.withAppendedPath(uri, "" + id).toString();
            } else {
                File file = new File(mediaFilePath);
                if (file.exists()) {
                    ContentValues values = new ContentValues();
                    if (_Target29PathUtils.MediaType.Image == type) {
                        values.put(MediaStore.Images.Media.DATA, mediaFilePath);
                    } else if (_Target29PathUtils.MediaType.Video == type) {
                        values.put(MediaStore.Images.Media.DATA, mediaFilePath);
                    } else {
                        values.put(MediaStore.Images.Media.DATA, mediaFilePath);
                    }
                    // insert may return null; toString then throws, the catch below takes it and
                    // mediaUri stays null.
                    Uri url = context.getContentResolver().insert(uri, values);
                    mediaUri = url.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            cursor = null;
        }

        return mediaUri;
    }

    /**
     * Never returns null: empty input gives an empty string, and a URI that does not resolve comes
     * back unchanged. A cached path returns without any query.
     */
    public static String getPathFromUri(String sUri) {
        if (TextUtils.isEmpty(sUri)) {
            return "";
        }

        String ret = PathCache.getInstance().getPath(sUri);
        if (ret != null) {
            return ret;
        }

        Context context = CompositeManager.SingletonHolder.instance.getContext();
        String columns[] = null;
        if (sUri.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            columns = new String[]{MediaStore.Images.ImageColumns.DATA};
        } else if (sUri.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
            columns = new String[]{MediaStore.Video.VideoColumns.DATA};
        } else {
            columns = new String[]{MediaStore.Files.FileColumns.DATA};
        }
        Uri uri = Uri.parse(sUri);
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // DocumentProvider
            final String documentId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {
                final String id = documentId.split(":")[1];
                ret = queryString(context, mediaContentUri(documentId.split(":")[0]), "_id=?", columns, new String[]{id});
            } else if (isDownloadsDocument(uri)) {
                try {
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                    ret = queryString(context, contentUri, null, columns, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // MediaStore (and general)
            ret = queryString(context, uri, null, columns, null);
        } else if ("file".equals(uri.getScheme())) {
            ret = uri.getPath();
        }
        // Only non-empty results are cached, so failed lookups are tried again next time and the
        // sUri fallback is never stored.
        if (!TextUtils.isEmpty(ret)) {
            PathCache.getInstance().addPath(sUri, ret);
        }

        if (TextUtils.isEmpty(ret)) {
            ret = sUri;
        }
        return ret;
    }
}
