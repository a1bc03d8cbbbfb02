/*
 * Static helpers around the jallarix engine for clip playback and thumbnails, plus size math, time
 * formatting and view geometry. Thumbnails follow a fixed order: the requested size is capped by
 * computeLimitedSize, initThumbnailManager creates the clip's thumbnail manager from a fitted,
 * 4-aligned crop size, a blank QBitmap is filled by getThumbnailFrame or extractKeyframe, and
 * destroyThumbnailManager runs on every path once the manager exists. Display contexts built here
 * feed openSessionStream, which sizes its render target from their screen rect. All fields are
 * constants, so calls share no mutable state.
 */
package app.bgm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewParent;

import com.privatra.jallarix.common.MSize;
import com.privatra.jallarix.common.model.Range;
import com.pririvex.engine.PerfBenchmark;
import com.lorlavia.mobile.project.R;

import java.util.Locale;

import app.media3.HwCodecUtils;
import app.crash.DebugConfig;
import app.crash.PathConfig;
import app.crash.PrefUtils;
import com.dordeno.mobile.component.utils.ScreenUtils2;
import app.log.Logger;
import jallarix.engine.base.QDisplayContext;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSession;
import jallarix.engine.base.QSessionStream;
import jallarix.engine.base.QSessionStreamOpenParam;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.utils.QAndroidBitmapFactory;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QColorSpace;
import jallarix.utils.QRect;

public class VideoUtils {

    public static final String TAG = "Utils_LOG";

    public static final String ACTION_MUSIC_SERVICE_COMMAND = "com.android.music.musicservicecommand";
    public static final String EXTRA_COMMAND = "command";
    public static final String COMMAND_PAUSE = "pause";

    /**
     * Pixel-area cap used by computeLimitedSize; equals 640 × 640.
     */
    public static final int MAX_THUMBNAIL_AREA = 409600;

    /**
     * Broadcasts the pause command to a music player, then takes transient audio focus with no
     * listener so players that follow focus pause as well. A null context returns at once, and
     * focus errors are only printed.
     */
    public static void pauseBackgroundMusic(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(ACTION_MUSIC_SERVICE_COMMAND);
        intent.putExtra(EXTRA_COMMAND, COMMAND_PAUSE);
        context.sendBroadcast(intent);

        AudioManager am = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            try {
                am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reads index 0 as the position and index 1 as the length; a null range yields null.
     */
    public static Range toRange(QRange qrange) {
        if (null != qrange) {
            int pos = qrange.get(0);
            int len = qrange.get(1);

            return new Range(pos, len);
        }
        return null;
    }

    /**
     * Changes the given object in place and returns it; each side is rounded to the nearest
     * multiple of 16 by alignUp, so 1080 becomes 1088 while 1090 drops to 1088.
     */
    public static MSize alignSizeTo16(MSize mSize) {
        if (mSize != null) {
            mSize.width = alignUp(mSize.width, 16);
            mSize.height = alignUp(mSize.height, 16);
        }
        return mSize;
    }


    /**
     * Rounds to the nearest multiple rather than always up: with 16, 20 gives (20+8)/16*16 = 16
     * and 24 gives 32. Values already on a multiple are unchanged, and a non-positive alignment
     * returns the input as is.
     */
    public static int alignUp(int nDividend, int nAlignSize) {
        int ret = nDividend;
        if (nAlignSize > 0) {
            ret = ((nDividend + (nAlignSize / 2)) / nAlignSize) * nAlignSize;// 四舍五入对齐
        }

        return ret;
    }

    /**
     * The body is empty, so calls have no effect.
     */
    @Deprecated
    public static synchronized void updateActivityState(boolean active, Activity curActivity) {
    }

    /**
     * Opens a stream over the whole clip: the clip's range property is reset to start 0 with the
     * real video duration as length and written back before opening in stream mode 2 with a 0×0
     * frame size. A missing range property gives null.
     */
    public static QSessionStream createClipStream(QClip clip, QDisplayContext qDisplayContext, int decorderType) {
        PerfBenchmark.startBenchmark("OP_Clip_Stream_Create");


        if (clip == null) {
            return null;
        }
        Logger.error(TAG, "createClipStream decoderType=" + decorderType);
        QRange clipRange = (QRange) clip.getProperty(12292);
        if (null != clipRange) {

            clipRange.set(0, 0);

            clipRange.set(1, clip.getRealVideoDuration());

            clip.setProperty(12292, clipRange);

            QSessionStream stream = openSessionStream(2, clip, 0, 0,
                    qDisplayContext, decorderType);
            PerfBenchmark.endBenchmark("OP_Clip_Stream_Create");
            return stream;
        }

        PerfBenchmark.endBenchmark("OP_Clip_Stream_Create");
        return null;
    }

    /**
     * Opens a session stream whose render target follows the screen rect of the display context.
     * Returns null on failure.
     */
    public static QSessionStream openSessionStream(int streamMode, QSession clip, int frameWidth,
                                                   int frameHeight, QDisplayContext qDisplayContext, int decoderType) {
        if (clip != null) {
            if (qDisplayContext == null)
                return null;


            QSessionStream pCtrl = new QSessionStream();

            QSessionStreamOpenParam param = new QSessionStreamOpenParam();

            param.mDecoderUsageType = decoderType;

            param.mFrameSize.mWidth = frameWidth;
            param.mFrameSize.mHeight = frameHeight;

            // render target takes the size of the screen rect
            QRect qScreenRect = qDisplayContext.getScreenRect();
            // Width and height come from the screen rect edges, so the display context has to
            // carry a screen rect.
            param.mRenderTargetSize.mWidth = qScreenRect.right - qScreenRect.left;
            param.mRenderTargetSize.mHeight = qScreenRect.bottom - qScreenRect.top;

            param.mResampleMode = qDisplayContext.getResampleMode();
            param.mRotation = qDisplayContext.getRotation();

            // Any nonzero result from open is treated as failure and the stream object is dropped.
            int nRet = pCtrl.open(streamMode, clip, param);
            if (nRet != 0) {
                return null;
            }

            return pCtrl;
        }
        return null;
    }

    /**
     * Returns 2 without calling the engine when the clip or bitmap is missing or the bitmap was
     * recycled; otherwise the engine's result code is passed back, with the decode type chosen by
     * getHardwareDecodeType.
     */
    public static int extractKeyframe(QClip clip, QBitmap bmp, int time, boolean nearest) {

        int ret = 2;

        if (clip == null) {
            return ret;
        } else if (bmp == null) {
            return ret;
        } else if (bmp.isRecycled()) {
            return ret;
        }

        ret = clip.getKeyframe(bmp, time, nearest, getHardwareDecodeType());

        return ret;
    }

    /**
     * Fills the bitmap with the thumbnail at the given time after clamping it to a valid index:
     * with a frame count of 300, 450 becomes 299 and -5 becomes 0. Callers in this class create
     * the thumbnail manager with initThumbnailManager before calling this.
     */
    public static int getThumbnailFrame(QClip clip, QBitmap bmp, int time, boolean nearest) {
        int ret = 2;
        if (clip == null || bmp == null) {
            return ret;
        }

        QVideoInfo videoInfo = (QVideoInfo) clip.getProperty(12291);
        // Index 5 of the video info is taken as the frame count that bounds the clamp.
        int videoFrameCount = videoInfo.get(5);

        // clamp time into the clip
        if (time >= videoFrameCount) {
            time = videoFrameCount - 1;
        } else if (time < 0) {
            time = 0;
        }

        try {
            ret = clip.getThumbnail(bmp, time, nearest);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "exception:" + e.getMessage());
            ret = 1044482;
        }

        return ret;
    }


    /**
     * Creates the clip's thumbnail manager sized from the source crop, not from the requested
     * size: the request is capped by computeLimitedSize and only shapes the result through the
     * fitted rectangle when the rotation property equals 2. Returns 2 for a null clip, a
     * non-positive size or a missing rotation property, otherwise the engine's result.
     */
    public static int initThumbnailManager(QClip clip, int width, int height, int flag, boolean bGPU, boolean useNativeThread) {
        if (clip == null || width <= 0 || height <= 0) {
            return 2;
        }

        MSize outputSize = computeLimitedSize(width, height);
        int nOutputWidth = outputSize.width;
        int nOutputHeight = outputSize.height;

        int nResult = 0;

        Integer iRotateTo = (Integer) clip.getProperty(12289);

        if (null == iRotateTo) {
            return 2;
        }

        boolean bSideWay = (2 == iRotateTo);

        int cropWidth = 0;
        int cropHeight = 0;

        QVideoInfo videoInfo = (QVideoInfo) clip.getProperty(12291);

        // Sideways clips take the smaller of the source and fitted rectangle on each side; others
        // use the full source width and height. Without video info both crop sides stay 0 and the
        // manager is still created at 0×0.
        if (videoInfo != null) {
            // Default rectangle.
            Rect srcRect = new Rect(0, 0, videoInfo.get(3), videoInfo.get(4));

            // Fit rectangle.
            Rect applyRect = computeFitRect(srcRect, new Rect(0, 0, nOutputWidth, nOutputHeight));

            // fit width
            cropWidth = bSideWay ? Math.min(srcRect.width(), applyRect.width()) : videoInfo.get(3);

            // fit height
            cropHeight = bSideWay ? Math.min(srcRect.height(), applyRect.height()) : videoInfo.get(4);

            // round width up to a multiple of 4
            if ((cropWidth % 4) != 0) {
                // Width is rounded up here, e.g. 1078 to 1080, which leaves the later alignUp
                // nothing to change; height gets only alignUp's nearest-multiple rounding, so 1081
                // becomes 1080.
                cropWidth = ((cropWidth + 3) / 4) * 4;
            }

        }
        // The GPU flag picks between two engine overloads; the non-GPU call does not pass it at
        // all.
        if (bGPU) {
            nResult = clip.createThumbnailManager(alignUp(cropWidth, 4),
                    alignUp(cropHeight, 4), flag, bGPU,
                    useNativeThread);
        } else {
            nResult = clip.createThumbnailManager(alignUp(cropWidth, 4),
                    alignUp(cropHeight, 4), flag, useNativeThread);
        }

        return nResult;
    }

    /**
     * Shortcut that passes the fixed flag 65538, the same one createSharedThumbnailBitmap uses.
     */
    public static int initDefaultThumbnailManager(QClip clip,
                                                  int width, int height, boolean bGPU, boolean useNativeThread) {
        return initThumbnailManager(clip, width, height, 65538,
                bGPU, useNativeThread);
    }

    /**
     * Returns the QBitmap when isOutBitmap is set, otherwise an Android Bitmap converted from it,
     * after which the QBitmap is recycled. The size is capped before init; computeLimitedSize
     * inside initThumbnailManager then leaves it unchanged, since it is already within the area
     * and a multiple of 4.
     */
    public static Object createThumbnailBitmap(QClip clip, int time, int width, int height, boolean nearest, boolean isOutBitmap, int flag, boolean bGPU, boolean useNativeThread) {

        MSize outputSize = computeLimitedSize(width, height);
        int nOutputWidth = outputSize.width;
        int nOutputHeight = outputSize.height;

        if (clip == null) {
            return null;
        }

        if (initThumbnailManager(clip, nOutputWidth, nOutputHeight, flag, bGPU,
                useNativeThread) != 0) {
            return null;
        }

        // The blank bitmap uses the capped size, not the crop size given to the thumbnail manager.
        QBitmap qBitmap = QBitmapFactory.createQBitmapBlank(nOutputWidth, nOutputHeight, QColorSpace.QPAF_RGB32_A8R8G8B8);

        if (qBitmap != null) {
            // On failure the bitmap is recycled and the manager destroyed, so neither outlives the
            // call.
            if (getThumbnailFrame(clip, qBitmap, time, nearest) != 0) {
                if (!qBitmap.isRecycled()) {
                    qBitmap.recycle();
                }

                clip.destroyThumbnailManager();

                return null;
            }

            clip.destroyThumbnailManager();

            if (isOutBitmap) {
                return qBitmap;
            } else {
                Bitmap androidBitmap = QAndroidBitmapFactory.createBitmapFromQBitmap(qBitmap, false);
                if (!qBitmap.isRecycled()) {
                    qBitmap.recycle();
                }
                return androidBitmap;
            }
        }
        // Reached only when bitmap creation returned null; the manager was created, so it is
        // destroyed here.
        clip.destroyThumbnailManager();
        return null;
    }

    /**
     * Centers the size returned by HwCodecUtils.fitSize(customSize, clipMSize) inside the clip
     * size and uses that rect for both rectangles of the context. Any non-positive side returns
     * null. If the fitted size is 1280×720 in a 1280×960 clip, the rect is (0,120,1280,840).
     */
    public static QDisplayContext createFitDisplayContext(MSize clipMSize, MSize customSize, Object holder) {
        QDisplayContext qDisplayContext = null;

        if (clipMSize.width <= 0 || clipMSize.height <= 0
                || customSize.width <= 0 || customSize.height <= 0) {
            return qDisplayContext;
        }

        MSize resultMSize = HwCodecUtils.fitSize(customSize, clipMSize);
        int left = (clipMSize.width - resultMSize.width) / 2;
        int top = (clipMSize.height - resultMSize.height) / 2;
        int right = left + resultMSize.width;
        int bottom = top + resultMSize.height;

        QRect qRect = new QRect(left, top, right, bottom);
        qDisplayContext = new QDisplayContext(qRect, qRect,
                0,
                0,
                0,
                65537,
                1);
        qDisplayContext.setSurfaceHolder(holder);

        return qDisplayContext;
    }

    /**
     * Same centering as createFitDisplayContext, but the caller's decoder type replaces the fixed
     * 65537 in the sixth constructor argument.
     */
    public static QDisplayContext createFitDisplayContextWithType(MSize clipMSize, MSize customSize, Object holder, int decoderType) {
        QDisplayContext qDisplayContext = null;

        if (clipMSize.width <= 0 || clipMSize.height <= 0
                || customSize.width <= 0 || customSize.height <= 0) {
            return qDisplayContext;
        }

        MSize resultMSize = HwCodecUtils.fitSize(customSize, clipMSize);
        int left = (clipMSize.width - resultMSize.width) / 2;
        int top = (clipMSize.height - resultMSize.height) / 2;
        int right = left + resultMSize.width;
        int bottom = top + resultMSize.height;

        QRect qRect = new QRect(left, top, right, bottom);
        qDisplayContext = new QDisplayContext(qRect, qRect,
                0,
                0,
                0,
                decoderType,
                1);
        qDisplayContext.setSurfaceHolder(holder);

        return qDisplayContext;
    }


    /**
     * Places a rect of exactly the custom size inside the clip size. When any side of one equals
     * any side of the other, the custom size is centered directly: clip 1280×720 with custom
     * 720×720 gives (280,0,1000,720). Otherwise the offsets come from computeFitSize with the
     * custom size as its first argument, while the rect keeps the custom size. Non-positive sides
     * return null.
     */
    public static QDisplayContext createCropDisplayContext(MSize clipMSize, MSize customSize, Object holder, int resampleMode) {
        MSize resultMSize = new MSize(customSize.width, customSize.height);

        if (clipMSize.width <= 0 || clipMSize.height <= 0
                || customSize.width <= 0 || customSize.height <= 0) {
            return null;
        }

        int left = 0;
        int top = 0;

        QDisplayContext qDisplayContext = null;

        if (clipMSize.width == customSize.width
                || clipMSize.width == customSize.height
                || clipMSize.height == customSize.width
                || clipMSize.height == customSize.height) {
            left = (clipMSize.width - customSize.width) / 2; // if width match, fit top/down
            top = (clipMSize.height - customSize.height) / 2;
        } else {

            MSize fitMSize = computeFitSize(new MSize(customSize.width, customSize.height), clipMSize);

            left = (clipMSize.width - fitMSize.width) / 2;
            top = (clipMSize.height - fitMSize.height) / 2;
        }

        int right = left + resultMSize.width;
        int bottom = top + resultMSize.height;

        QRect qRect = new QRect(left, top, right, bottom);
        qDisplayContext = new QDisplayContext(qRect, qRect,
                0,
                resampleMode,
                0,
                65537,
                1);
        qDisplayContext.setSurfaceHolder(holder);
        return qDisplayContext;
    }

    /**
     * Returns 4 only when the pref_encode preference is true and debug config is enabled; every
     * other case gives 2.
     */
    public static int getHardwareDecodeType() {
        if (PrefUtils.getInstance().getBoolean("pref_encode", false) && DebugConfig.enabled) {
            return 4;
        } else {
            return 2;

        }
    }

    /**
     * Create display context
     * Return null if width and height are invalid.
     *
     * @param width   frame/video width
     * @param height  frame/video height
     * @param surface surface holder or custom surface
     * @return display context
     */
    public static QDisplayContext createDisplayContext(int width, int height, int decoderType,
                                                       Object surface) {
        if (width <= 0 || height <= 0) {
            return null;
        }

        // The rect starts at the origin with the given size; here the decoder type goes in the
        // last constructor argument while the sixth stays fixed at 65537.
        QRect qRect = new QRect(0, 0, width, height);
        QDisplayContext qDisplayContext = new QDisplayContext(qRect, qRect,
                0,
                0,
                0,
                65537,
                decoderType);
        qDisplayContext.setSurfaceHolder(surface);
        return qDisplayContext;
    }

    /**
     * Works in whole seconds, truncating milliseconds and treating negatives as 0: 90000 gives 1
     * with the minutes unit followed by 30 with the seconds unit, 120000 gives 2 with the single
     * minute unit string, and 45999 gives 45 with the seconds unit.
     */
    public static String formatDurationText(int time, Resources resources) {
        StringBuffer temp = new StringBuffer();
        String strTime = "";

        if (time < 0) {
            time = 0;
        }

        time /= 1000;

        String unit;
        if (time >= 60) {
            if ((time % 60) == 0) {
                unit = resources.getString(R.string.jallarix_str_com_minute_unit);
                temp.append(String.format(Locale.US, "%d" + unit, time / 60));
            } else {
                unit = resources.getString(R.string.jallarix_str_com_minutes_unit);
                temp.append(String.format(Locale.US, "%d" + unit, time / 60));
                unit = resources.getString(R.string.jallarix_str_com_second_unit);
                temp.append(String.format(Locale.US, "%d" + unit, time % 60));
            }
        } else {
            unit = resources.getString(R.string.jallarix_str_com_second_unit);
            temp.append(String.format(Locale.US, "%d" + unit, time));
        }

        strTime = temp.toString();
        strTime = strTime.trim();

        return strTime;
    }

    /**
     * Scales the source aspect ratio to fill the destination size, so one side matches and the
     * other may exceed it, then centers it with possibly negative offsets. For 1920×1080 into
     * 640×640 the width becomes 1137, left -248 and right 889, then right grows to 890 for an even
     * width. Invalid input returns the source rect itself.
     */
    public static Rect computeFitRect(Rect srcRect, Rect dstRect) {
        if (srcRect == null || srcRect.width() <= 0 || srcRect.height() <= 0) {
            return srcRect;
        }
        if (dstRect == null || dstRect.width() <= 0 || dstRect.height() <= 0) {
            return srcRect;
        }

        Rect dstFitRect = new Rect(0, 0, dstRect.width(), dstRect.height());
        if ((dstRect.height() * srcRect.width()) > (dstRect.width() * srcRect.height())) {
            dstFitRect.right = dstRect.height() * srcRect.width() / srcRect.height();
        } else {
            dstFitRect.bottom = dstRect.width() * srcRect.height() / srcRect.width();
        }
        // center
        int offX = dstRect.width() - dstFitRect.width();
        int offY = dstRect.height() - dstFitRect.height();
        dstFitRect.left += (offX / 2);
        dstFitRect.right += (offX / 2);
        dstFitRect.top += (offY / 2);
        dstFitRect.bottom += (offY / 2);

        // Widths or heights under 2 are forced by setting right or bottom to 2 directly, and odd
        // sizes then grow by one at right or bottom.
        if (dstFitRect.width() < 2) {
            dstFitRect.right = 2;
        }
        if (dstFitRect.height() < 2) {
            dstFitRect.bottom = 2;
        }
        if (dstFitRect.width() % 2 != 0) {
            dstFitRect.right++;
        }
        if (dstFitRect.height() % 2 != 0) {
            dstFitRect.bottom++;
        }
        return dstFitRect;
    }

    /**
     * Adds 0.5 before truncating so positive values round to the nearest pixel: 11 dp at density
     * 2.625 is 28.875 + 0.5, giving 29.
     */
    public static int dpToPixel(float dp) {
        return (int) (dp * ScreenUtils2.density + 0.5);
    }

    /**
     * Takes milliseconds and shows tenths of a second: 65432 gives 654 tenths and "65.4s", with
     * whole minutes folded into the seconds figure. From one hour on the form is
     * hours:minutes:seconds.tenths, so 3723400 gives "01:02:03.4".
     */
    public static String formatTimeCentiseconds(int time) {
        int nTimeSeconds = 0;
        String strTime = "";
        if (time < 0) {
            time = 0;
        }

        nTimeSeconds = time / 100; // tenths of a second

        try {
            if (nTimeSeconds >= 36000) {
                strTime = String.format(Locale.US, "%02d:%02d:%02d.%1d",
                        nTimeSeconds / 36000, (nTimeSeconds % 36000) / 600,
                        (nTimeSeconds % 600) / 10, nTimeSeconds % 10);
            } else {
                strTime = String.format(Locale.US, "%02d.%1ds",
                        (((nTimeSeconds % 36000)) / 600) * 60
                                + (((nTimeSeconds % 600)) / 10),
                        nTimeSeconds % 10);
            }
        } catch (Exception e) {
        }

        strTime = strTime.trim();

        return strTime;
    }

    /**
     * Rounds milliseconds to the nearest second by adding 500 first: 59600 becomes 60 seconds and
     * "1:00", since trim removes the space padding of %2d. From 3600 seconds on, hours are shown
     * as HH:MM:SS.
     */
    public static String formatTimeSeconds(int time) {
        int nTimeSeconds = 0;
        String strTime = "";
        if (time < 0) {
            time = 0;
        }

        time += 500;

        nTimeSeconds = time / 1000; // get seconds

        try {
            if (nTimeSeconds >= 60 * 60) {
                strTime = String.format(Locale.US, "%02d:%02d:%02d",
                        nTimeSeconds / 3600, (nTimeSeconds % 3600) / 60, nTimeSeconds % 60);
            } else {
                strTime = String.format(Locale.US, "%2d:%02d",
                        (((nTimeSeconds % 3600)) / 60), nTimeSeconds % 60);
            }
        } catch (Exception e) {
            Logger.error(TAG, "ex:" + e.getMessage());
        }

        strTime = strTime.trim();

        return strTime;
    }

    /**
     * A negative configured value is reported as 0; the value is logged on each call.
     */
    public static int getMaxStoryboardDuration() {
        int ret = Math.max(0, PathConfig.maxStoryboardDuration);
        Logger.info(TAG, "maxStoryboardDuration=" + ret);
        return ret;
    }

    /**
     * Same flow as createThumbnailBitmap with the fixed flag 65538 and no GPU, but the bitmap
     * comes from createQBitmapShareWithAndroidBitmap and is filled by extractKeyframe, so the time
     * is not clamped and the decode type follows getHardwareDecodeType.
     */
    public static Object createSharedThumbnailBitmap(QClip clip, int time, int width, int height, boolean nearest, boolean isOutBitmap, boolean useNativeThread) {
        MSize outputSize = computeLimitedSize(width, height);
        int nOutputWidth = outputSize.width;
        int nOutputHeight = outputSize.height;

        if (clip == null) {
            return null;
        }

        if (initThumbnailManager(clip, nOutputWidth, nOutputHeight,
                65538, false, useNativeThread) != 0) {
            return null;
        }

        QBitmap qBitmap = QBitmapFactory.createQBitmapShareWithAndroidBitmap(nOutputWidth, nOutputHeight, QColorSpace.QPAF_RGB32_A8R8G8B8);

        if (qBitmap != null) {
            if (extractKeyframe(clip, qBitmap, time, nearest) != 0) {
                if (!qBitmap.isRecycled()) {
                    qBitmap.recycle();
                }

                clip.destroyThumbnailManager();

                return null;
            }

            clip.destroyThumbnailManager();

            if (isOutBitmap) {
                return qBitmap;
            } else {
                Bitmap androidBitmap = QAndroidBitmapFactory.createBitmapFromQBitmap(qBitmap, false);
                if (!qBitmap.isRecycled()) {
                    qBitmap.recycle();
                }
                return androidBitmap;
            }
        }
        clip.destroyThumbnailManager();
        return null;
    }

    /**
     * Compute max size with area limitation.
     */
    public static MSize computeLimitedSize(int width, int height) {
        // Tries divisors 1, 2, 3… until the divided area fits, then truncates each side down to a
        // multiple of 4: 1920×1080 needs n = 3, because at n = 2 the area 518400 is still too
        // large, giving 640×360. A zero side ends the loop at n = 1.
        int n = 1;
        while (true) {
            if ((width / n) * (height / n) <= MAX_THUMBNAIL_AREA) {
                break;
            }
            n++;
        }

        int nWidth = ((width / n) >> 2) << 2;
        int nHeight = ((height / n) >> 2) << 2;

        return new MSize(nWidth, nHeight);
    }

    /**
     * Compute the fit size according to the clip size and client target size.
     */
    public static MSize computeFitSize(MSize clipMSize, MSize customSize) {
        if (clipMSize == null)
            return null;

        // Orients the clip as landscape with the longer side as width (a square counts as
        // portrait), fits and 16-aligns, then swaps back when the clip was portrait. The second
        // alignSizeTo16 changes nothing, since a multiple of 16 stays put.
        boolean rotate = clipMSize.width > clipMSize.height;
        int width = rotate ? clipMSize.width : clipMSize.height;
        int height = rotate ? clipMSize.height : clipMSize.width;

        MSize resultSize = HwCodecUtils.fitSize(new MSize(width, height), customSize);
        alignSizeTo16(resultSize);

        alignSizeTo16(resultSize);

        // rotate it for portrait.
        if (!rotate) {
            int tmp = resultSize.width;
            resultSize.width = resultSize.height;
            resultSize.height = tmp;
        }

        return resultSize;
    }

    /**
     * Sums getTop() of the view and of each ancestor that is a View, stopping at the first parent
     * that is not a View. Only getTop is added, so scroll positions and translations are not
     * counted.
     */
    public static int getViewTopOffset(View view) {
        if (view == null) {
            return 0;
        }
        int iRet = view.getTop();
        ViewParent pViewParent;
        while (null != (pViewParent = view.getParent())) {
            if (pViewParent instanceof View) {
                view = (View) pViewParent;
            } else {
                break;
            }
            iRet += view.getTop();
        }

        return iRet;
    }

    /**
     * Integer division by 90 puts 90–179 in bucket 1 and 270–359 in bucket 3, so 90 and 270 are
     * sideways while 0, 180 and -90 are not.
     */
    public static boolean isSideways(int rotateTo) {
        return rotateTo / 90 == 1 || rotateTo / 90 == 3;
    }

}
