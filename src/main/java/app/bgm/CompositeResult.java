package app.bgm;

import editor.ClipInfo;

import jallarix.engine.slideshowsession.QSlideShowSession;
import jallarix.engine.storyboard.QStoryboard;

/**
 * One project of ProjectManager's list: its saved info, the storyboard or slide-show session it
 * is loaded into, the clip models of that storyboard and its load state.
 */
public class CompositeResult {

    /** State bit: a load is running. */
    public static final int STATE_LOADING = 1;
    /** State bit: the project is loaded. */
    public static final int STATE_LOADED = 2;

    public ClipInfo info;
    public QStoryboard storyboard;
    public QSlideShowSession slideShow;
    /** The project plays at a high frame rate (the player opens its stream at 50 fps). */
    public boolean highFps;
    public ClipList<ClipModel> clips = new ClipList<ClipModel>();
    /** Time of the last load, used to drop the least recently used session. */
    public long lastAccessTime;

    private int state;
    private boolean templateFlag;
    private boolean locked;

    public CompositeResult(ClipInfo info) {
        this.info = info;
    }

    public int getState() {
        return state;
    }

    /**
     * Sets (on) or clears (off) the given state bits; -1 clears the whole state.
     */
    public void updateState(int bits, boolean on) {
        if (bits == -1) {
            state = 0;
        } else if (on) {
            state |= bits;
        } else {
            state &= ~bits;
        }
    }

    public boolean isTemplateFlag() {
        return templateFlag;
    }

    public void setTemplateFlag(boolean templateFlag) {
        this.templateFlag = templateFlag;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Uninitialises the sessions and releases the clip models. */
    public void release() {
        if (storyboard != null) {
            storyboard.unInit();
            storyboard = null;
        }
        if (slideShow != null) {
            slideShow.unInit();
            slideShow = null;
        }
        if (clips != null) {
            clips.releaseAll();
        }
    }
}
