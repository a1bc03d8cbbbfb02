/*
 * Static helpers over engine storyboards and clips: replacing the theme effect, clearing overlay
 * effects, counting effects, building a one-clip storyboard from a file, reading video duration
 * and size, and checking whether a file can be opened. The helpers treat a return of 0 from engine
 * calls as success, check it after each step, and release engine objects they created when a step
 * fails. checkFileSupported also sends its result as a key-value event through the user behavior
 * service when one is available.
 */
package app.bgm;

import android.graphics.Rect;
import android.text.TextUtils;

import com.privatra.jallarix.common.MSize;
import com.privatra.jallarix.common.model.Range;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.project.project.TrimedClipItemDataModel;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.util.ArrayList;
import java.util.HashMap;

import appcontext.AppContextHolder;
import app.crash.FileUtils2;
import app.crash.MediaFileUtils;
import app.log.Logger;
import app.media3.EngineHolder;
import userbehavior.UserBehaviorTracker;
import jallarix.engine.QEngine;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.clip.QSceneClip;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

public class StoryboardUtils {
    public static final String TAG = "j";

    /**
     * A null storyboard, context or data clip is logged and ends the call with no change.
     */
    public static void applyTheme(EngineHolder context, QStoryboard storyboard, String res) {
        if (storyboard == null) {
            Logger.error(TAG, "lose storyboard ");
            return;
        }

        if (context == null) {
            Logger.error(TAG, "lose mAppContext ");
            return;
        }

        QClip clip = storyboard.getDataClip();
        if (clip == null) {
            Logger.error(TAG, "lose clip ");
            return;
        }

        // Any effect already in this group slot is removed and destroyed first, so an empty res
        // just clears the theme.
        QEffect effect = clip.getEffectByGroup(1, 2, 0);
        if (effect != null) {
            clip.removeEffect(effect);
            effect.destory();
        }


        if (!TextUtils.isEmpty(res)) {

            int iRet;
            effect = new QEffect(clip.getFrameWorkVersion());
            effect.create(context.getEngine(), 1, 1, 2, 9.0f);

            // Properties are set only after insertion succeeds. If insertion fails the new effect
            // is destroyed, but a later property failure logs and returns with the effect left in
            // the clip.
            iRet = clip.insertEffect(effect);
            if (iRet != 0) {
                Logger.error(TAG, "insertEffect Failed ");
                effect.destory();
                return;
            }

            int PROP_EFFECT_ADDBYTHEME = 0x1020;
            Object value = false;
            iRet = effect.setProperty(PROP_EFFECT_ADDBYTHEME, value);
            if (iRet != 0) {
                Logger.error(TAG, "PROP_EFFECT_ADDBYTHEME Failed ");
                return;
            }

            int PROP_VIDEO_IE_SOURCE = 0x1007;
            iRet = effect.setProperty(PROP_VIDEO_IE_SOURCE, res);
            if (iRet != 0) {
                Logger.error(TAG, "PROP_VIDEO_IE_SOURCE Failed ");
                return;
            }

            int PROP_EFFECT_FFRAME_RANGE = 0x1002;
            // The frame range runs from 0 to the storyboard's duration at the time of this call.
            int iLength = storyboard.getDuration();
            value = new QRange(0, iLength);
            iRet = effect.setProperty(PROP_EFFECT_FFRAME_RANGE, value);
            if (iRet != 0) {
                Logger.error(TAG, "PROP_EFFECT_FFRAME_RANGE Failed ");
                return;
            }

            int PROP_VIDEO_IE_CONFIGURE = 0x1018;
            value = 0;
            iRet = effect.setProperty(PROP_VIDEO_IE_CONFIGURE, value);
            if (iRet != 0) {
                Logger.error(TAG, "PROP_VIDEO_IE_CONFIGURE Failed ");
            }
        }

    }

    public static int getStoryboardFps(QStoryboard storyboard) {
        return QUtils.calStoryboardFps(storyboard, 30);
    }


    /**
     * Clear overlay effects.
     */
    public static boolean clearOverlayEffects(QStoryboard storyboard) {
        // Returns true in every case, whether or not anything was removed.
        if (null != storyboard) {
            QClip clip = storyboard.getDataClip();
            if (null != clip) {
                int iCount = clip.getEffectCountByGroup(3, 1);
                QEffect tempEffect = null;
                if (iCount > 0) {
                    // Walks from the last index down so a removal cannot shift an entry not yet
                    // visited; an effect is destroyed only when its removal returns 0.
                    for (int i = iCount - 1; i >= 0; i--) {
                        tempEffect = clip.getEffectByGroup(3, 1, i);
                        if (tempEffect != null) {
                            int iRet = clip.removeEffect(tempEffect);
                            if (iRet == 0) {
                                tempEffect.destory();
                                tempEffect = null;
                            }
                        }
                    }
                }
            }
        }
        return true;

    }

    /**
     * The first argument 3 is fixed; only the caller's group varies, and a null clip counts as 0.
     */
    public static int getEffectCount(QClip clip, int effectGroup) {
        if (clip != null) {
            return clip.getEffectCountByGroup(3, effectGroup);
        } else {
            return 0;
        }

    }

    /**
     * Picks a fixed size from the sign of ratio: positive gives 1280 by 720, negative 720 by 1280,
     * zero 720 by 720. A width-minus-height value such as getTemplateAspectDiff returns maps by
     * sign, so a 720 by 1280 theme gives -560 and the second size.
     */
    @Deprecated
    public static MSize createExportSize(int ratio) {
        MSize size = new MSize(0);
        if (ratio > 0) {
            size.width = 1280;
            size.height = 720;
        } else if (ratio < 0) {
            size.width = 720;
            size.height = 1280;
        } else {
            size.width = 720;
            size.height = 720;
        }
        return size;

    }

    /**
     * For each scene element, the source is loaded into a temporary storyboard and its first clip
     * is read; sceneClip must be non-null. Only a media source of type 0 with a non-null source is
     * kept, that source cast to a String path, with the clip range, when present, copied as start
     * and end.
     */
    public static ArrayList<TrimedClipItemDataModel> buildTrimmedClipList(QSceneClip sceneClip) {
        ArrayList<TrimedClipItemDataModel> list = new ArrayList<>();
        int seNum = sceneClip.getElementCount();
        for (int i = 0; i < seNum; i++) {
            QStoryboard subStb = new QStoryboard();
            int ret = sceneClip.getElementSource(i, subStb);
            if (ret == 0 && subStb.getClipCount() > 0) {
                QClip subClip = subStb.getClip(0);
                if (null != subClip) {
                    //clip源
                    QMediaSource mediaSource = (QMediaSource) subClip.getProperty(12290);
                    //clip长度
                    QRange clipRange = (QRange) subClip.getProperty(12318);
                    if (mediaSource != null && mediaSource.getSourceType() == 0) {
                        Object pRawData = mediaSource.getSource();
                        if (pRawData != null) {
                            TrimedClipItemDataModel info = new TrimedClipItemDataModel();
                            info.filePath = (String) pRawData;
                            if (null != clipRange) {
                                int start = clipRange.get(0);
                                int end = clipRange.get(1);
                                info.range = new Range(start, end);
                            }

                            list.add(info);
                        }
                    }
                }
            }
            // Runs after every element, whether or not the element was used.
            subStb.unInit();
        }
        return list;
    }

    /**
     * Returns the template theme's export width minus height, so 1280 by 720 gives 560; a missing
     * template, an empty file path, or a zero width or height returns 1. The style object is
     * destroyed before the size is checked.
     */
    public static int getTemplateAspectDiff(long ttid) {
        VidTemplate template = ModuleServiceMgr.getService(ITemplateService2.class).getVidTemplateByTtidLong(ttid);
        if (null == template) {
            return 1;
        }
        String filePath = template.getFilePath();

        if (TextUtils.isEmpty(filePath))
            return 1;

        QStyle tmpQtl = new QStyle();
        tmpQtl.create(filePath, null, 1);
        QSize streamSize = new QSize();
        tmpQtl.getThemeExportSize(streamSize);
        tmpQtl.destroy();

        if (streamSize.mWidth != 0 && streamSize.mHeight != 0)
            return streamSize.mWidth - streamSize.mHeight;

        return 1;
    }

    public static int getVideoDuration(QEngine engine, String filePath) {
        int duration = 0;
        // Uses element 5 of the video info, or 0 when no info comes back, which buildStoryboard
        // treats as unusable.
        QVideoInfo info = QUtils.getVideoInfo(engine, filePath);
        if (info != null) {
            duration = info.get(5);
        }
        return duration;
    }

    public static MSize getVideoSize(QEngine engine, String filePath) {
        QVideoInfo streamInfo = QUtils.getVideoInfo(engine, filePath);

        // Elements 3 and 4 form the size; missing info gives 1 by 1.
        if (streamInfo != null) {
            return new MSize(streamInfo.get(3), streamInfo.get(4));
        }
        return new MSize(1, 1);
    }

    /**
     * True when the data clip holds any effect in group 1, counted through getEffectCount.
     */
    public static boolean hasVideoEffect(QStoryboard storyboard) {
        if (storyboard == null) {
            return false;
        }

        QClip iClip = storyboard.getDataClip();
        if (iClip == null) {
            return false;
        }

        if (StoryboardUtils.getEffectCount(iClip, 1) > 0)
            return true;
        return false;
    }

    public static boolean hasOverlayEffect(QClip dataClip) {
        // Counts through ClipChecker rather than getEffectCount; a null clip gives false.
        if (dataClip != null && ClipChecker.getEffectCount(dataClip, 1) > 0)
            return true;

        return false;
    }

    /**
     * A non-video file is reported and returns false. A video must get 0 from
     * ClipChecker.checkMediaSource and yield a clip from createClip; that clip only serves as a
     * probe and is uninitialized right away.
     */
    public static boolean checkFileSupported(final String filePath, QEngine engine) {
        boolean ret = true;
        int mediaType = MediaFileUtils.getFileType(filePath);
        boolean isVideo = MediaFileUtils.isVideoType(mediaType);

        // The map collects mediaType, isVideo and later isSupport, plus errorMsg on failure, and
        // is sent as one Engine_is_support_file event.
        HashMap<String, String> eventValue = new HashMap<>();
        eventValue.put("mediaType", String.valueOf(mediaType));
        eventValue.put("isVideo", String.valueOf(isVideo));

        if (isVideo) {
            int engineValue = ClipChecker.checkMediaSource(filePath,
                    engine);

            if (engineValue != 0) {
                ret = false;
                reportUnsupported(eventValue, String.valueOf(engineValue));
            } else {
                QClip clip = ClipChecker.createClip(filePath, engine);
                if (null == clip) {
                    ret = false;
                    reportUnsupported(eventValue, "null == mClip");
                } else {
                    //如果mediasrc支持，则将mClip释放掉
                    clip.unInit();
                    eventValue.put("isSupport", "true");
                    // The event is skipped when no user behavior service is registered.
                    if (null != UserBehaviorTracker.getUserBehaviorService()) {
                        UserBehaviorTracker.getUserBehaviorService().onKVEvent(
                                AppContextHolder.getContext(),
                                "Engine_is_support_file",
                                eventValue);
                    }
                }
            }
        } else {
            reportUnsupported(eventValue, " not video");
            ret = false;
        }

        return ret;
    }

    /**
     * Adds isSupport false and errorMsg to the caller's map, which stays changed afterwards, then
     * sends the event if the service exists.
     */
    public static void reportUnsupported(HashMap<String, String> eventValue, String errMsg) {
        eventValue.put("isSupport", "false");
        eventValue.put("errorMsg", errMsg);

        if (null != UserBehaviorTracker.getUserBehaviorService()) {
            UserBehaviorTracker.getUserBehaviorService().onKVEvent(
                    AppContextHolder.getContext(),
                    "Engine_is_support_file",
                    eventValue);
        }
    }

    /**
     * Returns null when the file is missing, the duration is not positive, the clip cannot be
     * created or any engine call fails. Before the clip is inserted, each failure uninitializes
     * the clip and any storyboard already created; after a failed insert only the storyboard is
     * uninitialized.
     */
    public static QStoryboard buildStoryboard(QEngine engine, String filePath, QRange clipRange,
                                              boolean bSetAnchor, boolean bUseRawAudio) {
        QStoryboard storyboard = null;
        if (!FileUtils2.isFileExists(filePath)) {
            return storyboard;
        }

        int duration = StoryboardUtils.getVideoDuration(engine, filePath);
        if (duration <= 0) {
            return storyboard;
        }

        QClip subClip = ClipChecker.createClip(filePath, engine);
        if (subClip == null) {
            return storyboard;
        }

        if (bSetAnchor) {
            ClipChecker.setAnchor(subClip,
                    -1);
        }

        if (bUseRawAudio) {
            subClip.setProperty(12295, 65538);
        }

        //clip time range
        if (clipRange != null) {
            // With a clip range, its element 1 replaces the full duration, so element 1 of 5000
            // makes the later range 0 to 5000.
            int iRet = subClip.setProperty(12318, clipRange);
            if (iRet != 0) {
                subClip.unInit();
                return storyboard;
            }
            duration = clipRange.get(1);
        }

        if (subClip.setProperty(12321, Boolean.TRUE) != 0) {
            subClip.unInit();
            return storyboard;
        }

        storyboard = new QStoryboard();
        if (storyboard.init(engine, null) != 0) {
            subClip.unInit();
            storyboard.unInit();
            return null;
        }

        // Range from 0 to the duration chosen above, set before the clip joins the storyboard at
        // index 0.
        QRange range = new QRange();
        range.set(0, 0);
        range.set(1, duration);
        if (subClip.setProperty(12292, range) != 0) {
            subClip.unInit();
            storyboard.unInit();
            return null;
        }

        if (ClipChecker.insertClip(storyboard, subClip, 0) != 0) {
            storyboard.unInit();
            return null;
        }


        return storyboard;
    }

    /**
     * Same as buildStoryboard with no clip range, so the file's full duration is used.
     */
    public static QStoryboard buildStoryboardWithoutRange(QEngine engine, String filePath,
                                                          boolean bSetAnchor, boolean bUseRawAudio) {
        return buildStoryboard(engine, filePath, null, bSetAnchor, bUseRawAudio);
    }

    /**
     * Copies each edge into an engine rectangle; displayRect must be non-null once the storyboard
     * and data clip exist. True only when the property write returns 0.
     */
    public static boolean setDisplayRect(QStoryboard storyboard, Rect displayRect) {
        boolean ret = false;
        if (storyboard != null) {
            QClip iClip = storyboard.getDataClip();
            if (iClip != null) {
                QRect rect = new QRect();
                rect.left = displayRect.left;
                rect.right = displayRect.right;
                rect.top = displayRect.top;
                rect.bottom = displayRect.bottom;
                int iRet = iClip.setProperty(12314, rect);
                if (iRet == 0) {
                    ret = true;
                }
            }
        }
        return ret;
    }


}
