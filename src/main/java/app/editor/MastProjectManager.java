/*
 * Builds an editor project from a template file and the user's picked files, or sends the user
 * back to the gallery when more pictures are needed. Callers set up an instance through the
 * chained setters and then call prepareProject, which queues a ProjectLoadTask on one shared
 * background thread. The task filters the picked files and reads the template's clip slots, which
 * are cached per template path. It then puts one file path into each slot and hands the result to
 * the editor service on the main thread. ProgressCallback.onStatus reports 0 when the filled
 * project goes to the editor, 1 when the engine fails to load, 2 when body segmentation yields no
 * files and 3 when the gallery opens.
 */
package app.editor;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.Toast;

import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.project.bodysegmentation.BodySegmentationHelper;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.mast.ClipEngineModel;
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.bgm.ClipChecker;
import app.crash.ErrorReporter;
import app.crash.FileUtils2;
import app.log.Logger;
import app.media3.MediaEnv;
import app.storage.StoragePaths;

import jallarix.engine.QEngine;
import jallarix.engine.base.QStyle;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

public class MastProjectManager {

    public static final int STATE_IDLE = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_LOADED = 2;
    public static final int STATE_ERROR = 3;

    private static final String TAG_NAME = "MastProjectManager";

    /**
     * Created lazily by prepareProject and shared by every instance, so load tasks from all
     * managers run one after another on the same thread.
     */
    private static volatile Handler taskHandler;
    // Clip models per template file path
    private static final Map<String, ArrayList<ClipEngineModel>> styleCache = new HashMap();

    /**
     * Carries callbacks, editor launches and gallery launches back to the UI thread, because
     * ProjectLoadTask runs on taskHandler's thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Reads the outer instance's fields when it runs, not when it is built, so a setter called
     * after prepareProject but before the task runs is still seen.
     */
    private class ProjectLoadTask implements Runnable {
        public Activity activity;
        public ProgressCallback callback;

        public ProjectLoadTask(Activity activity, ProgressCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void run() {
            ArrayList<ClipEngineModel> models;
            // Runs first, so the picked-file count checked below includes only files the engine
            // accepts; it removes entries from galleryParams.files in place.
            clearInvalidFiles();
            try {
                ArrayList<ClipEngineModel> cachedModels = loadClipModels(template.getFilePath());
                reportMaterialShortage(cachedModels);
                // Work on a copy so the cached list itself is not extended below
                models = new ArrayList<>(cachedModels);
            } catch (UnsatisfiedLinkError e) {
                // A native engine library that fails to link ends the task: the user sees a toast,
                // an error code is reported, and the callback gets status 1 on the main thread.
                Logger.error("MastProjectManager", e.getMessage());
                ToastUtils.showToastDuration(this.activity, "Please try again later", Toast.LENGTH_SHORT);
                ErrorReporter.report(65535);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onStatus(1);
                        }
                    }
                });
                return;
            }
            // This snapshot is used only for the decision below; later steps read galleryParams
            // directly, because it may be replaced with the default image.
            GalleryOutParams currentParams = galleryParams;
            // The project is built when files were picked, when the template has text content, or
            // when it declares no image count; otherwise the gallery opens. For example, an image
            // length of 3 with no text and no files opens the gallery asking for 3 pictures.
            if ((currentParams != null && currentParams.files != null && currentParams.files.size() >= 1) || getTxtContentCount() >= 1 || template.getTemplateImgLength() <= 0) {
                ArrayList<ClipEngineModel> finalModels = models;
                // Text-only templates use the bundled default image as their single picture
                if (getTxtContentCount() > 0 && template.getTemplateImgLength() < 1) {
                    // Written once under the image directory and reused on later runs when the
                    // file already exists.
                    String assetFilePath = StoragePaths.getImageDir() + File.separator + "default_image.png";
                    if (!new File(StoragePaths.getImageDir()).exists()) {
                        FileUtils2.createDirectory(StoragePaths.getImageDir());
                    }
                    if (FileUtils2.isFileExists(assetFilePath)) {
                        ArrayList<String> files2 = new ArrayList<>();
                        files2.add(assetFilePath);
                        galleryParams = new GalleryOutParams(files2, true, false);
                    } else {
                        try {
                            AssetManager assetManager = this.activity.getAssets();
                            InputStream is = assetManager.open("default_image.png");
                            File outFile = new File(assetFilePath);
                            FileOutputStream fos = new FileOutputStream(outFile);
                            // Copies the asset in 1024-byte chunks until read returns -1, the end
                            // of the stream.
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int read = is.read(buffer);
                                int length = read;
                                if (read == -1) {
                                    break;
                                }
                                fos.write(buffer, 0, length);
                            }
                            ArrayList<String> files3 = new ArrayList<>();
                            files3.add(assetFilePath);
                            // Set before the streams close; on an IOException galleryParams keeps
                            // its earlier value, which may be null and then leads to the branch
                            // below.
                            galleryParams = new GalleryOutParams(files3, true, false);
                            is.close();
                            fos.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                // Reached when nothing was picked and no default image was set, such as a template
                // with no image count and no text.
                if (galleryParams == null) {
                    if (finalModels.size() >= 1) {
                        int imgSize = template.getTemplateImgLength();
                        // An image count below 1 falls back to the slot count: an image length of
                        // 0 with 4 slots asks the gallery for 4 pictures.
                        int imageSize = imgSize < 1 ? finalModels.size() : imgSize;
                        int finalImageSize = imageSize;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onStatus(3);
                                }
                                openGalleryForTemplate(activity, finalImageSize);
                            }
                        });
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // With no slots and no files, the editor opens with an empty file list
                            // and initProject gets no mask paths; no status is sent to the
                            // callback on this path.
                            galleryParams = new GalleryOutParams(new ArrayList<String>(), true, false);
                            ModuleServiceMgr.getService(IEditorService.class).initProject(finalModels, null, template);
                            if (template.isNeedCustomAdjust()) {
                                ModuleServiceMgr.getService(IEditorService.class).startMatting(activity, finalModels,
                                        template, galleryParams,
                                        new ArrayList<String>(galleryParams.files),
                                        pathList, null, sourcePage,
                                        sourceId, "preview_page", count, selectedSet);
                            } else {
                                ModuleServiceMgr.getService(IEditorService.class).openMastTemplateEditor(activity, finalModels, template, galleryParams, new ArrayList<String>(galleryParams.files), pathList, null, sourcePage, sourceId, selectedSet, "preview_page", count);
                            }
                        }
                    });
                    return;
                }
                // Holds only the files that land in a slot, and afterwards becomes the new
                // galleryParams.files.
                ArrayList<String> validContent = new ArrayList<>(finalModels.size());
                // A template with no slots still gets one empty model, so the first file has
                // somewhere to go.
                if (finalModels.size() == 0) {
                    finalModels.add(new ClipEngineModel());
                }
                // Copied before segmentation can swap galleryParams.files for processed paths, so
                // lastFiles still names the files the user picked.
                ArrayList<String> originalFiles = new ArrayList<>(galleryParams.files);
                final ArrayList<String> lastFiles = new ArrayList<>();

                if (template.isBodySegment()) {
                    // Runs on this background thread; its processed paths replace the picked
                    // files, and an empty result ends the task with status 2.
                    applyBodySegmentation();
                    List<String> segmentedFiles = BodySegmentationHelper.SingletonHolder.INSTANCE.getProcessedPaths();
                    if (segmentedFiles != null && segmentedFiles.size() > 0) {
                        galleryParams.files = new ArrayList<>(segmentedFiles);
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onStatus(2);
                                }
                            }
                        });
                        return;
                    }
                }
                // Assign the selected files to the template's clip slots
                for (int i = 0; i < galleryParams.files.size(); i++) {
                    if (finalModels.size() > i) {
                        finalModels.get(i).path = galleryParams.files.get(i);
                        validContent.add(galleryParams.files.get(i));
                        if (i < originalFiles.size()) {
                            lastFiles.add(originalFiles.get(i));
                        }
                    }
                }
                galleryParams.files = validContent;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onStatus(0);
                        }
                        // Mask paths go to initProject only when the template is not
                        // custom-adjusted; custom-adjusted templates are routed to startMatting
                        // instead.
                        ModuleServiceMgr.getService(IEditorService.class).initProject(finalModels,
                                template.isNeedCustomAdjust() ? null : BodySegmentationHelper.getInstance().getMaskOutputPaths(),
                                template);
                        if (template.isNeedCustomAdjust()) {
                            ModuleServiceMgr.getService(IEditorService.class).startMatting(activity, finalModels, template, galleryParams, lastFiles, pathList, null, sourcePage, sourceId, templateTag, count, selectedSet);
                        } else {
                            ModuleServiceMgr.getService(IEditorService.class).openMastTemplateEditor(activity, finalModels, template, galleryParams, lastFiles, pathList, BodySegmentationHelper.getInstance().getMaskOutputPaths(), sourcePage, sourceId, selectedSet, templateTag, count);
                        }
                        // Cleared only after both editor calls have read the mask paths, so a
                        // later task does not see these results.
                        BodySegmentationHelper.getInstance().clearResults();
                    }
                });
                return;
            }
            // Reached when nothing usable was picked and the template needs pictures; the image
            // count follows the same fallback rule as above.
            int imgLength = template.getTemplateImgLength();
            int imageSize = imgLength < 1 ? models.size() : imgLength;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onStatus(3);
                    }
                    openGalleryForTemplate(activity, imageSize);
                }
            });
        }
    }

    private String sourcePage;
    private String sourceId;
    private String templateTag;
    private int count;
    private GalleryOutParams galleryParams;
    private ArrayList<String> pathList;
    private HashSet<String> selectedSet;
    private SecondTabRecordBean recordBean;
    private VidTemplate template;

    /**
     * The template must be set before prepareProject, because this dereferences it.
     */
    private int getTxtContentCount() {
        return this.template.getTxtContentList().size();
    }

    /**
     * Chooses the gallery mode from the template flags. A cloud picture-or-GIF template maps to
     * CloudPicture, CloudPictureGif or Cloud, checked in that order; any other template maps to
     * Cloud when isCloud is true and to Mast otherwise.
     */
    private void openGalleryForTemplate(Activity activity, int imageSize) {
        ModuleServiceMgr.getService(IGalleryService.class).openGalleryForTemplate(activity, null, this.galleryParams, null, imageSize, this.template.isCloudPictureOrGif() ? this.template.isCloudPicture() ? IGalleryService.TemplateType.CloudPicture : this.template.isCloudPictureGif() ? IGalleryService.TemplateType.CloudPictureGif : IGalleryService.TemplateType.Cloud : !this.template.isCloud() ? IGalleryService.TemplateType.Mast : IGalleryService.TemplateType.Cloud, this.template,   0, this.sourcePage, this.sourceId, "preview_page", this.count, this.selectedSet, this.templateTag, false, this.recordBean);
    }

    // Drops selected files that the engine cannot use as clips
    private void clearInvalidFiles() {
        // Does nothing when no params or file list were set. A nonzero validateFile result counts
        // as unusable, and the iterator's remove lets entries be dropped while iterating.
        if (this.galleryParams != null && this.galleryParams.files != null) {
            QEngine qEngine = MediaEnv.getInstance().getConfig().getEngine();
            Iterator<String> it = this.galleryParams.files.iterator();
            while (it.hasNext()) {
                String path = it.next();
                if (ClipChecker.validateFile(path, qEngine) != 0) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Logs a shortfall when the template allows more materials than it has slots: a maximum of 5
     * with 3 slots records 5 and 3. A null list or template skips the check.
     */
    private void reportMaterialShortage(ArrayList<ClipEngineModel> models) {
        if (models != null && this.template != null) {
            int contentSize = models.size();
            if (this.template.getMaterialMax() > contentSize) {
                ConfigMonitor.recordMaxCountIssue(this.template.getTtid(), this.template.getMaterialMax(), contentSize);
            }
        }
    }

    /**
     * The HandlerThread is created on first use and never quit; each call queues one task behind
     * any earlier ones.
     */
    public void prepareProject(Activity activity, ProgressCallback callback) {
        Runnable task = new ProjectLoadTask(activity, callback);
        if (taskHandler == null) {
            HandlerThread handlerThread = new HandlerThread("taskhandler");
            handlerThread.start();
            taskHandler = new Handler(handlerThread.getLooper());
        }
        taskHandler.post(task);
    }

    public interface ProgressCallback {
        void onStatus(int status);
    }

    /**
     * Applies the template's rule to the helper, then processes the currently picked files;
     * ProjectLoadTask reads the results afterwards.
     */
    private void applyBodySegmentation() {
        BodySegmentationHelper.getInstance().setTemplateRuleFromJson(this.template.getTemplateRule());
        BodySegmentationHelper.SingletonHolder.INSTANCE.processImages(this.galleryParams.files);
    }

    /**
     * On a hit, returns the cached list itself after calling clear on each model, so callers that
     * grow the list work on a copy, as ProjectLoadTask does. On a miss, the template is parsed
     * with QStyle, where create returning 0 means success. The result is cached even when empty,
     * so a failed parse is not retried for that path.
     */
    public static ArrayList<ClipEngineModel> loadClipModels(String filePath) {
        if (styleCache.containsKey(filePath)) {
            ArrayList<ClipEngineModel> res = styleCache.get(filePath);
            if (res != null) {
                Iterator<ClipEngineModel> it = res.iterator();
                while (it.hasNext()) {
                    ClipEngineModel stylePlayerHolder = it.next();
                    if (stylePlayerHolder != null) {
                        stylePlayerHolder.clear();
                    }
                }
                return res;
            }
        }
        ArrayList<ClipEngineModel> mResult = new ArrayList();

        QStyle qStyle = new QStyle();
        if (qStyle.create(filePath, null, 1) == 0) {
            QStyle.QSlideShowSceCfgInfo slideInfo = qStyle.getSlideShowSceCfgInfo();
            if (slideInfo != null) {
                // Slots are appended back cover first, then body, then cover; this order decides
                // which picked file goes into which slot.
                collectClipModels(slideInfo.mBackCoverItem, mResult);
                collectClipModels(slideInfo.mBodyItem, mResult);
                collectClipModels(slideInfo.mCoverItem, mResult);
            }
        }
        // Destroyed whether or not create succeeded, before the list is cached.
        qStyle.destroy();
        styleCache.put(filePath, mResult);
        return mResult;
    }

    /**
     * Each item contributes mSrcCount minus mRevCount slots, one per region. Slots with a missing
     * region or view size, or a view height of 0, are skipped, so the list can be shorter than
     * that sum.
     */
    public static void collectClipModels(QStyle.QSlideShowSceCfgItem[] items, ArrayList<ClipEngineModel> mResult) {
        if (items != null && items.length > 0) {
            for (QStyle.QSlideShowSceCfgItem item : items) {
                int count = item.mSrcCount - item.mRevCount;
                for (int i = 0; i < count; i++) {
                    ClipEngineModel clipEngineModel = new ClipEngineModel();
                    QRect qRect = item.mRegion[i];
                    QSize qSize = item.mViewSize;
                    if (!(qRect == null || qSize == null)) {
                        if (qSize.mHeight != 0) {
                            // The region's width over height, scaled by the view's width over
                            // height: a 5000 by 10000 region in a 1080 by 1920 view gives 0.5
                            // times 0.5625, about 0.281.
                            clipEngineModel.aspectRatio = (qRect.right - qRect.left) * 1.0f / (qRect.bottom - qRect.top) * qSize.mWidth / qSize.mHeight;
                            mResult.add(clipEngineModel);
                            Logger.debug("MastProjectManager", "aspectRatio: " + clipEngineModel.aspectRatio);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each setter stores a value that ProjectLoadTask or the editor and gallery calls read later,
     * and returns this for chaining.
     */
    public MastProjectManager setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
        return this;
    }

    public MastProjectManager setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public MastProjectManager setPathList(ArrayList<String> pathList) {
        this.pathList = pathList;
        return this;
    }

    public MastProjectManager setTemplateTag(String tag) {
        this.templateTag = tag;
        return this;
    }

    public MastProjectManager setCount(int count) {
        this.count = count;
        return this;
    }

    /**
     * This list changes during loading: it is filtered in place, may be replaced by the default
     * image or segmented paths, and is cut down to the files that fill slots.
     */
    public MastProjectManager setGalleryParamsFluent(GalleryOutParams params) {
        this.galleryParams = params;
        return this;
    }

    public MastProjectManager setSelectedSet(HashSet<String> selected) {
        this.selectedSet = selected;
        return this;
    }

    public MastProjectManager setRecordBean(SecondTabRecordBean recordBean) {
        this.recordBean = recordBean;
        return this;
    }

    public MastProjectManager setTemplate(VidTemplate template) {
        this.template = template;
        return this;
    }
}
