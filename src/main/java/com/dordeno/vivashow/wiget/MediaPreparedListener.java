/*
 * When a MediaPlayer finishes preparing, hands it to AdLoadingDialog.loopVideo; neither
 * constructor keeps any state.
 */
package com.dordeno.vivashow.wiget;

import android.media.MediaPlayer;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

    public MediaPreparedListener() {}

    @Override
    public final void onPrepared(MediaPlayer mp) {
        AdLoadingDialog.loopVideo(mp);
    }

    public MediaPreparedListener(int i) {}
}
