// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.audioanalyze;

import jallarix.engine.QEngine;

public class QAudioAnalyzeParam {
    public String strAudioFilePath;
    public String strOutDataFilePath;
    public String strInnerParamFilePath;
    public boolean bNewBuild;
    public boolean bRepeatAudio;
    public int nPos;
    public int nLen;
    public int nDstAudioLen;
    public QEngine engine;
}
