/*
 * Presents a music-picking screen by wiring a tag/search panel, a local-music list, an online
 * list, a lyric and range panel and a skip dialog to a MusicEditModel and a MusicPlayHelper. The
 * constructor builds the player, then a download helper, then the model. The callbacks of the
 * helper and the model read this object's fields at call time, so later reassignments are what
 * they see. Views reach the presenter through listeners that the get...Listener methods create
 * once and cache. Those listeners route clicks into the play, hide and reset methods, which keep
 * panel state, model selection and playback in step while the libraryMode and onlineMode flags
 * track search mode.
 */
package com.selterel.garvotia.module.tool.music.presenter.impl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.lyric.LyricInfoEntity;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.lorlavia.mobile.tools.service.editor.IMusicLibraryBean;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.IMusicPlayerService;
import com.lorlavia.mobile.tools.service.music.MusicSelectFragmentListener;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.selterel.garvotia.module.tool.base.music.ExtMediaItem;
import com.selterel.garvotia.module.tool.music.R;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.module.MusicPlayHelper;
import com.selterel.garvotia.module.tool.music.module.MusicSettings;
import com.selterel.garvotia.module.tool.music.module.MusicStatistics;
import com.selterel.garvotia.module.tool.music.ui.impl.SkipDialog;
import com.selterel.garvotia.module.tool.music.ui.impl.TopMusicSelectFragment;
import com.selterel.garvotia.module.tool.music.view.DownloadTextView;

import appcontext.AppContextHolder;

import app.lyric.LrcFileReader;

import app.cache2.MusicDbManager;
import app.cache2.TopMusicCache;

import music.ui.AudioListener;
import music.ui.DialogView;
import music.ui.LocalMusicView;
import music.ui.MusicPanelView;
import music.ui.MusicSelectView;
import music.ui.TagPanelView;

import app.config3.PreferenceHelper;

import presenter.DownloadPresenterHelper;
import presenter.MusicEditContract;
import presenter.MusicSelectPresenter;

public class TopMusicSelectPresenterImp implements MusicSelectPresenter {

    /**
     * Assigned at the end of the constructor. It holds the selection, the result list, the loading
     * state and the start/end clip range that the handlers below read and write.
     */
    public MusicEditContract musicModel;
    /**
     * Built before musicModel is assigned, and its callback returns musicModel when called, so it
     * must not be invoked before the constructor has finished.
     */
    public DownloadPresenterHelper downloadHelper;

    /**
     * Holds the TagPanelView passed in as tagPanel. It opens and closes the search bar and is told
     * onStart, onStop or onDestroyView as the other panels change.
     */
    public TagPanelView playerPanel;
    public LocalMusicView localPanel;
    /**
     * Online result list. While libraryMode is on, it also shows the audio or media item that was
     * picked.
     */
    public MusicSelectView onlinePanel;
    @Nullable
    public TopMusicSelectFragment fragment;
    /**
     * Shows the selected track, its lyrics and the clip range. Whether it is showing decides what
     * hidePanelsIfShowing and onBackPressed do. It is set to null in onDestroy.
     */
    public MusicPanelView lyricPanel;
    /**
     * Skip dialog driven by the listener returned from getDialogListener.
     */
    public DialogView dialog;
    @Nullable
    public MusicSelectFragmentListener listener;
    /**
     * Always assigned in the constructor, but it only gets the progress listener below when init
     * returns true.
     */
    public MusicPlayHelper player;
    public String sourceTag;

    /**
     * 第几个被点击的
     */
    public int selectedPosition = -1;

    public int pageIndex = 0;

    //是否只看有歌词的歌曲
    public boolean onlyLyricsSongs = false;

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the presenter;
     * runAfterPanelClosed posts its delayed callback here.
     */
    public Handler handler = new Handler();

    /**
     * Reads the persisted lyrics-only flag, which defaults to false, before building the
     * collaborators. start and end are written into the model last and become its initial clip
     * range.
     */
    public TopMusicSelectPresenterImp(TopMusicSelectFragment fragment,
                                TagPanelView tagPanel,
                                LocalMusicView localPanel,
                                MusicSelectView onlinePanel,
                                MusicPanelView musicPanelView,
                                DialogView hotRecommendDialog,
                                MusicSelectFragmentListener listener,
                                final EditorType editorType,
                                String sourceTag,
                                int start, int end) {
        this.fragment = fragment;
        this.playerPanel = tagPanel;
        this.localPanel = localPanel;
        this.onlinePanel = onlinePanel;
        this.lyricPanel = musicPanelView;
        this.dialog = hotRecommendDialog;
        this.listener = listener;
        this.sourceTag = sourceTag;
        fragment.getActivity();

        //只看有歌词的歌曲
        onlyLyricsSongs = PreferenceHelper.getPreferences("only_lyrics_songs").getBoolean("only_lyrics_songs", false);

        player = new MusicPlayHelper();
        // When init fails, no listener is attached, so the lyric panel gets no progress or stop
        // callbacks from the player.
        if (player.init()) {
            player.setListener(new IMusicPlayerService.Listener() {
                @Override
                public void onProgressChanged(long progress, int duration) {
                    // Moves the lyric panel to the current playback position so the lyrics follow
                    // the audio.
                    lyricPanel.seekTo(progress);
                }

                @Override
                public void onStopAndBack() {
                    // Mode 1 is also what onPause and a pause from onDeleteClick set; mode 2 below
                    // is what starting playback from onDeleteClick sets.
                    lyricPanel.setPlayMode(1);
                }
                @Override
                public void onStopAndBackAndStart() {
                    lyricPanel.setPlayMode(2);
                }
            });
        }
        this.downloadHelper = new DownloadPresenterHelperImpl(
                new DownloadPresenterHelper.DownloadHelperCallback() {
                    @Override
                    public IMusicLibraryBean getSelectedBean() {
                        // Dereferences musicModel, which is still null while the constructor runs,
                        // so this only works once construction is complete.
                        return musicModel.getSelectedBean();
                    }

                    @Override
                    public MusicPanelView getMusicPanel() {
                        return lyricPanel;
                    }

                    @Override
                    public MusicEditContract getMusicModel() {
                        return musicModel;
                    }

                    @Override
                    public MusicPlayHelper getPlayer() {
                        return player;
                    }

                    @Override
                    public FragmentActivity getActivity() {
                        return null;
                    }
                }
        );


        // This adapter returns live field values, so the model sees fields reassigned later,
        // including those nulled in onDestroy.
        MusicEditModel model = new MusicEditModel(new MusicEditContract.MusicEditView() {
            @Override
            public Fragment getFragment() {
                return fragment;
            }

            @Override
            public MusicPanelView getMusicPanel() {
                return lyricPanel;
            }

            @Override
            public EditorType getEditorType() {
                return editorType;
            }

            @Override
            public LocalMusicView getLocalMusicView() {
                return TopMusicSelectPresenterImp.this.localPanel;
            }

            @Override
            public TagPanelView getTagPanelView() {
                return playerPanel;
            }

            @Override
            public MusicSelectView getMusicSelectView() {
                return TopMusicSelectPresenterImp.this.onlinePanel;
            }
        });
        musicModel = model;
        // These are the same values the lyric listener later overwrites through setStart and
        // setEnd when the user drags the range.
        model.start = start;
        model.end = end;
    }

    /**
     * Returns early once onDestroy has run. Otherwise it stops playback, drops the model's
     * selection and blanks the selected item on the local and online lists. The lyric panel is not
     * hidden here.
     */
    public final void resetAll() {
        if (destroyed) {
            return;
        }
        player.stop();
        musicModel.clearSelection();
        localPanel.showSelectedItem(null);
        localPanel.showSelectedItem(null);
        onlinePanel.showAudio(null);
        onlinePanel.showMediaItem(null);
    }

    /**
     * Does nothing unless the lyric panel exists and is visible, so repeated calls are harmless
     * and calls after lyricPanel is nulled are skipped. isNext goes straight to
     * setDownloadEnabled; only the search-mode handlers onCancel, onConfirm and onRetry pass
     * false.
     */
    public final void hidePanelsIfShowing(boolean isNext) {
        if (lyricPanel != null && lyricPanel.isShowing()) {
            lyricPanel.setDownloadEnabled(isNext);
            playerPanel.onStart();
            musicModel.clearSelection();
            localPanel.showSelectedItem(null);
            localPanel.showSelectedItem(null);
            onlinePanel.showAudio(null);
            onlinePanel.showMediaItem(null);
            player.stop();
        }
    }

    /**
     * libraryMode is true while search is open: onConfirm sets it and onCancel clears it.
     * onlineMode is set on entering search and on retry, and cleared on back, on cancel and
     * whenever an item is played in search mode.
     */
    public boolean libraryMode, onlineMode;

    /**
     * @param position -2 手动点击，其他值下标被点击
     */
    public final void playAudioAt(int position, AudioBean bean) {
        // In search mode the tag panel's view is torn down and onlineMode is cleared. Otherwise
        // position is kept in selectedPosition, so a call from playAudioBean records -2.
        if (libraryMode) {
            lyricPanel.showAudio(bean);
            playerPanel.onStop();
            playerPanel.onDestroyView();
            onlineMode = false;
        } else {
            lyricPanel.showAudio(bean);
            playerPanel.onStop();
            selectedPosition = position;
        }
        // Starts the player only when it is not already in PLAY, so calling again during playback
        // does not restart it.
        if (player.getPlayState() != IMusicPlayerService.PlayState.PLAY) {
            player.start();
        }

        // Lyrics load only when the bean has a TopMediaItem with a non-empty lrcPath; a bean
        // without lyrics leaves the panel's previous lyric items untouched.
        if (bean.getTopMediaItem() != null && !TextUtils.isEmpty(bean.getTopMediaItem().lrcPath)) {
            lyricPanel.setAudioItems(LrcFileReader.readFile(bean.getTopMediaItem().lrcPath));
        }
    }

    /**
     * Shows the item on the lyric panel without starting playback and without consulting the
     * model.
     */
    public final void applyLocal(MediaItem mediaItem) {
        lyricPanel.showMediaItem(mediaItem);
        playerPanel.onStop();
    }

    /**
     * True for the 400 ms between hiding the panel and running the deferred callback in
     * runAfterPanelClosed.
     */
    public boolean panelClosing;

    public final void playAudioBean(AudioBean bean) {
        playAudioAt(-2, bean);
    }

    /**
     * Calls arriving while a close is pending are dropped, not queued, so only the first callback
     * in that window runs. With the panel hidden, the callback runs at once on the calling thread.
     */
    public final void runAfterPanelClosed(final Runnable callback) {
        if (panelClosing) {
            return;
        }
        if (lyricPanel.isShowing()) {
            panelClosing = true;
            hidePanelsIfShowing(true);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The flag is cleared only after the callback returns; if the callback throws,
                    // panelClosing stays true and later calls return early.
                    callback.run();
                    panelClosing = false;
                }
            }, 400);
        } else {
            callback.run();
        }
    }

    /**
     * Hides any open panel and then lets the model accept the item. If prepareLocal returns false,
     * playback stops and nothing is shown or tracked.
     */
    public final void playLocalMusic(@NonNull final MediaItem mediaItem) {
        hidePanelsIfShowing(true);
        if (!musicModel.prepareLocal(mediaItem)) {
            player.stop();
            return;
        }
        // In search mode the item appears on the online list; otherwise it appears on the local
        // list.
        if (libraryMode) {
            onlinePanel.showMediaItem(mediaItem);
            playerPanel.onDestroyView();
            onlineMode = false;
        } else localPanel.showSelectedItem(mediaItem);
        player.startLocalMusic(mediaItem.path);
        // Logs the click against the model's current category name and id.
        MusicStatistics.getInstance().trackClick(
                mediaItem.mediaId, mediaItem.title,
                musicModel.getCategoryName(),
                musicModel.getCategoryId());
    }

    /**
     * Follows the same flow for online audio; playOnlineMusic passes -2 as index.
     */
    public final void playOnlineAt(int index, @NonNull AudioBean bean) {
        hidePanelsIfShowing(true);
        if (!musicModel.prepareAudio(index, bean)) {
            player.stop();
            return;
        }
        // When the bean has a cached TopMediaItem but no cover path, the TopMusic record stored
        // under that item's path gets the network cover URL and is saved back. If no record is
        // found, nothing is written.
        if (bean.getTopMediaItem() != null) {
            if (TextUtils.isEmpty(bean.getTopMediaItem().coverPath)) {
                TopMusic topMusic = TopMusicCache.getInstance().getTopMusicByKey(bean.getTopMediaItem().path);
                if (topMusic != null) {
                    topMusic.setCoverUrl(bean.getNetBean().getCoverurl());
                    TopMusicCache.getInstance().saveTopMusic(topMusic);
                }
            }
        }

        // Unlike playLocalMusic, nothing is shown on a list outside search mode.
        if (libraryMode) {
            onlinePanel.showAudio(bean);
            playerPanel.onDestroyView();
            onlineMode = false;
        }
        player.startTopMusic(bean);
        if (bean.getTopMediaItem() != null && !TextUtils.isEmpty(bean.getTopMediaItem().lrcPath)) {
            lyricPanel.setAudioItems(LrcFileReader.readFile(bean.getTopMediaItem().lrcPath));
        }
    }

    public final void playOnlineMusic(@NonNull final AudioBean bean) {
        playOnlineAt(-2, bean);
    }

    /**
     * 网络数据加载更多问题<br>
     */
    public final void loadMoreResults() {
        // Pages only when no load is in flight and the current list exists and holds at least one
        // entry; a null or empty list never triggers loadMore.
        boolean loadMorePermit = !musicModel.isLoading();
        if (loadMorePermit && musicModel.getAudioList() != null && musicModel.getAudioList().size() != 0) {
            musicModel.loadMore();
        }
    }

    @Override
    public SkipDialog.Listener getDialogListener() {
        // Created on the first call; every later call returns the same instance.
        return dialogListener != null ? dialogListener : (dialogListener = new SkipDialog.Listener() {
            @Override
            public void onSkipClicked() {
                dialog.dismiss();
            }

            @Override
            public void onClickNext() {
                // The ignore-skip setting is saved only if the dialog was visible when next was
                // tapped. The host's onSkip runs either way whenever a host listener is set.
                if (dialog.isShown()) {
                    MusicSettings.setIgnoreSkip(AppContextHolder.getContext(), true);
                }
                dialog.dismiss();
                if (listener != null) listener.onSkip();
            }
        });
    }

    public SkipDialog.Listener dialogListener;

    @Override
    public boolean onBackPressed() {
        // Cleared on every back press, including the one that returns false.
        onlineMode = false;
        // Back first closes a visible lyric panel, then leaves search mode through the tag
        // listener's onCancel. It returns false only when neither applies, which leaves back
        // handling to the host.
        if (lyricPanel.isShowing()) {
            hidePanelsIfShowing(true);
            return true;
        }
        if (libraryMode) {
            playerPanelListener.onCancel();
            return true;
        }
        return false;
    }

    @Override
    public void loadData(boolean refresh) {
        // refresh is not read; each call reloads through the model.
        musicModel.load();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        // Leaves nothing selected or playing and puts the lyric panel in mode 1, the mode a pause
        // also sets.
        resetAll();
        player.stop();
        lyricPanel.setPlayMode(1);
    }

    @Override
    public void stopAndHide(final boolean delayed) {
        // delayed is passed only to the model's close, and the download button is re-enabled in
        // either case.
        player.stop();
        musicModel.close(delayed);
        lyricPanel.setDownloadEnabled(true);
    }

    @Override
    public MusicSelectView.SelectListener getOnlineListener() {
        // Picks and previews go through the play methods above, while onAudioSelected only updates
        // the model's selection without playing.
        return onlinePanelListener != null ? onlinePanelListener : (onlinePanelListener = new MusicSelectView.SelectListener() {
            @Override
            public void onStart() {
                musicModel.load();
            }

            @Override
            public void onItemPicked(MediaItem mediaItem) {
                applyLocal(mediaItem);
            }

            @Override
            public void onAudioSelected(AudioBean bean, int position) {
                musicModel.selectAudio(position, bean);
            }

            @Override
            public void onAudioPreview(AudioBean bean) {
                playOnlineMusic(bean);
            }

            @Override
            public void onCancel() {
                hidePanelsIfShowing(true);
            }

            @Override
            public void onRefresh() {
                // Tears down the tag panel's view only while onlineMode is set.
                if (onlineMode) {
                    playerPanel.onDestroyView();
                }
            }

            @Override
            public void onAudioRemoved(AudioBean removedAudio) {
                // With no current selection, the audio is first played through playOnlineMusic; it
                // is then always passed to playAudioBean.
                if (musicModel.getSelectedBean() == null) playOnlineMusic(removedAudio);
                playAudioBean(removedAudio);
            }

            @Override
            public void onMediaSelected(MediaItem mediaItem) {
                playLocalMusic(mediaItem);
            }

            @Override
            public void onClear() {
                resetAll();
            }

            @Override
            public void onClickNext() {
                // Runs the NEXT action of the lyric listener, which hands the selection to the
                // host, then closes and resets. If getLyricListener was never called, only the
                // close and reset run.
                if (lyricPanelListener != null) {
                    lyricPanelListener.onModeChanged(DownloadTextView.Mode.NEXT, true);
                }
                hidePanelsIfShowing(true);
                resetAll();
            }
        });
    }

    public MusicSelectView.SelectListener onlinePanelListener;

    @Override
    public LocalMusicView.LocalMusicListener getLocalListener() {
        // Cached on first use, like the other listeners.
        return localPanelListener != null ? localPanelListener : (localPanelListener = new LocalMusicView.LocalMusicListener() {
            @Override
            public void onItemPicked(MediaItem mediaItem) {
                applyLocal(mediaItem);
            }

            @Override
            public void onCancel() {
                // Cancel on the local list switches the model's sort order.
                musicModel.toggleSortType();
            }

            @Override
            public void onRefresh() {
                // Stops playback and closes the model with delay set to true before the device is
                // rescanned.
                stopAndHide(true);
                musicModel.scanLocalMusic();
            }

            @Override
            public void onItemRemoved(MediaItem mediaItem) {
                // The item passed here is played through playLocalMusic.
                playLocalMusic(mediaItem);
            }

            @Override
            public void onClickNext() {
                if (lyricPanelListener != null) {
                    lyricPanelListener.onModeChanged(DownloadTextView.Mode.NEXT, true);
                }
                hidePanelsIfShowing(true);
                resetAll();
            }
        });
    }

    public LocalMusicView.LocalMusicListener localPanelListener;

    @Override
    public AudioListener getDownloadListener() {
        return downloadPanelListener != null ? downloadPanelListener : (downloadPanelListener = new AudioListener() {
            @Override
            public void onAudioSelected(AudioBean bean, boolean next) {
                // Requests are dropped if the helper is null; next is forwarded unchanged.
                if (downloadHelper != null)
                    downloadHelper.downloadAndPlay(bean, next);
            }

            @Override
            public void onAudioStateChanged(AudioBean bean, boolean downloadCompleted) {
                // Only a completed download advances, and only once the lyric listener exists; the
                // steps then match the next button.
                if (lyricPanelListener != null && downloadCompleted) {
                    //下载完成后自动进入下一步
                    lyricPanelListener.onModeChanged(DownloadTextView.Mode.NEXT, true);
                    hidePanelsIfShowing(true);
                    resetAll();
                }
            }

            @Override
            public void onProgress(int percentage) {

            }
        });
    }
    public AudioListener downloadPanelListener;

    @Override
    public MusicPanelView.PanelListener getLyricListener() {
        // The same cached instance is also what the next-button handlers and the download listener
        // reach through lyricPanelListener.
        return lyricPanelListener != null ? lyricPanelListener : (lyricPanelListener = new UIListener());
    }

    /**
     * Handles the lyric panel: clip-range edits, play/pause, and the NEXT and DOWNLOAD actions.
     */
    private class UIListener implements MusicPanelView.PanelListener {

        @Override
        public void onClickClose() {
            hidePanelsIfShowing(true);
        }

        @Override
        public void onModeChanged(DownloadTextView.Mode mode, boolean inPopWindow) {
            switch (mode) {
                // NEXT needs both a host listener and a selection. Otherwise the switch stops
                // without handing anything over, tracking or resetting.
                case NEXT:
                    if (listener != null) {
                        IMusicLibraryBean bean = musicModel.getSelectedBean();
                        if (bean == null) {
                            break;
                        }
                        // Network audio is resolved to its stored TopMusic so the host receives
                        // the local TopMediaItem and its lrcPath. Other beans hand over their
                        // MediaItem with no lyric path.
                        if (bean.isNetBean() && ((AudioBean) bean).getNetBean() != null) {
                            LyricInfoEntity.AudiolistBean musicInfo = ((AudioBean) bean).getNetBean();
                            // The audio id must be a decimal string: "1024" looks up record 1024,
                            // while a value such as "12a" makes parseLong throw
                            // NumberFormatException.
                            TopMusic music = MusicDbManager.getInstance().getTopMusicById(Long.parseLong(musicInfo.getAudioid()));
                            // With no stored record for that id, nothing reaches the host and the
                            // panel stays open.
                            if (music == null) {
                                break;
                            }
                            TopMediaItem item = AudioBean.parseTopMusic(music);
                            listener.onSelectMusic(item, musicModel.getStart(), musicModel.getEnd(), item.lrcPath);
                        } else {
                            listener.onSelectMusic(bean.getMediaItem(), musicModel.getStart(), musicModel.getEnd(), null);
                        }

                        // Use is tracked with the network id, name and category for online audio,
                        // and with the media id, title and empty category for ExtMediaItem beans.
                        if (bean instanceof AudioBean && ((AudioBean) bean).getNetBean() != null) {
                            MusicStatistics.getInstance().trackUse(((AudioBean) bean).getNetBean().getAudioid(), ((AudioBean) bean).getNetBean().getName(), musicModel.getCategoryName(), musicModel.getCategoryId());
                        } else if (bean instanceof ExtMediaItem) {
                            MusicStatistics.getInstance().trackUse(bean.getMediaItem().mediaId, bean.getMediaItem().title, "", "");
                        }
                        hidePanelsIfShowing(true);
                        resetAll();
                    }
                    break;
                case DOWNLOAD:
                    IMusicLibraryBean bean = musicModel.getSelectedBean();
                    // Only AudioBean selections download, and inPopWindow is passed as the
                    // helper's next flag. Statistics read getNetBean directly.
                    if (bean instanceof AudioBean) {
                        downloadHelper.downloadAndPlay((AudioBean) bean, inPopWindow);
                        MusicStatistics.getInstance().trackDownloadOperation(((AudioBean) bean).getNetBean().getAudioid(), ((AudioBean) bean).getNetBean().getName());
                    }
                    break;
            }
        }

        @Override
        public void onRangeSelected(int start, int end, boolean isDragging) {
            // The range is written to both the model and the player so the clip handed over on
            // NEXT matches what is heard.
            musicModel.setStart(start);
            musicModel.setEnd(end);
            player.setStart(start);
            player.setEnd(end);
            // While dragging, playback is restarted from the new range through
            // stopAndBackAndStart.
            if (isDragging) {
                player.stopAndBackAndStart();
            }
            IMusicLibraryBean bean = musicModel.getSelectedBean();
            if (bean != null && bean instanceof AudioBean) {
                // The lyric panel is reset only for an AudioBean that has a non-empty lrcPath and
                // only while the panel reports a selection.
                if (lyricPanel.hasSelection()) {
                    if (((AudioBean) bean).getTopMediaItem() != null && !TextUtils.isEmpty(((AudioBean) bean).getTopMediaItem().lrcPath)) {
                        lyricPanel.resetState();
                    }
                }
            }
        }

        /**
         * Same as onRangeSelected, but playback is never restarted, whatever isDragging is.
         */
        @Override
        public void onRangeChanged(int start, int end, boolean isDragging) {
            musicModel.setStart(start);
            musicModel.setEnd(end);
            player.setStart(start);
            player.setEnd(end);
            IMusicLibraryBean bean = musicModel.getSelectedBean();
            if (bean != null && bean instanceof AudioBean) {
                if (lyricPanel.hasSelection()) {
                    if (((AudioBean) bean).getTopMediaItem() != null && !TextUtils.isEmpty(((AudioBean) bean).getTopMediaItem().lrcPath)) {
                        lyricPanel.resetState();
                    }
                }
            }
        }

        @Override
        public void onReset() {
            // Resets the lyric display only for an AudioBean that has lyrics; the hasSelection
            // check used on range changes is not applied here.
            IMusicLibraryBean bean = musicModel.getSelectedBean();
            if (bean instanceof AudioBean) {
                if (((AudioBean) bean).getTopMediaItem() != null && !TextUtils.isEmpty(((AudioBean) bean).getTopMediaItem().lrcPath)) {
                    lyricPanel.resetState();
                }
            }
        }

        @Override
        public void onCutClick() {
        }

        @Override
        public void onPlayClick() {
        }

        /**
         * Works as a play/pause toggle: PLAY pauses and sets mode 1, while PAUSE or STOP starts
         * playback, sets mode 2 and clears the loading indicator. Any other state leaves
         * everything unchanged.
         */
        @Override
        public void onDeleteClick() {
            IMusicPlayerService.PlayState state = player.getPlayState();
            switch (state) {
                case PLAY:
                    player.pasue();
                    lyricPanel.setPlayMode(1);
                    break;
                case PAUSE:
                case STOP:
                    player.start();
                    lyricPanel.setPlayMode(2);
                    lyricPanel.setLoading(false);
                    break;
            }
        }

        @Override
        public void onPauseClick() {
            // Opens the lyric panel.
            lyricPanel.showPanel();
        }

        @Override
        public void onTabSelected(int index) {

        }
    }

    public MusicPanelView.PanelListener lyricPanelListener;

    @Override
    public TagPanelView.TagPanelListener getPlayerListener() {
        return playerPanelListener != null ? playerPanelListener : (playerPanelListener = new TagPanelView.TagPanelListener() {
            // Leaves search mode by clearing the selection, closing the search bar, restoring the
            // online list's empty view and stopping playback. The false passed to
            // hidePanelsIfShowing disables download on a visible panel.
            @Override
            public void onCancel() {
                libraryMode = false;
                musicModel.clearSelection();
                localPanel.showSelectedItem(null);
                playerPanel.closeSearchBar();
                onlinePanel.showEmpty();
                onlineMode = false;
                hidePanelsIfShowing(false);
                player.stop();
            }

            @Override
            public void onTagSelected(String tag) {
                musicModel.clearSelection();
                onlinePanel.setKeyword(tag);
            }

            @Override
            public void onConfirm() {
                // Ignored while search mode is already on or the model is loading, so repeated
                // taps do nothing.
                if (libraryMode || musicModel.isLoading()) {
                    return;
                }
                libraryMode = true;
                musicModel.clearSelection();
                localPanel.showSelectedItem(null);
                playerPanel.openSearchBar();
                onlinePanel.hideEmpty();
                onlineMode = true;
                hidePanelsIfShowing(false);
                player.stop();
                MusicStatistics.getInstance().trackSearchPageEnter();
            }

            @Override
            public void onSaveClick() {
                // Only clears the online list's loading indicator.
                onlinePanel.setLoading(false);
            }

            @Override
            public void onNameChanged(String name) {
                // Null or empty names start no search.
                if (!TextUtils.isEmpty(name)) {
                    musicModel.search(name);
                }
            }

            @Override
            public void onRetry() {
                // Acts only in search mode: it re-arms onlineMode, clears what the online list
                // shows and stops playback.
                if (libraryMode) {
                    onlineMode = true;
                    hidePanelsIfShowing(false);
                    onlinePanel.showAudio(null);
                    onlinePanel.showMediaItem(null);
                    player.stop();
                }
            }

            @Override
            public void onClickClose() {
                if (listener != null) listener.onClickClose();
            }

            @Override
            public void onShare(Context context, View view) {
                // The stored flag is toggled. The icon follows the onlyLyricsSongs field, which
                // holds the new stored value.
                onlyLyricsSongs = !PreferenceHelper.getBoolean("only_lyrics_songs", false);
                PreferenceHelper.putBoolean("only_lyrics_songs", onlyLyricsSongs);
                // The icon changes only when the tapped view is an ImageView; the flag is saved in
                // either case.
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageResource(onlyLyricsSongs ? R.drawable.mast_music_lyric_on : R.drawable.mast_music_lyric);
                }

                // Any track that is not already stopped is stopped after the toggle.
                if (player.getPlayState() != IMusicPlayerService.PlayState.STOP) {
                    player.stop();
                }
            }
        });
    }

    public TagPanelView.TagPanelListener playerPanelListener;

    @Override
    public void onDestroy() {
        fragment.getActivity();
        // Removing the stored flag means the next presenter's constructor reads the default false.
        PreferenceHelper.remove("only_lyrics_songs");

        // After this, resetAll returns early and hidePanelsIfShowing skips its work because
        // lyricPanel is null; localPanel and playerPanel are kept.
        destroyed = true;
        player.destroy();
        player.setListener(null);
        onlinePanel = null;
        fragment = null;
        listener = null;
        dialog = null;
        lyricPanel = null;
    }

    /**
     * Set only in onDestroy and never cleared, so a destroyed presenter stays destroyed.
     */
    public boolean destroyed;
}
