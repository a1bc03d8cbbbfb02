/*
 * Declares methods only, with no state. Six getters each return the listener type that one view or
 * dialog expects, and the remaining calls mirror the fragment's resume, pause, back-press and
 * destroy events.
 */
package presenter;

import com.selterel.garvotia.module.tool.music.ui.impl.SkipDialog;

import music.ui.AudioListener;
import music.ui.LocalMusicView;
import music.ui.MusicPanelView;
import music.ui.MusicSelectView;
import music.ui.TagPanelView;

/**
 * Presenter of the top-music picker: hands each panel its listener and follows the fragment's
 * life cycle.
 */
public interface MusicSelectPresenter {

    void loadData(boolean refresh);

    SkipDialog.Listener getDialogListener();

    MusicSelectView.SelectListener getOnlineListener();

    LocalMusicView.LocalMusicListener getLocalListener();

    AudioListener getDownloadListener();

    MusicPanelView.PanelListener getLyricListener();

    TagPanelView.TagPanelListener getPlayerListener();

    boolean onBackPressed();

    void onResume();

    void onPause();

    void stopAndHide(boolean delayed);

    void onDestroy();
}
