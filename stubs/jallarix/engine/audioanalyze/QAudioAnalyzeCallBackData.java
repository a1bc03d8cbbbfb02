// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.audioanalyze;

public class QAudioAnalyzeCallBackData {
    public int status;
    public int err;
    public int curTimePos;
    public int totalTimeLen;
}
