/*
 * Manages the storyboard's background-music effects, which are the data clip's effects of type 1
 * as counted and fetched through ClipChecker. adjustBgmRange trims the single such effect so it
 * starts after an audio-bearing front cover and ends before an audio-bearing back cover, and it
 * delegates the write to setBgmRange. setBgmRange sets the trim range and a flag, then applies
 * fades through applyFade. addBgmClip checks the file with isSupportedMedia before ClipChecker
 * adds the effect, and removeAllBgm repeats removeBgmAt.
 */
package app.bgm;

import android.text.TextUtils;

import com.privatra.jallarix.common.model.Range;

import app.log.Logger;
import jallarix.engine.QEngine;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QFade;
import jallarix.engine.cover.QCover;
import jallarix.engine.storyboard.QStoryboard;

public class BgmUtil {
    public static final String TAG = "BGMUtil";

    /**
     * Returns false only on missing input or when the effect count is not exactly one, and returns
     * true otherwise even if nothing changed. Example: the front cover has audio and clip 1 starts
     * at 3000. The back cover has audio and the clip at videoCount-2 is 20000 plus 5000. The
     * target is then 3000 to 25000, and it is written only if the current trim differs.
     */
    public static boolean adjustBgmRange(QStoryboard qStoryboard) {
        if (qStoryboard == null) {
            return false;
        }
        QClip dataClip = qStoryboard.getDataClip();
        if (dataClip == null) {
            return false;
        }
        // Only a storyboard with exactly one effect is adjusted, because the target range is
        // always applied to index 0.
        int bgmCount = ClipChecker.getEffectCount(dataClip, 1);
        if (bgmCount != 1) {
            return false;
        }
        QCover cover;
        int totalVideoDuration = qStoryboard.getDuration();
        int videoStartTime = 0;
        if (ClipChecker.hasCovers(qStoryboard)) {
            if (ClipChecker.hasFrontCover(qStoryboard)) {
                cover = (QCover) qStoryboard.getProperty(16392);
                if (null != cover) {
                    // QCover is passed where hasAudio expects a QClip, so QCover is a QClip
                    // subtype.
                    if (hasAudio(cover)) {
                        Logger.log(TAG, "isCoverHasAudio cover hasaudio");
                        QRange rangeOfvideo = qStoryboard.getClipTimeRange(1);
                        if (null != rangeOfvideo) {
                            videoStartTime = rangeOfvideo.get(0);
                        }
                    }
                }
            }
            if (ClipChecker.hasBackCover(qStoryboard)) {
                cover = (QCover) qStoryboard.getProperty(16393);
                if (null != cover && hasAudio(cover)) {
                    int videoCount = ClipChecker.getClipCount(qStoryboard);
                    if (videoCount > 1) {
                        // last clip before the back cover
                        QRange rangeOfvideo = qStoryboard.getClipTimeRange(videoCount - 2);
                        if (rangeOfvideo != null) {
                            int startTime = rangeOfvideo.get(0);
                            int duration = rangeOfvideo.get(1);
                            if (duration > 0) {
                                // Without a usable clip range, totalVideoDuration stays at the
                                // full storyboard duration.
                                totalVideoDuration = startTime + duration;
                            }
                        }
                    }
                    Logger.log(TAG, "isCoverHasAudio back cover hasaudio");
                }
            }
        }
        if (totalVideoDuration >= 0 && videoStartTime >= 0 && totalVideoDuration > videoStartTime) {
            QEffect bgmEffect = ClipChecker.getEffect(qStoryboard.getDataClip(), 1, 0);
            // Property 4098 is the same QRange that setBgmRange writes, with element 0 as the
            // start and element 1 as the length.
            QRange trimRange = (QRange) bgmEffect.getProperty(4098);
            if (trimRange != null) {
                int trimStart = trimRange.get(0);
                int duration = trimRange.get(1);
                if (videoStartTime != trimStart || duration != totalVideoDuration - videoStartTime) {
                    // The final true argument is stored by setBgmRange as the value 1 in property
                    // 4113.
                    setBgmRange(qStoryboard, 0, new Range(videoStartTime, totalVideoDuration - videoStartTime), true);
                }
            }
        }
        return true;
    }

    /**
     * Maps the engine's editability result to a local status code: 7 for an empty path or a null
     * engine, 1 for engine result 0, 11 for result 4, and 13 for any other result.
     */
    public static int getFileEditableStatus(String filePath, QEngine jallaRixEngine) {
        if (TextUtils.isEmpty(filePath) || jallaRixEngine == null) {
            return 7;
        }
        int res = QUtils.isFileEditable(jallaRixEngine, filePath, 1);
        if (res == 0) {
            return 1;
        } else if (4 == res) {
            return 11;
        } else {
            return 13;
        }
    }

    /**
     * Removes the effects from the last index down, so each removal leaves the lower indices
     * unchanged. removeBgmAt re-reads the count on every call. Always returns true.
     */
    public static boolean removeAllBgm(QStoryboard qStoryboard) {
        if (qStoryboard == null) {
            return true;
        }
        QClip dataClip = qStoryboard.getDataClip();
        if (dataClip != null) {
            int bgmCount = ClipChecker.getEffectCount(dataClip, 1);
            if (bgmCount > 0) {
                while (bgmCount > 0) {
                    removeBgmAt(qStoryboard, bgmCount - 1);
                    bgmCount--;
                }
            }
        }
        return true;
    }

    /**
     * Destroys the effect only when removeEffect returns 0. An out-of-range index is silently
     * ignored, and the method still returns true.
     */
    public static boolean removeBgmAt(QStoryboard qStoryboard, int bgmIndex) {
        if (qStoryboard == null) {
            return true;
        }
        QClip dataClip = qStoryboard.getDataClip();
        if (dataClip != null) {
            int bgmCount = ClipChecker.getEffectCount(dataClip, 1);
            if (bgmCount > 0 && bgmIndex >= 0 && bgmIndex < bgmCount) {
                QEffect bgmEffect = ClipChecker.getEffect(dataClip, 1, bgmIndex);
                if (bgmEffect != null && dataClip.removeEffect(bgmEffect) == 0) {
                    bgmEffect.destory();
                }
            }
        }
        return true;
    }

    /**
     * Accepts a file only when element 2 of its video info is 6, 4 or 14.
     */
    public static boolean isSupportedMedia(String bgmFilePath, QEngine jallaRixEngine) {
        if (TextUtils.isEmpty(bgmFilePath) || jallaRixEngine == null) {
            return false;
        }
        QVideoInfo videoInfo = QUtils.getVideoInfo(jallaRixEngine, bgmFilePath);
        if (videoInfo != null) {
            int videoSubType = videoInfo.get(2);
            if (6 == videoSubType || 4 == videoSubType || 14 == videoSubType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when element 6 of the clip's video info (property 12291) is positive and
     * property 12289 equals exactly 1.
     */
    public static boolean hasAudio(QClip clip) {
        if (clip != null) {
            QVideoInfo videoInfo = (QVideoInfo) clip.getProperty(12291);
            int audioTrackCount = (Integer) clip.getProperty(12289);
            if (videoInfo.get(6) > 0 && audioTrackCount == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a fade-in from 0 to 100 on property 4116 and a fade-out from 100 to 0 on property 4117,
     * both with the same length. Example: a duration of 3000 gives 1500 each, while 6000 is capped
     * at 2000. Returns 1 at the first failed set, so the fade-out is not attempted if the fade-in
     * fails, and returns 0 on success.
     */
    public static int applyFade(QEffect bgmEffect, boolean emptyFade, int bgmDuration) {
        int fadeTime;
        if (emptyFade) {
            fadeTime = 0;
        } else if (bgmDuration < 4000) {
            fadeTime = bgmDuration / 2;
        } else {
            fadeTime = 2000;
        }
        if (bgmEffect.setProperty(4116, new QFade(fadeTime, 0, 100)) != 0) {
            return 1;
        }
        if (bgmEffect.setProperty(4117, new QFade(fadeTime, 100, 0)) != 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Convenience form that passes no beat-clip info and a story id of -1.
     */
    public static int addBgm(QEngine jallaRixEngine, QStoryboard qStoryboard, String bgmFilePath, int bgmSelectionStartTime, int bgmSelectionDuration, int bgmToastPlayStartTime, int bgmPlayDuration, int clipCutLayer) {
        return addBgmClip(jallaRixEngine, qStoryboard, bgmFilePath, bgmSelectionStartTime, bgmSelectionDuration, bgmToastPlayStartTime, bgmPlayDuration, clipCutLayer, null, -1);
    }

    /**
     * Returns 0 when ClipChecker.addBgmEffect succeeds and 1 on any failed check. The video info
     * is fetched again after isSupportedMedia so that a null result is still caught.
     */
    public static int addBgmClip(QEngine jallaRixEngine, QStoryboard qStoryboard, String bgmFilePath, int bgmSelectionStartTime, int bgmSelectionDuration, int bgmToastPlayStartTime, int bgmPlayDuration, int clipCutLayer, String glbBeatBgmClipInfos, long snsStoryId) {
        if (qStoryboard == null || TextUtils.isEmpty(bgmFilePath)) {
            return 1;
        }
        getFileEditableStatus(bgmFilePath, jallaRixEngine);
        if (!isSupportedMedia(bgmFilePath, jallaRixEngine)) {
            return 1;
        }
        QVideoInfo videoInfo = QUtils.getVideoInfo(jallaRixEngine, bgmFilePath);
        if (videoInfo == null) {
            return 1;
        }
        LogHelper.logValues("left:", bgmToastPlayStartTime, ";musicLen:", bgmPlayDuration, "BGMUtil");
        if (ClipChecker.addBgmEffect(qStoryboard, bgmFilePath, bgmToastPlayStartTime, bgmPlayDuration, bgmSelectionStartTime, bgmSelectionDuration, clipCutLayer, glbBeatBgmClipInfos, snsStoryId) != 0) {
            return 1;
        }
        return 0;
    }

    /**
     * Only a failed fade causes the effect to be removed and destroyed. A failure to set the trim
     * or the flag returns false and leaves the effect in place.
     */
    public static boolean setBgmRange(QStoryboard qStoryboard, int bgmIndex, Range trimRange, boolean skip) {
        if (qStoryboard == null || trimRange == null) {
            return false;
        }
        QClip dataClip = qStoryboard.getDataClip();
        if (dataClip != null) {
            int bgmCount = ClipChecker.getEffectCount(dataClip, 1);
            if (bgmCount > 0 && bgmIndex >= 0 && bgmIndex < bgmCount) {
                QEffect bgmEffect = ClipChecker.getEffect(dataClip, 1, bgmIndex);
                if (bgmEffect == null) {
                    return false;
                }
                int duration = trimRange.getLength();
                if (bgmEffect.setProperty(4098, new QRange(trimRange.getStart(), duration)) != 0) {
                    return false;
                }
                if (bgmEffect.setProperty(4113, Integer.valueOf(skip ? 1 : 0)) != 0) {
                    return false;
                }
                // Trims of 1000 or less get zero-length fades. For example, 800 gets none, while
                // 2500 gets 1250 each way.
                if (duration > 1000) {
                    if (applyFade(bgmEffect, false, duration) != 0) {
                        dataClip.removeEffect(bgmEffect);
                        bgmEffect.destory();
                        return false;
                    }
                } else if (applyFade(bgmEffect, true, duration) != 0) {
                    dataClip.removeEffect(bgmEffect);
                    bgmEffect.destory();
                    return false;
                }
                return true;
            }
        }
        return false;
    }
}
