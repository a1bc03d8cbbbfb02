/*
 * Downloads a network track chosen in the music panel, records it in the music database,
 * optionally fetches its lyric file and then hands the track to the player. downloadAndPlay starts
 * the audio download from an io-scheduler thread. Its listener forwards progress, stores a
 * TopMusic built by toTopMusic on completion, and calls play once the music model has loaded, but
 * only while the panel's selected bean is still the one whose URL finished. play can first
 * download the lyric file and save its path on the stored record, then resets the music model to
 * this bean and starts playback. relocateMusic separately moves a stored track and its lyric file
 * into the current music directory.
 */
package com.selterel.garvotia.module.tool.music.presenter.impl;

import android.text.TextUtils;

import app.config3.PreferenceHelper;
import app.crash.FileUtils2;
import app.crash.PathConfig;
import app.cache2.MusicDbManager;
import app.log.Logger;
import app.lyric.LrcFileReader;
import presenter.DownloadPresenterHelper;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import com.dordeno.vivashow.lyric.LyricInfoEntity;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.lorlavia.mobile.common.service.download.IDownloadListener;
import com.lorlavia.mobile.common.service.download.IDownloadService;
import com.lorlavia.mobile.tools.service.editor.IMusicLibraryBean;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.module.LocalMusicDataHelper;
import com.selterel.garvotia.module.tool.music.module.MusicStatistics;

import music.ui.AudioListener;
import music.ui.MusicPanelView;

import org.jetbrains.annotations.NotNull;

public class DownloadPresenterHelperImpl implements DownloadPresenterHelper {
    public final static String TAG="DownloadPresenterHelper";
    /**
     * The callback is queried on every listener event rather than cached, so each check sees the
     * selection current at that moment.
     */
    public DownloadHelperCallback view;
    /**
     * Looked up once at construction and may be null, in which case downloadAndPlay returns
     * without doing anything.
     */
    public final IDownloadService downloadService;

    public DownloadPresenterHelperImpl(DownloadHelperCallback helperCallback) {
        view = helperCallback;
        downloadService = ModuleServiceMgr.getService(IDownloadService.class);
    }

    @Override
    public void downloadAndPlay(AudioBean audioBean, boolean isAutoNext) {
        if(audioBean == null || downloadService == null){
            Logger.info("MusicDownload","no download target or tool");
            return;
        }
        // Captured before the background work, so the completion handler builds the database
        // record from this track even if the selection changes meanwhile.
        final LyricInfoEntity.AudiolistBean netBean = audioBean.getNetBean();
        String url = netBean.getAudiourl();
        String file = netBean.getDownloadName();
        Logger.debug(TAG,"url:"+url+"/ file:"+file);
        String targetPath = PathConfig.MUSIC_DIR;
        //在后台线程开始下载
        Completable.complete().subscribeOn(Schedulers.io()).subscribe(() -> {
            downloadService.downloadFile(url, file, targetPath, new IDownloadListener() {

                @Override
                public void onDownloadProgress(String url, long progress) {
                    AudioListener listener = view.getMusicPanel();
                    IMusicLibraryBean item = view.getSelectedBean();
                    // Progress is shown only when the selected bean's audio URL equals the
                    // reported URL, so a download the user has moved away from updates nothing.
                    // Progress is truncated to int.
                    if(item instanceof AudioBean && ((AudioBean) item).getNetBean().getAudiourl().equals(url) && listener != null) {
                        listener.onProgress((int) progress);
                    }
                }

                @Override
                public void onDownloadPause() {

                }

                @Override
                public void onDownloadComplete(String url, String file, String path, long totalSize) {
                    IMusicLibraryBean item = view.getSelectedBean();
                    // The record is stored whatever is selected, so a finished download is kept
                    // even after the user switches tracks.
                    TopMusic topMusic = toTopMusic(path, netBean);
                    MusicDbManager.getInstance().updateTopMusic(topMusic);
                    // Playback starts only for the still-selected track, and whenLoaded defers it
                    // until the music model has loaded.
                    if(item instanceof AudioBean && ((AudioBean) item).getNetBean().getAudiourl().equals(url)) {
                        view.getMusicModel().whenLoaded(new LocalMusicDataHelper.LoadCallback() {
                            @Override
                            public void onLoaded() {
                                play((AudioBean) item,isAutoNext);
                            }
                        });
                        // Size is reported as totalSize divided by 1000 with integer division, so
                        // 2,500,999 gives "2500".
                        MusicStatistics.getInstance().trackDownloadResult(((AudioBean) item).getNetBean().getAudioid(), ((AudioBean) item).getNetBean().getName(), "success", String.valueOf(totalSize / 1000));
                    }
                }

                @Override
                public void onDownloadFailed(String url, int errorCode, String errorMsg) {
                    IMusicLibraryBean item = view.getSelectedBean();
                    if(item instanceof AudioBean && ((AudioBean) item).getNetBean().getAudiourl().equals(url)){
                        MusicStatistics.getInstance().trackDownloadResult(((AudioBean) item).getNetBean().getAudioid(), ((AudioBean) item).getNetBean().getName(), "fail", "fail");
                    }
                }
            });

            // After the download is requested, the panel's progress is reset to 0 when the
            // selection is a network track.
            AudioListener listener = view.getMusicPanel();
            if(view.getSelectedBean() instanceof AudioBean && listener != null) {
                listener.onProgress(0);
            }
        });

    }

    /**
     * Moves a file only when a pre-30 storage prefix is configured and the path starts with that
     * prefix but not with PATH_SDCARD. Returns true once the audio file is moved. Moving the lyric
     * file is optional, and if that move fails the old lyric path stays on the record. The new
     * path is the directory string followed directly by the file name, with no separator added.
     */
    public static boolean relocateMusic(TopMusic topMusic) {
        String newDir = PathConfig.MUSIC_DIR;
        if (!TextUtils.isEmpty(PathConfig.PATH_SDCARD_PRE30)) {
            String oldPath = topMusic.getPath();
            if (!oldPath.startsWith(PathConfig.PATH_SDCARD) && oldPath.startsWith(PathConfig.PATH_SDCARD_PRE30)) {
                if (FileUtils2.moveFileToDirectory(oldPath, newDir)) {
                    String newPath = newDir + FileUtils2.getFileName(oldPath);
                    topMusic.setPath(newPath);
                    String lrcPath = topMusic.getLrcPath();
                    if (FileUtils2.isFileExists(lrcPath) && FileUtils2.moveFileToDirectory(lrcPath, newDir)) {
                        String newLrcPath = newDir + FileUtils2.getFileName(lrcPath);
                        topMusic.setLrcPath(newLrcPath);
                    }
                    MusicDbManager.getInstance().updateTopMusic(topMusic);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null bean is ignored. The branches below differ only in how lyrics are handled. Each one
     * that plays reads the saved list index (default -2 when none is stored), clears the music
     * model, inserts the bean at that index, starts the player and notifies the panel.
     */
    public final void play(AudioBean bean, boolean isAutoPlay) {
        if(bean != null){
            final MusicPanelView musicPlayView = view.getMusicPanel();
            if(!TextUtils.isEmpty(bean.getNetBean().getLrc())){
                //先下载歌词
                Logger.info("Music","下歌词："+bean.getNetBean().getAudioid());
                final String liyrcName = bean.getNetBean().getLiyrcName();
                String targetPath = PathConfig.MUSIC_DIR;
                // The lyric file goes into the same music directory under the bean's lyric name.
                downloadService.downloadFile(bean.getNetBean().getLrc(), liyrcName, targetPath, new IDownloadListener() {
                    @Override
                    public void onDownloadPause() {

                    }

                    @Override
                    public void onDownloadProgress(String url, long progress) {

                    }

                    @Override
                    public void onDownloadComplete(String url, String file, String path, long totalSize) {
                        final MusicPanelView musicPlayView = view.getMusicPanel();
                        IMusicLibraryBean item = view.getSelectedBean();
                        // The lyric path is saved only when the bean has a top media item whose
                        // mediaId, parsed as a long, finds a stored record.
                        if (bean.getTopMediaItem() != null) {
                            TopMusic topMusic = MusicDbManager.getInstance().getTopMusic(Long.parseLong(bean.getTopMediaItem().mediaId));
                            if (topMusic != null) {
                                topMusic.setLrcPath(path);
                                MusicDbManager.getInstance().updateTopMusic(topMusic);
                                // Playback in this handler happens only when the selected bean's
                                // lyric URL matches and a panel exists. Otherwise the lyric path
                                // is saved and nothing else happens.
                                if(item instanceof AudioBean && ((AudioBean) item).getNetBean().getLrc().equals(url) && musicPlayView != null){
                                    view.getMusicModel().whenLoaded(new LocalMusicDataHelper.LoadCallback() {
                                        @Override
                                        public void onLoaded() {
                                            if(musicPlayView != null){
                                                try {
                                                    // Any error while reading or applying the lyric file
                                                    // is logged, and playback still continues below.
                                                    musicPlayView.setAudioItems(LrcFileReader.readFile(path));
                                                }catch (Exception e){
                                                    Logger.error("歌词设置失败");
                                                }
                                            }
                                            int finalLastIndex = PreferenceHelper.getPreferences("APP_MUSIC_LIST_INDEX").getInt("APP_MUSIC_LIST_INDEX", -2);
                                            view.getMusicModel().clear();
                                            view.getMusicModel().insert(finalLastIndex, bean);
                                            view.getPlayer().startTopMusic(bean);
                                            if(musicPlayView != null){
                                                musicPlayView.onAudioStateChanged(bean,isAutoPlay);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onDownloadFailed(String url, int errorCode, String errorMsg) {
                        // If the lyric download fails, the track still plays, without lyrics.
                        int finalLastIndex = PreferenceHelper.getPreferences("APP_MUSIC_LIST_INDEX").getInt("APP_MUSIC_LIST_INDEX", -2);
                        view.getMusicModel().clear();
                        view.getMusicModel().insert(finalLastIndex, bean);
                        view.getPlayer().startTopMusic(bean);
                        if(musicPlayView != null){
                            musicPlayView.onAudioStateChanged(bean,isAutoPlay);
                        }
                    }
                });

            }else{
                // With no lyric URL the track is played at once, without waiting for the music
                // model to load.
                int finalLastIndex = PreferenceHelper.getPreferences("APP_MUSIC_LIST_INDEX").getInt("APP_MUSIC_LIST_INDEX", -2);
                view.getMusicModel().clear();
                view.getMusicModel().insert(finalLastIndex, bean);
                view.getPlayer().startTopMusic(bean);
                if(musicPlayView != null){
                    musicPlayView.onAudioStateChanged(bean,isAutoPlay);
                }
            }
        }
    }



    /**
     * Id and duration arrive as strings and are parsed with Long.parseLong, so a duration of
     * "215000" becomes 215000L. A non-numeric value throws NumberFormatException.
     */
    @NotNull
    public static TopMusic toTopMusic(String musicPath, LyricInfoEntity.AudiolistBean audioBean) {
        TopMusic topMusic = new TopMusic();
        topMusic.setId(Long.parseLong(audioBean.getAudioid()));
        topMusic.setPath(musicPath);
        topMusic.setTitle(audioBean.getName());
        topMusic.setDuration(Long.parseLong(audioBean.getDuration()));
        topMusic.setArtist(audioBean.getAuther());
        topMusic.setCoverUrl(audioBean.getCoverurl());
        return topMusic;
    }
}
