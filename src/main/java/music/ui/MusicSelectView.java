package music.ui;

import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;

import java.util.List;
import java.util.Map;

public interface MusicSelectView {
    /**
     * The audio listener is set apart from the SelectListener given to setSelectListener.
     */
    void setAudioListener(AudioListener listener);
    void setKeyword(String keyword);

    void setSelectListener(SelectListener listener);

    void showSearchResult(String keyword, List<MediaItem> mediaItems);

    /**
     * The online tracks: the server's list, or a search's online results. The downloaded tracks
     * are keyed by media id, as in MusicBrowserView.showAudioList.
     */
    void showAudioList(List<AudioBean> audios, Map<String, TopMediaItem> topMap);

    void showAudio(AudioBean audio);

    /**
     * Progress comes first here, the reverse of MusicPanelView.updateProgress.
     */
    void setProgress(int progress, int duration);

    void setLoading(boolean loading);

    void showMediaItem(MediaItem mediaItem);

    void showEmpty();

    void hideEmpty();

    /**
     * Callbacks for both tab audio and local media items. Audio selection also reports a
     * clickSource.
     */
    interface SelectListener {
        void onStart();
        void onClickNext();// 直接下一步按钮

        void onClear();

        //本地音乐 音轨被选择的回调
        void onMediaSelected(MediaItem mediaItem);

        //tab 中 选中的音乐
        void onAudioSelected(AudioBean audio, int clickSource);

        void onAudioRemoved(AudioBean audio);

        void onAudioPreview(AudioBean audio);

        //本地音乐
        void onItemPicked(MediaItem mediaItem);

        void onCancel();

        void onRefresh();
    }
}
