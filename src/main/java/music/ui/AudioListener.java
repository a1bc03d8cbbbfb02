package music.ui;

import com.selterel.garvotia.module.tool.music.bean.AudioBean;

/**
 * Playback callbacks shared by the music views. Every MusicPanelView also implements them.
 */
public interface AudioListener {

    /**
     * 音乐状态改变回调
     *
     * @param audio Audio
     * @param play  是否在播放；true在播放，false停止播放
     */
    void onAudioStateChanged(AudioBean audio, boolean play);

    /**
     * 选中状态回调
     *
     * @param audio     Audio
     * @param selecting 是否选中当前AUdio；true选中当前audio
     */
    void onAudioSelected(AudioBean audio, boolean selecting);

    /**
     * 播放进度回调
     *
     * @param progress 播放进度
     */
    void onProgress(int progress);
}
