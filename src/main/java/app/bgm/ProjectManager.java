/*
 * Keeps the in-memory list of editing projects, tracks which one is current, and moves projects
 * between database rows, .prj files on disk and engine sessions. loadProjectsFromDb turns rows
 * into CompositeResult entries. loadProjectAsync and loadProjectInternal then build a storyboard
 * or slide-show session for one entry, attach a ProjectSession and open its file; the result comes
 * back later through handleMessage, which updates the entry's state and forwards the message to
 * the caller. Saves go through a single static saveTask guarded by the saving flag, and then write
 * the project row. Deleting a project drops its clip references, clips no longer used and files.
 * The projects list, currentIndex and the path-keyed maps are shared by all of these, so
 * currentIndex must be kept pointing into projects whenever entries are inserted or removed.
 */
package app.bgm;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.privatra.jallarix.common.ExAsyncTask;
import com.privatra.jallarix.common.MSize;
import com.pririvex.engine.PerfBenchmark;
import com.dordeno.wecycle.module.db.entity.Clip;
import com.dordeno.wecycle.module.db.entity.ClipRef;
import com.dordeno.wecycle.module.db.entity.Project;
import com.dordeno.wecycle.module.db.greendao.gen.ClipDao;
import com.dordeno.wecycle.module.db.greendao.gen.ClipRefDao;
import com.dordeno.wecycle.module.db.greendao.gen.ProjectDao;
import com.lorlavia.mobile.project.R;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;

import editor.AppConfig;
import editor.ClipInfo;
import app.media3.EngineHolder;
import app.crash.ErrorReporter;
import app.crash.FileUtils2;
import app.crash.MediaFileUtils;
import app.crash.PathConfig;
import app.crash.PrefUtils;
import app.log.Logger;
import app.cache2.ClipRefDbManager;
import app.cache2.MusicDbManager;
import app.cache2.ProjectCache;
import appcontext.AppContextHolder;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QSessionState;
import jallarix.engine.base.QUtils;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QFade;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QPoint;
import jallarix.utils.QRect;

/**
 * getInstance hands out one lazily created instance per process, but projectLoaders and saveTask
 * are static, so every instance shares them; init must still run before projects exists and any
 * load or insert can work.
 */
@SuppressLint("UseValueOf")
public class ProjectManager {
    public static final String TAG = "ProjectMgr";

    /**
     * Source kinds checked in addSourceToSlideShow; getSourceType returns 0 instead of any of
     * these for an empty path or a file that is neither an image nor a video.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * Project id used for clip references that belong to no saved project: insertLocation records
     * references under it, and deleteProject falls back to it for a current temporary project
     * whose file does not exist. Widened to long wherever ids are compared.
     */
    public static final int NO_PROJECT_ID = Integer.MAX_VALUE;

    /**
     * Preference read by generateProjectTitle; a missing value counts as 1, which selects the
     * "first project" title.
     */
    public static final String PREF_PROJECT_ID = "projectmgr_project_id";
    /**
     * Cap on sessions kept in loadedProjects; loadProjectInternal evicts one before adding when
     * the map already holds this many.
     */
    public static final int MAX_CACHED_PROJECTS = 3;

    /**
     * Filled by init from AppContextHolder rather than from init's argument. Until then it is
     * null: the create methods fall back to built-in date patterns and generateProjectTitle
     * returns null, but the save methods call this.context.getString directly.
     */
    public Context context;
    /**
     * Projects newest first: loadProjectsFromDb orders rows by descending id and the create
     * methods insert at 0. It is null before init and again after releaseAllProjects, and every
     * add or insert silently does nothing while it is null.
     */
    public volatile ArrayList<CompositeResult> projects;
    /**
     * -1 means no current project. removeProjectAt does not adjust this value; removeProjectById,
     * the save methods and removeCurrentProject update it themselves.
     */
    public int currentIndex = -1;
    /**
     * Set by close and cleared by init; only loadClipModels checks it and refuses to start a
     * clip-model load while it is set.
     */
    public boolean closed = false;

    /**
     * Entries whose engine session is built, keyed by project path and holding at most
     * MAX_CACHED_PROJECTS. The map object also serves as the lock that guards the loaded flag.
     */
    public HashMap<String, CompositeResult> loadedProjects = new HashMap<String, CompositeResult>();
    /**
     * One load callback per project path, replaced on each load. Eviction, releaseProject and
     * releaseAllProjects remove the callbacks.
     */
    public HashMap<String, MessageCallback> loadListeners = new HashMap<String, MessageCallback>();

    /**
     * True from the moment saveProject is called until a save message or failure clears it; while
     * it is true every save entry point returns 6 at once.
     */
    public volatile boolean saving = false;
    /**
     * At most one save session exists at a time: each save first releases the previous one through
     * releaseSaveTask, and the save-succeeded and save-failed messages release it again.
     */
    public static ProjectSession saveTask;
    public ProjectLoadTask loadTask;
    /**
     * Set only after loadProjectsFromDb finishes; getProjectCount, and therefore indexOfProjectId,
     * report no projects until then.
     */
    public boolean loaded = false;

    /**
     * Answers 0 for every session state; createTemplateProject is the only method here that passes
     * it to an engine session.
     */
    public final IQSessionStateListener sessionListener = new IQSessionStateListener() {
        @Override
        public int onSessionStatus(QSessionState iQSessionState) {
            return 0;
        }
    };

    /**
     * Open ProjectSession loaders keyed by project path. Static, so the standalone open helpers
     * and the instance methods share it; eviction and releaseProject release and remove their own
     * entries, while releaseStoryboards releases every entry.
     */
    public static HashMap<String, ProjectSession> projectLoaders = new HashMap<String, ProjectSession>();
    public static ProjectManager instance;
    /**
     * Creates the shared instance on the first call only; init must still be called to set context
     * and create the projects list.
     */
    public static ProjectManager getInstance(){
        if (instance == null){
            instance = new ProjectManager();
        }
        return instance;
    }
    /**
     * Returns an empty string when no clip row has this id, which deleteClipsAndFiles treats as
     * "no file to delete".
     */
    public String getClipUrl(long lID) {
        Clip clip = MusicDbManager.getClipDao().queryBuilder().where(ClipDao.Properties.id.eq(lID)).unique();
        if (clip!=null){
            return clip.getUrl();
        }
        return "";
    }
    /**
     * Reads loaded under the loadedProjects lock, the same lock loadProjectsFromDb holds when it
     * sets the flag, so a count is only reported once the database load has finished.
     */
    public int getProjectCount() {
        synchronized (loadedProjects) {
            if (!loaded) {
                return 0;
            }
        }

        return projects != null && loaded ? projects.size() : 0;
    }

    /**
     * Gives -1 when there is no current project, its path is empty, or the project has no row yet
     * because it was never saved to the database.
     */
    public long getCurrentProjectId() {
        ClipInfo info = getCurrentProjectInfo();
        if (info != null && !TextUtils.isEmpty(info.path)) {
            return getProjectIdByPath(info.path);
        }

        return -1;
    }

    public ClipInfo getCurrentProjectInfo() {
        return (getCurrentProject() != null) ? getCurrentProject().info : null;
    }

    public CompositeResult getCurrentProject() {
        return getProjectAt(currentIndex);
    }

    public String getCurrentProjectPath() {
        return (getCurrentProjectInfo() != null) ? getCurrentProjectInfo().path : "";
    }

    public QSlideShowSession getCurrentSlideShow() {
        return (getCurrentProject() != null && getCurrentProject().slideShow != null)
                ? getCurrentProject().slideShow : null;
    }

    public QStoryboard getCurrentStoryboard() {
        return (getCurrentProject() != null) ? getCurrentProject().storyboard : null;
    }

    /**
     * Returns the index of the first entry whose path equals the argument, or -1 for an empty
     * path, a null list or no match.
     */
    public int indexOfProjectPath(String strPrjPath) {
        if (projects != null && !TextUtils.isEmpty(strPrjPath)) {
            for (int i = 0; i < projects.size(); i++) {
                if (TextUtils.equals(strPrjPath, projects.get(i).info.path)) {
                    return i;
                }
            }
        }

        return -1;
    }

    public ClipInfo getProjectInfoAt(int index) {

        if (getProjectAt(index) == null){
            return null;
        }
        return getProjectAt(index).info;
    }

    /**
     * Looks the row up by url; -1 means no row exists for that path, which deleteProject treats as
     * a possibly unsaved current project.
     */
    public long getProjectIdByPath(String strPrjPath) {
        long lId = -1;

        Project projectDb = MusicDbManager.getProjectDao().queryBuilder().where(ProjectDao.Properties.url.eq(strPrjPath)).unique();
        if (projectDb != null) {
            lId = projectDb.getId();
        }

        return lId;
    }

    /**
     * Any index outside 0..size-1, including -1 for "no current project", gives null rather than
     * an exception.
     */
    public CompositeResult getProjectAt(int index) {
        if (projects == null) {
            return null;
        }
        return (index < projects.size()) && (index >= 0) ? projects.get(index) : null;
    }

    /**
     * Finds the storyboard's audio effect and returns the file path of its media source, or an
     * empty string when there is none. A speed value of 2 switches the lookup sub-type from 1 to
     * -12. saveStoryboardProject stores the result in info.weather, which saveProjectToDb writes
     * as the music path.
     */
    public String getAudioSource(QStoryboard storyboard, int speed) {
        String audio = "";

        int sourceType = 1;

        if (speed == 2) {
            sourceType = -12;
        }

        QEffect effect = storyboard.getDataClip().getEffectByGroup(3, sourceType, 0);
        if (effect != null) {
            QMediaSource source = (QMediaSource) effect.getProperty(4111);
            if (source != null) {
                audio = (String) source.getSource();
            }
        }

        return audio;
    }

    /**
     * Unlike indexOfProjectPath this returns the entry itself and skips entries with no info;
     * load, message handling and the async path all locate their entry through it.
     */
    public CompositeResult findProjectByPath(String strPrjPath) {
        if (projects == null) {
            return null;
        }
        for (int i = 0, count = projects.size(); i < count; i++) {
            CompositeResult result = projects.get(i);
            if (result.info != null && result.info.path.equals(strPrjPath)) {
                return result;
            }
        }

        return null;
    }

    /**
     * The loop bound comes from getProjectCount, so this returns -1 for every id until
     * loadProjectsFromDb has set loaded.
     */
    public int indexOfProjectId(long lPrjId) {
        for (int i = 0, count = getProjectCount(); i < count; i++) {
            ClipInfo info = getProjectInfoAt(i);
            if ((info != null) && (lPrjId == info.id)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Synchronized with the other list mutators; reopens the manager after close and creates the
     * projects list only if it is missing, so entries that already exist survive a second init.
     */
    public synchronized void init(Context context) {
        this.context = AppContextHolder.getContext();

        closed = false;

        if (projects == null) {
            projects = new ArrayList<CompositeResult>();
        }
    }

    /**
     * Builds the engine session for one project and starts opening its file. Returns 1 when there
     * is no engine holder, no list entry or no file, 3 when session init fails and 5 when
     * attaching fails. A return of 0 covers "already loading or loaded" as well as "open started",
     * and also an open call that failed. Completion arrives later: the session calls loadListener,
     * which passes the message to handleMessage together with this call's context and listener.
     */
    public final synchronized int loadProjectInternal( String projectPath,final EngineHolder context, final MessageCallback listener, boolean isSlideShow) {
        // An empty projects list is treated as "nothing to load", the same as a missing engine
        // holder.
        if ((context == null) || (projects == null) || (projects.size() == 0)) {
            return 1;
        }
        PerfBenchmark.startBenchmark("prj_load");

        ErrorReporter.report(23);
        CompositeResult result;

        // for the condition the projectPath is not the project account in projects
        result = findProjectByPath(projectPath);

        // Every early failure after this point also sends MSG_PROJECT_LOAD_FAILED to the caller's
        // listener, so a listener hears about each failure, synchronously, on the calling thread.
        if ((result == null) || (result.info == null)) {
            // current project has been removed
            if (listener != null) {
                Message message = new Message();
                message.what = ProjectSession.MSG_PROJECT_LOAD_FAILED;
                listener.onMessage(message);
            }

            return 1;
        }

        // A project that is already loading reports success straight away, without waiting for its
        // open to finish.
        int state = result.getState();
        if (((state & CompositeResult.STATE_LOADED) != 0)
                || ((state & CompositeResult.STATE_LOADING) != 0)) {
            // project is loading or has been loaded
            if (listener != null) {
                Message message = new Message();
                message.what = ProjectSession.MSG_PROJECT_LOAD_SUCCEEDED;
                listener.onMessage(message);
            }

        } else {
            // At most MAX_CACHED_PROJECTS (3) sessions stay loaded. When the cache is full, the
            // entry with the oldest lastAccessTime is uninitialised and dropped from the loaded,
            // listener and loader maps
            // before the new session is built.
            if (loadedProjects.size() >= MAX_CACHED_PROJECTS) {
                Set<String> keys = loadedProjects.keySet();
                // The scan starts one year ahead (31536000 s × 1000 ms), so any real access time
                // is smaller. Example: A is current, stamped t0 + one year, and B and C were
                // stamped at t1 and t2 in the past. The minimum is the smaller of t1 and t2, so
                // the current project is evicted only after the others.
                Long time = System.currentTimeMillis() + 31536000*1000L;
                CompositeResult cached;
                String oldestPath = null;
                for (String key : keys) {
                    cached = loadedProjects.get(key);
                    if (cached.lastAccessTime < time) {
                        time = cached.lastAccessTime;
                        oldestPath = key;
                    }
                }
                if (oldestPath != null) {
                    CompositeResult loadedResult = loadedProjects.get(oldestPath);
                    if (loadedResult != null && loadedResult.slideShow != null) {
                        loadedResult.slideShow.unInit();
                        loadedResult.slideShow = null;
                    }
                    if (loadedResult != null && loadedResult.storyboard != null) {
                        loadedResult.storyboard.unInit();
                        loadedResult.storyboard = null;
                    }
                    loadedResult.clips.releaseAll();
                    // Performs the same state reset that releaseProject uses, so the evicted entry
                    // fails the LOADED/LOADING test at the top of this method and is rebuilt on
                    // its next load.
                    loadedResult.updateState(-1, false);
                    loadedProjects.remove(oldestPath);
                    loadListeners.remove(oldestPath);
                    ProjectSession evictedLoader = projectLoaders.remove(oldestPath);
                    if (evictedLoader != null) {
                        evictedLoader.release();
                    }
                }
            }

            // Only the session of the requested kind is torn down and replaced; a session of the
            // other kind stays attached to the entry.
            result.updateState(-1, false);
            final String resultPath = result.info.path;
            if (isSlideShow) {

                if (result.slideShow != null) {
                    result.slideShow.unInit();
                }
                result.slideShow = new QSlideShowSession();
            } else {
                if (result.storyboard != null) {
                    result.storyboard.unInit();
                }
                result.storyboard = new QStoryboard();
            }
            int iRes = isSlideShow
                    ? result.slideShow.init(context.getEngine(), null)
                    : result.storyboard.init(context.getEngine(), null);
            // On init failure both session fields are cleared, including a session of the other
            // kind that was already there.
            if (iRes != 0) {
                if (listener != null) {
                    Message message = new Message();
                    message.what = ProjectSession.MSG_PROJECT_LOAD_FAILED;
                    listener.onMessage(message);
                }

                result.storyboard = null;
                result.slideShow = null;

                return 3;
            }
            Logger.debug(TAG, ">>>>>>>>>>>>>>> updateProjectStoryBoard projectPath=" + resultPath);
            // One listener per path is kept; each load replaces it with one carrying this call's
            // context and listener.
            MessageCallback loadListener = new MessageCallback() {
                @Override
                public void onMessage(Message message) {
                    handleMessage(message, resultPath, context, listener);
                }
            };
            // Registered before the session is attached, so a message raised during attach or open
            // finds the current callback for this path.
            loadListeners.put(resultPath, loadListener);

            ProjectSession projectSession = new ProjectSession();
            iRes = isSlideShow
                    ? projectSession.attachSlideShow(loadListener, result.slideShow)
                    : projectSession.attachStoryboard(loadListener, result.storyboard);

            if (iRes != 0) {
                if (listener != null) {
                    Message message = new Message();
                    message.what = ProjectSession.MSG_PROJECT_LOAD_FAILED;
                    listener.onMessage(message);
                }

                projectSession.release();
                return 5;
            }

            PerfBenchmark.startBenchmark("storyboard_load");

            // The current project is stamped one year ahead so eviction picks it last. Example:
            // now = 1000 ms gives 1000 + 31536000000 for the current project and 1000 for any
            // other.
            Long date = System.currentTimeMillis();
            result.lastAccessTime =
                    indexOfProjectPath(projectPath) == currentIndex
                            ? (date + 31536000*1000L) : date; // if current, make it newest

            // Added before the file check and removed again below if the file is missing, so the
            // entry counts toward the cache limit only while its open is under way.
            loadedProjects.put(resultPath, result);

            // The loader is registered and the LOADING bit is set before openProject is called, so
            // a second load of the same path that comes in while the open runs returns success at
            // the state check above.
            if (FileUtils2.isFileExists(resultPath)) {
                projectLoaders.put(resultPath, projectSession);
                result.updateState(CompositeResult.STATE_LOADING, true);
            } else {
                projectSession.release();
                loadedProjects.remove(resultPath);
                Logger.warn(TAG, " !FileUtils.isFileExisted(projectPath)");
                Logger.debug(TAG, ">>>>>>>>>>>>>> MSG_PROJECT_LOAD_FAILED!!!!!!");
                if (listener != null) {
                    Message message = new Message();
                    message.what = ProjectSession.MSG_PROJECT_LOAD_FAILED;
                    listener.onMessage(message);
                }
                return 1;
            }
            // A failed open sends a failure message to the listener but still returns 0. The entry
            // stays in loadedProjects and projectLoaders until a later failure message or release
            // removes it.
            iRes = projectSession.openProject(resultPath);
            if (iRes != 0 && listener != null) {
                Message message = new Message();
                message.what = ProjectSession.MSG_PROJECT_LOAD_FAILED;
                listener.onMessage(message);
            }
        }
        return 0;
    }

    /**
     * Does nothing without an engine holder or a list entry for the path. A path with no built
     * session is loaded on a background task, and any listener messages sent inside
     * loadProjectInternal then arrive on that background thread. A throwable from the load becomes
     * a failure message in onPostExecute. A path that already has a session only gets a fresh
     * lastAccessTime and an immediate success message on the calling thread.
     */
    public void loadProjectAsync(final String projectPath, final EngineHolder context, final MessageCallback listener, final boolean isSlideShow) {
        final CompositeResult result = findProjectByPath(projectPath);

        if ((context == null) || (result == null)  || (result.info == null)) {
            return;
        }
        if (result.info.path == null || loadedProjects.get(result.info.path) == null){
            new ExAsyncTask<Void, Void, Object>() {
                @Override
                public Object doInBackground(Void... params) {
                    try {
                        runProjectLoad(ProjectManager.this,result.info.path, context, listener, isSlideShow);
                    } catch (Throwable throwable) {
                        return throwable;
                    }

                    return null;
                }
                @Override
                public void onPostExecute(Object result) {
                    if (result instanceof Throwable && listener != null) {
                        Message message = new Message();
                        message.what = ProjectSession.MSG_PROJECT_LOAD_FAILED;
                        listener.onMessage(message);
                    }
                }
            }.execute();
        }else {
            Long time = System.currentTimeMillis();
            // Uses the same one-year offset as loadProjectInternal, so a cached current project
            // keeps its place at the back of the eviction order.
            result.lastAccessTime =
                    indexOfProjectPath(projectPath) == currentIndex
                            ? (time + 31536000*1000L) : time; // if current, make it newest
            if (listener != null) {
                Message message = new Message();
                message.what = ProjectSession.MSG_PROJECT_LOAD_SUCCEEDED;
                listener.onMessage(message);
            }
        }
    }

    /**
     * Creates a project entry named after the current time, inserts it at the head of the list as
     * the current project and starts loading it. effectPath and effectId both get the creation
     * time; saveProjectToDb writes them as the create and modify times. The file goes under
     * PathConfig.getProjectDir(), whereas the other create methods use PathConfig.projectPath.
     */
    public void createNewProject(final EngineHolder holder, final MessageCallback listener) {
        ClipInfo item = new ClipInfo();
        Date now = new Date();
        DateFormat sdf;
        DateFormat sdfFile;
        if(null != context) {
             // Both patterns come from string resources when a context exists; otherwise the
             // built-in patterns give, for example, "Project_20240101_120000" as the file base
             // name.
             sdf = new SimpleDateFormat(context.getString(R.string.jallarix_str_com_date_yyyymmddhhmmss_format_notrans), Locale.US);
             sdfFile = new SimpleDateFormat(context.getString(R.string.jallarix_str_com_project_file_name_format_notrans), Locale.US);
        }else{
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            sdfFile = new SimpleDateFormat("'Project'_yyyyMMdd_HHmmss", Locale.US);
        }
        String strPrjTime = sdf.format(now);
        String strFileName = sdfFile.format(now);
        String strTitle = generateProjectTitle();

        item.effectPath = strPrjTime;
        item.effectId = strPrjTime;

        item.title = strTitle;
        item.path = PathConfig.getProjectDir() + strFileName + ".prj";
        item.thumbPath = PathConfig.getProjectDir() + strFileName + ".jpg";

        Logger.info(TAG, "=== item.strPrjURL" + item.path);

        // Set before inserting at 0 because the insert shifts every existing entry down one place;
        // the new entry then sits at index 0.
        currentIndex = 0;
        CompositeResult result = new CompositeResult(item);
        insertProject(0, result);

        loadCurrentProject(holder, listener,false);
        FileUtils2.ensureDir(PathUtils.getParentDir(item.path));
    }

    /**
     * Returns 6 while a save is running; otherwise delegates with a database write requested.
     */
    public int saveCurrentProject(final EngineHolder context, final MessageCallback listener) {
        if (saving) {
            return 6;
        }

        return saveProjectAsync(context, listener, true);
    }

    /**
     * Creates a slide-show project entry for the template editor without opening any file: the
     * session is built directly on the engine with sessionListener. Speed is set to the
     * TemplateMast value, which saveProjectToDb stores as the edit code. If session init fails,
     * the entry stays in the list with an uninitialised session.
     */
    public void createTemplateProject(final EngineHolder context) {
        ClipInfo item = new ClipInfo();
        Date now = new Date();
        DateFormat sdf;
        DateFormat sdfFile;
        if(null != this.context) {
            sdf = new SimpleDateFormat(this.context.getString(R.string.jallarix_str_com_date_yyyymmddhhmmss_format_notrans), Locale.US);
            sdfFile = new SimpleDateFormat(this.context.getString(R.string.jallarix_str_com_project_file_name_format_notrans), Locale.US);
        }else{
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            sdfFile = new SimpleDateFormat("'Project'_yyyyMMdd_HHmmss", Locale.US);
        }
        String strPrjTime = sdf.format(now);
        String strFileName = sdfFile.format(now);
        String strTitle = generateProjectTitle();

        item.effectPath = strPrjTime;
        item.effectId = strPrjTime;

        item.title = strTitle;
        item.path = PathConfig.projectPath + strFileName + ".prj";
        item.thumbPath = PathConfig.projectPath + strFileName + ".jpg";
        item.speed = EditorType.TemplateMast.getValue();

        Logger.info(TAG, "=== item.strPrjURL" + item.path);

        currentIndex = 0;
        CompositeResult result = new CompositeResult(item);
        insertProject(0, result);

        result.slideShow =new QSlideShowSession();
        QEngine mEngine = context.getEngine();
        int iRes = result.slideShow.init(mEngine, sessionListener);
        if (iRes == 0) {
            if (result.slideShow != null) {
                // Fade In
                QFade fadeIn = new QFade();
                // The two fades mirror each other: slot 0 holds AppConfig.DEFAULT_TIMEOUT_MS in
                // both, while slots 1 and 2 hold 0 and 100 for the fade-in and the reverse for the
                // fade-out.
                fadeIn.set(0, AppConfig.DEFAULT_TIMEOUT_MS);
                fadeIn.set(1, 0);
                fadeIn.set(2, 100);
                result.slideShow.setProperty(20486, fadeIn);

                // Fade Out
                QFade fadeOut = new QFade();
                fadeOut.set(0, AppConfig.DEFAULT_TIMEOUT_MS);
                fadeOut.set(1, 100);
                fadeOut.set(2, 0);
                result.slideShow.setProperty(20487, fadeOut);

                String strFacePath = PathConfig.getFaceModelPath();
                Logger.debug("mast","facePath:"+strFacePath);
                result.slideShow.setProperty(20495, strFacePath);
            }
        }
        FileUtils2.ensureDir(PathUtils.getParentDir(item.path));
    }

    /**
     * The busy check is repeated in saveStoryboardProject, so either entry point returns 6 during
     * a save.
     */
    public int saveProjectAsync(final EngineHolder context, final MessageCallback listener,final boolean bSaveDB) {
        if (saving) {
            return 6;
        }

        return saveStoryboardProject(context, listener, true, bSaveDB);
    }

    /**
     * Does not touch currentIndex; callers that insert at or before the current entry set it
     * themselves, as the create methods do by setting 0.
     */
    public synchronized void insertProject(int pos,CompositeResult item) {
        if (projects == null){
            return;
        }
        projects.add(pos,item);
    }

    /**
     * Saves the current storyboard project. Returns 6 when busy and 1 when there is no context, no
     * current entry or no storyboard, or when the project was empty and has been removed. Returns
     * 5 when the file already exists and nothing changed, so only the row is updated. Returns 3
     * for disk or attach failures and 0 once the save has started; completion and errors arrive
     * through handleMessage.
     */
    public int saveStoryboardProject(final EngineHolder context,
                           final MessageCallback listener, boolean bSaveSilence,boolean bSaveToDb) {
				   
        if (saving) {
            return 6;
        }


        try {
            int iRet = 3;
            Logger.debug(TAG, "defaultSaveProject <---");
            if ((context == null) || (currentIndex == -1) || (projects == null)) {
                return 1;
            }
            CompositeResult result = getProjectAt(currentIndex);
            if (result == null || result.storyboard == null) {
                return 1;
            }
            // if current project is empty
            if (result.storyboard.getClipCount() == 0) {
                removeProjectAt(currentIndex);
                currentIndex = -1;
                return 1;
            }
            // unchanged project that already exists: only update the db
            if ((!context.isLogging()) && (FileUtils2.isFileExists(result.info.path))) {
                updateProjectDb();
                return 5;
            }
            Date nowTime = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(this.context.getString(R.string.jallarix_str_com_date_yyyymmddhhmmss_format_notrans), Locale.US);
            String strPrjTime = sdf.format(nowTime);

            String strOutputPath = result.info.path;
            ClipInfo item = result.info;
            // A project without a path gets a new time-based file name here; a title is filled
            // only when the existing title is empty.
            if(TextUtils.isEmpty(strOutputPath)) {
                SimpleDateFormat sdfFile = new SimpleDateFormat(this.context.getString(R.string.jallarix_str_com_project_file_name_format_notrans), Locale.US);
                String strFileName = sdfFile.format(nowTime);
                String strTitle = generateProjectTitle();
                item.effectPath = strPrjTime;
                if (TextUtils.isEmpty(item.title)) {
                    item.title = strTitle;
                }
                strOutputPath =PathConfig.projectPath + strFileName + ".prj";
                item.path = strOutputPath;
                item.thumbPath = PathConfig.projectPath + strFileName + ".jpg";
            }

            // These ClipInfo fields carry database columns: weather holds the music path, endTime
            // the duration, startTime the clip count, effectId the modify time and height the
            // "modified" flag, which is set to 1. See saveProjectToDb for the mapping.
            ClipInfo projectItem = result.info;
            projectItem.weather = getAudioSource(result.storyboard, projectItem.speed);
            // set project duration
            projectItem.endTime = result.storyboard.getDuration();
            // set project clip count
            projectItem.startTime = result.storyboard.getClipCount();
            projectItem.effectId = strPrjTime;
            projectItem.height = 1;
            // Keeps the directory with its trailing slash, for example "/a/b/P.prj" gives "/a/b/".
            // A path without '/' gives an empty string.
            int lastIndex = strOutputPath.lastIndexOf('/');
            String strOutputPathDir = strOutputPath.substring(0, lastIndex + 1);

            Logger.info(TAG, "=== strOutputPath  " + strOutputPathDir);

            // check free space before doing save operation, too small free space
            // space may cause failure of saving project
            int status = 0;
            try {
                status = FileUtils2.checkDirStatus(strOutputPathDir);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (status != 0) {
                // Status 11 gets the storage-full toast; any other non-zero status gets the
                // generic failure toast from handleMessage.
                if (status == 11) {
                    ToastUtils.showResToastDuration(this.context, R.string.jallarix_str_com_sdcard_full_tip, Toast.LENGTH_SHORT);
                }
                Message message = new Message();
                message.what = ProjectSession.MSG_PROJECT_SAVE_FAILED;
                handleMessage(message, strOutputPath, context, listener);
                // handleMessage has already cleared saving and notified the listener, so the
                // caller gets 3 and the failure message together.
                return iRet;
            }

            // Releases any earlier save session before this one replaces it in the static field.
            releaseSaveTask();

            final String outpath = strOutputPath;
            saveTask = new ProjectSession();
            int iResult = saveTask.attachStoryboard(new MessageCallback() {
                @Override
                public void onMessage(Message message) {
                    handleMessage(message, outpath, context, listener);
                }
            }, result.storyboard);
            // When attach fails the user sees a toast, saving was never set and 3 is returned; the
            // listener is not notified.
            if (iResult != 0) {
                ToastUtils.showResToastTyped(this.context,  R.string.jallarix_str_ve_msg_project_save_failed,
                        Toast.LENGTH_SHORT, ToastUtils.ToastType.FAILED);
            } else {
                // Fills in a missing resolution before the save so the row written afterwards
                // carries it.
                updateStoryboardSize(result.info);
                // Set before saveProject is called so that any save attempt during the call gets
                // 6. Cleared below if the call fails at once; otherwise the save messages clear
                // it.
                saving = true;

                iResult = saveTask.saveProject(strOutputPath);

                if (iResult == 0) {
                    // The row is written as soon as the save starts, not when the success message
                    // arrives.
                    if (bSaveToDb) {
                        saveProjectInfoToDb();
                    }
                    Logger.debug(TAG, "defaultSaveProject --->");
                    return 0;
                }
                Logger.debug(TAG, "defaultSaveProject out case: saveProject failed");
                saving = false;
            }
            return iRet;
        } catch (Throwable e) {
            e.printStackTrace();
            // Any throwable on this path clears the busy flag, so a crash in the middle of a save
            // does not block later saves.
            saving = false;
            return 1;
        }
    }




    public synchronized void addProject(CompositeResult item) {
        if (projects == null){
            return;
        }
        projects.add(item);
    }

    /**
     * Works like saveStoryboardProject for the current slide-show session, with these differences:
     * only duration, modify time and the modified flag are refreshed, the row is always written on
     * success, and a disk-status failure shows a toast and returns 3 without calling
     * handleMessage, so the listener hears nothing in that case.
     */
    public int saveSlideShowProject(final EngineHolder context,
                                     final MessageCallback listener, Bundle extra) {
        if (saving) {
            return 6;
        }

        try {
            int iRet = 3;
            Logger.debug(TAG, "defaultSaveProject <---");
            if ((context == null) || (currentIndex == -1) || (projects == null)) {
                return 1;
            }
            CompositeResult result = getProjectAt(currentIndex);
            if (result == null || result.slideShow == null) {
                return 1;
            }
            // if current project is empty
            if (result.slideShow.GetSourceCount() == 0) {
                removeProjectAt(currentIndex);
                currentIndex = -1;
                return 1;
            }
            // unchanged project that already exists: only update the db
            if ((!context.isLogging()) && (FileUtils2.isFileExists(result.info.path))) {
                updateProjectDb();
                return 5;
            }
            Date nowTime = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat(this.context.getString(R.string.jallarix_str_com_date_yyyymmddhhmmss_format_notrans), Locale.US);
            String strPrjTime = sdf.format(nowTime);

            String strOutputPath = result.info.path;
            ClipInfo item = result.info;
            if(TextUtils.isEmpty(strOutputPath)) {
                SimpleDateFormat sdfFile = new SimpleDateFormat(this.context.getString(R.string.jallarix_str_com_project_file_name_format_notrans), Locale.US);
                String strFileName = sdfFile.format(nowTime);
                String strTitle = generateProjectTitle();
                item.effectPath = strPrjTime;
                if (TextUtils.isEmpty(item.title)) {
                    item.title = strTitle;
                }
                strOutputPath =PathConfig.projectPath + strFileName + ".prj";
                item.path = strOutputPath;
                item.thumbPath = PathConfig.projectPath + strFileName + ".jpg";
            }

            // set project duration
            item.endTime = result.slideShow.GetStoryboard().getDuration();
            item.effectId = strPrjTime;
            item.height = 1;
            int lastIndex = strOutputPath.lastIndexOf('/');
            String strOutputPathDir = strOutputPath.substring(0, lastIndex + 1);

            Logger.info(TAG, "=== strOutputPath  " + strOutputPathDir);

            // check free space before doing save operation, too small free space
            // space may cause failure of saving project
            int status = 0;
            try {
                status = FileUtils2.checkDirStatus(strOutputPathDir);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (status != 0) {
                if (status == 11) {
                    ToastUtils.showResToastDuration(this.context, R.string.jallarix_str_com_sdcard_full_tip, Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showResToastTyped(this.context,  R.string.jallarix_str_ve_msg_project_save_failed,
                            Toast.LENGTH_SHORT, ToastUtils.ToastType.FAILED);
                }
            } else {
                releaseSaveTask();

                final String outpath = strOutputPath;
                saveTask = new ProjectSession();
                int iResult = saveTask.attachSlideShow(new MessageCallback() {
                    @Override
                    public void onMessage(Message message) {
                        handleMessage(message, outpath, context, listener);
                    }
                }, result.slideShow);
                if (iResult != 0) {
                    ToastUtils.showResToastTyped(this.context,  R.string.jallarix_str_ve_msg_project_save_failed,
                            Toast.LENGTH_SHORT, ToastUtils.ToastType.FAILED);
                } else {
                    updateStoryboardSize(result.info);
                    saving = true;

                    iResult = saveTask.saveProject(strOutputPath);

                    if (iResult == 0) {
                        saveProjectInfoToDb();

                        Logger.debug(TAG, "defaultSaveProject --->");
                        return 0;
                    }

                    Logger.debug(TAG, "defaultSaveProject out case: saveProject failed");
                    saving = false;
                }
            }
            return iRet;
        } catch (Throwable e) {
            e.printStackTrace();
            saving = false;
            return 1;
        }
    }

    /**
     * Registers a slide-show session that was built elsewhere as the new current project at the
     * head of the list; it does not attach a loader or open a file. The .prj and thumbnail names
     * reuse the base name of the given path, placed under PathConfig.projectPath.
     */
    public void createSlideShowProject(final QSlideShowSession slideShowSession,final String path) {
        ClipInfo item = new ClipInfo();
        Date now = new Date();
        DateFormat sdf;
        if(null != context) {
            sdf = new SimpleDateFormat(context.getString(R.string.jallarix_str_com_date_yyyymmddhhmmss_format_notrans), Locale.US);
        }else{
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }
        String strPrjTime = sdf.format(now);
        String strTitle = generateProjectTitle();

        item.effectPath = strPrjTime;
        item.effectId = strPrjTime;
        String strFileName;
        strFileName = FileUtils2.getFileNameWithoutExtension(path);

        item.title = strTitle;
        item.path = PathConfig.projectPath + strFileName + ".prj";
        item.thumbPath = PathConfig.projectPath + strFileName + ".jpg";

        Logger.info(TAG, "=== item.strPrjURL" + item.path);

        currentIndex = 0;
        CompositeResult result = new CompositeResult(item);
        result.slideShow = slideShowSession;
        MSize exportSize = new MSize(0);
        // The export size comes from a storyboard property when it is set; otherwise it is derived
        // from how the theme's aspect differs.
        if (slideShowSession.GetStoryboard().getProperty(16395) != null) {
            QPoint size = (QPoint) slideShowSession.GetStoryboard().getProperty(16395);
            exportSize.width = size.x;
            exportSize.height = size.y;
        } else {
            int diff = StoryboardUtils.getTemplateAspectDiff(slideShowSession.GetTheme());
            exportSize = StoryboardUtils.createExportSize(diff);
        }
        // These ClipInfo fields hold the export width and height; saveProjectToDb writes them as
        // the stream width and height, and updateStoryboardSize refills them only while either is
        // 0.
        result.info.rotation = exportSize.width;
        result.info.volume = exportSize.height;
        insertProject(0, result);

    }

    /**
     * Releases every existing entry and then rebuilds the list from the database, newest id first,
     * skipping rows whose .prj file no longer exists. currentIndex is left unchanged. If init has
     * not created the list, addProject drops every row, yet loaded is still set.
     */
    public synchronized void loadProjectsFromDb() {
        ErrorReporter.report(23);
        if (projects != null) {
            for (CompositeResult project : projects) {
                releaseProject(project);
            }
            projects.clear();
        }

        for (Project project : MusicDbManager.getProjectDao().queryBuilder().orderDesc(ProjectDao.Properties.id).list()) {
            ClipInfo info = toProjectInfo(project);
            if (FileUtils2.isFileExists(info.path)) {
                addProject(new CompositeResult(info));
            }
        }

        synchronized (loadedProjects) {
            loaded = true;
        }
    }

    /**
     * Copies a project row into a ClipInfo, reusing unrelated field names as column holders;
     * saveProjectToDb applies the reverse mapping. Music details come from a JSON string in the
     * row. If that string cannot be parsed, every other field is still returned and only the music
     * fields keep their defaults.
     */
    public final ClipInfo toProjectInfo(Project project) {
        ClipInfo item = new ClipInfo();
        item.id = project.getId();
        item.title = project.getTitle();
        item.author = project.getVideoDesc();
        item.path = project.getUrl();
        item.sourcePath = project.getExportUrl();
        item.startTime = project.getClipCount();
        item.endTime = project.getDuration();
        item.thumbPath = project.getThumbnail();
        item.flags = project.getCoverTime();
        item.effectName = project.getVersion();
        item.effectPath = project.getCreateTime();
        item.effectId = project.getModifyTime();
        item.width = project.getIsDeleted();
        item.height = project.getIsModified();
        item.rotation = project.getStreamWitth();
        item.volume = project.getStreamHeight();
        item.speed = project.getEditCode();
        item.location = project.getExtras();
        item.weather = project.getMusicPath();
        item.nickname = project.getTemplates();
        item.filmName = project.getCameraTemplates();

        try {
            JSONObject musicInfo = new JSONObject(project.getMusicInfo());
            if (musicInfo.has("lyricPath")) {
                item.lrcPath = (String) musicInfo.get("lyricPath");
            }
            if (musicInfo.has("musicFilePath")) {
                item.lrcTemplate = (String) musicInfo.get("musicFilePath");
            }
            if (musicInfo.has("musicStartPos")) {
                item.trackIndex = (Integer) musicInfo.get("musicStartPos");
            }
            if (musicInfo.has("musicLength")) {
                item.groupIndex = (Integer) musicInfo.get("musicLength");
            }
            return item;
        } catch (Exception e) {
            e.printStackTrace();
            return item;
        }
    }

    /**
     * Adds one media file to the current slide-show. Images get a face-detected marker with a
     * fixed centre and videos a range starting at 0 with -1 as the end; any other file gets no
     * source info object. Returns 5 when there is no current project, otherwise the engine's
     * insert result.
     */
    public int addSourceToSlideShow(String fileName) {
        QSlideShowSession.QSourceInfoNode source = new QSlideShowSession.QSourceInfoNode();
        source.mstrSourceFile = fileName;
        source.mRotation = 0;
        source.mSourceType = ProjectManager.getSourceType(fileName);
        if (source.mSourceType == TYPE_IMAGE) {
            QSlideShowSession.QImageSourceInfo imageInfo = new QSlideShowSession.QImageSourceInfo();
            source.mSourceInfoObj = imageInfo;
            imageInfo.mbFaceDetected = true;
            imageInfo.mFaceCenterX = 5000;
            imageInfo.mFaceCenterY = 5000;
        } else if (source.mSourceType == TYPE_VIDEO) {
            QSlideShowSession.QVideoSourceInfo videoInfo = new QSlideShowSession.QVideoSourceInfo();
            source.mSourceInfoObj = videoInfo;
            videoInfo.mSrcRange = new QRange(0, -1);
        }

        CompositeResult result = getProjectAt(currentIndex);
        if (result == null) {
            return 5;
        }
        return result.slideShow.InsertSource(source);
    }

    /**
     * Central handler for session messages, keyed by the project path the load or save was started
     * for. Load success stamps the storyboard version, sets the LOADED state, takes the template
     * flag from arg1 == 1 and the locked flag from a Boolean in obj, then forwards the message.
     * Load failure and the code grouped with it release the entry. The save codes clear saving,
     * release the save session where needed and forward the message.
     */
    public final void handleMessage(Message msg, String saving_project_url, EngineHolder context, MessageCallback listener) {
        String outpath = saving_project_url;
        switch (msg.what) {
            case ProjectSession.MSG_PROJECT_LOAD_SUCCEEDED:
                synchronized (ProjectManager.this) {
                    CompositeResult result = findProjectByPath(outpath);
                    if (result != null) {
                        long version = QUtils.GetProjectVersion(outpath);
                        ClipChecker.setStoryboardVersion(result.storyboard, version);
                        result.updateState(CompositeResult.STATE_LOADED, true);
                        result.setTemplateFlag((msg.arg1 == 1) ? true : false);
                        // A null obj counts as unlocked; any other obj must be a Boolean, or the
                        // cast throws.
                        boolean bLocked = (msg.obj == null) ? false : (boolean) msg.obj;
                        result.setLocked(bLocked);
                        PrefUtils.getInstance().putBoolean("pref_res_lost_msg_show", false);
                    }
                }

                if (listener != null) {
                    listener.onMessage(msg);
                }
                PerfBenchmark.endBenchmark("storyboard_load");
                PerfBenchmark.logPerf("storyboard_load");
                Logger.debug(TAG, ">>>>>>>>>> MSG_PROJECT_LOAD_SUCCEEDED");
                break;

            case ProjectSession.MSG_PROJECT_LOAD_FAILED:
            case 268443651:
                synchronized (ProjectManager.this) {
                    CompositeResult result = findProjectByPath(outpath);
                    if (result != null) {
                        // The entry is released twice in a row: once through its own release and
                        // once through removeProjectByPath, which also drops its sessions and map
                        // entries but leaves it in projects.
                        result.updateState(3, false);
                        result.release();

                        removeProjectByPath(outpath);
                    }
                }

                Logger.debug(TAG, ">>>>>>>>>>>>>> MSG_PROJECT_LOAD_CANCELED");
                if (listener != null) {
                    listener.onMessage(msg);
                }
                break;
            case ProjectSession.MSG_PROJECT_SAVE_SUCCEEDED:
                Logger.debug(TAG, ">>>>>>>>>>>>>> MSG_PROJECT_SAVE_SUCCEEDED");
                CompositeResult tempresult = findProjectByPath(outpath);
                releaseSaveTask();
                // The listener is called before saving is cleared in both branches, so a save
                // started from inside the callback still gets 6. Only a non-empty path also resets
                // the holder's changed flag.
                if (TextUtils.isEmpty(outpath)) {
                    saving = false;

                    if (listener != null) {
                        listener.onMessage(msg);
                    }
                } else {
                    if (listener != null) {
                        listener.onMessage(msg);
                    }

                    if (context != null) {
                        context.setLogging(false);
                    }
                    saving = false;
                }
                break;

            case 268443655:
                Logger.debug(TAG, ">>>>>>>>>>>>>> MSG_PROJECT_SAVE_CANCELED");
                saving = false;

                if (listener != null) {
                    listener.onMessage(msg);
                }
                break;

            // Unlike a successful save, a failed save shows a toast before the listener is told.
            case ProjectSession.MSG_PROJECT_SAVE_FAILED:
                Logger.debug(TAG, ">>>>>>>>>>>>>> MSG_PROJECT_SAVE_FAILED");
                saving = false;
                releaseSaveTask();
                ToastUtils.showResToastTyped(this.context,  R.string.jallarix_str_ve_msg_project_save_failed,
                        Toast.LENGTH_SHORT, ToastUtils.ToastType.FAILED);

                if (listener != null) {
                    listener.onMessage(msg);
                }
                break;
        }
    }

    /**
     * Releases every loader, including those opened by the static open helpers, but leaves the
     * entries in the map.
     */
    public final void releaseStoryboards() {
        Iterator<ProjectSession> iterator = projectLoaders.values().iterator();
        ProjectSession loader;
        while (iterator.hasNext()) {
            loader = iterator.next();
            loader.release();
        }
    }
    /**
     * releaseAllProjects runs first, cancelling the clip-model task and releasing each entry
     * together with its loader. The save session follows, then any loaders still in
     * projectLoaders, such as those registered by the static open helpers. init is required
     * afterwards because projects ends up null.
     */
    public synchronized void close() {
        closed = true;

        releaseAllProjects();
        loaded = false;
        releaseSaveTask();
        currentIndex = -1;
        loaded = false;
        releaseStoryboards();
    }
    // will free from memory, not from storage, it does not mean delete project
    public synchronized int releaseAllProjects() {
        if (loadTask != null) {
            if (!loadTask.cancelled.get()) {
                loadTask.cancel(true);
                loadTask = null;
            }
        }

        loadListeners.clear();
        loadedProjects.clear();

        if (projects != null) {
            for (CompositeResult project : projects) {
                releaseProject(project);
            }
            projects.clear();
            projects = null;
        }

        return 0;
    }

    /**
     * Finds the first entry with this path and releases its sessions, loader and map entries; the
     * entry stays in projects and the return value is always 0.
     */
    public synchronized int removeProjectByPath(String projectPath) {
        if (TextUtils.isEmpty(projectPath)) {
            return 0;
        }

        int count = getProjectCount();
        boolean found = false;
        CompositeResult projectInfo = null;

        for (int i = 0; i < count; i++) {
            projectInfo = getProjectAt(i);
            if ((projectInfo != null) && projectInfo.info.path.equals(projectPath)) {
                found = true;
                break;
            }
        }

        if (!found) {
            return 0;
        }

        releaseProject(projectInfo);

        return 0;
    }

    /**
     * Tears down both engine sessions, the clip models and the loader, removes the path from every
     * map and resets the state, but leaves the entry in projects. result.info must not be null,
     * since its path is read without a check.
     */
    public synchronized int releaseProject(CompositeResult result) {
        if (result == null) {
            return 0;
        }

        if (result.storyboard != null) {
            result.storyboard.unInit();
            result.storyboard = null;
        }
        if (result.slideShow != null) {
            result.slideShow.unInit();
            result.slideShow = null;
        }
        if (result.clips != null) {
            result.clips.releaseAll();
        }
        if (result.info.path != null) {
            ProjectSession loader = projectLoaders.remove(result.info.path);
            if (loader != null) {
                loader.release();
            }
            loadedProjects.remove(result.info.path);
            loadListeners.remove(result.info.path);
        }
        result.updateState(-1, false);
        return 0;
    }

    /**
     * The start and end times become the Placement's width and height, which
     * addClipToCurrentProject reads back as range start and end; for example start 1000 and end
     * 4000 give a 3000 ms clip.
     */
    public int addClipToProject(String filePath, EngineHolder context, int index,
                                int startTime, int endTime, int rotation, boolean rangeMode) {
        Placement clipParam = new Placement(startTime, endTime);
        clipParam.rotation = rotation;
        return addClipToCurrentProject(filePath, context, index, clipParam, 1.0f,
                null, rangeMode);
    }

    public int addClipWithRect(String filePath, EngineHolder context, int index,
                               int startTime, int endTime, Rect rect, int rotation,
                               boolean rangeMode) {
        Placement clipParam = new Placement(startTime, endTime, rect, rotation);
        return addClipToCurrentProject(filePath, context, index, clipParam, 1.0f,
                null, rangeMode);
    }

    /**
     * Reads the static field into a local once, then releases that session and clears the field.
     */
    public final void releaseSaveTask() {
        ProjectSession task = saveTask;
        if (task != null) {
            task.release();
            saveTask = null;
        }
    }

    /**
     * Writes the ClipInfo as a project row, inserting when id is -1 and replacing the row with
     * that id otherwise. The new or existing row id is stored back into item.id and returned. If
     * building the JSON fails, the music info column is left unset while every other column is
     * still written.
     */
    public long saveProjectToDb(final ClipInfo item) {
        long lRetId = -1;

        if (item == null) {
            return lRetId;
        }

        Project projectDb = new Project();

        projectDb.setTitle(item.title);
        projectDb.setVideoDesc(item.author);
        projectDb.setUrl(item.path == null ? null : item.path);
        projectDb.setMusicPath(item.weather);
        projectDb.setTemplates(item.nickname);
        projectDb.setCameraTemplates(item.filmName);
        projectDb.setCameraFunctions(item.extra2);
        projectDb.setExportUrl(item.sourcePath == null ? null : item.sourcePath);
        projectDb.setClipCount(item.startTime);
        projectDb.setDuration(item.endTime);
        projectDb.setThumbnail(item.thumbPath);
        projectDb.setVersion(item.effectName);
        projectDb.setCreateTime(item.effectPath);
        projectDb.setModifyTime(item.effectId);
        projectDb.setIsDeleted(item.width);
        projectDb.setIsModified(item.height);
        projectDb.setStreamWitth(item.rotation);
        projectDb.setStreamHeight(item.volume);
        projectDb.setEditCode(item.speed);
        projectDb.setExtras(item.location);
        projectDb.setCoverTime(item.flags);

        try {
            JSONObject musicInfo = new JSONObject();

            musicInfo.put("lyricPath",item.lrcPath);
            musicInfo.put("musicFilePath",item.lrcTemplate);
            musicInfo.put("musicStartPos",item.trackIndex);
            musicInfo.put("musicLength",item.groupIndex);

            projectDb.setMusicInfo(musicInfo.toString());
        } catch (Exception e) {

        }
        if (item.id != -1) {
            projectDb.setId(item.id);
        }
        lRetId = ProjectCache.getInstance().getDao().insertOrReplace(projectDb);

        item.id = (int) lRetId;
        return item.id;
    }

    /**
     * Records the media file as a clip and ties it to NO_PROJECT_ID rather than to any saved
     * project.
     */
    public void addLocationInfo(final MediaInfo mediaInfo) {
        insertLocation(mediaInfo, true);
    }

    /**
     * Deletes a project's references, unused clips, files and list entry. Bits of mode pick which
     * clip files go: bit 1 files under ".media/", bit 2 all others together with their media-store
     * rows; removeCurrentProject passes 3 for both. A path with no row is handled only if it is
     * the current project, and the id then becomes NO_PROJECT_ID only when the file is also
     * missing.
     */
    public void deleteProject(final String projectPath, int mode, boolean removeRef) {
        if (TextUtils.isEmpty(projectPath)) {
            return;
        }

        long lPrjId = getProjectIdByPath(projectPath);

        if (lPrjId < 0) {
            // maybe it's a tmp project
            ClipInfo prjInfo = getCurrentProjectInfo();
            if (prjInfo == null || !projectPath.equals(prjInfo.path)) {
                return;
            }

            if (!FileUtils2.isFileExists(projectPath)) {
                // With the id set to NO_PROJECT_ID, the references that insertLocation recorded
                // are the ones collected and removed below. If the file does exist the id stays
                // -1, for which updateClipRef deletes nothing.
                lPrjId = NO_PROJECT_ID;
            }
        }

        // The project's own folder: every .prj lies in the one shared projects folder, so its parent is not it.
        String prjDirPath = PathUtils.getAssetDir(projectPath);
        String assetDirPath = PathUtils.getAssetDir(projectPath);
        // Clip ids are gathered before the references are deleted, so deleteClipsAndFiles counts
        // references that are left afterwards and removes only clips no other project still points
        // to.
        ArrayList<Long> arrClipId = getClipIdsByProjectId(lPrjId);

        if (removeRef) {
            updateClipRef(lPrjId, -1, false);
        }

        // delete not used clips
        deleteClipsAndFiles(arrClipId, prjDirPath, mode);

        // remove project from the list
        removeProjectById(lPrjId, false);

        // delete project files
        deleteProjectFiles(projectPath);

        // delete project directory
        if (!TextUtils.isEmpty(prjDirPath)) {
            FileUtils2.deleteDirectory(prjDirPath);
        }

        // delete asset directory
        if (!TextUtils.isEmpty(assetDirPath)) {
            FileUtils2.deleteDirectory(assetDirPath);
        }
    }
    /**
     * Inserts one clip row for the media file and, when asked, links the new row id to
     * NO_PROJECT_ID.
     */
    public void insertLocation(final MediaInfo info, boolean addRef) {
        if (info == null) {
            return;
        }

        Clip clip = new Clip();
        clip.setUrl(info.path == null ? null : info.path);
        clip.setLatitude(info.positionX);
        clip.setLongitude(info.positionY);
        clip.setPoi(info.name);
        clip.setCity(info.title);
        clip.setProvince(info.codecName);
        clip.setCountry(info.containerFormat);
        clip.setTime(info.date);

        long lId = MusicDbManager.getClipDao().insert(clip);

        if (addRef) {
            updateClipRef(NO_PROJECT_ID, lId, true);
        }
    }

    /**
     * Creating always adds a reference row. When deleting, -1 acts as a wildcard: both ids given
     * removes that one pair, one id given removes all rows matching it, and both -1 removes
     * nothing.
     */
    public void updateClipRef(long projectId, long clipId, boolean bCreate) {
        if (bCreate == true) {
            ClipRef clipRef = new ClipRef();
            clipRef.setPrjId(projectId);
            clipRef.setClipId(clipId);
            ClipRefDbManager.getInstance().save(clipRef);
        } else {
            if (projectId != -1 && clipId != -1) {
                ClipRefDbManager.getInstance().deleteWhere(ClipRefDao.Properties.prjId.eq(projectId), ClipRefDao.Properties.clipId.eq(clipId));
            } else if (projectId != -1) {
                ClipRefDbManager.getInstance().deleteWhere(ClipRefDao.Properties.prjId.eq(projectId));
            } else if (clipId != -1) {
                ClipRefDbManager.getInstance().deleteWhere(ClipRefDao.Properties.clipId.eq(clipId));
            }
        }
    }


    /**
     * Inserts a media file into the current storyboard at index. Returns 2 for bad arguments and
     * any non-zero validation result as is, 5 for no current entry and 4 when no clip could be
     * made. A non-zero storyboard insert result is also returned as is. Returns 1 for model
     * failure or no current project, and 0 once the clip model is added and the holder is marked
     * changed. Each failure after validation decrements info.startTime, the field that carries the
     * clip count.
     */
    public int addClipToCurrentProject(String file, EngineHolder context, int index,
                                       Placement clipParam, float volume, ClipSegment clipTrimParam, boolean isUseImageRange) {
        Logger.debug(TAG, "=== addClipToCurrentProject: filePath = " + file);
        Logger.debug(TAG, "=== addClipToCurrentProject: context = " + context);
        Logger.debug(TAG, "=== addClipToCurrentProject: clipParam = " + clipParam);
        Logger.debug(TAG, "=== addClipToCurrentProject: mCurrentProjectIndex = " + currentIndex);
        if (TextUtils.isEmpty(file) || context == null || clipParam == null) {
            return 2;
        }

        QClip clip = null;
        int result = 1;
        if (currentIndex != -1) {
            QEngine engine = context.getEngine();
            Logger.debug(TAG, "=== InsertFile: file = " + file);
            int type = ClipChecker.validateFile(file, engine);
            if (type != 0) {
                return type;
            }
            CompositeResult project = getProjectAt(currentIndex);
            if (project == null) {
                return 5;
            }

            Logger.debug(TAG,"=== addClipToCurrentProject: 00000 ");
            if (MediaFileUtils.isImageType(MediaFileUtils.getFileType(file))) {
                clip = ClipChecker.createClip(file, engine);
                // An image clip gets the requested display length of end minus start.
                ClipChecker.setClipLength(clip, clipParam.getHeight() - clipParam.getWidth());
            } else {


                Logger.debug(TAG, "=== addClipToCurrentProject: 11111 ");
                QClip tempClip = ClipChecker.createClip(file, engine);
                if (tempClip != null) {
                    // A video goes through a temporary clip that is converted and then
                    // uninitialised; only the converted clip is kept.
                    clip = ClipChecker.convertToVideoClip(tempClip);
                    tempClip.unInit();
                }
            }
            if (clip == null) {
                project.info.startTime--;
                return 4;
            }

            Logger.debug(TAG,"=== addClipToCurrentProject: 22222 ");
            Logger.debug(TAG,"=== addClipToCurrentProject: 1111 ");
            if (clipParam.getRotation() > 0) {
                clip.setProperty(12315, clipParam.getRotation());
            }
            if (isUseImageRange) {
                clip.setProperty(12321, false);
            }

            if (clipParam.isVisible()) {
                QRect region = new QRect();
                region.left = clipParam.getBounds().left;
                region.right = clipParam.getBounds().right;
                region.top = clipParam.getBounds().top;
                region.bottom = clipParam.getBounds().bottom;
                clip.setProperty(12314, region);
            }

            QRange range = null;
            int duration = clipParam.getHeight() - clipParam.getWidth();

            // A range is set only when both ends are given, as start plus length: start 500 and
            // end 2500 give the pair (500, 2000). The volume is applied only together with the
            // range.
            if ((clipParam.getWidth() != -1) && (clipParam.getHeight() != -1)) {
                range = new QRange();
                range.set(0, clipParam.getWidth());

                range.set(1, duration);

                clip.setProperty(12318, range);
                clip.setProperty(12293, volume);
            }

            // The clip list is bound to the storyboard before the insert, so the insert can update
            // the models.
            ClipChecker.bindClipList(project.clips, project.storyboard);
            result = ClipChecker.insertClipToStoryboard(project.storyboard, clip, index);

            if (result != 0) {
                clip.unInit();
                clip = null;
                project.info.startTime--;
                return result;
            }

            // A valid trim applies an effect from its file over the clip length, with a negative
            // trim start clamped to 0; the clip is fetched back from the storyboard at index
            // because the insert took the original.
            if (clipTrimParam != null && clipTrimParam.isValid()) {
                clip = ClipChecker.getStoryboardClip(project.storyboard, index);
                int trimIn = clipTrimParam.start;
                if (trimIn < 0) {
                    trimIn = 0;
                }

                ClipChecker.applyEffect(engine, clip, clipTrimParam.filePath, trimIn, duration,
                        0, duration, 100);
            }
            ClipModel model = null;
            try {
                model = ClipChecker.createClipModel(project.storyboard, index);
            } catch (Exception e) {
                Logger.debug(TAG, "UtilFuncs.createClipModel failed!" + e.getMessage());
                project.info.startTime--;
                return 1;
            }

            // Indexes after the insertion point are shifted and renumbered so the models stay in
            // storyboard order; setting the logging flag marks the project as changed for the next
            // save.
            if (project.clips != null && model != null) {
                project.clips.addClip(model);
                ClipChecker.notifyClipListChanged(project.clips);
                project.clips.incrementIndexesFrom(index);
                project.clips.updateIndexes();

                context.setLogging(true);

                return 0;
            }
            return 1;
        }

        return result;
    }

    /**
     * Releases the removed entry but does not adjust currentIndex; out-of-range indexes, including
     * -1, are ignored.
     */
    public synchronized void removeProjectAt(int index) {
        if (projects == null || index < 0 || index >= projects.size()) {
            return;
        }

        CompositeResult result = projects.remove(index);
        if (result != null) {
            result.release();
        }
    }

    /**
     * Keeps currentIndex aligned after a removal: with current 3, removing index 1 gives 2, and
     * removing index 3 gives -1. Nothing happens when the id is not found, including before loaded
     * is set.
     */
    public void removeProjectById(long lPrjId, boolean removeRef) {
        int index = indexOfProjectId(lPrjId);
        if (index >= 0) {
            removeProjectAt(index);
            if (index == currentIndex) {
                currentIndex = -1;
            } else if (index < currentIndex) {
                currentIndex--;
            }
        }
    }

    /**
     * Only builds a time-based path under PathConfig.projectPath; nothing is added to the list or
     * to the database.
     */
    public String generateProjectPath() {
        Date now = new Date();
        SimpleDateFormat sfile = context != null
                ? new SimpleDateFormat(context.getString(R.string.jallarix_str_com_project_file_name_format_notrans), Locale.US)
                : new SimpleDateFormat("'Project'_yyyyMMdd_HHmmss", Locale.US);
        String strFileName = sfile.format(now);
        return PathConfig.projectPath + strFileName + ".prj";
    }

    public void applyClipEffect(int index, String effectPath, int repeat) {
        if (effectPath == null || effectPath.length() <= 0) {
            return;
        }
        ClipChecker.addEffect(getCurrentStoryboard(), index, effectPath, repeat, true);
    }

    /**
     * Classifies by the file type that MediaFileUtils derives from the path; an empty path or an
     * unknown type returns 0.
     */
    public static int getSourceType(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }

        int type = MediaFileUtils.getFileType(filePath);
        if (MediaFileUtils.isImageType(type)) {
            return TYPE_IMAGE;
        }
        if (MediaFileUtils.isVideoType(type)) {
            return TYPE_VIDEO;
        }

        return 0;
    }

    /**
     * 增加加载project的能力
     * @param file
     * @param qEngine
     * @param messageCallback
     */
    public static void openSlideShowProject(final String file, final QEngine qEngine, final MessageCallback messageCallback) {
        // Opens a project file into a standalone slide-show session outside the projects list. On
        // success the caller receives the session itself in obj. The failure codes are passed on
        // with their args, obj and data copied over. Nothing is attached or opened when the
        // callback is null, and a failed engine init sends no message at all. The loader is kept
        // in the static projectLoaders under the file path, so close releases it.
        final QSlideShowSession slideShowSession = new QSlideShowSession();
        int iRet = slideShowSession.init(qEngine, null);
        if (iRet == 0) {
            ProjectSession loader = new ProjectSession();
            loader.release();

            if (messageCallback != null) {
                loader.attachSlideShow(new MessageCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        if (msg.what == ProjectSession.MSG_PROJECT_LOAD_SUCCEEDED) {
                            if (messageCallback != null) {
                                Message message = new Message();
                                message.what = ProjectSession.MSG_PROJECT_LOAD_SUCCEEDED;
                                message.arg1 = 0;
                                message.arg2 = 0;
                                message.obj = slideShowSession;
                                messageCallback.onMessage(message);
                            }
                            return;
                        }
                        if (msg.what == ProjectSession.MSG_PROJECT_LOAD_FAILED
                                || msg.what == 268443651
                                || msg.what == 268443652) {
                            if (messageCallback != null) {
                                Message message = new Message();
                                message.what = msg.what;
                                message.arg1 = msg.arg1;
                                message.arg2 = msg.arg2;
                                message.obj = msg.obj;
                                Bundle data = msg.getData();
                                if (data != null) {
                                    message.setData(data);
                                }
                                messageCallback.onMessage(message);
                            }
                        }
                    }
                }, slideShowSession);

                if (!FileUtils2.isFileExists(file)) {
                    Logger.debug(TAG, ">>>>>>>>>>>>>> MSG_PROJECT_LOAD_FAILED !!!FileUtils.isFileExisted(projectPath)");
                    loader.release();
                    Message message = new Message();
                    message.what = ProjectSession.MSG_PROJECT_LOAD_FAILED;
                    messageCallback.onMessage(message);
                    return;
                }

                projectLoaders.put(file, loader);
                iRet = loader.openProject(file);

                if (iRet != 0) {
                    Logger.debug(TAG, ">>>>>>>>>>>>>> MSG_PROJECT_LOAD_FAILED iRes != 0");
                    Message message = new Message();
                    message.what = ProjectSession.MSG_PROJECT_LOAD_FAILED;
                    messageCallback.onMessage(message);
                }
            }


        }
    }

    public static void openStoryboardProject(final String file, final QEngine qEngine, final MessageCallback messageCallback) {
        // Same flow as openSlideShowProject, but with a storyboard session; on success the
        // storyboard is returned in obj.
        final QStoryboard storyboard = new QStoryboard();
        int iRet = storyboard.init(qEngine, null);
        if (iRet == 0) {

            ProjectSession loader = new ProjectSession();
            loader.release();

            if (messageCallback != null) {
                loader.attachStoryboard(new MessageCallback() {
                    @Override
                    public void onMessage(Message msg) {
                        if (msg.what == ProjectSession.MSG_PROJECT_LOAD_SUCCEEDED) {
                            if (messageCallback != null) {
                                Message message = new Message();
                                message.what = ProjectSession.MSG_PROJECT_LOAD_SUCCEEDED;
                                message.arg1 = 0;
                                message.arg2 = 0;
                                message.obj = storyboard;
                                messageCallback.onMessage(message);
                            }

                            return;
                        }
                        if (msg.what == ProjectSession.MSG_PROJECT_LOAD_FAILED
                                || msg.what == 268443651
                                || msg.what == 268443652) {
                            if (messageCallback != null) {
                                Message message = new Message();
                                message.what = msg.what;
                                message.arg1 = msg.arg1;
                                message.arg2 = msg.arg2;
                                message.obj = msg.obj;
                                Bundle data = msg.getData();
                                if (data != null) {
                                    message.setData(data);
                                }
                                messageCallback.onMessage(message);
                            }
                        }
                    }
                }, storyboard);

                if (!FileUtils2.isFileExists(file)) {
                    Logger.debug(TAG, ">>>>>>>>>>>>>> MSG_PROJECT_LOAD_FAILED !!!FileUtils.isFileExisted(projectPath)");
                    loader.release();
                    Message message = new Message();
                    message.what = ProjectSession.MSG_PROJECT_LOAD_FAILED;
                    messageCallback.onMessage(message);
                    return;
                }


                projectLoaders.put(file, loader);
                iRet = loader.openProject(file);

                if (iRet != 0) {
                    Logger.debug(TAG, ">>>>>>>>>>>>>> MSG_PROJECT_LOAD_FAILED iRes != 0");
                    Message message = new Message();
                    message.what = ProjectSession.MSG_PROJECT_LOAD_FAILED;
                    messageCallback.onMessage(message);
                }
            }
        }
    }

    /**
     * Formats the id as 16 upper-case hex digits with a 0x prefix: 255 gives "0x00000000000000FF",
     * and -1 gives "0xFFFFFFFFFFFFFFFF" because Long.toHexString prints the two's-complement bits.
     */
    public static String toHexString16(long id) {
        String hs = "", hstmp = "";
        hstmp = Long.toHexString(id);
        StringBuilder hex;
        hex = new StringBuilder(hstmp.toUpperCase(Locale.US));
        int iHexLen = 16;
        int iLen = hex.length();
        int i;
        for (i = 0; i < iHexLen - iLen; i++) {
            hex.insert(0, "0");
        }
        hex.insert(0, "0x");
        hs = hex.toString();
        return hs;
    }
    /**
     * Fills a project's clip models from its storyboard on a background thread. It holds only weak
     * references, so an entry or list released meanwhile simply gives no result. The slide-show
     * flag is passed on as autoLoad. doInBackground returns the model count or -1; onPostExecute
     * sets state bit 8 and reports one of two codes depending on whether the count is
     * non-negative.
     */
    public class ProjectLoadTask extends ExAsyncTask<Void, Void, Integer> {

        public WeakReference<CompositeResult> projectRef;
        public WeakReference<ClipList<ClipModel>> modelsRef;
        public WeakReference<QStoryboard> storyboardRef;
        public WeakReference<Context> contextRef;
        public WeakReference<MessageCallback> listenerRef = null;
        public boolean autoLoad = true;

        public ProjectLoadTask(Context context, CompositeResult project, MessageCallback listener, boolean isSlideShow) {
            projectRef = new WeakReference<CompositeResult>(project);
            modelsRef = new WeakReference<ClipList<ClipModel>>(project.clips);
            // The storyboard is captured when the task is built, so a session replaced afterwards
            // is not the one loaded.
            storyboardRef = new WeakReference<QStoryboard>(project.storyboard);
            contextRef = new WeakReference<Context>(context);
            if (listener != null) {
                listenerRef = new WeakReference<MessageCallback>(listener);
            }
            this.autoLoad = isSlideShow;
        }

        @Override
        public void onPostExecute(Integer result) {
            CompositeResult project = projectRef.get();

            synchronized (ProjectManager.this) {
                if (project != null) {
                    project.updateState(8, true);
                }
            }

            // The benchmarks started by the load and the clip-model load are ended only when a
            // listener was supplied.
            if (listenerRef != null) {
                MessageCallback listener = listenerRef.get();
                if (listener != null) {
                    Message message = new Message();
                    message.what = (result >= 0) ? 268443657 : 268443658;
                    listener.onMessage(message);
                }

                PerfBenchmark.endBenchmark("clipmodel_load");
                PerfBenchmark.logPerf("clipmodel_load");
                PerfBenchmark.endBenchmark("prj_load");
                PerfBenchmark.logPerf("prj_load");
            }
        }

        @Override
        public void onCancelled() {
            CompositeResult project = projectRef.get();

            synchronized (ProjectManager.this) {
                if (project != null) {
                    // 12 is 4 + 8, the loading and loaded bits that loadClipModels checks, so
                    // clearing both lets a later call start again.
                    project.updateState(12, false);
                }
            }

            if (listenerRef != null) {
                MessageCallback listener = listenerRef.get();
                if (listener != null) {
                    Message msg = new Message();
                    msg.what = 268443658;
                    listener.onMessage(msg);
                }
            }
        }

        @Override
        public Integer doInBackground(Void... params) {
            int iRes = -1;
            try {
                if ((storyboardRef != null) && (modelsRef != null) && (contextRef != null)) {
                    ClipChecker.loadClipsInto(storyboardRef.get(), modelsRef.get(), contextRef.get(), autoLoad);
                }
            } catch (Exception e) {
                return -1;
            }
            iRes = (modelsRef != null) && (modelsRef.get() != null) ? modelsRef.get().getCount() : -1;
            return iRes;
        }
    }


    /**
     * Starts a clip-model load for one entry unless bit 4 (loading) or bit 8 (loaded) is set, in
     * which case the listener gets the loaded code at once. Both bits are cleared and the old
     * models released before bit 4 is set, and the new task replaces loadTask. An exception from
     * execute is ignored and the loading bit stays set.
     */
    public synchronized void loadClipModels(int index, MessageCallback listener, boolean isSlideShow) {
        if (closed || (projects == null) || (index < 0) || (index >= projects.size())) {
            return;
        }

        PerfBenchmark.startBenchmark("clipmodel_load");

        CompositeResult result = getProjectAt(index);

        if ((result == null) || (result.info == null)) {
            return;
        }
        int state = result.getState();
        if (((state & 4) != 0)
                || ((state & 8) != 0)) {
            // clip models are loading or already loaded
            if (listener != null) {
                Message message = new Message();
                message.what = 268443657;
                listener.onMessage(message);
            }

            return;
        }

        result.updateState(12, false);

        if (result.clips != null) {
            result.clips.releaseAll();
        }

        result.updateState(4, true);

        Logger.debug(TAG, ">>>>>>>>>>>>>>>>> run mExtractTask. index=" + index);

        loadTask = new ProjectLoadTask(context, result, listener, isSlideShow);
        try {
            loadTask.execute();
        } catch (Exception e) {

            return;
        }
    }

    // 生成默认标题
    public String generateProjectTitle() {
        // Without a context there is no title and callers keep a null title. The stored counter
        // picks the text: 1 uses the first-project string and any other value is formatted into
        // the numbered string, for example 3.
        if (context == null) {
            return null;
        }
        int id = PrefUtils.getInstance().getInt(PREF_PROJECT_ID, 0x00000001);

        String strTitle = null;
        if (id == 1) {
            strTitle = context.getString(R.string.jallarix_str_com_prj_title_first);
        } else {
            strTitle = context.getString(R.string.jallarix_str_com_prj_title_others);
            strTitle = String.format(Locale.US, strTitle, id);
        }

        return strTitle;
    }

    /**
     * Fills a missing resolution from the current storyboard and then writes the row, copying the
     * returned id back into the current project's info.
     */
    public void saveProjectInfoToDb() {
        ClipInfo projectItem = getCurrentProjectInfo();

        if (projectItem != null) {
            Logger.debug(TAG, "updateDB");
            updateStoryboardSize(projectItem);
            long lRes = saveProjectToDb(projectItem);
            if (lRes != -1) {
                projectItem.id = lRes;
            }
        }
    }

    /**
     * Rewrites the current project's row as it stands; exceptions are only printed, so the
     * caller's result does not depend on the write.
     */
    public void updateProjectDb() {
        CompositeResult result = getCurrentProject();
        if (result == null) {
            return;
        }
        Logger.debug(TAG, "updateDB");
        ClipInfo projectItem = getCurrentProjectInfo();

        try {
            saveProjectToDb(projectItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Removes media-store video rows whose _data column equals the path; without a context nothing
     * happens, and failures are only printed.
     */
    public final void deleteMediaStoreEntry(String clipUrl) {
        if (context == null) {
            return;
        }

        ContentResolver resolver = context.getContentResolver();
        try {
            String[] args = {clipUrl};

            resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data= ?",
                    args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * For a .tmpprj project only the file itself and four fixed sibling files with the same base
     * name are deleted. Any other path deletes every file in the same directory named base name
     * plus "."; "/p/Project_1.prj" removes Project_1.prj and Project_1.jpg but not Project_10.prj,
     * because the dot must follow the base name directly.
     */
    public static void deleteProjectFiles(String prjPath) {
        if (prjPath == null) {
            return;
        }

        int prjPathLen = prjPath.length();

        if (prjPathLen <= 0) {
            return;
        }

        File file = new File(prjPath);
        String prjPathTemp = file.getParent();
        String strRealFileName = FileUtils2.getFileNameWithoutExtension(prjPath);
        if (prjPath.endsWith(".tmpprj")) {
            FileUtils2.deleteFile(prjPath);

            FileUtils2.deleteFile(prjPathTemp + File.separator + strRealFileName + ".dat");
            FileUtils2.deleteFile(prjPathTemp + File.separator + strRealFileName + ".pkg");
            FileUtils2.deleteFile(prjPathTemp + File.separator + strRealFileName + ".dat1");
            FileUtils2.deleteFile(prjPathTemp + File.separator + strRealFileName + ".dat2");
            return;
        }
        FilenameFilter filenameFilter = new FilenameFilter() {

            @Override
            public boolean accept(File pathname, String filename) {
                if (filename.startsWith(strRealFileName + ".")) {
                    return true;
                } else {
                    return false;
                }
            }
        };
        if (!TextUtils.isEmpty(prjPathTemp) ) {
            File strParFile = new File(prjPathTemp);
            file =
                    new File(prjPathTemp);
            File[] files = file.listFiles(filenameFilter);
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    FileUtils2.deleteFile(files[i].getAbsolutePath());
                }
            }
        }
    }
    public void deleteClip(long clipId) {
        MusicDbManager.getClipDao().deleteByKey(clipId);
    }

    /**
     * Counts only clip rows whose file still exists on disk.
     */
    public int countExistingClips() {
        int iCount = 0;
        List<Clip> result = MusicDbManager.getClipDao().queryBuilder().list();

        for (Clip data : result) {
            String strClipUrl = data.getUrl();
            if (FileUtils2.isFileExists(strClipUrl)) {
                iCount++;
            }
        }
        return iCount;
    }

    public long getClipIdByPath(String filePath) {
        long id = -1;
        if (!TextUtils.isEmpty(filePath)) {
            Clip clip = MusicDbManager.getClipDao().queryBuilder().where(ClipDao.Properties.url.eq(filePath)).unique();
            if (clip!=null){
                id = clip.getId();
            }
        }
        return id;
    }
    /**
     * Each clip id appears once, in the order of its first reference, even if the project refers
     * to it several times.
     */
    public ArrayList<Long> getClipIdsByProjectId(long prjId) {
        List<ClipRef> clipRef =MusicDbManager.getClipRefDao().queryBuilder().where(ClipRefDao.Properties.prjId.eq(prjId)).list();
        ArrayList<Long> clipIds = new ArrayList<Long>();

        for (ClipRef data : clipRef) {
            long clipId = data.getClipId();
            if (!clipIds.contains(clipId)) {
                clipIds.add(clipId);
            }
        }
        return clipIds;
    }
    public int countClipRefs(long clipId) {
        int cnt = 0;
        List<ClipRef> clipRef = MusicDbManager.getClipRefDao().queryBuilder().where(ClipRefDao.Properties.clipId.eq(clipId)).list();
        if (clipRef != null) {
            cnt = clipRef.size();
        }

        return cnt;
    }

    /**
     * Empties the list it is given. Clips still referenced elsewhere are skipped; every other clip
     * loses its row, and its file is deleted only when the matching flag bit is set: bit 1 for
     * paths containing ".media/", bit 2 for all others together with the media-store entry. With
     * flag 2 only outside files go and the directory stays. Returns the number of rows deleted.
     */
    public final int deleteClipsAndFiles(ArrayList<Long> clipIds, String prjDirPath, int flag) {

        int userRefCnt;

        if (TextUtils.isEmpty(prjDirPath) || clipIds == null) {
            return 0;
        }

        int deletedClipCount = 0;

        while (!clipIds.isEmpty()) {
            long clipId = clipIds.remove(0);

            userRefCnt = countClipRefs(clipId);
            if (userRefCnt > 0) {
                continue;
            }

            String strClipUrl = getClipUrl(clipId);
            if (!TextUtils.isEmpty(strClipUrl)) {
                if (strClipUrl.contains(".media/")) {
                    if ((flag & 1) != 0) {
                        FileUtils2.deleteFile(strClipUrl);
                    }
                } else {
                    if ((flag & 2) != 0) {
                        FileUtils2.deleteFile(strClipUrl);
                        // remove it from the media store as well
                        deleteMediaStoreEntry(strClipUrl);
                    }
                }
            }

            deleteClip(clipId);
            deletedClipCount++;
        }

        // delete the project directory
        File mediaDir = new File(prjDirPath);
        // The project directory itself is removed only when bit 1 is set.
        if (mediaDir.exists() && mediaDir.isDirectory() && ((flag & 1) == 1)) {
            FileUtils2.deleteDirectory(mediaDir.getAbsolutePath());
        }

        return deletedClipCount;
    }

    /**
     * Fills the resolution from the current storyboard, whatever entry the item belongs to, and
     * only while width or height is still 0; a set resolution is never overwritten.
     */
    public final void updateStoryboardSize(ClipInfo item) {
        if (item == null) {
            return;
        }

        // if no resolution yet
        if (item.rotation == 0 || item.volume == 0) {
            MSize size = ClipChecker.getStoryboardSize(getCurrentStoryboard());
            if (size != null) {
                item.rotation = size.width;
                item.volume = size.height;
            }
        }
    }

    /**
     * deleteProject removes the entry by id and clears currentIndex when the project has a row;
     * the removeProjectAt that follows then sees -1 and does nothing. A current project without a
     * row, whose id is -1 and so is never found, is removed by that second call instead.
     */
    public void removeCurrentProject() {
        ClipInfo prjInfo = getCurrentProjectInfo();
        if (prjInfo == null) {
            return;
        }

        deleteProject(prjInfo.path, 3, true);
        removeProjectAt(currentIndex);
        currentIndex = -1;
    }

    public static int runProjectLoad(ProjectManager manager, String projectPath, EngineHolder context, MessageCallback listener, boolean isSlideShow) {
        return manager.loadProjectInternal(projectPath, context, listener, isSlideShow);
    }

    public static void dispatchProjectMessage(ProjectManager manager, Message msg, String saving_project_url, EngineHolder context, MessageCallback listener) {
        manager.handleMessage(msg, saving_project_url, context, listener);
    }

    /**
     * Clears the busy flag, then reports the loaded code at once when the current entry already
     * has a storyboard, or starts an async load otherwise. Only the storyboard is checked, so a
     * slide-show project goes through loadProjectAsync, which answers at once when its path is
     * already in loadedProjects.
     */
    public void loadCurrentProject(final EngineHolder context, final MessageCallback listener,boolean isSlideShow) {
        saving = false;

        if (getCurrentStoryboard() == null) {
            ClipInfo prjItem;
            String prjPath;
            prjItem = getProjectInfoAt(currentIndex);
            if (prjItem != null && !TextUtils.isEmpty(prjItem.path)) {
                prjPath = prjItem.path;
                loadProjectAsync(prjPath, context, listener, isSlideShow);
            }
        } else {
            if (listener != null) {
                Message message = new Message();
                message.what = 268443657;
                listener.onMessage(message);
            }
        }
    }
}
