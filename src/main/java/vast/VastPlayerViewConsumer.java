/*
 * Consumer that casts its argument to VideoPlayerView, throwing ClassCastException otherwise, and
 * passes it to VastVideoAdPlayerView.a. The int constructor ignores its value.
 */
package vast;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;

public final class VastPlayerViewConsumer implements Consumer {
    public VastPlayerViewConsumer() {
    }

    @Override
    public final void accept(Object object) {
        VastVideoAdPlayerView.a((VideoPlayerView) object);
    }

    public VastPlayerViewConsumer(int i) {
    }
}
