// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.clip;

import jallarix.engine.storyboard.QStoryboard;

import java.util.HashMap;
import java.util.Map;

public class QSceneClip extends QClip {
    public static class QSceneSourceTransform {
        public jallarix.engine.base.QTransformInfo tranform = new jallarix.engine.base.QTransformInfo();
    }

    private final Map<Integer, QEffect.QEffectExternalSource> externalSources = new HashMap<>();

    /** One transform per scene source, as set through property 12373. */
    public QSceneSourceTransform[] getSourceTransformList() {
        Object value = getProperty(12373);
        if (value instanceof QSceneSourceTransform[]) {
            return (QSceneSourceTransform[]) value;
        }
        if (value instanceof QSceneSourceTransform) {
            return new QSceneSourceTransform[]{(QSceneSourceTransform) value};
        }
        return null;
    }

    /** The elements are the template's scenes; the stand-in reads none. */
    public int getElementCount() {
        return 0;
    }

    public int getElementSource(int index, QStoryboard storyboard) {
        return index >= 0 && index < getElementCount() ? 0 : 2;
    }

    public int setExternalSource(int index, QEffect.QEffectExternalSource source) {
        if (source == null) {
            return 2;
        }
        externalSources.put(index, source);
        return 0;
    }
}
