/*
 * A media player completion callback that passes the finished player straight to
 * XYAdFragEndPage.handleVideoCompletion. The int constructor ignores its argument.
 */
package com.dordeno.jallarix.ads.xyads.ads.ui;

import android.media.MediaPlayer;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public VideoCompletionListener() {}

    @Override
    public final void onCompletion(MediaPlayer it) {
        XYAdFragEndPage.handleVideoCompletion(it);
    }

    public VideoCompletionListener(int ignored) {}
}
