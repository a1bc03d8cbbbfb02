/*
 * Configures and launches template compositing through the composite SDK, then delivers results to
 * a Callback and logs export timings as analytics events. A composer is made from its Builder, and
 * the constructor turns the builder's image paths and face points into the media list. Each launch
 * method copies the composer's settings into a CompositeModel.Builder and applies the remote
 * force-make config; it then either starts the job or, in createProject, returns an unstarted
 * project with its listener. Listeners share mutable state with the composer:
 * compositingStartMillis is stamped when compositing begins, and project is stored on success,
 * which exportResult and release later rely on. startCompose downloads cloud output before
 * reporting local paths, while composeWithListener and createProject report the remote URLs.
 */
package app.cloud;

import android.text.TextUtils;
import android.util.Pair;

import com.dordeno.mobile.engine.composite.CompositeProjectImpl;
import com.dordeno.mobile.engine.composite.CompositeSdkClient;
import com.dordeno.mobile.engine.composite.api.ICompositeProject;
import com.dordeno.mobile.engine.composite.api.ICompositeResultListener;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.model.CloudQueryResponse;
import com.dordeno.mobile.engine.composite.model.CompositeModel;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikMakeRequest;
import com.dordeno.vivashow.config.CloudForceMakeConfig;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.lorlavia.mobile.tools.service.cloud.CompositeModelItem;
import com.lorlavia.mobile.tools.service.cloud.ImageFacePoint;

import app.config3.AppConfig;
import app.json.RemoteConfigManager;
import com.privatra.lite.video.editor.CrashReporter;
import datamodel.DataRecord;
import appcontext.AppContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateComposer {
    /**
     * Passed as maxSideSize to every model built by this class.
     */
    public static final int MAX_SIZE = 1024;

    public String tag;
    public Callback callback;
    public boolean removeWatermark;   // 去水印
    public boolean keepAudio;
    /**
     * Value 1 selects VIDEO in every model and download; any other value selects IMAGE.
     */
    public long mediaType;
    public String aspectRatio;
    public String styleId;
    public String musicId;
    public String clipRatio;
    public String templateId;
    public String templateName;
    public String sceneId;
    public List<String> mediaExtras;
    /**
     * Set by whichever listener's onSuccess runs last, even to null; exportResult reads it and
     * release destroys it.
     */
    public ICompositeProject project;
    public List<ImageFacePoint> facePoints;
    public List<CompositeModel.Media> mediaList;
    /**
     * Stamped by listeners when onCompositing reports error code 1 and read to split durations; if
     * that event never comes it keeps its previous value, which is 0 on a new composer.
     */
    public long compositingStartMillis;
    public boolean skipResolution;
    public int resolutionLevel;
    /**
     * Forwarded to the download helper by both the CompositeListener download and exportResult.
     */
    public boolean simpleComposite = false;
    public boolean useFilter;


    public interface Callback {
        void onResult(DataRecord taskInfo);

        /**
         * The third argument carries the project's business id, or an empty string when no project
         * is known.
         */
        void onProgress(int progress, String taskId, String project);

        /**
         * Only composeWithListener calls this, for a type 2 result with a non-empty project path.
         */
        void onProjectReady(ICompositeProject project);

        void onError(CompositeState state, String error, int errorCode);
    }

    /**
     * Destroys the project stored by the last success; does nothing if none was stored.
     */
    public void release() {
        if (project != null) {
            project.onDestroy();
        }
    }

    /**
     * Sends a cloud composite job whose events go to a CompositeListener, which downloads type 1
     * results before calling onResult with local paths. An empty or null media list is reported as
     * an error only when a callback is set; without one the call does nothing.
     */
    public void startCompose(int queryPeriod, int queryMaxCount, long startMillis) {
        CompositeModel.Builder builder = new CompositeModel.Builder();
        if (mediaList != null && !mediaList.isEmpty()) {
            builder.keepAudio = keepAudio;
            builder.fileType = this.mediaType == 1 ? CompositeModel.MediaType.VIDEO : CompositeModel.MediaType.IMAGE;
            builder.aspectRatio = this.aspectRatio;

            builder.styleId = this.styleId;
            builder.templateRule = this.musicId;
            builder.clipRatio = this.clipRatio;
            builder.templateCode = this.templateId;
            builder.sceneId = this.sceneId;

            builder.localMedia = this.mediaList;
            // Face points are not sent through this field; they travel inside each Media built by
            // the constructor.
            builder.headPoint = null;
            builder.queryPeriod = queryPeriod;
            builder.queryMaxCount = queryMaxCount;
            builder.maxSideSize = MAX_SIZE;
            builder.useFilter = useFilter;
            // Runs after every other field is set; when no remote config is found the builder
            // keeps its defaults for these flags.
            applyCloudConfig(builder);
            CompositeSdkClient.composite(builder.build(), new CompositeListener(this, startMillis));
        } else {
            if (callback != null) {
                CrashReporter.report(new IllegalStateException("image path is empty"));
                callback.onError(CompositeState.FAILURE, "image path is empty", -1);
            }
        }
    }

    /**
     * Builds the same model as startCompose but uses an inline listener that reports without
     * downloading. A type 1 result gives remote cover and file URLs, and a type 2 result with a
     * project path is handed over through onProjectReady.
     */
    public void composeWithListener(int queryPeriod, int queryMaxCount, long startMillis) {
        if (mediaList != null && !mediaList.isEmpty()) {
            CompositeModel.Builder builder = new CompositeModel.Builder();
            builder.keepAudio = keepAudio;
            builder.fileType = this.mediaType == 1 ? CompositeModel.MediaType.VIDEO : CompositeModel.MediaType.IMAGE;
            builder.aspectRatio = this.aspectRatio;

            builder.styleId = this.styleId;
            builder.templateRule = this.musicId;
            builder.clipRatio = this.clipRatio;
            builder.templateCode = this.templateId;
            builder.sceneId = this.sceneId;

            builder.localMedia = this.mediaList;
            builder.headPoint = null;
            builder.queryPeriod = queryPeriod;
            builder.queryMaxCount = queryMaxCount;
            builder.maxSideSize = MAX_SIZE;
            builder.useFilter = useFilter;
            applyCloudConfig(builder);

            CompositeSdkClient.composite(builder.build(), new ICompositeResultListener() {
                @Override
                public void onCompositing(ICompositeProject project, int errorCode, int progress) {
                    if (errorCode == 1) {
                        compositingStartMillis = System.currentTimeMillis();
                    }
                    if (callback != null) {
                        // The ids come from the project passed in, so progress carries them even
                        // before onSuccess stores the project.
                        callback.onProgress(progress, project == null ? "" : project.getTaskId(), project != null ? project.getBusinessId() : "");
                    }
                }

                @Override
                public void onFailure(ICompositeProject project, int errorCode, String errorReason) {
                    if (callback != null) {
                        long compositingEnd = System.currentTimeMillis();
                        long completeTotalDuration = compositingEnd - startMillis;
                        long compositingDuration = compositingEnd - compositingStartMillis;
                        // Same split as in CompositeListener: the time before compositing began
                        // counts as upload.
                        long uploadDuration = completeTotalDuration - compositingDuration;
                        trackExportFailure(uploadDuration, compositingDuration, completeTotalDuration, errorReason);
                        callback.onError(CompositeState.FAILURE, errorReason, errorCode);
                    }
                }

                @Override
                public void onSuccess(ICompositeProject project) {
                    // Stored before the type checks, so exportResult and release act on this
                    // project afterwards.
                    TemplateComposer.this.project = project;
                    if (null != project) {
                        if (project.getCompositeType() == 1) {
                            if (project.getCloudQueryResponse() != null && callback != null) {
                                DataRecord summary = new DataRecord(0);
                                CloudQueryResponse result = project.getCloudQueryResponse();
                                // Unlike the download path, name holds the remote cover URL and
                                // label the remote file URL.
                                summary.name = result.coverImageUrl;
                                summary.label = result.fileUrl;
                                summary.timestamp = Long.parseLong(result.duration);
                                summary.url = result.fileUrl;
                                callback.onResult(summary);
                            }
                        } else if (project.getCompositeType() == 2) {
                            // local project: hand it over once its path is known
                            if (!project.getPrjPath().isEmpty() && callback != null) {
                                callback.onProjectReady(project);
                            }
                        }
                    }
                }

            });
        } else {
            if (callback != null) {
                CrashReporter.report(new IllegalStateException("image path is empty"));
                callback.onError(CompositeState.FAILURE, "image path is empty", -1);
            }
        }
    }

    /**
     * Builds one model per item, each with its own rule string as templateRule and its own media
     * list, and copies the rest from the composer. It submits them to the SDK's localValmeVik
     * entry point with the caller's listener. Events go only to that listener; the composer's
     * callback hears only about an empty or null item list.
     */
    public void composeItems(List<CompositeModelItem> modelItemList, int queryPeriod, int queryMaxCount, long startMillis, ICompositeResultListener listener) {
        if (modelItemList != null && !modelItemList.isEmpty()) {
            List<CompositeModel> modelList = new ArrayList<>();
            for (CompositeModelItem item : modelItemList) {
                CompositeModel.Builder builder = new CompositeModel.Builder();
                builder.keepAudio = keepAudio;
                builder.fileType = this.mediaType == 1 ? CompositeModel.MediaType.VIDEO : CompositeModel.MediaType.IMAGE;
                builder.aspectRatio = this.aspectRatio;

                builder.styleId = this.styleId;
                builder.templateRule = item.getRuleStr();
                builder.clipRatio = this.clipRatio;
                builder.templateCode = this.templateId;
                builder.sceneId = this.sceneId;

                builder.localMedia = item.getMediaList();
                builder.headPoint = null;
                builder.queryPeriod = queryPeriod;
                builder.queryMaxCount = queryMaxCount;
                builder.maxSideSize = MAX_SIZE;
                applyCloudConfig(builder);
                modelList.add(builder.build());
            }

            // all item models are passed as one single group
            List<List<CompositeModel>> groupedModels = new ArrayList<>();
            // A single inner list, so every item is submitted in one group whatever the count;
            // three items give a list holding one list of three models.
            groupedModels.add(modelList);
            CompositeSdkClient.localValmeVik(groupedModels, listener);
        } else {
            if (callback != null) {
                CrashReporter.report(new IllegalStateException("modelItemList is empty"));
                callback.onError(CompositeState.FAILURE, "modelItemList is empty", -1);
            }
        }
    }

    /**
     * Downloads the result of whatever project an earlier onSuccess stored and reports local
     * paths. The project field must already be set; anything other than type 1 with a query
     * response does nothing.
     */
    public void exportResult() {
        // Total duration starts at this call, while compositingDuration below runs from the
        // compositing stamp to now, so it also counts any wait before exportResult was called.
        long startMillis = System.currentTimeMillis();
        // Captured in a final local so the download callback reports against this project even if
        // the field is replaced meanwhile.
        final ICompositeProject currentProject = this.project;
        if (currentProject.getCompositeType() == 1 && currentProject.getCloudQueryResponse() != null) {
            long compositingDuration = System.currentTimeMillis() - compositingStartMillis;
            long downloadStartMillis = System.currentTimeMillis();
            CloudQueryResponse queryResponse = currentProject.getCloudQueryResponse();
            CompositeModel.MediaType mediaType = this.mediaType == 1 ? CompositeModel.MediaType.VIDEO : CompositeModel.MediaType.IMAGE;
            CloudVideoDownloadHelper.downloadByMediaType(queryResponse, mediaType, removeWatermark, simpleComposite, result -> reportSuccess(this, currentProject, startMillis, downloadStartMillis, compositingDuration, result));
        }
    }

    /**
     * Takes the same steps as CompositeListener's completion. It sends an error for a failed or
     * pathless download; otherwise it sends onResult with local cover and video paths, the remote
     * file URL and the parsed duration, then logs size and timings.
     */
    private static void reportSuccess(TemplateComposer composer, ICompositeProject currentProject, long startMillis, long downloadStartMillis, long compositingDuration, Map<String, String> result) {
        if (composer.callback != null) {
            // Either condition yields error code -1 and skips tracking, so failed downloads never
            // reach the success event.
            if ("fail".equals(result.get("result")) || TextUtils.isEmpty(result.get("video_local_path"))) {
                composer.callback.onError(CompositeState.FAILURE, "downlaodFaild", -1);
                return;
            }
            DataRecord summary = new DataRecord(0);
            CloudQueryResponse response = currentProject.getCloudQueryResponse();
            summary.name = result.get("cover_local_path");
            summary.label = result.get("video_local_path");
            summary.timestamp = Long.parseLong(response.duration);
            summary.url = response.fileUrl;
            composer.callback.onResult(summary);
            long exportEnd = System.currentTimeMillis();
            long exportCompleteTotalDuration = exportEnd - startMillis;
            long downloadDuration = exportEnd - downloadStartMillis;
            String localPath = result.get("video_local_path");
            int videoSizeM = 0;
            try {
                File file = new File(localPath);
                // Truncating division to whole mebibytes: a file of 3,145,728 bytes logs "3M", and
                // anything under 1,048,576 bytes logs "0M".
                videoSizeM = (int) (file.length() / 1024 / 1024);
            } catch (Exception ignored) {
            }
            composer.trackExportSuccess(compositingDuration, downloadDuration, exportCompleteTotalDuration, videoSizeM);
        }
    }

    /**
     * Logs a failure event. duration_total goes out in raw milliseconds, while the upload and
     * export durations are divided into whole seconds: for example 10000, 4 and 6 for a 10 s run
     * with 4 s before compositing.
     */
    public final void trackExportFailure(long uploadDuration, long compositingDuration, long completeTotalDuration, String errorReason) {
        HashMap<String, String> eventMap = new HashMap<>();
        // The resolution key is omitted entirely when skipResolution is set, rather than sent
        // empty.
        if (!skipResolution) {
            eventMap.put("resolution", getResolution());
        }
        eventMap.put("template_id", templateId);
        eventMap.put("duration_total", String.valueOf(completeTotalDuration));
        eventMap.put("duration_upload", String.valueOf(uploadDuration / 1000));
        eventMap.put("duration_export", String.valueOf(compositingDuration / 1000));
        eventMap.put("error", errorReason);
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Cloud_Template_Export_Fail_V1_0_0", eventMap);
    }

    public final String getResolution() {
        // Level 1 maps to "720"; every other level, including the default 0, maps to "480".
        return resolutionLevel == 1 ? "720" : "480";
    }

    /**
     * All three durations are sent in whole seconds, so 2999 ms logs as 2; video_size gets an "M"
     * suffix, for example "5M".
     */
    public final void trackExportSuccess(long compositingDuration, long downloadDuration, long completeTotalDuration, int videoSizeM) {
        HashMap<String, String> eventMap = new HashMap<>();
        if (!skipResolution) {
            eventMap.put("resolution", getResolution());
        }
        eventMap.put("template_id", templateId);
        eventMap.put("template_name", templateName);
        eventMap.put("duration_total", String.valueOf(completeTotalDuration / 1000));
        eventMap.put("duration_composite", String.valueOf(compositingDuration / 1000));
        eventMap.put("duration_download", String.valueOf(downloadDuration / 1000));
        eventMap.put("video_size", videoSizeM + "M");
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.getContext(), "Cloud_Template_Export_Success_V1_0_0", eventMap);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setRemoveWatermark(boolean removeWatermark) {
        this.removeWatermark = removeWatermark;
    }

    /**
     * Builds a project and its listener without starting anything and returns them as a pair for
     * the caller to start. Unlike the other launch paths it does not check the media list.
     */
    public Pair<ICompositeProject, ICompositeResultListener> createProject(int queryPeriod, int queryMaxCount, long startMillis) {
        CompositeModel.Builder builder = new CompositeModel.Builder();
        // 模型配置
        builder.keepAudio = keepAudio;
        builder.fileType = this.mediaType == 1 ? CompositeModel.MediaType.VIDEO : CompositeModel.MediaType.IMAGE;
        builder.aspectRatio = this.aspectRatio;
        builder.styleId = this.styleId;
        builder.templateRule = this.musicId;
        builder.clipRatio = this.clipRatio;
        builder.templateCode = this.templateId;
        builder.sceneId = this.sceneId;
        builder.localMedia = this.mediaList;
        builder.headPoint = null;
        builder.queryPeriod = queryPeriod;
        builder.queryMaxCount = queryMaxCount;
        builder.maxSideSize = MAX_SIZE;
        builder.useFilter = useFilter;
        applyCloudConfig(builder);
        builder.build();
        CompositeProjectImpl project = new CompositeProjectImpl(1, builder.build());
        // 结果监听
        ICompositeResultListener listener = new ICompositeResultListener() {
            @Override
            public void onCompositing(ICompositeProject project, int errorCode, int progress) {
                if (errorCode == 1) {
                    compositingStartMillis = System.currentTimeMillis();
                }
                if (callback != null) {
                    // The ids come from the composer's stored project, not the event's, so
                    // progress carries empty ids until onSuccess stores one, or ids from a project
                    // stored earlier.
                    callback.onProgress(progress, TemplateComposer.this.project == null ? "" : TemplateComposer.this.project.getTaskId(), TemplateComposer.this.project != null ? TemplateComposer.this.project.getBusinessId() : "");
                }
            }

            @Override
            public void onFailure(ICompositeProject project, int errorCode, String errorReason) {
                if (callback != null) {
                    long compositingEnd = System.currentTimeMillis();
                    long completeTotalDuration = compositingEnd - startMillis;
                    long compositingDuration = compositingEnd - compositingStartMillis;
                    long uploadDuration = completeTotalDuration - compositingDuration;
                    trackExportFailure(uploadDuration, compositingDuration, completeTotalDuration, errorReason);
                    callback.onError(CompositeState.FAILURE, errorReason, errorCode);
                }
            }

            @Override
            public void onSuccess(ICompositeProject project) {
                TemplateComposer.this.project = project;
                // Only type 1 results produce onResult here, with the remote cover and file URLs;
                // this listener has no type 2 handover.
                if (null != project && project.getCompositeType() == 1) {
                    if (project.getCloudQueryResponse() != null && callback != null) {
                        DataRecord summary = new DataRecord(0);
                        CloudQueryResponse result = project.getCloudQueryResponse();
                        summary.name = result.coverImageUrl;
                        summary.label = result.fileUrl;
                        summary.timestamp = Long.parseLong(result.duration);
                        summary.url = result.fileUrl;
                        callback.onResult(summary);
                    }
                }

            }
        };
        return new Pair<>(project, listener);
    }

    /**
     * Looks up the force-make config under a debug key when launched from a notification or in
     * debug mode, and under the release key otherwise. When the lookup returns null the builder is
     * left untouched. Every launch path calls this.
     */
    public static void applyCloudConfig(CompositeModel.Builder builder) {
        CloudForceMakeConfig cloudForceMakeConfig = RemoteConfigManager.getInstance().getObject(AppConfig.fromNotification || AppConfig.debugEnabled ? "debug_cloud_force_make_v_1_1_8" : "RELEASE_CLOUD_FORCE_MAKE_V_1_1_8", CloudForceMakeConfig.class);
        if (cloudForceMakeConfig != null) {
            builder.openLocalCloud(cloudForceMakeConfig.getOpenLocalCloud());
            builder.openSimpleComposite(cloudForceMakeConfig.getOpenSimpleComposite());
            builder.simpleCompositeSync(cloudForceMakeConfig.getSimpleCompositeSync());
        }
    }

    /**
     * Collects settings for TemplateComposer; imagePaths must be set before build because the
     * constructor iterates over it.
     */
    public static class Builder {
        public String aspectRatio;
        public String styleId;
        public String musicId;
        public String clipRatio;
        public String templateId;
        public String templateName;
        public String sceneId;
        public List<String> imagePaths;
        public List<String> mediaExtras;
        public boolean removeWatermark;
        public boolean keepAudio;
        public long mediaType;
        public List<ImageFacePoint> facePoints;
        public boolean skipResolution;
        public int resolutionLevel;
        public boolean simpleComposite = false;
        public boolean useFilter = false;

        public Builder setStyleId(String styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder setImagePaths(List<String> imagePaths) {
            this.imagePaths = imagePaths;
            return this;
        }

        public Builder setMediaExtras(List<String> extras) {
            this.mediaExtras = extras;
            return this;
        }

        public Builder setRemoveWatermark(boolean removeWatermark) {
            this.removeWatermark = removeWatermark;
            return this;
        }

        public Builder setTemplateId(String templateId) {
            this.templateId = templateId;
            return this;
        }

        public Builder setClipRatio(String clipRatio) {
            this.clipRatio = clipRatio;
            return this;
        }

        public Builder setMusicId(String musicId) {
            this.musicId = musicId;
            return this;
        }

        public Builder setTemplateName(String templateName) {
            this.templateName = templateName;
            return this;
        }

        public Builder setSceneId(String sceneId) {
            this.sceneId = sceneId;
            return this;
        }

        public TemplateComposer build() {
            return new TemplateComposer(this);
        }

        public Builder setAspectRatio(String aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setResolutionLevel(int resolutionLevel) {
            this.resolutionLevel = resolutionLevel;
            return this;
        }

        public Builder setFacePoints(List<ImageFacePoint> facePoints) {
            this.facePoints = facePoints;
            return this;
        }

        public Builder setMediaType(long mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setKeepAudio(boolean keepAudio) {
            this.keepAudio = keepAudio;
            return this;
        }

        public Builder setSimpleComposite(boolean simpleComposite) {
            this.simpleComposite = simpleComposite;
            return this;
        }

        public Builder setUseFilter(boolean useFilter) {
            this.useFilter = useFilter;
            return this;
        }

        public Builder setSkipResolution(boolean skipResolution) {
            this.skipResolution = skipResolution;
            return this;
        }
    }

    /**
     * Copies the builder's settings and turns each image path into an IMAGE Media with the shared
     * extras. Face points are matched to a path by string equality on their image path. For paths
     * [a, b] and one point for a, a gets a Media carrying that point and b one without any.
     */
    public TemplateComposer(Builder builder) {
        this.removeWatermark = builder.removeWatermark;
        this.keepAudio = builder.keepAudio;
        this.mediaType = builder.mediaType;
        this.aspectRatio = builder.aspectRatio;
        this.styleId = builder.styleId;
        this.musicId = builder.musicId;
        this.clipRatio = builder.clipRatio;
        this.templateId = builder.templateId;
        this.templateName = builder.templateName;
        this.sceneId = builder.sceneId;
        this.mediaExtras = builder.mediaExtras;
        this.facePoints = builder.facePoints;
        this.skipResolution = builder.skipResolution;
        this.resolutionLevel = builder.resolutionLevel;
        this.simpleComposite = builder.simpleComposite;
        this.useFilter = builder.useFilter;
        mediaList = new ArrayList<>();
        // Duplicate paths produce duplicate media entries, each with the same matched points.
        for (String imagePath : builder.imagePaths) {
            List<ValmeVikMakeRequest.ImageFacePoint> imageFacePoints = new ArrayList<>();
            if (facePoints != null) {
                for (ImageFacePoint facePoint : facePoints) {
                    if (imagePath.equals(facePoint.getImagePath())) {
                        imageFacePoints.add(new ValmeVikMakeRequest.ImageFacePoint(facePoint.getCenterX(), facePoint.getCenterY()));
                    }
                }
            }
            CompositeModel.Media media;
            if (imageFacePoints.size() > 0) {
                media = new CompositeModel.Media(CompositeModel.MediaType.IMAGE, imagePath, mediaExtras, imageFacePoints);
            } else {
                media = new CompositeModel.Media(CompositeModel.MediaType.IMAGE, imagePath, mediaExtras);

            }
            mediaList.add(media);
        }
    }
}
