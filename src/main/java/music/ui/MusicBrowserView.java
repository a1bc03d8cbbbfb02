/*
 * Contract for an online music browser that lists AudioBean tracks under tags, marks the selected
 * and playing track, and toggles loading, download and edit modes. A presenter pushes data in
 * through the show and set methods. It reads state back through getAudioList, getSelectedClass and
 * getAudioListener. User actions flow out through the listener passed to setListener.
 */
package music.ui;

import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.MusicTagBean;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.bean.MusicClassBean;

import java.util.List;
import java.util.Map;

public interface MusicBrowserView {
    void setRange(int start, int end);
    void showSelected(AudioBean audio);

    void showPlaying(AudioBean audio);

    void showAudioList(List<AudioBean> audios, Map<String, TopMediaItem> mTopMap);

    List<AudioBean> getAudioList();

    void setLoadingEnabled(boolean enabled);

    void setDownloadEnabled(boolean enabled);

    void onSelectMusic(MediaItem item, int filterData, int needGIF, String filterPath);

    void setAudioListener(AudioListener listener);

    void setEditable(boolean editable);

    void clearSelection();

    void showTags(List<MusicTagBean> tags);

    void setPosition(int selectedTab);

    MusicClassBean.ClassListBean.ClassBean getSelectedClass();
    void onLoad();

    void onRefresh();

    void onEmpty();

    void setListener(BrowserBaseListener listener);

    AudioListener getAudioListener();

    /**
     * An empty marker type, so setListener accepts BrowserListener or any other listener that
     * extends it.
     */
    interface BrowserBaseListener {
    }
    interface BrowserListener extends BrowserBaseListener {
        void onClose();

        void onAudioPlay(AudioBean audio);

        void onAudioSelected(AudioBean audio, int position);

        void onAudioRemoved(AudioBean audio);

        void onTagChanged(int position, MusicTagBean tag);

        void onClickNext();
    }
}
