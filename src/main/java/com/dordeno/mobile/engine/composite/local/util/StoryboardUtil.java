/*
 * Creates one-clip storyboards and works out a storyboard's output resolution. getStoryboardSize
 * returns the resolution already stored on the storyboard. Failing that, it asks
 * computeStoryboardSize and writes a positive result back with setStoryboardResolution. The
 * computation uses a theme template's export size when the storyboard has a theme id and that size
 * can be read. Otherwise it starts from the first clip's size after rotation and crop, then snaps,
 * limits, widens for themes and aligns it. A template id counts as a theme only when it exceeds
 * STORYBOARD_THEME_FLAG.
 */
package com.dordeno.mobile.engine.composite.local.util;

import android.graphics.Rect;

import com.dordeno.mobile.engine.composite.local.entity._LocalSize;
import com.dordeno.mobile.engine.composite.log.CLogger;

import engine.EngineHelper;
import thumbnail.ClipUtil;
import com.dordeno.engine.component.enginebasic.ESSdkManager;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QSceneClip;
import jallarix.engine.cover.QCover;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QPoint;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

public class StoryboardUtil {
    public final static String TAG = "QEStoryboardUtil";

    public final static Long THEME_ID_FLAG = 0x0000020000000000L;
    public final static Long STORYBOARD_THEME_FLAG = 0x0100000000000000L;

    /**
     * A storyboard on the composite engine with the file as its only clip; null for an empty path
     * or when the engine can't open the storyboard or the file.
     */
    public static QStoryboard createStoryboard(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return null;
        }
        QStoryboard storyboard = new QStoryboard();
        if (storyboard.init(ESSdkManager.getQEngine(), null) != 0) {
            return null;
        }
        QClip clip = ClipUtil.createClip(filePath);
        if (clip == null || ClipUtil.insertClip(storyboard, clip, 0) != 0) {
            // The storyboard is released when the clip can't be made or inserted at index 0, so a
            // half-built storyboard is never returned.
            storyboard.unInit();
            return null;
        }
        return storyboard;
    }

    /**
     * Gives the clip's width and height after crop, swapped for a quarter turn. Returns null for a
     * missing storyboard or clip, an index out of range, or absent video info.
     */
    public static _LocalSize getClipResolution(QStoryboard storyboard, int clipIndex) {
        if (null == storyboard || clipIndex >= storyboard.getClipCount() || clipIndex < 0) {
            return null;
        }

        QClip clip = storyboard.getClip(clipIndex);
        if (null == clip) {
            return null;
        }

        int rotate = 0;
        // Scene clips and covers are taken as unrotated. For other clips, a failing property read
        // is logged and leaves rotate at 0.
        if (!(clip instanceof QSceneClip) && !(clip instanceof QCover)) {
            try {
                rotate = (Integer) clip.getProperty(12315);
                if (rotate < 0) {
                    // Out-of-range angles are wrapped: -90 gives (-90 % 360) + 360 = 270, and 450
                    // gives 90 in the branch below.
                    rotate = (rotate % 360) + 360;
                } else if (rotate > 360) {
                    rotate = rotate % 360;
                }
            } catch (Exception e) {
                e.printStackTrace();
                CLogger.logNormal(TAG, "getClipResolution exception:" + e.getMessage());
            }
        }

        _LocalSize resSize = null;
        QVideoInfo videoInfo = (QVideoInfo) clip.getProperty(12291);
        if (videoInfo != null) {
            int srcStreamWidth = videoInfo.get(3);
            int srcStreamHeight = videoInfo.get(4);
            Rect cropRect = getCropRect(clip);
            if (cropRect != null) {
                // the crop rect is given in units of 1/10000 of the source size
                srcStreamWidth = srcStreamWidth * (cropRect.right - cropRect.left) / 10000;
                srcStreamHeight = srcStreamHeight * (cropRect.bottom - cropRect.top) / 10000;
            }
            resSize = new _LocalSize(srcStreamWidth, srcStreamHeight);
        }
        // For example, a 1080x1920 stream turned 90 degrees is reported as 1920x1080.
        if (resSize != null && (rotate == 90 || rotate == 270)) {
            int temp = resSize.height;
            resSize.height = resSize.width;
            resSize.width = temp;
        }
        return resSize;
    }

    /**
     * Returns null for no storyboard, or when the first clip yields no size. A theme's export
     * size, when found, is returned as it is and skips every later step.
     */
    public static _LocalSize computeStoryboardSize(QStoryboard storyboard) {
        if (null == storyboard) {
            return null;
        }

        boolean isThemeStoryboard = isThemeStoryboard(storyboard);
        if (isThemeStoryboard) {
            long templateId = getThemeId(storyboard);
            if (templateId > 0 && !isInvalidTemplateId(templateId)) {
                _LocalSize xytSize = getThemeStreamSize(EngineHelper.getTemplateFilePath(templateId));
                if (xytSize != null) {
                    return xytSize;
                }

                // When no template size can be read, ids with the THEME_ID_FLAG bit fall back to
                // the default size. Other theme ids go on to the clip-based path.
                if (hasThemeIdFlag(templateId)) {
                    return SizeUtils.createDefaultSize();
                }
            }
        }

        _LocalSize streamSize = getClipResolution(storyboard, 0);
        if (streamSize == null) {
            return null;
        }

        _LocalSize maxSquareSize = SizeUtils.getMaxSquareSize();
        _LocalSize snapedStreamSize = SizeUtils.snapToAspectRatio(streamSize);

        // A square size counts as portrait here.
        boolean isLandscape = false;
        if (snapedStreamSize.width > snapedStreamSize.height) {
            isLandscape = true;
        }

        int streamArea = snapedStreamSize.width * snapedStreamSize.height;
        int limitArea = maxSquareSize.width * maxSquareSize.height;
        // The size is limited when its area is larger than the limit's or either side is too long;
        // a portrait size is compared with the limit turned upright. With a 1280x720 limit,
        // 720x1280 passes untouched and 1080x1920 is fitted.
        if (streamArea > limitArea || (isLandscape && (snapedStreamSize.width > maxSquareSize.width || snapedStreamSize.height > maxSquareSize.height))
                || (!isLandscape && (snapedStreamSize.height > maxSquareSize.width || snapedStreamSize.width > maxSquareSize.height))) {
            // portrait sizes are fitted in landscape orientation and turned back afterwards
            if (!isLandscape) {
                snapedStreamSize = new _LocalSize(snapedStreamSize.height, snapedStreamSize.width);
            }

            //fix to maxSquareSize
            snapedStreamSize = SizeUtils.scaleToFit(snapedStreamSize, maxSquareSize);
            if (!isLandscape) {
                snapedStreamSize = new _LocalSize(snapedStreamSize.height, snapedStreamSize.width);
            }
        }

        // Themes grow one side until the size has the limit's aspect ratio in the same
        // orientation. With a 1280x720 limit, 960x720 becomes 1280x720. 1280x540 keeps its width,
        // and its height grows to 720 * 1280 / 1280 = 720.
        if (isThemeStoryboard) {
            _LocalSize sizeRatio;
            if (isLandscape) {
                sizeRatio = new _LocalSize(maxSquareSize.width, maxSquareSize.height);
            } else {
                sizeRatio = new _LocalSize(maxSquareSize.height, maxSquareSize.width);
            }
            int needWidth = snapedStreamSize.height * sizeRatio.width / sizeRatio.height;
            int needHeight = snapedStreamSize.height;
            if (needWidth < snapedStreamSize.width) {
                needHeight = sizeRatio.height * snapedStreamSize.width / sizeRatio.width;
                needWidth = snapedStreamSize.width;
            }
            snapedStreamSize = new _LocalSize(needWidth, needHeight);
        }

        SizeUtils.alignSize(snapedStreamSize);

        // vertical result with a first clip of core format 2 uses the export square size
        if (snapedStreamSize.width < snapedStreamSize.height) {
            QClip clip = storyboard.getClip(0);
            if (clip != null && (Integer) clip.getProperty(12289) == 2) {
                _LocalSize exportSquareSize = SizeUtils.getSquareSize();
                // The export square size replaces the computed size only when it is valid;
                // otherwise the aligned size stays.
                if (!SizeUtils.isInvalidSize(exportSquareSize)) {
                    snapedStreamSize.width = exportSquareSize.width;
                    snapedStreamSize.height = exportSquareSize.height;
                }
            }
        }
        return snapedStreamSize;
    }

    /**
     * A stored resolution is read as x = width and y = height. A computed size with a side of 0 or
     * less is returned but not stored, so the next call computes it again.
     */
    public static _LocalSize getStoryboardSize(QStoryboard storyboard) {
        if (storyboard == null) {
            return null;
        }

        Object resolution = storyboard.getProperty(16395);
        if (resolution instanceof QPoint) {
            QPoint resolutionPoint = (QPoint) resolution;
            return new _LocalSize(resolutionPoint.x, resolutionPoint.y);
        } else {
            _LocalSize size = computeStoryboardSize(storyboard);
            // store the computed size on the storyboard
            if (size != null && size.height > 0 && size.width > 0) {
                setStoryboardResolution(storyboard, size);
            }
            return size;
        }
    }

    /**
     * Returns the template id only when it exceeds STORYBOARD_THEME_FLAG, and otherwise 0. This
     * includes an unset property and an id exactly equal to the flag.
     */
    public static long getThemeId(QStoryboard storyboard) {
        if (null == storyboard) {
            return 0;
        }
        Long templateIdObj = (Long) storyboard.getProperty(16394);
        if (null == templateIdObj) {
            return 0;
        }

        long templateId = templateIdObj.longValue();
        if (templateId > STORYBOARD_THEME_FLAG) {
            return templateId;
        }
        return 0;
    }

    public static QVideoInfo getVideoInfo(QStoryboard storyboard) {
        if (null == storyboard || null == storyboard.getDataClip()) {
            return null;
        }
        Object info = storyboard.getDataClip().getProperty(12291);
        if (null == info) {
            return null;
        }
        return (QVideoInfo) info;
    }

    /**
     * Copies the clip's crop edges into an Android Rect, or returns null when no crop is set.
     */
    public static Rect getCropRect(QClip clip) {
        Object cropObj = clip.getProperty(12314);
        if (cropObj != null) {
            QRect cropRect = (QRect) cropObj;
            return new Rect(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
        }
        return null;
    }

    /**
     * Returns null when the export size can't be read or has a side of 0 or less. Otherwise it
     * returns that size adapted by SizeUtils.fitOrientedSize to the maximum square size.
     */
    public static _LocalSize getThemeStreamSize(String xytFilePath) {
        QSize xytSize = getThemeExportSize(xytFilePath);

        if (xytSize == null || xytSize.mWidth <= 0 || xytSize.mHeight <= 0) {
            return null;
        }

        _LocalSize limitSize = SizeUtils.getMaxSquareSize();
        _LocalSize resultSize = SizeUtils.fitOrientedSize(new _LocalSize(xytSize.mWidth, xytSize.mHeight), limitSize);
        CLogger.logTrace(TAG, "getThemeStreamSize resultSize=" + resultSize);
        CLogger.logTrace(TAG, "getThemeStreamSize limitSize=" + limitSize);
        CLogger.logTrace(TAG, "getThemeStreamSize xytSize=" + xytSize.mWidth + "," + xytSize.mHeight);
        return resultSize;
    }

    public static QSize getThemeExportSize(String themeFilePath) {
        QStyle qStyle = new QStyle();
        // The style is destroyed on every exit. Any non-zero status from create or
        // getThemeExportSize returns null.
        if (qStyle.create(themeFilePath, null, 1) != 0) {
            qStyle.destroy();
            return null;
        }

        QSize xytSize = new QSize();
        if (qStyle.getThemeExportSize(xytSize) != 0) {
            qStyle.destroy();
            return null;
        }
        qStyle.destroy();
        return xytSize;
    }

    /**
     * True when the THEME_ID_FLAG bit is set, whatever the other bits are.
     */
    public static boolean hasThemeIdFlag(long templateId) {
        return (templateId & THEME_ID_FLAG) != 0;
    }

    /**
     * The first literal has the same value as STORYBOARD_THEME_FLAG.
     */
    public static boolean isInvalidTemplateId(long templateId) {
        return 0x0100000000000000L == templateId || templateId == 0;
    }

    public static boolean isThemeStoryboard(QStoryboard storyboard) {
        return getThemeId(storyboard) > STORYBOARD_THEME_FLAG;
    }

    /**
     * Writes width and height as a QPoint to the property getStoryboardSize reads back. Returns
     * false and writes nothing when either argument is null.
     */
    public static boolean setStoryboardResolution(QStoryboard storyboard, _LocalSize resolution) {
        CLogger.logTrace(TAG, "setStoryboardResolution size=" + resolution);
        if (null != resolution && null != storyboard) {
            storyboard.setProperty(16395, new QPoint(resolution.width, resolution.height));
            return true;
        }
        return false;
    }
}
