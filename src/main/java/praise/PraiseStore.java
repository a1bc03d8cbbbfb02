/*
 * Keeps four integer counters for likes, downloads, video plays and posts through
 * PreferenceHelper, each under its own fixed key. A counter that was never written reads back as
 * 0. Every getter and setter takes a Context but does not use it.
 */
package praise;

import android.content.Context;

import app.config3.PreferenceHelper;

/**
 * 评分相关存储管理
 */
public class PraiseStore {
    /**
     * Values are looked up by these exact strings, so changing one makes the getter fall back to 0
     * for counts saved under the old key.
     */
    public static final String KEY_LIKES = "MODULE_BASE_PRAISE_LIKES";
    public static final String KEY_DOWNLOAD = "MODULE_BASE_PRAISE_DOWNLOAD";
    public static final String KEY_PLAY_VIDEO = "MODULE_BASE_PRAISE_PLAY_VIDEO";
    public static final String KEY_POST = "MODULE_BASE_PRAISE_POST";
    public static int getLikesCount(Context context) {
        return PreferenceHelper.getInt(KEY_LIKES, 0);
    }

    /**
     * Setters overwrite the stored value rather than adding to it, so to increment, read the
     * count, add, then write it back.
     */
    public static void setLikesCount(Context context, int count) {
        PreferenceHelper.putInt(KEY_LIKES, count);
    }

    public static int getDownloadCount(Context context) {
        return PreferenceHelper.getInt(KEY_DOWNLOAD, 0);
    }

    public static void setDownloadCount(Context context, int count) {
        PreferenceHelper.putInt(KEY_DOWNLOAD, count);
    }

    public static int getPlayVideoCount(Context context) {
        return PreferenceHelper.getInt(KEY_PLAY_VIDEO, 0);
    }

    public static int getPostCount(Context context) {
        return PreferenceHelper.getInt(KEY_POST, 0);
    }

    public static void setPlayVideoCount(Context context, int count) {
        PreferenceHelper.putInt(KEY_PLAY_VIDEO, count);
    }

    public static void setPostCount(Context context, int count) {
        PreferenceHelper.putInt(KEY_POST, count);
    }
}
