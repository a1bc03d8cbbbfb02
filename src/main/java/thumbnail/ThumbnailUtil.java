/*
 * Sets up a clip's thumbnail manager, reads frames from it, and computes where a source size lands
 * when scaled into a target. Scene clips are detected by the clip's type property when the manager
 * is sized, and by their class when frames are read; they use a keyframe path. Null arguments give
 * 2, and engine errors come back as the engine's status codes.
 */
package thumbnail;

import android.graphics.Rect;

import com.dordeno.mobile.engine.composite.local.util.SizeUtils;
import com.dordeno.mobile.engine.composite.log.CLogger;

import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QSceneClip;
import jallarix.utils.QBitmap;

public class ThumbnailUtil {
    public static final String TAG = "_ThumbUtil";

    /**
     * 创建缩略图管理器
     */
    public static int createThumbnailManager(QClip clip, int iWidth, int iHeight, boolean bPrimal) {
        if (clip == null || (iWidth <= 0 || iHeight <= 0)) {
            CLogger.logNormal(TAG, "createClipThumbnailManager fail: clip is null or iWidth and iHeight is 0");
            return 2;
        }
        // A type value of 2 marks a scene clip.
        Integer iClipType = (Integer) clip.getProperty(12289);
        if (iClipType == null) {
            CLogger.logNormal(TAG, "createClipThumbnailManager fail: iClipType is null");
            return 2;
        }
        boolean bSceneClip = false;
        if (2 == iClipType) {
            bSceneClip = true;
        }
        QVideoInfo videoInfo = (QVideoInfo) clip.getProperty(12291);
        Rect rcSrc = new Rect(0, 0, videoInfo.get(3), videoInfo.get(4));
        Rect rc = new Rect(0, 0, iWidth, iHeight);
        Rect dst = ThumbnailUtil.fitRect(rcSrc, rc);

        // Scene clips take the smaller of the source and scaled sizes: a 1920x1080 source asked
        // for 480x480 scales to 854x480, which is used. Other clips ignore the requested size and
        // use the source size.
        if (bSceneClip) {
            iWidth = Math.min(rcSrc.width(), dst.width());
            iHeight = Math.min(rcSrc.height(), dst.height());
        } else {
            iWidth = videoInfo.get(3);
            iHeight = videoInfo.get(4);
        }
        iWidth = SizeUtils.alignValue(iWidth, 4);
        iHeight = SizeUtils.alignValue(iHeight, 4);
        return clip.createThumbnailManager(iWidth, iHeight, 65538, bPrimal, false);
    }

    /**
     * 根据时间点取裸片上帧
     */
    public static int getThumbnailAt(QClip clip, QBitmap bmBuffer, int iOffset, boolean bSupplyNearest) {
        if (clip == null || bmBuffer == null) {
            CLogger.logNormal(TAG, "getClipThumbnailByTime fail: clip or bitmap is null");
            return 2;
        }
        int iRet = 0;
        try {
            if (clip instanceof QSceneClip) {
                iRet = clip.getKeyframe(bmBuffer, iOffset, bSupplyNearest, 2);
            } else {
                iRet = clip.getThumbnail(bmBuffer, iOffset, bSupplyNearest);
            }
        } catch (Throwable throwable) {
            CLogger.logNormal(TAG, "exception:" + throwable.getMessage());
            // Any throwable becomes the status 0xFF002 instead of propagating.
            iRet = 0xFF002;
        }
        return iRet;
    }

    public static Rect fitRect(Rect src, Rect dest) {
        if (null == src || src.width() <= 0 || src.height() <= 0) {
            return src;
        }
        Rect dst = new Rect(0, 0, dest.width(), dest.height());
        // Scales src so it covers dest and centres it, so one side can overflow with a negative
        // offset: 1920x1080 into 480x480 gives right 853, then x is -186 and the rect spans -186
        // to 667.
        if (dest.height() * src.width() > dest.width() * src.height()) {
            dst.right = src.width() * dest.height() / src.height();
        } else {
            dst.bottom = src.height() * dest.width() / src.width();
        }
        int x = (dest.width() - dst.width()) / 2;
        int y = (dest.height() - dst.height()) / 2;
        dst.left += x;
        dst.right += x;
        dst.top += y;
        dst.bottom += y;

        if (dst.width() < 2) {
            dst.right = 2;
        }
        if (dst.height() < 2) {
            dst.bottom = 2;
        }

        // Odd sizes grow by one at the right or bottom edge, so width 853 becomes 854.
        if (dst.width() % 2 != 0) {
            dst.right += 1;
        }
        if (dst.height() % 2 != 0) {
            dst.bottom += 1;
        }

        return dst;
    }
}
