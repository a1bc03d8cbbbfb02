/*
 * Builds editing projects for the engine and reports when they are ready. initProject creates a
 * new project and steers it through onProjectListener, which reacts to engine message codes by
 * loading clip models, starting a background pass that adds the configured clips and sets a 9:16
 * canvas, or calling onLoaded. The slideshow methods insert sources into a session and run a
 * SlideShowBuilder. Its messages arrive on MakeHandler, which runs on a private HandlerThread and
 * sets the project size and saves the project. The manager, callback, config and clip position are
 * shared state that onRelease clears.
 */
package com.selterel.mobile.engineapi.project;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.bgm.ClipChecker;
import app.bgm.CompositeResult;
import app.bgm.MessageCallback;
import app.bgm.ProjectManager;
import app.bgm.StoryboardUtils;
import appcontext.AppContextHolder;
import app.crash.PathConfig;
import app.log.Logger;
import app.media3.MediaEnv;
import app.media4.EffectHelper;
import app.slideshow.SlideShowBuilder;

import com.privatra.jallarix.common.MSize;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.tools.service.engine.EditPlayerService;
import com.lorlavia.mobile.tools.service.engine.EditPlayerViewSizeListener;
import com.selterel.mobile.engineapi.api.project.IProjectService;

import editor.ClipInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tree.Branch;
import tree.Leaf;

import jallarix.engine.slideshowsession.QSlideShowSession;

@Leaf(
        branch = @Branch(name = "com.selterel.mobile.engineapi.RouterMetaInfo"),
        leafType = LeafType.SERVICE
)
public class ProjectServiceImpl implements IProjectService<ClipInfo> {

    private static final String TAG = "ProjectServiceImpl";
    /**
     * Set by each init method and nulled by onRelease. addPicData checks it for null; the other
     * paths assume it is set.
     */
    private ProjectManager mProjectMgr;

    /**
     * Receives onLoaded when the project listener sees its completion code, and is replaced by
     * every init call.
     */
    private CompletionCallback onInitProjectListener;

    /**
     * True while no background clip pass is running. Triggers that arrive while it is false are
     * dropped, so repeated messages during one pass start no second pass.
     */
    private boolean mTaskFinish = true;

    /**
     * Holds the clips and the target width and height used by addClipToStoryBoard; only
     * initProject sets it.
     */
    private ProjectConfig projectInitConfig;
    /**
     * Theme id from initSlideShowProject, which MakeHandler later reads to pick the template
     * export size.
     */
    private long mTtid;

    /**
     * Position given to the next added clip. It is shared by the background pass and addPicData
     * and reset to 0 only by onRelease.
     */
    private int clipIndex = 0;

    private MakeHandler makeHandler;

    /**
     * Created lazily by getHandlerLooper and stopped by onRelease; it runs MakeHandler messages
     * off the main thread.
     */
    private HandlerThread mMainHandlerThread = null;

    private boolean isSlide = false;

    private MessageCallback onProjectListener = new MessageCallback() {
        @Override
        public void onMessage(Message msg) {
            // Five codes lead to three actions, and all other codes are ignored.
            switch (msg.what) {
                case 268443649: {
                    // msg.arg2 is passed through, and the same callback is handed on so that
                    // follow-up messages return to this switch.
                    mProjectMgr.loadClipModels(msg.arg2, this, true);
                    break;
                }
                case 268443650:
                case 268443651:
                case 268443657:
                    // Three codes share one handler, and the busy check inside it keeps them from
                    // starting overlapping passes.
                    doAsyncAddClipToStoryBoard();
                    break;
                case 268443653:
                    if (onInitProjectListener != null) {
                        onInitProjectListener.onLoaded();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initProject(CompletionCallback onInitProjectListener, ProjectConfig initConfig) {
        isSlide = false;
        this.onInitProjectListener = onInitProjectListener;
        this.projectInitConfig = initConfig;
        mProjectMgr = ProjectManager.getInstance();
        // The singleton is initialised again with the application context on every call, before a
        // project is created.
        mProjectMgr.init(AppContextHolder.getAppContext());
        // Creation reports progress asynchronously through onProjectListener, so onLoaded fires
        // only when that chain of messages reaches its completion code.
        mProjectMgr.createNewProject(MediaEnv.getInstance().getConfig(), onProjectListener);
    }

    @Override
    public void initSlideShowProject(CompletionCallback onInitProjectListener, ArrayList<String> path, ArrayList<String> list, long mTtid) {
        this.mTtid = mTtid;
        isSlide = true;
        this.onInitProjectListener = onInitProjectListener;
        mProjectMgr = ProjectManager.getInstance();
        mProjectMgr.init(AppContextHolder.getAppContext());
        // Unlike initProject, the template project is created with no listener, and the rest of
        // the setup runs synchronously here.
        mProjectMgr.createTemplateProject(MediaEnv.getInstance().getConfig());

        QSlideShowSession slideShowSession = mProjectMgr.getCurrentSlideShow();
        if (slideShowSession != null) {
            // The theme is applied before the sources are inserted.
            slideShowSession.SetTheme(mTtid);
        }

        // Inserts every non-empty path. With a null session the paths are only classified and
        // nothing is added.
        SlideShowSessionUtil.insertSources(slideShowSession, path);

        String prjPath = mProjectMgr.getCurrentProjectInfo() != null ? mProjectMgr.getCurrentProjectInfo().path : "";
        if (mProjectMgr.getCurrentProjectInfo() != null) {
            // Marks the project info as custom before the build starts.
            mProjectMgr.getCurrentProjectInfo().isCustom = true;
        }
        // A new handler replaces the previous one. The image list is copied here and bound to the
        // session only after the builder's message arrives.
        makeHandler = new MakeHandler(this, getHandlerLooper());
        makeHandler.setImagePaths(list);
        makeHandler.setSession(slideShowSession);
        SlideShowBuilder builder = new SlideShowBuilder();
        // The builder posts its messages to makeHandler, whose looper belongs to the background
        // thread from getHandlerLooper.
        builder.prepare(MediaEnv.getInstance().getConfig(), makeHandler, slideShowSession, prjPath);
        builder.start();
    }

    private Looper getHandlerLooper() {
        // One thread serves every handler created until onRelease quits it; a later call then
        // starts a new thread.
        if (mMainHandlerThread == null) {
            mMainHandlerThread = new HandlerThread("prjctask");
            mMainHandlerThread.start();
        }
        return mMainHandlerThread.getLooper();
    }

    /**
     * Adds the configured clips to the project and sets the canvas size from the configured width and height.
     *
     * @return false when the configuration holds no clips
     */
    private synchronized boolean addClipToStoryBoard() {
        // A null config, a null clip list or an empty clip list ends the pass with false and
        // leaves the canvas unchanged.
        if (projectInitConfig == null || projectInitConfig.getClips() == null || projectInitConfig.getClips().isEmpty()) {
            Logger.error(TAG, "lost galleryOutParams");
            return false;
        }

        for (int i = 0; i < projectInitConfig.getClips().size(); i++) {
            addPicClipToProject(projectInitConfig.getClips().get(i));
        }
        CompositeResult currentProject = mProjectMgr.getCurrentProject();
        if (currentProject != null && currentProject.info != null) {
            int width = projectInitConfig.getWidth();
            int height = projectInitConfig.getHeight();
            MSize tplSize = new MSize(width, height);

            // The canvas is forced to 9:16, up to integer truncation. A 1080x1080 target has ratio
            // 1.0, which is above 0.5625, so the height becomes 1080*16/9 = 1920 and the width
            // stays 1080. A 720x1600 target has ratio 0.45, so the width becomes 1600*9/16 = 900
            // and the height stays 1600.
            float ratio = (width * 1.0f) / (height * 1.0f);
            float ratio916 = (9 * 1.0f / 16 * 1.0f);
            if (ratio > ratio916) {
                tplSize.height = (int) (width * 16 * 1.0f / 9);
                tplSize.width = width;
            } else {
                tplSize.width = (int) (height * 9 * 1.0f / 16);
                tplSize.height = height;
            }
            ClipInfo clipInfo = currentProject.info;
            // The size is kept in the project info fields rotation and volume, which the export
            // managers read back as the output width and height.
            clipInfo.rotation = tplSize.width;
            clipInfo.volume = tplSize.height;
            EffectHelper.setCanvasSize(currentProject.storyboard, new VeMSize(tplSize.width, tplSize.height));
        }
        MediaEnv.getInstance().getConfig().setLogging(true);
        return true;
    }

    private int addPicClipToProject(ProjectConfig.ProjectItem clip) {
        // Post-increment gives the first clip position 0 and the next 1. The count carries over
        // between projects until onRelease resets it.
        int index = clipIndex++;
        // The clip's own index and time are passed through unchanged. A return of 0 counts as
        // success in addPicData.
        return mProjectMgr.addClipToProject(clip.getPath(), MediaEnv.getInstance().getConfig(), index, clip.getIndex(), clip.getTime(), 0, true);
    }


    private void doAsyncAddClipToStoryBoard() {
        // Triggers that arrive before the running pass finishes are dropped, not queued.
        if (!mTaskFinish) {
            return;
        }
        mTaskFinish = false;
        // The clip pass runs on an io thread, while the save and the flag reset run on the main
        // thread.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean result = addClipToStoryBoard();
                emitter.onNext(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        // Runs whatever boolean the pass returned, so the project is saved
                        // whenever project info exists, even if no clips were added.
                        CompositeResult currentProject = mProjectMgr.getCurrentProject();
                        if (currentProject != null && currentProject.info != null) {
                            ClipInfo clipInfo = currentProject.info;
                            clipInfo.speed = 0x02;
                            // Passing onProjectListener sends the save's messages back into the
                            // same switch.
                            mProjectMgr.saveProjectAsync(MediaEnv.getInstance().getConfig(), onProjectListener, true);
                        }
                        mTaskFinish = true;

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error only resets the busy flag so that a later trigger can run; no
                        // callback reports it.
                        Logger.error(TAG, "addClipToStoryBoard failed");
                        mTaskFinish = true;
                    }
                });
    }

    @Override
    public boolean addPicData(ProjectConfig.ProjectItem projectItem) {
        // Fails before any init call and after onRelease.
        if (mProjectMgr == null) {
            Logger.error(TAG, "mProjectMgr == null!!!");
            return false;
        }
        int ret = addPicClipToProject(projectItem);
        return ret == 0;
    }

    @Override
    public ClipInfo getCurrentProjectDataItem() {
        return ProjectManager.getInstance().getCurrentProjectInfo();
    }

    @Override
    public String getPrjPath() {
        if (getCurrentProjectDataItem() == null) {
            return "";
        }
        return getCurrentProjectDataItem().path;
    }

    @Override
    public String getProjectBgMusic(String projectPath) {
        // Looks the project up by path. Its stored music path is returned unless it equals the
        // dummy.mp3 placeholder in the config directory; a placeholder or a null entry gives an
        // empty string.
        int projectIndex = ProjectManager.getInstance().indexOfProjectPath(projectPath);
        ClipInfo clip = ProjectManager.getInstance().getProjectInfoAt(projectIndex);
        String dummyPath = PathConfig.configDir + "dummy.mp3";
        if (clip != null && !dummyPath.equals(clip.weather)) {
            return clip.weather;
        }
        return "";
    }

    @Override
    public String getProjectFunctions(String projectPath) {
        int projectIndex = ProjectManager.getInstance().indexOfProjectPath(projectPath);
        ClipInfo clip = ProjectManager.getInstance().getProjectInfoAt(projectIndex);
        if (clip == null) {
            return "";
        }
        // extra2 comes first, then extra1, and a null field appears as the text null.
        return clip.extra2 + clip.extra1;
    }

    @Override
    public String getProjectTemplates(String projectPath) {
        int projectIndex = ProjectManager.getInstance().indexOfProjectPath(projectPath);
        ClipInfo clip = ProjectManager.getInstance().getProjectInfoAt(projectIndex);
        if (clip == null) {
            return "";
        }
        return clip.filmName + clip.nickname;
    }

    @Override
    public boolean isUserCustomCover(String projectPath) {
        int projectIndex = ProjectManager.getInstance().indexOfProjectPath(projectPath);
        ClipInfo clip = ProjectManager.getInstance().getProjectInfoAt(projectIndex);
        if (clip == null) {
            return false;
        }
        return clip.enabled;
    }

    @Override
    public void updateSlideShowProject(CompletionCallback onInitProjectListener, ArrayList<String> paths, EditPlayerViewSizeListener mSurfaceSizelistener) {
        // Unlike initSlideShowProject, this reuses the current session and project. No project is
        // created, no theme is set, and the handler gets no image list or session, so MakeHandler
        // skips binding external sources.
        MediaEnv.getInstance().getConfig().setLogging(true);
        isSlide = true;
        this.onInitProjectListener = onInitProjectListener;
        mProjectMgr = ProjectManager.getInstance();
        mProjectMgr.init(AppContextHolder.getAppContext());

        QSlideShowSession session = mProjectMgr.getCurrentSlideShow();
        SlideShowSessionUtil.insertSources(session, paths);

        String prjPath = mProjectMgr.getCurrentProjectInfo() != null ? mProjectMgr.getCurrentProjectInfo().path : "";
        if (mProjectMgr.getCurrentProjectInfo() != null) {
            mProjectMgr.getCurrentProjectInfo().isCustom = true;
        }
        makeHandler = new MakeHandler(this, getHandlerLooper());
        SlideShowBuilder builder = new SlideShowBuilder();
        builder.prepare(MediaEnv.getInstance().getConfig(), makeHandler, session, prjPath);
        builder.start();
    }

    @Override
    public void onRelease() {
        Logger.info(TAG, "ProjectServiceImpl onRelease!!");
        // Clears the shared state so that the next init starts at clip position 0 with no pass
        // marked busy. quitSafely lets messages that are already due finish before the thread
        // stops.
        onInitProjectListener = null;
        mProjectMgr = null;
        mTaskFinish = true;
        projectInitConfig = null;
        clipIndex = 0;
        if (mMainHandlerThread != null) {
            mMainHandlerThread.quitSafely();
            mMainHandlerThread = null;
        }
        // Also releases and unregisters the edit player service.
        ModuleServiceMgr.getService(EditPlayerService.class).onRelease();
        ModuleServiceMgr.getInstance().removeService(EditPlayerService.class);
    }

    /**
     * Handles SlideShowBuilder messages on the background looper. It holds the service through a
     * weak reference, so it does not keep a released service alive, and it returns early once the
     * service has been collected.
     */
    public static class MakeHandler extends Handler {
        public WeakReference<ProjectServiceImpl> mHost = null;
        public ArrayList<String> imagePaths;
        public QSlideShowSession session;

        public MakeHandler(ProjectServiceImpl host, Looper looper) {
            super(looper);
            mHost = new WeakReference<>(host);
        }

        public void setImagePaths(ArrayList<String> imagePaths) {
            if (imagePaths != null) {
                // Copies the list so that later changes by the caller do not affect binding; a
                // null argument keeps any earlier list.
                this.imagePaths = new ArrayList<String>(imagePaths);
            }
        }

        public void setSession(QSlideShowSession session) {
            this.session = session;
        }

        @Override
        public void handleMessage(Message msg) {
            ProjectServiceImpl host = mHost.get();
            if (host == null) {
                return;
            }
            switch (msg.what) {
                // For this code it sets the template size, saves the project and binds the images.
                // A missing manager, missing project info or non-zero save result posts another
                // code to this same handler, which lands in the default branch. After a failed
                // save the binding step still runs.
                case 268443659:
                    if (host.mProjectMgr == null) {
                        sendEmptyMessage(268443660);
                        return;
                    }
                    CompositeResult compositeResult = host.mProjectMgr.getCurrentProject();
                    if (compositeResult == null || compositeResult.info == null) {
                        sendEmptyMessage(268443660);
                        return;
                    }
                    // The template size is derived from the theme id stored on the host.
                    MSize tplSize = StoryboardUtils.createExportSize(StoryboardUtils.getTemplateAspectDiff(host.mTtid));
                    ClipInfo clipInfo = compositeResult.info;
                    clipInfo.rotation = tplSize.width;
                    clipInfo.volume = tplSize.height;

                    int ret = host.mProjectMgr.saveCurrentProject(MediaEnv.getInstance().getConfig(), host.onProjectListener);
                    if (ret != 0) {
                        sendEmptyMessage(268443660);
                    }
                    // Binding needs both a non-empty image list and a session, and only
                    // initSlideShowProject sets them.
                    if (imagePaths != null && imagePaths.size() > 0 && session != null) {
                        SlideShowSessionUtil.bindExternalSources(session, imagePaths);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
