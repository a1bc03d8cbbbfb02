// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

public class QAlgoUtilsInitParam {
    public String mediaPath;
    public QAlgoUtilsParamBase[] params;

    public static class QAlgoUtilsParamBase {
    }

    public static class QAlgoUtilsParamAudioChorus extends QAlgoUtilsParamBase {
    }
}
