/*
 * Holds the settings for one audio analysis run and copies them into a QAudioAnalyzeParam for the
 * analysis engine. The constructor stores the name, cache key, source file, buffer size and range,
 * and fills default inner-parameter and output paths on external storage plus the build flags.
 * Callers may change any public field before calling buildAnalyzeParam, which reads the fields at
 * call time.
 */
package audio;

import jallarix.engine.audioanalyze.QAudioAnalyzeParam;

/**
 * 音频分析配置类
 */
public class AudioAnalyzeConfig {

    public String name;
    public String cacheKey;
    public String audioFilePath;
    public String innerParamFilePath;
    public String outDataFilePath;

    public int bufferSize;
    public int position;
    public int length;
    public boolean newBuild;
    public int analyzeMode = -1;
    public boolean prebuilt;
    public boolean repeatAudio;

    public boolean useInnerParams;

    /**
     * position and length are stored as given, with no range check. newBuild starts true and
     * repeatAudio false, so the default is a fresh build that does not repeat the audio.
     */
    public AudioAnalyzeConfig(String name, String cacheKey, String audioFilePath, int bufferSize, int position, int length) {
        this.innerParamFilePath = "/storage/emulated/0/LorlaVia/Templates/music/avconfig_300.xml"; // 默认模型配置文件
        this.outDataFilePath = "/storage/emulated/0/LorlaVia/Engine/temp.data";
        this.newBuild = true;
        this.repeatAudio = false;
        this.useInnerParams = true;

        this.name = name;
        this.cacheKey = cacheKey;
        this.audioFilePath = audioFilePath;
        this.bufferSize = bufferSize;
        this.position = position;
        this.length = length;
    }

    /**
     * Creates a new parameter object on each call. Both nLen and nDstAudioLen take length, so the
     * destination length always equals the requested source length.
     */
    public QAudioAnalyzeParam buildAnalyzeParam() {
        QAudioAnalyzeParam qAudioAnalyzeParam = new QAudioAnalyzeParam();
        qAudioAnalyzeParam.bNewBuild = this.newBuild;
        qAudioAnalyzeParam.bRepeatAudio = this.repeatAudio;

        qAudioAnalyzeParam.nLen = this.length;
        qAudioAnalyzeParam.nDstAudioLen = this.length;
        qAudioAnalyzeParam.nPos = this.position;

        qAudioAnalyzeParam.strAudioFilePath = this.audioFilePath;
        qAudioAnalyzeParam.strOutDataFilePath = this.outDataFilePath;
        qAudioAnalyzeParam.strInnerParamFilePath = this.innerParamFilePath;
        return qAudioAnalyzeParam;
    }
}
