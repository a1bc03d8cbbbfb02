/*
 * Player state callbacks, each taking and returning an int status.
 */
package com.lorlavia.mobile.tools.service.engine;

public interface EditPlayerStatusListener {
    int onPlayerReady(int status);

    int onPlayerPlaying(int status);

    int onPlayerPause(int status);

    int onPlayerStop(int status);
}
