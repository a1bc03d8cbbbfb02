package deviceinfo;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Names of the photo albums (bucket names) on the device, comma separated; empty when the media
 * store can't be read.
 */
public class AlbumNameProvider {

    public static String get(Context context) {
        Set<String> names = new LinkedHashSet<>();
        String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);
                if (name != null) names.add(name);
            }
        } catch (Throwable e) {
            return "";
        }
        return String.join(",", names);
    }
}
