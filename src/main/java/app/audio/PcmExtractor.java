/*
 * Extracts left-channel PCM samples from an audio or video file through the engine's QPCMExtractor
 * and hands them to a PcmCallback on the Android main thread. extractPcm reads the file's duration
 * in units and divides it by the requested unit count to size each extraction step. It then builds
 * the turbo setting and param, and creates and starts the extractor. The engine calls the listener
 * repeatedly. Each call appends its samples to one shared Vector, can trim or pad them, and posts
 * a copy of everything collected so far.
 */
package app.audio;

import android.text.TextUtils;

import java.util.Vector;

import app.media3.MediaEnv;
import io.reactivex.android.schedulers.AndroidSchedulers;

import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.base.pcm.QPCMECallbackData;
import jallarix.engine.base.pcm.QPCMEDataFloat;
import jallarix.engine.base.pcm.QPCMEListener;
import jallarix.engine.base.pcm.QPCMEParam;
import jallarix.engine.base.pcm.QPCMETurboSetting;
import jallarix.engine.base.pcm.QPCMExtractor;

public class PcmExtractor {

    /**
     * Checked in the listener and again inside the posted runnable, so clearing it between the two
     * still stops delivery.
     */
    public PcmCallback callback;

    public PcmExtractor() {}

    // 抽取PCM数据
    public void extractPcm(int startPos, int len, int extractUnit, boolean fixCount, String audioFile) {
        if (TextUtils.isEmpty(audioFile)) {
            return;
        }
        // Becomes -1 when the engine returns no video info.
        int durationUnits = getVideoDurationUnits(audioFile);
        // Integer division, e.g. 10000 units with extractUnit 100 gives steps of 100. A duration
        // of -1 with extractUnit above 1 truncates to 0, so only extractUnit 1 reaches the
        // negative guard. An extractUnit of 0 throws ArithmeticException.
        int extractUnitSize = durationUnits/ extractUnit;
        if(extractUnitSize < 0){
            return;
        }
        // Lives across all callbacks of this extraction, so each delivered array holds every
        // sample received so far, not just the latest chunk.
        Vector<Float> pcmVector = new Vector<>();
        // Final so the anonymous listener can stop this same extractor.
        final QPCMExtractor pcmExtractor = new QPCMExtractor();

        QPCMETurboSetting turboSetting = createTurboSetting(extractUnitSize);

        QPCMEListener listener = new QPCMEListener() {
            @Override
            public void onCallback(QPCMECallbackData callbackData) {
                if (callbackData == null || callback == null) {
                    return;
                }

                QPCMEDataFloat floatData = callbackData.floatData;
                int status = callbackData.status;
                int dataLen = floatData != null ? floatData.left.length : 0;
                float maxAbs = floatData != null ? floatData.maxAbsLeft : 0;

                // Status 4 stops the extractor, and nothing from that callback is delivered.
                if(status == 4) {
                    pcmExtractor.stop();
                    return;
                }

                if (floatData != null) {
                    for (int i = 0; i < floatData.left.length; i++) {
                        pcmVector.add(floatData.left[i]);
                    }
                    // Uses the caller's extractUnit count, not the step size. For a count of 100,
                    // a 103-sample chunk loses its last 3 samples from the tail, and a 97-sample
                    // chunk has its last sample repeated 3 times.
                    if (fixCount) {
                        if (floatData.left.length > extractUnit) {
                            for (int i = 0; i < floatData.left.length - extractUnit ;i++){
                                pcmVector.remove(pcmVector.size()-1);
                            }
                        } else if (floatData.left.length < extractUnit) {
                            for (int i = 0; i < extractUnit - floatData.left.length; i++) {
                                pcmVector.add(pcmVector.get(pcmVector.size() - 1));
                            }
                        }
                    }
                    // Copied now, so samples appended by later callbacks do not change what this
                    // delivery sees.
                    Float[] result = pcmVector.toArray(new Float[0]);
                    AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                        @Override
                        public void run() {
                            if(callback != null){
                                callback.onPcmData(callbackData.status, callbackData.processedlen, result);
                            }
                        }
                    });
                }
            }
        };

        // The extractor must be created with the param before start.
        QPCMEParam param = createParam(startPos,len, audioFile, turboSetting, listener);
        pcmExtractor.create(MediaEnv.getInstance().getConfig().getEngine(), param);
        pcmExtractor.start();
    }

    // 获取视频时长（单位）
    public final int getVideoDurationUnits(String filePath) {
        // Takes the duration from field 11 of the engine's video info for this file.
        QVideoInfo videoInfo = QUtils.getVideoInfo(MediaEnv.getInstance().getConfig().getEngine(), filePath);
        if (videoInfo == null) {
            return -1;
        }
        return videoInfo.get(11);
    }


    public final QPCMETurboSetting createTurboSetting(int extractUnitSize) {
        QPCMETurboSetting setting = new QPCMETurboSetting();
        setting.extractUnit = extractUnitSize;
        // Other turbo settings keep whatever defaults QPCMETurboSetting gives them.
        setting.callOffBipolar = true;
        return setting;
    }

    public final QPCMEParam createParam(int startPos, int len, String audioFile, QPCMETurboSetting setting, QPCMEListener listener) {
        QPCMEParam param = new QPCMEParam();
        param.audioFile = audioFile;
        // Asks for the left channel only, which is the only channel the listener reads.
        param.dataType = 2;
        param.startPos = startPos;
        param.len = len;
        param.needLeft = true;
        param.needRight = false;
        param.turboSetting = setting;
        param.listener = listener;
        return param;
    }

    public void setCallback(PcmCallback callback) {
        this.callback = callback;
    }

    public PcmExtractor(int ignored) {}

    /**
     * pcmData is the cumulative sample array, and status and processedLength are passed through
     * from the engine's callback.
     */
    public interface PcmCallback {
        void onPcmData(int status, int processedLength, Float[] pcmData);
    }
}
