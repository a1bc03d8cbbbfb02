// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.audioanalyze;

import jallarix.engine.base.QRange;

/** Beat analysis runs natively; init reports it unsupported through the listener. */
public class QAudioAnalyze {
    public static class QAudioBeatDetectionResult {
        public float[] beatPos;
        public float[] downBeatPos;
    }

    public int init(QAudioAnalyzeParam param, IAudioAnalyzeListener listener, Object userData) {
        if (param == null || param.engine == null || !param.engine.isCreated()) {
            return 5;
        }
        if (listener != null) {
            QAudioAnalyzeCallBackData data = new QAudioAnalyzeCallBackData();
            data.status = 2;
            data.err = 4;
            listener.OnAnalyzingProcess(data);
        }
        return 0;
    }

    public int uninit() {
        return 0;
    }

    public static QAudioBeatDetectionResult getBeatDetectResult(String dotFile, QRange range) {
        return null;
    }
}
