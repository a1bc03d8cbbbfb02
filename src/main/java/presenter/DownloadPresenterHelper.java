package presenter;

import androidx.fragment.app.FragmentActivity;

import com.lorlavia.mobile.tools.service.editor.IMusicLibraryBean;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.module.MusicPlayHelper;

import music.ui.MusicPanelView;

/**
 * Downloads an online track (and its lyrics) and plays it when it is still the selection.
 */
public interface DownloadPresenterHelper {

    void downloadAndPlay(AudioBean audioBean, boolean isAutoNext);

    interface DownloadHelperCallback {
        IMusicLibraryBean getSelectedBean();

        MusicPanelView getMusicPanel();

        MusicEditContract getMusicModel();

        MusicPlayHelper getPlayer();

        FragmentActivity getActivity();
    }
}
