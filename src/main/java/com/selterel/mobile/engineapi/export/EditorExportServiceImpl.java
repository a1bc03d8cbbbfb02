/*
 * Copies router-level export parameters into an app.bgm.ExportParams, starts a ProjectExportMgr or
 * SlideExportMgr with it, and relays that manager's progress and finish callbacks to an
 * EditorExportListener. A listener carried in the config wins over the one stored by
 * setExportListener; the slide path first moves the config listener into that stored field. Each
 * start and finish also builds event maps from preferences, the current project and the output
 * file, and sends them when a user behavior service is found. The uploading, exporting and
 * double-exporting flags change only through their setters and are only read here.
 */
package com.selterel.mobile.engineapi.export;

import android.os.Build;
import android.text.TextUtils;

import com.privatra.jallarix.common.MSize;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService;
import com.lorlavia.mobile.tools.service.IEditorExportService;
import com.lorlavia.mobile.tools.service.editor.EditorExportListener;
import com.lorlavia.mobile.tools.service.editor.ExportResultBean;
import com.lorlavia.mobile.tools.service.engine.ExportType;
import com.selterel.mobile.engineapi.project.ProjectExportMgr;
import com.selterel.mobile.engineapi.project.SlideExportMgr;

import app.config3.PreferenceHelper;
import app.crash.PrefUtils;
import app.log.Logger;
import app.media3.HwCodecUtils;
import app.bgm.ProjectManager;
import editor.ClipInfo;
import appcontext.AppContextHolder;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

import tree.Branch;
import tree.Leaf;

/**
 * Runs project and slide exports, reports progress and results to either the listener in the
 * ExportParams or the one set on this service, and sends start and result events. Registered as a
 * router service.
 */
@Leaf(branch = @Branch(name = "com.selterel.mobile.engineapi.RouterMetaInfo"), leafType = LeafType.SERVICE)
public class EditorExportServiceImpl implements IEditorExportService {

    private final static String TAG = "EditorExportServiceImpl";
    /**
     * Replaced by every exportProject call and set to null by cancelExport; its callbacks capture
     * the config of the call that created it.
     */
    ProjectExportMgr projectExportVideoMgr;
    /**
     * Replaced by every exportSlideProject call; cancelExport cancels it but keeps the reference.
     */
    SlideExportMgr slideProjectExportVideoMgr;

    /**
     * Fallback used only when the config has no listener. The slide path clears it after
     * delivering a success or failure, while the project path leaves it in place.
     */
    private EditorExportListener listener;

    /**
     * 是否正在上传中
     */
    boolean isUploading;
    /**
     * Selects whether project-export events record "success for first" or "success for second";
     * the slide path ignores it.
     */
    boolean isDoubleExporting;
    /**
     * 是否正在导出中
     */
    boolean isExporting;
    /**
     * 当前正在上传的工程
     */
    String mCurrentUploadingProject;

    /**
     * Any exportType other than gif, jpeg or audio is reported as "video" in the start event.
     */
    private String getExpMediaType(app.bgm.ExportParams config) {
        if (config.exportType == ExportType.gif) {
            return "gif";
        } else if (config.exportType == ExportType.jpeg) {
            return "jpeg";
        } else if (config.exportType == ExportType.audio) {
            return "audio";
        } else {
            return "video";
        }
    }

    @Override
    public void cancelExport() {
        // The project manager is dropped after cancel, so a repeat call skips it; the slide
        // manager is kept, so a repeat call cancels it again.
        if (projectExportVideoMgr!=null){
            projectExportVideoMgr.cancel();
            projectExportVideoMgr=null;
        }
        if (slideProjectExportVideoMgr!= null){
            slideProjectExportVideoMgr.cancel();
        }
    }



    public void exportProject(app.bgm.ExportParams config) {
        // projectInfo and startTime are read once and captured by the callbacks, so results
        // describe the project current when the export began, and elapsed time counts from this
        // call.
        ClipInfo projectInfo = ProjectManager.getInstance().getCurrentProjectInfo();
        long startTime = System.currentTimeMillis();
        projectExportVideoMgr = new ProjectExportMgr(AppContextHolder.getContext());
        // The listener is attached here, before initExport at the end of the method, so it is in
        // place when the export starts.
        projectExportVideoMgr.listener = new ProjectExportMgr.ExportListener() {
            @Override
            public void onExportFinished(int exportState, int error, String exportUrl) {
                // hashMap holds hardware-encoding settings and is sent for every outcome,
                // including cancellation; exportResult gets entries only on success or failure and
                // is sent empty after a cancel.
                HashMap<String, String> hashMap = new HashMap();

                boolean isUseHW = PrefUtils.getInstance().getBoolean("pref_encode", false);

                // -1 is reported when the resolution preference was never stored.
                int resolution = PreferenceHelper.getInt("sp_key_export_p", -1);
                hashMap.put("isUseHW", String.valueOf(isUseHW));
                hashMap.put("isSupportHW", PreferenceHelper.getBoolean("sp_key_is_support_hw", false) ? "support" : "no");
                hashMap.put("resolution", String.valueOf(resolution));
                HashMap<String, String> exportResult = new HashMap<>();

                // -1 signals success, 0 cancellation, any other state a failure
                if (exportState == -1) {
                    String title = "";
                    if (TextUtils.isEmpty(projectInfo.title)) {
                        title = "";
                    } else {
                        title = projectInfo.title;
                    }
                    // video_duration is duration/1000 by integer division, e.g. 65400 gives "65".
                    // rotation and volume supply the width and height used when HwCodecUtils finds
                    // no encode size.
                    long duration = projectInfo.endTime;
                    int width = projectInfo.rotation;
                    int height = projectInfo.volume;

                    float videoSize = 0;
                    try {
                        // Two divisions by 1024 turn bytes into megabytes, e.g. 5,505,024 bytes
                        // gives 5.25. If anything here throws, videoSize stays 0 and video_size is
                        // left out of the event.
                        videoSize = new File(exportUrl).length() / 1024.0f/1024.0f;
                        Logger.debug(TAG, "videoSize:" +String.format("%.2f",videoSize));
                        // Formatting with two decimals in the default locale can produce non-ASCII
                        // digits; passing the text through replaceArabicNumbers makes the stored
                        // value ASCII.
                        exportResult.put("video_size", replaceArabicNumbers(String.format("%.2f",videoSize)));
                    } catch (Throwable throwable) {

                    }

                    // The type is taken from the output extension, not from config.exportType:
                    // only a ".m4a" path counts as audio.
                    exportResult.put("type", exportUrl.endsWith(".m4a") ? "audio" : "video");
                    exportResult.put("video_duration", String.valueOf(duration/1000));

                    // The timing, model and result entries are added only when some listener
                    // exists, so without one the success event carries just size, type and
                    // duration.
                    if (listener != null || config.exportListener != null) {

                        Logger.info(TAG, "=== onExportResult: exportUrl " + exportUrl);
                        Logger.info(TAG, "=== onExportResult: mProjectItem.strPrjThumbnail " + projectInfo.thumbPath);
                        MSize sizeFromClip = HwCodecUtils.getEncodeSizeFromClip(config);
                        int exportWidth = sizeFromClip != null ? sizeFromClip.width : width;
                        int exportHeight = sizeFromClip != null ? sizeFromClip.height : height;
                        // The cast applies to the millisecond difference before the division, so
                        // seconds are truncated, e.g. 12,345 ms gives 12. The "duration" entry
                        // below reads the clock again and can be one second higher.
                        int exportTime = (int) (System.currentTimeMillis() - startTime) / 1000;
                        Logger.debug("UploadTest", "导出所需时间：" + (System.currentTimeMillis() - startTime) / 1000 + " 视频时长：" + duration + " 宽度:" + width + " 高度:" + height + " 导出宽度:" + exportWidth + " 导出高度:" + exportHeight + " 文件大小:" + videoSize);

                        exportResult.put("duration", String.valueOf((System.currentTimeMillis() - startTime) / 1000));
                        exportResult.put("model", Build.MODEL);
                        exportResult.put("result",isDoubleExporting()?"success for second":"success for first");

                        if (config.exportListener != null) {
                            // The last argument is videoSize*1024 truncated to kilobytes, e.g.
                            // 5.25 MB gives 5376. When both listeners are set, only the config one
                            // is notified.
                            config.exportListener.exportFinished(new ExportResultBean(exportUrl, projectInfo.path, projectInfo.thumbPath, title, config.outputPath, config.projectName, duration, exportWidth, exportHeight, config.quality, exportTime, (int) (videoSize * 1024)));
                        } else if (listener != null) {
                            listener.exportFinished(new ExportResultBean(exportUrl, projectInfo.path, projectInfo.thumbPath, title, config.outputPath, config.projectName, duration, exportWidth, exportHeight, config.quality, exportTime, (int) (videoSize * 1024)));
                        }
                    }
                } else if (exportState != 0) {
                    // The third callback argument goes into failMsg and is also passed to the
                    // listener with the error code.
                    exportResult.put("result", "fail");
                    exportResult.put("failMsg", exportUrl);

                    if (config.exportListener != null) {
                        config.exportListener.exportFailed(error, exportUrl);
                    } else if (listener != null) {
                        listener.exportFailed(error, exportUrl);
                    }
                } else {
                    // Cancellation goes to the config listener when present, otherwise to the
                    // service-level listener.
                    if (config.exportListener != null) {
                        config.exportListener.exportCancel();
                    } else if (listener != null) {
                        listener.exportCancel();
                    }
                }

                // The service is looked up again for each use; both events go out only if the
                // lookup returned non-null.
                if (getUserBehaviorService() != null){
                    getUserBehaviorService().onKVEvent(AppContextHolder.context, "Video_Export_Result_V1_5_0", exportResult);
                    getUserBehaviorService().onKVEvent(AppContextHolder.context, "event_use_hw_v2_6_1", hashMap);
                }

            }

            @Override
            public void onExportRunning(int iExpProgress) {
                Logger.info(TAG, "=== onExportProgress:" + iExpProgress);
                // Progress goes to exactly one listener: the config one if set, otherwise the
                // service field.
                if (config.exportListener != null) {
                    config.exportListener.exportProgress(iExpProgress);
                } else {
                    if (listener != null) {
                        listener.exportProgress(iExpProgress);
                    }
                }

            }
        };
        // The start event is sent before initExport. Its "result" entry reflects only the
        // double-export flag, since nothing has finished yet.
        if (getUserBehaviorService() != null){
            HashMap<String, String> eventRecord = new HashMap<>();
            eventRecord.put("type", getExpMediaType(config));
            eventRecord.put("result",isDoubleExporting()?"success for second":"success for first");
            getUserBehaviorService().onKVEvent(AppContextHolder.context, "Video_Export_Start_V1_5_0", eventRecord);
        }
        projectExportVideoMgr.initExport(config);
    }

    /**
     * Looks the service up through ModuleServiceMgr on every call; every caller in this class
     * null-checks the result before use.
     */
    public XYUserBehaviorService getUserBehaviorService(){
        return ModuleServiceMgr.getService(XYUserBehaviorService.class);
    }

    public void exportSlideProject(app.bgm.ExportParams config) {
        // The config listener moves into the service field and is cleared in config. Because the
        // callbacks below capture this config, their config-listener branches stay unused for a
        // listener passed in this way, and delivery goes through the field instead.
        if (config.exportListener != null) {
            setExportListener(config.exportListener);
            config.exportListener = null;
        }
        ClipInfo projectInfo = ProjectManager.getInstance().getCurrentProjectInfo();
        long startTime = System.currentTimeMillis();
        slideProjectExportVideoMgr = new SlideExportMgr(AppContextHolder.getContext());
        slideProjectExportVideoMgr.listener = new SlideExportMgr.SlideExportListener() {
            @Override
            public void onExportFinished(int exportState, int error, String exportUrl) {
                HashMap<String, String> hashMap = new HashMap();
                boolean isUseHW = PrefUtils.getInstance().getBoolean("pref_encode", false);

                int resolution = PreferenceHelper.getInt("sp_key_export_p", -1);
                hashMap.put("isUseHW", String.valueOf(isUseHW));
                hashMap.put("isSupportHW", PreferenceHelper.getBoolean("sp_key_is_support_hw", false) ? "support" : "no");
                hashMap.put("resolution", String.valueOf(resolution));
                HashMap<String, String> exportResult = new HashMap<>();
                // -1 signals success, 0 cancellation, any other state a failure
                if (exportState == -1) {
                    String title = "";
                    if (TextUtils.isEmpty(projectInfo.title)) {
                        title = "";
                    } else {
                        title = projectInfo.title;
                    }
                    long duration = projectInfo.endTime;
                    int width = projectInfo.rotation;
                    int height = projectInfo.volume;
                    float videoSize = 0;
                    try {
                        videoSize = new File(exportUrl).length() / 1024.0f/1024.0f;
                        Logger.debug(TAG, "videoSize:" +String.format("%.2f",videoSize));
                        exportResult.put("video_size", replaceArabicNumbers(String.format("%.2f",videoSize)));
                    } catch (Throwable throwable) {

                    }
                    // Unlike the project path, the slide success event has no "type" entry.
                    exportResult.put("video_duration", String.valueOf(duration/1000));


                    if (listener != null || config.exportListener != null) {
                        Logger.info(TAG, "=== onExportResult: exportUrl " + exportUrl);
                        Logger.info(TAG, "=== onExportResult: mProjectItem.strPrjThumbnail " + projectInfo.thumbPath);
                        MSize sizeFromClip = HwCodecUtils.getEncodeSizeFromClip(config);
                        int exportWidth = sizeFromClip != null ? sizeFromClip.width : width;
                        int exportHeight = sizeFromClip != null ? sizeFromClip.height : height;
                        int exportTime = (int) (System.currentTimeMillis() - startTime) / 1000;
                        Logger.debug("UploadTest", "导出所需时间：" + exportTime + " 视频时长：" + duration + " 宽度:" + width + " 高度:" + height + " 导出宽度:" + exportWidth + " 导出高度:" + exportHeight + " 文件大小:" + videoSize);

                        exportResult.put("duration", String.valueOf((System.currentTimeMillis() - startTime) / 1000));
                        exportResult.put("model", Build.MODEL);
                        // Always "success for first": the double-export flag is not consulted on
                        // this path.
                        exportResult.put("result","success for first");

                        if (config.exportListener != null) {
                            config.exportListener.exportFinished(new ExportResultBean(exportUrl, projectInfo.path, projectInfo.thumbPath, title, config.outputPath, config.projectName, duration, exportWidth, exportHeight, config.quality, exportTime, (int) (videoSize * 1024)));
                        } else if (listener != null) {
                            listener.exportFinished(new ExportResultBean(exportUrl, projectInfo.path, projectInfo.thumbPath, title, config.outputPath, config.projectName, duration, exportWidth, exportHeight, config.quality, exportTime, (int) (videoSize * 1024)));
                            // The field is cleared after delivery, so a later export must supply a
                            // listener again. A cancel, by contrast, leaves it set.
                            listener = null;
                        }
                    }
                } else if (exportState != 0) {

                    exportResult.put("result", "fail");
                    exportResult.put("failMsg", exportUrl);
                    if (config.exportListener != null) {
                        config.exportListener.exportFailed(error, exportUrl);
                    } else if (listener != null) {
                        listener.exportFailed(error, exportUrl);
                        listener = null;
                    }

                } else {
                    // Cancellation skips the config listener and goes only to the field, which
                    // exportSlideProject already filled from the config.
                    if (listener != null) {
                        listener.exportCancel();
                    }
                }

                if (getUserBehaviorService() != null){
                    getUserBehaviorService().onKVEvent(AppContextHolder.context, "Video_Export_Result_V1_5_0", exportResult);
                    getUserBehaviorService().onKVEvent(AppContextHolder.context, "event_use_hw_v2_6_1", hashMap);
                }
            }

            @Override
            public void onExportRunning(int iExpProgress) {
                Logger.info(TAG, "=== onExportProgress:" + iExpProgress);

                if (config.exportListener != null) {
                    config.exportListener.exportProgress(iExpProgress);
                } else {
                    if (listener != null) {
                        listener.exportProgress(iExpProgress);
                    }
                }
            }
        };

        // This start event has no "result" entry, unlike the project path.
        if (getUserBehaviorService() != null){
            HashMap<String, String> eventRecord = new HashMap<>();
            eventRecord.put("type", getExpMediaType(config));
            getUserBehaviorService().onKVEvent(AppContextHolder.context, "Video_Export_Start_V1_5_0", eventRecord);
        }
        slideProjectExportVideoMgr.initExport(config);
    }

    @Override
    public String getCurrentUploadingProject() {
        return mCurrentUploadingProject;
    }

    @Override
    public boolean isDoubleExporting() {
        return isDoubleExporting;
    }

    @Override
    public boolean isExporting() {
        return isExporting;
    }

    @Override
    public boolean isUploading() {
        return isUploading;
    }

    @Override
    public boolean isUploadingOrExporting() {
        // True when any one of the three flags is set.
        return isUploading || isExporting || isDoubleExporting;
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void setCurrentUploadingProject(String projrctPath) {
        mCurrentUploadingProject = projrctPath;
    }

    @Override
    public void setDoubleExporting(boolean doubleExporting) {
        isDoubleExporting = doubleExporting;
    }

    @Override
    public void setExportListener(EditorExportListener exportListener) {
        listener = exportListener;
    }

    @Override
    public void setExporting(boolean exporting) {
        isExporting = exporting;
    }

    @Override
    public void setUploading(boolean uploading) {
        isUploading = uploading;
        // 当上传结束重置当前上传工程
        if (!uploading) {
            mCurrentUploadingProject = null;
        }
    }

    @Override
    public void startExport(IEditorExportService.ExportParams params) {
        // Each router field is stored in the engine field named on the left. The two classes name
        // them differently, so this pairing alone decides where a value ends up, e.g. desc becomes
        // outputPath, which the result bean reports back.
        app.bgm.ExportParams config = new app.bgm.ExportParams();
        config.startTime = params.lWaterMarkID;
        config.primaryTitle = params.firstWaterMarkPath;
        config.primarySubTitle = params.endWaterMarkPath;
        config.watermarkPath = params.exportPath;
        // Without an exportSize, outputSize keeps its ExportParams default.
        if (params.exportSize != null) {
            config.outputSize = new MSize(params.exportSize.width, params.exportSize.height);
        }
        config.outputPath = params.desc;
        config.startOffset = params.expHDType;
        config.coverPath = params.digitalWMDeviceId;
        config.exportVersion = params.digitalWMProductId;
        config.tempDataDir = params.digitalWMUserId;
        config.exportListener = params.editorExportListener;
        // codecProfile comes from the device's maximum encode size rather than from the caller's
        // params.
        config.codecProfile = HwCodecUtils.getMaxEncodeSize();
        config.exportType = (params.expType);

        config.projectName = params.hashTag;
        config.quality = params.editType;
        config.enableAudio = params.isVideoUseTheme;

        config.frameIndexes = params.atUserId;
        config.clipPaths = params.atUsername;
        config.timestamps = params.atVideoId;

        config.frameRate = params.privateState;
        config.audioPath = params.exportUrl;
        config.isOpenDrafts = params.isSaveDraft;

        // The editorExportListener copied above takes priority over the service field for every
        // callback of this export.
        exportProject(config);
    }

    @Override
    public void startSlideExport(IEditorExportService.ExportParams params) {
        // Copies only part of what startExport copies; codecProfile, projectName, quality and the
        // remaining fields keep their ExportParams defaults.
        app.bgm.ExportParams config = new app.bgm.ExportParams();
        config.startTime = params.lWaterMarkID;
        config.primaryTitle = params.firstWaterMarkPath;
        config.primarySubTitle = params.endWaterMarkPath;
        config.watermarkPath = params.exportPath;
        if (params.exportSize != null) {
            config.outputSize = new MSize(params.exportSize.width, params.exportSize.height);
        }
        config.outputPath = params.desc;
        config.startOffset = params.expHDType;
        config.exportType = (params.expType);
        config.coverPath = params.digitalWMDeviceId;
        config.exportVersion = params.digitalWMProductId;
        config.tempDataDir = params.digitalWMUserId;
        config.exportListener = params.editorExportListener;

        // exportSlideProject moves the listener copied above into the service field before the
        // export starts.
        exportSlideProject(config);
    }


    /**
     * Parses the two-decimal string with the default-locale NumberFormat, the same locale
     * String.format uses, and returns Number.toString,
     * which always writes ASCII digits. Trailing zeros are lost: "5.00" parses to a Long and
     * becomes "5", while "5.25" stays "5.25". If parsing fails the result is the text "null".
     */
    private String replaceArabicNumbers(String number ){
            // A new default-locale instance is created per call, so parsing follows the same
            // locale String.format used to produce the text.
            NumberFormat format = NumberFormat.getInstance();
            Number num = null;
            try {
                num = format.parse(number);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return num+"";
        }


}
