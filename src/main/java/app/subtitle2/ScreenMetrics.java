/*
 * Returns the screen's pixel width and height as an MSize, read from the system Resources, so no
 * Context is needed.
 */
package app.subtitle2;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.privatra.jallarix.common.MSize;

/** The device screen size in pixels. */
public class ScreenMetrics {

    public static MSize getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new MSize(metrics.widthPixels, metrics.heightPixels);
    }
}
