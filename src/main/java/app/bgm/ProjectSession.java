/*
 * Runs project loads and saves on one storyboard or slide-show session at a time. A caller
 * attaches a session and callback, then calls openProject or saveProject. The engine listener
 * turns the stopped state into a Message for the callback. Attaching one kind of session clears
 * the other. release drops both and the callback, so reports that arrive later are not delivered.
 */
package app.bgm;

import android.os.Message;

import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.base.QSessionState;
import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.engine.storyboard.QStoryboard;

/**
 * One load or save of a project file on a storyboard or a slide-show session. The engine's end
 * state comes back to the attached callback as the project messages ProjectManager.handleMessage
 * knows: load succeeded / failed, save succeeded / failed.
 */
public class ProjectSession {

    public static final int MSG_PROJECT_LOAD_SUCCEEDED = 268443649;
    public static final int MSG_PROJECT_LOAD_FAILED = 268443650;
    public static final int MSG_PROJECT_SAVE_SUCCEEDED = 268443653;
    public static final int MSG_PROJECT_SAVE_FAILED = 268443654;

    private MessageCallback callback;
    private QStoryboard storyboard;
    private QSlideShowSession slideShow;

    /**
     * Returns 2 and keeps the current state when storyboard is null. Otherwise it returns 0 and
     * replaces any slide-show session that was attached before.
     */
    public int attachStoryboard(MessageCallback callback, QStoryboard storyboard) {
        if (storyboard == null) {
            return 2;
        }
        this.callback = callback;
        this.storyboard = storyboard;
        this.slideShow = null;
        return 0;
    }

    /**
     * Same rule as attachStoryboard: 2 on null, else 0, and any storyboard attached before is
     * dropped.
     */
    public int attachSlideShow(MessageCallback callback, QSlideShowSession slideShow) {
        if (slideShow == null) {
            return 2;
        }
        this.callback = callback;
        this.slideShow = slideShow;
        this.storyboard = null;
        return 0;
    }

    public int openProject(String path) {
        // A slide-show session is loaded through the storyboard it returns from GetStoryboard.
        // With nothing attached, or a session that gives no storyboard, the call returns 5 and no
        // message is ever sent.
        QStoryboard target = storyboard != null ? storyboard : (slideShow != null ? slideShow.GetStoryboard() : null);
        if (target == null) {
            return 5;
        }
        return target.loadProject(path, listenerFor(MSG_PROJECT_LOAD_SUCCEEDED, MSG_PROJECT_LOAD_FAILED));
    }

    public int saveProject(String path) {
        // Returns 5 when nothing is attached; otherwise the engine's own return code.
        IQSessionStateListener listener = listenerFor(MSG_PROJECT_SAVE_SUCCEEDED, MSG_PROJECT_SAVE_FAILED);
        if (storyboard != null) {
            return storyboard.saveProject(path, listener);
        }
        if (slideShow != null) {
            return slideShow.SaveStoryboard(path, listener);
        }
        return 5;
    }

    /** Drops the callback and the sessions; the sessions themselves stay with their owner. */
    public void release() {
        callback = null;
        storyboard = null;
        slideShow = null;
    }

    private IQSessionStateListener listenerFor(final int succeeded, final int failed) {
        return new IQSessionStateListener() {
            @Override
            public int onSessionStatus(QSessionState state) {
                // The callback is read when the engine reports, not when the listener was made, so
                // a release before the end suppresses the message.
                MessageCallback cb = callback;
                if (cb != null && state != null && state.getStatus() == QSessionState.STATUS_STOPPED) {
                    Message message = new Message();
                    // Only the stopped status ends the job; an error code of 0 maps to the success
                    // message, any other to the failure message, and arg2 keeps the raw code
                    // either way.
                    message.what = state.getErrorCode() == 0 ? succeeded : failed;
                    message.arg2 = state.getErrorCode();
                    cb.onMessage(message);
                }
                return 0;
            }
        };
    }
}
