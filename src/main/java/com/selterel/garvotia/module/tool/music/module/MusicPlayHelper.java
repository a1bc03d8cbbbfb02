/*
 * Forwards every player operation to an IMusicPlayerService taken at construction from the
 * IMusicPlayerService2 module service. It adds startTopMusic, which picks the playback source for
 * an AudioBean. The wrapped player is fetched once, so all calls on one helper reach the same
 * instance.
 */
package com.selterel.garvotia.module.tool.music.module;

import android.text.TextUtils;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.music.IMusicPlayerService;
import com.lorlavia.mobile.tools.service.music.IMusicPlayerService2;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;

public class MusicPlayHelper implements IMusicPlayerService {

    private IMusicPlayerService player;

    public MusicPlayHelper() {
        this.player = ModuleServiceMgr.getService(IMusicPlayerService2.class).getMusicPlay();
    }

    @Override
    public boolean init() {
        return this.player.init();
    }

    /**
     * Returns false for temp beans. Otherwise it prefers the local path of the linked top item,
     * which MusicHistoryDataHelper sets from the top-music list, then falls back to the bean's
     * remote audio URL, and returns false when that URL is empty.
     */
    public boolean startTopMusic(AudioBean audioBean) {
        if (audioBean.isTempBean()) {
            return false;
        }
        if (audioBean.getTopMediaItem() != null) {
            return startLocalMusic(audioBean.getTopMediaItem().path);
        } else if (TextUtils.isEmpty(audioBean.getNetBean().getAudiourl())) {
            return false;
        } else {
            return startRemoteMusic(audioBean.getNetBean().getAudiourl());
        }
    }

    @Override
    public void pasue() {
        this.player.pasue();
    }

    @Override
    public void stop() {
        this.player.stop();
    }

    @Override
    public void destroy() {
        this.player.destroy();
    }

    @Override
    public void start() {
        this.player.start();
    }

    @Override
    public void stopAndBackAndStart() {
        this.player.stopAndBackAndStart();
    }

    @Override
    public boolean startLocalMusic(String localPath) {
        return this.player.startLocalMusic(localPath);
    }

    @Override
    public boolean startRemoteMusic(String id) {
        return this.player.startRemoteMusic(id);
    }

    @Override
    public boolean startRemoteWholeMusic(String url) {
        return this.player.startRemoteWholeMusic(url);
    }

    @Override
    public void setListener(Listener listener) {
        this.player.setListener(listener);
    }

    @Override
    public PlayState getPlayState() {
        return this.player.getPlayState();
    }

    @Override
    public void setStart(int startTime) {
        this.player.setStart(startTime);
    }

    @Override
    public void setEnd(int endTime) {
        this.player.setEnd(endTime);
    }
}
