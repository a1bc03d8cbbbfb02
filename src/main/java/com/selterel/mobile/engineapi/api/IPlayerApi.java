/*
 * Player contract made of lifecycle calls, listener registration and three sub-interfaces obtained
 * through getters. PlayerControl covers playback, position, range and volume. EngineWork updates
 * clip effects and refreshes the display. DisplayControl sets the zoom mode, rectangles and
 * effects.
 */
package com.selterel.mobile.engineapi.api;

import android.graphics.Rect;

import com.privatra.jallarix.common.MSize;
import com.privatra.jallarix.common.model.Range;
import com.lorlavia.mobile.tools.service.engine.EditPlayerStatusListener;
import com.lorlavia.mobile.tools.service.engine.EditPlayerViewSizeListener;

import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;

public interface IPlayerApi {
    enum Mode {
        Project,
        File,
        SlidePrj
    }
    /*************************Player Life mode***************************/
    boolean rebuildPlayer(int backupxyq);

    void resetPlayer();

    void releaseStream();

    /*************************Player Status Listener***************************/
    void setPlayerViewSizeListener(EditPlayerViewSizeListener listener);
    /**
     * EngineProImpl.setPlayerApi installs its listener here to copy position and playing state
     * into the DataApi's size info.
     */
    void setPlayerStatusListener(EditPlayerStatusListener listener);

    /*************************Player Control***************************/
    interface PlayerControl {

        void play();

        void pause();

        void stop();

        Range getRange();

        void setRange(Range range);


        boolean isPlaying();


        void seek(int nTargetTime, boolean bQuickMode);

        int getPosition();

        /**
         * EngineProImpl calls this with 0 when the player reports a stop.
         */
        void setVolume(int volume);

        void setPlayRange(int nStart, int nEnd);


    }
    PlayerControl getPlayerControl();

    interface EngineWork {
        boolean updateClipEffect(QClip clip, int index, QEffect effect);

        void refreshDisplay();
    }
    EngineWork getEngineWork();

    interface DisplayControl {
        void setDisplayMode(int nZoomMode);

        void refresh();

        void setDrawRect(Rect roi);

        void setDisplayRect(Rect rcDisplay);

        void setEffect(int nType, QEffect effect);
    }
    DisplayControl getDisplayControl();
    MSize getStreamMSize();

    int BUFFER_COUNT = 4;
}
