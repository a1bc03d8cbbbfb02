/*
 * Builds a one-click video timeline from a list of video and image sources plus one audio track.
 * execute first runs prepareFrames, which trims every video to a share of the total duration. It
 * then hands clip building to the task recorder. When a positive length was given, clips of that
 * length are built directly. Otherwise the chorus of the audio is extracted, its beats are
 * analysed, and clips are cut at down-beat positions. Sampled frames feed an AIOneClickVideo whose
 * highlight result sets each clip's scale, and progress and results flow through addProgress,
 * notifySuccess, notifyFailure and the shared project session.
 */
package composite.task;

import android.graphics.Bitmap;

import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.mobile.component.ocv.AIOneClickVideo;
import com.dordeno.mobile.component.ocv.QEOneClickVideoClient;
import com.dordeno.mobile.component.ocv.model.OcvHighlight;
import com.dordeno.mobile.component.ocv.model.OcvMaterial;
import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.api.IAudioDotListener;
import com.dordeno.mobile.engine.composite.api.IOCVCompositeListener;
import com.dordeno.mobile.engine.composite.constants.OCVState;
import com.dordeno.mobile.engine.composite.local.util.FileUtils2;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.engine.composite.model.TimelineModel;
import com.dordeno.mobile.engine.composite.ocv.model.OCVCompositeModel;

import app.export.AudioBeatUtil;
import app.video.StoryboardHolder;
import app.video.VideoInfo;

import composite2.CompositeSessionImpl;

import engine.EngineHelper;

import media.MediaItemComparator;

import thumbnail.BitmapUtil;
import thumbnail.ClipUtil;
import com.dordeno.mobile.engine.composite.local.util.StoryboardUtil;
import thumbnail.ThumbnailUtil;
import thumbnail.VideoInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import jallarix.engine.audioanalyze.QAudioAnalyze;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QAlgoUtils;
import jallarix.engine.base.QAlgoUtilsInitParam;
import jallarix.engine.base.QAlgoUtilsResult;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSessionState;
import jallarix.engine.clip.QClip;
import jallarix.engine.storyboard.QStoryboard;

/**
 * 副歌提取
 */
public class ChorusOCVCompositeTask extends OcvCompositeTask {

    /**
     * Fixed clip length given to the constructor; on the fixed-length path it is passed to
     * buildClips as both len and maxLen.
     */
    public int duration;

    /**
     * Created anew by each buildClips run and released in onDestroy; readFrame forwards to it, so
     * extractFrames only works once buildClips has set it.
     */
    public AIOneClickVideo clickVideo;

    /**
     * Timeline that receives the clip list in buildClips; on the chorus path handleChorusResult
     * creates it first and attaches the audio model to it.
     */
    public TimelineModel segments2;

    /**
     * The listener is stored before the null check so that the failure notice for a missing model
     * can reach it; in that case no other field is set.
     */
    public ChorusOCVCompositeTask(final OCVCompositeModel compositeModel, int length, IOCVCompositeListener listener) {
        this.listener = listener;
        if (compositeModel == null) {
            notifyFailure(1001, "OCVCompositeModel is null~");
            return;
        }

        this.model = compositeModel;
        cancelled = false;
        duration = length;
        // A length of zero or less selects the chorus-extraction path in execute instead of
        // fixed-length clips.
        pending = length > 0;
        // A session is created only when none exists yet, and it is built from the same model.
        if (project == null) {
            project = new CompositeSessionImpl(compositeModel);
        }
    }

    /**
     * Rejects short audio, then sums video durations and resets each video's range to its full
     * length. It sorts the sources, calls configure with the total, and splits the time into
     * per-video windows stored in segments.
     */
    private void prepareFrames() {
        if (cancelled) {
            return;
        }
        addProgress(1.0f, OCVState.OCV_IDENTITY);
        int audioDuration = VideoInfoUtil.getDurationMs(model.getAudioPath());
        // Audio shorter than 40000 ms fails the task here; only the method returns.
        if (audioDuration < 40000) {
            notifyFailure(1001, "\u9009\u62e9\u7684\u97f3\u9891\u65f6\u957f\u9700\u8981\u5927\u4e8e40\u79d2");
            return;
        }
        int totalVideoDuration = 0;
        int videoCount = 0;
        int imageCount = 0;
        List<OCVCompositeModel.MediaItemModel> sourceList = model.getSourceList();
        for (OCVCompositeModel.MediaItemModel media : sourceList) {
            if (media.getMediaType() == CompositeModel.MediaType.VIDEO) {
                videoCount++;
                // A video whose info is null is still counted in videoCount but adds nothing to
                // the total, so it lowers every other video's share.
                VideoInfo info = getScaledInfo(media.getPath());
                if (info != null) {
                    media.setDuration(info.duration);
                    media.setStartTime(0);
                    media.setEndTime(info.duration);
                    totalVideoDuration += info.duration;
                }
            } else {
                imageCount++;
            }
        }
        // Sorting happens before the split, so the carried-over time in the loop below follows the
        // sorted order.
        Collections.sort(sourceList, new MediaItemComparator());
        configure(totalVideoDuration);
        segments = new ArrayList<>();
        //将视频时长进行分割
        int singleTime;
        int total;
        // The budget is capped at 300000 ms. For example, four videos totalling 400000 ms get
        // 75000 ms each, and with a frameTime of 500 the frame count is 600 plus one per image.
        if (totalVideoDuration > 300000) {
            singleTime = (int) (300000.0 / videoCount);
            total = (int) (300000.0 / frameTime) + imageCount;
        } else {
            singleTime = (int) (totalVideoDuration * 1.0 / videoCount);
            total = (int) (totalVideoDuration * 1.0 / frameTime) + imageCount;
        }

        // Per-frame progress spreads 99 units over all frames on the fixed-length path and 49 on
        // the chorus path. With 200 frames that is 0.495 or 0.245 per frame.
        if (pending) {
            mSingleFrameProgress = (float) (99.0 / total);
        } else {
            mSingleFrameProgress = (float) (49.0 / total);
        }
        CLogger.logNormal("BaseOCVCompositeTask", "totalFrame = " + total + " mSingleFrameProgress = " + mSingleFrameProgress);

        // addition carries the shortfall of videos shorter than their share onto the next
        // long-enough video. For example, with singleTime 10000 a 6000 ms video leaves 4000. A
        // following 20000 ms video then needs 14000, gets offset 3000 and the range 3000 to 17000,
        // and addition resets to 0.
        int addition = 0;
        for (OCVCompositeModel.MediaItemModel media : sourceList) {
            if (media.getMediaType() == CompositeModel.MediaType.VIDEO) {
                if (media.getDuration() >= singleTime + addition) {
                    int offset = (int) ((media.getDuration() - singleTime - addition) * 1.0 / 2);
                    media.setStartTime(offset);
                    media.setEndTime(singleTime + addition + offset);
                    addition = 0;
                } else {
                    addition = singleTime - media.getDuration() + addition;
                }
            }
            // Images and short videos are added too, so segments keeps every source in sorted
            // order.
            segments.add(media);
        }
    }

    /**
     * Fills an OcvMaterial from the scaled video info and returns the setMaterial code, which
     * buildClips treats as success only when it is 0.
     */
    private int buildMaterial(AIOneClickVideo presenter, VideoInfo info, OCVCompositeModel.MediaItemModel media) {
        OcvMaterial material = new OcvMaterial();
        material.fileName = media.getPath();
        material.width = info.frameWidth;
        material.height = info.frameHeight;
        //xy-engine中帧率精度为1000
        material.frameRate = (float) (info.frameRate * 1.0 / 1000);
        if (media.getMediaType() == CompositeModel.MediaType.VIDEO) {
            material.isVideo = true;
            // Sampling rate is the number of frames taken per 1000 time units; for example, a
            // frameTime of 500 gives 2.0. Images keep the default isVideo and sampleRate.
            material.sampleRate = (float) (1000.0 / frameTime);
        }
        return presenter.setMaterial(material);
    }

    @Override
    public void execute() {
        // done is cleared so that isCancelled reports false again for a re-run.
        done = false;
        if (cancelled) {
            return;
        }
        // prepareFrames runs on the calling thread, and only the clip or chorus work is posted to
        // the task recorder.
        prepareFrames();
        if (pending) {
            CompositeManager.SingletonHolder.instance.getTaskRecorder().execute(() -> buildClips(null, duration, duration));
        } else {
            CompositeManager.SingletonHolder.instance.getTaskRecorder().execute(() -> extractChorus());
        }
    }

    @Override
    public boolean isCancelled() {
        // A finished task reports itself as cancelled as well.
        return cancelled || done;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // segments is cleared and set to null, so any later buildClips or prepareFrames must
        // rebuild it.
        if (segments != null) {
            segments.clear();
            segments = null;
        }

        if (clickVideo != null) {
            clickVideo.release();
            clickVideo = null;
        }
    }

    /**
     * Builds one clip per segment. Images get a clip at once, while videos are registered as
     * material, frame-sampled and asked for a highlight. The clip list is then set on segments2,
     * stored on the project and reported as success. Videos without info or with a failed material
     * are skipped without a clip.
     */
    public final void buildClips(List<Float> beatList, int len, int maxLen) {
        if (cancelled) {
            return;
        }
        // A new client is created on every call using grade.
        clickVideo = QEOneClickVideoClient.create(grade);
        int position = 0;
        int length = len;
        List<TimelineModel.ClipModel> videoClipList = new ArrayList<>();
        //有节拍列表时，按相邻节拍点确定每段的位置和时长
        for (int i = 0; i < segments.size(); i++) {
            if (beatList != null && beatList.size() > 0) {
                // Segments cycle over the beat intervals. For beats [0, 500, 1200], i=0 gives pos
                // 0 and len 500, i=1 gives pos 500 and len 700, and i=2 wraps back to pos 0 and
                // len 500.
                int index = i % (beatList.size() - 1);
                position = (int) beatList.get(index).floatValue();
                length = (int) (beatList.get(index + 1).floatValue() - beatList.get(index).floatValue());
            }
            CLogger.logNormal("BaseOCVCompositeTask", "pos = " + position + " len = " + length);
            OCVCompositeModel.MediaItemModel media = segments.get(i);
            String filePath = media.getPath();
            TimelineModel.ClipModel videoClip;
            if (media.getMediaType() == CompositeModel.MediaType.IMAGE) {
                // An image counts as one frame of progress, while a video adds progress per
                // sampled frame inside extractFrames.
                addProgress(mSingleFrameProgress, OCVState.OCV_IDENTITY);
                TimelineModel.ClipModel.ClipModelBuilder builder = new TimelineModel.ClipModel.ClipModelBuilder();
                builder.path = filePath;
                builder.mediaType = media.getMediaType();
                builder.range = new QRange(position, length);
                builder.scale = 1.0f;
                videoClip = new TimelineModel.ClipModel(builder);
            } else {
                VideoInfo info = getScaledInfo(filePath);
                if (info == null) {
                    continue;
                }
                int result = buildMaterial(clickVideo, info, media);
                if (result != 0) {
                    continue;
                }
                extractFrames(info, media);
                // Constant-duration models ask for a highlight of maxLen, the fixed length or the
                // longest beat gap; otherwise it is this segment's own length.
                OcvHighlight highlight = clickVideo.videoHighlight(model.isConstDuration() ? maxLen : length);
                TimelineModel.ClipModel.ClipModelBuilder builder = new TimelineModel.ClipModel.ClipModelBuilder();
                builder.path = filePath;
                builder.mediaType = media.getMediaType();
                builder.range = new QRange(position, length);
                // Scale is the highlight duration over the slot length; for example, a 3000
                // highlight in a 1500 slot gives 2.0.
                builder.scale = (float) (highlight.duration * 1.0 / length);
                videoClip = new TimelineModel.ClipModel(builder);
            }
            videoClipList.add(videoClip);
        }

        // An existing timeline is reused, so the audio model set in handleChorusResult stays
        // attached.
        if (segments2 == null) {
            segments2 = new TimelineModel();
        }
        segments2.setClipModelList(videoClipList);
        project.setStuckPointModel(segments2);
        notifySuccess(project);
    }

    //副歌提取成功,分析节奏点，根据靠近节拍点进行分割
    public final void planBeatClips(float[] downBeatPos, QRange range) {
        // maxLen is the largest gap between consecutive beats, for example 1200 for [1000, 1800,
        // 3000]. len is passed as 0 because the beat list supplies each length.
        if (cancelled) {
            return;
        }
        int playTime = 0;
        List<Float> beatList = buildBeatList(downBeatPos, range);

        for (int i = 1; i < beatList.size(); i++) {
            if (beatList.get(i) - beatList.get(i - 1) > playTime) {
                playTime = (int) (beatList.get(i) - beatList.get(i - 1));
            }
        }
        buildClips(beatList, 0, playTime);
    }

    /**
     * Opens a storyboard and thumbnail clip for the file and samples frames into clickVideo. On a
     * failed clip or thumbnail manager it releases the storyboard and returns without sampling.
     * The thumbnail manager is destroyed before the storyboard is released.
     */
    public final void extractFrames(VideoInfo info, OCVCompositeModel.MediaItemModel media) {
        QStoryboard storyboard = StoryboardUtil.createStoryboard(media.getPath());
        QClip thumbClip = ClipUtil.createThumbnailClip(storyboard);
        if (thumbClip == null) {
            CLogger.LogLevel logLevel = CLogger.LogLevel.NONE;
            if (storyboard != null) {
                storyboard.unInit();
            }
            return;
        }
        int readCode = ThumbnailUtil.createThumbnailManager(thumbClip, info.frameWidth, info.frameHeight, true);
        if (readCode != 0) {
            CLogger.LogLevel logLevel = CLogger.LogLevel.NONE;
            storyboard.unInit();
            return;
        }
        // Samples from the trimmed start, stepping by frameTime, stopping before the end and not
        // past the duration. For example, start 3000, end 17000 and a step of 500 give 28 samples.
        for (int startTime = media.getStartTime(); startTime < media.getEndTime() && startTime <= media.getDuration(); startTime += frameTime) {
            Bitmap bitmap = BitmapUtil.captureThumbnail(info, thumbClip, startTime);
            if (bitmap != null) {
                readCode = readFrame(startTime, bitmap);
                if (readCode != 0) {
                    CLogger.LogLevel logLevel = CLogger.LogLevel.NONE;
                }
                // Each bitmap is recycled right after being handed to readFrame.
                bitmap.recycle();
            }
            // Progress is added for every step, even when no bitmap was captured.
            addProgress(mSingleFrameProgress, OCVState.OCV_IDENTITY);
        }
        thumbClip.destroyThumbnailManager();
        storyboard.unInit();
    }

    /**
     * Runs a single chorus-detection algorithm on the audio and blocks this thread until the
     * session listener reports status 4. It then checks for a recorded error, reads the result,
     * destroys the utility and passes the result on.
     */
    public final void extractChorus() {
        if (cancelled) {
            return;
        }
        QAlgoUtils utils = new QAlgoUtils();
        QAlgoUtilsInitParam param = new QAlgoUtilsInitParam();
        param.mediaPath = model.getAudioPath();
        param.params = new QAlgoUtilsInitParam.QAlgoUtilsParamBase[1];
        QAlgoUtilsInitParam.QAlgoUtilsParamAudioChorus chorusParam = new QAlgoUtilsInitParam.QAlgoUtilsParamAudioChorus();
        param.params[0] = chorusParam;

        StoryboardHolder holder = new StoryboardHolder();
        // The completed flag is set inside the same lock as notify, so the check-then-wait below
        // cannot miss a completion.
        Object lock = new Object();
        AtomicBoolean completed = new AtomicBoolean(false);
        IQSessionStateListener stateListener = new IQSessionStateListener() {
            @Override
            public int onSessionStatus(QSessionState state) {
                if (state == null) {
                    // A null state returns a non-zero code without touching the holder or waking
                    // the waiting thread.
                    return 1044487;
                }
                CLogger.logNormal("BaseOCVCompositeTask", "applyTheme onSessionStatus: status = " + state.getStatus() +
                        " errorCode = " + state.getErrorCode() + " clipIndex = " + state.getCurrentTime() +
                        " duration = " + state.getDuration() + "intervalTime = " + state.mIntervalTime);
                if (state.getErrorCode() != 0) {
                    //出错处理
                    holder.pendingTasks = state.getErrorCode();
                    holder.projectPath = state.strUserData;
                }
                if (state.getStatus() == 4) {
                    synchronized (lock) {
                        lock.notify();
                        completed.set(true);
                    }
                }
                return 0;
            }
        };

        int code = utils.Create(ESSdkManager.getQEngine(), param, stateListener);
        if (code != 0) {
            notifyFailure(code, "QAlgoUtils Create error");
            return;
        }
        code = utils.Start();
        if (code != 0) {
            utils.Destroy();
            notifyFailure(code, "QAlgoUtils Start error");
            return;
        }
        synchronized (lock) {
            try {
                // 防止计算速度太快，prepared先调用了，导致这里错过了通知
                if (!completed.get()) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                utils.Destroy();
                return;
            }
        }
        // A holder that is not idle is reported as a failure using the stored pendingTasks code.
        if (!holder.isIdle()) {
            utils.Destroy();
            notifyFailure(holder.pendingTasks, "\u526f\u6b4c\u63d0\u53d6\u5931\u8d25\uff5e");
            return;
        }
        addProgress(10.0f, OCVState.OCV_IDENTITY);
        // The result is read before Destroy because the utility is released right after.
        QAlgoUtilsResult chorusResult = utils.GetResult();
        utils.Destroy();
        handleChorusResult(chorusResult);
    }

    /**
     * Starts from all down-beats and adds the chorus start in front if it lies before the first
     * down-beat, and the chorus end if it lies past the last. For example, a range (10000, 20000)
     * with down-beats from 10400 to 29600 gives [10000, 10400, …, 29600, 30000].
     */
    public final List<Float> buildBeatList(float[] downBeatPos, QRange range) {
        //副歌区间左起始点靠近节拍点
        List<Float> beatList = new ArrayList<>();
        if (range.get(0) < downBeatPos[0]) {
            beatList.add((float) range.get(0));
        }
        for (int i = 0; i < downBeatPos.length; i++) {
            beatList.add(downBeatPos[i]);
        }
        //副歌区间右起始点靠近节拍点
        if (range.get(0) + range.get(1) > downBeatPos[downBeatPos.length - 1]) {
            beatList.add((float) (range.get(0) + range.get(1)));
        }
        return beatList;
    }

    /**
     * Checks the nested result step by step, failing with code 2 at each missing level, then runs
     * beat analysis on the chorus range.
     */
    public final void handleChorusResult(QAlgoUtilsResult chorusResult) {
        if (cancelled) {
            return;
        }
        if (chorusResult == null || chorusResult.resultData == null || chorusResult.resultData.length <= 0) {
            notifyFailure(2, "QAlgoUtilsResult is error");
            return;
        }
        QAlgoUtilsResult.QAlgoUtilsResultData resultData = chorusResult.resultData[0];
        if (resultData.algoType != 1000) {
            notifyFailure(2, "QAlgoUtilsResult.resultData is null");
            return;
        }
        if (resultData.result == null || resultData.result.length <= 0) {
            notifyFailure(2, "QAlgoUtilsResult.resultData is null");
            return;
        }
        //副歌提取 pos、len
        QAlgoUtilsResult.QAlgoUtilsResultBase base = resultData.result[0];
        if (base.resultType == 1) {
            segments2 = new TimelineModel();
            QAlgoUtilsResult.QAlgoUtilsResultRange rangeResult = (QAlgoUtilsResult.QAlgoUtilsResultRange) base;
            // Both range values are multiplied by 1000 before use, so 45 and 30 become 45000 and
            // 30000.
            QRange range = new QRange(rangeResult.range.get(0) * 1000, rangeResult.range.get(1) * 1000);
            CLogger.logNormal("BaseOCVCompositeTask", "pos:" + rangeResult.range.get(0) + " len:" + rangeResult.range.get(1));
            // The beat output path is derived from the audio file's base name, so the same audio
            // always maps to the same file.
            String dotPath = EngineHelper.getCompositeDir() + "dot_" + FileUtils2.getFileNameWithoutExtension(model.getAudioPath()) + ".json";
            // A one-element array lets the anonymous listener update the last seen progress.
            int lastProgress[] = {0};
            int error = AudioBeatUtil.analyzeBeats(model.getAudioPath(), dotPath, new IAudioDotListener() {
                @Override
                public void onProgress(int progress) {
                    // A fixed 0.4 is added only when the reported progress rises, so repeated
                    // values add nothing.
                    if (progress > lastProgress[0]) {
                        addProgress(0.4f, OCVState.OCV_COMPOSE_EFFECT);
                        lastProgress[0] = progress;
                    }
                    CLogger.logNormal("BaseOCVCompositeTask", "analyzeAudioDots: onProgress = " + progress);
                }

                @Override
                public void onFinish(int errorCode, String outPath) {
                    // Beat positions are read back from the output file, limited to the chorus
                    // range.
                    QAudioAnalyze.QAudioBeatDetectionResult beatDetectionResult = AudioBeatUtil.getBeatResult(outPath, range);
                    if (beatDetectionResult != null && beatDetectionResult.downBeatPos != null) {
                        TimelineModel.AudioModel.AudioModelBuilder audioModelBuilder = new TimelineModel.AudioModel.AudioModelBuilder();
                        audioModelBuilder.setAudioPath(model.getAudioPath());
                        audioModelBuilder.chorusRange = range;
                        audioModelBuilder.beatPos = beatDetectionResult.beatPos;
                        audioModelBuilder.downBeatPos = beatDetectionResult.downBeatPos;
                        TimelineModel.AudioModel audio = new TimelineModel.AudioModel(audioModelBuilder);
                        //视频剪辑时间轴使用 副歌提取的 range为音乐轴分割点，包含BeatPos和downBeatPos为视频提取分割点
                        segments2.setAudioModel(audio);
                        // Clip building continues inside the callback, on whatever thread delivers
                        // onFinish.
                        planBeatClips(beatDetectionResult.downBeatPos, range);
                    } else {
                        notifyFailure(2, "beatDetectionResult is null");
                    }
                }
            });
            // A non-zero return from the analysis start is reported as a failure with code 2.
            if (error != 0) {
                //分析失败
                notifyFailure(2, "QEAudioUtils.analyzeAudioDots error");
            }
        } else {
            notifyFailure(2, "QAlgoUtilsResult.resultData is null");
        }
    }

    public final int readFrame(int offset, Bitmap bitmap) {
        // Depends on clickVideo, which only buildClips creates.
        return clickVideo.readMaterialFrame(offset, bitmap);
    }
}
