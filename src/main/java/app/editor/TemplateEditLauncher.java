/*
 * Builds a storyboard project from the chosen gallery files and music, then opens the template
 * editor. Callers set it up through chained setters and call launch; with no gallery files it
 * opens the gallery instead. Otherwise it creates a project and engine messages drive the rest. A
 * load failure or either of two other codes starts a background pass that validates and adds
 * clips, sizes the canvas and attaches music. The project is then saved on the main thread, and
 * the save result opens the editor. canProcess keeps passes from overlapping.
 */
package app.editor;

import android.app.Activity;
import android.os.Message;

import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.gallery.IGalleryService;
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;

import app.bgm.ClipChecker;
import app.bgm.CompositeResult;
import app.bgm.MessageCallback;
import app.bgm.ProjectManager;
import app.bgm.ProjectSession;

import app.media3.EngineHolder;
import app.media3.MediaEnv;
import app.media4.EffectHelper;

import editor.ClipInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import io.reactivex.schedulers.Schedulers;

import jallarix.engine.QEngine;

public class TemplateEditLauncher {
    /**
     * Assigned in launch; the message handler and the background pass both dereference it, so
     * neither may run before launch.
     */
    private ProjectManager editorEngine = null;
    private EngineHolder engineHost;
    private String sourceFrom;
    private GalleryOutParams galleryParams;
    private MusicOutParams musicParams;
    private Activity activity;
    private VidTemplate template;
    private ArrayList<String> selectedPaths;
    private String sourceExtra;
    /**
     * Checked and set false on entry; set back to true after the main-thread save step.
     */
    private volatile boolean canProcess = true;
    private int templateMode;
    private String sourceTag;
    private HashSet<String> selectedPathSet;
    private SecondTabRecordBean recordBean;
    /**
     * These fixed values are the only input to the canvas sizing in applyTemplate.
     */
    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;

    public TemplateEditLauncher(Activity activity) {
        this.activity = activity;
        this.engineHost = MediaEnv.getInstance().getConfig();
    }

    public TemplateEditLauncher setSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
        return this;
    }

    public TemplateEditLauncher setSourceExtra(String sourceExtra) {
        this.sourceExtra = sourceExtra;
        return this;
    }

    /**
     * template must already be set, since openGallery reads template.isBeats(); request code 5
     * goes to the gallery.
     */
    public void launch() {
        if (galleryParams == null || galleryParams.files == null || galleryParams.files.size() < 1) {
            openGallery(activity, 5);
            return;
        }

        // Results of project creation arrive in messageHandler, which starts each following step.
        editorEngine = ProjectManager.getInstance();
        editorEngine.init(activity);
        editorEngine.createNewProject(engineHost, messageHandler);
    }

    /**
     * Synchronized together with the flag check, so messages arriving at once start at most one
     * pass; the flag stays false until the main-thread step resets it.
     */
    private synchronized void startAsyncProcess() {
        if (!canProcess) {
            return;
        }
        canProcess = false;

        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Runs on the background scheduler; applyTemplate returns -1 when music or gallery
                // params are missing or no file passes the check, else 0.
                int res = applyTemplate();
                canProcess = false;
                emitter.onNext(res == 0);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean res) throws Exception {
                        // On failure the guard is released so a later load-failure message can
                        // start another pass.
                        if (!res) {
                            canProcess = true;
                            return;
                        }
                        CompositeResult project = editorEngine.getCurrentProject();
                        if (project == null || project.info == null) {
                            canProcess = true;
                            return;
                        }
                        project.info.speed = 7;
                        // The save result comes back through messageHandler; success, failure and
                        // code 268443655 all open the editor.
                        editorEngine.saveStoryboardProject(
                                engineHost,
                                messageHandler,
                                true,
                                true
                        );
                        // Released right after the save call is made, not when its result message
                        // arrives.
                        canProcess = true;
                    }
                });
    }


    /**
     * A successful load loads clip models with msg.arg2 and marks the project high-fps for beats
     * templates, so template must be non-null. Load failure and the two numbered codes start the
     * background pass. Save results of either kind open the editor, so it opens even when saving
     * failed.
     */
    private MessageCallback messageHandler = new MessageCallback() {
        @Override
        public void onMessage(Message msg) {
            switch (msg.what) {
                case ProjectSession.MSG_PROJECT_LOAD_SUCCEEDED:
                    editorEngine.loadClipModels(msg.arg2, this, true);

                    editorEngine.getCurrentProject().highFps = template.isBeats();
                    break;
                case ProjectSession.MSG_PROJECT_LOAD_FAILED:
                case 268443651:
                case 268443657:
                    startAsyncProcess();
                    break;
                case ProjectSession.MSG_PROJECT_SAVE_SUCCEEDED:
                case ProjectSession.MSG_PROJECT_SAVE_FAILED:
                case 268443655:
                    openTemplateEditor();
                    break;
            }
        }
    };

    /**
     * Runs on an io thread. Missing music or gallery params return -1 before anything changes.
     * Invalid files are removed in place, and each remaining file is added with an equal share of
     * the music length. Only files the engine accepts with code 0 are kept. clipIndex advances on
     * every attempt, so a rejected file still uses up an index.
     */
    private synchronized int applyTemplate() {
        if (musicParams == null) {
            return -1;
        }
        if (galleryParams == null) {
            return -1;
        }
        filterValidFiles();

        int musicLength = musicParams.mMusicLength;
        int filesCount = galleryParams.files.size();
        // Integer division, e.g. 10000 ms over 3 files gives 3333 each and drops the remainder; an
        // empty list after filtering returns -1.
        if (filesCount == 0) {
            return -1;
        }
        int duration = musicLength / filesCount;

        ArrayList<String> validFiles = new ArrayList<>();
        int clipIndex = 0;
        for (int i = 0; i < galleryParams.files.size(); i++) {
            String clipPath = galleryParams.files.get(i);
            int resCode = editorEngine.addClipToProject(
                    clipPath,
                    engineHost,
                    clipIndex++,
                    0,
                    duration,
                    0,
                    true
            );
            if (resCode == 0) {
                validFiles.add(clipPath);
            }
        }
        // Replaced so that the editor later receives only the accepted paths.
        galleryParams.files = validFiles;

        CompositeResult project = editorEngine.getCurrentProject();
        if (project != null && project.info != null) {
            ClipInfo clipInfo = project.info;
            // 640 / 480 is about 1.333, above 9/16 = 0.5625, so the first branch runs: width 640
            // and height (int)(640 * 16 / 9) = 1137.
            float ratio = (PREVIEW_WIDTH * 1.0f) / PREVIEW_HEIGHT;
            int correctWidth, correctHeight;
            if (ratio > 0.5625f) {
                correctWidth = PREVIEW_WIDTH;
                correctHeight = (int) (PREVIEW_WIDTH * 16.0f / 9.0f);
            } else {
                correctWidth = (int) (PREVIEW_HEIGHT * 9.0f / 16.0f);
                correctHeight = PREVIEW_HEIGHT;
            }
            // The computed width and height go into these two info fields and also set the
            // storyboard canvas.
            clipInfo.rotation = correctWidth;
            clipInfo.volume = correctHeight;
            EffectHelper.setCanvasSize(
                    project.storyboard,
                    new VeMSize(correctWidth, correctHeight)
            );
        }

        applyMusicToStoryboard();
        engineHost.setLogging(true);
        return 0;
    }

    /**
     * Passes the music path, start position and length to ClipChecker.addBgmEffect. It does
     * nothing when the project, its info or its storyboard is null, and it needs musicParams
     * non-null, which applyTemplate checks first.
     */
    private void applyMusicToStoryboard() {
        CompositeResult project = editorEngine.getCurrentProject();
        if (project == null || project.info == null || project.storyboard == null) {
            return;
        }
        ClipChecker.addBgmEffect(
                project.storyboard,
                musicParams.mMusicFilePath,
                0,
                musicParams.mMusicLength,
                musicParams.mMusicStartPos,
                musicParams.mMusicLength,
                100,
                null,
                0
        );
    }

    private void retryProcess() {
        startAsyncProcess();
    }

    /**
     * Hands over every collected parameter; after a background pass, galleryParams holds only the
     * accepted files.
     */
    private void openTemplateEditor() {
        ModuleServiceMgr.getService(IEditorService.class).openTemplateEditor(activity,
                template, musicParams, galleryParams, selectedPaths,
                sourceFrom, sourceExtra, templateMode, selectedPathSet, sourceTag
        );
    }

    public TemplateEditLauncher setSelectedPaths(ArrayList<String> paths) {
        this.selectedPaths = paths;
        return this;
    }

    public TemplateEditLauncher setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
        return this;
    }

    public TemplateEditLauncher setTemplateMode(int mode) {
        this.templateMode = mode;
        return this;
    }

    public TemplateEditLauncher setGalleryParams(GalleryOutParams galleryOutParams) {
        this.galleryParams = galleryOutParams;
        return this;
    }

    public TemplateEditLauncher setMusicParams(MusicOutParams musicOutParams) {
        this.musicParams = musicOutParams;
        return this;
    }

    public TemplateEditLauncher setSelectedPathSet(HashSet<String> pathSet) {
        this.selectedPathSet = pathSet;
        return this;
    }

    public TemplateEditLauncher setRecordBean(SecondTabRecordBean recordBean) {
        this.recordBean = recordBean;
        return this;
    }

    public TemplateEditLauncher setTemplate(VidTemplate template) {
        this.template = template;
        return this;
    }

    /**
     * Beats templates get the Beats gallery type, all others Lyric; requestCode is passed in two
     * argument positions.
     */
    private void openGallery(Activity activity, int requestCode) {
        IGalleryService.TemplateType templateType = IGalleryService.TemplateType.Lyric;
        if (template.isBeats()) {
            templateType = IGalleryService.TemplateType.Beats;
        }
        ModuleServiceMgr.getService(IGalleryService.class).openGalleryForTemplate(
                activity,
                musicParams,
                galleryParams,
                null,
                requestCode,
                templateType,
                template,
                requestCode,
                sourceFrom,
                sourceExtra,
                "preview_page",
                templateMode,
                null,
                sourceTag,
                false,
                recordBean
        );
    }

    /**
     * Walks with the iterator so entries can be removed during the walk, and drops each path whose
     * ClipChecker.validateFile code is non-zero. galleryParams.files must be non-null.
     */
    private void filterValidFiles() {
        QEngine engine = MediaEnv.getInstance().getConfig().getEngine();
        Iterator<String> itr = galleryParams.files.iterator();
        while (itr.hasNext()) {
            String imagePath = itr.next();
            int resCode = ClipChecker.validateFile(imagePath, engine);
            if (resCode != 0) {
                itr.remove();
            }
        }
    }
}
