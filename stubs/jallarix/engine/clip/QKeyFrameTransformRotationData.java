// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.clip;

public class QKeyFrameTransformRotationData {
    public Value[] values;

    public static class Value {
        public int ts;
        public float rotation;
    }
}
