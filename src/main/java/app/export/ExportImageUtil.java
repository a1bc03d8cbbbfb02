/*
 * Captures frames from engine clips into Android bitmaps and writes bitmaps to disk. extractFrame
 * sizes a request with alignValue, limitSize and fitSize, then hands it to captureBitmap.
 * captureBitmap creates a thumbnail manager on the clip via createThumbnailManager, fills an
 * engine bitmap through fillThumbnail, destroys the manager and converts the result. On each
 * return path after creating the manager, captureBitmap destroys it again. Failures surface as
 * null bitmaps, false, or nonzero codes.
 */
package app.export;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.dordeno.mobile.engine.composite.local.entity._LocalSize;
import com.dordeno.mobile.engine.composite.log.CLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QAndroidBitmapFactory;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QColorSpace;

/**
 * 导出图片工具类
 */

public class ExportImageUtil {

    public static final String TAG = "CompositeExportImageUtil";

    /** 最大像素数 */
    public static final int MAX_PIXELS = 640 * 4 * 160;

    /**
     * Returned by fitSize when any input dimension is zero.
     */
    public static final _LocalSize DEFAULT_SIZE = new _LocalSize(640, 480);

    /**
     * Rounds iSrc to the nearest multiple of nIndex, with halves rounding up: alignValue(641, 4)
     * is 640 and alignValue(642, 4) is 644. A non-positive nIndex returns iSrc unchanged.
     */
    public static int alignValue(int iSrc, int nIndex) {
        if (nIndex > 0) {
            return (((nIndex / 2) + iSrc) / nIndex) * nIndex;
        }
        return iSrc;
    }

    public static int createThumbnailManager(QClip clip,
                                             int iDisplayWidth,
                                             int iDisplayHeight,
                                             int iResamplemode,
                                             boolean bPrimal,
                                             boolean bOnlyOriginalClip) {

        // An invalid clip, a non-positive display size or an unreadable clip type returns 2
        // without creating a manager.
        if (clip == null || iDisplayWidth <= 0 || iDisplayHeight <= 0)
            return 2;

        Integer nClipType = (Integer) clip.getProperty(12289);
        if (nClipType == null)
            return 2;
        boolean bImageClip = false;
        // Clip type 2 is handled as an image clip, whose thumbnail is capped by the fitted display
        // size. Other clips keep the full source size.
        if (2 == nClipType.intValue()) {
            bImageClip = true;
        }
        QVideoInfo videoInfo = (QVideoInfo) clip.getProperty(12291);
        // Entries 3 and 4 of the clip's video info serve as the source width and height.
        Rect rectPlaying = new Rect(0, 0, videoInfo.get(3), videoInfo.get(4));
        Rect rectDisplay = new Rect(0, 0, iDisplayWidth, iDisplayHeight);
        Rect rectEffectiveRect = fitRect(rectPlaying, rectDisplay);
        int iThumbnailWidth;
        int iThumbnailHeight;
        if (bImageClip) {
            // The minimum keeps an image from growing past its source. For example, a 1920x1080
            // image for a 640x640 display fits to 1138x640, which alignment turns into 1140x640.
            iThumbnailWidth = Math.min(rectPlaying.width(), rectEffectiveRect.width());
            iThumbnailHeight = Math.min(rectPlaying.height(), rectEffectiveRect.height());
        } else {
            iThumbnailWidth = videoInfo.get(3);
            iThumbnailHeight = videoInfo.get(4);
        }
        iThumbnailWidth = alignValue(iThumbnailWidth, 4);
        iThumbnailHeight = alignValue(iThumbnailHeight, 4);
        int iManagerErr;
        // bPrimal selects the overload that takes an extra true argument. All other arguments are
        // the same in both calls.
        if (bPrimal) {
            iManagerErr = clip.createThumbnailManager(iThumbnailWidth, iThumbnailHeight, iResamplemode, true, bOnlyOriginalClip);
        } else {
            iManagerErr = clip.createThumbnailManager(iThumbnailWidth, iThumbnailHeight, iResamplemode, bOnlyOriginalClip);
        }
        return iManagerErr;
    }

    /***
     * 在可采集的时长上，根据给定的采集时间点，采集图像
     */
    public static Bitmap extractFrame(QStoryboard player, int posExpectMs, int iAlignWidth, int iAlignHeight) {
        Bitmap bitmap = null;
        try {
            QClip clip = player.getDataClip();
            // Aligns both sides to multiples of 4, then limitSize shrinks them by an integer
            // factor until the area is within MAX_PIXELS.
            iAlignWidth = alignValue(iAlignWidth, 4);
            iAlignHeight = alignValue(iAlignHeight, 4);
            _LocalSize limitSize = limitSize(iAlignWidth, iAlignHeight);
            iAlignWidth = limitSize.width;
            iAlignHeight = limitSize.height;
            _LocalSize screenLimit = new _LocalSize(720, 1280);
            // A size whose area is below 720x1280 is rescaled by fitSize to the largest same-ratio
            // size inside 720x1280, which can enlarge it. For example, 640x360 becomes 720x405.
            if (iAlignWidth * iAlignHeight < screenLimit.width * screenLimit.height) {
                limitSize = fitSize(new _LocalSize(iAlignWidth, iAlignHeight), screenLimit);
                iAlignWidth = limitSize.width;
                iAlignHeight = limitSize.height;
            }
            // Captures without fit-out sampling, skipping black frames and not limited to the
            // original clip. Any throwable leaves the result null.
            bitmap =  captureBitmap(clip, posExpectMs, iAlignWidth, iAlignHeight, false, true, false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return bitmap;
    }

    /***
     * 根据提供的bitmap和采集时间点，填充位图。
     * @param skipBlackFrame 是否跳过黑场景
     */
    public static int fillThumbnail(QClip clip, QBitmap qBitmap, int posExpectMs, boolean skipBlackFrame) {
        if (clip == null || qBitmap == null) {
            return 2;
        }
        try {
            // Returns the clip's own status, and an IllegalArgumentException from the clip is
            // mapped to 1044482.
            return clip.getThumbnail(qBitmap, posExpectMs, skipBlackFrame);
        } catch (IllegalArgumentException e) {
            return 1044482;
        }
    }

    /**
     * 按原图比例计算出在maxSize中合适的尺寸，宽高为0时返回默认尺寸
     */
    public static _LocalSize fitSize(_LocalSize inSize, _LocalSize maxSize) {
        if (inSize == null || maxSize == null) {
            // A null argument returns inSize itself, which may be null.
            return inSize;
        }
        _LocalSize resizedSize = new _LocalSize(DEFAULT_SIZE.width, DEFAULT_SIZE.height);
        if (inSize.width == 0 || inSize.height == 0
                || maxSize.width == 0 || maxSize.height == 0) {
            return resizedSize;
        }
        int W, H;
        // Fits by height first and switches to width when the result is too wide. For example,
        // 1280x720 in 720x1280 gives W 2275, which exceeds 720, so the result is 720x405. Integer
        // division truncates.
        W = inSize.width * maxSize.height / inSize.height;
        H = maxSize.height;
        if (W > maxSize.width) {
            W = maxSize.width;
            H = inSize.height * maxSize.width / inSize.width;
        }
        resizedSize.width = W;
        resizedSize.height = H;
        return resizedSize;
    }

    /***
     * 将原始矩形按照缩放后，显示在目的矩形中。
     * @param rectInRect 原始矩形
     * @param rectWillFitIn 目的矩形
     * @return  dstRect
     */
    public static Rect fitRect(Rect rectInRect, Rect rectWillFitIn) {
        // Null or non-positive source rects are returned as they are.
        if (null == rectInRect || rectInRect.width() <= 0 || rectInRect.height() <= 0) {
            return rectInRect;
        }
        Rect destRect = new Rect(0, 0, rectWillFitIn.width(), rectWillFitIn.height());

        //trim image data
        if (rectInRect.width() * rectWillFitIn.height() > rectInRect.height() * rectWillFitIn.width()) {
            destRect.right = rectInRect.width() * rectWillFitIn.height() / rectInRect.height();
        } else {
            destRect.bottom = rectInRect.height() * rectWillFitIn.width() / rectInRect.width();
        }

        // A negative extra centers the oversized rect by shifting it left or up. For example,
        // 1920x1080 into 640x640 gives width 1137 and extra -497, so left is -248 and right is
        // 889.
        int iExtraWidth = rectWillFitIn.width() - destRect.width();
        int iExtraHeight = rectWillFitIn.height() - destRect.height();
        destRect.left += (iExtraWidth / 2);
        destRect.right += (iExtraWidth / 2);
        destRect.top += (iExtraHeight / 2);
        destRect.bottom += (iExtraHeight / 2);

        //Check minimum valid value
        if (destRect.width() < 2) {
            destRect.right = 2;
        }
        if (destRect.height() < 2) {
            destRect.bottom = 2;
        }
        //Check even value
        if (destRect.width() % 2 != 0) {
            destRect.right += 1;
        }
        if (destRect.height() % 2 != 0) {
            destRect.bottom += 1;
        }
        return destRect;
    }

    /***
     * 采集当前时间点的Bitmap信息
     * @param bFitoutSampleMode 是否使用 Fitout 采样模式
     * @param skipBlackFrame 是否跳过黑场景
     */
    public static Bitmap captureBitmap(QClip player,
                                 int posExpectMs,
                                 int iWidth,
                                 int iHeight,
                                 boolean bFitoutSampleMode,
                                 boolean skipBlackFrame,
                                 boolean bOnlyOriginalClip) {
        if (player == null) {
            return null;
        }
        int iThumbnailError;

        //创建缩略图对象，采样模式由 bFitoutSampleMode 决定
        iThumbnailError = createThumbnailManager(player, iWidth, iHeight, bFitoutSampleMode ? 65538 : 65537, false, bOnlyOriginalClip);
        if (iThumbnailError != 0) {
            return null;
        }
        //创建Qbitmap,并和AndroidBitmap共享内存
        QBitmap qBitmap = QBitmapFactory.createQBitmapShareWithAndroidBitmap(iWidth, iHeight, QColorSpace.QPAF_RGB32_A8R8G8B8);

        // Each failure after the manager exists destroys it before returning null, and a failed
        // fill also recycles the engine bitmap.
        if (qBitmap == null) {
            player.destroyThumbnailManager();
            return null;
        }
        //根据位图和采集时间点填充位图
        int iRet = fillThumbnail(player, qBitmap, posExpectMs, skipBlackFrame);
        if (iRet != 0) {
            if (!qBitmap.isRecycled()) {
                qBitmap.recycle();
            }
            player.destroyThumbnailManager();
            return null;
        }
        // The manager is released before conversion, and the engine bitmap is recycled once the
        // Android bitmap has been created from it.
        player.destroyThumbnailManager();

        //创建Android位图
        Bitmap bmp = QAndroidBitmapFactory.createBitmapFromQBitmap(qBitmap, false);
        //回收Qbitmap所占的资源
        if (!qBitmap.isRecycled()) {
            qBitmap.recycle();
        }
        return bmp;
    }

    public static _LocalSize limitSize(int iWidth, int iHeight) {

        // Divides both sides by 1, 2, 3 and so on until the area fits MAX_PIXELS, then floors each
        // side to a multiple of 4. For example, 1920x1080 passes at factor 3 as 640x360.
        int iScale = 1;
        int w, h;
        while (true) {
            w = iWidth / iScale;
            h = iHeight / iScale;
            if (w * h <= MAX_PIXELS) {
                break;
            } else {
                iScale += 1;
            }
        }
        return new _LocalSize((w >> 2) << 2, (h >> 2) << 2);

    }

    public static boolean saveBitmap(String path, Bitmap bitmap) {
        if (path == null || bitmap == null) {
            return false;
        }
        File file = new File(path);
        try {
            // Any existing file is replaced by a fresh empty one. An IOException here is logged
            // and gives false.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            CLogger.logNormal(TAG, "Save bitmap failed!" + e.getMessage());
            return false;
        }

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        // A path ending in .png, in any case, is saved as PNG, and anything else as JPEG at
        // quality 85. PNG ignores the quality value.
        boolean bSaved = bitmap.compress(path.toUpperCase(Locale.US).endsWith(".PNG") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 85, fileOutputStream);

        // A failed flush makes the result false, while a failed close is only printed.
        try {
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            bSaved = false;
        }
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bSaved;
    }

}
