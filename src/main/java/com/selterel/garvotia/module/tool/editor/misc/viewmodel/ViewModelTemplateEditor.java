/*
 * Holds the state of a template editing screen and drives its export and analytics events.
 * restoreArguments fills the fields from a Bundle and keeps a private copy of the project's
 * current storyboard; setEngine must be called first whenever the bundle carries music parameters,
 * because that branch calls the engine. exportVideo leads to startExport, which posts Start,
 * reports the export and hands the params to the export service. The listener then posts progress,
 * Fail or Complete, and on success fills uploadParams, which openPreviewPage passes on. The report
 * methods build string maps from the template, category, position and source fields and send them
 * as key-value events.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dordeno.vivashow.ad.WatermarkAdPresenterHelperImpl;
import com.dordeno.vivashow.base.BaseApp;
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

import appcontext.AppContextHolder;

import app.crash.FileUtils2;

import app.log.Logger;

import app.cache2.MusicDbManager;
import app.cache2.TopMusicCache;
import app.cache2.UserMusicCache;

import app.bgm.ProjectManager;

import app.activity.TemplateReporter;

import app.storage.StoragePaths;

import jallarix.engine.storyboard.QStoryboard;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewModelTemplateEditor extends ViewModel {
    /**
     * Gets Start before the export service is called, then Fail or Complete from the listener;
     * postValue lets those callbacks update it from any thread.
     */
    public MutableLiveData<ExportStateBean> exportStateLiveData = new MutableLiveData<>();
    /**
     * Receives each value passed to exportProgress, unchanged.
     */
    public MutableLiveData<Integer> progressLiveData = new MutableLiveData<>();

    /**
     * Starts as "" so getCurrentPath and getSourcePath return an empty string, not null, until
     * setSourcePath is called.
     */
    public String sourcePath = "";
    public EditorType editorType;
    public IEditorService.OpenType openType;
    public GalleryOutParams galleryParams;
    public MusicOutParams musicParams;
    public IEnginePro engine;
    public MusicBean musicBean;
    /**
     * Private copy of the project's storyboard taken in restoreArguments; applyLyricTheme copies
     * from it so each theme change starts from that saved state.
     */
    public QStoryboard storyboard;
    public VidTemplate template;
    /**
     * Stays null until exportFinished runs; openPreviewPage passes it on as it is.
     */
    public UploadTemplateParams uploadParams;
    public String musicId;
    public String musicTitle;
    public String musicPath;
    public String categoryId;
    public String categoryName;
    public String templateFrom;
    /**
     * Set by updateCoverFrame; stays 0 when no template was restored.
     */
    public int coverFrame;
    /**
     * Read with a default of -1; the report methods and addCommonParams add "pos" only when it is
     * 0 or more.
     */
    public int fromPos;
    public ArrayList<String> defaultImageList;
    public SecondTabRecordBean secondTabRecord;

    public static final String TAG = "ViewModelTemplateEditor";

    /**
     * A null bundle leaves every field at its default. When the bundle holds a template, the
     * project's current storyboard must exist, because updateCoverFrame reads its duration; when
     * it holds music parameters, the engine must already be set.
     */
    public void restoreArguments(Bundle bundle){
        if(bundle==null)
        {
            return;
        }
        template = bundle.getParcelable("ARG_TEMPLATE");
        // Runs before the other fields are read, so the cover frame depends only on the template
        // and the project's current storyboard duration.
        updateCoverFrame(template);

        this.openType = (IEditorService.OpenType) bundle.getSerializable(IEditorService.OpenType.class.getName());
        this.galleryParams = bundle.getParcelable(GalleryOutParams.class.getName());
        defaultImageList=bundle.getStringArrayList("ARG_DEFAULT_IMAGE_LIST");
        musicParams = bundle.getParcelable(MusicOutParams.class.getName());
        editorType = (EditorType) bundle.getSerializable(EditorType.class.getName());

        // Pushes the chosen music range and lyric file into the theme lyric API, then builds a
        // MusicBean holding the same start, length, file and lyric paths, with auto confirm on and
        // a mix value of 100.
        if(this.musicParams != null){
            this.getEngine().getThemeLyricApi().setThemeParams(musicParams.mMusicStartPos,
                    musicParams.mMusicLength,musicParams.mMusicFilePath,musicParams.lyricPath);
            this.musicBean = new MusicBean();
            this.musicBean.setAutoConfirm(true);
            this.musicBean.setSrcStartPos(musicParams.mMusicStartPos);
            this.musicBean.setSrcDestLen(musicParams.mMusicLength);
            this.musicBean.setFilePath(musicParams.mMusicFilePath);
            this.musicBean.setLrcFilePath(musicParams.lyricPath);
            this.musicBean.setMixPresent(100);
        }

        // A new storyboard is always created; it stays empty when the project has no current
        // storyboard, otherwise it gets a duplicate of it.
        this.storyboard = new QStoryboard();
        if(ProjectManager.getInstance().getCurrentStoryboard() != null){
            ProjectManager.getInstance().getCurrentStoryboard().duplicate(storyboard);
        }
        categoryId = bundle.getString("template_category_id");
        categoryName = bundle.getString("template_category_name");
        fromPos = bundle.getInt("template_from_pos", -1);
        templateFrom = bundle.getString("template_from");

        // Kept for addSecondTabParams in every report and for openPreviewPage.
        secondTabRecord = (SecondTabRecordBean) bundle.getSerializable(SecondTabRecordBean.class.getName());
    }

    public void setMusicOutParams(MusicOutParams musicOutParams) {
        this.musicParams = musicOutParams;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setMusicTitle(String musicTitle){
        this.musicTitle = musicTitle;
    }

    public void setMusicPath(String path){
        this.musicPath = path;
    }

    public void setSourcePath(String sourcePath){
        this.sourcePath = sourcePath;
    }

    public void setEngine(IEnginePro engine){
        this.engine = engine;
    }

    public String getMusicPath() {
        return musicPath;
    }


    public SecondTabRecordBean getSecondTabRecord() {
        return secondTabRecord;
    }

    /**
     * Returns the same value as getDuration.
     */
    public int getVideoDuration() {
        return getDuration();
    }

    /**
     * Reads the project's live storyboard on each call, not the saved copy in storyboard, so it
     * reflects later changes such as applyLyricTheme.
     */
    public int getDuration() {
        return ProjectManager.getInstance().getCurrentStoryboard().getDuration();
    }

    public VidTemplate getTemplate() {
        return template;
    }

    /**
     * A null template leaves coverFrame unchanged; otherwise the template turns the storyboard's
     * total duration into a frame value, cast from its return type to int.
     */
    private void updateCoverFrame(VidTemplate template) {
        if (template != null) {
            int duration = ProjectManager.getInstance().getCurrentStoryboard().getDuration();
            coverFrame = (int) template.parseCoverFrame(duration);
        }
    }

    public int getFromPos() {
        return fromPos;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Requires a restored template. The template name prefers getTitleFromTemplate and falls back
     * to getTitle when that is empty.
     */
    public void reportEditOperation(String operation) {
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("template_id", getTemplate().getTtid());
        if (!TextUtils.isEmpty(getTemplate().getTitleFromTemplate())) {
            hashMap.put("template_name", getTemplate().getTitleFromTemplate());
        } else {
            hashMap.put("template_name", getTemplate().getTitle());
        }
        hashMap.put("category_id", categoryId);
        hashMap.put("category_name", categoryName);
        hashMap.put("template_type", getTemplate().getTypeName());
        hashMap.put("template_subtype", getTemplate().getSubtype());
        hashMap.put("operation", operation);
        if (fromPos >= 0) {
            hashMap.put("pos", String.valueOf(fromPos));
        }
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Edit_Operation_V1_0_1", hashMap);

    }

    /**
     * Requires a restored template; the "from" field is always "edit_page", whatever templateFrom
     * holds.
     */
    public void reportAlbumPageEnter() {
        VidTemplate template = getTemplate();
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("template_name",  TextUtils.isEmpty(template.getTitleFromTemplate()) ? template.getTitle() : template.getTitleFromTemplate());
        hashMap.put("template_id", template.getTtid());
        hashMap.put("template_type", template.getTypeName());
        hashMap.put("template_subtype",template.getSubtype());
        hashMap.put("category_id", categoryId);
        hashMap.put("category_name", categoryName);
        hashMap.put("from", "edit_page");
        if (fromPos >= 0) {
            hashMap.put("pos", String.valueOf(fromPos));
        }
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(),"Template_Album_Page_Enter_V1_0_0",hashMap);
    }

    public String getTemplateFrom() {
        return templateFrom;
    }

    public ArrayList<String> getDefaultImageList(){
        return this.defaultImageList;
    }

    public String getCurrentPath() {
        return sourcePath;
    }

    public EditorType getEditorType() {
        return editorType;
    }

    public IEnginePro getEngine() {
        return engine;
    }

    public MutableLiveData<Integer> getProgressLiveData() {
        return progressLiveData;
    }
    public MutableLiveData<ExportStateBean> getExportStateLiveData() {
        return exportStateLiveData;
    }

    /**
     * editorType must be set before this call, since a switch on a null enum throws
     * NullPointerException; any type other than Normal and NormalCamera maps to the unknow source.
     */
    public String getStatisticsFrom() {
        switch (editorType) {
            case Normal:
                return MaterialStatisticsManager.From.gallery_edit.name();
            case NormalCamera:
                return MaterialStatisticsManager.From.capture_edit.name();
            default:
                return MaterialStatisticsManager.From.unknow.name();
        }
    }

    /**
     * Starts an export with an empty hashtag; every other field is filled in startExport.
     */
    public void exportVideo() {
        IEditorExportService.ExportParams params = new IEditorExportService.ExportParams();
        params.hashTag = "";
        startExport(params);
    }

    /**
     * Overwrites privateState, editType, expType, isSaveDraft and exportPath on the given params,
     * so a caller cannot change them through this path.
     */
    private void startExport(final IEditorExportService.ExportParams exportParams) {
        IEditorExportService service = ModuleServiceMgr.getService(IEditorExportService.class);
        exportParams.privateState = 0;
        exportParams.editType = 2;
        exportParams.expType = ExportType.normal;
        // The video-ad case is checked first; when the ad helper reports neither a video ad nor a
        // ready ad, the second pair of watermark assets is used, and when an ad is ready but is
        // not a video ad, both watermark paths are left as the params already hold them.
        if (WatermarkAdPresenterHelperImpl.Companion.requireInstance().isVideoAd()) {
            exportParams.firstWaterMarkPath = "assets_android://jallarix/watermark/0x4C80000000080B08.xyt";
            exportParams.endWaterMarkPath = "assets_android://jallarix/watermark/0x0100000000080B08.xyt";
        } else if(!WatermarkAdPresenterHelperImpl.Companion.requireInstance().isAdReady()){
            exportParams.firstWaterMarkPath = "assets_android://jallarix/watermark/0x4C80000000080960.xyt";
            exportParams.endWaterMarkPath = "assets_android://jallarix/watermark/0x0100000000080960.xyt";
        }
        exportParams.isSaveDraft = false;
        exportParams.exportPath = StoragePaths.getInstance().getExportPath();
        exportParams.editorExportListener = new EditorExportListener() {
            @Override
            public void exportFailed(int errCode, String msg) {
                exportStateLiveData.postValue(new ExportStateBean(ExportState.Fail, errCode));
                reportExportResult("fail");
                reportExportFail(msg);
            }

            @Override
            public void exportFinished(ExportResultBean exportResultBean) {
                // Builds the upload parameters from the export result; this object is what
                // openPreviewPage sends on.
                uploadParams = new UploadTemplateParams();
                uploadParams.videoPath = exportResultBean.getExportUrl();
                uploadParams.thumbPath = exportResultBean.getStrCoverURL();
                uploadParams.mHashTag = exportResultBean.getHashTag();
                uploadParams.mVideoDuration = exportResultBean.getDuration();
                uploadParams.mVideoWidth = exportResultBean.getWidth();
                uploadParams.mVideoHeight = exportResultBean.getHeight();
                uploadParams.privateState = 0;
                uploadParams.mVideoType = "template";
                // Looks up the exported project's background music and resolves it to a library
                // id, or -1 when it cannot be matched.
                IProjectService service = ModuleServiceMgr.getService(IProjectService.class);
                if (service != null) {
                    String projectBgMusic = service.getProjectBgMusic(exportResultBean.getPrjUrl());
                    long id = findMusicId(projectBgMusic);
                    uploadParams.setMusicId(String.valueOf(id));
                }


                // addCommonParams decides the music id and name sent with the upload; the id set
                // from the project's music just above is replaced here by the map's value.
                HashMap<String,String> hashMap = new HashMap<>();
                addCommonParams(hashMap);
                uploadParams.setMusicId(hashMap.get("music_id"));

                uploadParams.setMusicName(hashMap.get("music_name"));
                uploadParams.setTemplateId(hashMap.get("template_id"));
                uploadParams.setTemplateName(hashMap.get("template_name"));
                uploadParams.setStickerId(hashMap.get("beats_id"));
                uploadParams.setStickerName(hashMap.get("beats_name"));
                uploadParams.setFilterId(hashMap.get("magic_id"));
                uploadParams.setFilterName(hashMap.get("magic_name"));
                uploadParams.setTitleId(hashMap.get("title_id"));
                uploadParams.setTitleName(hashMap.get("title_name"));
                uploadParams.setTemplateType(hashMap.get("template_type"));
                uploadParams.setCategoryId(hashMap.get("category_id"));
                uploadParams.setCategoryName(hashMap.get("category_name"));
                uploadParams.setTextEdited(hashMap.get("text_edited"));
                // A missing "pos" entry (fromPos below 0) makes parseInt fail and the position
                // becomes -1; for example fromPos 3 gives "3", which parses back to 3.
                try {
                    uploadParams.setFromPos(Integer.parseInt(hashMap.get("pos")));
                } catch (Exception e) {
                    uploadParams.setFromPos(-1);
                }
                uploadParams.setFrom(templateFrom);
                if ( WatermarkAdPresenterHelperImpl.Companion.requireInstance().isAdReady()) { // 使用了水印
                    uploadParams.setIsNeedWaterMark(1);
                } else {
                    uploadParams.setIsNeedWaterMark(0);
                }
                // Complete is posted before the success reports are sent.
                exportStateLiveData.postValue(new ExportStateBean(ExportState.Complete, 0));
                reportExportResult("success");
                HashMap<String, String> param = new HashMap<>();
                // Values are sent as text with units attached, so an export time of 12 becomes
                // "12s" and a size of 2048 becomes "2048kb".
                param.put("duration", "" + exportResultBean.getExportTime() + "s");
                param.put("size", "" + exportResultBean.getVideoSize() + "kb");
                param.put("template_type", template.getTypeName());
                param.put("cloud2funny", template.isCloud2Funny() ? "yes" : "no");
                param.put("ttid", (template != null && template.getTtid() != null && !template.getTtid().isEmpty()) ? template.getTtid() : "");
                reportExportSuccess(param);
            }

            @Override
            public void exportProgress(int progress) {
                Logger.debug(TAG, "export progress:" + progress);
                progressLiveData.postValue(progress);
            }

            @Override
            public void exportCancel() {

            }
        };
        // Start is posted even when the export service is missing; in that case no export runs and
        // no later state arrives.
        exportStateLiveData.postValue(new ExportStateBean(ExportState.Start, 0));
        if (service != null) {
            // The export event is sent before the export is handed to the service.
            reportVideoExport();
            service.startExport(exportParams);
        }
    }

    /**
     * Returns -1 for an empty path or when no cache entry matches. The file name without extension
     * selects the cache, while the lookup key is the full path; for example
     * "/music/id42_sound.aac" gives "id42_sound", so the user music cache is searched with
     * "/music/id42_sound.aac".
     */
    private long findMusicId(String musicPath) {
        if (TextUtils.isEmpty(musicPath)) {
            return -1;
        }
        String fileName = FileUtils2.getFileNameWithoutExtension(musicPath);

        // Recorded sounds are named "id..._sound" and live in the user music table
        if (fileName.startsWith("id") && fileName.endsWith("_sound")) {
            UserMusic music = UserMusicCache.getInstance().getUserMusicByKey(musicPath);
            if (music != null) {
                return music.getId();
            }
        } else {
            TopMusic topMusic = TopMusicCache.getInstance().getTopMusicByKey(musicPath);
            if(topMusic != null){
                return topMusic.getId();
            }
        }
        return -1;
    }


    /**
     * Fills the given map and returns that same map; the engine and template must both be
     * non-null. Music fields are "0" when there is no music or the file ends with "dummy.mp3". A
     * database match gives its id and title. With no match, musicId and musicTitle are used if
     * both are non-empty; otherwise the id is "1" and the name is the file path.
     */
    private HashMap<String,String> addCommonParams(HashMap<String,String> hashMap) {
        MusicBean musicBean = engine.getMusicApi().getInfo();
        if (musicBean != null && !TextUtils.isEmpty(musicBean.getFilePath()) && !musicBean.getFilePath().endsWith("dummy.mp3")) {
            TopMusic music = MusicDbManager.getInstance().getTopMusicByKey(musicBean.getFilePath());
            if (music == null) {
                if (!TextUtils.isEmpty(musicId)&&!TextUtils.isEmpty(musicTitle)){
                    hashMap.put("music_id",musicId);
                    hashMap.put("music_name",musicTitle);
                }else{
                    hashMap.put("music_id", "1");
                    hashMap.put("music_name", musicBean.getFilePath());
                }
            } else {
                hashMap.put("music_id", String.valueOf(music.getId()));
                hashMap.put("music_name", music.getTitle());
            }
        } else {
            hashMap.put("music_id", "0");
            hashMap.put("music_name", "0");
        }
        hashMap.put("template_id", getTemplate().getTtid());
        if (!TextUtils.isEmpty(getTemplate().getTitleFromTemplate())) {
            hashMap.put("template_name", getTemplate().getTitleFromTemplate());
        } else {
            hashMap.put("template_name", getTemplate().getTitle());
        }
        // Beats, magic and text_edited entries are fixed values here, never read from the edit.
        hashMap.put("beats_id", "0");
        hashMap.put("beats_name", "0");
        hashMap.put("magic_id", "0");
        hashMap.put("magic_name", "0");
        hashMap.put("category_id", categoryId);
        hashMap.put("category_name", categoryName);
        hashMap.put("template_type", getTemplate().getTypeName());
        hashMap.put("template_subtype",getTemplate().getSubtype());
        hashMap.put("cloud2funny", getTemplate().isCloud2Funny() ? "yes" : "no" );
        hashMap.put("adjusted", getTemplate().isNeedCustomAdjust() ? "yes" : "no" );
        hashMap.put("text_edited", "none");
        if (fromPos >= 0) {
            hashMap.put("pos", String.valueOf(fromPos));
        }
        hashMap.put("from", templateFrom);
        hashMap.put("traceId", getTemplate().getTraceId() == null ? "" : getTemplate().getTraceId());
        hashMap.put("pushId", BaseApp.Companion.getGlobalString());
        // The keyword entry is only added when the template was opened from template_search.
        if ("template_search".equals(templateFrom)) {
            hashMap.put("keyword", AdPlacementIds.nativeAdId);
        }
        // Second-tab fields are added last, so they can overwrite any key set above.
        SecondTabRecordKt.addSecondTabParams(hashMap, secondTabRecord);
        return hashMap;
    }

    /**
     * Before an export has finished, uploadParams is still null and is passed as null.
     */
    public void openPreviewPage(Activity context) {
        ImAstService mastService = ModuleServiceMgr.getService(ImAstService.class);
        if (mastService != null) {
            mastService.openPreviewPage(context, uploadParams, getTemplate(), null,null,null, secondTabRecord);
        }
    }

    /**
     * Only the category fields are gathered when template is null, and in that case no event or
     * recommend report is sent. The template name here always comes from getTitle.
     */
    public void reportEditPageEnter() {
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("category_id", categoryId);
        hashMap.put("category_name", categoryName);
        if (template != null) {
            hashMap.put("template_id", template.getTtid());
            hashMap.put("template_name", template.getTitle());
            hashMap.put("adjusted", template.isNeedCustomAdjust() ? "yes" : "no");
            hashMap.put("crop", template.isBodySegment() ? "yes" : "no");
            hashMap.put("template_type", template.getTypeName());
            hashMap.put("template_subtype",template.getSubtype());
            hashMap.put("traceId", template.getTraceId() == null ? "" : template.getTraceId());
            hashMap.put("cache", template.isCurrentCacheData() + "");
            if ("template_search".equals(templateFrom)) {
                hashMap.put("keyword", AdPlacementIds.nativeAdId);
            }

            if (fromPos >= 0) {
                hashMap.put("pos", String.valueOf(fromPos));
            }
            hashMap.put("from", templateFrom);

            hashMap.put("pushId", BaseApp.Companion.getGlobalString());
            SecondTabRecordKt.addSecondTabParams(hashMap, secondTabRecord);
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Edit_Page_Enter_V1_0_0", hashMap);


            // The recommend service report is sent only when that service is registered.
            RecommendService recommendService = ModuleServiceMgr.getService(RecommendService.class);
            if(recommendService!=null){
                recommendService.postActionReport("Template_Edit_Page_Enter",template.getTtid(),categoryId,template.getTraceId());
            }
        }
    }

    /**
     * addCommonParams runs first and needs a non-null template and engine; the recommend report is
     * sent only when the service exists and template is set.
     */
    public void reportVideoExport() {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(),"Template_Video_Export_V1_0_0", addCommonParams(new HashMap<>()));

        RecommendService recommendService = ModuleServiceMgr.getService(RecommendService.class);
        if(recommendService!=null){
            if(template!=null) {
                recommendService.postActionReport("Template_Video_Export", template.getTtid(), categoryId, template.getTraceId());
            }
        }
    }

    /**
     * The template type is always sent as "lyric_theme"; the action report reads template, so it
     * must be non-null here.
     */
    public void reportExportFail(String reson) {
        HashMap<String, String> data = new HashMap<>();
        data.put("error", reson);
        data.put("template_type", "lyric_theme");
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Template_Export_Fail_V1_0_0", data);
        TemplateReporter.INSTANCE.reportAction("Template_Export_Fail_V1_0_0",template.getTtid(),categoryId,template.getTraceId());
    }

    /**
     * The action report reads template, so it must be non-null here.
     */
    public void reportExportSuccess(HashMap<String, String> data) {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(),"Template_Export_Success_V1_0_0", data);
        TemplateReporter.INSTANCE.reportAction("Template_Export_Success_V1_0_0",template.getTtid(),categoryId,template.getTraceId());
    }

    /**
     * Template fields, including pushId, are added only when a template exists; the result,
     * category and second-tab fields are always sent.
     */
    public void reportExportResult(String result) {
        HashMap<String, String> data = new HashMap<>();
        data.put("result", result);
        data.put("category_id", categoryId);
        data.put("category_name", categoryName);
        if (template != null) {
            data.put("template_id", template.getTtid());
            data.put("template_name", TextUtils.isEmpty(template.getTitleFromTemplate()) ? template.getTitle() : template.getTitleFromTemplate());
            data.put("template_type", template.getTypeName());
            data.put("template_subtype",template.getSubtype());
            data.put("cloud2funny", template.isCloud2Funny() ? "yes" : "no" );
            data.put("adjusted", template.isNeedCustomAdjust() ? "yes" : "no" );
            data.put("crop", template.isBodySegment() ? "yes" : "no" );
            data.put("traceId", template.getTraceId() == null ? "" : template.getTraceId());
            data.put("cache", template.isCurrentCacheData() + "");
            data.put("pushId", BaseApp.Companion.getGlobalString());

        }
        SecondTabRecordKt.addSecondTabParams(data, secondTabRecord);


        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(),"Template_Export_Result_V1_0_0", data);
    }

    /**
     * Always reports a "yes" result; no input affects the event.
     */
    public void reportMusicLibraryResult() {
        HashMap<String, String> data = new HashMap<>();
        data.put("result", "yes");
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Music_Library_Operation_Result_V1_0_0", data);
    }

    /**
     * Passes the current editorType and openType along with the operation, so both should be
     * restored before this call.
     */
    public void recordOperation(String operation) {
        EditorAnalytics.getInstance().reportEditorOperation(operation, editorType, openType);
    }

    public GalleryOutParams getGalleryOutParams() {
        return galleryParams;
    }


    public MusicOutParams getMusicOutParams() {
        return musicParams;
    }

    /**
     * Gives the project a new storyboard copied from the saved one, so the theme is applied to the
     * state captured at restore time rather than on top of earlier changes. The length passed is
     * end minus start; for example start 2000 and end 17000 give 15000. Reload applies the new
     * parameters.
     */
    public void applyLyricTheme(String filePath,int start,int end,String lrcPath){
        QStoryboard currentStoryboard = new QStoryboard();
        ProjectManager.getInstance().getCurrentProject().storyboard = currentStoryboard;
        this.storyboard.duplicate(currentStoryboard);
        getEngine().getThemeLyricApi().setThemeParams(start,end - start,filePath,lrcPath);
        getEngine().getThemeLyricApi().reload();
    }

    public void applyMusic(String filePath, int start, int end, String lrcPath, long lrcId) {
        int borrowMusicMuteTime = Math.min(-1, end - start);

        // The track is placed at position 0 of the project and takes end minus start from the
        // source file, with a mix value of 0 and the lyric template id attached.
        MusicBean musicBean = new MusicBean();
        musicBean.setFilePath(filePath);
        musicBean.setStartPos(0);
        musicBean.setDestLen(borrowMusicMuteTime);
        musicBean.setSrcStartPos(start);
        musicBean.setSrcDestLen(end - start);
        musicBean.setMixPresent(0);
        musicBean.setLrcFilePath(lrcPath);
        musicBean.setLrcTemplateId(lrcId);
        getEngine().getMusicApi().setBackgroundMusic(musicBean,null);

    }

    /**
     * Returns "" when no engine has been set, instead of failing.
     */
    public String getEngineMusicPath(){
        return engine != null ? engine.getMusicApi().getBackgroundMusicName() : "";
    }

    public int getCoverFrame() {
        return coverFrame;
    }

    public String getSourcePath() {
        return sourcePath;
    }

}
