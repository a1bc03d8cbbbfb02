/*
 * Turns a file path into a content Uri through a FileProvider whose authority is the app package
 * name plus ".provider". That provider must be declared for this authority, or getUriForFile
 * fails.
 */
package fileutil;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUriUtils {

    public static Uri getFileUri(Context context, String filePath) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider",
                new File(filePath));
    }
}
