/*
 * Consumer that casts its argument to VastElementPresenter.Listener and calls
 * onVastElementRendered. An argument of any other type throws ClassCastException.
 */
package app.vast.events;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class ElementRenderedConsumer implements Consumer {
    public ElementRenderedConsumer() {}

    @Override
    public final void accept(Object obj) {
        ((VastElementPresenter.Listener) obj).onVastElementRendered();
    }

    public ElementRenderedConsumer(int unused) {}
}
