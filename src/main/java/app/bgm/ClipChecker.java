package app.bgm;

import android.content.Context;

import com.privatra.jallarix.common.MSize;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

import jallarix.engine.QEngine;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QPoint;

/**
 * Clip and storyboard helpers of the project manager: creating, checking and inserting clips,
 * effects on a clip, and the clip models that mirror a storyboard.
 */
public class ClipChecker {

    /** Clip property: the clip's source (QMediaSource). */
    public static final int PROP_CLIP_SOURCE = 12290;
    /** Clip property: the clip's range on the storyboard (QRange). */
    public static final int PROP_CLIP_RANGE = 12292;
    /** Clip property: the trimmed range of the source (QRange). */
    public static final int PROP_CLIP_TRIM_RANGE = 12318;
    /** Storyboard property: the output resolution (QPoint). */
    public static final int PROP_STORYBOARD_RESOLUTION = 16395;
    /** Effect property: the frame source (QMediaSource). */
    public static final int PROP_EFFECT_SOURCE = 4104;

    /** Storyboard properties: the front and back covers (QCover). */
    public static final int PROP_STORYBOARD_FRONT_COVER = 16392;
    public static final int PROP_STORYBOARD_BACK_COVER = 16393;
    /** Effect properties: the source file, its range on the clip, the trimmed part of the source. */
    public static final int PROP_EFFECT_FILE = 4103;
    public static final int PROP_EFFECT_RANGE = 4098;
    public static final int PROP_EFFECT_SOURCE_RANGE = 4099;

    /** Track type of the effects laid over the video. */
    public static final int TRACK_VIDEO = 1;
    /** Track type of the audio effects (background music is group 1 there). */
    public static final int TRACK_AUDIO = 3;
    public static final int GROUP_BGM = 1;

    private static final Map<QStoryboard, Long> storyboardVersions = new WeakHashMap<>();
    private static final Map<QClip, Integer> clipAnchors = new WeakHashMap<>();
    private static final Map<ClipList<?>, QStoryboard> boundLists = new WeakHashMap<>();

    /** The project version the storyboard was loaded from. */
    public static void setStoryboardVersion(QStoryboard storyboard, long version) {
        if (storyboard != null) {
            synchronized (storyboardVersions) {
                storyboardVersions.put(storyboard, version);
            }
        }
    }

    /**
     * 0 when the engine can open the file; 2 for a missing file, otherwise the engine's answer.
     */
    public static int validateFile(String filePath, QEngine engine) {
        if (filePath == null || !new File(filePath).exists()) {
            return 2;
        }
        return checkMediaSource(filePath, engine);
    }

    /** 0 when the engine reads the file's media info, otherwise 2 (5 without an engine). */
    public static int checkMediaSource(String filePath, QEngine engine) {
        if (engine == null) {
            return 5;
        }
        return QUtils.isFileEditable(engine, filePath, 0);
    }

    /** A clip on the file, or null when the engine can't open it. */
    public static QClip createClip(String filePath, QEngine engine) {
        if (filePath == null || engine == null) {
            return null;
        }
        QClip clip = new QClip();
        if (clip.init(engine, new QMediaSource(QMediaSource.SOURCE_TYPE_FILE, false, filePath)) != 0) {
            return null;
        }
        return clip;
    }

    /** Sets the clip's storyboard range to [0, length). */
    public static int setClipLength(QClip clip, int length) {
        if (clip == null) {
            return 2;
        }
        return clip.setProperty(PROP_CLIP_RANGE, new QRange(0, length));
    }

    /** A copy of the clip for the video track, or null when it can't be copied. */
    public static QClip convertToVideoClip(QClip clip) {
        if (clip == null) {
            return null;
        }
        QClip videoClip = new QClip();
        if (clip.duplicate(videoClip) != 0) {
            return null;
        }
        return videoClip;
    }

    /** Marks the clip as the anchor of the storyboard at the given position (-1: none). */
    public static void setAnchor(QClip clip, int position) {
        if (clip != null) {
            synchronized (clipAnchors) {
                clipAnchors.put(clip, position);
            }
        }
    }

    /** Ties the model list to the storyboard it mirrors. */
    public static void bindClipList(ClipList<? extends ClipModel> clipList, QStoryboard storyboard) {
        if (clipList != null && storyboard != null) {
            synchronized (boundLists) {
                boundLists.put(clipList, storyboard);
            }
        }
    }

    public static int insertClip(QStoryboard storyboard, QClip clip, int index) {
        if (storyboard == null || clip == null) {
            return 2;
        }
        return storyboard.insertClip(clip, index);
    }

    /** Inserts at index; an index past the end appends. */
    public static int insertClipToStoryboard(QStoryboard storyboard, QClip clip, int index) {
        if (storyboard == null) {
            return 2;
        }
        int count = storyboard.getClipCount();
        return insertClip(storyboard, clip, (index < 0 || index > count) ? count : index);
    }

    /**
     * True when the storyboard exists and holds at least one clip, so a player can be given it.
     */
    public static boolean checkStoryboard(QStoryboard storyboard) {
        return storyboard != null && storyboard.getClipCount() > 0;
    }

    public static QClip getStoryboardClip(QStoryboard storyboard, int index) {
        return storyboard == null ? null : storyboard.getClip(index);
    }

    /**
     * Lays the file over the clip as a video effect: the part [srcStart, srcStart + srcLength) of
     * the file, shown for [destStart, destStart + destLength) of the clip, on the given layer.
     */
    public static int applyEffect(QEngine engine, QClip clip, String filePath, int srcStart, int srcLength,
                                  int destStart, int destLength, int layer) {
        if (engine == null || clip == null || filePath == null) {
            return 2;
        }
        QEffect effect = new QEffect();
        int ret = effect.create(engine, TRACK_VIDEO, 1, 0, layer);
        if (ret != 0) {
            return ret;
        }
        QEffect.QEffectExternalSource source = new QEffect.QEffectExternalSource();
        source.mSource = new QMediaSource(QMediaSource.SOURCE_TYPE_FILE, false, filePath);
        source.mDataRange = new QRange(srcStart, srcLength);
        ret = effect.setProperty(PROP_EFFECT_SOURCE, source.mSource);
        if (ret == 0) {
            ret = effect.setProperty(PROP_EFFECT_SOURCE_RANGE, source.mDataRange);
        }
        if (ret == 0) {
            ret = effect.setProperty(PROP_EFFECT_RANGE, new QRange(destStart, destLength));
        }
        if (ret == 0) {
            ret = clip.insertEffect(effect);
        }
        if (ret != 0) {
            effect.destory();
        }
        return ret;
    }

    /** Adds the effect file to the clip at index, repeated the given number of times. */
    public static int addEffect(QStoryboard storyboard, int index, String effectPath, int repeat, boolean replace) {
        QClip clip = getStoryboardClip(storyboard, index);
        if (clip == null || effectPath == null) {
            return 2;
        }
        if (replace) {
            QEffect old;
            while ((old = clip.getEffectByGroup(TRACK_VIDEO, 0, 0)) != null) {
                clip.removeEffect(old);
                old.destory();
            }
        }
        int length = clipLength(clip);
        int ret = 0;
        for (int i = 0; i < Math.max(1, repeat) && ret == 0; i++) {
            ret = applyEffect(storyboard.getEngine(), clip, effectPath, 0, length, 0, length, 0);
        }
        return ret;
    }

    /** The model of the storyboard's clip at index: its file, ranges and length. */
    public static ClipModel createClipModel(QStoryboard storyboard, int index) {
        QClip clip = getStoryboardClip(storyboard, index);
        if (clip == null) {
            return null;
        }
        ClipModel model = new ClipModel();
        Object source = clip.getProperty(PROP_CLIP_SOURCE);
        if (source instanceof QMediaSource && ((QMediaSource) source).getSource() instanceof String) {
            model.setFilePath((String) ((QMediaSource) source).getSource());
        }
        Object trim = clip.getProperty(PROP_CLIP_TRIM_RANGE);
        if (trim instanceof QRange) {
            model.setSourceRange(new QRange((QRange) trim));
        }
        QRange clipRange = storyboard.getClipTimeRange(index);
        if (clipRange != null) {
            model.setClipRange(new QRange(clipRange));
        }
        model.setDuration(clipLength(clip));
        model.setIndex(index);
        return model;
    }

    /** The list changed: its first element may be another one now. */
    public static void notifyClipListChanged(ClipList<? extends ClipModel> clipList) {
        if (clipList != null) {
            clipList.needsRefresh = true;
        }
    }

    /** Fills the list with one model per clip of the storyboard, replacing what it held. */
    public static void loadClipsInto(QStoryboard storyboard, ClipList<ClipModel> clipList, Context context, boolean autoLoad) {
        if (storyboard == null || clipList == null) {
            return;
        }
        clipList.releaseAll();
        bindClipList(clipList, storyboard);
        int count = storyboard.getClipCount();
        for (int i = 0; i < count; i++) {
            ClipModel model = createClipModel(storyboard, i);
            if (model != null) {
                clipList.addClip(model);
            }
        }
        notifyClipListChanged(clipList);
        clipList.updateIndexes();
    }

    /**
     * The storyboard's output size: the stored resolution, else the size of its first clip's video.
     */
    public static MSize getStoryboardSize(QStoryboard storyboard) {
        if (storyboard == null) {
            return null;
        }
        Object resolution = storyboard.getProperty(PROP_STORYBOARD_RESOLUTION);
        if (resolution instanceof QPoint) {
            MSize size = new MSize();
            size.width = ((QPoint) resolution).x;
            size.height = ((QPoint) resolution).y;
            return size;
        }
        QClip first = storyboard.getClip(0);
        Object source = first == null ? null : first.getProperty(PROP_CLIP_SOURCE);
        if (source instanceof QMediaSource && ((QMediaSource) source).getSource() instanceof String) {
            QVideoInfo info = QUtils.getVideoInfo(storyboard.getEngine(), (String) ((QMediaSource) source).getSource());
            if (info != null) {
                MSize size = new MSize();
                size.width = info.get(3);
                size.height = info.get(4);
                return size;
            }
        }
        return null;
    }

    /** How many audio effects of the group (1: background music) the clip holds. */
    public static int getEffectCount(QClip clip, int groupId) {
        return clip == null ? 0 : clip.getEffectCountByGroup(TRACK_AUDIO, groupId);
    }

    /** The video effect of the group at index, or null. */
    public static QEffect getClipEffect(QClip clip, int groupId, int index) {
        return clip == null ? null : clip.getEffectByGroup(TRACK_VIDEO, groupId, index);
    }

    /** An auto-played effect animates; otherwise it shows a still frame (property 4126). */
    public static int applyEffectFlag(boolean autoPlay, QEffect effect) {
        return effect == null ? 2 : effect.setProperty(4126, !autoPlay);
    }

    /** An auto-played effect spans the whole clip; otherwise [start, start + length). */
    public static int applyEffectRange(boolean autoPlay, int start, int length, QEffect effect) {
        if (effect == null) {
            return 2;
        }
        return effect.setProperty(PROP_EFFECT_RANGE, autoPlay ? new QRange(0, -1) : new QRange(start, length));
    }

    /** The audio effect of the group at index, or null. */
    public static QEffect getEffect(QClip clip, int groupId, int index) {
        return clip == null ? null : clip.getEffectByGroup(TRACK_AUDIO, groupId, index);
    }

    /** The file of the storyboard's background music, or null when it has none. */
    public static String getSourcePath(QStoryboard storyboard) {
        QEffect bgm = getEffect(storyboard == null ? null : storyboard.getDataClip(), GROUP_BGM, 0);
        Object file = bgm == null ? null : bgm.getProperty(PROP_EFFECT_FILE);
        return file instanceof String ? (String) file : null;
    }

    public static int getClipCount(QStoryboard storyboard) {
        return storyboard == null ? 0 : storyboard.getClipCount();
    }

    public static boolean hasFrontCover(QStoryboard storyboard) {
        return storyboard != null && storyboard.getProperty(PROP_STORYBOARD_FRONT_COVER) != null;
    }

    public static boolean hasBackCover(QStoryboard storyboard) {
        return storyboard != null && storyboard.getProperty(PROP_STORYBOARD_BACK_COVER) != null;
    }

    public static boolean hasCovers(QStoryboard storyboard) {
        return hasFrontCover(storyboard) || hasBackCover(storyboard);
    }

    /**
     * Adds the music file as background music of the storyboard: the part [selStart, selStart +
     * selLength) of the file plays over [playStart, playStart + playLength) of the video, on the
     * given layer. glbBeatBgmClipInfos and snsStoryId are kept for the beat templates and the
     * story; the engine here takes neither. 0 on success.
     */
    public static int addBgmEffect(QStoryboard storyboard, String filePath, int playStart, int playLength,
                                   int selStart, int selLength, int layer, String glbBeatBgmClipInfos, long snsStoryId) {
        QClip dataClip = storyboard == null ? null : storyboard.getDataClip();
        if (dataClip == null || filePath == null) {
            return 2;
        }
        QEffect effect = new QEffect();
        int ret = effect.create(storyboard.getEngine(), TRACK_AUDIO, 1, GROUP_BGM, layer);
        if (ret == 0) {
            ret = effect.setProperty(PROP_EFFECT_FILE, filePath);
        }
        if (ret == 0) {
            ret = effect.setProperty(PROP_EFFECT_RANGE, new QRange(playStart, playLength));
        }
        if (ret == 0) {
            ret = effect.setProperty(PROP_EFFECT_SOURCE_RANGE, new QRange(selStart, selLength));
        }
        if (ret == 0) {
            ret = dataClip.insertEffect(effect);
        }
        if (ret != 0) {
            effect.destory();
        }
        return ret;
    }

    private static int clipLength(QClip clip) {
        Object trim = clip.getProperty(PROP_CLIP_TRIM_RANGE);
        if (trim instanceof QRange && ((QRange) trim).get(QRange.LENGTH) > 0) {
            return ((QRange) trim).get(QRange.LENGTH);
        }
        return clip.getRealVideoDuration();
    }
}
