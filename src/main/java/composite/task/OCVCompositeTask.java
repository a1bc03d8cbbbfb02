/*
 * Turns a list of photos and videos into a templated video project in stages. The media is first
 * measured, trimmed and split into two lists, and each list's frames are fed to its own
 * one-click-video analysis handle on the task recorder. Once the shared counter shows every item
 * handled, the second handle is merged into the first. The recommended scenes then feed a
 * template-list request whose first result is used, unless the model already carries template
 * data. The chosen template is downloaded or reinstalled as needed, filled with the analysed media
 * through clozeTemplate, and applied to a storyboard while the task thread waits on a lock.
 * Progress gets one unit at start, up to 70 for frame analysis, 2.5 for each of two template
 * steps, and the remainder spread over the theme's clips.
 */
package composite.task;

import android.graphics.Bitmap;
import android.text.TextUtils;

import io.reactivex.Observer;

import com.google.gson.Gson;
import com.dordeno.engine.component.enginebasic.ESSdkManager;
import com.dordeno.engine.component.template.XytInstallListener;
import com.dordeno.engine.component.template.XytManager;
import com.dordeno.mobile.component.ocv.AIOneClickVideo;
import com.dordeno.mobile.component.ocv.QEOneClickVideoClient;
import com.dordeno.mobile.component.ocv.model.OcvCache;
import com.dordeno.mobile.component.ocv.model.OcvConfig;
import com.dordeno.mobile.component.ocv.model.OcvInput;
import com.dordeno.mobile.component.ocv.model.OcvMaterial;
import com.dordeno.mobile.component.ocv.model.OcvOutput;
import com.dordeno.mobile.component.ocv.model.OcvScene;
import com.dordeno.mobile.engine.composite.CompositeManager;
import com.dordeno.mobile.engine.composite.api.IOCVCompositeListener;
import com.dordeno.mobile.engine.composite.constants.OCVState;
import com.dordeno.mobile.engine.composite.local.util.FileUtils2;
import com.dordeno.mobile.engine.composite.log.CLogger;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.engine.composite.ocv.model.OCVCompositeModel;
import com.dordeno.mobile.platform.template.api.model.SceneTemplateListRequest;
import com.dordeno.mobile.platform.template.api.model.SceneTemplateListResponse;

import app.ocv.OcvDataConverter;
import app.video.StoryboardHolder;
import app.video.VideoInfo;

import api.template.TemplateRequests2;

import media.MediaItemComparator;

import sdk.SdkComponent;

import engine.EngineHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import composite2.CompositeSessionImpl;

import org.json.JSONObject;

import thumbnail.BitmapUtil;
import thumbnail.ClipUtil;
import com.dordeno.mobile.engine.composite.local.util.StoryboardUtil;
import thumbnail.ThumbnailUtil;

import util.executor.ThreadDispatcher;

import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSessionState;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QThemeClipList;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.storyboard.QStoryboard;

public class OCVCompositeTask extends OcvCompositeTask {

    /**
     * Analysis handle for segments; after tryFinish it also holds the merged results and is the
     * handle clozeTemplate fills.
     */
    public AIOneClickVideo oneClickVideo;
    /**
     * Handle for secondaryMedia, created only when that list is non-empty and released right after
     * its results are merged into oneClickVideo.
     */
    public AIOneClickVideo mergeOneClickVideo;
    /**
     * Maps scene indices reported by the analysis to server scene tag ids; buildSceneTags only
     * sends scenes whose index is a key here.
     */
    public HashMap<Integer, Integer> sceneIds;
    /**
     * Inverse of sceneIds, used by applyTemplate to turn a template's tag ids back into scene
     * indices for OcvInput.scenes.
     */
    public HashMap<Integer, Integer> sceneIdReverseMap;
    /**
     * Holds the template-list subscription so onDestroy can dispose it.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Template supplied by the model; when non-null, tryFinish applies it directly and no
     * suggestion request is made.
     */
    public SceneTemplateListResponse.Data templateData;
    /**
     * Every item from the model, sorted in prepareMedia and used as the denominator for the
     * share-based weights in buildSceneTags.
     */
    public List<OCVCompositeModel.MediaItemModel> sourceMedia;
    /**
     * Alternate items routed to the second analysis handle; in prepareMedia only videos land here.
     */
    public List<OCVCompositeModel.MediaItemModel> secondaryMedia;
    /**
     * Items actually handed to an analysis handle, that is segments plus secondaryMedia; its size
     * is the target completedCount must reach.
     */
    public List<OCVCompositeModel.MediaItemModel> processedMedia;
    /**
     * Server response list; the first entry is applied and the whole list is stored on the
     * project.
     */
    public List<SceneTemplateListResponse.Data> suggestTemplates;
    /**
     * Orientation and length tallies filled during preparation; a square frame counts as both
     * landscape and portrait, and images count as short clips.
     */
    public int landscapeCount = 0;
    public int portraitCount = 0;
    public int shortClipCount = 0;
    public int midClipCount = 0;
    public int longClipCount = 0;
    public int veryLongClipCount = 0;
    /**
     * Incremented exactly once per item by processSources, from both analysis threads.
     */
    public AtomicInteger completedCount;
    /**
     * Lets only one of the two threads that may reach the finish condition run the merge and
     * template stage.
     */
    private final AtomicBoolean finishStarted = new AtomicBoolean(false);
    /**
     * Storyboard holder created on the first applySmartTheme and reused on later runs such as
     * startTemplate.
     */
    public StoryboardHolder smartThemeResult;

    /**
     * Records the model's media and scene maps and creates the shared counter and disposables; a
     * null model is reported at once with 1001, leaving those fields null.
     */
    public OCVCompositeTask(OCVCompositeModel ocvCompositeModel, IOCVCompositeListener iOCVCompositeListener) {
        this.listener = iOCVCompositeListener;
        cancelled = false;
        if (ocvCompositeModel == null) {
            notifyFailure(1001, "OCVCompositeModel is null~");
            return;
        }
        this.model = ocvCompositeModel;
        this.sourceMedia = ocvCompositeModel.getSourceList();
        // An absent or empty scene map falls back to the fixed defaults, so sceneIds is non-null
        // by the time buildReverseSceneMap iterates it.
        if (ocvCompositeModel.getSceneTagIdMap() != null && ocvCompositeModel.getSceneTagIdMap().size() != 0) {
            this.sceneIds = ocvCompositeModel.getSceneTagIdMap();
        } else {
            this.sceneIds = defaultSceneIds();
        }
        this.templateData = ocvCompositeModel.getData();
        buildReverseSceneMap();
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.completedCount = new AtomicInteger(0);
        // An existing project session is kept; one is created from the model only when none is
        // set.
        if (project == null) {
            project = new CompositeSessionImpl(ocvCompositeModel);
        }
    }

    @Override
    public void execute() {
        // Cleared on each run, so isCancelled reflects only cancellation until the task completes
        // again.
        this.done = false;
        if (cancelled) {
            return;
        }
        // Checks run in the order engine, media, OCV class; each failure returns after
        // notifyFailure without starting any work.
        if (ESSdkManager.getQEngine() == null) {
            notifyFailure(1001, "QEngine is null~");
            return;
        }
        if (this.sourceMedia == null || this.sourceMedia.size() == 0) {
            notifyFailure(1001, "sourceList is null~");
            return;
        }
        CLogger.logNormal("BaseOCVCompositeTask", "engineVersion = 393216");
        // Fails when the OCV component is not available
        try {
            QEOneClickVideoClient.class.toString();
        } catch (Throwable th) {
            notifyFailure(2001, th.getMessage());
            return;
        }
        // Runs synchronously on the caller's thread and finishes before the tasks below read
        // segments and secondaryMedia.
        prepareMedia();
        CompositeManager singleton = CompositeManager.SingletonHolder.instance;
        // Each list gets its own handle on the task recorder, so both may run at once; whichever
        // finishes last passes the completedCount check in tryFinish.
        singleton.getTaskRecorder().execute(() -> {
            oneClickVideo = QEOneClickVideoClient.create(grade);
            processSources(oneClickVideo, segments);
        });
        // With no secondary items, only one task runs and its own tryFinish call completes the
        // count.
        if (secondaryMedia != null && secondaryMedia.size() > 0) {
            singleton.getTaskRecorder().execute(() -> {
                mergeOneClickVideo = QEOneClickVideoClient.create(grade);
                processSources(mergeOneClickVideo, secondaryMedia);
            });
        }
    }

    /**
     * Releasing and then nulling each handle makes a second call a no-op.
     */
    public final void releaseClickVideos() {
        if (oneClickVideo != null) {
            oneClickVideo.release();
            oneClickVideo = null;
        }
        if (mergeOneClickVideo != null) {
            mergeOneClickVideo.release();
            mergeOneClickVideo = null;
        }
    }

    @Override
    public boolean isCancelled() {
        // Callers treat a completed task the same as a cancelled one.
        return cancelled || done;
    }

    /**
     * Re-runs only the template stage with new data on the task recorder, reusing the analysis
     * already held by oneClickVideo; it needs an earlier execute to have filled that handle, with
     * no releaseClickVideos since.
     */
    public void startTemplate(SceneTemplateListResponse.Data data, IOCVCompositeListener listener) {
        cancelled = false;
        this.listener = listener;
        // Progress restarts from zero, so applySmartTheme spreads 100 minus the template steps
        // over the clips.
        progress = 0;
        CompositeManager.SingletonHolder.instance.getTaskRecorder().execute(new ThreadDispatcher.Task() {
            @Override
            public void run() {
                applyTemplate(data);
            }
        });
    }

    private void prepareMedia() {
        if (cancelled) {
            return;
        }
        addProgress(1.0f, OCVState.OCV_IDENTITY);
        CompositeManager singleton = CompositeManager.SingletonHolder.instance;
        // The engine property is overridden only when the global config gives a positive minimum
        // clip duration.
        if (singleton.getOcvConfig() != null && singleton.getOcvConfig().getClipMinDuration() > 0) {
            ESSdkManager.getQEngine().setProperty(109, singleton.getOcvConfig().getClipMinDuration());
        }
        // The lists are rebuilt here, so a repeated execute does not append to the previous run's
        // lists.
        this.segments = new ArrayList<>();
        this.secondaryMedia = new ArrayList<>();
        this.processedMedia = new ArrayList<>();
        // A non-zero maximum duration switches to the budget-based trimming in
        // prepareMediaWithDuration, which fills these same lists.
        if (this.model.getMaxDuration() != 0) {
            prepareMediaWithDuration();
            return;
        }
        int totalDuration = 0;
        int videoCount = 0;
        int itemCount = 0;
        // First pass: tallies orientation and length, resets each readable video to its full
        // length, and sums durations in milliseconds; unreadable videos still count in videoCount.
        for (OCVCompositeModel.MediaItemModel item : sourceMedia) {
            VideoInfo info = getScaledInfo(item.getPath());
            if (info != null) {
                int frameWidth = info.frameWidth;
                int frameHeight = info.frameHeight;
                if (frameWidth > frameHeight) {
                    landscapeCount++;
                } else if (frameHeight > frameWidth) {
                    portraitCount++;
                } else {
                    landscapeCount++;
                    portraitCount++;
                }
            }
            if (item.getMediaType() == CompositeModel.MediaType.VIDEO) {
                videoCount++;
                if (info != null) {
                    // Buckets by length: up to 3 minutes is short, up to 15 is mid, up to 30 is
                    // long, and anything longer is very long.
                    if (info.duration <= 3 * 60 * 1000) {
                        shortClipCount++;
                    } else if (info.duration <= 15 * 60 * 1000) {
                        midClipCount++;
                    } else if (info.duration <= 30 * 60 * 1000) {
                        longClipCount++;
                    } else {
                        veryLongClipCount++;
                    }
                    item.setDuration(info.duration);
                    item.setStartTime(0);
                    item.setEndTime(info.duration);
                    totalDuration += info.duration;
                }
            } else {
                shortClipCount++;
                itemCount++;
            }
        }
        // Sorting happens before the cut pass, so budgets are assigned in comparator order.
        Collections.sort(sourceMedia, new MediaItemComparator());
        configure(totalDuration);
        int singleDuration;
        // The total is capped at 5 minutes. singleDuration is each video's share of that length,
        // and totalDuration becomes a frame count at one sample per frameTime. Example: videos of
        // 60, 120 and 240 s total 420 s, so each gets 100 000 ms and, with frameTime 1000, there
        // are 300 frames.
        if (totalDuration > 5 * 60 * 1000) {
            singleDuration = (int) ((5 * 60 * 1000.0) / videoCount);
            totalDuration = (int) ((5 * 60 * 1000.0) / frameTime);
        } else {
            singleDuration = (int) ((totalDuration * 1.0) / videoCount);
            totalDuration = (int) ((totalDuration * 1.0) / frameTime);
        }
        // Images add one frame each, and 70 progress points are split over all expected frames;
        // 300 frames plus 2 images give about 0.23 per frame.
        int totalFrame = totalDuration + itemCount;
        mSingleFrameProgress = (float) (70.0 / totalFrame);
        CLogger.logNormal("BaseOCVCompositeTask", "totalFrame = " + totalFrame + " mSingleFrameProgress = " + mSingleFrameProgress);
        boolean changeList = true;
        int totalCut = 0;
        // Second pass: unused share carries forward, and the first video long enough for the
        // accumulated budget is center-trimmed to it. With 100 000 ms shares, 60 s leaves 40 000
        // and 120 s leaves 20 000. The 240 s video then gets 120 000 ms, from 60 000 to 180 000,
        // and the budget resets. Shorter videos stay whole.
        for (OCVCompositeModel.MediaItemModel item : sourceMedia) {
            if (item.getMediaType() == CompositeModel.MediaType.VIDEO) {
                totalCut += singleDuration;
                if (item.getDuration() >= totalCut) {
                    int halferTime = (int) ((item.getDuration() - totalCut) * 1.0 / 2);
                    item.setStartTime(halferTime);
                    item.setEndTime(totalCut + halferTime);
                    totalCut = 0;
                } else {
                    totalCut = totalCut - item.getDuration();
                }
                // Videos alternate between the two handles' lists, starting with segments; images
                // always go to segments and do not flip the alternation.
                if (changeList) {
                    segments.add(item);
                } else {
                    if (secondaryMedia == null) {
                        secondaryMedia = new ArrayList<>();
                    }
                    secondaryMedia.add(item);
                }
                changeList = !changeList;
            } else {
                segments.add(item);
            }
            processedMedia.add(item);
        }
    }

    /**
     * Budget variant: drops videos that are unreadable or under 1.5 s, keeps each video's preset
     * window when both start and end are non-zero, and gives every image a fixed 3 s. It then
     * takes items until a budget of five times the model's maximum duration is filled.
     */
    public final void prepareMediaWithDuration() {
        int totalDuration = 0;
        for (OCVCompositeModel.MediaItemModel item : sourceMedia) {
            VideoInfo info = getScaledInfo(item.getPath());
            if ((item.getMediaType() == CompositeModel.MediaType.VIDEO && (info == null || info.duration < 1.5 * 1000))) {
                continue;
            }
            if (info != null) {
                int frameWidth = info.frameWidth;
                int frameHeight = info.frameHeight;
                if (frameWidth > frameHeight) {
                    landscapeCount++;
                } else if (frameHeight > frameWidth) {
                    portraitCount++;
                } else {
                    landscapeCount++;
                    portraitCount++;
                }
            }
            if (item.getMediaType() == CompositeModel.MediaType.VIDEO) {
                if (info != null) {
                    if (info.duration <= 3 * 60 * 1000) {
                        shortClipCount++;
                    } else if (info.duration <= 15 * 60 * 1000) {
                        midClipCount++;
                    } else if (info.duration <= 30 * 60 * 1000) {
                        longClipCount++;
                    } else {
                        veryLongClipCount++;
                    }
                    // A zero start or end counts as unset, so the whole file is used.
                    if (item.getStartTime() == 0 || item.getEndTime() == 0) {
                        item.setDuration(info.duration);
                        item.setStartTime(0);
                        item.setEndTime(info.duration);
                    } else {
                        item.setDuration(item.getEndTime() - item.getStartTime());
                    }
                    totalDuration += item.getDuration();
                }
            } else {
                shortClipCount++;
                item.setDuration(3 * 1000);
                item.setStartTime(0);
                item.setEndTime(3 * 1000);
                totalDuration += 3 * 1000;
            }
        }
        configure(totalDuration);
        this.segments = new ArrayList<>();
        boolean changeList = true;
        boolean isSetProject = true;
        int duration = this.model.getMaxDuration() * 5;
        CLogger.logNormal("BaseOCVCompositeTask", "maxDuration = " + duration);
        // Expected frames come from the budget rather than the media total, so the per-frame
        // progress assumes the budget is filled.
        int totalFrame = (int) (duration * 1.0 / frameTime);
        mSingleFrameProgress = (float) (70.0 / totalFrame);
        CLogger.LogLevel level = CLogger.LogLevel.NONE;
        // Items are taken in order until one covers the remaining budget; that item is
        // center-trimmed and the loop stops. A budget of 30 000 with items of 20 000 and 15 000
        // leaves 10 000 after the first, then trims the second to 2 500 through 12 500.
        for (OCVCompositeModel.MediaItemModel item : sourceMedia) {
            if (!isSetProject) {
                break;
            }
            if (item.getDuration() >= duration) {
                int startTime = (int) ((item.getDuration() - duration) * 1.0 / 2);
                item.setStartTime(startTime);
                item.setEndTime(duration + startTime);
                duration = 0;
                isSetProject = false;
            } else {
                duration -= item.getDuration();
            }
            // Here images alternate too, so each list gets every other kept item.
            if (changeList) {
                segments.add(item);
            } else {
                secondaryMedia.add(item);
            }
            changeList = !changeList;
            processedMedia.add(item);
        }
    }

    /**
     * Feeds each item to one handle: images and zero-length media as a single frame, videos from a
     * saved cache or by sampling frames; it then calls tryFinish.
     */
    public final void processSources(AIOneClickVideo ocv, List<OCVCompositeModel.MediaItemModel> items) {
        if (cancelled) {
            return;
        }
        for (OCVCompositeModel.MediaItemModel item : items) {
            String path = item.getPath();
            CLogger.logNormal("BaseOCVCompositeTask", "filePath = " + path);
            VideoInfo info = super.getScaledInfo(path);
            // Unreadable files are counted as done, so the finish condition can still be met.
            if (info == null) {
                completedCount.getAndIncrement();
                continue;
            }
            // An image frame adds progress once, whether or not the frame was accepted.
            if (item.getMediaType() == CompositeModel.MediaType.IMAGE || info.duration == 0) {
                addImageFrame(ocv, info, item);
                addProgress(mSingleFrameProgress, OCVState.OCV_IDENTITY);
            } else {
                // Videos register their material before frames or cache are supplied; a rejected
                // material skips both.
                if (setMaterial(ocv, info, item) != 0) {
                    completedCount.getAndIncrement();
                    continue;
                }
                // A cache hit skips decoding entirely; the key is built from the item and
                // frameTime, the same way addVideoFrames builds it when saving.
                String sourceId = OcvDataConverter.buildCacheKey(item, frameTime);
                CLogger.LogLevel level = CLogger.LogLevel.NONE;
                OcvCache ocvCache = OcvDataConverter.loadOcvCache(sourceId);
                if (ocvCache != null) {
                    ocv.setOcvCache(ocvCache);
                } else {
                    addVideoFrames(ocv, info, item);
                }
            }
            // Items skipped by the continue statements above are counted before skipping.
            completedCount.getAndIncrement();
        }
        tryFinish();
    }

    public final void tryFinish() {
        if (cancelled) {
            return;
        }
        // Both conditions are needed: the count shows all items of both lists are done, and the
        // compare-and-set lets only the first thread that sees this continue.
        if (completedCount.get() == processedMedia.size() && finishStarted.compareAndSet(false, true)) {
            // The secondary handle is merged into oneClickVideo and then released whether or not
            // the merge succeeded, so later stages use only oneClickVideo.
            if (mergeOneClickVideo != null) {
                CLogger.logNormal("BaseOCVCompositeTask", "mergeHandle");
                int ret = oneClickVideo.mergeHandle(mergeOneClickVideo);
                mergeOneClickVideo.release();
                mergeOneClickVideo = null;
                if (ret != 0) {
                    notifyFailure(ret, "mergeHandle error");
                    return;
                }
            }
            // The recommended scenes drive requestSuggestions; a preset templateData is applied
            // directly instead.
            OcvScene ocvScene = oneClickVideo.getRecommendedScene(9);
            if (this.templateData != null) {
                applyTemplate(this.templateData);
            } else {
                requestSuggestions(ocvScene);
            }
        }
    }

    public final void applyTemplate(final SceneTemplateListResponse.Data data) {
        if (cancelled) {
            return;
        }
        addProgress(2.5f, OCVState.OCV_GENERATE_TEMPLATE);
        final int[] sceneIdArray;
        // Translates the template's server tag ids to scene indices through the reverse map; ids
        // not in the map are skipped, and a null list leaves the scenes unset.
        List<Integer> scencs = data.sceneTagIds;
        if (scencs != null) {
            sceneIdArray = new int[scencs.size()];
            int index = 0;
            for (int i = 0; i < scencs.size(); i++) {
                Integer id = scencs.get(i);
                if (sceneIdReverseMap.containsKey(id)) {
                    sceneIdArray[index] = sceneIdReverseMap.get(id);
                    index++;
                }
            }
        } else {
            sceneIdArray = null;
        }
        // Three paths follow. If the template is not installed, it is downloaded and installed,
        // then generated. If it is installed but the engine yields no usable theme clip list, it
        // is downloaded, uninstalled, its old folder deleted, and reinstalled. Otherwise it is
        // generated at once.
        long templateId = XytManager.ttidHexStrToLong(data.templateCode);
        if (XytManager.getXytInfo(templateId) == null) {
            String filePath = EngineHelper.download(data.downUrl, model.getEsSdkOperateType());
            // Download failures report 3002; install failures report 3003.
            if (TextUtils.isEmpty(filePath)) {
                notifyFailure(3002, "downloadTemplate error: downloadUrl = " + data.downUrl);
                return;
            }
            XytManager.install(filePath, new XytInstallListener() {
                @Override
                public void onFailed(int errorCode, String message) {
                    notifyFailure(3003, "install template error: " + message);
                }

                @Override
                public void onSuccess() {
                    generateTemplate(data, sceneIdArray);
                }
            });
        } else {
            // The old folder path is captured first so the uninstall callback can delete it.
            String oldDir = FileUtils2.getParentDirectory(XytManager.getXytInfo(templateId).filePath);
            QThemeClipList themeClipList = QStyle.getThemeClipList(ESSdkManager.getQEngine(), templateId);
            if (themeClipList == null || themeClipList.nThemeType == -1) {
                // The download happens before uninstall, so a failed download leaves the current
                // install in place.
                String filePath = EngineHelper.download(data.downUrl, model.getEsSdkOperateType());
                if (TextUtils.isEmpty(filePath)) {
                    notifyFailure(3002, "downloadTemplate error: downloadUrl = " + data.downUrl);
                    return;
                }
                XytManager.unInstall(templateId, new XytInstallListener() {
                    @Override
                    public void onSuccess() {
                        FileUtils2.deleteDirectory(oldDir);
                        installTemplate(filePath, data, sceneIdArray);
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        // If uninstall fails, generation goes ahead with the template that is
                        // already installed.
                        generateTemplate(data, sceneIdArray);
                    }
                });
            } else {
                generateTemplate(data, sceneIdArray);
            }
        }
    }

    public final void generateTemplate(final SceneTemplateListResponse.Data data, final int[] sceneIdArray) {
        if (cancelled) {
            return;
        }
        // Together with applyTemplate, this adds 5 points before the theme stage.
        addProgress(2.5f, OCVState.OCV_GENERATE_TEMPLATE);
        // clozeTemplate is moved to the task recorder instead of running on whichever thread
        // called this, such as an install callback or the network callback.
        CompositeManager.SingletonHolder.instance.getTaskRecorder().execute(new ThreadDispatcher.Task() {
            @Override
            public void run() {
                clozeTemplate(data, sceneIdArray);
            }
        });
    }

    public final void clozeTemplate(final SceneTemplateListResponse.Data data, final int[] sceneIdArray) {
        if (cancelled) {
            return;
        }
        long thmemeId = XytManager.ttidHexStrToLong(data.templateCode);
        CLogger.logNormal("BaseOCVCompositeTask", "maxDuration = " + model.getMaxDuration() + " templateId = " + thmemeId);
        QThemeClipList themeClipList = null;
        // With a maximum duration, the engine is asked for a clip list fitted to it; otherwise the
        // template's own list is used.
        if (model.getMaxDuration() != 0) {
            themeClipList = QStyle.getThemeClipListWithCover(ESSdkManager.getQEngine(), thmemeId, model.getMaxDuration());
        } else {
            themeClipList = QStyle.getThemeClipList(ESSdkManager.getQEngine(), thmemeId);
        }
        if (themeClipList == null) {
            notifyFailure(1001, "themeClipList is null");
            return;
        }
        QThemeClipList.QThemeClipInfo[] themeClipInfoList = themeClipList.clipList;
        if (themeClipInfoList == null) {
            notifyFailure(1001, "themeClipInfoList is null");
            return;
        }
        List<OcvInput.Clip> ocvInputItems = convertClips(themeClipInfoList, data.templateImgLength);
        // convertClips returns an ArrayList, which this cast relies on so the inputs can be
        // indexed below.
        ArrayList<OcvInput.Clip> tempList = (ArrayList<OcvInput.Clip>) ocvInputItems;
        OcvInput ocvInput = new OcvInput(tempList.toArray(new OcvInput.Clip[0]));
        ocvInput.scenes = sceneIdArray;
        // templateExtend may carry an algorithm config; a null result from buildOcvConfig is
        // passed on as is.
        OcvConfig ocvConfig = buildOcvConfig(data.templateExtend);
        oneClickVideo.setConfig(ocvConfig);
        OcvOutput ocvOutput = oneClickVideo.clozeTemplate(ocvInput);
        if (ocvOutput == null) {
            notifyFailure(1001, "ocvOutput is null");
            return;
        }
        if (ocvOutput.errorCode() != 0) {
            notifyFailure(ocvOutput.errorCode(), "clozeTemplate error");
            return;
        }
        ArrayList<QThemeClipList.QThemeClipOutInfo> outInfoList = new ArrayList<>();
        // Output entries are paired by index with the input clips, so the output must not be
        // longer than tempList.
        for (int i = 0; i < ocvOutput.size(); i++) {
            QThemeClipList.QThemeClipOutInfo outInfo = OcvDataConverter.toThemeClipOutInfo(ocvOutput.get(i), tempList.get(i));
            outInfoList.add(outInfo);
        }
        // The filled clips are written back into the theme list that applySmartTheme hands to the
        // storyboard.
        themeClipList.clipOutList = outInfoList.toArray(new QThemeClipList.QThemeClipOutInfo[0]);
        applySmartTheme(thmemeId, themeClipList);
    }

    public final List<OcvInput.Clip> convertClips(QThemeClipList.QThemeClipInfo[] themeClipInfoList, int templateImgLength) {
        CLogger.logNormal("BaseOCVCompositeTask", "templateImgLength = " + templateImgLength);
        ArrayList<OcvInput.Clip> ocvInputItems = new ArrayList<>();
        // The clip count starts at the template's length. Only without a maximum duration can it
        // grow to the media count, when looping is enabled and there are more media than clips. It
        // can also shrink to the larger of the media count and templateImgLength, when cutting is
        // enabled, there are fewer media, and templateImgLength is below the clip count.
        int loopTime = themeClipInfoList.length;
        if (model.getMaxDuration() == 0) {
            if (processedMedia.size() > loopTime && model.isEnableClipListLoop()) {
                loopTime = processedMedia.size();
            } else if (processedMedia.size() < loopTime && templateImgLength < loopTime && model.isEnableClipListCut()) {
                loopTime = Math.max(processedMedia.size(), templateImgLength);
            }
        }
        // Looping reuses clips cyclically, so 3 template clips and 7 media give clips
        // 0,1,2,0,1,2,0. Cutting takes the first N, so 10 clips, 4 media and templateImgLength 6
        // give clips 0 to 5.
        for (int i = 0; i < loopTime; i++) {
            OcvInput.Clip clip = null;
            if (model.isEnableClipListLoop() && processedMedia.size() > themeClipInfoList.length) {
                clip = OcvDataConverter.toOcvClip(themeClipInfoList[i % themeClipInfoList.length]);
            } else if (model.isEnableClipListCut() && processedMedia.size() < themeClipInfoList.length) {
                clip = OcvDataConverter.toOcvClip(themeClipInfoList[i]);
            } else {
                clip = OcvDataConverter.toOcvClip(themeClipInfoList[i % themeClipInfoList.length]);
            }
            // Clips the converter cannot build are dropped, so the list can be shorter than
            // loopTime.
            if (clip != null) {
                ocvInputItems.add(clip);
            }
        }
        return ocvInputItems;
    }

    public final void applySmartTheme(long themeId, QThemeClipList themeClipList) {
        if (cancelled) {
            return;
        }
        // Created once and reused; a failed init leaves storyboard null, which the check below
        // reports.
        if (smartThemeResult == null) {
            smartThemeResult = createStoryboard();
        }
        StoryboardHolder holder = smartThemeResult;
        if (holder.storyboard == null || !holder.isIdle()) {
            notifyFailure(1001, "qStoryBoard is null");
            return;
        }
        // The lock and finished flag let this thread wait for the engine's end status; the flag
        // covers an end status that arrives before wait is reached.
        final Object lock = new Object();
        final AtomicBoolean finished = new AtomicBoolean(false);
        final int[] lastClipIndex = {-1};
        // Remaining progress is split evenly over the template's clips: at 76 with 8 clips, each
        // step adds 3.
        final float clipProgress = (float) ((100.0F - progress) * 1.0 / themeClipList.clipList.length);
        int ret = smartThemeResult.storyboard.applySmartTheme(themeId, new IQSessionStateListener() {
            @Override
            public int onSessionStatus(QSessionState sessionState) {
                if (sessionState == null) {
                    // A null state is answered with a non-zero code.
                    return 1044487;
                }
                CLogger.logNormal("BaseOCVCompositeTask",
                        "applyTheme onSessionStatus: status = " + sessionState.getStatus() + " errorCode = "
                        + sessionState.getErrorCode() + " clipIndex = " + sessionState.getCurrentTime()
                        + " duration = " + sessionState.getDuration() + "intervalTime = "
                        + sessionState.mIntervalTime);
                // Two error codes are tolerated; any other non-zero code is stored on the holder
                // for the check after the wait.
                if (sessionState.getErrorCode() != 0 && 9428997 != sessionState.getErrorCode()
                        && 9428999 != sessionState.getErrorCode()) {
                    smartThemeResult.pendingTasks = sessionState.getErrorCode();
                    smartThemeResult.errorMessage = sessionState.strUserData;
                }
                if (sessionState.getStatus() == 4) {
                    // theme applied, wake up the waiting task thread
                    synchronized (lock) {
                        lock.notify();
                        finished.set(true);
                    }
                } else {
                    // The session's current time is used as a clip index, so progress is added
                    // once per change rather than once per callback.
                    int currentTime = sessionState.currentTime;
                    if (currentTime != lastClipIndex[0]) {
                        lastClipIndex[0] = currentTime;
                        addProgress(clipProgress, OCVState.OCV_COMPOSE_EFFECT);
                    }
                }
                return 0;
            }
        }, themeClipList);
        // A non-zero start code fails at once without waiting; the holder is marked with the
        // apply-theme error status and released.
        if (ret != 0) {
            smartThemeResult.activeTasks = StoryboardHolder.STATUS_APPLY_THEME_ERROR;
            smartThemeResult.pendingTasks = ret;
            smartThemeResult.release();
            notifyFailure(ret, "applyTheme error");
            return;
        }
        // block until the engine reports the end of the session
        synchronized (lock) {
            try {
                if (!finished.get()) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The holder's idle check decides success; otherwise its recorded code and message are
        // reported.
        if (!smartThemeResult.isIdle()) {
            smartThemeResult.release();
            notifyFailure(smartThemeResult.pendingTasks, smartThemeResult.errorMessage);
            return;
        }
        // The project receives the storyboard, the full suggestion list, and the theme clips and
        // id before the background music step reports success.
        project.setProjectResult(smartThemeResult);
        project.setTemplateDataList(suggestTemplates);
        project.setClipInfos(themeClipList.clipList);
        project.setTemplateId(themeId);
        applyRepeatBgm();
    }

    public final void applyRepeatBgm() {
        CompositeManager singleton = CompositeManager.SingletonHolder.instance;
        // The effect found at getEffectByGroup(3, 1, 0) is adjusted only when the global config
        // asks for repeated background music; success is sent in every case.
        if (singleton.getOcvConfig() != null && singleton.getOcvConfig().isRepeatBGM()) {
            QClip clip = smartThemeResult.storyboard.getDataClip();
            if (clip != null) {
                QEffect effect = clip.getEffectByGroup(3, 1, 0);
                if (effect != null) {
                    effect.setProperty(4098, new QRange(0, -1));
                    effect.setProperty(4113, Boolean.TRUE);
                }
            }
        }
        notifySuccess(project);
    }

    public final void addImageFrame(AIOneClickVideo ocv, VideoInfo info, OCVCompositeModel.MediaItemModel item) {
        if (cancelled) {
            return;
        }
        // A missing thumbnail returns without registering material. Otherwise the bitmap is
        // recycled on both the failure and success paths, after the handle has read it at offset
        // 0.
        Bitmap bitmap = BitmapUtil.createFrameThumbnail(item.getPath(), info);
        if (bitmap == null) {
            return;
        }
        int ret = setMaterial(ocv, info, item);
        if (ret != 0) {
            bitmap.recycle();
            return;
        }
        readMaterialFrame(ocv, 0, bitmap);
        bitmap.recycle();
    }

    public final void addVideoFrames(AIOneClickVideo ocv, VideoInfo info, OCVCompositeModel.MediaItemModel item) {
        if (cancelled) {
            return;
        }
        // The storyboard is unInit on each exit after creation, including failures in clip or
        // thumbnail-manager setup.
        QStoryboard storyboard = StoryboardUtil.createStoryboard(item.getPath());
        QClip clip = ClipUtil.createThumbnailClip(storyboard);
        if (clip == null) {
            CLogger.LogLevel level = CLogger.LogLevel.NONE;
            if (storyboard != null) {
                storyboard.unInit();
            }
            return;
        }
        int result = ThumbnailUtil.createThumbnailManager(clip, info.frameWidth, info.frameHeight, true);
        if (result != 0) {
            CLogger.LogLevel level = CLogger.LogLevel.NONE;
            storyboard.unInit();
            return;
        }
        // Samples every frameTime ms from start up to but excluding end, so frameTime must be
        // positive; 60 000 to 180 000 at 1000 gives 120 frames. Progress is added per sample even
        // when no bitmap is captured.
        for (int offsetml = item.getStartTime(); offsetml < item.getEndTime(); offsetml += frameTime) {
            if (offsetml > item.getEndTime()) {
                break;
            }
            Bitmap bitmap = BitmapUtil.captureThumbnail(info, clip, offsetml);
            if (bitmap != null) {
                readMaterialFrame(ocv, offsetml, bitmap);
                CLogger.LogLevel level = CLogger.LogLevel.NONE;
                bitmap.recycle();
            }
            addProgress(mSingleFrameProgress, OCVState.OCV_IDENTITY);
        }
        // The handle's cache after sampling is saved under the same key processSources checks, so
        // a later run can skip decoding this item.
        String sourceId = OcvDataConverter.buildCacheKey(item, frameTime);
        CLogger.LogLevel level = CLogger.LogLevel.NONE;
        OcvCache ocvCache = ocv.getOcvCache();
        OcvDataConverter.saveOcvCache(sourceId, ocvCache);
        // The thumbnail manager is destroyed before the storyboard is unInit.
        clip.destroyThumbnailManager();
        storyboard.unInit();
    }

    public final int setMaterial(AIOneClickVideo ocv, VideoInfo videoInfo, OCVCompositeModel.MediaItemModel item) {
        CLogger.logNormal("BaseOCVCompositeTask", "setMaterial->path = " + item.getPath());
        OcvMaterial oldMaterial = new OcvMaterial();
        oldMaterial.fileName = item.getPath();
        oldMaterial.width = videoInfo.frameWidth;
        oldMaterial.height = videoInfo.frameHeight;
        // frameRate is divided by 1000, so 29 970 becomes 29.97.
        oldMaterial.frameRate = (float) (videoInfo.frameRate * 1.0 / 1000);
        if (item.getMediaType() == CompositeModel.MediaType.VIDEO) {
            oldMaterial.isVideo = true;
            // Only videos declare a sampling rate, in samples per second: frameTime 500 gives 2.0.
            oldMaterial.sampleRate = (float) (1000.0 / frameTime);
        }
        return ocv.setMaterial(oldMaterial);
    }

    public final int readMaterialFrame(AIOneClickVideo ocv, int offset, Bitmap bitmap) {
        return ocv.readMaterialFrame(offset, bitmap);
    }

    public final OcvConfig buildOcvConfig(String mixParams) {
        try {
            OcvConfig ocvConfig = null;
            String configStr = null;
            // The AlgoOvcConfig entry takes priority; when it is empty the SDK component's default
            // is used, and with neither the result is null.
            JSONObject jsonObject = new JSONObject(mixParams);
            configStr = jsonObject.optString("AlgoOvcConfig");
            if (TextUtils.isEmpty(configStr)) {
                SdkComponent sdkComponent = CompositeManager.SingletonHolder.instance.getSdkComponent();
                if (sdkComponent != null) {
                    configStr = sdkComponent.getDefaultOcvConfig();
                }
            }
            if (!TextUtils.isEmpty(configStr)) {
                Gson gson = new Gson();
                ocvConfig = gson.fromJson(configStr, OcvConfig.class);
            }
            return ocvConfig;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Default map from scene indices 0 to 9 to server tag ids, used when the model supplies none.
     */
    public final HashMap<Integer, Integer> defaultSceneIds() {
        HashMap<Integer, Integer> map = new HashMap<>();
        map.put(0, 16244420);
        map.put(1, 73079799);
        map.put(2, 50988655);
        map.put(3, 19515200);
        map.put(4, 42393859);
        map.put(5, 58814289);
        map.put(6, 21495954);
        map.put(7, 59563516);
        map.put(8, 53639974);
        map.put(9, 30218376);
        return map;
    }

    public final List<SceneTemplateListRequest.SceneInfo> buildSceneTags(OcvScene ocvScene) {
        ArrayList<SceneTemplateListRequest.SceneInfo> sceneInfoList = new ArrayList<>();
        float mostScore = 0.0f;
        float mirrorScore = 0.0f;
        // An explicit model tag is sent with weight 50, and only the top two analysis scores are
        // kept, with the top raised to at least 0.5. Otherwise each recognised scene found in
        // sceneIds is sent with its score times 100.
        if (this.model.getSceneTagId() != -1) {
            sceneInfoList.add(new SceneTemplateListRequest.SceneInfo(this.model.getSceneTagId(), 50));
            if (ocvScene != null && ocvScene.size() > 0) {
                OcvScene.Scene mostScene = ocvScene.get(0);
                mostScore = mostScene.score;
            }
            if (ocvScene != null && ocvScene.size() > 1) {
                OcvScene.Scene mirrorScene = ocvScene.get(1);
                mirrorScore = mirrorScene.score;
            }
            mostScore = (float) Math.max((double) mostScore, 0.5);
        } else if (ocvScene != null) {
            for (int i = 0; i < ocvScene.size(); i++) {
                OcvScene.Scene scene = ocvScene.get(i);
                int sceneId = scene.scene;
                if (i == 0) {
                    mostScore = scene.score;
                } else if (i == 1) {
                    mirrorScore = scene.score;
                }
                if (sceneIds.containsKey(sceneId)) {
                    sceneInfoList.add(new SceneTemplateListRequest.SceneInfo(sceneIds.get(sceneId), (int) (scene.score * 100)));
                }
            }
        }
        // mirrorScore becomes the weight base for the tags below. It is 1.0 when there are no
        // scores, the top score when the second is missing or trails by more than half, and
        // otherwise the second score. Top 0.8 and second 0.3 differ by 0.625, so 0.8 is used; 0.8
        // and 0.6 differ by 0.25, so 0.6 stays.
        if (mostScore == 0.0f && mirrorScore == 0.0f) {
            mirrorScore = 1.0f;
        } else if (mirrorScore != 0.0f) {
            float diff = (float) ((mostScore - mirrorScore) * 1.0 / mostScore);
            if (!(diff <= 0.5)) {
                mirrorScore = mostScore;
            }
        } else {
            mirrorScore = mostScore;
        }

        // A fixed screen type adds one orientation tag at 1.5 times the top score, capped at 100;
        // a top score of 0.5 gives 75.
        if (this.model.getScreenType() == OCVCompositeModel.OCVScreenType.LANDSCAPE) {
            sceneInfoList.add(new SceneTemplateListRequest.SceneInfo(62371920, Math.min(100, (int) ((mostScore * 1.5) * 100))));
        } else if (this.model.getScreenType() == OCVCompositeModel.OCVScreenType.PORTRAIT) {
            sceneInfoList.add(new SceneTemplateListRequest.SceneInfo(25832435, Math.min(100, (int) ((mostScore * 1.5) * 100))));
        } else {
            // Otherwise each orientation gets its share of all source items: 3 landscape out of 4
            // with base 0.8 gives 60.
            if (landscapeCount > 0) {
                sceneInfoList.add(new SceneTemplateListRequest.SceneInfo(62371920, (int) (landscapeCount * 1.0 * mirrorScore * 100 / sourceMedia.size())));
            }
            if (portraitCount > 0) {
                sceneInfoList.add(new SceneTemplateListRequest.SceneInfo(25832435, (int) (portraitCount * 1.0 * mirrorScore * 100 / sourceMedia.size())));
            }
        }
        // Length tags use half that share: 2 short clips out of 4 with base 0.8 give 20.
        if (shortClipCount > 0) {
            sceneInfoList.add(new SceneTemplateListRequest.SceneInfo(23560687, (int) (shortClipCount * 1.0 * mirrorScore * 0.5 * 100 / sourceMedia.size())));
        }
        if (midClipCount > 0) {
            sceneInfoList.add(new SceneTemplateListRequest.SceneInfo(24722821, (int) (midClipCount * 1.0 * mirrorScore * 0.5 * 100 / sourceMedia.size())));
        }
        if (longClipCount > 0) {
            sceneInfoList.add(new SceneTemplateListRequest.SceneInfo(81086334, (int) (longClipCount * 1.0 * mirrorScore * 0.5 * 100 / sourceMedia.size())));
        }
        if (veryLongClipCount > 0) {
            sceneInfoList.add(new SceneTemplateListRequest.SceneInfo(89056144, (int) (veryLongClipCount * 1.0 * mirrorScore * 0.5 * 100 / sourceMedia.size())));
        }

        // default scene tag
        int defaultTag = 46793967;
        // The default tag depends on item count: up to 6, 7 to 11, or 12 and more. Its weight is
        // base times 16.5, so 16 for base 1.0.
        if (sourceMedia.size() <= 6) {
            defaultTag = 23141215;
        } else if (sourceMedia.size() < 12) {
            defaultTag = 71489236;
        }
        sceneInfoList.add(new SceneTemplateListRequest.SceneInfo(defaultTag, (int) (mirrorScore * 33.0f * 0.5)));
        return sceneInfoList;
    }

    public final List<SceneTemplateListRequest.MediaSource> buildMediaSources() {
        ArrayList<SceneTemplateListRequest.MediaSource> mediaSources = new ArrayList<>();
        // One entry per analysed item, in processedMedia order: 0 for images, 1 for videos, 2 for
        // anything else.
        for (OCVCompositeModel.MediaItemModel item : processedMedia) {
            SceneTemplateListRequest.MediaSource mediaSource = null;
            if (item.getMediaType() == CompositeModel.MediaType.IMAGE) {
                mediaSource = new SceneTemplateListRequest.MediaSource(0);
            } else if (item.getMediaType() == CompositeModel.MediaType.VIDEO) {
                mediaSource = new SceneTemplateListRequest.MediaSource(1);
            } else {
                mediaSource = new SceneTemplateListRequest.MediaSource(2);
            }
            mediaSources.add(mediaSource);
        }
        return mediaSources;
    }

    public final void requestSuggestions(OcvScene ocvScene) {
        SceneTemplateListRequest request = new SceneTemplateListRequest();
        request.setSceneTags(buildSceneTags(ocvScene));
        request.setMediaSource(buildMediaSources());
        request.setEngineVersion(393216);
        request.setFunctionVersion(1);
        // No observeOn is applied, so onNext and the applyTemplate it calls run on the thread that
        // delivers the response, not on the task recorder.
        TemplateRequests2.fetchSceneTemplateList(request).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new Observer<SceneTemplateListResponse>() {
            @Override
            public void onNext(SceneTemplateListResponse response) {
                if (response == null) {
                    notifyFailure(1001, "getSuggestThemeList error: response is null");
                    return;
                }
                if (response.success) {
                    suggestTemplates = response.data;
                    // An empty list fails with 3001; only the first template is applied.
                    if (suggestTemplates == null || suggestTemplates.size() == 0) {
                        notifyFailure(3001, "suggestTemplateList is null");
                        return;
                    }
                    applyTemplate(suggestTemplates.get(0));
                } else {
                    notifyFailure(response.code, response.message);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                notifyFailure(3001, throwable.getMessage());
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                // Registered in disposables so onDestroy cancels a pending request.
                addDisposable(disposable);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final void buildReverseSceneMap() {
        sceneIdReverseMap = new HashMap<>();
        // If two keys share a tag id, the one iterated last wins.
        for (Integer tagId : sceneIds.keySet()) {
            Integer sceneId = sceneIds.get(tagId);
            sceneIdReverseMap.put(sceneId, tagId);
        }
    }

    public final void addDisposable(io.reactivex.disposables.Disposable disposable) {
        // disposables stays null when the constructor rejected a null model; after onDestroy the
        // container is disposed, and RxJava disposes anything added to it.
        if (this.disposables != null) {
            this.disposables.add(disposable);
        }
    }

    /**
     * The same install step as the first path in applyTemplate, used after an uninstall; failures
     * report 3003.
     */
    public final void installTemplate(final String filePath, final SceneTemplateListResponse.Data data, final int[] sceneIdArray) {
        XytManager.install(filePath, new XytInstallListener() {
            @Override
            public void onFailed(int errorCode, String message) {
                notifyFailure(3003, "install template error: " + message);
            }

            @Override
            public void onSuccess() {
                generateTemplate(data, sceneIdArray);
            }
        });
    }

    public final StoryboardHolder createStoryboard() {
        StoryboardHolder storyboardCreateResult = new StoryboardHolder();
        QStoryboard storyboard = new QStoryboard();
        int ret = storyboard.init(ESSdkManager.getQEngine(), null);
        // On init failure, the holder keeps a null storyboard and records the failure status and
        // engine code, which applySmartTheme reports.
        if (ret != 0) {
            storyboardCreateResult.activeTasks = StoryboardHolder.STATUS_CODE_101;
            storyboardCreateResult.pendingTasks = ret;
            return storyboardCreateResult;
        }
        storyboard.setProperty(16387, Boolean.TRUE);
        storyboardCreateResult.storyboard = storyboard;
        return storyboardCreateResult;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lists are cleared as well as nulled, so any other holder of the same list objects also
        // sees them empty.
        if (this.sourceMedia != null) {
            this.sourceMedia.clear();
            this.sourceMedia = null;
        }
        if (this.processedMedia != null) {
            this.processedMedia.clear();
            this.processedMedia = null;
        }
        if (this.suggestTemplates != null) {
            this.suggestTemplates.clear();
            this.suggestTemplates = null;
        }
        if (this.segments != null) {
            this.segments.clear();
            this.segments = null;
        }
        if (this.secondaryMedia != null) {
            this.secondaryMedia.clear();
            this.secondaryMedia = null;
        }
        if (this.disposables != null) {
            this.disposables.dispose();
        }
        // Both maps exist whenever sceneIds does, since the constructor builds them together.
        if (this.sceneIds != null) {
            this.sceneIds.clear();
            this.sceneIdReverseMap.clear();
            this.sceneIds = null;
            this.sceneIdReverseMap = null;
        }
        // Both analysis handles are released and nulled, so a later startTemplate finds no
        // oneClickVideo.
        releaseClickVideos();
        frameTime = 0;
    }
}
