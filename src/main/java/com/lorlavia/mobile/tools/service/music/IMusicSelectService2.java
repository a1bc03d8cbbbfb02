/*
 * Service for choosing and fetching music. It opens local and top music pickers that report
 * through a MusicSelectListener, downloads audio and lyrics with progress callbacks, looks up
 * audio and media items, and converts online items to local ones. Its int constants are request
 * and result codes, and its strings are result keys.
 */
package com.lorlavia.mobile.tools.service.music;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.lorlavia.mobile.common.service.IBaseService;
import com.lorlavia.mobile.common.service.RetrofitCallback;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;

public interface IMusicSelectService2 extends IBaseService {

    /**
     * The request and result codes run from 666 to 671 with no repeats, so each one can be told
     * apart from the others.
     */
    int musicBannerRequestCode = 671;

    /**
     * 跳转本地音乐选择界面，并选择音乐
     * 使用此接口可以减少 activityraesult分发
     * @param activity 发起页面
     * @param allowInterrupt 是否允许关闭本页面,true允许，false不允许
     * @param musicSelectListener 音乐选择监听器
     */
    void startLocalMusicSelectActivity(FragmentActivity activity, boolean allowInterrupt,
                                       MusicSelectListener musicSelectListener);

    /**
     * 跳转至顶部音乐选择界面，包含最新，推荐等
     * @param activity
     */
    void startTopMusicSelectActivity(FragmentActivity activity, boolean allowInterrupt,
                                     EditorType editorType,  final String selectedMusicId,
                                     final int limitDuration, final int musicLimitDuration,
                                     MusicSelectListener musicSelectListener);

    void downloadMusic(AudioInfo audioInfo, boolean isSlience, MusicDownloadListener musicDownloadListener);

    /**
     * Unlike downloadMusic, this method marks audioInfo as non-null.
     */
    void downloadLrc(@NonNull AudioInfo audioInfo, MusicDownloadListener musicDownloadListener);

    void getTemplateAudioInfoById(int musicId, long audioId, RetrofitCallback<AudioInfo> callback);


    /**
     * 判断在线音乐是否已下载
     * @param audioId
     * @param authorId
     * @return
     */
    boolean isDownload(int audioId, long authorId);


    MediaItem getMediaItemByPath(Activity activity, String filePath);

    /**
     * 通过音乐id获取音乐信息{@link MediaItem}
     * @param activity
     * @param musicId
     * @return
     */
    MediaItem getMediaItemById(Activity activity, int musicType, long musicId);




    /**
     * 转换在线音乐成本地音乐
     */
    boolean transMusic(TopMediaItem bean);

    int localRequestCode = 666;
    /**
     * Local and top results use the same four key strings, so one reader can take the MediaItem,
     * start, end and lyrics path from either result.
     */
    String localResultBeanKey = "MediaItem";
    String localResultStartPositionKey = "StartPosition";
    String localResultEndPositionKey = "EndPosition";
    String localResultLrcKey = "LrcPath";
    int localResultCode = 667;

    int topRequestCode = 668;
    String topResultBeanKey = "MediaItem";
    String topResultLrcKey = "LrcPath";
    String topResultStartPositionKey = "StartPosition";
    String topResultEndPositionKey = "EndPosition";
    int topResultCode = 669;

    int classifyRequestCode = 670;
}
