// Stand-in for QCamBgMusicInfoObserver of the pririvex camera engine (native SDK, not on Maven
// Central): the app side that fills in the current background music.
package com.pririvex.engine;

public interface QCamBgMusicInfoObserver {
    int readCurrentBgMusicInfo(QCamBgMusicInfo info);
}
