// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.clip;

import jallarix.basedef.QPointFloat;
import jallarix.engine.QEngine;
import jallarix.engine.base.QDrawLayerPaintPen;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QTransformInfo;
import jallarix.engine.clip.QKeyFrameTransformData;
import jallarix.utils.QRect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An effect on a clip: keeps its track, group, layer and properties; draws nothing. */
public class QEffect {
    public static final int PROP_VIDEO_FRAME_SOURCE = 4104;
    public static final int PROP_VIDEO_FRAME_STATIC = 4105;

    private final Map<Integer, Object> properties = new HashMap<>();
    private final List<QEffect> subEffects = new ArrayList<>();
    private final Map<Integer, QEffect> subItems = new HashMap<>();
    private final List<QEffectSubItemSource> subItemSources = new ArrayList<>();
    private int frameWorkVersion;
    private QEngine engine;
    int trackType;
    int subType;
    int groupId;
    float layerId;
    QClip owner;
    private QTransformInfo transformInfo;
    private final List<QPointFloat> paintLine = new ArrayList<>();

    public static class QEffectSubItemSource {
        public int m_nEffctSubType;
        public int m_nFrameType;
        public int m_nEffectMode;
        public float m_fLayerID;
        public QMediaSource m_mediaSource;
    }

    public static class QEffectExternalSource {
        public QMediaSource mSource;
        public QRect mCropRect;
        public int mRotation;
        public QRange mDataRange;
    }

    public QEffect() {
    }

    public QEffect(int frameWorkVersion) {
        this.frameWorkVersion = frameWorkVersion;
    }

    public int create(QEngine engine, int trackType, int subType, int groupId, float layerId) {
        if (engine == null || !engine.isCreated()) {
            return 5;
        }
        this.engine = engine;
        this.trackType = trackType;
        this.subType = subType;
        this.groupId = groupId;
        this.layerId = layerId;
        return 0;
    }

    public int destory() {
        if (owner != null) {
            owner.removeEffect(this);
        }
        properties.clear();
        subEffects.clear();
        subItems.clear();
        engine = null;
        return 0;
    }

    public Object getProperty(int id) {
        return properties.get(id);
    }

    public int setProperty(int id, Object value) {
        if (engine == null) {
            return 5;
        }
        properties.put(id, value);
        return 0;
    }

    /** The value of one template property, from those set through property 4129. */
    public jallarix.engine.base.QStyle.QEffectPropertyData getEffectPropData(int id) {
        Object value = properties.get(4129);
        if (value instanceof jallarix.engine.base.QStyle.QEffectPropertyData) {
            value = new Object[]{value};
        }
        if (value instanceof Object[]) {
            for (Object o : (Object[]) value) {
                if (o instanceof jallarix.engine.base.QStyle.QEffectPropertyData
                        && ((jallarix.engine.base.QStyle.QEffectPropertyData) o).mID == id) {
                    return (jallarix.engine.base.QStyle.QEffectPropertyData) o;
                }
            }
        }
        return null;
    }

    public QTransformInfo get3DTransformInfo() {
        return transformInfo;
    }

    public int set3DTransformInfo(QTransformInfo info) {
        transformInfo = info != null ? new QTransformInfo(info) : null;
        return 0;
    }

    /** The stand-in holds no key frames. */
    public QTransformInfo getKeyFrame3DTransformInfo(int frameIndex) {
        return null;
    }

    public QKeyFrameCommonData getKeyFrameCommonData(int type) {
        return null;
    }

    public QKeyFrameTransformData.Value getKeyframeTransformValue(int frameIndex) {
        return null;
    }

    public int getEffectCount() {
        return subEffects.size();
    }

    public QEffect getEffectByIndex(int index) {
        return index >= 0 && index < subEffects.size() ? subEffects.get(index) : null;
    }

    public int refreshGroup() {
        return 0;
    }

    public QEffect getSubItemEffect(int subType, float layerId) {
        return subItems.get(subType);
    }

    public int destorySubItemEffect(int subType, float layerId) {
        QEffect sub = subItems.remove(subType);
        return sub != null ? 0 : 2;
    }

    public QEffectSubItemSource[] getSubItemSourceList(int start, int count) {
        if (subItemSources.isEmpty()) {
            return null;
        }
        return subItemSources.toArray(new QEffectSubItemSource[0]);
    }

    public int setSubItemSourceFromIndex(QEffectSubItemSource source, int index) {
        if (source == null) {
            return 2;
        }
        while (subItemSources.size() <= index) {
            subItemSources.add(null);
        }
        subItemSources.set(index, source);
        QEffect sub = new QEffect(frameWorkVersion);
        sub.create(engine, trackType, source.m_nEffctSubType, groupId, source.m_fLayerID);
        subItems.put(source.m_nEffctSubType, sub);
        return 0;
    }

    public int startLayerPaintLine(QDrawLayerPaintPen pen) {
        paintLine.clear();
        return 0;
    }

    public int appendLayerLinePoint(QPointFloat point) {
        paintLine.add(point);
        return 0;
    }

    public int endLayerPaintLine() {
        return 0;
    }

    public int layerPaintUndo() {
        return 0;
    }

    public int layerPaintRedo() {
        return 0;
    }

    public int LayerPaintClear() {
        paintLine.clear();
        return 0;
    }
}
