/*
 * Consumer that casts its argument to VastElementPresenter, not its Listener, and calls
 * onRenderProcessGone. Other argument types throw ClassCastException.
 */
package app.vast.events;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class RenderProcessGoneNotifier implements Consumer {
    public RenderProcessGoneNotifier() {}

    @Override
    public final void accept(Object obj) {
        ((VastElementPresenter) obj).onRenderProcessGone();
    }

    public RenderProcessGoneNotifier(int unused) {}
}
