/*
 * Produces Android bitmaps from media files through the engine: one frame of an animated file, or
 * a thumbnail of a video at a time offset, which can be saved as a JPEG. Animated frames are sized
 * from the engine's frame info and capped to the pixel area of 720x1280. Video thumbnails are
 * scaled so the longer side is at most 480. Each path creates an engine bitmap, fills it, converts
 * it to an Android Bitmap and releases engine objects, logging failures and returning null.
 */
package thumbnail;

import android.graphics.Bitmap;

import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.mobile.engine.composite.local.entity._LocalSize;
import com.dordeno.mobile.engine.composite.local.util.SizeUtils;
import com.dordeno.mobile.engine.composite.log.CLogger;

import engine.EngineHelper;
import app.export.ExportImageUtil;
import app.video.VideoInfo;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QUtils;
import jallarix.engine.clip.QClip;
import com.dordeno.mobile.engine.composite.local.util.StoryboardUtil;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QAndroidBitmapFactory;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QColorSpace;
import jallarix.utils.QSize;

public class BitmapUtil {

    public static final String TAG = "_BitmapUtil";

    /**
     * Area cap of 921600 pixels, the pixel count of a 720x1280 frame.
     */
    private static final int MAX_IMAGE_SIZE = 720 * 1280;

    public static Bitmap decodeFrame(String filePath, int frameIndex, int frameWidth, int frameHeight) {
        if (frameWidth <= 0 || frameHeight <= 0) {
            return null;
        }
        // Larger frames are scaled by scaleToFit against 720x1280, and then both sides go through
        // alignValue with 4 before the blank engine bitmap is created.
        if (frameWidth * frameHeight > MAX_IMAGE_SIZE) {
            _LocalSize localSize = new _LocalSize(720, 1280);
            _LocalSize outSize = SizeUtils.scaleToFit(new _LocalSize(frameWidth, frameHeight), localSize);
            frameWidth = outSize.width;
            frameHeight = outSize.height;
        }
        frameWidth = SizeUtils.alignValue(frameWidth, 4);
        frameHeight = SizeUtils.alignValue(frameHeight, 4);
        Bitmap bitmap = null;
        QBitmap qBitmap = QBitmapFactory.createQBitmapBlank(frameWidth, frameHeight, QColorSpace.QPAF_RGB32_A8R8G8B8);
        if (qBitmap == null) {
            CLogger.logNormal(TAG, "createBitmap createQBitmapBlank fail:qBitmap is null");
            return null;
        }
        try {
            // A result of 0 means the frame was decoded into qBitmap; any other code, or a thrown
            // error, gives null.
            int iRes = QUtils.getAnimatedFrameBitmap(ESSdkManager.getQEngine(), filePath, frameIndex, qBitmap);
            if (iRes == 0) {
                bitmap = QAndroidBitmapFactory.createBitmapFromQBitmap(qBitmap, false);
            } else {
                CLogger.logNormal(TAG, "createBitmap getAnimatedFrameBitmap fail: iRes = " + iRes);
                return null;
            }
        } catch (Throwable throwable) {
            CLogger.logNormal(TAG, "createBitmap exception:" + throwable.getMessage());
            return null;
        } finally {
            // Runs on every path once the blank bitmap exists, early returns included, so the
            // engine bitmap is released after conversion or failure.
            try {
                if (!qBitmap.isRecycled()) {
                    qBitmap.recycle();
                }
            } catch (Throwable throwable) {
                // recycle failures are ignored
            }
        }

        return bitmap;
    }

    public static Bitmap createFrameThumbnail(String filePath, VideoInfo videoInfo) {
        QStyle.QAnimatedFrameTemplateInfo frameInfo = null;
        try {
            // Any error from sizing or from the engine leaves frameInfo null, which returns null.
            QSize qSize = computeThumbSize(videoInfo);
            frameInfo = QUtils.getAnimatedFrameInfo(ESSdkManager.getQEngine(), filePath, qSize);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (frameInfo == null) {
            return null;
        }
        // Frame 0 is decoded at the size the engine reports, and decodeFrame may cap and align
        // that size further.
        return decodeFrame(filePath, 0, frameInfo.frameWidth, frameInfo.frameHeight);
    }

    /**
     * 等比例缩放
     */
    public static QSize computeThumbSize(VideoInfo info) {
        if (info == null) {
            return null;
        }
        // Keeps the aspect ratio with the longer side at 480: 1920x1080 gives 480x270, 1080x1920
        // gives 270x480, 1000x1000 gives 480x480, and 320x240 is kept as is.
        int iMaxSize = Math.max(info.frameWidth, info.frameHeight);
        QSize qSize = null;
        if (iMaxSize <= 480) {
            qSize = new QSize(info.frameWidth, info.frameHeight);
        } else {
            int width;
            int height = 480;
            if (info.frameWidth > info.frameHeight) {
                width = 480;
                height = (int) (info.frameHeight * width * 1.0 / info.frameWidth);
            } else if (info.frameWidth < info.frameHeight) {
                height = 480;
                width = (int) (info.frameWidth * height * 1.0 / info.frameHeight);
            } else {
                width = height;
            }
            qSize = new QSize(width, height);
        }
        return qSize;
    }

    public static Bitmap createVideoThumbnail(String videoPath, int offset) {
        // The storyboard is uninitialised on every outcome: after capture, when the thumbnail
        // manager can't be created, or when no clip was produced.
        QStoryboard storyboard = StoryboardUtil.createStoryboard(videoPath);
        QClip clip = ClipUtil.createThumbnailClip(storyboard);
        Bitmap retBitmap = null;
        if (clip != null) {
            VideoInfo info = VideoInfoUtil.getVideoInfo(videoPath);
            int ret = ThumbnailUtil.createThumbnailManager(clip, info.frameWidth, info.frameHeight, true);
            if (ret != 0) {
                storyboard.unInit();
                return null;
            }
            retBitmap = captureThumbnail(info, clip, offset);
            // The manager is destroyed before the storyboard the clip came from is uninitialised.
            clip.destroyThumbnailManager();
            storyboard.unInit();
        } else if (storyboard != null) {
            storyboard.unInit();
        }
        return retBitmap;
    }

    public static Bitmap captureThumbnail(VideoInfo videoInfo, QClip qClip, int offset) {
        Bitmap retBitmap = null;
        QSize qSize = BitmapUtil.computeThumbSize(videoInfo);
        if (qSize == null) {
            return null;
        }
        // The engine bitmap is sized by computeThumbSize, so the thumbnail keeps the video's
        // aspect ratio with the longer side at most 480.
        QBitmap qBitmap = QBitmapFactory.createQBitmapShareWithAndroidBitmap(qSize.mWidth, qSize.mHeight,
                QColorSpace.QPAF_RGB32_A8R8G8B8);
        if (qBitmap == null) {
            return null;
        }
        int ret = ThumbnailUtil.getThumbnailAt(qClip, qBitmap, offset, false);
        // A nonzero result is logged with the offset, the engine bitmap is recycled and null is
        // returned.
        if (ret != 0) {
            CLogger.logNormal(TAG, "getVideoThumbnail fail: iRes=" + ret + ",offset = " + offset);
            qBitmap.recycle();
            return null;
        }
        if (qBitmap != null) {
            retBitmap = QAndroidBitmapFactory.createBitmapFromQBitmap(qBitmap, false);
        }
        return retBitmap;
    }

    public static String saveThumbnail(String videoPath, int offset) {
        String dstPath = "";
        Bitmap bitmap = createVideoThumbnail(videoPath, offset);
        if (bitmap != null) {
            // An empty string is returned when no bitmap was made; otherwise the file is named
            // after the current time in milliseconds, inside the composite directory.
            dstPath = EngineHelper.getCompositeDir() + System.currentTimeMillis() + ".jpg";
            ExportImageUtil.saveBitmap(dstPath, bitmap);
            CLogger.LogLevel level = CLogger.LogLevel.NONE;
        }
        return dstPath;
    }
}
