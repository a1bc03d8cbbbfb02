/*
 * Turns a file path into a content Uri that other components can open. getFileUri first asks
 * MediaStore for an image or video row with that path and inserts one when none matches. Only when
 * that yields null does it fall back to a FileProvider Uri under the authority packageName +
 * ".provider". The FileProvider paths grant read and write access to the app's own package, and
 * setIntentData also puts grant flags on the intent so the app receiving it can use the Uri.
 */
package app.config3;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriUtils {
    /**
     * @Description 通过 FileProvider 把输入的文件变成 uri，并授予读写权限
     */
    static public Uri getFileUriWithPermission(Context context, File imageFile) {
        if (context == null || imageFile == null) {
            return null;
        }
        Uri uri;
        uri = getFileProviderUri(context, imageFile.getPath());

        // Grants go to this app's own package name, with write and read granted by separate calls.
        context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return uri;
    }

    /**
     * 把输入的文件变成 uri，媒体库中取不到时改用 FileProvider
     */
    public static Uri getFileUri(Context context, String filePath, boolean video) {
        Uri uri;
        File file = new File(filePath);

        if (video) {
            // getVideoContentUri and getImageContentUri insert a new row when the path is not
            // found, so the FileProvider fallback below runs only when that insert returns null.
            uri = getVideoContentUri(context, file);
            if (uri != null) {
                return uri;
            }
        } else {
            uri = getImageContentUri(context, file);
            if (uri != null) {
                return uri;
            }
        }

        Context appContext = context.getApplicationContext();
        uri = getFileProviderUri(appContext, filePath);
        if (uri == null) {
            return null;
        }
        appContext.grantUriPermission(appContext.getPackageName(), uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        appContext.grantUriPermission(appContext.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return uri;
    }

    public static Uri getFileProviderUri(Context context, String filePath) {
        File file = new File(filePath);
        Uri fileUri;
        String authority = context.getPackageName() + ".provider";
        // FileProvider.getUriForFile throws IllegalArgumentException, rather than returning null,
        // when the file lies outside the paths configured for this authority.
        fileUri = FileProvider.getUriForFile(context, authority, file);

        return fileUri;
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath},
                null);
        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // Builds the item Uri by appending the numeric id to the images collection Uri.
            Uri uri = Uri.withAppendedPath(baseUri, "" + id);
            cursor.close();
            return uri;
        }

        if (cursor != null) {
            cursor.close();
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, filePath);
        // Registers the path as a new image row; the Uri the resolver returns, or its null,
        // becomes the result.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static Uri getVideoContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=? ",
                new String[]{filePath},
                null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri uri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), "" + id);
            cursor.close();
            return uri;
        }

        if (cursor != null) {
            cursor.close();
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, filePath);
        return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static void setIntentData(Context context, @NonNull Intent intent, @NonNull String type, @NonNull File file) {
        Uri uri = FileUriUtils.getFileUriWithPermission(context, file);

        intent.setDataAndType(uri, type);
        // These intent flags let the activity that receives the intent read and write the Uri; the
        // call that follows grants the same access to this app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
