/*
 * Contract for a music player. It is initialised, given a play range through setStart and setEnd,
 * and started from a local file or a remote URL, then paused, stopped or destroyed. A Listener
 * receives start, stop and progress callbacks, and getPlayState reports PLAY, STOP or PAUSE.
 */
package com.lorlavia.mobile.tools.service.music;

public interface IMusicPlayerService {

    /**
     * 播放状态监听器
     */
    interface Listener {
        /**
         * 播放开始后，可以改变播放按钮显示
         */
        void onStopAndBackAndStart();

        /**
         * 停止播放，播放回调
         */
        void onStopAndBack();

        void onProgressChanged(long progress, int total);
    }

    /*
    准备状态
     */
    enum PrepareState {
        START, // 播放刚刚开始或者当前没有播放过
        BACK_AND_START, // 上一次播放已经进行到了最后，又从头开始了
        NULL // 播放数据没有准备好
    }
    /**
     * 当前播放状态
     * play：正在播放，但可能还未发送{@link Listener#onStopAndBackAndStart()}回调
     * stop：停止播放（停止播放即播放结束，包括播放到最后或者调用{@link #destroy()}）
     * pause：暂停
     */
    enum PlayState {
        PLAY,
        STOP,
        PAUSE
    }


    /**
     * 在播放前，先初始化，并设置监听器
     * @return
     */
    boolean init();

    void setEnd(int newEnd);

    /**
     * 设置播放开始区间
     * @param newStart
     */
    void setStart(int newStart);

    /**
     * 开始播放
     */
    void start();

    /**
     * 暂停播放，可以通过调用start接口开始继续播放
     */
    void pasue();

    /**
     * 停止播放，与pause不同，这里表示播放结束，只能调用start接口重新开始播放
     */
    void stop();

    /**
     * 释放播放器
     */
    void destroy();

    /**
     * 去掉本地缓存的音乐文件，然后返回开始位置
     */
    void stopAndBackAndStart();

    /**
     * Each of the three start variants returns a boolean. This one takes a local path,
     * startRemoteWholeMusic a whole remote file URL, and startRemoteMusic a remote audio URL.
     */
    boolean startLocalMusic(String localMusicPath);

    boolean startRemoteWholeMusic(String musicUrl);


    boolean startRemoteMusic(String audioUrl);

    /**
     * 设置播放监听器
     */
    void setListener(Listener listener);

    /**
     * 播放当前播放状态
     * @return
     */
    PlayState getPlayState();
}
