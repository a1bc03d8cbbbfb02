/*
 * Finds the media store row whose file path equals videoPath and returns a content URI for it. No
 * match or any failure yields null.
 */
package app.config3;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class VideoIdLookup {

    public static Uri findVideoUri(String videoPath, Context context) {
        Uri uri = null;
        Cursor cursor = null;
        Uri externalContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = { MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID };
        try {
            // The path is a bound argument compared for exact equality with the DATA column, so it
            // must match the stored path character for character.
            cursor = context.getContentResolver().query(externalContentUri, projection, MediaStore.Video.Media.DATA + " = ?",
                    new String[]{videoPath}, null);
            if (cursor != null) {
                int index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                // If several rows match, only the first is used.
                if (cursor.moveToFirst()) {
                    String imageID = cursor.getInt(index) + "";
                    // For example, a row with _ID 42 gives the external video content URI with /42
                    // appended.
                    uri = Uri.withAppendedPath(externalContentUri, imageID);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri;
    }
}
