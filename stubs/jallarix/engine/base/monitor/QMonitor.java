// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base.monitor;

import java.util.HashMap;
import java.util.Map;

public class QMonitor {
    private static QMonitor instance;
    private final Map<Integer, Object> props = new HashMap<>();

    public static synchronized QMonitor createInstance() {
        if (instance == null) {
            instance = new QMonitor();
        }
        return instance;
    }

    public int setProp(int id, Object value) {
        props.put(id, value);
        return 0;
    }

    public Object getProp(int id) {
        return props.get(id);
    }
}
