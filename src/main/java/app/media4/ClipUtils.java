package app.media4;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.VeRange;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import engineutils.UserDataUtils;
import jallarix.engine.base.QAudioGain;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QRect;

/**
 * Reads of a storyboard clip's properties for the VVC SDK models.
 */
public class ClipUtils {

    /** The clip's media source (its file path). */
    private static final int PROP_CLIP_SOURCE = 12290;
    /** The clip's key (VVC source key). */
    private static final int PROP_CLIP_KEY = 12348;
    /** The clip's rotation in degrees. */
    private static final int PROP_CLIP_ROTATION = 12315;
    /** The clip's time scale (speed), 1.0 when unset. */
    private static final int PROP_CLIP_TIME_SCALE = 12293;
    /** The clip's mute flag. */
    private static final int PROP_CLIP_AUDIO_MUTE = 12300;
    /** The clip's audio gain (QAudioGain, as effects keep it). */
    private static final int PROP_CLIP_AUDIO_GAIN = 12301;
    /** The clip's reverse-play flag. */
    private static final int PROP_CLIP_REVERSE = 12302;

    public static int getClipCount(QStoryboard storyboard) {
        return storyboard == null ? 0 : storyboard.getClipCount();
    }

    /** Null for a missing storyboard or an index outside the clip list. */
    public static QClip getClip(QStoryboard storyboard, int index) {
        if (storyboard == null || index < 0 || index >= storyboard.getClipCount()) {
            return null;
        }
        return storyboard.getClip(index);
    }

    public static QClip getClipAt(QStoryboard storyboard, int index) {
        return getClip(storyboard, index);
    }

    /** Puts the model's file into the clip at its index: 1 without such a clip, else the engine's result. */
    public static int replaceClipSource(QStoryboard storyboard, VVCSourceModel source) {
        QClip clip = getClip(storyboard, source.getIndex());
        if (clip == null) {
            return 1;
        }
        return clip.setProperty(PROP_CLIP_SOURCE, new QMediaSource(0, false, source.getPath()));
    }

    /** The file path of the clip's media source, or "" when it has none. */
    public static String getClipPath(QClip clip) {
        if (clip == null) {
            return "";
        }
        Object source = clip.getProperty(PROP_CLIP_SOURCE);
        if (source instanceof QMediaSource && ((QMediaSource) source).getSource() instanceof String) {
            return (String) ((QMediaSource) source).getSource();
        }
        return "";
    }

    public static boolean isClipMuted(QClip clip) {
        if (clip == null) {
            return false;
        }
        Object mute = clip.getProperty(PROP_CLIP_AUDIO_MUTE);
        return mute instanceof Boolean && (Boolean) mute;
    }

    /** Volume in percent: the first gain times 100, truncated; 100 when no gain is stored. */
    public static int getClipVolume(QClip clip) {
        if (clip == null) {
            return 100;
        }
        Object gain = clip.getProperty(PROP_CLIP_AUDIO_GAIN);
        if (gain instanceof QAudioGain) {
            float[] gains = ((QAudioGain) gain).gain;
            if (gains != null && gains.length > 0) {
                return (int) (gains[0] * 100);
            }
        }
        return 100;
    }

    public static boolean isClipReversed(QClip clip) {
        if (clip == null) {
            return false;
        }
        Object reverse = clip.getProperty(PROP_CLIP_REVERSE);
        return reverse instanceof Boolean && (Boolean) reverse;
    }

    /**
     * Maps a range through the clip's time scale: from play time to source time, or back when
     * toPlayTime is true. Without a time scale (or a null range) the range is returned as it is.
     */
    public static VeRange getAdjustRange(QClip clip, VeRange range, boolean toPlayTime) {
        if (range == null) {
            return new VeRange();
        }
        float timeScale = 1.0f;
        Object scale = clip == null ? null : clip.getProperty(PROP_CLIP_TIME_SCALE);
        if (scale instanceof Number && ((Number) scale).floatValue() > 0) {
            timeScale = ((Number) scale).floatValue();
        }
        if (timeScale == 1.0f) {
            return new VeRange(range);
        }
        float factor = toPlayTime ? 1.0f / timeScale : timeScale;
        return new VeRange(Math.round(range.getmPosition() * factor), Math.round(range.getmTimeLength() * factor));
    }

    /** A string value the clip's user data carries under key, or null. */
    public static String getClipStringValue(QClip clip, String key) {
        return UserDataUtils.getClipUserDataValue(clip, key);
    }

    /**
     * The clip's frame size from its video info; with afterRotation a clip turned by 90 or 270
     * degrees gives width and height swapped. 0 x 0 when the clip has no video info.
     */
    public static VeMSize getClipSize(QClip clip, boolean afterRotation) {
        VeMSize size = new VeMSize(0, 0);
        Object info = clip == null ? null : clip.getProperty(QClip.PROP_CLIP_VIDEO_INFO);
        if (info instanceof QVideoInfo) {
            size = new VeMSize(((QVideoInfo) info).get(3), ((QVideoInfo) info).get(4));
        }
        if (afterRotation && clip != null) {
            Object rotation = clip.getProperty(PROP_CLIP_ROTATION);
            if (rotation instanceof Integer && ((Integer) rotation / 90) % 2 == 1) {
                size = new VeMSize(size.height, size.width);
            }
        }
        return size;
    }

    /** The frame size of the storyboard clip with this source key, or null when none has it. */
    public static VeMSize getSourceSize(QStoryboard storyboard, String key) {
        if (key == null) {
            return null;
        }
        int count = getClipCount(storyboard);
        for (int i = 0; i < count; i++) {
            QClip clip = storyboard.getClip(i);
            if (clip != null && key.equals(clip.getProperty(PROP_CLIP_KEY))) {
                return getClipSize(clip, false);
            }
        }
        return null;
    }

    /**
     * The centered crop of a srcWidth x srcHeight source to the aspect of dstWidth x dstHeight,
     * in ten-thousandths of the source: 1920 x 1080 to a square gives (2187, 0, 7813, 10000).
     * The whole source when a size is 0.
     */
    public static QRect computeCropRect(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        QRect rect = new QRect(0, 0, 10000, 10000);
        if (srcWidth <= 0 || srcHeight <= 0 || dstWidth <= 0 || dstHeight <= 0) {
            return rect;
        }
        float srcRatio = (float) srcWidth / srcHeight;
        float dstRatio = (float) dstWidth / dstHeight;
        if (srcRatio > dstRatio) {
            int margin = (int) ((1 - dstRatio / srcRatio) * 10000 / 2);
            rect.left = margin;
            rect.right = 10000 - margin;
        } else if (srcRatio < dstRatio) {
            int margin = (int) ((1 - srcRatio / dstRatio) * 10000 / 2);
            rect.top = margin;
            rect.bottom = 10000 - margin;
        }
        return rect;
    }
}
