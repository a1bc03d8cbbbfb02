/*
 * Callback for player state changes, passing one of four statuses and the value currentPosMS.
 */
package com.dordeno.engine.component.vvc.vvcsdk.player;

import com.dordeno.engine.component.vvc.vvcsdk.keep.Keep;

@Keep
public interface IVVCPlayerStatusListener {
    @Keep
    enum PlayerStatus {
        STATUS_READY, STATUS_PLAYING, STATUS_PAUSE, STATUS_STOP
    }

    void onPlayerCallback(PlayerStatus status, int currentPosMS);
}
