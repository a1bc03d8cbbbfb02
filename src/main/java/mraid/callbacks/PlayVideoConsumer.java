/*
 * Holds one video URL string and, on accept, passes it to the given callback's processPlayVideo
 * without checking or changing it.
 */
package mraid.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class PlayVideoConsumer implements Consumer<MraidInteractor.Callback> {
    public final String videoUrl;

    public PlayVideoConsumer(final String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        callback.processPlayVideo(this.videoUrl);
    }
}
