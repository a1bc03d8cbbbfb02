// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.slideshowsession;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QRange;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QPoint;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

import java.util.ArrayList;
import java.util.List;

/** A slide show: a theme, its sources and music, kept as set; the storyboard holds one clip per source. */
public class QSlideShowSession {
    public static class QSourceInfoNode {
        public String mstrSourceFile;
        public int mSourceType;
        public int mRotation;
        public Object mSourceInfoObj;
    }

    public static class QImageSourceInfo {
        public boolean mbFaceDetected;
        public int mFaceCenterX;
        public int mFaceCenterY;
        public int mAppFaceCenterX;
        public int mAppFaceCenterY;
        public QSourceHeadInfo[] mHeadInfo;
        public QRange mSrcRange;
    }

    public static class QVideoSourceInfo {
        public QRange mSrcRange;
    }

    public static class QSourceHeadInfo {
        public String mHeadPath;
        public QSize mHeadSize;
        public QPoint mAnchroInHead;
        public QPoint mAnchroInSource;
    }

    public static class QVirtualSourceInfoNode {
        public String mstrSourceFile;
        public int mPreviewPos;
        public QRect mRegion;
    }

    private QEngine engine;
    private QStoryboard storyboard;
    private long theme;
    private String music;
    private QRange musicRange;
    private final List<QSourceInfoNode> sources = new ArrayList<>();
    private final List<jallarix.engine.base.QTextAnimationInfo> textAnimations = new ArrayList<>();
    private final java.util.Map<Integer, Object> properties = new java.util.HashMap<>();

    public int setProperty(int id, Object value) {
        if (storyboard == null) {
            return 5;
        }
        properties.put(id, value);
        return 0;
    }

    public Object getProperty(int id) {
        return properties.get(id);
    }

    public int init(QEngine engine, IQSessionStateListener listener) {
        if (engine == null || !engine.isCreated()) {
            return 5;
        }
        this.engine = engine;
        storyboard = new QStoryboard();
        return storyboard.init(engine, listener);
    }

    public int unInit() {
        if (storyboard != null) {
            storyboard.unInit();
        }
        storyboard = null;
        sources.clear();
        engine = null;
        return 0;
    }

    public int InsertSource(QSourceInfoNode node) {
        if (node == null) {
            return 2;
        }
        if (storyboard == null) {
            return 5;
        }
        QClip clip = new QClip();
        int ret = clip.init(engine, new QMediaSource(0, false, node.mstrSourceFile));
        if (ret != 0) {
            return ret;
        }
        sources.add(node);
        return storyboard.insertClip(clip, storyboard.getClipCount());
    }

    public int GetSourceCount() {
        return sources.size();
    }

    public QStoryboard GetStoryboard() {
        return storyboard;
    }

    public QStoryboard DuplicateStoryboard() {
        if (storyboard == null) {
            return null;
        }
        QStoryboard copy = new QStoryboard();
        return storyboard.duplicate(copy) == 0 ? copy : null;
    }

    public int SaveStoryboard(String path, IQSessionStateListener listener) {
        return storyboard == null ? 5 : storyboard.saveProject(path, listener);
    }

    public long GetTheme() {
        return theme;
    }

    public int SetTheme(long themeId) {
        if (storyboard == null) {
            return 5;
        }
        theme = themeId;
        return 0;
    }

    public int SetMusic(String path, QRange range) {
        if (storyboard == null) {
            return 5;
        }
        music = path;
        musicRange = range;
        return 0;
    }

    public String GetMusic() {
        return music;
    }

    public QRange GetMusicRange() {
        return musicRange;
    }

    /** The theme's own music; the stand-in reads no theme package. */
    public String GetDefaultMusic() {
        return null;
    }

    public QVirtualSourceInfoNode[] getVirtualSourceInfoNodeList() {
        QVirtualSourceInfoNode[] list = new QVirtualSourceInfoNode[sources.size()];
        int pos = 0;
        for (int i = 0; i < sources.size(); i++) {
            QVirtualSourceInfoNode node = new QVirtualSourceInfoNode();
            node.mstrSourceFile = sources.get(i).mstrSourceFile;
            node.mPreviewPos = pos;
            QRange range = storyboard.getClipTimeRange(i);
            if (range != null) {
                pos += range.get(QRange.LENGTH);
            }
            list[i] = node;
        }
        return list;
    }

    /** The theme's text animations as set so far; the stand-in reads no theme package, so it starts empty. */
    public jallarix.engine.base.QTextAnimationInfo[] getTextAnimationInfoArray() {
        return textAnimations.toArray(new jallarix.engine.base.QTextAnimationInfo[0]);
    }

    /** Keeps the edited text animation (replacing the same object if it is already held). */
    public int setTextAnimationInfo(jallarix.engine.base.QTextAnimationInfo info) {
        if (info == null) {
            return 2;
        }
        if (!textAnimations.contains(info)) {
            textAnimations.add(info);
        }
        return 0;
    }
}
