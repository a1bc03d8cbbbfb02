/*
 * Checks whether a path exists, where the path may be a plain file or an app asset. Paths with the
 * engine's asset prefix are opened from the APK's assets.
 */
package app.config3;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

/**
 * File checks that also understand the engine's asset paths ("assets_android://...").
 */
public class FileHelper {
    public static final String ASSETS_PREFIX = "assets_android://";

    public static boolean exists(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.startsWith(ASSETS_PREFIX)) {
            if (context == null) {
                return false;
            }
            try (InputStream ignored = context.getAssets().open(path.substring(ASSETS_PREFIX.length()))) {
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return new File(path).exists();
    }
}
