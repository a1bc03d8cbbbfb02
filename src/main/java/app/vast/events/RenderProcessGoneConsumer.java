/*
 * Consumer that casts its argument to VastElementPresenter.Listener and calls onRenderProcessGone.
 * An argument of any other type throws ClassCastException.
 */
package app.vast.events;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class RenderProcessGoneConsumer implements Consumer {
    public RenderProcessGoneConsumer() {}

    @Override
    public final void accept(Object obj) {
        ((VastElementPresenter.Listener) obj).onRenderProcessGone();
    }

    public RenderProcessGoneConsumer(int unused) {}
}
