/*
 * Collects stateless size, coordinate and path helpers for camera preview and export. Preview
 * sizing picks fixed targets by pixel area and a degree threshold, with getPreviewSizeFor routing
 * to the HD variant when the caller reports HD support. Focus mapping converts between the camera
 * driver's ±1000 coordinate space and view pixels, and the path helpers build save locations from
 * PathConfig.
 */
package app.media3;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;

import app.config3.ClickUtils;
import app.bgm.VideoUtils;
import app.crash.DebugConfig;
import app.crash.PathConfig;
import app.crash.PrefUtils;

import com.privatra.jallarix.common.MSize;

import java.io.File;

public class MediaUtils {

    /**
     * Uses integer arithmetic: a 640x480 maximum with a 1920x1080 source gives w = 480*1920/1080 =
     * 853 and h = 1080*640/1920 = 360, then w is capped to 640, giving 640x360. A zero width or
     * height throws ArithmeticException.
     */
    public static MSize computeFitSize(int maxWidth, int maxHeight, int width, int height) {
        // scale each side from the other side's limit, capped at the max size
        int w = maxHeight * width / height;
        int h = height * maxWidth / width;
        if (w > maxWidth) {
            w = maxWidth;
        }
        if (h > maxHeight) {
            h = maxHeight;
        }
        return new MSize(w, h);
    }

   public static String getRootDir() {
        return PathConfig.getRootDir() + PathConfig.relativeDir;
    }
  public static int getMaxEncodeSize() {
        if(PrefUtils.getInstance().getBoolean("pref_encode" , false) && DebugConfig.enabled){
            return 1024;
        }else {
            return 512;
        }
    }
    public static int alignUp(int num, int factor) {
        if (factor > 0) {
            num = (num + factor / 2) / factor;
            num *= factor;
        }

        return num;
    }
  /**
   * Rounds to the nearest int and clamps to [-1000, 1000], the camera driver range.
   */
  public static int clampCoord(float val) {
        int ival = Math.round(val);
        if (ival < -1000) {
            ival = -1000;
        }

        if (ival > 1000) {
            ival = 1000;
        }

        return ival;
    }

    /**
     * Writes into the caller's Rect in place, clamping each edge independently.
     */
    public static void rectFToRect(RectF rectF, Rect rect) {
        rect.left = clampCoord(rectF.left);
        rect.top = clampCoord(rectF.top);
        rect.right = clampCoord(rectF.right);
        rect.bottom = clampCoord(rectF.bottom);
    }
    public static int clamp(int originData, int min, int max) {
        if (originData > max) {
            return max;
        } else {
            return originData < min ? min : originData;
        }
    }

    /**
     * setScale resets the matrix, then mirror, rotate, scale and translate are applied in that
     * order. Example: driver point (1000, 1000), no mirror, rotation 0 and view 1080x1920 scale to
     * (540, 960) and translate to (1080, 1920).
     */
    public static void setFocusMatrix(Matrix matrix ,  boolean mirror, int cameraDisplayOrientation , int viewWidth, int viewHeight) {
        matrix.setScale(mirror ? -1: 1, 1);
        matrix.postRotate(cameraDisplayOrientation);
        // Camera driver coordinates range from (-1000, -1000) to (1000, 1000).
        // UI coordinates range from (0, 0) to (width, height).
        matrix.postScale(viewWidth / 2000f, viewHeight / 2000f);
        matrix.postTranslate(viewWidth / 2f, viewHeight/ 2f);
    }

    /**
     * Returns a new size and leaves msize untouched. With degree 0 and 1920x1080, the area passes
     * 76800 and 1920*9 equals 1080*16, so the result is 320x180; sizes below the area thresholds
     * pass through unchanged.
     */
    public static MSize getPreviewSize(int pdegree , MSize msize) {
        MSize msize2 = new MSize(0);
        int degree = pdegree;
        int w = msize.width;
        int h = msize.height;
        if(degree >= 2) {
            // 640 * 360
            if (w*h >= 230400) {
                w = 640;
                h = 360;
            }
        } else {
            // 320 * 240
            if (w*h >= 76800) {
                h = (w*9 == h*16) ?  180 :    240;
                w = 320;
            }
        }
        msize2.width = w;
        msize2.height = h;
        return msize2;
    }
    public static MSize getPreviewSizeFor(int degree, MSize size, boolean isHdSupported, EngineHolder engine) {
        if (isHdSupported) {
            return getHdPreviewSize(degree, size, engine);
        } else {
            return getPreviewSize(degree, size);
        }
    }
    /**
     * For degree 2 or more, an HD-capable engine and at least 1280x720 pixels, one side is fixed
     * at 1280 or 720 and the other is scaled and 16-aligned: 1920x1080 has h/w 0.56, below 1.78,
     * so w = 720 and h = VideoUtils.alignUp(405, 16). Otherwise that branch gives 480x640.
     */
    public static MSize getHdPreviewSize(int pdegree , MSize msize , EngineHolder engine) {
        MSize msize2 = new MSize(0);
        int degree = pdegree;
        int w = msize.width;
        int h = msize.height;
        if(degree >= 2) {
            // 1280 * 720
            if(HwCodecUtils.isHdSupported(engine) && w*h >= 921600) {
                if (h * 1.0f / w > 1280 * 1.0f / 720) {
                    w = VideoUtils.alignUp((int) (msize.width * 1.0f / msize.height * 1280), 16);
                    h = 1280;
                } else {
                    w = 720;
                    h = VideoUtils.alignUp((int) (720 / (msize.width * 1.0f / msize.height)), 16);
                }
            } else {
                w = 480;
                h = 640;
            }
        } else {
            // 320 * 240
            if (w*h >= 76800) {
                // Here height becomes 320 and width 180 or 240, the transpose of the small case in
                // getPreviewSize.
                w = (h*9 == w*16) ?  180 :    240;
                h = 320;
            }

        }
        msize2.width = w;
        msize2.height = h;
        return msize2;
    }
    public static String getDefaultDirPath() {
        return "DCIM/LorlaViaCamera/";
    }

    public static String getCameraDirPath() {
        return PathConfig.getRootDir() + File.separator  +  Environment.DIRECTORY_DCIM + File.separator + "Camera";
    }

    /**
     * Uses PathConfig.savePath unless the storage dir is null or savePath is empty; in that case
     * it builds the root plus the default DCIM folder.
     */
    public static String getSavePath() {
        String savePath;
        if (PathConfig.getStorageDir() == null || PathConfig.savePath.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append(PathConfig.getRootDir());
            sb.append(File.separator);
            sb.append("DCIM/LorlaViaCamera/");
            savePath = sb.toString();
        } else {
            savePath = PathConfig.savePath;
        }
        return savePath;
    }
}
