/*
 * Base progress callback: onProgress does nothing, so a subclass overrides it to react, and
 * ListenerRegistry calls it for every dispatched value. The Marker annotation is kept only in
 * source and may be placed on fields and parameters.
 */
package listener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class ProgressListener {
    public static final int STATE_FIRST = 1;
    public static final int STATE_SECOND = 2;

    public ProgressListener() {
    }

    public ProgressListener(int state) {
    }

    /**
     * 标记
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface Marker {
    }


    /**
     * 进度变化
     *
     * @param progress 进度
     */
    public void onProgress(int progress) {

    }
}
