/*
 * Holds the state of a template slideshow editor screen and runs video export from it.
 * restoreArguments fills the public fields from the launch Bundle. The slideshow session and
 * engine handle are attached later through onSlideShowSessionLoad and setEnginePro. export builds
 * the parameters, and startExport picks watermark assets from the ad helper's state, hands them to
 * the export service and relays progress and state through LiveData. On success onExportFinished
 * builds the upload parameters that openPreview later passes on. Most other methods build
 * analytics maps from the template, category and music fields and send them to the behaviour,
 * recommendation or template reporters.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dordeno.vivashow.ad.WatermarkAdPresenterHelperImpl;
import com.dordeno.vivashow.base.BaseApp;
import com.dordeno.vivashow.config.ImageProcessConfig;
import com.dordeno.vivashow.lib.ad.AdPlacementIds;
import com.dordeno.vivashow.materialstatistics.MaterialStatisticsManager;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.dordeno.wecycle.module.db.entity.UserMusic;
import com.lorlavia.mobile.tools.service.IEditorExportService;
import com.lorlavia.mobile.tools.service.editor.EditorExportListener;
import com.lorlavia.mobile.tools.service.editor.ExportResultBean;
import com.lorlavia.mobile.tools.service.engine.ExportType;
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel;
import com.lorlavia.mobile.tools.service.mast.ImAstService;
import com.lorlavia.mobile.tools.service.music.MusicBean;
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean;
import com.lorlavia.mobile.tools.service.template.SecondTabRecordKt;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;
import com.lorlavia.mobile.tools.service.upload.UploadTemplateParams;
import com.selterel.mobile.engineapi.api.IEnginePro;
import com.selterel.mobile.engineapi.api.project.IProjectService;
import com.selterel.garvotia.module.service.RecommendService;
import com.selterel.garvotia.module.tool.editor.misc.manager.EditorAnalytics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.media3.MediaEnv;

import app.activity.TemplateReporter;

import app.storage.StoragePaths;

import app.bgm.StoryboardUtils;
import app.bgm.ProjectManager;

import app.cache2.MusicDbManager;
import app.cache2.TopMusicCache;
import app.cache2.UserMusicCache;

import app.crash.FileUtils2;

import app.log.Logger;

import appcontext.AppContextHolder;

import jallarix.engine.base.QRange;
import jallarix.engine.slideshowsession.QSlideShowSession;

/**
 * As a ViewModel, its fields outlive configuration changes of the owning screen. Most fields are
 * public, so callers may change them directly as well as through the setters.
 */
public class ViewModelMastEditor extends ViewModel {

    public static final String TAG = "ViewModelMastEditor";

    /**
     * Restored from the Bundle and passed on unchanged to EditorAnalytics by
     * reportEditorOperation.
     */
    public IEditorService.OpenType openType;

    public MusicOutParams musicOutParams;

    /**
     * Most report methods and fillTemplateParams dereference this without a null check, so it must
     * be restored before they run; getCoverUrl, reportEditPageEnter and reportExportResult
     * tolerate null.
     */
    public VidTemplate template;

    public EditorType editorType;

    public GalleryOutParams galleryOutParams;

    public List<ClipEngineModel> clipEngineModels;

    /**
     * These three lists come straight from Bundle string-list keys and stay null when a key is
     * absent.
     */
    public ArrayList<String> originalImageList;

    public ArrayList<String> defaultImageList;

    public ArrayList<String> maskImageList;

    /**
     * Set by onSlideShowSessionLoad; refreshPlayer dereferences it unchecked, so the session must
     * be loaded before the player is refreshed.
     */
    public QSlideShowSession slideShowSession;

    /**
     * currentMusic and musicRange snapshot the session's music at load time, so setMusic can
     * restore the original track when it is given an empty path.
     */
    public String currentMusic;
    public QRange musicRange;
    public String musicPath;

    /**
     * Set through setMusicId and setMusicTitle; fillTemplateParams reports them only when the
     * engine's track is not in the top-music database and both values are non-empty.
     */
    public String musicId, musicName;

    public String categoryId;

    public String categoryName;

    /**
     * Bundle.getInt yields 0 when the key is absent; a negative value keeps "pos" out of
     * fillTemplateParams, and onExportFinished then records -1.
     */
    public int fromPos;

    public String from;

    /**
     * coverFrame and keyFrame are derived from the template in initFrameInfo and stay 0 when no
     * template was restored.
     */
    public int coverFrame;

    public int keyFrame;

    /**
     * textEditedState is reported as "text_edited" and defaults to "none" until setTextEdited
     * changes it.
     */
    public String textEditStatus = "no", textEditedState = "none";

    /**
     * Null until an export finishes; openPreview passes whatever is here, so a preview opened
     * before success gets null.
     */
    public UploadTemplateParams uploadTemplateParams;

    /**
     * The chained assignment makes engineProLiveData and mutableEngineProLiveData one object:
     * observers get the read-only view, and postEnginePro writes through the mutable one.
     */
    public MutableLiveData<IEnginePro> mutableEngineProLiveData;
    public LiveData<IEnginePro> engineProLiveData = mutableEngineProLiveData = new MutableLiveData<>();

    /**
     * Separate from the LiveData: postEnginePro does not set it, so callers must also call
     * setEnginePro before startExport and fillTemplateParams can do anything.
     */
    public IEnginePro enginePro;

    /**
     * Carries Start, Fail (with the engine error code) and Complete; values are posted, so they
     * may arrive from the export callbacks' thread.
     */
    public MutableLiveData<ExportStateBean> exportStateLiveData = new MutableLiveData<>();

    /**
     * Receives the export service's progress values unchanged.
     */
    public MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();
    //开始导出时间
    public long exportStartTime = 0;
    //导出耗费时间
    public long exportCostTime = 0;
    //一层二瀑
    public SecondTabRecordBean secondTabRecordBean;


    /**
     * Applies the given id as a theme on the engine storyboard; nothing happens until an engine
     * with a storyboard is attached. clearWatermark reuses this path with an empty id.
     */
    public void applyWatermark(String watermarkId){
        // 应用水印滤镜
        if (enginePro != null && enginePro.getStoryboard() != null) {
            StoryboardUtils.applyTheme(MediaEnv.getInstance().getConfig(), enginePro.getStoryboard(), watermarkId);
        }
    }

    /**
     * 下载加有水印的视频
     */
    private void startExport(final IEditorExportService.ExportParams exportParams) {
        // The service is looked up for every export rather than kept, so each export uses whatever
        // instance the registry returns at that moment.
        IEditorExportService exportService = ModuleServiceMgr.getService(IEditorExportService.class);

        // Three cases: after a rewarded video, JPEG and GIF get no watermark and video gets the
        // alternative asset pair; when no ad is ready, the plain pair is used; when an ad is ready
        // but not yet watched, the paths are left as the caller set them.
        if (WatermarkAdPresenterHelperImpl.Companion.requireInstance().isVideoAd()) {
            //看过激励视频时，视频使用另一组水印，图片和GIF不加水印
            if (exportParams.expType == ExportType.jpeg || exportParams.expType == ExportType.gif) {
                exportParams.firstWaterMarkPath = "";
                exportParams.endWaterMarkPath = "";
            } else {
                exportParams.firstWaterMarkPath = "assets_android://jallarix/watermark/0x4C80000000080B08.xyt";
                exportParams.endWaterMarkPath = "assets_android://jallarix/watermark/0x0100000000080B08.xyt";
            }
        } else if (!WatermarkAdPresenterHelperImpl.Companion.requireInstance().isAdReady()) {
            //如果广告不可用，就用普通水印
            exportParams.firstWaterMarkPath = "assets_android://jallarix/watermark/0x4C80000000080960.xyt";
            exportParams.endWaterMarkPath = "assets_android://jallarix/watermark/0x0100000000080960.xyt";
        }
        // Matches the privateState of 0 that onExportFinished writes into the upload parameters.
        exportParams.privateState = 0;
        exportParams.exportPath = StoragePaths.getInstance().getExportPath();
        // The listener travels inside exportParams, so the service reports back through it; each
        // callback posts rather than sets, so it may run on any thread.
        exportParams.editorExportListener = new EditorExportListener() {
            @Override
            public void exportProgress(int progress) {
                progressLiveData.postValue(progress);
            }

            @Override
            public void exportFailed(int error, String message) {
                // Posts Fail with the error code first, so observers learn of the failure before
                // the two analytics events are sent.
                exportStateLiveData.postValue(new ExportStateBean(ExportState.Fail, error));

                reportExportResult("fail", exportParams.expHDType);
                reportExportFail(message, exportParams.expHDType);
            }

            @Override
            public void exportFinished(ExportResultBean exportResultBean) {
                // Success handling lives in a public method so it can also be run directly; there,
                // a null exportParams skips the result and success reports.
                onExportFinished(exportResultBean, exportParams);
            }

            @Override
            public void exportCancel() {

            }
        };

        // Reads the same engine as the field; without an engine no Start is posted and the service
        // is never called, so observers see no state change.
        IEnginePro enginePro = getEnginePro();
        if (enginePro != null) {
            // Start is posted and the export event sent before the service call, so Start always
            // comes before any progress or finish callback.
            exportStateLiveData.postValue(new ExportStateBean(ExportState.Start, 0));
            reportVideoExport();
            exportService.startSlideExport(exportParams);
        }
    }

    /**
     * 设置模板导出的参数,并通知导出成功
     */
    public void onExportFinished(ExportResultBean exportResultBean, IEditorExportService.ExportParams exportParams) {
        // Built fresh on every finish, so a second export replaces the previous upload parameters
        // entirely.
        uploadTemplateParams = new UploadTemplateParams();
        uploadTemplateParams.videoPath = exportResultBean.getExportUrl();
        uploadTemplateParams.thumbPath = exportResultBean.getStrCoverURL();
        uploadTemplateParams.mHashTag = exportResultBean.getHashTag();
        uploadTemplateParams.mVideoDuration = exportResultBean.getDuration();
        uploadTemplateParams.mVideoWidth = exportResultBean.getWidth();
        uploadTemplateParams.mVideoHeight = exportResultBean.getHeight();
        uploadTemplateParams.privateState = 0;
        uploadTemplateParams.mVideoType = "template";

        IProjectService projectService =
                ModuleServiceMgr.getService(IProjectService.class);
        if (null != projectService) {
            // Looks up the id of the project's background music by its file path; an empty or
            // unknown path yields -1, stored as "-1".
            String bgmPath = projectService.getProjectBgMusic(exportResultBean.getPrjUrl());
            long musicId = getMusicIdByPath(bgmPath);
            uploadTemplateParams.setMusicId(String.valueOf(musicId));
        }

        // The map reflects the engine's state at finish time; keys fillTemplateParams never
        // writes, such as beats_id, magic_id and title_id, come back null and are set as null.
        HashMap<String, String> params = new HashMap<>();
        fillTemplateParams(params);
        uploadTemplateParams.setMusicId(params.get("music_id"));
        uploadTemplateParams.setMusicName(params.get("music_name"));
        uploadTemplateParams.setTemplateId(params.get("template_id"));
        uploadTemplateParams.setTemplateName(params.get("template_name"));
        uploadTemplateParams.setStickerId(params.get("beats_id"));
        uploadTemplateParams.setStickerName(params.get("beats_name"));
        uploadTemplateParams.setFilterId(params.get("magic_id"));
        uploadTemplateParams.setFilterName(params.get("magic_name"));
        uploadTemplateParams.setTitleId(params.get("title_id"));
        uploadTemplateParams.setTitleName(params.get("title_name"));
        uploadTemplateParams.setTemplateType(params.get("template_type"));
        uploadTemplateParams.setCategoryId(params.get("category_id"));
        uploadTemplateParams.setCategoryName(params.get("category_name"));
        // "pos" is absent when fromPos is negative, so parseInt(null) throws and the catch stores
        // -1; fromPos 3 gives "3" and is parsed back to 3.
        try {
            uploadTemplateParams.setFromPos(Integer.parseInt(params.get("pos")));
        } catch (Exception ignored) {
            uploadTemplateParams.setFromPos(-1);
        }
        uploadTemplateParams.setFrom(from);
        uploadTemplateParams.setTextEdited(params.get("text_edited"));
        // The watermark flag reflects ad readiness when the export finishes, not when it started.
        if (WatermarkAdPresenterHelperImpl.Companion.requireInstance().isAdReady()) {
            //准备好广告，视频有广告水印，否则没有
            uploadTemplateParams.setIsNeedWaterMark(1);
        } else {
            //广告未准备好，视频无广告
            uploadTemplateParams.setIsNeedWaterMark(0);
        }
        // Complete is posted before the analytics calls, so observers can act on it at once.
        exportStateLiveData.postValue(new ExportStateBean(ExportState.Complete, 0));

        if (exportParams != null) {
            reportExportResult("success", exportParams.expHDType);
        }
        // Duration and size get unit suffixes; an export time of 12 and a video size of 850 are
        // sent as "12s" and "850kb".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("duration", exportResultBean.getExportTime() + "s");
        hashMap.put("size", exportResultBean.getVideoSize() + "kb");
        hashMap.put("from", template.getTypeName());
        hashMap.put("ttid", template != null && template.getTtid() != null && !template.getTtid().isEmpty() ? template.getTtid() : "");
        if (exportParams != null) {
            reportExportSuccess(hashMap, exportParams.expHDType);
        }
    }

    /**
     * 调用Engine接口，获取music剪辑信息，并根据音乐路径获取db缓存数据
     */
    private HashMap<String, String> fillTemplateParams(HashMap<String, String> map) {
        // With no engine it returns a new empty map and leaves the caller's map untouched; callers
        // in this class use the map they passed in, so they then send it empty.
        IEnginePro enginePro = getEnginePro();
        if (enginePro == null) {
            return new HashMap<>();
        }

        MusicBean musicApi = enginePro.getMusicApi().getInfo();
        // Music is resolved in order: no info, an empty path or a path ending in "dummy.mp3" gives
        // "0"/"0"; a top-music database hit gives its id and title; otherwise the setter values
        // are used, and failing those "1" and the file name, e.g. "/sdcard/a/song.mp3" gives
        // "song.mp3".
        if (musicApi == null
                || TextUtils.isEmpty(musicApi.getFilePath())
                || musicApi.getFilePath().endsWith("dummy.mp3")) {
            map.put("music_id", "0");
            map.put("music_name", "0");
        } else {
            TopMusic localMusic = MusicDbManager.getInstance().getTopMusicByKey(musicApi.getFilePath());
            if (localMusic == null) {

                if (!TextUtils.isEmpty(musicId) && !TextUtils.isEmpty(musicName)) {
                    map.put("music_id", musicId);
                    map.put("music_name", musicName);
                } else {
                    map.put("music_id", "1");
                    map.put("music_name", getFileName(musicApi.getFilePath()));
                }

            } else {
                map.put("music_id", String.valueOf(localMusic.getId()));
                map.put("music_name", localMusic.getTitle());
            }
        }

        map.put("template_id", template.getTtid());
        // Prefers the title stored in the template and falls back to getTitle when it is empty.
        map.put("template_name", TextUtils.isEmpty(template.getTitleFromTemplate()) ? template.getTitle() : template.getTitleFromTemplate());
        map.put("category_id", categoryId);
        map.put("category_name", categoryName);
        map.put("template_type", template.getTypeName());
        map.put("template_subtype", template.getSubtype());
        map.put("cloud2funny", template.isCloud2Funny() ? "yes" : "no");
        map.put("adjusted", template.isNeedCustomAdjust() ? "yes" : "no");
        map.put("text_edited", textEditedState);
        map.put("traceId", template.getTraceId() == null ? "" : template.getTraceId());
        map.put("cache", "" + template.isCurrentCacheData());

        if ("template_search".equals(from)) {
            map.put("keyword", AdPlacementIds.nativeAdId);
        }
        // Zero counts as a position; only negative values leave "pos" out.
        if (fromPos >= 0) {
            map.put("pos", String.valueOf(fromPos));
        }
        map.put("from", from);
        map.put("pushId", BaseApp.Companion.getGlobalString());
        // Second-tab fields are added into the same map; the returned map is the one passed in.
        SecondTabRecordKt.addSecondTabParams(map, secondTabRecordBean);
        return map;
    }

    /**
     * File names without extension of the form "id…_sound" are looked up in the user music cache
     * and all others in the top music cache. For example, "/x/id42_sound.m4a" gives "id42_sound",
     * a user-cache lookup. An empty path or a cache miss returns -1.
     */
    private long getMusicIdByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        String filename = FileUtils2.getFileNameWithoutExtension(path);
        if (filename.startsWith("id") && filename.endsWith("_sound")) {
            UserMusic localMusic = UserMusicCache.getInstance().getUserMusicByKey(path);
            if (localMusic != null) {
                return localMusic.getId();
            }
        } else {
            TopMusic localMusic = TopMusicCache.getInstance().getTopMusicByKey(path);
            if (localMusic != null) {
                return localMusic.getId();
            }
        }
        return -1;
    }

    public LiveData<IEnginePro> getEngineProLiveData() {
        return engineProLiveData;
    }

    /**
     * Prefers the show image as given; otherwise the icon goes through processImageUrl, and with
     * neither, or no template, the result is empty.
     */
    public String getCoverUrl() {
        if (template == null) return "";
        if (template.getShowImg() != null && !template.getShowImg().isEmpty()) {
            return template.getShowImg();
        } else if (template.getIcon() != null && !template.getIcon().isEmpty()) {
            return ImageProcessConfig.processImageUrl(template.getIcon());
        }
        return "";
    }

    public SecondTabRecordBean getSecondTabRecordBean() {
        return secondTabRecordBean;
    }

    public VidTemplate getTemplate() {
        return template;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Requires a restored template; it is dereferenced unchecked.
     */
    public long getTemplateTtid() {
        return template.getTtidLong();
    }

    public List<ClipEngineModel> getClipEngineModels() {
        return clipEngineModels;
    }

    /**
     * A null Bundle leaves every field as it was; absent keys give null, or 0 for the position.
     * initFrameInfo runs last so the frame values match the template just restored.
     */
    public void restoreArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        openType = (IEditorService.OpenType) bundle.getSerializable(IEditorService.OpenType.class.getName());
        musicOutParams = bundle.getParcelable(MusicOutParams.class.getName());
        galleryOutParams = bundle.getParcelable(GalleryOutParams.class.getName());
        originalImageList = bundle.getStringArrayList("ARG_ORIGINAL_IMAGE_LIST");
        defaultImageList = bundle.getStringArrayList("ARG_DEFAULT_IMAGE_LIST");
        editorType = (EditorType) bundle.getSerializable(EditorType.class.getName());
        categoryId = bundle.getString("template_category_id");
        categoryName = bundle.getString("template_category_name");
        fromPos = bundle.getInt("template_from_pos");
        from = bundle.getString("template_from");
        template = bundle.getParcelable("ARG_TEMPLATE");
        clipEngineModels = bundle.getParcelableArrayList("ARG_CLIP_ENGINE_MODELS");
        maskImageList = bundle.getStringArrayList("ARG_MASK_IMAGE_LIST");
        secondTabRecordBean = (SecondTabRecordBean) bundle.getSerializable(SecondTabRecordBean.class.getName());
        initFrameInfo(template);
    }

    private void initFrameInfo(VidTemplate basicTemplate) {
        if (basicTemplate != null) {
            // parseCoverFrame returns a wider type that is narrowed to int here, as is
            // parseKeyFrame's result below.
            coverFrame = (int) basicTemplate.parseCoverFrame(30000);
            keyFrame = (int) basicTemplate.parseKeyFrame();
        }
    }

    /**
     * Takes the current slideshow from the ProjectManager singleton and snapshots its music so
     * setMusic can restore it later.
     */
    public void onSlideShowSessionLoad() {
        slideShowSession = ProjectManager.getInstance().getCurrentSlideShow();
        if (slideShowSession != null) {
            currentMusic = slideShowSession.GetMusic();
            musicRange = slideShowSession.GetMusicRange();
        }
    }

    public void refreshPlayer() {
        if (enginePro == null) {
            return;
        }
        // Needs both an attached engine and a loaded session; the storyboard's data clip is pushed
        // to the player's engine work.
        enginePro.getPlayerApi().getEngineWork().updateClipEffect(slideShowSession.GetStoryboard().getDataClip(), 11, null);
    }

    /**
     * The template must be present; "from" is fixed to "edit_page" regardless of the field.
     */
    public void reportAlbumPageEnter() {
        VidTemplate basicTemplate = template;
        HashMap<String, String> map = new HashMap<>();
        map.put("template_name", TextUtils.isEmpty(basicTemplate.getTitleFromTemplate()) ? basicTemplate.getTitle() : basicTemplate.getTitleFromTemplate());
        map.put("template_id", basicTemplate.getTtid());
        map.put("template_type", this.template.getTypeName());
        map.put("template_subtype", this.template.getSubtype());
        map.put("category_id", categoryId);
        map.put("category_name", categoryName);
        map.put("from", "edit_page");
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Album_Page_Enter_V1_0_0", map);
    }

    /**
     * Sends the same event to the behaviour service and the template reporter, the latter keyed by
     * template id, category and trace id.
     */
    public void reportVideoExportClick() {
        HashMap<String, String> params = new HashMap<>();
        fillTemplateParams(params);
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Video_Export_Click", params);
        TemplateReporter.INSTANCE.reportAction("Template_Video_Export_Click", template.getTtid(), categoryId, template.getTraceId());
    }


    /**
     * Both events carry identical parameters; only the event name tells exposure from no exposure.
     */
    public void reportResolutionExposure(boolean exposure) {
        HashMap<String, String> params = buildExportResolutionParams();
        if (exposure) {
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Export_Resolution_Exposure_V1_2_9", params);
        } else {
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Export_Resolution_No_Exposure_V1_2_9", params);
        }
    }


    /**
     * Adds the chosen resolution to the shared parameter set before sending.
     */
    public void reportResolutionClick(String resolution) {
        HashMap<String, String> params = buildExportResolutionParams();
        params.put("resolution", resolution);
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Export_Resolution_Click_V1_2_9", params);
    }

    /**
     * Maps fillTemplateParams' output onto a fixed key set. Sticker, title and filter fields are
     * forced to "0", while magic and beats keys read entries fillTemplateParams never writes, so
     * they carry null.
     */
    public final HashMap<String, String> buildExportResolutionParams(){
        HashMap<String, String> params = new HashMap<>();

        fillTemplateParams(params);

        HashMap<String, String> map = new HashMap<>();
        map.put("sticker_name", "0");
        map.put("sticker_id", "0");
        map.put("title_name", "0");
        map.put("title_id", "0");
        map.put("music_name", params.get("music_name"));
        map.put("music_id", params.get("music_id"));
        map.put("template_name", params.get("template_name"));
        map.put("template_id", params.get("template_id"));
        map.put("template_type", params.get("template_type"));
        map.put("magic_id", params.get("magic_id"));
        map.put("magic_name", params.get("magic_name"));
        map.put("beats_id", params.get("beats_id"));
        map.put("beats_name", params.get("beats_name"));
        map.put("cloud2funny", params.get("cloud2funny"));
        map.put("category_id", params.get("category_id"));
        map.put("category_name", params.get("category_name"));
        map.put("filter_id", "0");
        map.put("filter_name", "0");
        map.put("adjusted", params.get("adjusted"));
        map.put("traceId", params.get("traceId"));
        map.put("text_edited", params.get("text_edited"));
        return map;
    }

    /**
     * Needs a restored template; operation is sent as given.
     */
    public void reportEditOperation(String operation) {

        HashMap<String, String> map = new HashMap<>();
        map.put("template_id", template.getTtid());
        map.put("template_name", TextUtils.isEmpty(template.getTitleFromTemplate()) ? template.getTitle() : template.getTitleFromTemplate());
        map.put("category_id", categoryId);
        map.put("category_name", categoryName);
        map.put("template_type", template.getTypeName());
        map.put("template_subtype", template.getSubtype());
        map.put("operation", operation);

        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Edit_Operation_V1_0_1", map);
    }

    /**
     * A null template sends only the category fields; the recommendation report is posted only
     * when both the service and a template exist.
     */
    public void reportEditPageEnter() {
        HashMap<String, String> params = new HashMap<>();
        params.put("category_id", categoryId);
        params.put("category_name", categoryName);
        VidTemplate basicTemplate = template;
        if (basicTemplate != null) {
            params.put("template_id", basicTemplate.getTtid());
            params.put("template_name", TextUtils.isEmpty(basicTemplate.getTitleFromTemplate()) ? basicTemplate.getTitle() : basicTemplate.getTitleFromTemplate());
            params.put("template_type", this.template.getTypeName());
            params.put("template_subtype", this.template.getSubtype());
            params.put("cloud2funny", this.template.isCloud2Funny() ? "yes" : "no");
            params.put("adjusted", this.template.isNeedCustomAdjust() ? "yes" : "no");
            params.put("crop", this.template.isBodySegment() ? "yes" : "no");
            params.put("traceId", template.getTraceId() == null ? "" : template.getTraceId());
            params.put("cache", "" + template.isCurrentCacheData());
            params.put("from", from);
            params.put("pushId", BaseApp.Companion.getGlobalString());
            if ("template_search".equals(from)) {
                params.put("keyword", AdPlacementIds.nativeAdId);
            }
            // Uses the returned map so any fields the helper adds end up in the event.
            params = SecondTabRecordKt.addSecondTabParams(params, secondTabRecordBean);
        }
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Edit_Page_Enter_V1_0_0", params);
        RecommendService service = ModuleServiceMgr.getService(RecommendService.class);
        if (service != null && template != null) {
            service.postActionReport("Template_Edit_Page_Enter", template.getTtid(), categoryId, template.getTraceId());
        }
    }

    /**
     * The raw failure message is sent as "error" next to the resolution label.
     */
    public void reportExportFail(String reson, int expHDType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("error", reson);
        map.put("resolution", getResolution(expHDType));
        map.put("template_type", template.getTypeName());
        map.put("template_subtype", template.getSubtype());
        map.put("cloud2funny", template.isCloud2Funny() ? "yes" : "no");
        map.put("adjusted", template.isNeedCustomAdjust() ? "yes" : "no");
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Export_Fail_V1_0_0", map);
        TemplateReporter.INSTANCE.reportAction("Template_Export_Fail_V1_0_0", template.getTtid(), categoryId, template.getTraceId());
    }

    /**
     * For "cancel", the time since export() recorded its start is reported in seconds with up to
     * two decimals: 12340 ms gives "12.34" and 1500 ms gives "1.5". The cost is also stored in
     * exportCostTime.
     */
    public void reportExportResult(String result, int expHDType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("result", result);
        map.put("resolution", getResolution(expHDType));
        map.put("category_id", categoryId);
        map.put("category_name", categoryName);
        if ("cancel".equals(result)) {
            exportCostTime = SystemClock.elapsedRealtime() - exportStartTime;
            map.put("cancelCostTime", (new DecimalFormat("#.##").format(exportCostTime / 1000.0)));
        }
        VidTemplate basicTemplate = this.template;
        if (basicTemplate != null) {
            map.put("template_id", basicTemplate.getTtid());
            map.put("template_name", TextUtils.isEmpty(basicTemplate.getTitleFromTemplate()) ? basicTemplate.getTitle() : basicTemplate.getTitleFromTemplate());
            map.put("template_type", this.template.getTypeName());
            map.put("template_subtype", this.template.getSubtype());
            map.put("cloud2funny", this.template.isCloud2Funny() ? "yes" : "no");
            map.put("adjusted", this.template.isNeedCustomAdjust() ? "yes" : "no");
            map.put("crop", this.template.isBodySegment() ? "yes" : "no");
            map.put("traceId", template.getTraceId() == null ? "" : template.getTraceId());
            map.put("cache", "" + template.isCurrentCacheData());
            map.put("pushId",BaseApp.Companion.getGlobalString());
        }
        SecondTabRecordKt.addSecondTabParams(map,secondTabRecordBean);
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Export_Result_V1_0_0", map);
    }

    /**
     * Adds its fields into the caller's map, so the caller's map is changed by this call.
     */
    public void reportExportSuccess(HashMap<String, String> map, int expHDType) {
        map.put("resolution", getResolution(expHDType));
        map.put("cloud2funny", template.isCloud2Funny() ? "yes" : "no");
        map.put("adjusted", template.isNeedCustomAdjust() ? "yes" : "no");
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Export_Success_V1_0_0", map);
        TemplateReporter.INSTANCE.reportAction("Template_Export_Success_V1_0_0", template.getTtid(), categoryId, template.getTraceId());
    }

    /**
     * Maps the HD export type to a label: 1 gives "720", 2 gives "1080", and any other value,
     * including 0, gives "480".
     */
    private String getResolution(int expHDType) {
        switch (expHDType) {
            case 1:
                return "720";
            case 2:
                return "1080";
        }
        return "480";
    }

    /**
     * The result is always "yes"; the method takes no outcome.
     */
    public void reportMusicLibraryResult() {
        HashMap<String, String> map = new HashMap<>();
        map.put("result", "yes");
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Music_Library_Operation_Result_V1_0_0", map);
    }

    public void reportEditorOperation(String type) {
        EditorAnalytics.getInstance().reportEditorOperation(type, this.editorType, openType);
    }

    /**
     * Called by startExport just before the service starts, so it reflects the music and template
     * state at that moment.
     */
    public void reportVideoExport() {
        HashMap<String, String> params = new HashMap<>();
        fillTemplateParams(params);
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Video_Export_V1_0_0", params);
        RecommendService service = ModuleServiceMgr.getService(RecommendService.class);
        if (service != null && template != null) {
            service.postActionReport("Template_Video_Export", template.getTtid(), categoryId, template.getTraceId());
        }
    }

    public ArrayList<String> getDefaultImageList() {
        return defaultImageList;
    }

    /**
     * Returns the part after the last '/'; a path without a slash comes back whole, since
     * lastIndexOf gives -1 and the start becomes 0. For example "/a/b.mp3" gives "b.mp3".
     */
    public final String getFileName(String path) {
        int indPoi = path.lastIndexOf("/") + 1;
        if (indPoi != -1) {
            return path.substring(indPoi);
        }
        return "";
    }

    /**
     * Records the start time used for the cancel cost and clears the previous cost before building
     * parameters; watermark paths are left for startExport to decide.
     */
    public void export(int expHDType, ExportType exportType) {
        exportStartTime = SystemClock.elapsedRealtime();
        exportCostTime = 0L;
        IEditorExportService.ExportParams exportParams = new IEditorExportService.ExportParams();
        exportParams.hashTag = "";
        exportParams.expHDType = expHDType;
        exportParams.expType = exportType;
        startExport(exportParams);
    }

    /**
     * 获取默认音乐
     */
    public String getDefaultMusic() {
        // Empty until a slideshow session is loaded.
        if (slideShowSession != null) {
            return slideShowSession.GetDefaultMusic();
        }
        return "";
    }

    public void openPreview(Activity activity, int expHDType) {
        ImAstService imAstService = ModuleServiceMgr.getService(ImAstService.class);
        if (imAstService != null) {
            imAstService.openPreviewPageWithExpType(activity, uploadTemplateParams, template, null, null, null, expHDType, secondTabRecordBean);
        }
    }

    public EditorType getEditorType() {
        return editorType;
    }

    /**
     * Only notifies observers; the engine field read by export and reporting is set by
     * setEnginePro.
     */
    public void postEnginePro(IEnginePro enginePro) {
        mutableEngineProLiveData.postValue(enginePro);
    }

    public IEnginePro getEnginePro() {
        return enginePro;
    }

    public void setEnginePro(IEnginePro enginePro) {
        this.enginePro = enginePro;
    }

    /**
     * 通过引擎音乐接口设置音乐片段及歌词模板
     */
    public void applyMusic(final String path, final int start, final int end, long lrcTemplateId) {
        int length = end - start;
        int destLen = Math.min(-1, length);
        MusicBean bean = new MusicBean();
        bean.setFilePath(path);
        bean.setStartPos(0);
        bean.setDestLen(destLen);
        bean.setSrcStartPos(start);
        bean.setSrcDestLen(length);
        bean.setMixPresent(0);
        bean.setLrcTemplateId(lrcTemplateId);
        getEnginePro().getMusicApi().setBackgroundMusic(bean, null);
    }

    /**
     * With no session nothing happens. A non-empty path stores startPos and endPos in QRange slots
     * 0 and 1 as given. An empty path restores the track and range snapshot from
     * onSlideShowSessionLoad when both exist.
     */
    public void setMusic(String musicPath, int startPos, int endPos) {
        if (slideShowSession != null) {
            if (!TextUtils.isEmpty(musicPath)) {
                Logger.debug(TAG, "music path" + musicPath + " start:" + startPos + " end:" + endPos);
                QRange range = new QRange();
                range.set(0, startPos);
                range.set(1, endPos);
                slideShowSession.SetMusic(musicPath, range);
            } else if (!TextUtils.isEmpty(currentMusic) && musicRange != null) {
                slideShowSession.SetMusic(currentMusic, musicRange);
            }
        }
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicTitle(String musicName) {
        this.musicName = musicName;
    }

    public MutableLiveData<Integer> getProgressLiveData() {
        return progressLiveData;
    }

    public MutableLiveData<ExportStateBean> getExportStateLiveData() {
        return exportStateLiveData;
    }

    /**
     * Only asks the service to cancel; no export state is posted here.
     */
    public void cancelExport() {
        IEditorExportService exportService = ModuleServiceMgr.getService(IEditorExportService.class);
        if (exportService != null) {
            exportService.cancelExport();
        }
    }

    public void setTextEditStatus(String textEditStatus) {
        this.textEditStatus = textEditStatus;
    }

    public void setTextEdited(String textEditedState) {
        this.textEditedState = textEditedState;
    }

    /**
     * Keeps the session's current track and sets both range slots to 0.
     */
    public void resetMusicRange() {
        if (slideShowSession != null) {
            QRange range = new QRange();
            range.set(0, 0);
            range.set(1, 0);
            slideShowSession.SetMusic(slideShowSession.GetMusic(), range);
        }
    }

    public String getFrom() {
        return from;
    }

    public int getFromPos() {
        return fromPos;
    }

    /**
     * Normal maps to gallery_edit and NormalCamera to capture_edit, with every other type falling
     * back to unknow. A null editorType makes the switch throw NullPointerException.
     */
    public String getMaterialFrom() {
        switch (editorType) {
            case Normal:
                return MaterialStatisticsManager.From.gallery_edit.name();
            case NormalCamera:
                return MaterialStatisticsManager.From.capture_edit.name();
            default:
                return MaterialStatisticsManager.From.unknow.name();
        }
    }

    public int getCoverFrame() {
        return coverFrame;
    }

    public GalleryOutParams getGalleryOutParams() {
        return galleryOutParams;
    }

    public int getKeyFrame() {
        return keyFrame;
    }

    public ArrayList<String> getMaskImageList() {
        return maskImageList;
    }

    public MusicOutParams getMusicOutParams() {
        return musicOutParams;
    }

    public void setMusicOutParams(MusicOutParams musicOutParams) {
        this.musicOutParams = musicOutParams;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public ArrayList<String> getOriginalImageList() {
        return originalImageList;
    }

    /**
     * Applies an empty theme id through the same path as applyWatermark; it has no effect until an
     * engine with a storyboard is attached.
     */
    public void clearWatermark() {
        /** 清除水印*/
        if (enginePro != null && enginePro.getStoryboard() != null) {
            StoryboardUtils.applyTheme(MediaEnv.getInstance().getConfig(), enginePro.getStoryboard(), "");
        }
    }
}
