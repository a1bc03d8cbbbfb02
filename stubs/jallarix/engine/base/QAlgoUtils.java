// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

import jallarix.engine.QEngine;

/** Audio algorithms (chorus detection) run in the native engine; Start reports them unsupported. */
public class QAlgoUtils {
    private QEngine engine;
    private IQSessionStateListener listener;

    public int Create(QEngine engine, QAlgoUtilsInitParam param, IQSessionStateListener listener) {
        if (engine == null || !engine.isCreated()) {
            return 5;
        }
        if (param == null) {
            return 2;
        }
        this.engine = engine;
        this.listener = listener;
        return 0;
    }

    public int Start() {
        if (engine == null) {
            return 5;
        }
        if (listener != null) {
            listener.onSessionStatus(new QSessionState(QSessionState.STATUS_STOPPED, 4));
        }
        return 0;
    }

    public QAlgoUtilsResult GetResult() {
        return null;
    }

    public int Destroy() {
        engine = null;
        listener = null;
        return 0;
    }
}
