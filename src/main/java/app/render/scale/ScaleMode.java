/*
 * Source-retained int-constant annotation for scale modes numbered 0 to 3. A nested holder class
 * repeats the same four values, and its shared instance is exposed as DEFAULT_MODE.
 */
package app.render.scale;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

@Retention(RetentionPolicy.SOURCE)
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
public @interface ScaleMode {

    int MODE_DEFAULT = 0;
    int MODE_FIT = 1;
    int MODE_FILL = 2;
    int MODE_CROP = 3;

    @NotNull ScaleModeConstants DEFAULT_MODE = ScaleModeConstants.INSTANCE;

    final class ScaleModeConstants {
        public static final int MODE_DEFAULT = 0;
        public static final int MODE_FIT = 1;
        public static final int MODE_FILL = 2;
        public static final int MODE_CROP = 3;

        /**
         * The shared instance is built through the int constructor, which ignores its argument.
         */
        public static final ScaleModeConstants INSTANCE = new ScaleModeConstants(0);

        public ScaleModeConstants() {
        }

        public ScaleModeConstants(int i) {
        }
    }
}
