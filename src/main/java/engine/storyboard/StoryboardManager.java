/*
 * Creates engine storyboards and loads or saves project files, turning the engine's callback-based
 * session calls into blocking calls. Each load or save passes a listener, then waits on a private
 * lock until the listener sees session status 4, so the calling thread is held until the engine
 * reports that status. loadProject also installs a path modifier as engine property 28 and clears
 * it again on every return after installing it; after a good load it clears transition animations
 * and rewrites the project file. Outcomes are gathered in a StoryboardResult rather than thrown.
 */
package engine.storyboard;

import android.text.TextUtils;

import com.dordeno.engine.component.vvc.vvcsdk.XySDKClient;

import app.media4.EffectHelper;
import app.media4.FileUtils2;
import util.VvcLog;

import java.io.File;
import java.util.List;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQFilePathModifier;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QSessionState;
import jallarix.engine.storyboard.QStoryboard;

public class StoryboardManager {

    public static final String TAG = "b";

    /**
     * Inits a new storyboard on the given engine; only on code 0 is property 16405 set and the
     * storyboard stored, otherwise the result gets ERROR_INIT plus the engine code and its
     * storyboard stays null.
     */
    public static StoryboardResult createStoryboard(QEngine engine) {
        StoryboardResult result = new StoryboardResult();
        QStoryboard qStoryboard = new QStoryboard();
        int code = qStoryboard.init(engine, null);
        if (code == 0) {
            qStoryboard.setProperty(16405, true);
            result.storyboard = qStoryboard;
        } else {
            result.clientErrorCode = StoryboardResult.ERROR_INIT;
            result.engineErrorCode = code;
        }
        return result;
    }

    /**
     * Returns null when the SDK client has no engine; otherwise always returns a result, which on
     * success holds the loaded storyboard after it has been saved back to strProjectFile.
     */
    public static StoryboardResult loadProject(List<String> fileList, String strProjectFile) {
        VvcLog.d(TAG, "strProjectFile:" + strProjectFile);
        QEngine qEngine = XySDKClient.getInstance().getVEEngine();
        if (qEngine == null)
            return null;

        // Maps file paths stored in the project onto matching entries of the given file list
        qEngine.setProperty(28, (IQFilePathModifier) path -> {
            // With a null file list or empty path, the stored path is returned unchanged.
            if (!TextUtils.isEmpty(path) && fileList != null) {
                String last2 = null;
                String last1 = null;
                // Example: "/a/Clips/V1.mp4" splits to ["", "a", "Clips", "V1.mp4"], giving last1
                // "V1.mp4" and last2 "clips/v1.mp4".
                String[] names = path.split(File.separator);
                // A path made only of separators, such as "/", splits to an empty array because
                // trailing empty strings are dropped.
                if (names.length == 0)
                    return path;

                last1 = names[names.length - 1];
                if (names.length > 1) {
                    last2 = names[names.length - 2];
                    last2 = (last2 + File.separator + last1).toLowerCase();
                }
                // A file-name-only match is kept but the scan goes on, so an item containing
                // folder and name wins at once; failing that, the last item containing the name
                // wins.
                for (String item : fileList) {
                    if (item.toLowerCase().contains(last1.toLowerCase()))
                        path = item;
                    if (last2 != null && item.toLowerCase().contains(last2)) {
                        path = item;
                        break;
                    }
                }
            }
            return path;
        });
        // The storyboard is created only after the modifier is in place, so the load below
        // resolves paths through it.
        StoryboardResult result = createStoryboard(qEngine);
        if (!TextUtils.isEmpty(strProjectFile) && result.isSuccess()) {
            final StoryboardResult final_result = result;
            QStoryboard qStoryboard = result.storyboard;
            // The one-element array is a mutable flag the anonymous listener can set, guarded by
            // lock.
            final Object lock = new Object();
            final boolean[] done = new boolean[1];
            int code = qStoryboard.loadProject(strProjectFile, new IQSessionStateListener() {
                @Override
                public int onSessionStatus(QSessionState sessionState) {
                    // A null state gets a nonzero reply to the engine and never sets the done
                    // flag.
                    if (null == sessionState) return 1044487;

                    if (9428997 == sessionState.getErrorCode()) {
                        final_result.templateMissing = true;
                    }
                    if (9428999 == sessionState.getErrorCode()) {
                        final_result.mediaMissing = true;
                    }

                    // Only codes other than the two flagged ones count as errors, so a missing
                    // template or missing media alone still leaves isSuccess true; a later error
                    // overwrites an earlier one.
                    if (sessionState.getErrorCode() != 0 &&
                            9428997 != sessionState.getErrorCode() &&
                            9428999 != sessionState.getErrorCode()
                    ) {
                        final_result.engineErrorCode = sessionState.getErrorCode();
                        final_result.userData = sessionState.strUserData;
                    }
                    // Status 4 is the only status that ends the wait below.
                    if (4 == sessionState.getStatus()) {
                        synchronized (lock) {
                            done[0] = true;
                            lock.notify();
                        }
                    }
                    return 0;
                }
            });
            // A nonzero code means the load call itself was refused, so no callback wait is done
            // and the storyboard is released at once.
            if (code != 0) {
                result.clientErrorCode = StoryboardResult.ERROR_LOAD;
                result.engineErrorCode = code;
                result.release();
                qEngine.setProperty(28, null);
                return result;
            }

            synchronized (lock) {
                try {
                    // The loop covers a notify that came before wait was reached and spurious
                    // wakeups; an interrupt ends the wait and the result is used as it stands.
                    while (!done[0])
                        lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Here a failure came through the callback; the storyboard is uninitialized but the
            // field itself is not set to null.
            if (!result.isSuccess()) {
                if (result.storyboard != null)
                    result.storyboard.unInit();
                qEngine.setProperty(28, null);
                return result;
            }

            qEngine.setProperty(28, null);

            // Runs only on success, so the rewritten project file never reflects a failed load.
            EffectHelper.clearTransitionAnimation(result.storyboard);
            saveProject(result.storyboard, strProjectFile);

        }
        // Also reached when strProjectFile is empty or creation failed, returning an unloaded
        // storyboard or the init error.
        qEngine.setProperty(28, null);
        return result;
    }


    /**
     * Same blocking load as loadProject but with no path modifier and no clearing or saving
     * afterwards; on a callback error the storyboard stays initialized in the result.
     */
    public static StoryboardResult loadProjectData(String strProjectFile) {
        VvcLog.d(TAG, "strProjectFile:" + strProjectFile);
        QEngine qEngine = XySDKClient.getInstance().getVEEngine();
        if (qEngine == null)
            return null;
        StoryboardResult result = createStoryboard(qEngine);
        final StoryboardResult final_result = result;
        QStoryboard qStoryboard = result.storyboard;
        if (!TextUtils.isEmpty(strProjectFile) && qStoryboard != null && result.isSuccess()) {
            final Object lock = new Object();
            final boolean[] done = new boolean[1];
            int code = qStoryboard.loadProjectData(strProjectFile, new IQSessionStateListener() {
                @Override
                public int onSessionStatus(QSessionState sessionState) {
                    if (null == sessionState) return 1044487;

                    if (9428997 == sessionState.getErrorCode()) {
                        final_result.templateMissing = true;
                    }
                    if (9428999 == sessionState.getErrorCode()) {
                        final_result.mediaMissing = true;
                    }
                    if (sessionState.getErrorCode() != 0 &&
                            9428997 != sessionState.getErrorCode() &&
                            9428999 != sessionState.getErrorCode()
                    ) {
                        final_result.engineErrorCode = sessionState.getErrorCode();
                        final_result.userData = sessionState.strUserData;
                    }
                    if (4 == sessionState.getStatus()) {
                        synchronized (lock) {
                            done[0] = true;
                            lock.notify();
                        }
                    }
                    return 0;
                }
            });

            if (code != 0) {
                result.clientErrorCode = StoryboardResult.ERROR_LOAD;
                result.engineErrorCode = code;
                result.release();
                return result;
            }

            synchronized (lock) {
                try {
                    while (!done[0])
                        lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns 2 for a null storyboard, empty path, or a storyboard with no clips and zero
     * duration, 1 if the engine refuses the save, and 0 once status 4 arrives or the wait is
     * interrupted.
     */
    public static int saveProject(QStoryboard qStoryboard, String strProjectFile) {
        if (qStoryboard == null || TextUtils.isEmpty(strProjectFile)
                || (qStoryboard.getClipCount() == 0 && qStoryboard.getDuration() == 0)
        )
            return 2;

        final Object lock = new Object();
        final boolean[] done = new boolean[1];
        // Parent folders are made first so the engine can write into a path that does not yet
        // exist.
        FileUtils2.makeDirs(new File(strProjectFile).getParent());
        int code = qStoryboard.saveProject(strProjectFile, new IQSessionStateListener() {
            @Override
            public int onSessionStatus(QSessionState sessionState) {
                if (null == sessionState) return 1044487;
                if (4 == sessionState.getStatus()) {
                    synchronized (lock) {
                        done[0] = true;
                        lock.notify();
                    }
                }
                return 0;
            }
        });
        if (code != 0)
            return 1;
        else {
            synchronized (lock) {
                try {
                    while (!done[0])
                        lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        }

        return 0;
    }
}
