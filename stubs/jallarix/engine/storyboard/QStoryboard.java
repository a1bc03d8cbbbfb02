// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.storyboard;

import jallarix.engine.QEngine;
import jallarix.engine.audioanalyze.QAudioAnalyzeParam;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSession;
import jallarix.engine.base.QSessionState;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QMediaSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A storyboard: an ordered list of clips plus its own data clip and properties. Durations and
 * positions are computed from the clips; a project file holds one line per clip source.
 */
public class QStoryboard extends QSession {
    public static final String PROJECT_HEADER = "QPRJ";
    public static final int PROJECT_VERSION = 0x30000;

    private final List<QClip> clips = new ArrayList<>();
    private QClip dataClip;
    private IQThemeOperationListener themeOperationListener;
    private String theme;

    public int init(QEngine engine, IQSessionStateListener listener) {
        if (engine == null || !engine.isCreated()) {
            return 5;
        }
        this.engine = engine;
        dataClip = new DataClip(engine);
        return 0;
    }

    private static class DataClip extends QClip {
        DataClip(QEngine engine) {
            attach(engine);
        }
    }

    public int unInit() {
        for (QClip clip : clips) {
            clip.unInit();
        }
        clips.clear();
        properties.clear();
        dataClip = null;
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

    public QClip getDataClip() {
        return dataClip;
    }

    public int getClipCount() {
        return clips.size();
    }

    public QClip getClip(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    public int insertClip(QClip clip, int index) {
        if (clip == null) {
            return 2;
        }
        if (engine == null) {
            return 5;
        }
        clips.add(Math.max(0, Math.min(index, clips.size())), clip);
        return 0;
    }

    public int removeClip(QClip clip) {
        return clips.remove(clip) ? 0 : 2;
    }

    private static int clipLength(QClip clip) {
        Object trim = clip.getProperty(12318);
        if (trim instanceof QRange && ((QRange) trim).get(QRange.LENGTH) > 0) {
            return ((QRange) trim).get(QRange.LENGTH);
        }
        return clip.getRealVideoDuration();
    }

    public int getDuration() {
        int total = 0;
        for (QClip clip : clips) {
            total += clipLength(clip);
        }
        return total;
    }

    public QRange getClipTimeRange(int index) {
        if (index < 0 || index >= clips.size()) {
            return null;
        }
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += clipLength(clips.get(i));
        }
        return new QRange(start, clipLength(clips.get(index)));
    }

    /** No transitions are rendered, so each lasts nothing. */
    public QRange getTransitionTimeRange(int index) {
        QRange clipRange = getClipTimeRange(index);
        return clipRange == null ? null : new QRange(clipRange.get(QRange.START) + clipRange.get(QRange.LENGTH), 0);
    }

    public QClipPosition GetClipPositionByIndex(int index) {
        if (index < 0 || index >= clips.size()) {
            return null;
        }
        return new QClipPosition(index, 0);
    }

    public QClipPosition GetClipPositionByTime(int timeMs) {
        int start = 0;
        for (int i = 0; i < clips.size(); i++) {
            int len = clipLength(clips.get(i));
            if (timeMs < start + len) {
                return new QClipPosition(i, timeMs - start);
            }
            start += len;
        }
        return null;
    }

    public long GetIndexByClipPosition(QClipPosition position) {
        return position == null ? -1 : position.index;
    }

    public int GetTimeByClipPosition(QClipPosition position) {
        QRange range = position == null ? null : getClipTimeRange(position.index);
        return range == null ? -1 : range.get(QRange.START) + position.position;
    }

    public int duplicate(QStoryboard dst) {
        if (dst == null || engine == null) {
            return 2;
        }
        dst.engine = engine;
        dst.properties.clear();
        dst.properties.putAll(properties);
        dst.clips.clear();
        for (QClip clip : clips) {
            QClip copy = new QClip();
            if (clip.duplicate(copy) == 0) {
                dst.clips.add(copy);
            }
        }
        dst.dataClip = new DataClip(engine);
        dataClip.duplicate(dst.dataClip);
        dst.theme = theme;
        return 0;
    }

    public int setThemeOperationListener(IQThemeOperationListener listener) {
        themeOperationListener = listener;
        return 0;
    }

    /** Theme packages are rendered by the engine; the stand-in has no renderer and reports it. */
    public int applyTheme(String themePath, IQSessionStateListener listener) {
        if (engine == null) {
            return 5;
        }
        if (themePath == null || !new File(themePath).exists()) {
            return 2;
        }
        theme = themePath;
        if (listener != null) {
            listener.onSessionStatus(new QSessionState(QSessionState.STATUS_STOPPED, 4));
        }
        return 0;
    }

    /** Smart themes are composed by the engine's renderer; the stand-in has none and refuses (5). */
    public int applySmartTheme(long themeId, IQSessionStateListener listener, jallarix.engine.base.QThemeClipList clipList) {
        return 5;
    }

    public int SetLyricThemeAVParam(String name, QAudioAnalyzeParam param, boolean useInnerParams, int bufferSize) {
        if (engine == null) {
            return 5;
        }
        return param == null ? 2 : 0;
    }

    public QProjectData fetchProjectData() {
        QProjectData data = new QProjectData();
        List<String> sources = new ArrayList<>();
        for (QClip clip : clips) {
            Object src = clip.getProperty(QClip.PROP_CLIP_SOURCE);
            if (src instanceof QMediaSource && ((QMediaSource) src).getSource() instanceof String) {
                sources.add((String) ((QMediaSource) src).getSource());
            }
        }
        data.sources = sources.toArray(new String[0]);
        return data;
    }

    public int saveProject(String path, IQSessionStateListener listener) {
        if (engine == null) {
            return 5;
        }
        int err = 0;
        try (FileWriter out = new FileWriter(path)) {
            out.write(PROJECT_HEADER + " " + PROJECT_VERSION + "\n");
            for (String src : fetchProjectData().sources) {
                out.write(src + "\n");
            }
        } catch (IOException e) {
            err = 1;
        }
        finish(listener, err);
        return err;
    }

    public int loadProject(String path, IQSessionStateListener listener) {
        return load(path, listener, true);
    }

    public int loadProjectData(String path, IQSessionStateListener listener) {
        return load(path, listener, false);
    }

    private int load(String path, IQSessionStateListener listener, boolean openClips) {
        if (engine == null) {
            return 5;
        }
        List<String> sources = readProject(path);
        if (sources == null) {
            return 2;
        }
        int err = 0;
        if (openClips) {
            for (QClip clip : clips) {
                clip.unInit();
            }
            clips.clear();
            for (String src : sources) {
                QClip clip = new QClip();
                if (clip.init(engine, new QMediaSource(0, false, src)) == 0) {
                    clips.add(clip);
                } else {
                    err = 2;
                }
            }
        }
        finish(listener, err);
        return 0;
    }

    /** The source lines of a project file, or null when the file is not one. */
    public static List<String> readProject(String path) {
        if (path == null) {
            return null;
        }
        try (BufferedReader in = new BufferedReader(new FileReader(path))) {
            String head = in.readLine();
            if (head == null || !head.startsWith(PROJECT_HEADER + " ")) {
                return null;
            }
            List<String> sources = new ArrayList<>();
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.isEmpty()) {
                    sources.add(line);
                }
            }
            return sources;
        } catch (IOException e) {
            return null;
        }
    }

    private void finish(IQSessionStateListener listener, int err) {
        if (listener != null) {
            QSessionState state = new QSessionState(QSessionState.STATUS_STOPPED, err);
            state.duration = getDuration();
            listener.onSessionStatus(state);
        }
    }
}
