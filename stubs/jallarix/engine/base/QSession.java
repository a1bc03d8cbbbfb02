// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

import jallarix.engine.QEngine;

/** Common base of the engine objects that a session stream can open (clips and storyboards). */
public class QSession {
    protected final java.util.Map<Integer, Object> properties = new java.util.HashMap<>();
    protected QEngine engine;

    public Object getProperty(int id) {
        return properties.get(id);
    }

    public int setProperty(int id, Object value) {
        properties.put(id, value);
        return 0;
    }

    public QEngine getEngine() {
        return engine;
    }

    public boolean isEngineReady() {
        return engine != null && engine.isCreated();
    }
}
