/*
 * Contract for a music playback panel that also takes audio state, selection and progress
 * callbacks, since it extends AudioListener. A controller shows or hides it, feeds it lyric lines,
 * the current track and progress, and switches its play mode. The panel reports close, tab, mode,
 * range, cut, delete, play, pause and reset actions back through PanelListener.
 */
package music.ui;

import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.view.DownloadTextView;
import app.lyric.LrcLine;

import java.util.List;

public interface MusicPanelView extends AudioListener {

    int PANEL_WIDTH = 400;
    int PANEL_HEIGHT = 400;

    int MODE_NORMAL = 1;
    int MODE_EXPANDED = 2;

    void setPlayMode(int mode);

    void showPanel();

    void hidePanel();

    boolean isShowing();

    void setDownloadEnabled(boolean toggle);

    void setListener(PanelListener listener);

    void setAudioItems(List<LrcLine> audioItems);

    void showAudio(AudioBean audio);

    void updateProgress(int duration, int progress);

    void seekTo(long pos);

    void setLoading(boolean loading);

    void showMediaItem(MediaItem mediaItem);

    void destroy();

    boolean hasSelection();

    void clearSelection();

    void resetState();

    interface PanelListener {
        void onClickClose();

        void onTabSelected(int position);

        void onModeChanged(DownloadTextView.Mode mode, boolean zoomIn);

        void onRangeChanged(int order, int left, boolean seek);

        void onRangeSelected(int order, int start, boolean force);

        void onCutClick();

        void onDeleteClick();

        void onPauseClick();

        void onPlayClick();

        void onReset();
    }
}
