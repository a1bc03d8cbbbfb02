// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.player;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QDisplayContext;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSession;
import jallarix.engine.base.QSessionState;
import jallarix.engine.base.QSessionStream;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.storyboard.QStoryboard;

import java.util.HashMap;
import java.util.Map;

/** Keeps the player's state (stream, position, status) as the calls set it; shows no frames. */
public class QPlayer {
    private QEngine engine;
    private IQSessionStateListener listener;
    private QSessionStream stream;
    private QDisplayContext displayContext;
    private final Map<Integer, Object> properties = new HashMap<>();
    private int status;
    private int position;
    private int volume = 100;
    private boolean displayDisabled;

    public int init(QEngine engine, IQSessionStateListener listener) {
        if (engine == null || !engine.isCreated()) {
            return 5;
        }
        this.engine = engine;
        this.listener = listener;
        status = QSessionState.STATUS_READY;
        return 0;
    }

    public int unInit() {
        deactiveStream();
        engine = null;
        listener = null;
        status = QSessionState.STATUS_NONE;
        return 0;
    }

    public int setDisplayContext(QDisplayContext context) {
        if (engine == null) {
            return 5;
        }
        displayContext = context;
        return 0;
    }

    public int activeStream(QSessionStream stream, int positionMs, boolean seekNearest) {
        if (engine == null) {
            return 5;
        }
        if (stream == null || stream.getSource() == null) {
            return 2;
        }
        this.stream = stream;
        position = Math.max(0, positionMs);
        status = QSessionState.STATUS_READY;
        notifyState();
        return 0;
    }

    public int deactiveStream() {
        stream = null;
        position = 0;
        if (status != QSessionState.STATUS_NONE) {
            status = QSessionState.STATUS_READY;
        }
        return 0;
    }

    private int duration() {
        QSession src = stream == null ? null : stream.getSource();
        if (src instanceof QStoryboard) {
            return ((QStoryboard) src).getDuration();
        }
        if (src instanceof QClip) {
            return ((QClip) src).getRealVideoDuration();
        }
        return 0;
    }

    public Object getState() {
        QSession src = stream == null ? null : stream.getSource();
        QVideoInfo info = src instanceof QClip ? (QVideoInfo) src.getProperty(QClip.PROP_CLIP_VIDEO_INFO) : null;
        return new QPlayerState(status, position, duration(), 0, info);
    }

    public int play() {
        if (stream == null) {
            return 5;
        }
        status = QSessionState.STATUS_RUNNING;
        notifyState();
        return 0;
    }

    public int pause() {
        if (stream == null) {
            return 5;
        }
        status = QSessionState.STATUS_PAUSED;
        notifyState();
        return 0;
    }

    public int seekTo(int positionMs) {
        if (stream == null) {
            return 5;
        }
        position = Math.max(0, Math.min(positionMs, duration()));
        return position;
    }

    public int displayRefresh() {
        return stream == null ? 5 : 0;
    }

    public int disableDisplay(boolean disable) {
        displayDisabled = disable;
        return 0;
    }

    public int refreshStream(QClip clip, int reason, QEffect effect) {
        return stream == null ? 5 : 0;
    }

    public int lockStuffUnderEffect(QEffect effect) {
        return stream == null ? 5 : 0;
    }

    public int unlockStuffUnderEffect(QEffect effect) {
        return stream == null ? 5 : 0;
    }

    public int setVolume(int volume) {
        this.volume = volume;
        return 0;
    }

    public int setProperty(int id, Object value) {
        if (engine == null) {
            return 5;
        }
        properties.put(id, value);
        return 0;
    }

    public Object getProperty(int id) {
        if (id == 32769 && !properties.containsKey(id)) {
            return new QRange(0, duration());
        }
        return properties.get(id);
    }

    private void notifyState() {
        if (listener != null) {
            QSessionState state = new QSessionState(status, 0);
            state.currentTime = position;
            state.duration = duration();
            listener.onSessionStatus(state);
        }
    }
}
