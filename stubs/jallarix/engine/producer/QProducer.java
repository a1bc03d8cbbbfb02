// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.producer;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QSessionState;
import jallarix.engine.base.QSessionStream;

import java.util.HashMap;
import java.util.Map;

/**
 * The exporter. There is no encoder behind the stand-in: start reports the export as unsupported
 * (error 4, status stopped) through the listener, and writes no file.
 */
public class QProducer {
    private QEngine engine;
    private IQSessionStateListener listener;
    private QSessionStream stream;
    private final Map<Integer, Object> properties = new HashMap<>();
    private int cpuOverloadLevel;

    public int init(QEngine engine, IQSessionStateListener listener) {
        if (engine == null || !engine.isCreated()) {
            return 5;
        }
        this.engine = engine;
        this.listener = listener;
        return 0;
    }

    public int unInit() {
        stream = null;
        engine = null;
        listener = null;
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
        if (id == 24579 && !properties.containsKey(id)) {
            return 0L;
        }
        return properties.get(id);
    }

    public int setCPUOverloadLevel(int level) {
        cpuOverloadLevel = level;
        return 0;
    }

    public int activeStream(QSessionStream stream) {
        if (engine == null) {
            return 5;
        }
        this.stream = stream;
        return stream == null ? 2 : 0;
    }

    public int deactiveStream() {
        stream = null;
        return 0;
    }

    public int start() {
        if (stream == null) {
            return 5;
        }
        if (listener != null) {
            listener.onSessionStatus(new QSessionState(QSessionState.STATUS_STOPPED, 4));
        }
        return 0;
    }

    public int pause() {
        return stream == null ? 5 : 0;
    }

    public int resume() {
        return stream == null ? 5 : 0;
    }

    public int cancel() {
        return 0;
    }

    public int stop() {
        return 0;
    }
}
