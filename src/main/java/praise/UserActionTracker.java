/*
 * Forwards named user-action events to one optional Listener installed with setListener. Every
 * report method silently drops the event when no listener is set or the Context is null. The
 * dedicated methods send fixed label strings, while report accepts any string.
 */
package praise;

import android.content.Context;

/**
 * 捕捉相关有用动作
 */
public class UserActionTracker {
    public static  final  String PLAY_VIDEO_LIKE_EVENT = "播放15视频后点赞";
    public static  final  String DOWNLOAD_PLAY_EVENT = "下载10视频后播放";
    public static  final  String POST_SHARE_PLAY_EVENT = "发布2视频播放mypost";
    public static  final  String EXPORT_SHARE_EVENT = "导出模板视频后分享";
    public static  final  String EXPORT_POST_EVENT = "导出模板视频后发布";
    public static  final  String SETTINGS_FEATURE_EVENT = "设置页面功能位";

    public final String tag = "UserActionTask";
    /**
     * Only one listener is held: setListener replaces the previous one, and setting null turns all
     * reporting off.
     */
    public Listener listener;

    public static final String EMPTY_VALUE_1 = "";
    public static final String EMPTY_VALUE_2 = "";

    /**
     * Generic path for events without a dedicated method, such as PLAY_VIDEO_LIKE_EVENT. Being
     * final, subclasses cannot bypass its null checks.
     */
    public final void report(Context context, String event){

        if (listener != null && context != null) {
            listener.onEvent(context, event);
        }
    }

    public void reportSettingsFeature(Context context) {
        if (listener != null && context != null) {
            listener.onEvent(context, SETTINGS_FEATURE_EVENT);
        }
    }

    public void reportExportPost(Context context) {
        if (listener != null && context != null) {
            listener.onEvent(context, EXPORT_POST_EVENT);
        }
    }

    public void reportExportShare(Context context) {
        if (listener != null && context != null) {
            listener.onEvent(context, EXPORT_SHARE_EVENT);
        }
    }

    public interface Listener{
        void onEvent(Context context,  String event);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
