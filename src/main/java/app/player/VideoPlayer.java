/*
 * Contract to play or pause video, set volume, and read position and duration.
 */
package app.player;

/**
 * 视频播放器
 */
public interface VideoPlayer {
    int play();

    int getCurrentPosition();

    int getDuration();

    void setVolume(int vol);

    void pause();
}
