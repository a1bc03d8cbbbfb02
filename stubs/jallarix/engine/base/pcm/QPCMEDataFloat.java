// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base.pcm;

public class QPCMEDataFloat {
    public float[] left;
    public float[] right;
    public float maxAbsLeft;
    public float maxAbsRight;
}
