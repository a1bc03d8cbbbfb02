/*
 * Downloads the audio file of one AudioBean through the shared download service into the music
 * directory, naming it by audio id plus the URL's extension. When the matching download completes
 * it saves a TopMusic row to the music database, attaches the parsed item to the bean, records a
 * statistics event, notifies the callback and then chains a lyric download. The lyric step reads
 * the saved row back by the bean's media id and stores the lyric file path on it. Failure and
 * progress events reach the callback only when their file id matches the bean's audio URL.
 */
package com.selterel.garvotia.module.tool.music.helper;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.lorlavia.mobile.common.service.download.IDownloadListener;
import com.lorlavia.mobile.common.service.download.IDownloadService;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.module.MusicStatistics;

import app.crash.PathConfig;

import app.cache2.MusicDbManager;

import app.log.Logger;

// 负责对audiobean 音频文件进行下载
public class AudioDownloader {
    public AudioBean audioBean;
    public static final String TAG = "AudioDownloader";
    /**
     * Read at each event rather than captured, so it may be set after downloadAudio starts; while
     * it is null, success, failure, progress and lyric events are dropped.
     */
    public AudioDownloadCallback listener;

    public AudioDownloader (@NonNull AudioBean outterAudioBean) {
        this.audioBean = outterAudioBean;
    }

    public void downloadAudio() {
        IDownloadService downloadService = ModuleServiceMgr.getService(IDownloadService.class);

        String url = audioBean.getNetBean().getAudiourl();
        String audioId = audioBean.getNetBean().getAudioid();

        // A null or empty URL ends the call with no download and no callback, so the listener
        // hears nothing.
        if (TextUtils.isEmpty(url)) return;

        // The extension is everything from the last dot on: audio id "42" with a URL ending in
        // "/song.mp3" gives "42.mp3". A URL with no dot makes lastIndexOf return -1 and substring
        // throw StringIndexOutOfBoundsException.
        String file = audioId + url.substring(url.lastIndexOf("."));

        Logger.i(TAG, "url:" +url + "/ file:" + file);

        // The listener filters by comparing the reported fileId with the bean's audio URL, so
        // events for other downloads on the shared service are ignored.
        downloadService.downloadFile(url, file, PathConfig.MUSIC_DIR, new IDownloadListener() {

            private boolean isSameFile(String incomingFileId) {
                return TextUtils.equals(incomingFileId, audioBean.getNetBean().getAudiourl());
            }

            @Override
            public void onDownloadComplete(String fileId, String url, String filePath, long time) {
                Logger.i(TAG, "[download] url: " + url + " fileId: " + fileId + " audioId: " + audioBean.getNetBean().getAudioid() + " filePath: " + filePath + " time: " + time);
                // The database row and the bean are updated only for a matching callback.
                // The id and duration must be numeric
                // strings, or parseLong throws NumberFormatException.
                if (!isSameFile(fileId)) return;
                TopMusic topMusic = new TopMusic();
                topMusic.setId(Long.parseLong(audioBean.getNetBean().getAudioid()));
                topMusic.setPath(filePath);
                topMusic.setTitle(audioBean.getNetBean().getName());
                topMusic.setDuration(Long.parseLong(audioBean.getNetBean().getDuration()));
                topMusic.setArtist(audioBean.getNetBean().getAuther());
                topMusic.setCoverUrl(audioBean.getNetBean().getCoverurl());

                // 保存到 db
                MusicDbManager.getInstance().saveMusic(topMusic);

                // 更新 bean
                audioBean.setTopMediaItem(AudioBean.parseTopMusic(topMusic));

                if (isSameFile(fileId)) {
                    // Integer division of the reported time: 2500 becomes "2".
                    MusicStatistics.getInstance().trackDownloadResult(audioBean.getNetBean().getAudioid(), audioBean.getNetBean().getName(), "success", String.valueOf(time/1000));

                    if (listener != null) listener.onDownloadSuccess();

                    // 开始下载lrc
                    downloadLyric();
                }

            }

            @Override
            public void onDownloadFailed(String fileId, int errorCode, String errorMsg) {
                Logger.i(TAG, "[download] errorCode: " + errorCode + " errorMsg: " + errorMsg);
                // A non-matching failure is only logged; no statistics event and no callback.
                if (isSameFile(fileId)) {
                    MusicStatistics.getInstance().trackDownloadResult(audioBean.getNetBean().getAudioid(), audioBean.getNetBean().getName(), "fail", "fail");
                    if (listener != null) listener.onDownloadFailed(errorCode, errorMsg);
                }
            }

            @Override
            public void onDownloadProgress(String fileId, long percent) {
                if (listener != null &&  isSameFile(fileId))  listener.onDownloadProgress(percent);
            }

            @Override
            public void onDownloadPause() {
            }
        });
    }

    public final void downloadLyric() {
        // With no lyric URL nothing is downloaded and onLyricDownloaded is never called.
        if (!TextUtils.isEmpty(audioBean.getNetBean().getLrc())) {
            IDownloadService downloadService = ModuleServiceMgr.getService(IDownloadService.class);
            Logger.i(TAG, "[downloadLyricSilently]：" + audioBean.getNetBean().getAudioid() + " " + audioBean.getNetBean().getLrc());

            // The lyric goes to the same directory as the audio, named audio id plus ".lrc", e.g.
            // "42.lrc".
            downloadService.downloadFile(audioBean.getNetBean().getLrc(), audioBean.getNetBean().getAudioid() + ".lrc", PathConfig.MUSIC_DIR, new IDownloadListener() {
                @Override
                public void onDownloadComplete(String fileId, String url, String filePath, long time) {
                    Logger.i(TAG, "[downloadLyricSilently] url: " + url + " fileId: " + fileId + " audioId: " + audioBean.getNetBean().getAudioid() + " filePath: " + filePath + " time: " + time);
                    if (!TextUtils.equals(fileId, audioBean.getNetBean().getLrc())) return;
                    // Without a TopMediaItem, or if the row is no longer in the database, the
                    // lyric path is dropped silently and the callback is not fired.
                    if (audioBean.getTopMediaItem() != null) {
                        // mediaId must parse as a long, or parseLong throws NumberFormatException
                        // inside this callback.
                        TopMusic topMusic = MusicDbManager.getInstance().getMusicById(Long.parseLong(audioBean.getTopMediaItem().mediaId));
                        if (topMusic != null) {
                            topMusic.setLrcPath(filePath);
                            MusicDbManager.getInstance().saveMusic(topMusic);

                            if (TextUtils.equals(fileId, audioBean.getNetBean().getLrc())) {
                                if (listener != null) listener.onLyricDownloaded();
                            }
                        }
                    }
                }
                @Override
                public void onDownloadFailed(String fileId, int errorCode, String errorMsg) {
                    // Lyric failures are only logged; the listener gets no event for them.
                    Logger.i(TAG, "[downloadLyricSilently] errorCode: " + errorCode + " errorMsg: " + errorMsg);
                }

                @Override
                public void onDownloadProgress(String fileId, long percent) {
                }

                @Override
                public void onDownloadPause() {
                }
            });
        }
    }

    /**
     * Returns this so construction, listener and start chain: new
     * AudioDownloader(bean).setListener(cb).downloadAudio().
     */
    public AudioDownloader setListener(AudioDownloadCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Success fires once the audio row is saved; lyric success follows only if a lyric URL exists
     * and its row update succeeds.
     */
    public interface AudioDownloadCallback {
        void onDownloadSuccess();
        void onLyricDownloaded();// 歌词下载成功
        void onDownloadFailed(int errorCode, String errorMsg);
        void onDownloadProgress(long percent);
    }
}
