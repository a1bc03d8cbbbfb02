/*
 * Starts an asynchronous beat analysis of an audio file through the engine's analyzer, and reads
 * beat points back from a result file. analyzeBeats fills an analysis parameter that covers the
 * whole file and registers a listener. The listener turns engine callbacks into progress
 * percentages and finish reports on the caller's IAudioDotListener. analyzeBeats returns the
 * status from init, and getBeatResult reads beat data from a stored dot file.
 */
package app.export;

import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.mobile.engine.composite.api.IAudioDotListener;

import jallarix.engine.audioanalyze.IAudioAnalyzeListener;
import jallarix.engine.audioanalyze.QAudioAnalyze;
import jallarix.engine.audioanalyze.QAudioAnalyzeCallBackData;
import jallarix.engine.audioanalyze.QAudioAnalyzeParam;
import jallarix.engine.base.QRange;

/**
 * 音频分析工具
 * 1、提供接口分析音频并返回节拍点信息
 */
public class AudioBeatUtil {

    public static final String TAG = "QEAudioUtils";

    /**
     * Passed to the analyzer as strInnerParamFilePath on every analysis.
     */
    public static final String BEAT_CONFIG_PATH = "assets_android://beatdot/avconfig_ex.xml";

    /**
     * 执行音频节点点文件分析
     *
     * @param strAudioFilePath 媒体文件路径
     * @param strOutDataFilePath 保存分析结果
     */
    public static int analyzeBeats(String strAudioFilePath, String strOutDataFilePath, IAudioDotListener dotListener) {

        // The returned value is init's own status. Progress and finish arrive later through the
        // listener, and uninit is called only from its finish branches.
        final QAudioAnalyze analyzer = new QAudioAnalyze();
        QAudioAnalyzeParam param = new QAudioAnalyzeParam();
        param.strAudioFilePath = strAudioFilePath;
        param.strOutDataFilePath = strOutDataFilePath;
        param.bNewBuild = true;
        param.bRepeatAudio = false;
        param.nPos = 0;
        // Analysis starts at position 0 and spans the file's full duration in milliseconds, set as
        // both nLen and nDstAudioLen.
        param.nDstAudioLen = (param.nLen = thumbnail.VideoInfoUtil.getDurationMs(strAudioFilePath));

        param.strInnerParamFilePath = BEAT_CONFIG_PATH;
        param.engine = ESSdkManager.getQEngine();

        return analyzer.init(param, new IAudioAnalyzeListener() {
            @Override
            public int OnAnalyzingProcess(QAudioAnalyzeCallBackData callBackData) {
                // A nonzero err is reported as the finish code together with the output path, and
                // the status checks below are skipped for this callback.
                if (callBackData.err != 0) {
                    //Listener error finish analyze job.
                    if (dotListener != null) {
                        dotListener.onFinish(callBackData.err, param.strOutDataFilePath);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //UnInit in child thread.
                                analyzer.uninit();
                            }
                        }).start();
                    }
                    return 0;
                }

                // Status 2 is handled as completion, with err always 0 here because nonzero errors
                // returned above. Status 1 carries progress, and any other status is ignored.
                if (callBackData.status == 2) {
                    //Listener Success finish analyze job.
                    if (dotListener != null) {
                        dotListener.onFinish(callBackData.err, param.strOutDataFilePath);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //UnInit in child thread.
                                analyzer.uninit();
                            }
                        }).start();
                    }
                } else if (callBackData.status == 1) {

                    // A zero total length would divide by zero below, so it is reported as finish
                    // code 1044487 instead of progress.
                    if (callBackData.totalTimeLen == 0) {
                        //Total length is zero, finish analyze job with error.
                        if (dotListener != null) {
                            dotListener.onFinish(1044487, param.strOutDataFilePath);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    //UnInit in child thread.
                                    analyzer.uninit();
                                }
                            }).start();
                        }

                    } else {
                        if (dotListener != null) {
                            // Percentage of curTimePos over totalTimeLen, for example 3000 of
                            // 12000 gives 25, clamped to 0..100 before onProgress.
                            int val = (callBackData.curTimePos * 100) / callBackData.totalTimeLen;
                            val = Math.max(0, val);
                            val = Math.min(100, val);
                            dotListener.onProgress(val);
                        }
                    }
                }
                return 0;
            }
        }, null);
    }

    /**
     * 获取节拍信息
     *
     * @param dotFile 节拍文件地址
     * @param dotRange 该点集中取出有用点集在所有点集中的位置范围，可为空
     */
    public static QAudioAnalyze.QAudioBeatDetectionResult getBeatResult(String dotFile, QRange dotRange) {
        // A null range is replaced with QRange(0, -1) before the file is read.
        if (dotRange == null) {
            dotRange = new QRange(0, -1);
        }
        return QAudioAnalyze.getBeatDetectResult(dotFile, dotRange);
    }
}
