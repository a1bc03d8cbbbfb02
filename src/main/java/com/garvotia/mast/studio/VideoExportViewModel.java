/*
 * Exports a template result, which may be a video, picture or GIF, and records the outcome both in
 * a stored template entity and in analytics events. startCloudExport runs a cloud composition
 * whose callback fills uploadParams and the entity. For some export kinds it then hands the result
 * file to startEngineExport, which builds an engine project. That project's message callback loads
 * clips, adds the cloud file, saves the storyboard and finally calls startExportWithHd. Editor,
 * slide and vvc exports are separate entry points that only post Start, Complete or Fail to
 * exportState. restoreFromBundle must run first, since almost every path reads template and
 * uploadParams, and commitTemplateEntity persists the entity and broadcasts a make event one
 * second later.
 */
package com.garvotia.mast.studio;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.privatra.jallarix.common.MSize;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExportOpListener;
import com.dordeno.mobile.engine.composite.api.ICompositeProject;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.vivashow.ad.WatermarkAdPresenterHelperImpl;
import com.dordeno.vivashow.base.BaseApp;
import com.dordeno.vivashow.db.entity.TemplateEntity;
import com.dordeno.vivashow.eventbus.EventBusModules;
import com.dordeno.vivashow.eventbus.TaskInfo;
import com.dordeno.vivashow.eventbus.TemplateMakeEvent;
import com.dordeno.vivashow.lib.ad.AdPlacementIds;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.lorlavia.mobile.tools.service.IEditorExportService;
import com.lorlavia.mobile.tools.service.cloud.ImageFacePoint;
import com.lorlavia.mobile.tools.service.editor.EditorExportListener;
import com.lorlavia.mobile.tools.service.editor.ExportResultBean;
import com.lorlavia.mobile.tools.service.engine.ExportType;
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean;
import com.lorlavia.mobile.tools.service.template.SecondTabRecordKt;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams;
import com.selterel.mobile.engineapi.api.IEngineService;
import com.selterel.mobile.engineapi.api.project.ProjectOperator;
import com.selterel.mobile.engineapi.api.project.ThumbnailCreator;
import com.selterel.garvotia.module.service.RecommendService;
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.MediaScanUtil;
import com.garvotia.mast.bean.RemoteShareWaterMarkConfig;

import appcontext.AppContextHolder;
import app.cloud.SessionHolder;
import app.cloud.TemplateComposer;
import datamodel.DataRecord;
import app.config3.AppConfig;
import android.media.MediaScannerConnection;
import app.config3.PreferenceHelper;
import app.media3.EngineHolder;
import app.media3.MediaEnv;
import app.crash.FileUtils2;
import app.crash.PathConfig;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import app.log.Logger;
import maps.MapBuilder;
import app.bgm.BaseExporter;
import app.bgm.CompositeResult;
import app.bgm.MessageCallback;
import app.bgm.ProjectManager;
import io.reactivex.Observable;
import app.json.RemoteConfigManager;
import app.activity.TemplateReporter;
import app.storage.StoragePaths;
import templatedb.TemplateDbManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.editor.ProjectHolder;
import watermark.WatermarkIdlWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import jallarix.engine.QEngine;
import jallarix.engine.base.QSessionState;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;

/**
 * As an AndroidX ViewModel it outlives configuration changes, and onCleared releases the engine
 * project. Every LiveData write uses postValue, so callbacks arriving on worker threads can report
 * state.
 */
public class VideoExportViewModel extends ViewModel {

    // Event string identifiers
    public static final String EXPORT_START_EVENT   = "cloud_export_state_start";
    /**
     * Only startCloudExport puts these into ExportEvent.state. The start value is posted before
     * the session export runs, success comes from onResult, and fail comes from onError or a
     * missing session.
     */
    public static final String EXPORT_SUCCESS_EVENT = "cloud_export_state_success";
    public static final String EXPORT_FAIL_EVENT    = "cloud_export_state_fail";

    // Export kind codes
    public static final int EXPORT_KIND_NONE = 0;
    /**
     * Kinds 2, 3 and 4 get the halved progress bar in needsHalfProgress. In cloud mode they also
     * continue from the cloud result into startEngineExport.
     */
    public static final int EXPORT_KIND_TYPE_3 = 3;
    public static final int EXPORT_KIND_TYPE_4 = 4;

    // Cloud export result codes
    public static final int SUCCESS_CODE = 200;
    /**
     * onError maps the three type codes to entity fail types 1, 2 and 3 in that order. Every other
     * code, whatever its value, maps to fail type 0.
     */
    public static final int ERROR_CODE_TYPE_1 = 10902007;
    public static final int ERROR_CODE_TYPE_2 = 10902008;
    public static final int ERROR_CODE_TYPE_3 = 10902009;
    public static final int ERROR_CODE_OTHER  = 10902003;
    public static final int EXPORT_KIND_SHARE = 2;

    /**
     * 7 × 86,400 × 1000 = 604,800,000 ms. The long literal on the last factor makes the final
     * multiply run in long arithmetic.
     */
    public static final long ONE_WEEK_MILLIS = 7 * 86400 * 1000L;

    /**
     * commitTemplateEntity uses this to choose between inserting a new row and updating the
     * existing one, and saveTemplateEntity always inserts.
     */
    public final TemplateDbManager templateDao = new TemplateDbManager();

    /**
     * A single entity is built up across the whole flow. Its makeFlag takes these values in the
     * shown code: 1 set in restoreFromBundle, 0 after a cloud-mode success, 5 for a non-cloud
     * success and 2 on failure.
     */
    public TemplateEntity templateEntity = new TemplateEntity();

    /**
     * postExportEvent returns without broadcasting unless isLocalExport or isCloudMode is true.
     * Cloud mode also changes makeFlag handling and whether commit inserts or updates.
     */
    public boolean isCloudMode = false;
    public boolean isLocalExport = false;
    /**
     * Read from the bundle, where a missing key gives 0. getResolutionLabel maps 1 to 720, 2 to
     * 1080 and anything else to 480. The message callback passes this field to startExportWithHd.
     */
    public int hdType;
    /**
     * Bound to the main looper so the delayed make event in commitTemplateEntity is posted on the
     * UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily in startEngineExport together with engineContext. onCleared uses it to
     * release exportSession.
     */
    public ProjectManager exportManager;
    public EngineHolder engineContext;
    /**
     * Created from the cloud result path in startEngineExport. The message callback reads its real
     * duration when adding the clip, so it must exist before that message arrives.
     */
    public QClip clip;
    /**
     * Captured after the cloud clip is added to the project. onCleared releases it.
     */
    public CompositeResult exportSession;
    public MutableLiveData<ExportState> exportState = new MutableLiveData<>();
    public MutableLiveData<ExportEvent> exportResult = new MutableLiveData<>();

    public MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();

    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();


    public GalleryOutParams galleryParams;
    public VidTemplate template;
    public UploadTemplateParams uploadParams;
    public SecondTabRecordBean secondTabRecord;
    public int exportType;
    public ArrayList<ImageFacePoint> facePoints;
    public ArrayList<String> cloudTextList;
    /**
     * Starts as the upload video path when no watermark is needed, otherwise empty. It is then
     * replaced by the cloud result or by an editor, slide or vvc export. The HD export finish
     * deletes that file and resets the field.
     */
    public String noWatermarkPath = "";
    public String videoPath = "";
    public String resultUrl = "";
    /**
     * Set true once a cloud result arrives. After that, startCloudExport returns at once, so the
     * same result is not exported twice.
     */
    public boolean exportDone = false;

    /**
     * In milliseconds: the remote config value times 1000, so a config of 5 gives 5000 ms.
     */
    public long waitLimit = 0;

    /**
     * Set when the cloud export starts and stays 0 before that. isWithinWaitLimit and the delayed
     * completion ticks measure elapsed time from it. With startTime 0, the elapsed time equals the
     * whole current epoch time, so it passes any ordinary limit.
     */
    public long startTime = 0;

    /**
     * Handed to the cloud session's setRemoveWatermark. restoreFromBundle sets it to false when
     * the upload params flag equals 1, and to true otherwise.
     */
    public boolean isNeedWaterMark = true;

    /**
     * Holds the one-second polling that completes the asset-watermark and HD exports. Each poll
     * disposes it once the wait limit has passed.
     */
    public Disposable delayDisposable;
    /**
     * The simulated cloud progress ticker. It is disposed either when the cloud result arrives or
     * when it reaches its ceiling.
     */
    public Disposable timerDisposable;

    // Handles the project messages that lead from the exported clip to the HD export.
    public final MessageCallback messgeCallback = new MessageCallback() {
        @Override
        public void onMessage(Message msg) {
            // Each case reacts to one engine message code. The first loads clip models, the middle
            // group adds the cloud clip and saves the storyboard, 268443653 starts the HD export,
            // and the last two post Fail. Any other code is ignored.
            switch (msg.what) {
                case 268443649:
                    // Passing this callback means the next message in the chain also arrives here.
                    exportManager.loadClipModels(msg.arg2, this, true);
                    break;
                case 268443650:
                case 268443651:
                case 268443657:
                    // Adds the no-watermark file as one clip running from 0 to the clip's real
                    // duration.
                    exportManager.addClipToProject(noWatermarkPath, MediaEnv.getInstance().getConfig(), 0, 0, clip.getRealVideoDuration(), 0, false);
                    exportSession = exportManager.getCurrentProject();
                    if (exportSession != null && exportSession.info != null) {
                        // Writes the Lyric editor type value into the project info's speed field.
                        // The null checks skip this step when no current project exists.
                        exportSession.info.speed = EditorType.Lyric.getValue();
                    }
                    // Saving reports back through this same callback, which leads to the message
                    // that starts the HD export.
                    exportManager.saveStoryboardProject(engineContext, this, true, false);
                    break;
                case 268443653:
                    startExportWithHd(hdType);
                    break;
                case 268443654:
                case 268443655:
                    // Only posts Fail; unlike the HD export's own failure path, the entity is not
                    // marked with makeFlag 2 here.
                    exportState.postValue(ExportState.Fail);
                    break;
            }
        }
    };

    /**
     * Builds one parameter map and sends it under two event names, then files a recommendation
     * action. startCloudExport calls it after starting the export and the progress ticker.
     */
    private void reportTemplateEditResult() {
        HashMap<String, String> kvEventParam = MapBuilder.of(
                "sticker_id", "0",
                "sticker_name", "0");
        // Sticker, title, filter and music are always reported as "0" for this event.
        kvEventParam.put("title_id", "0");
        kvEventParam.put("title_name", "0");
        kvEventParam.put("filter_id", "0");
        kvEventParam.put("filter_name", "0");
        kvEventParam.put("music_id", "0");
        kvEventParam.put("music_name", "0");
        kvEventParam.put("template_id", template.getTtid());
        // Prefers the title read from the template data and falls back to getTitle only when that
        // is null or empty.
        if (!TextUtils.isEmpty(template.getTitleFromTemplate())) {
            kvEventParam.put("template_name", template.getTitleFromTemplate());
        } else {
            kvEventParam.put("template_name", template.getTitle());
        }
        kvEventParam.put("category_id", uploadParams.getCategoryId());
        kvEventParam.put("category_name", uploadParams.getCategoryName());

        // Picture and GIF templates report their own type name; every other template reports the
        // fixed value server_theme.
        if (template.isCloudPictureOrGif()) {
            kvEventParam.put("template_type", template.getTypeName());
        } else {
            kvEventParam.put("template_type", "server_theme");
        }

        kvEventParam.put("cloud2funny", template.isCloud2Funny() ? "yes" : "no");
        kvEventParam.put("adjusted", template.isNeedCustomAdjust() ? "yes" : "no");
        kvEventParam.put("traceId", template.getTraceId() == null ? "" : template.getTraceId());

        // Cloud templates always report text_edited as none; others use the value carried in the
        // upload params.
        if (template.isCloud()) {
            kvEventParam.put("text_edited", "none");
        } else {
            kvEventParam.put("text_edited", uploadParams.getTextEdited());
        }

        // A negative position, such as -1, omits the pos key entirely.
        if (uploadParams.getFromPos() >= 0) {
            kvEventParam.put("pos", String.valueOf(uploadParams.getFromPos()));
        }

        // The current page wins whenever it is non-empty. Only an empty current page falls back to
        // the upload params' origin.
        final String from = TextUtils.isEmpty(TemplateReporter.INSTANCE.getCurrentPage()) ? uploadParams.getFrom() : TemplateReporter.INSTANCE.getCurrentPage();
        kvEventParam.put("from", from);
        kvEventParam.put("cache", "" + template.isCurrentCacheData());
        kvEventParam.put("pushId", BaseApp.Companion.getGlobalString());
        // The keyword key is added only for the template_search origin, and its value comes from
        // AdPlacementIds.nativeAdId.
        if ("template_search".equals(from)) {
            kvEventParam.put("keyword", AdPlacementIds.nativeAdId);
        }

        SecondTabRecordKt.addSecondTabParams(kvEventParam, secondTabRecord);

        UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(AppContextHolder.getContext(), "Template_Edit_Operation_Result_V1_0_0",
                        kvEventParam);
        UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(AppContextHolder.appContext, "Template_Video_Export_V1_0_0",
                        kvEventParam);
        RecommendService recommendService = ModuleServiceMgr.getService(RecommendService.class);
        if (recommendService != null) {
            // The recommendation report is skipped when no recommend service is registered.
            if (template != null) {
                recommendService.postActionReport("Template_Video_Export", template.getTtid(),
                        uploadParams.getCategoryId(), template.getTraceId());
            }
        }
    }

    /**
     * Resolution is included only for video templates, taken from hdType through
     * getResolutionLabel. The error text is the message the cloud onError callback received.
     */
    private void reportExportFail(String errorMsg) {
        HashMap<String, String> kvParam = new HashMap<>();
        if (!template.isCloudPictureOrGif()) {
            kvParam.put("resolution", getResolutionLabel());
        }
        kvParam.put("error", errorMsg);
        kvParam.put("cloud2funny", getTemplate().isCloud2Funny() ? "yes" : "no");
        kvParam.put("adjusted", getTemplate().isNeedCustomAdjust() ? "yes" : "no");
        String from = TextUtils.isEmpty(TemplateReporter.INSTANCE.getCurrentPage()) ? uploadParams.getFrom() : TemplateReporter.INSTANCE.getCurrentPage();
        kvParam.put("from", from);
        UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(AppContextHolder.getContext(), "Template_Export_Fail_V1_0_0", kvParam);

        TemplateReporter.INSTANCE.reportAction("Template_Export_Fail_V1_0_0",
                template.getTtid(), uploadParams.getCategoryId(), template.getTraceId());
    }

    /**
     * Called with success or fail from the cloud callback, before the more specific success or
     * fail report.
     */
    private void reportExportResult(String result) {
        HashMap<String, String> kvParam = new HashMap<>();
        if (!template.isCloudPictureOrGif()) {
            kvParam.put("resolution", getResolutionLabel());
        }
        if (uploadParams != null) {
            kvParam.put("category_id", uploadParams.getCategoryId());
            kvParam.put("category_name", uploadParams.getCategoryName());
        }
        if (template != null) {
            kvParam.put("template_id", template.getTtid());
            kvParam.put("template_name", TextUtils.isEmpty(template.getTitleFromTemplate()) ? template.getTitle() : template.getTitleFromTemplate());
            kvParam.put("template_type", template.getTypeName());
            kvParam.put("template_subtype", template.getSubtype());
            kvParam.put("cloud2funny", template.isCloud2Funny() ? "yes" : "no");
            kvParam.put("adjusted", template.isNeedCustomAdjust() ? "yes" : "no");
            kvParam.put("crop", template.isBodySegment() ? "yes" : "no");
            kvParam.put("traceId", template.getTraceId() == null ? "" : template.getTraceId());
            kvParam.put("cache", "" + template.isCurrentCacheData());
            kvParam.put("pushId", BaseApp.Companion.getGlobalString());
        }

        String from = TextUtils.isEmpty(TemplateReporter.INSTANCE.getCurrentPage()) ? uploadParams.getFrom() : TemplateReporter.INSTANCE.getCurrentPage();
        kvParam.put("from", from);
        kvParam.put("result", result);
        SecondTabRecordKt.addSecondTabParams(kvParam, secondTabRecord);

        UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(AppContextHolder.getContext(), "Template_Export_Result_V1_0_0",
                        kvParam);
    }

    /**
     * Adds to the caller's map, which for video templates already holds duration and size. Here
     * from is always the upload params' origin, whereas the other reports prefer the current page.
     */
    private void reportExportSuccess(HashMap<String, String> params) {
        if (!template.isCloudPictureOrGif()) {
            params.put("resolution", getResolutionLabel());
        }
        String from = uploadParams.getFrom();
        params.put("from", from);
        params.put("cloud2funny", getTemplate().isCloud2Funny() ? "yes" : "no");
        params.put("adjusted", getTemplate().isNeedCustomAdjust() ? "yes" : "no");
        UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(AppContextHolder.getContext(), "Template_Export_Success_V1_0_0", params);

        TemplateReporter.INSTANCE.reportAction("Template_Export_Success_V1_0_0",
                template.getTtid(), uploadParams.getCategoryId(), template.getTraceId());
    }

    /**
     * Copies template and upload fields into the entity. The makeFlag argument is used only for
     * cloud or cloud-text templates; other templates always get 5. Callers pass 1 from
     * restoreFromBundle, 0 after a cloud-mode success and 5 otherwise. A null uploadParams leaves
     * the entity untouched and uncommitted.
     */
    private void applyTemplateToEntity(int makeFlag) {

        if (uploadParams == null) {
            return;
        }
        templateEntity.setTemplateLongId(template.getTtidLong());
        templateEntity.setTemplateId(template.getTtid());
        templateEntity.setTemplateIcon(template.getIcon());
        templateEntity.setTemplateTitle(template.getTitle());
        templateEntity.setSubtype(template.getSubtype());
        templateEntity.setTcid(template.getTcid());
        templateEntity.setThumbPath(uploadParams.getThumbPath());
        templateEntity.setWidth(uploadParams.getmVideoWidth());
        templateEntity.setHeight(uploadParams.getmVideoHeight());
        // A path beginning with http is not stored, so only local file paths reach the entity's
        // video path.
        if (!TextUtils.isEmpty(videoPath) && !videoPath.startsWith("http")) {
            templateEntity.setVideoPath(videoPath);
        }
        templateEntity.setVideoNoWaterMarkPath(noWatermarkPath);
        templateEntity.setVideoType(uploadParams.getmVideoType());
        templateEntity.setMakeTime(System.currentTimeMillis());
        templateEntity.setCategoryId(uploadParams.getCategoryId());
        templateEntity.setDuration(uploadParams.getmVideoDuration());
        templateEntity.setMusicId(uploadParams.getMusicId());
        // For these template kinds the current project's path is recorded, but only when a current
        // project exists.
        if (template.isMast()
                || template.isLyric()
                || template.isBodySegment()
                || template.isCloudPreProcess()
                || template.isNeedCustomAdjust()
                || template.isMultiFaceEffect()) {
            if (ProjectManager.getInstance().getCurrentProjectInfo() != null) {
                templateEntity.setProjectUrl(ProjectManager.getInstance().getCurrentProjectInfo().path);
            }
        }
        if (template.isCloudOrCloudText()) {
            templateEntity.setMakeFlag(makeFlag);
            // With makeFlag 1 the thumbnail becomes the first gallery file. files.get(0) needs a
            // non-empty list.
            if (makeFlag == 1) {
                if (galleryParams != null) {
                    if (galleryParams.files.get(0) != null) {
                        templateEntity.setThumbPath(galleryParams.files.get(0));
                    }
                }
            }
        } else {
            // For these kinds the no-watermark path is the upload video path, replacing the
            // noWatermarkPath set a few lines above.
            if (template.isBodySegment() || template.isCloudPreProcess() || template.isNeedCustomAdjust() || template.isMultiFaceEffect()) {
                templateEntity.setVideoNoWaterMarkPath(uploadParams.getVideoPath());
            }
            templateEntity.setMakeFlag(5);
        }

        // AiFace templates are filled in here but not committed.
        if (!template.isAiFace()) {
            commitTemplateEntity();
        }
    }

    /**
     * Always inserts, unlike commitTemplateEntity, which may update instead.
     */
    public void saveTemplateEntity() {
        if (templateDao != null && templateEntity != null) {
            templateDao.insert(templateEntity);
        }
    }

    /**
     * Guards against repeats and missing input, wires the cloud callback, posts the start event,
     * starts the session export, runs a simulated progress ticker and finally reports the edit
     * result.
     */
    public void startCloudExport(int exportKind) {
        if (exportDone) {
            return;
        }
        // A cloud template without gallery input returns silently, and no event is posted.
        if (template.isCloud() && galleryParams == null) {
            return;
        }
        exportType = exportKind;
        TemplateComposer session = SessionHolder.session;
        // With no session, a fail event with code 0 is posted and exportDone stays false, so a
        // later call can try again.
        if (session == null) {
            ExportEvent event = new ExportEvent();
            event.state = EXPORT_FAIL_EVENT;
            event.code = 0;
            event.kind = exportKind;
            event.message = "unknow error";
            exportResult.postValue(event);
            return;
        }
        session.setRemoveWatermark(isNeedWaterMark);
        startTime = System.currentTimeMillis();
        // The callback's duration below is measured from this local copy.
        long startTime = System.currentTimeMillis();

        // The callback is set before session.exportResult() runs further down, so any result the
        // session produces reaches it.
        session.setCallback(new TemplateComposer.Callback() {
            @Override
            public void onProjectReady(ICompositeProject project) {
            }

            @Override
            public void onResult(DataRecord dataRecord) {
                // Cancel the fake-progress ticker before updating UI.
                if (timerDisposable != null) {
                    timerDisposable.dispose();
                    timerDisposable = null;
                }

                reportExportResult("success");

                // Exposed through getResultUrl.
                resultUrl = dataRecord.getUrl();
                HashMap<String, String> params = new HashMap<>();
                // Picture and GIF templates skip the timing block, so their params carry no
                // duration or size. For a video, 12,500 ms elapsed gives 12s, and a 2,048,000-byte
                // file gives 2000kb. File.length returns 0 for a missing file, which gives 0kb.
                long duration = 1000L;
                long size = 0L;
                if (!template.isCloudPictureOrGif()) {
                    duration = (System.currentTimeMillis() - startTime) / 1000;
                    size = 0;
                    try {
                        File file = new File(dataRecord.getLabel());
                        size = file.length() / 1024;//unit:Kb
                    } catch (Exception e) {
                    }
                    params.put("duration", duration + "s");
                    params.put("size", size + "kb");
                }
                // The id is an empty string when the template or its id is null or empty.
                String ttid = template != null
                        && template.getTtid() != null
                        && !template.getTtid().isEmpty()
                        ? template.getTtid()
                        : "";
                params.put("ttid", ttid);

                reportExportSuccess(params);

                // Fill the upload params with the cloud result.
                uploadParams.setPrivateState(0);
                // Maps the record's fields onto the upload params: timestamp becomes duration,
                // label becomes video path, description becomes picture path and name becomes
                // thumbnail path.
                uploadParams.setmVideoDuration(dataRecord.getTimestamp());
                uploadParams.setVideoPath(dataRecord.getLabel());
                uploadParams.setPicturePath(dataRecord.getDescription());
                uploadParams.setThumbPath(dataRecord.getName());
                uploadParams.setTemplateId(template.getTtid());
                uploadParams.setmVideoType("template");
                // getVideoSize keeps the template's width and height when the engine cannot read
                // the file.
                MSize outputSize = getVideoSize(dataRecord.getLabel());
                uploadParams.setmVideoWidth(outputSize.width);
                uploadParams.setmVideoHeight(outputSize.height);
                // Both paths point at the same cloud output until a later export replaces one of
                // them.
                videoPath = dataRecord.getLabel();
                noWatermarkPath = dataRecord.getLabel();
                // Scan the exported picture into the media store.
                if (uploadParams.getIsNeedWaterMark() == 1 && template.isCloudPicture()) {
                    MediaScannerConnection.scanFile(AppContextHolder.appContext, new String[]{dataRecord.getLabel()}, null, null);
                }
                ExportEvent event = new ExportEvent();
                event.state = EXPORT_SUCCESS_EVENT;
                event.kind = exportKind;
                event.code = SUCCESS_CODE;
                // Halved kinds stop at 50 so that the HD export can fill the range from 50 to 100.
                if (needsHalfProgress(event.kind)) {
                    progressLiveData.postValue(50);
                } else {
                    progressLiveData.postValue(100);
                }
                // In cloud mode the entity gets makeFlag 0. Kinds 2, 3 and 4 then continue into
                // the engine export of the cloud file, while other kinds broadcast success at
                // once. Outside cloud mode the entity gets makeFlag 5 and no further export
                // follows.
                if (isCloudMode) {
                    applyTemplateToEntity(0);
                    if (exportKind == 2 || exportKind == 3 || exportKind == 4) {
                        templateEntity.setVideoNoWaterMarkPath(dataRecord.getLabel());
                        startEngineExport(dataRecord.getLabel());
                    } else {
                        postExportEvent(true, 0, "");
                    }
                } else {
                    applyTemplateToEntity(5);
                }

                // Recorded before exportDone is set, so every accepted cloud result adds one
                // timestamp.
                recordExportTimestamp(AppContextHolder.appContext);
                exportDone = true;
                if (needsHalfProgress(exportKind)) {
                    exportResult.postValue(event);
                } else {
                    exportResult.postValue(event);
                }
            }

            @Override
            public void onError(CompositeState state, String errorMessage, int code) {
                // Both reports run first; the code is then mapped to a fail type stored on the
                // entity and sent in the task broadcast.
                reportExportResult("fail");
                reportExportFail(errorMessage);

                ExportEvent event = new ExportEvent();
                event.state = EXPORT_FAIL_EVENT;
                event.kind = exportKind;
                event.code = code;
                event.message = errorMessage;

                if (ERROR_CODE_TYPE_1 == code) {
                    templateEntity.setFailMsg(errorMessage);
                    templateEntity.setFailType(1);
                    postExportEvent(false, 1, errorMessage);
                } else if (ERROR_CODE_TYPE_2 == code) {
                    templateEntity.setFailMsg(errorMessage);
                    templateEntity.setFailType(2);
                    postExportEvent(false, 2, errorMessage);
                } else if (ERROR_CODE_TYPE_3 == code) {
                    templateEntity.setFailMsg(errorMessage);
                    templateEntity.setFailType(3);
                    postExportEvent(false, 3, errorMessage);
                } else {
                    templateEntity.setFailMsg(errorMessage);
                    templateEntity.setFailType(0);
                    postExportEvent(false, 0, errorMessage);
                }
                // The fail event reaches observers after the task broadcast has been posted.
                exportResult.postValue(event);
                // makeFlag 2 marks the entity as failed.
                templateEntity.setMakeFlag(2);
                // Outside cloud mode, makeFlag 2 makes commit insert a new row; in cloud mode it
                // updates instead.
                commitTemplateEntity();
            }

            @Override
            public void onProgress(int phase, String videoUrl, String coverUrl) {
            }
        });

        ExportEvent event = new ExportEvent();
        event.state = EXPORT_START_EVENT;
        event.kind = exportKind;
        exportResult.postValue(event);
        // Starts the composition; the outcome arrives later through the callback set above.
        session.exportResult();
        // Drive the progress bar with a self-ticking timer up to a ceiling.
        progressLiveData.postValue(1);
        // Halved kinds climb to 50 at one step per 120 ms, about 49 steps or 5.9 s. Others climb
        // to 60 at one step per 100 ms, about 59 steps or 5.9 s.
        int progress = needsHalfProgress(exportKind) ? 50 : 60;
        long period = needsHalfProgress(exportKind) ? 120 : 100;
        timerDisposable = Observable.interval(period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // Each tick adds one to the current value, so 37 becomes 38. When the next
                    // value would pass the ceiling, the ticker disposes itself.
                    Integer current = progressLiveData.getValue();
                    int next = current + 1;
                    if (next > progress) {
                        // Stop ticking at the ceiling.
                        if (timerDisposable != null) {
                            timerDisposable.dispose();
                            timerDisposable = null;
                        }
                        return;
                    }
                    progressLiveData.postValue(next);
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        reportTemplateEditResult();
    }

    /**
     * Picture templates skip the engine project and go straight to the asset-watermark export,
     * whatever path is given. Otherwise an empty path returns, and a valid one creates the clip
     * and a new project. That project's messages drive the callback chain that ends in
     * startExportWithHd.
     */
    public void startEngineExport(String path) {
        if (template.isCloudPicture()) {
            startExportWithAssetWatermark();
            return;
        }

        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The manager and engine config are created only on first use and then reused by later
        // calls.
        if (exportManager == null) {
            exportManager = ProjectManager.getInstance();
            exportManager.init(AppContextHolder.getContext());
        }
        if (engineContext == null) {
            engineContext = MediaEnv.getInstance().getConfig();
        }

        QEngine qEngine = engineContext.getEngine();
        IEngineService engineService = ModuleServiceMgr.getService(IEngineService.class);
        clip = engineService.getCommonEngineService().createClip(path, qEngine);
        // The project's progress reaches messgeCallback, which relies on clip being set just
        // above.
        exportManager.createNewProject(engineContext, messgeCallback);
    }

    /**
     * Exports the current editor project into a noWater subfolder of the temp directory. On finish
     * it stores the output as the no-watermark path, commits the entity and posts Complete. A
     * failure posts Fail without changing the entity, and cancel is ignored.
     */
    public void startEditorExport() {
        IEditorExportService editorExportService = ModuleServiceMgr.getService(IEditorExportService.class);
        IEditorExportService.ExportParams params = new IEditorExportService.ExportParams();
        params.privateState = 0;
        String exportDir = StoragePaths.getTempDir() + File.separator + "noWater";
        File file = new File(exportDir);
        // If the subfolder cannot be created, the export falls back to the temp directory itself.
        if (!file.exists()) {
            boolean result = file.mkdirs();
            if (!result) {
                exportDir = StoragePaths.getTempDir();
            }
        }
        params.exportPath = exportDir;
        params.editorExportListener = new EditorExportListener() {
            @Override
            public void exportProgress(int progress) {
                // Editor progress is posted directly, with no halving.
                progressLiveData.postValue(progress);
            }

            @Override
            public void exportCancel() {

            }

            @Override
            public void exportFailed(int code, String message) {
                exportState.postValue(ExportState.Fail);
            }

            @Override
            public void exportFinished(ExportResultBean resultBean) {
                noWatermarkPath = resultBean.getExportUrl();
                templateEntity.setVideoNoWaterMarkPath(resultBean.getExportUrl());
                commitTemplateEntity();
                exportState.postValue(ExportState.Complete);
            }
        };
        editorExportService.startExport(params);
        exportState.postValue(ExportState.Start);
    }

    /**
     * Works the same way as startEditorExport, except that the service's slide export is started.
     */
    public void startSlideExport() {
        IEditorExportService editorExportService = ModuleServiceMgr.getService(IEditorExportService.class);
        IEditorExportService.ExportParams params = new IEditorExportService.ExportParams();
        params.privateState = 0;
        String exportDir = StoragePaths.getTempDir() + File.separator + "noWater";
        File file = new File(exportDir);
        if (!file.exists()) {
            boolean result = file.mkdirs();
            if (!result) {
                exportDir = StoragePaths.getTempDir();
            }
        }
        params.exportPath = exportDir;
        params.editorExportListener = new EditorExportListener() {
            @Override
            public void exportProgress(int progress) {
                progressLiveData.postValue(progress);
            }

            @Override
            public void exportCancel() {

            }

            @Override
            public void exportFailed(int code, String message) {
                exportState.postValue(ExportState.Fail);
            }

            @Override
            public void exportFinished(ExportResultBean resultBean) {
                noWatermarkPath = resultBean.getExportUrl();
                templateEntity.setVideoNoWaterMarkPath(resultBean.getExportUrl());
                commitTemplateEntity();
                exportState.postValue(ExportState.Complete);
            }
        };
        editorExportService.startSlideExport(params);
        exportState.postValue(ExportState.Start);
    }

    /**
     * Exports the vvc project at resolution setting 0 and 15 fps. The output file is uniquely
     * named in the export directory from the export prefix, a _vvc tag, the normal export suffix
     * and a .mp4 extension. On finish the file is media-scanned, both no-watermark fields are set,
     * the entity is committed and Complete is posted.
     */
    public void startVvcExport() {
        String exportPath = FileUtils2.getUniqueFilePath(
                StoragePaths.getExportDir(),
                PathConfig.exportFilePrefix + "_vvc" + BaseExporter.getSuffix(ExportType.normal),
                ".mp4",
                0);

        ProjectHolder.getInstance().getVvcProject()
                .createExportAPI()
                .setResolution(0)
                .setFps(15)
                .setExportPath(exportPath)
                .setWatermarkIdlWrapper(new WatermarkIdlWrapper(0L))
                .export(new IVVCExportOpListener() {
                    @Override
                    public void onPreExport() {
                    }

                    @Override
                    public void onFinishExport(String path, long duration) {
                        MediaScanUtil.scanMedia(path);
                        noWatermarkPath = path;
                        templateEntity.setVideoNoWaterMarkPath(path);
                        commitTemplateEntity();
                        exportState.postValue(ExportState.Complete);
                    }

                    @Override
                    public void onFailExport(int errorCode) {
                        exportState.postValue(ExportState.Fail);
                    }

                    @Override
                    public void onCancelExport() {
                    }

                    @Override
                    public void onGoingExport(int progress) {
                        // Progress values below 1 are dropped, so the bar keeps its earlier value
                        // instead of falling to 0.
                        if (progress < 1) return;
                        progressLiveData.postValue(progress);
                    }

                    @Override
                    public void onSessionStatus(QSessionState qSessionState) {
                    }
                });

        exportState.postValue(ExportState.Start);
    }

    public MutableLiveData<ExportEvent> getExportResult() {
        return exportResult;
    }

    public int getExportType() {
        return exportType;
    }

    public MutableLiveData<Integer> getProgressLiveData() {
        return progressLiveData;
    }

    public MutableLiveData<ExportState> getExportState() {
        return exportState;
    }

    public GalleryOutParams getGalleryParams() {
        return galleryParams;
    }

    public RemoteShareWaterMarkConfig getShareWaterMarkConfig() {
        // The debug key is used when AppConfig.fromNotification is true; otherwise the release key
        // is used. The stored value is parsed into the config class.
        String key = AppConfig.fromNotification ? "debug_share_water_v_4_0_5" : "RELEASE_SHARE_WATER_V_4_0_5";
        return RemoteConfigManager.getInstance().getObject(key, RemoteShareWaterMarkConfig.class);
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public final String getResolutionLabel() {
        // For example, hdType 2 gives 1080, and 0 or any other unmatched value gives 480.
        switch (hdType) {
            case 1:
                return "720";
            case 2:
                return "1080";
            default:
                return "480";
        }
    }

    public SecondTabRecordBean getSecondTabRecord() {
        return secondTabRecord;
    }

    public UploadTemplateParams getUploadParams() {
        return uploadParams;
    }

    public VidTemplate getTemplate() {
        return template;
    }

    /**
     * commitTemplateEntity schedules this one second after each commit.
     */
    public static void postTemplateMakeEvent() {
        EventBusModules.getGlobalBus().post(TemplateMakeEvent.getInstance());
    }

    /**
     * Broadcasts a task result only in local-export or cloud mode. TaskInfo fields carry other
     * data here: the thumbnail or first gallery file goes in name, the template code in cover, the
     * title in url, the tcid in thumb, the subtype in title, the fail code in progress, the
     * message in path and the entity id in timestamp.
     */
    private void postExportEvent(boolean success, int code, String message) {

        if (!isLocalExport && !isCloudMode) {
            return;
        }
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.enabled = success;

        // An empty thumbnail path falls back to the first gallery file, and leaves name unset when
        // there are no gallery params.
        if (!TextUtils.isEmpty(getUploadParams().getThumbPath())) {
            taskInfo.name = getUploadParams().getThumbPath();
        } else {
            if (galleryParams != null) {
                taskInfo.name = galleryParams.files.get(0);
            }
        }
        taskInfo.cover = getTemplate().getTemplateCode();
        taskInfo.url = getTemplate().getTitle();
        taskInfo.thumb = getTemplate().getTcid();
        taskInfo.title = getTemplate().getSubtype();
        taskInfo.progress = code;
        taskInfo.path = message;
        taskInfo.timestamp = templateEntity.getId();
        EventBusModules.getGlobalBus().post(taskInfo);
    }

    public String getNoWatermarkPath() {
        return noWatermarkPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Starts from the template's width and height and replaces them with the engine's values at
     * indices 3 and 4 when the file's info can be read. An unreadable file with a 720×1280
     * template returns 720×1280.
     */
    public MSize getVideoSize(String videoPath) {
        int firstVideoWidth = template.getWidth();
        int firstVideoHeight = template.getHeight();
        QVideoInfo videoInfo = QUtils.getVideoInfo(MediaEnv.getInstance().getConfig().getEngine(), videoPath);
        if (videoInfo != null) {
            firstVideoWidth = videoInfo.get(3);
            firstVideoHeight = videoInfo.get(4);
        }
        return new MSize(firstVideoWidth, firstVideoHeight);
    }

    /**
     * Must run before any export, because the other methods read template and uploadParams set
     * here. uploadParams is dereferenced right away, so the bundle must carry it. The entity is
     * filled with makeFlag 1 before hdType and waitLimit are read.
     */
    public void restoreFromBundle(Bundle extras) {
        template = extras.getParcelable(VidTemplate.class.getName());
        galleryParams = extras.getParcelable(GalleryOutParams.class.getName());
        cloudTextList = extras.getStringArrayList("cloud_template_text_list");
        uploadParams = extras.getParcelable("upload_template_params");
        facePoints = extras.getParcelableArrayList("face_point_list");
        secondTabRecord = (SecondTabRecordBean) extras.getSerializable(SecondTabRecordBean.class.getName());

        videoPath = uploadParams.getVideoPath();
        // A flag of 1 means the upload video is already free of a watermark. It then also serves
        // as the no-watermark path, and the session is told not to add one.
        if (uploadParams.getIsNeedWaterMark() == 1) {
            noWatermarkPath = uploadParams.getVideoPath();
            isNeedWaterMark = false;
        } else {
            noWatermarkPath = "";
            isNeedWaterMark = true;
        }
        applyTemplateToEntity(1);
        hdType = extras.getInt("BUNDLE_KEY_EXPORT_HD_TYPE", 0);
        // The release key is used only when neither flag is set. A config value of 3 gives a
        // waitLimit of 3000 ms.
        waitLimit = RemoteConfigManager.getInstance().getIntOrZero(
                !AppConfig.fromNotification && !AppConfig.debugEnabled
                        ? "RELEASE_EXPORT_LIMIT_V_1_1_8" : "debug_export_limit_v_1_1_8") * 1000;
    }


    /**
     * Outside cloud mode, makeFlag 2 inserts a new row; every other case updates. In cloud mode,
     * makeFlag 1 is first resolved: it becomes 2 when both the video path and the no-watermark
     * path are empty, and 0 otherwise. The make event follows one second later on the main thread.
     */
    public void commitTemplateEntity() {
        Logger.log("makeFlag", "makeFlag:" + templateEntity.getMakeFlag());
        if (!isCloudMode && templateEntity.getMakeFlag() == 2) {
            templateDao.insert(templateEntity);
        } else {
            if (isCloudMode && templateEntity.getMakeFlag() == 1) {
                if (TextUtils.isEmpty(templateEntity.getVideoPath()) && TextUtils.isEmpty(templateEntity.getVideoNoWaterMarkPath())) {
                    templateEntity.setMakeFlag(2);
                } else {
                    templateEntity.setMakeFlag(0);
                }
            }
            templateDao.update(templateEntity);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                postTemplateMakeEvent();
            }
        }, 1000);
    }

    /**
     * A null path is replaced by an empty string before the existence check.
     */
    public boolean hasVideoFile() {

        if (videoPath == null) {
            videoPath = "";
        }
        File videoFile = new File(videoPath);
        return videoFile.exists();
    }

    public final boolean needsWatermark() {
        // True only when the upload flag equals 1 and the template is a cloud picture GIF.
        return uploadParams.getIsNeedWaterMark() == 1 && template.isCloudPictureGif();
    }

    /**
     * True for the 720 and 1080 settings, that is, values 1 and 2.
     */
    public boolean isHdMode() {
        return hdType == 1 || hdType == 2;
    }

    public boolean hasNoWatermarkFile() {
        if (noWatermarkPath == null) {
            noWatermarkPath = "";
        }
        File videoFile = new File(noWatermarkPath);
        return videoFile.exists();
    }

    // Whether the wait limit since the cloud export start has not passed yet.
    public boolean isWithinWaitLimit() {
        // With a waitLimit of 5000, the result is true 3000 ms after start and false at 6000 ms.
        long timeLeft = System.currentTimeMillis() - startTime;
        return timeLeft < waitLimit;
    }

    public void setLocalExport(boolean localExport) {
        isLocalExport = localExport;
    }

    public void setCloudMode(boolean cloudMode) {
        isCloudMode = cloudMode;
    }

    public void setNoWatermarkPath(String noWatermarkPath) {
        this.noWatermarkPath = noWatermarkPath;
    }

    /**
     * Applies an asset watermark to the upload file through the thumbnail creator. The output
     * keeps the same file name in the export directory, so a source path ending in /a/clip.jpg
     * becomes exportDir/clip.jpg. Success waits until waitLimit has passed since startTime and
     * then completes; failure marks the entity with makeFlag 2.
     */
    public final void startExportWithAssetWatermark() {
        // Without any slash, lastIndexOf returns -1, index becomes 0 and the whole path is used as
        // the name.
        int index = uploadParams.videoPath.lastIndexOf("/") + 1;
        String name = uploadParams.videoPath.substring(index);
        String path = StoragePaths.getExportDir() + File.separator + name;
        String watermarkPath = "assets_android://jallarix/watermark/0x4C80000000080960.xyt";

        ThumbnailCreator thumbnailCreator = new ThumbnailCreator();
        ProjectOperator.EffectCallback callback = new ProjectOperator.EffectCallback() {
            @Override
            public void onFinish() {
                // Start is posted from onFinish here, rather than when the export begins.
                exportState.postValue(ExportState.Start);
            }

            @Override
            public void onSuccess(QEffect qEffect) {
                long duration = 1000;
                delayDisposable = Observable.interval(duration, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.from(Looper.getMainLooper()))
                        .subscribe(aLong -> {
                            long now = System.currentTimeMillis();
                            // As in the HD path, this only completes when more than waitLimit ms
                            // have passed since startTime at the tick. Otherwise that tick does
                            // nothing and the next tick checks again.
                            if (now - startTime > waitLimit) {
                                if (delayDisposable != null) {
                                    delayDisposable.dispose();
                                }
                                // The video path and both entity paths all point at the
                                // watermarked output.
                                videoPath = path;
                                templateEntity.setVideoNoWaterMarkPath(path);
                                templateEntity.setVideoPath(videoPath);
                                if(isCloudMode){
                                    templateEntity.setMakeFlag(0);
                                } else {
                                    templateEntity.setMakeFlag(5);
                                }
                                commitTemplateEntity();
                                exportState.postValue(ExportState.Complete);

                                postExportEvent(true, 0, "");
                            }
                        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }

            @Override
            public void onFailed(String error) {
                // Failure commits makeFlag 2, which inserts a row outside cloud mode and updates
                // in cloud mode, then posts Fail.
                templateEntity.setMakeFlag(2);
                commitTemplateEntity();
                exportState.postValue(ExportState.Fail);
            }
        };
        thumbnailCreator.createCover(watermarkPath, template.getWidth(), template.getHeight(), uploadParams.getVideoPath(), path, 0, callback);
    }

    /**
     * When a video ad is present, one watermark pair is chosen; when an ad is not ready, the other
     * pair is used; otherwise no watermark is set. The output type follows the template: jpeg for
     * a picture, gif for a GIF and normal for everything else. The quality comes from the
     * argument, not from the field.
     */
    public final void startExportWithHd(int hdType) {
        IEditorExportService editorExportService = ModuleServiceMgr.getService(IEditorExportService.class);
        IEditorExportService.ExportParams params = new IEditorExportService.ExportParams();
        params.privateState = 0;
        WatermarkAdPresenterHelperImpl.Companion helperCompanion = WatermarkAdPresenterHelperImpl.Companion;
        if (helperCompanion.requireInstance().isVideoAd()) {
            params.firstWaterMarkPath = "assets_android://jallarix/watermark/0x4C80000000080B08.xyt";
            params.endWaterMarkPath = "assets_android://jallarix/watermark/0x0100000000080B08.xyt";
        } else if (!helperCompanion.requireInstance().isAdReady()) {
            params.firstWaterMarkPath = "assets_android://jallarix/watermark/0x4C80000000080960.xyt";
            params.endWaterMarkPath = "assets_android://jallarix/watermark/0x0100000000080960.xyt";
        }
        params.exportPath = StoragePaths.getExportDir();
        params.expHDType = hdType;
        if (template.isCloudPicture()) {
            params.expType = ExportType.jpeg;
        } else if (template.isCloudPictureGif()) {
            // A GIF whose upload flag equals 1 has both watermarks cleared, whichever pair was
            // chosen above.
            if (uploadParams.getIsNeedWaterMark() == 1) {
                params.firstWaterMarkPath = "";
                params.endWaterMarkPath = "";
            }
            params.expType = ExportType.gif;
        } else {
            params.expType = ExportType.normal;
        }
        File file = new File(params.exportPath);
        if (!file.exists()) {
            boolean result = file.mkdirs();
            if (!result) {
                params.exportPath = StoragePaths.getExportDir();
            }
        }
        params.editorExportListener = new EditorExportListener() {
            @Override
            public void exportProgress(int progress) {
                // The kind comes from the last posted result event, not from exportType. For a
                // halved kind, a progress of 40 becomes 20 + 50 = 70; otherwise 40 is posted
                // unchanged.
                int p = progress / 2;
                if (exportResult.getValue() != null && needsHalfProgress(exportResult.getValue().kind)) {
                    p += 50;
                    progressLiveData.postValue(p);
                } else {
                    progressLiveData.postValue(progress);
                }
            }

            @Override
            public void exportCancel() {

            }

            @Override
            public void exportFailed(int code, String message) {
                templateEntity.setMakeFlag(2);
                commitTemplateEntity();
                exportState.postValue(ExportState.Fail);
            }

            @Override
            public void exportFinished(ExportResultBean resultBean) {
                long duration = 1000;
                // The previous no-watermark file is deleted first. When an ad is ready the new
                // output becomes the no-watermark path; otherwise it becomes the video path.
                FileUtils2.deleteFile(noWatermarkPath);
                noWatermarkPath = "";

                if (WatermarkAdPresenterHelperImpl.Companion.requireInstance().isAdReady()) {
                    noWatermarkPath = resultBean.getExportUrl();
                } else {
                    videoPath = resultBean.getExportUrl();
                }
                delayDisposable = Observable.interval(duration, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.from(Looper.getMainLooper()))
                        .subscribe(aLong -> {
                            long now = System.currentTimeMillis();
                            // With waitLimit 5000 and startTime 2 s before the first tick, ticks
                            // at 3, 4 and 5 s elapsed do nothing, because 5000 is not greater than
                            // 5000. The tick at 6 s completes the export.
                            if (now - startTime > waitLimit) {
                                if (delayDisposable != null) {
                                    delayDisposable.dispose();
                                }
                                // On completion both entity paths, and videoPath, point at the HD
                                // output.
                                videoPath = resultBean.getExportUrl();
                                templateEntity.setVideoNoWaterMarkPath(videoPath);
                                templateEntity.setVideoPath(videoPath);
                                if(isCloudMode){
                                    templateEntity.setMakeFlag(0);
                                } else {
                                    templateEntity.setMakeFlag(5);
                                }
                                commitTemplateEntity();
                                exportState.postValue(ExportState.Complete);
                                postExportEvent(true, 0, "");
                            }
                        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }
        };
        editorExportService.startExport(params);
        exportState.postValue(ExportState.Start);
    }

    /**
     * Keeps a set of export times, in milliseconds stored as strings, within the last week.
     * Entries older than now minus 604,800,000 are removed and the current time is added. An entry
     * from 8 days ago is dropped and one from 6 days ago stays. Every stored entry must parse as a
     * long.
     */
    public void recordExportTimestamp(Context context) {
        long timestamp = System.currentTimeMillis();
        Set<String> set = PreferenceHelper.getStringSet("sp_key_export_template_num", new HashSet<>());
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String element = iterator.next();
            if (Long.parseLong(element) < timestamp - ONE_WEEK_MILLIS) {
                iterator.remove();
            }
        }
        set.add(String.valueOf(timestamp));
        PreferenceHelper.putStringSet("sp_key_export_template_num", set);
    }

    // Kinds whose progress bar is split into a cloud half and an export half.
    public final boolean needsHalfProgress(int kind) {
        // Kind 2 gives true; kind 0 gives true only when needsWatermark holds for the current
        // upload and template.
        return kind == EXPORT_KIND_SHARE
                || kind == EXPORT_KIND_TYPE_3
                || needsWatermark()
                || kind == EXPORT_KIND_TYPE_4;
    }

    @Override
    public void onCleared() {
        // Release happens only when an engine project was captured, and that happens only after
        // startEngineExport has set exportManager.
        if (exportSession != null) {
            exportManager.releaseProject(exportSession);
        }
        super.onCleared();
    }

    /**
     * Reports the template title and id for a click on the skip-waiting button.
     */
    public void reportSkipWaitingClick() {
        HashMap<String, String> map = new HashMap<>();
        map.put("template_name", template.getTitle());
        map.put("template_id", template.getTtid());
        UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(AppContextHolder.getContext(), "Skip_Waiting_Button_Click_V1_1_4", map);
    }

    /**
     * Reports the same two fields when the skip-waiting button is shown.
     */
    public void reportSkipWaitingExposure() {
        HashMap<String, String> map = new HashMap<>();
        map.put("template_name", template.getTitle());
        map.put("template_id", template.getTtid());
        UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(AppContextHolder.getContext(), "Skip_Waiting_Button_Exposure_V1_1_4", map);
    }

    /**
     * Result message for exportResult. state is one of the three event strings, kind is the export
     * kind, code is 200, a cloud error code or 0, and message holds error text.
     */
    public static class ExportEvent {
        public String state;
        public int kind;
        public int code;
        public String message;

        public ExportEvent() {
        }

        /**
         * Ignores its argument and leaves every field at its default.
         */
        public ExportEvent(int ignored) {
        }
    }

    /**
     * Posted to exportState by the editor, slide, vvc, HD and asset-watermark exports, and as Fail
     * by the engine message callback.
     */
    public enum ExportState {
        Start,
        Complete,
        Fail
    }
}
