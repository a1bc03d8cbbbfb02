// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

/** An opened view on a clip or storyboard for a player or producer; without a created engine it refuses. */
public class QSessionStream {
    private QSession source;
    private int mode;
    private QSessionStreamOpenParam param;
    private final java.util.Map<Long, Boolean> config = new java.util.HashMap<>();

    public int open(int mode, QSession source, QSessionStreamOpenParam param) {
        if (source == null || param == null) {
            return 2;
        }
        if (!source.isEngineReady()) {
            return 5;
        }
        this.mode = mode;
        this.source = source;
        this.param = param;
        return 0;
    }

    public QSession getSource() {
        return source;
    }

    public QSessionStreamOpenParam getParam() {
        return param;
    }

    public int setConfig(long id, boolean value) {
        config.put(id, value);
        return 0;
    }

    public int close() {
        source = null;
        param = null;
        return 0;
    }
}
