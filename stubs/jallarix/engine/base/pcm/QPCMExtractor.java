// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base.pcm;

import jallarix.engine.QEngine;

/** PCM extraction decodes audio natively; start reports an error status and no samples. */
public class QPCMExtractor {
    private QPCMEParam param;
    private boolean created;

    public int create(QEngine engine, QPCMEParam param) {
        if (engine == null || !engine.isCreated()) {
            return 5;
        }
        this.param = param;
        created = param != null;
        return created ? 0 : 2;
    }

    public int start() {
        if (!created) {
            return 5;
        }
        if (param.listener != null) {
            QPCMECallbackData data = new QPCMECallbackData();
            data.status = 4;
            data.processedlen = 0;
            param.listener.onCallback(data);
        }
        return 0;
    }

    public int stop() {
        created = false;
        return 0;
    }
}
