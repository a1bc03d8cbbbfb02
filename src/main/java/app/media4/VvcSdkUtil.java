/*
 * Static helpers around the engine's storyboards and clips: a frame-rate lookup with a fallback,
 * size rounding and aspect-fit math, MV stream size selection, thumbnail setup, template lookups
 * by ttid, start-time calculation and the data clip's crop rect. Two pieces of static state are
 * shared by all callers. defaultWidth/defaultHeight are written by updateStreamSize and read by
 * both calcMvStreamSize variants, so updateStreamSize must run first or the 640x480 start values
 * apply. animatedFrameCache is filled by getCachedAnimatedFrameInfo. The fit methods build on
 * alignUp and getFrameAlignment, and fitSizeToOrientation chains fitSizeInside with alignSize16.
 */
package app.media4;

import android.graphics.Rect;
import android.text.TextUtils;

import com.dordeno.engine.component.template.XytManager;
import com.dordeno.engine.component.template.model.XytInfo;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;
import com.dordeno.mobile.platform.template.api.model.TemplateResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jallarix.engine.QEngine;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QBitmap;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

import util.VvcLog;

public class VvcSdkUtil {

    public static final String TAG = "VVCSDKUtil";

    public static final int MAX_PIXEL_COUNT = 409600;
    /**
     * Reference sizes that the current default size is compared with when an MV stream size is
     * picked.
     */
    public static final VeMSize MV_SMALL_SIZE = new VeMSize(320, 240);
    public static final VeMSize MV_LARGE_SIZE = new VeMSize(640, 480);

    /**
     * Mutable shared state that only updateStreamSize writes here; the 640x480 start value matches
     * MV_LARGE_SIZE, so an MV size request before any update takes the 640x480 branch.
     */
    public static int defaultWidth = 640;
    public static int defaultHeight = 480;

    /**
     * 获取故事板视频帧率
     *
     * @param storyboard 故事板
     * @return FPS，计算失败时返回 20
     */
    public static int getStoryboardFps(QStoryboard storyboard) {
        // Only Exception subclasses fall back to 20; Errors still propagate.
        try {
            return QUtils.calStoryboardFps(storyboard, 60);
        } catch (Exception e) {
            return 20;
        }
    }

    /**
     * 将尺寸对齐到16的倍数（直接修改并返回传入的对象）
     *
     * @param size 原始尺寸
     * @return 对齐后的尺寸，输入为null时返回null
     */
    public static VeMSize alignSize16(VeMSize size) {
        if (size != null) {
            // Rounds to the nearest multiple of 16, not always upward: 1080 becomes 1088, and 1090
            // also becomes 1088.
            size.width = alignUp(size.width, 16);
            size.height = alignUp(size.height, 16);
        }
        return size;
    }

    /**
     * 四舍五入对齐到指定倍数
     * <p>
     * alignUp(13, 4) = 12，alignUp(14, 4) = 16
     *
     * @param value     待对齐的值
     * @param alignment 对齐倍数，不大于 0 时原值返回
     * @return 对齐后的值
     */
    public static int alignUp(int value, int alignment) {
        if (alignment <= 0) return value;
        int half = alignment / 2;
        // Adding half the alignment before integer division rounds to the nearest multiple, with
        // ties going up; an alignment of 1 returns the value unchanged.
        return (value + half) / alignment * alignment;
    }

    /** Records the storyboard's stream size as the default size the MV sizes are chosen by. */
    public static void updateStreamSize(VeMSize size) {
        // A null size leaves the earlier defaults in place; the stored values stay until the next
        // call and affect every later MV size calculation.
        if (size != null) {
            defaultWidth = size.width;
            defaultHeight = size.height;
        }
    }

    /**
     * Only an exact 320x240 or 640x480 default is kept; 1280x720 and every other default, portrait
     * sizes included, yield 1280x720. Each call returns a new VeMSize.
     */
    public static VeMSize calcMvStreamSize() {
        VeMSize size = new VeMSize();
        boolean isVGASmall = (defaultWidth == MV_SMALL_SIZE.width && defaultHeight == MV_SMALL_SIZE.height);
        boolean isVGALarge = (defaultWidth == MV_LARGE_SIZE.width && defaultHeight == MV_LARGE_SIZE.height);
        boolean isVGA1280_720 = (defaultWidth == 1280 && defaultHeight == 720);

        if (isVGASmall) {
            size.width = 320;
            size.height = 240;
        } else if (isVGALarge) {
            size.width = 640;
            size.height = 480;
        } else if (isVGA1280_720) {
            size.width = 1280;
            size.height = 720;
        } else {
            size.width = 1280;
            size.height = 720;
        }
        VvcLog.d(TAG, "calcMVStreamSize =" + size);
        return size;
    }

    /**
     * Sets up the clip's thumbnail manager at a size rounded to multiples of getFrameAlignment. It
     * returns 2 without touching the clip for a null clip, a non-positive size or a missing 12289
     * property.
     */
    public static int getClipThumbnail(QClip clip, int width, int height,
                                       int mode, boolean useCache,
                                       boolean showLoadingPic) {
        if (clip == null || width <= 0 || height <= 0) {
            return 2;
        }
        Integer isMirrorProp = (Integer) clip.getProperty(12289);
        if (isMirrorProp == null) {
            return 2;
        }
        // Only the property value 2 takes the fitted-size path; any other value uses the two
        // video-info values unchanged.
        boolean isMirror = (2 == isMirrorProp);
        QVideoInfo videoInfo = (QVideoInfo) clip.getProperty(12291);
        Rect cropRect = new Rect(0, 0, videoInfo.get(3), videoInfo.get(4));
        Rect dstRect = fitRectInside(cropRect, new Rect(0, 0, width, height));
        // With isMirror, a 1920x1080 clip asked for at 640x640 fits to 640x360, and the smaller
        // value of each pair is kept, giving 640 and 360; without it, the full 1920x1080 is used.
        int targetWidth = (isMirror) ? Math.min(cropRect.width(),dstRect.width()) : videoInfo.get(3);
        int targetHeight = (isMirror) ? Math.min(cropRect.height(),dstRect.height()) : videoInfo.get(4);
        int targetWidthAlign = alignUp(targetWidth, getFrameAlignment());
        int targetHeightAlign = alignUp(targetHeight, getFrameAlignment());
        // useCache picks the overload with an extra true argument; both overloads get the aligned
        // size, mode and showLoadingPic.
        if (useCache) {
            return clip.createThumbnailManager(targetWidthAlign, targetHeightAlign, mode, true, showLoadingPic);
        } else {
            return clip.createThumbnailManager(targetWidthAlign, targetHeightAlign, mode, showLoadingPic);
        }
    }

    /**
     * Keyed by file path, an underscore and width x height, for example a.gif_320x240; only
     * non-null results are stored, and this class never removes entries.
     */
    public static final Map<String, QStyle.QAnimatedFrameTemplateInfo> animatedFrameCache = new HashMap<>();

    public static QStyle.QAnimatedFrameTemplateInfo getCachedAnimatedFrameInfo(QEngine streamApi, String filePath, QSize size) {
        if (TextUtils.isEmpty(filePath) || size == null) {
            return null;
        }
        QStyle.QAnimatedFrameTemplateInfo templateInfo = null;
        String filte = "_";
        String localKey = filePath + filte + size.mWidth + "x" + size.mHeight;
        if (animatedFrameCache.containsKey(localKey)) {
            templateInfo = animatedFrameCache.get(localKey);
            if (templateInfo != null) {
                return templateInfo;
            }
        }

        try {
            templateInfo = QUtils.getAnimatedFrameInfo(streamApi, filePath, size);
        } catch (StackOverflowError e) {
            templateInfo = null;
        }

        if (templateInfo != null) {
            animatedFrameCache.put(localKey, templateInfo);
        }
        return templateInfo;
    }

    public static int getThumbnail(QClip clip, QBitmap bmp, int timeStamp,
                                   boolean isHevc) {
        // Returns 2 for missing arguments and 0x000FF002 when the clip throws
        // IllegalArgumentException; otherwise it returns the clip's own result code.
        if (clip == null || bmp == null) {
            return 2;
        }
        try {
            return clip.getThumbnail(bmp, timeStamp, isHevc);
        } catch (IllegalArgumentException e) {
            return 0x000FF002;
        }
    }

    /**
     * Alignment used by getClipThumbnail and fitSizeInside; changing it changes every size those
     * methods return.
     */
    public static int getFrameAlignment() {
        return 4;
    }

    public static int getDefaultBufferSize() {
        return 1024;
    }

    public static int roundUpToEven(int v) {
        return (v % 2 == 0) ? v : v + 1;
    }

    public static VeMSize makeEvenSize(final VeMSize size) {
        if (null == size) {
            return null;
        } else {
            VeMSize alignedSize = new VeMSize();
            alignedSize.width = roundUpToEven(size.width);
            alignedSize.height = roundUpToEven(size.height);

            return alignedSize;
        }
    }

    public static Rect fitRectInside(Rect srcRect, Rect dstRoi) {
        // A null or empty source is returned as the same reference, and the ROI is not used.
        if (srcRect == null || srcRect.width() <= 0 || srcRect.height() <= 0) {
            return srcRect;
        }
        // Starts as the whole ROI size at origin 0,0; one side is then shrunk to keep the source's
        // aspect ratio.
        Rect dstRect = new Rect(0, 0, dstRoi.width(), dstRoi.height());

        // Cross-multiplied aspect test. The other side keeps the ROI length and the scaled side
        // stays within it: 1920x1080 in 640x640 gives height 1080*640/1920 = 360.
        if (dstRect.height() * srcRect.width() < srcRect.height() * dstRect.width()) {
            dstRect.right = (dstRect.left + srcRect.width() * (dstRect.bottom - dstRect.top)
                    / srcRect.height());
        } else {
            dstRect.bottom = (dstRect.top + srcRect.height() * (dstRect.right - dstRect.left)
                    / srcRect.width());
        }

        // Centers on the ROI size from origin 0,0, ignoring dstRoi.left/top.
        int offsetX = dstRoi.width() - dstRect.width();
        int offsetY = dstRoi.height() - dstRect.height();

        // Both edges move by the same half offset, so the size is kept; an odd offset loses one
        // pixel in the division, leaving the extra space on the right or bottom.
        dstRect.left += offsetX / 2;
        dstRect.right += offsetX / 2;
        dstRect.top += offsetY / 2;
        dstRect.bottom += offsetY / 2;

        // The clamp sets an absolute right/bottom of 2; the even step then extends odd sides by
        // one, so the 360 example ends at 0..640 by 140..500.
        if (dstRect.width() < 2) {
            dstRect.right = 2;
        }
        if (dstRect.height() < 2) {
            dstRect.bottom = 2;
        }

        if (dstRect.width() % 2 != 0) {
            dstRect.right += 1;
        }

        if (dstRect.height() % 2 != 0) {
            dstRect.bottom += 1;
        }

        return dstRect;
    }

    public static VeMSize fitSizeInside(VeMSize srcSize, VeMSize dstRoi) {
        // Each invalid input returns null, which fitSizeOrDefault turns into its default.
        if (null == srcSize || null == dstRoi) {
            return null;
        }
        if (srcSize.width <= 0 || srcSize.height <= 0) {
            return null;
        }
        if (dstRoi.width <= 0 || dstRoi.height <= 0) {
            return null;
        }

        // A larger scaleByW keeps the ROI width and scales the height: 1920x1080 into 640x480
        // gives 1080/3 = 360.
        float scaleByW = (float) srcSize.width / dstRoi.width;
        float scaleByH = (float) srcSize.height / dstRoi.height;

        VeMSize size = new VeMSize(dstRoi.width, dstRoi.height);

        if (scaleByW < scaleByH) {
            // This is the height-limited case, e.g. 1080x1920 into 640x480: scaleByH 4 exceeds
            // scaleByW 1.6875, so the width becomes 1080/4 = 270 and the height stays 480. The
            // cast truncates.
            size.width = (int) (srcSize.width / scaleByH);
        } else {
            size.height = (int) (srcSize.height / scaleByW);
        }

        // Rounds each side to the nearest multiple of 4, so 270 becomes 272 and the result can
        // differ slightly from the exact fit.
        size.width = alignUp(size.width, getFrameAlignment());
        size.height = alignUp(size.height, getFrameAlignment());

        return size;
    }

    public static VeMSize fitSizeOrDefault(VeMSize size, VeMSize def) {
        // Returns def itself, not a copy, whenever fitSizeInside rejects the input.
        VeMSize result = fitSizeInside(size, def);
        return null == result ? def : result;
    }

    /**
     * 获取不可用的 ttid 列表。
     *
     * @param ttidList 需要校验的 ttid 列表，为空时返回 null。
     * @return 本地不存在的 ttid 列表；输入为空时返回 null。
     */
    public static List<String> getUnavailableTtids(long[] ttidList) {
        if (null == ttidList || ttidList.length == 0) {
            return null;
        }

        List<String> unavailableTtids = new ArrayList<>();
        for (long ttid : ttidList) {
            // Each ttid with no local XytInfo is reported in hex form; if all are present, the
            // result is an empty list rather than null.
            if (XytManager.getXytInfo(ttid) == null) {
                unavailableTtids.add(XytManager.ttidLongToHex(ttid));
            }
        }

        return unavailableTtids;
    }

    /**
     * 从列表中移除排除列表中包含的项。
     *
     * @param sourceList 原始列表
     * @param excludeMap 需要排除的项列表
     * @return 处理后的列表
     */
    public static List<String> removeExcludedItems(List<String> sourceList, List<TemplateResponse.Item> excludeMap) {
        if (excludeMap == null || excludeMap.size() == 0) {
            // With nothing to exclude, the caller's list itself is returned; otherwise a
            // LinkedList copy is filtered, and the source list is left unmodified.
            return sourceList;
        }
        List<String> resultList = new LinkedList(sourceList);
        Set<String> excludeKeySet = new HashSet<>();
        // Collecting the template codes into a set makes each membership check constant time;
        // every occurrence of an excluded code is removed, duplicates included.
        for (TemplateResponse.Item exclude : excludeMap) {
            excludeKeySet.add(exclude.templateCode);
        }

        Iterator<String> iterator = resultList.iterator();
        while (iterator.hasNext()) {
            String item = iterator.next();
            if (excludeKeySet.contains(item)) {
                iterator.remove();
            }
        }

        return resultList;
    }


    /**
     * Makes the same choice as calcMvStreamSize, except when isFourThree is false: the two small
     * defaults then keep their height and widen, so 320x240 becomes 428x240 and 640x480 becomes
     * 854x480. The 1280x720 result does not depend on the flag.
     */
    public static VeMSize calcMvStreamSizeForMode(boolean isFourThree) {
        VeMSize size = new VeMSize();
        boolean isVGASmall = (defaultWidth == MV_SMALL_SIZE.width
                && defaultHeight == MV_SMALL_SIZE.height);
        boolean isVGALarge = (defaultWidth == MV_LARGE_SIZE.width
                && defaultHeight == MV_LARGE_SIZE.height);
        boolean isVGA1280_720 = (defaultWidth == 1280
                && defaultHeight == 720);

        if (isVGASmall) {
            if (!isFourThree) {
                size.width = 428;
            } else {
                size.width = 320;
            }
            size.height = 240;
        } else if (isVGALarge) {
            if (!isFourThree) {
                size.width = 854;
            } else {
                size.width = 640;
            }
            size.height = 480;
        } else if (isVGA1280_720) {
            size.width = 1280;
            size.height = 720;
        } else {
            size.width = 1280;
            size.height = 720;
        }
        VvcLog.d(TAG, "calcMVStreamSize =" + size);
        return size;
    }

    /**
     * 计算故事板的 startTime。
     * 遍历 clip 取第一个有效时间，
     * 若开头带转场效果且偏移后小于总时长，startTime 向后偏移转场时长。
     *
     * @param storyboard 故事板
     * @return 开始时间，>= 0
     */
    public static int getStartTime(QStoryboard storyboard) {
        if (storyboard == null) {
            return 0;
        }
        // With the primary flag set, the clip-time lookup index is shifted by one and the leading
        // transition is taken into account.
        boolean primaryClip = EffectHelper.hasPrimaryFlag(storyboard);
        int count = storyboard.getClipCount();
        int startTime = -1;
        // Takes the first non-negative clip time; e.g. times of -1 then 1200 give 1200.
        for (int index = 0; index < count; index++) {
            startTime = EffectHelper.getClipTime(storyboard, primaryClip ? index + 1 : index);
            if (startTime >= 0) {
                break;
            }
        }
        // 视频转场判断，开头是转场，需要调整时长偏移。
        if (primaryClip) {
            // 取开头第一个转场的时间范围
            QRange range = storyboard.getTransitionTimeRange(0);
            if (range != null) {
                int second = range.get(1);
                if (second > 0) {
                    // The shift applies only while the result stays below the total duration. A
                    // start of 0 with a 1000 transition gives 1000 when the duration is 5000, but
                    // stays 0 when the duration is 800.
                    if (startTime + second < storyboard.getDuration()) {
                        startTime += second;
                    }
                }
            }
        }

        // A value still negative, such as -1 when no clip time was found and no shift applied, is
        // reported as 0.
        return startTime < 0 ? 0 : startTime;
    }



    public static VeMSize scaleToPixelLimit(int width, int height) {
        // Divides both sides by 1, 2, 3 and so on until the area fits the budget, then clears the
        // low two bits to floor each side to a multiple of 4. For example, 1920x1080 fails at 1
        // and at 2 (518400 pixels), and at 3 gives 640x360.
        int i = 1;
        while (true) {
            int w = width / i, h = height / i;
            if (w * h <= MAX_PIXEL_COUNT) {
                return new VeMSize((w >> 2) << 2, (h >> 2) << 2);
            }
            i++;
        }
    }


    public static VeMSize fitSizeToOrientation(VeMSize size, VeMSize targetSize) {
        if (size == null) {
            return null;
        }

        int width = size.width;
        int height = size.height;
        boolean isLandscape = width > height;

        // The long side is put first, so fitting runs on a landscape shape, and portrait results
        // are swapped back after alignment: 1080x1920 into 1280x720 fits as 1920x1080 to 1280x720
        // and returns 720x1280.
        int w = isLandscape ? width : height;
        int h = isLandscape ? height : width;


        VeMSize alignSize = fitSizeInside(new VeMSize(w, h), targetSize);
        // alignSize16 edits the fitted size in place and passes null through, so a rejected input
        // returns null.
        alignSize16(alignSize);
        alignSize16(alignSize);
        if (!isLandscape && alignSize != null) {
            // 竖屏时交换宽高
            int swap = alignSize.height;
            alignSize.height = alignSize.width;
            alignSize.width = swap;
        }
        return alignSize;
    }

    public static List<String> getXytFilePaths(long[] ttids) {
        if (ttids == null || ttids.length == 0) {
            return null;
        }

        List<String> filePathList = new ArrayList<>();

        for (long ttid : ttids) {
            XytInfo xytInfo = XytManager.getXytInfo(ttid);
            // Only ttids found locally contribute a path, so the list can be shorter than the
            // input, or empty.
            if (null != xytInfo) {
                filePathList.add(xytInfo.getFilePath());
            }
        }

        return filePathList;
    }

    public static boolean isNearlyEqual(float value, float standard, float eps) {
        return Math.abs(value - standard) < eps;
    }

    public static boolean hasXytScaleSupport(long[] ttids) {
        // Returns true at the first template file whose required-support list holds the string
        // support_xyt_scale; files with no list, and entries that are not Strings, are skipped.
        List<String> filePathList = getXytFilePaths(ttids);
        if (null != filePathList && filePathList.size() > 0) {
            for (String file : filePathList) {
                // Get the need support features list
                Object[] featureObjArr = QUtils.GetMaterialNeedSupportList(file);
                if (null == featureObjArr || featureObjArr.length == 0) {
                    continue;
                }

                for (Object featureObj : featureObjArr) {
                    if (featureObj instanceof String) {
                        String feature = (String) featureObj;
                        if (feature.equals("support_xyt_scale")) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * 设置 Clip 属性
     *
     * @param clipRect 裁剪区域
     */
    public static boolean setClipRect(QStoryboard storyboard, Rect clipRect) {
        if (storyboard == null) {
            return false;
        }
        QClip clip = storyboard.getDataClip();
        if (clip == null) {
            return false;
        }

        QRect rect = new QRect();
        rect.left = clipRect.left;
        rect.right = clipRect.right;
        rect.top = clipRect.top;
        rect.bottom = clipRect.bottom;

        // Only a 0 result from setProperty counts as success.
        if (0 == clip.setProperty(12314, rect)) {
            return true;
        }
        return false;
    }


}
