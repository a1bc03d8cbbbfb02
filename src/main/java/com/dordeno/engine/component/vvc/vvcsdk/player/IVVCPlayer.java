/*
 * Player contract covering playback control (play, pause, seek, volume, current time), binding to
 * a VVCEditorPlayerView under a group id with an optional Lifecycle, status listeners, effect
 * refresh and per-source effect locking, surface size, and teardown through releasePlayerStream,
 * unInitPlayer and onDestroy. After onDestroy the instance is not used again.
 */
package com.dordeno.engine.component.vvc.vvcsdk.player;

import androidx.lifecycle.Lifecycle;

import com.dordeno.engine.component.vvc.vvcsdk.keep.Keep;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;

/**
 * 播放器接口定义
 */
@Keep
public interface IVVCPlayer {
    boolean isPlaying();

    int getPlayerCurrentTime();

    void seek(int targetPos, boolean playAfterSeek);

    void play();

    void pause();

    void setVolume(int volume);

    void rebuild();

    int refreshStoryboardEffect(QClip clip, QEffect qEffect, int autoPause);

    void bindPlayer(VVCEditorPlayerView previewView, int groupId);

    void bindPlayer(VVCEditorPlayerView previewView, int groupId, Lifecycle lifecycle);

    /**
     * Takes the listener type declared in IVVCPlayerStatusListener, which receives a PlayerStatus
     * together with a position value.
     */
    void registerListener(IVVCPlayerStatusListener listener);

    void unregisterListener(IVVCPlayerStatusListener listener);

    void releasePlayerStream(boolean deattachDisplay);

    void lockEffect(VVCSourceModel sourceModel);

    void unlockEffect(VVCSourceModel sourceModel);
    /**
     * 销毁对象，调用此后所有的公开非静态方法不可用
     */
    void onDestroy();

    void setASyncPlayer(boolean async);

    void unInitPlayer();

    VeMSize getSurfaceSize();
}
