package presenter;

import androidx.fragment.app.Fragment;

import com.lorlavia.mobile.tools.service.editor.IMusicLibraryBean;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.module.LocalMusicDataHelper;

import java.util.List;

import music.ui.LocalMusicView;
import music.ui.MusicPanelView;
import music.ui.MusicSelectView;
import music.ui.TagPanelView;

/**
 * Model of the top-music picker: the online list and search pages, the local music, the one
 * selected track with its clip range, and the play list the download helper fills.
 */
public interface MusicEditContract {

    IMusicLibraryBean getSelectedBean();

    void clearSelection();

    /** Selects a local track; false when it cannot be played. */
    boolean prepareLocal(MediaItem mediaItem);

    /** Selects an online track at index (-2 for a manual pick); false when it cannot be played. */
    boolean prepareAudio(int index, AudioBean bean);

    /** The favourite button's callback (MusicSelectView.SelectListener.onAudioSelected): op 1 adds, 0 removes. */
    void selectAudio(int op, AudioBean bean);

    String getCategoryName();

    String getCategoryId();

    boolean isLoading();

    List<AudioBean> getAudioList();

    void load();

    void loadMore();

    /** The local list's sort button: date order and A-Z order in turn. */
    void toggleSortType();

    /** The local list's scan button: scans the device's music again. */
    void scanLocalMusic();

    void search(String keyword);

    void close(boolean delayed);

    int getStart();

    void setStart(int start);

    int getEnd();

    void setEnd(int end);

    /** Runs callback once the top music (downloaded tracks) has been read. */
    void whenLoaded(LocalMusicDataHelper.LoadCallback callback);

    void clear();

    void insert(int index, AudioBean bean);

    interface MusicEditView {
        Fragment getFragment();

        MusicPanelView getMusicPanel();

        EditorType getEditorType();

        LocalMusicView getLocalMusicView();

        TagPanelView getTagPanelView();

        MusicSelectView getMusicSelectView();
    }
}
