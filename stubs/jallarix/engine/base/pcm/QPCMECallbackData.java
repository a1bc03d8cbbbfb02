// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base.pcm;

public class QPCMECallbackData {
    public int status;
    public int processedlen;
    public QPCMEDataFloat floatData;
}
