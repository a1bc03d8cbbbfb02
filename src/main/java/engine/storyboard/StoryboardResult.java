/*
 * Holds the outcome of creating or loading a storyboard: the storyboard it owns, a client error
 * code naming the step that failed, the engine's own code, flags for missing templates or media,
 * and spare fields. Success means both codes are zero; the missing flags do not affect it. release
 * uninitializes the storyboard and drops it, so a second call does nothing.
 */
package engine.storyboard;

import android.text.TextUtils;
import android.util.ArrayMap;

import jallarix.engine.storyboard.QStoryboard;

public class StoryboardResult {
    public final static int NO_ERROR = 0;

    /**
     * Codes run on from 100: INIT 101, LOAD 102, SAVE 103, PARAM 104; they are set once at class
     * load, so later changes to ERROR_UNKNOWN do not move them.
     */
    public static int ERROR_UNKNOWN = 100;
    public static int ERROR_INIT = ERROR_UNKNOWN + 1;
    public static int ERROR_LOAD = ERROR_UNKNOWN + 2;
    public static int ERROR_SAVE = ERROR_UNKNOWN + 3;
    public static int ERROR_PARAM = ERROR_UNKNOWN + 4;

    public int clientErrorCode = NO_ERROR;
    public int engineErrorCode = NO_ERROR;
    public QStoryboard storyboard;
    public boolean templateMissing;
    public boolean mediaMissing;
    public String userData = "";
    public String projectPath;

    public ArrayMap<String, Integer> extras;
    /**
     * Returns null for an empty key, a null map or a key with no value.
     */
    public Integer getExtra(String key) {
        if (!TextUtils.isEmpty(key) && extras != null && extras.get(key) != null) {
            return extras.get(key);
        }
        return null;
    }
    public void release(){
        if (storyboard != null){
            storyboard.unInit();
            storyboard = null;
        }
    }
    public boolean isSuccess() {
        return clientErrorCode == NO_ERROR && engineErrorCode == NO_ERROR;
    }

    @Override
    public String toString() {
        return "QEStoryBoardResult{" +
                "clientErrorCode=" + clientErrorCode +
                ", engineErrorCode=" + engineErrorCode +
                ", qStoryBoard=" + storyboard +
                ", templateMissing=" + templateMissing +
                ", prjPath=" + projectPath +
                '}';
    }
    public int sessionState;
    public String lastError;
    /**
     * Whether the project's templates support scaling (set by the VVC project loader).
     */
    public boolean supportXytScale;
    public boolean	dirty;
}
