// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.clip;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import jallarix.engine.QEngine;
import jallarix.engine.base.QSession;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.utils.QAndroidBitmapFactory;
import jallarix.utils.QBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * One clip: keeps its source, properties and effects. Frames come from the Android media
 * retriever (video) or bitmap decoder (image); nothing is rendered.
 */
public class QClip extends QSession {
    public static final int PROP_CLIP_SOURCE = 12290;
    public static final int PROP_CLIP_VIDEO_INFO = 12291;
    public static final int PROP_CLIP_AUDIO_TRACK_COUNT = 12289;

    protected QMediaSource source;
    protected final List<QEffect> effects = new ArrayList<>();
    private boolean thumbnailManager;
    private int realDuration;

    public int init(QEngine engine, QMediaSource source) {
        if (engine == null || !engine.isCreated()) {
            return 5;
        }
        if (source == null) {
            return 2;
        }
        this.engine = engine;
        this.source = source;
        properties.put(PROP_CLIP_SOURCE, source);
        if (source.getSource() instanceof String) {
            QVideoInfo info = QUtils.getVideoInfo(engine, (String) source.getSource());
            if (info == null) {
                this.engine = null;
                return 2;
            }
            realDuration = info.get(5) > 0 ? info.get(5) : info.get(6);
            properties.put(PROP_CLIP_VIDEO_INFO, info);
            properties.put(PROP_CLIP_AUDIO_TRACK_COUNT, info.get(6) > 0 ? 1 : 0);
        }
        return 0;
    }

    /** For the storyboard's own data clip. */
    protected void attach(QEngine engine) {
        this.engine = engine;
    }

    public int unInit() {
        effects.clear();
        properties.clear();
        source = null;
        engine = null;
        return 0;
    }

    @Override
    public int setProperty(int id, Object value) {
        if (engine == null) {
            return 5;
        }
        return super.setProperty(id, value);
    }

    public int getFrameWorkVersion() {
        return 0x30000;
    }

    public int getRealVideoDuration() {
        return realDuration;
    }

    public int duplicate(QClip dst) {
        if (dst == null || engine == null) {
            return 2;
        }
        dst.engine = engine;
        dst.source = source;
        dst.realDuration = realDuration;
        dst.properties.clear();
        dst.properties.putAll(properties);
        dst.effects.clear();
        dst.effects.addAll(effects);
        return 0;
    }

    public int insertEffect(QEffect effect) {
        if (effect == null) {
            return 2;
        }
        if (engine == null) {
            return 5;
        }
        effect.owner = this;
        effects.add(effect);
        return 0;
    }

    public int removeEffect(QEffect effect) {
        if (effect == null || !effects.remove(effect)) {
            return 2;
        }
        effect.owner = null;
        return 0;
    }

    public int moveEffect(QEffect effect, int index) {
        if (!effects.remove(effect)) {
            return 2;
        }
        effects.add(Math.max(0, Math.min(index, effects.size())), effect);
        return 0;
    }

    public int getEffectCountByGroup(int trackType, int groupId) {
        int count = 0;
        for (QEffect e : effects) {
            if (e.trackType == trackType && e.groupId == groupId) {
                count++;
            }
        }
        return count;
    }

    public QEffect getEffectByGroup(int trackType, int groupId, int index) {
        int i = 0;
        for (QEffect e : effects) {
            if (e.trackType == trackType && e.groupId == groupId) {
                if (i++ == index) {
                    return e;
                }
            }
        }
        return null;
    }

    public int createThumbnailManager(int width, int height, int resampleMode, boolean onlyOriginalClip) {
        return createThumbnailManager(width, height, resampleMode, true, onlyOriginalClip);
    }

    public int createThumbnailManager(int width, int height, int resampleMode, boolean showLoading,
                                      boolean onlyOriginalClip) {
        if (engine == null || source == null) {
            return 5;
        }
        thumbnailManager = true;
        return 0;
    }

    public int destroyThumbnailManager() {
        thumbnailManager = false;
        return 0;
    }

    public int getThumbnail(QBitmap bitmap, int timeMs, boolean skipBlackFrame) {
        if (!thumbnailManager) {
            return 5;
        }
        return decodeFrame(bitmap, timeMs);
    }

    public int getKeyframe(QBitmap bitmap, int timeMs, boolean nearest, int decodeType) {
        if (engine == null) {
            return 5;
        }
        return decodeFrame(bitmap, timeMs);
    }

    private int decodeFrame(QBitmap bitmap, int timeMs) {
        if (bitmap == null || source == null || !(source.getSource() instanceof String)) {
            return 2;
        }
        String path = (String) source.getSource();
        Bitmap frame = BitmapFactory.decodeFile(path);
        if (frame == null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                frame = retriever.getFrameAtTime(Math.max(0, timeMs) * 1000L,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } catch (Exception e) {
                frame = null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        if (frame == null) {
            return 1;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(frame, bitmap.getWidth(), bitmap.getHeight(), true);
        return QAndroidBitmapFactory.fillQBitmap(bitmap, scaled);
    }
}
